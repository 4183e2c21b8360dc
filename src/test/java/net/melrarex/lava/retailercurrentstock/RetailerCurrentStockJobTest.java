package net.melrarex.lava.retailercurrentstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.fragments.CheckListFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The retailer's current stock report refreshes the retailer's IMEI-level stock from the server. */
public class RetailerCurrentStockJobTest extends AppTest {

    /** My Retailer Contacts with the checklist box ticked → Sharma Mobiles → punch in → Current Stock. */
    private Fragment currentStock(DashboardActivity d) throws Exception {
        setLocation(28.61, 77.21);
        Fragment f = openModule(d, "My Retailer Contacts");
        ((CheckBox) f.getView().findViewById(R.id.chk_checklist)).setChecked(true);
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains("SHARMA MOBILES")) {
                rv.getChildAt(i).performClick();
            }
        }
        pump(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> top(d) instanceof CheckListFragment, 10000));
        ListView pending = top(d).getView().findViewById(R.id.listView_pending);
        for (int i = 0; i < pending.getCount(); i++) {
            if ("Current Stock".equals(((CheckListLogDTO) pending.getItemAtPosition(i)).getFeatureName())) {
                pending.getAdapter().getView(i, null, pending).performClick();
            }
        }
        pump(1500);
        return top(d);
    }

    @Test
    public void dseSeesTheRetailersStockAsTheServerHoldsItNow() throws Exception {
        DashboardActivity d = login("dse01");
        Map<String, Object> placed = new LinkedHashMap<>(server.store().find("retailerStock", "stockId", "9006"));
        placed.put("stockId", "9801");
        placed.put("retailerCode", "r1001");
        placed.put("imei1", "350004412000801");
        placed.put("imei2", "350004412000802");
        server.store().insert("retailerStock", placed);
        Fragment f = currentStock(d);
        assertTrue(texts(f.getView()).contains("Nova A3 Grey"));
        assertEquals("4", ((android.widget.TextView) f.getView().findViewById(R.id.text_reports_currentstock_quantity)).getText().toString());
        assertEquals(1, new RetailerStockMasterDataLoader(d).read("retailer_code = ? AND imei1 = ?",
                new String[]{"r1001", "350004412000801"}, null, null, null).size());
    }
}
