package net.melrarex.lava.retailercurrentstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;

/** The retailer's current stock report refreshes the retailer's IMEI-level stock from the server. */
public class RetailerCurrentStockJobTest extends AppTest {

    @Test
    public void dseSeesTheRetailersStockAsTheServerHoldsItNow() throws Exception {
        DashboardActivity d = login("dse01");
        Map<String, Object> placed = new LinkedHashMap<>(server.store().find("retailerStock", "stockId", "9006"));
        placed.put("stockId", "9801");
        placed.put("retailerCode", "r1001");
        placed.put("imei1", "350004412000801");
        placed.put("imei2", "350004412000802");
        server.store().insert("retailerStock", placed);
        Fragment f = checklist(d, "SHARMA MOBILES", "Current Stock");
        assertTrue(texts(f.getView()).contains("Nova A3 Grey"));
        assertEquals("4", ((android.widget.TextView) f.getView().findViewById(R.id.text_reports_currentstock_quantity)).getText().toString());
        assertEquals(1, new RetailerStockMasterDataLoader(d).read("retailer_code = ? AND imei1 = ?",
                new String[]{"r1001", "350004412000801"}, null, null, null).size());
    }
}
