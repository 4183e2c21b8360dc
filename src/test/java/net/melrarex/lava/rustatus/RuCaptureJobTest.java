package net.melrarex.lava.rustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.ui.MarketVisitRetailerFragment;
import net.melrarex.lava.marketvisit.ui.RetailerModuleMainFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** RU capture at a retailer in a manager's market visit: units sold by brand and price segment. */
public class RuCaptureJobTest extends AppTest {

    private MarketVisitMainActivity a;

    private Fragment top() {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    /** ro01's market visit at dbr01 / dse01's retailer: the visit hub's tile. */
    private Fragment tile(String retailer, String name) throws Exception {
        DashboardActivity d = login("ro01");
        openModule(d, "Market Visit");
        Intent start = waitStarted(d, 3000);
        a = Robolectric.buildActivity(MarketVisitMainActivity.class, start).setup().get();
        pump(300);
        Fragment choose = top();
        ((EditText) choose.getView().findViewById(R.id.dbr_code)).setText("dbr01");
        choose.getView().findViewById(R.id.btn_submit_dbr).performClick();
        Spinner dses = choose.getView().findViewById(R.id.dse_list);
        assertTrue(waitFor(() -> dses.getAdapter() != null, 5000));
        for (int i = 0; i < dses.getAdapter().getCount(); i++) {
            if (dses.getAdapter().getItem(i).toString().endsWith(" dse01")) {
                dses.setSelection(i);
            }
        }
        pump(100);
        choose.getView().findViewById(R.id.btn_submit_dse).performClick();
        assertTrue(waitFor(() -> top() instanceof MarketVisitRetailerFragment && ((RecyclerView) top().getView().findViewById(R.id.recyclerview)).getAdapter() != null, 5000));
        row(top(), retailer).performClick();
        assertTrue(waitFor(() -> top() instanceof RetailerModuleMainFragment && ((RecyclerView) top().getView().findViewById(R.id.recyclerview)).getAdapter() != null, 8000));
        pump(500);
        row(top(), name).performClick();
        assertTrue(waitFor(() -> top() instanceof RuCaptureFragment, 5000));
        return top();
    }

    private static View row(Fragment f, String text) {
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(f.getView()));
    }

    /** Taps the cell showing the text in the capture grid. */
    private static void cell(ListView grid, int id, String text) throws InterruptedException {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View r = grid.getAdapter().getView(i, null, grid);
            if (texts(r.findViewById(id)).contains(text)) {
                r.findViewById(id).performClick();
                pump(100);
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    @Test
    public void roCapturesUnitsByBrandAndSegment() throws Exception {
        Fragment ru = tile("r1001", "RU Capture");
        ListView grid = ru.getView().findViewById(R.id.listview);
        assertTrue(waitFor(() -> grid.getAdapter() != null, 5000));
        cell(grid, R.id.txtBrand, "MELRA");
        cell(grid, R.id.txtSegment, "5k-8k");
        cell(grid, R.id.txtSegment, "5k-8k");
        showBrandWise(ru);
        assertEquals(List.of("MELRA", "2"), texts(top().getView()).subList(0, 2));
        toFinalStep();
        top().getView().findViewById(R.id.button_yes).performClick();
        pump(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> server.store().rows("ruShareCaptures").size() == 1, 5000));
        Map<String, Object> saved = server.store().rows("ruShareCaptures").get(0);
        assertEquals("r1001", saved.get("retailerCode"));
        assertEquals("ro01", saved.get("userId"));
        assertEquals("B-204", saved.get("billNoOfLastEntries"));
        assertEquals("[{brand=MELRA, segment=5000-8000, volume=2, share_percentage=0}]", String.valueOf(saved.get("entries")));
    }

    /** The visit restored (after a rotation or the process was ended) on the brand-wise step: no crash. */
    @Test
    public void theVisitIsRestoredOnTheBrandWiseStep() throws Exception {
        oneUnitToBrandWise();
        restoreVisit();
        assertNotNull(top());
    }

    /** The visit restored (after a rotation or the process was ended) on the final step: no crash. */
    @Test
    public void theVisitIsRestoredOnTheFinalStep() throws Exception {
        oneUnitToBrandWise();
        toFinalStep();
        restoreVisit();
        assertNotNull(top());
    }

    /** Enters one MELRA unit of 5k-8k for r1001 and shows the brand-wise step. */
    private void oneUnitToBrandWise() throws Exception {
        Fragment ru = tile("r1001", "RU Capture");
        ListView grid = ru.getView().findViewById(R.id.listview);
        assertTrue(waitFor(() -> grid.getAdapter() != null, 5000));
        cell(grid, R.id.txtBrand, "MELRA");
        cell(grid, R.id.txtSegment, "5k-8k");
        showBrandWise(ru);
    }

    /** Proceeds from the brand-wise step through the segment-wise step to the final screen. */
    private void toFinalStep() throws InterruptedException {
        top().getView().findViewById(R.id.btn_proceed).performClick();
        next("RuCaptureSegmentWiseFragment");
        top().getView().findViewById(R.id.btn_proceed).performClick();
        next("RuCaptureNewFinalScreenFragment");
    }

    /** Saves the visit's state and builds the activity again from it, as after a rotation or the process was ended. */
    private void restoreVisit() throws InterruptedException {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, state);
        // the restore makes each fragment of the visit again, the capture steps among them
        a = Robolectric.buildActivity(MarketVisitMainActivity.class, a.getIntent()).setup(state).get();
        pump(500);
    }

    /** Sets a bill date 35 days back and bill B-204 on the capture screen and shows the brand-wise step. */
    private void showBrandWise(Fragment ru) throws InterruptedException {
        ru.getView().findViewById(R.id.edittext_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -35);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
        ((EditText) ru.getView().findViewById(R.id.Bill_no)).setText("B-204");
        ru.getView().findViewById(R.id.btn_show).performClick();
        next("RuCaptureBrandWiseFragment");
    }

    private void next(String screen) throws InterruptedException {
        assertTrue(screen, waitFor(() -> top().getClass().getSimpleName().equals(screen) && top().getView() != null, 5000));
        pump(200);
    }
}
