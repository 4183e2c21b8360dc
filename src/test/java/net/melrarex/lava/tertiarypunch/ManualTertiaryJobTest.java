package net.melrarex.lava.tertiarypunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import io.paperdb.Paper;
import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Manual tertiary punch: an LC punches a sale by IMEI and price, and views the punches down to the IMEI. */
public class ManualTertiaryJobTest extends AppTest {

    private static final String IMEI = "350004412000007";

    private static void punch(DashboardActivity d, String imei, String price) throws InterruptedException {
        View v = d.findViewById(R.id.frame_container);
        ((EditText) v.findViewById(R.id.autoCompleteTextView1)).setText(imei);
        ((EditText) v.findViewById(R.id.text_mark_tertiary_sale_price)).setText(price);
        v.findViewById(R.id.btn_reg_ter_save).performClick();
        pump(300);
    }

    private static void clickRow(ListView list, int position) throws InterruptedException {
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position, 5000));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        pump(800);
    }

    @Test
    public void lcPunchesASaleByImeiAndPrice() throws Exception {
        DashboardActivity d = login("lc01");
        openModule(d, "Manual Tertiary");
        punch(d, IMEI, "5999");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> server.store().find("tertiaryPunches", "imeiNo", IMEI) != null, 5000));
        Map<String, Object> p = server.store().find("tertiaryPunches", "imeiNo", IMEI);
        assertEquals("lc01", p.get("userId"));
        assertEquals("5999", p.get("value"));
        assertEquals("Nova A1 Red", p.get("model"));
        assertTrue("the sent punch leaves the local queue",
                waitFor(() -> Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).getAllKeys().isEmpty(), 3000));
        assertTrue("the send's end shows its message", waitFor(
                () -> "Tertiary punched successfully".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void aPunchWithABadImeiOrPriceIsRefused() throws Exception {
        DashboardActivity d = login("lc01");
        openModule(d, "Manual Tertiary");
        punch(d, "35000441200", "5999");
        assertEquals("Please enter valid IMEI No", ShadowToast.getTextOfLatestToast());
        punch(d, IMEI, "");
        assertEquals("Sale price can not be blank.", ShadowToast.getTextOfLatestToast());
        punch(d, IMEI, "0");
        assertEquals("Sale price can not less than or equal to zero.", ShadowToast.getTextOfLatestToast());
        punch(d, IMEI, "99999");
        assertEquals("Sale price can not be greater than or equal to 99999.", ShadowToast.getTextOfLatestToast());
        pump(500);
        assertNull(server.store().find("tertiaryPunches", "imeiNo", IMEI));
    }

    @Test
    public void lcSeesItsPunchesDownToTheImei() throws Exception {
        DashboardActivity d = login("lc01");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("imeiNo", IMEI);
        row.put("userId", "lc01");
        row.put("retailerCode", "r1003");
        row.put("value", "5999");
        row.put("date", java.time.LocalDate.now().toString());
        row.put("model", "Nova A1 Red");
        row.put("series", "Nova");
        row.put("color", "Red");
        row.put("status", "Pending");
        server.store().insert("tertiaryPunches", row);
        openModule(d, "Manual Tertiary");
        ((TabLayout) d.findViewById(R.id.tabs)).getTabAt(1).select();
        pump(800);
        View v = d.findViewById(R.id.frame_container);
        ListView list = v.findViewById(R.id.list_my_tertiary_list);
        assertTrue(waitFor(() -> texts(v).contains("Nova A1 Red"), 5000));
        assertTrue(texts(v).contains(" ₹ 5999.00"));
        clickRow(list, 0);
        Fragment f = top(d);
        assertEquals("MyTertiaryPunchDetailFragment", f.getClass().getSimpleName());
        ListView imeis = f.getView().findViewById(R.id.list_my_tertiary);
        View detail = f.getView();
        assertTrue(waitFor(() -> texts(detail).contains("Pending"), 5000));
        clickRow(imeis, 0);
        f = top(d);
        assertEquals("PunchTertiaryAllDetailFragment", f.getClass().getSimpleName());
        assertTrue(texts(f.getView()).contains(IMEI));
        assertTrue(texts(f.getView()).contains("Nova A1 Red"));
    }
}
