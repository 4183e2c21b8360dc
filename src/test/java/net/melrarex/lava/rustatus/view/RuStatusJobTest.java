package net.melrarex.lava.rustatus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;

/** A DSE's RU status report of a retailer, from the retailer's action menu. */
public class RuStatusJobTest extends AppTest {

    @Test
    public void dseSeesTheRetailersRuStatus() throws Exception {
        sale("Zeta 5", "Melra", "3", "7499");
        sale("Orbix S10", "Orbix", "1", "12999");
        DashboardActivity d = login("dse01");
        ListView rows = ruStatus(d);
        assertEquals("Sharma Mobiles", text(d, R.id.txt_outlet_name));
        assertEquals("02-12-2024", text(d, R.id.tv_capture_date));
        assertEquals(List.of("Overall RU", "120"), texts(rows.getAdapter().getView(0, null, rows)).subList(0, 2));
        assertEquals(List.of("Own Brand RU", "90"), texts(rows.getAdapter().getView(1, null, rows)).subList(0, 2));
    }

    @Test
    public void offlineTheLastDownloadedReportIsShown() throws Exception {
        sale("Zeta 5", "Melra", "3", "7499");
        DashboardActivity d = login("dse01");
        ruStatus(d);
        d.getSupportFragmentManager().popBackStack();
        pump(300);
        server.store().rows("ruCaptures").forEach(r -> server.store().update(r, Map.of("retailerCode", "gone")));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ListView rows = menu(d);
        assertEquals("02-12-2024", text(d, R.id.tv_capture_date));
        assertEquals(List.of("Overall RU", "90"), texts(rows.getAdapter().getView(0, null, rows)).subList(0, 2));
    }

    /** Opens r1001 from My Retailer Contacts, then RU Status from its action menu; returns the status list. */
    private ListView ruStatus(DashboardActivity d) throws InterruptedException {
        RecyclerView contacts = openModule(d, "My Retailer Contacts").getView().findViewById(R.id.recyclerview);
        contacts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        contacts.layout(0, 0, 1080, 20000);
        for (int i = 0; i < contacts.getChildCount(); i++) {
            if (texts(contacts.getChildAt(i)).contains("SHARMA MOBILES")) {
                contacts.getChildAt(i).performClick();
            }
        }
        pump(1500);
        top(d).getView().findViewById(R.id.floatingOptionMenu).performClick();
        pump(500);
        return menu(d);
    }

    /** Picks RU Status in the open action menu; returns the status list once it shows rows. */
    private ListView menu(DashboardActivity d) throws InterruptedException {
        ListView menu = top(d).getView().findViewById(R.id.listView_menu_option);
        for (int i = 0; i < menu.getCount(); i++) {
            if ("RU Status".equals(((FeatureDTO) menu.getItemAtPosition(i)).getModuleName())) {
                menu.performItemClick(null, i, i);
            }
        }
        pump(300);
        Fragment ru = top(d);
        assertTrue(ru instanceof RuStatusFragment);
        ListView rows = ru.getView().findViewById(R.id.list_view);
        assertTrue(waitFor(() -> rows.getAdapter() != null, 5000));
        return rows;
    }

    private static String text(DashboardActivity d, int id) {
        return ((TextView) top(d).getView().findViewById(id)).getText().toString();
    }

    /** A bill-book entry of r1001 captured earlier on a market visit. */
    private void sale(String model, String brand, String quantity, String price) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("retailerCode", "r1001");
        row.put("date", "2024-12-02");
        row.put("modelName", model);
        row.put("brandName", brand);
        row.put("quantity", quantity);
        row.put("price", price);
        row.put("userId", "ro01");
        row.put("capturedAt", "2024-12-02");
        server.store().insert("ruCaptures", row);
    }
}
