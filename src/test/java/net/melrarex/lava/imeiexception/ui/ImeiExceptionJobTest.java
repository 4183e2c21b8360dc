package net.melrarex.lava.imeiexception.ui;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;

/** The IMEI exception report: a retailer's captured IMEIs against its system stock. */
public class ImeiExceptionJobTest extends AppTest {

    @Test
    public void dseSeesTheImeisTheLastCaptureDidNotMatch() throws Exception {
        DashboardActivity d = login("dse01");
        Map<String, Object> capture = new LinkedHashMap<>();
        capture.put("retailerCode", "r1001");
        capture.put("imei", List.of("350004412000001", "350004412000999"));
        server.store().insert("openingStock", capture);
        checklist(d, "SHARMA MOBILES", "Current Stock").getView().findViewById(R.id.tv_imei_exception).performClick();
        pump(1500);
        RecyclerView rows = top(d).getView().findViewById(R.id.rv_exception);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.containsAll(List.of("350004412000999", "Not in system stock",
                "350004412000002", "350004412000003", "Not captured")));
        assertTrue(!shown.contains("350004412000001"));
    }
}
