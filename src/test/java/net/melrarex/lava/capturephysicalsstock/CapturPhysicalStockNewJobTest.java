package net.melrarex.lava.capturephysicalsstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.List;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.services.OutOfflineWihtoutService;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The physical stock count by IMEI, a retailer-visit checklist item. */
public class CapturPhysicalStockNewJobTest extends AppTest {

    private static void yes() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
    }

    private static void add(Fragment f, String imei) throws InterruptedException {
        ((EditText) f.getView().findViewById(R.id.edittext_IMEI_number)).setText(imei);
        f.getView().findViewById(R.id.linear_add_new_imei).performClick();
        pump(100);
    }

    private String status(String retailer) {
        return new CheckListLogDataLoader(context).read("retailerCode = ? AND featureName = ?",
                new String[]{retailer, "Capture Physical Stock"}, null, null, null).get(0).getStatus();
    }

    @Test
    public void dseCountsTheRetailersStockByImei() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = checklist(d, "SHARMA MOBILES", "Capture Physical Stock");
        add(f, "350004412000001");
        yes();
        f.getView().findViewById(R.id.btn_save).performClick();
        yes();
        assertTrue(waitFor(() -> !server.store().rows("physicalStockImei").isEmpty(), 5000));
        assertEquals(List.of("350004412000001"), server.store().rows("physicalStockImei").get(0).get("imei"));
        pump(200);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Physical stock submitted successfully"));
        assertEquals("Completed", status("r1001"));
    }

    @Test
    public void imeisAreCheckedBeforeTheyAreAdded() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = checklist(d, "ALI MOBILE HOUSE", "Capture Physical Stock");
        add(f, "");
        assertEquals(d.getString(R.string.enter_IMEI_number), ShadowToast.getTextOfLatestToast());
        add(f, "35000441200000");
        assertEquals(d.getString(R.string.enter_valid_IMEI_number), ShadowToast.getTextOfLatestToast());
        add(f, "350004412000002");
        yes();
        add(f, "350004412000002");
        assertEquals(d.getString(R.string.duplicate_IMEI_not_allowed), ShadowToast.getTextOfLatestToast());
        ListView list = f.getView().findViewById(R.id.listview_imei_list);
        assertEquals("350004412000002", ((CapturePhysicalStockNewDTO) list.getItemAtPosition(list.getCount() - 1)).getImei());
    }

    @Test
    public void zeroStockCountedOfflineIsSentByTheOutgoingSync() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = checklist(d, "JAIN COMMUNICATION", "Capture Physical Stock");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        f.getView().findViewById(R.id.btn_zero_stock).performClick();
        yes();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(d.getString(R.string.offline_stock_capture_msg)));
        yes();
        assertEquals("Completed", status("r1004"));
        assertTrue(server.store().rows("physicalStockImei").isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        new OutOfflineWihtoutService(d).startFetch();
        assertTrue(waitFor(() -> !server.store().rows("physicalStockImei").isEmpty(), 10000));
        assertEquals(List.of("0"), server.store().find("physicalStockImei", "retailerCode", "r1004").get("imei"));
    }
}
