package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tertiary sales: register by IMEI search, the list with its totals down to a sale, the consolidated tab. */
public class TertiaryJobTest extends AppTest {

    private static void select(Spinner s, String item) throws InterruptedException {
        assertTrue(item + " offered", waitFor(() -> s.getAdapter() != null && index(s, item) >= 0, 5000));
        s.setSelection(index(s, item));
        pump(300);
    }

    private static int index(Spinner s, String item) {
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(s.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Fills the register form (series, model, color, IMEI) and taps Save. */
    private static void register(DashboardActivity d, String imei) throws InterruptedException {
        View v = d.findViewById(R.id.frame_container);
        select(v.findViewById(R.id.spinner_mark_tertiary_series), "Zeta");
        select(v.findViewById(R.id.spinner_mark_tertiary_model), "Zeta 5 Black");
        select(v.findViewById(R.id.spinner_mark_tertiary_color), "Black");
        ((EditText) v.findViewById(R.id.autoCompleteTextView1)).setText(imei);
        v.findViewById(R.id.btn_reg_ter_save).performClick();
        pump(300);
    }

    private View tab(DashboardActivity d, int position) throws InterruptedException {
        ((TabLayout) d.findViewById(R.id.tabs)).getTabAt(position).select();
        pump(800);
        return d.findViewById(R.id.frame_container);
    }

    private static void clickRow(ListView list, int position) throws InterruptedException {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        pump(800);
    }

    @Test
    public void retailerRegistersASaleByImeiSearch() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "My Tertiary");
        register(d, "350004412000001");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> server.store().find("tertiary", "imeiNo", "350004412000001") != null, 5000));
        Map<String, Object> sale = server.store().find("tertiary", "imeiNo", "350004412000001");
        assertEquals("r1001", sale.get("retailerCode"));
        assertEquals("7499", sale.get("value"));
        MyTertiaryDataLoader local = new MyTertiaryDataLoader(d);
        // the app marks the sale sent 2 s (of the looper's clock) after it has stored it
        assertTrue(waitFor(() -> !local.read("imeiNo = ?", new String[]{"350004412000001"}, null, null, null).isEmpty(), 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue("the sale is kept locally as sent", waitFor(() -> "false".equals(local.read("imeiNo = ?",
                new String[]{"350004412000001"}, null, null, null).get(0).getOffline()), 5000));
        // the database task that marked it sent then takes the IMEI out of the retailer's stock
        waitFor(AppTest::settled, 5000);
        assertEquals(0, new RetailerStockMasterDataLoader(d).read("imei1 = ?", new String[]{"350004412000001"}, null, null, null).size());
    }

    @Test
    public void aShortOrUnstockedImeiIsRefused() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "My Tertiary");
        register(d, "35000441200");
        assertEquals("Please enter valid IMEI No", ShadowToast.getTextOfLatestToast());
        register(d, "350004412999999");
        assertEquals("Entered IMEI is not in stock", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().find("tertiary", "imeiNo", "350004412999999"));
    }

    @Test
    public void lreSeesItsRetailersSalesWithTotalsDownToASale() throws Exception {
        DashboardActivity d = login("lre01");
        openModule(d, "My Tertiary");
        View v = tab(d, 1);
        ListView list = v.findViewById(R.id.list_my_tertiary_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        assertEquals("2", ((TextView) v.findViewById(R.id.text_total_volume_text)).getText().toString().trim());
        assertEquals("8848.00", ((TextView) v.findViewById(R.id.text_total_value_text)).getText().toString().trim());
        clickRow(list, 0);
        Fragment models = top(d);
        assertEquals("MyTertiaryFragment", models.getClass().getSimpleName());
        ListView imeis = models.getView().findViewById(R.id.list_my_tertiary);
        assertTrue(waitFor(() -> imeis.getAdapter() != null && imeis.getAdapter().getCount() == 1, 5000));
        clickRow(imeis, 0);
        Fragment sale = top(d);
        assertEquals("RegisterTertiaryFragment", sale.getClass().getSimpleName());
        List<String> shown = texts(sale.getView());
        assertTrue(shown.toString(), shown.contains("350004412000102") && shown.contains("Nova A3 Grey"));
    }

    @Test
    public void parentRetailerSeesConsolidatedSalesDownToTheImei() throws Exception {
        DashboardActivity d = login("r1001");
        openModule(d, "My Tertiary");
        RecyclerView shops = tab(d, 2).findViewById(R.id.list_my_tertiary_list);
        assertTrue(waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 1, 5000));
        List<String> shown = texts(d.findViewById(R.id.frame_container));
        assertTrue(shown.toString(), shown.contains("Sharma Mobiles") && shown.contains("10999"));
        shops.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shops.layout(0, 0, 1080, 1920);
        clickable(shops.findViewHolderForAdapterPosition(0).itemView).performClick();
        pump(800);
        Fragment models = top(d);
        assertTrue(texts(models.getView()).contains("Zeta 7 Pro Black"));
        clickRow(models.getView().findViewById(R.id.list_my_tertiary_list), 0);
        Fragment imeis = top(d);
        assertTrue(texts(imeis.getView()).contains("350004412000103"));
        clickRow(imeis.getView().findViewById(R.id.list_my_tertiary_list), 0);
        Fragment detail = top(d);
        assertEquals("ConsolidateRetailerTertiaryDetailedFragment", detail.getClass().getSimpleName());
        assertTrue(texts(detail.getView()).contains("350004412000103"));
    }

    /** The view of a row that takes the tap: the row itself or its first child with a click listener. */
    private static View clickable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof android.view.ViewGroup)) {
            return v;
        }
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
            if (c.hasOnClickListeners()) {
                return c;
            }
        }
        return v;
    }
}
