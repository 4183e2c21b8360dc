package net.melrarex.lava.imeitracker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.List;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The IMEI tracker report: where an IMEI was sold or allocated. */
public class ImeiTrackerJobTest extends AppTest {

    private Fragment tracker(DashboardActivity d) throws Exception {
        ListView reports = openModule(d, "Reports").getView().findViewById(R.id.reports_main_list);
        for (int i = 0; i < reports.getCount(); i++) {
            if ("IMEI Tracker".equals(((FeatureDTO) reports.getItemAtPosition(i)).getModuleName())) {
                reports.performItemClick(reports.getAdapter().getView(i, null, reports), i, i);
            }
        }
        pump(800);
        return top(d);
    }

    private static List<String> search(Fragment f, String imei) throws InterruptedException {
        ((EditText) f.getView().findViewById(R.id.edt_imei)).setText(imei);
        f.getView().findViewById(R.id.btn_search).performClick();
        pump(1500);
        return texts(f.getView());
    }

    @Test
    public void dseTracksWhereAnImeiWasSold() throws Exception {
        DashboardActivity d = login("dse01");
        List<String> shown = search(tracker(d), "350004412000002");
        assertTrue(shown.toString(), shown.containsAll(List.of("r1001", "Sharma Mobiles", "In retailer stock", "Retailer - r1001")));
    }

    @Test
    public void dseLeavesTheTrackerBeforeTheSearchAnswers() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = tracker(d);
        // an IMEI the server does not know: its answer is shown in a dialog
        ((EditText) f.getView().findViewById(R.id.edt_imei)).setText("350004412099999");
        f.getView().findViewById(R.id.btn_search).performClick();
        d.getSupportFragmentManager().popBackStackImmediate();
        Fragment reports = top(d);
        pump(1500);
        assertTrue(top(d) == reports && !(reports instanceof ImeiTrackerFragment));
    }

    @Test
    public void aWrongOrUnknownImeiIsReportedInADialog() throws Exception {
        DashboardActivity d = login("dse01");
        Fragment f = tracker(d);
        search(f, "35000441200");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("IMEI is incorrect."));
        ShadowDialog.getLatestDialog().dismiss();
        search(f, "350004412099999");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("IMEI 350004412099999 not found"));
    }
}
