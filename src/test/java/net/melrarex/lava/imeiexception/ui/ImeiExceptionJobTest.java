package net.melrarex.lava.imeiexception.ui;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.fragments.CheckListFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The IMEI exception report: a retailer's captured IMEIs against its system stock. */
public class ImeiExceptionJobTest extends AppTest {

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
    public void dseSeesTheImeisTheLastCaptureDidNotMatch() throws Exception {
        DashboardActivity d = login("dse01");
        Map<String, Object> capture = new LinkedHashMap<>();
        capture.put("retailerCode", "r1001");
        capture.put("imei", List.of("350004412000001", "350004412000999"));
        server.store().insert("openingStock", capture);
        currentStock(d).getView().findViewById(R.id.tv_imei_exception).performClick();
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
