package net.melrarex.lava.purchasestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;

public class PurchaseStatusJobTest extends AppTest {

    @Test
    public void retailerSeesItsMonthsPurchasesByCountAndValue() throws Exception {
        DashboardActivity d = login("r1001");
        ListView reports = openModule(d, "Reports").getView().findViewById(R.id.reports_main_list);
        for (int i = 0; i < reports.getAdapter().getCount(); i++) {
            if ("Sales Status".equals(((FeatureDTO) reports.getAdapter().getItem(i)).getModuleName())) {
                reports.performItemClick(null, i, i);
            }
        }
        assertTrue(waitFor(() -> top(d) instanceof PurchaseStatusFragment, 5000));
        View v = top(d).getView();
        assertTrue(waitFor(() -> "5".equals(((TextView) v.findViewById(R.id.textview_sales_count)).getText().toString()), 5000));
        assertTrue(((TextView) v.findViewById(R.id.textview_sales_value)).getText().toString().endsWith(" 6495"));
        List<String> counts = texts(v);
        assertEquals(List.of("Nova A1", "0", "0", "5"), counts.subList(counts.indexOf("Nova A1"), counts.indexOf("Nova A1") + 4));
        v.findViewById(R.id.linearlayout_reports_sales_total_value).performClick();
        pump(500);
        List<String> values = texts(v);
        assertEquals("6495.00", values.get(values.indexOf("Nova A1") + 3).trim());
    }
}
