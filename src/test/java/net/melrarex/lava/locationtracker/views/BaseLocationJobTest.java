package net.melrarex.lava.locationtracker.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BaseLocationJobTest extends AppTest {

    @Test
    public void dmCapturesBaseLocationFromTheMap() throws Exception {
        DashboardActivity d = login("dm01");
        setLocation(28.6139, 77.2090);
        saveTheSpotTheMapShows(d);
        assertTrue(waitFor(() -> top(d) instanceof BaseLocationDisplayFrag
                && texts(top(d).getView()).contains("(Approved)"), 5000));
        List<Map<String, Object>> rows = server.store().rows("baseLocations");
        assertEquals("dm01", rows.get(0).get("username"));
        assertEquals("28.6139", rows.get(0).get("latitude"));
    }

    @Test
    public void dmWithoutAGpsFixSavesTheSpotTheMapShows() throws Exception {
        DashboardActivity d = login("dm01");
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        saveTheSpotTheMapShows(d);
        assertTrue(waitFor(() -> server.store().rows("baseLocations").size() == 1, 5000));
        assertEquals("28.5355", server.store().rows("baseLocations").get(0).get("latitude"));
    }

    @Test
    public void dmTurnsTheScreenWhileTheBaseLocationIsSaved() throws Exception {
        DashboardActivity d = login("dm01");
        setLocation(28.6139, 77.2090);
        saveTheSpotTheMapShows(d);
        d.recreate();
        assertTrue(waitFor(() -> server.store().rows("baseLocations").size() == 1, 5000));
        // the reply comes to the screen that was turned away
        waitFor(AppTest::settled, 20000);
        assertTrue(d.isDestroyed());
        assertEquals("28.6139", server.store().rows("baseLocations").get(0).get("latitude"));
    }

    @Test
    public void dmTurnsTheScreenWhileTheMapWaitsForAGpsFix() throws Exception {
        DashboardActivity d = login("dm01");
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BaseLocationDisplayFrag display = (BaseLocationDisplayFrag) openModule(d, "Base Location");
        display.getView().findViewById(R.id.current_location).performClick();
        pump(500);
        assertTrue(top(d) instanceof BaseLocationMapFragment);
        d.recreate();
        pump(1000);
        // the 10 s wait for a fix ends after the turned screen's map has gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        pump(300);
        assertTrue(d.isDestroyed());
        assertFalse(ShadowToast.showedToast(context.getString(R.string.not_able_to_fetch)));
    }

    @Test
    public void zmApprovesTheBaseLocationChangeOfHisDm() throws Exception {
        Map<String, Object> row = pendingChange("dm01");
        DashboardActivity d = login("zm01");
        openModule(d, "Attendance").getView().findViewById(R.id.tvTeamPerformance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_approve).performClick();
        pump(300);
        assertTrue(waitFor(() -> rows(top(d)) > 0, 5000));
        RecyclerView list = top(d).getView().findViewById(R.id.recycler_view);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).performClick();
        top(d).getView().findViewById(R.id.approve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Approved".equals(row.get("status")), 5000));
        assertEquals("zm01", row.get("approver_id"));
    }

    private static int rows(androidx.fragment.app.Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        return list == null || list.getAdapter() == null ? 0 : list.getChildCount();
    }

    private Map<String, Object> pendingChange(String userId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("username", userId);
        row.put("latitude", "28.7");
        row.put("longitude", "77.1");
        row.put("address", "Rohini, Delhi");
        row.put("status", "Pending");
        return server.store().insert("baseLocations", row);
    }

    /** Opens Base Location's map from its current-location button, taps OK and says yes to saving. */
    private void saveTheSpotTheMapShows(DashboardActivity d) throws InterruptedException {
        BaseLocationDisplayFrag display = (BaseLocationDisplayFrag) openModule(d, "Base Location");
        display.getView().findViewById(R.id.current_location).performClick();
        pump(500);
        top(d).getView().findViewById(R.id.button_ok).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
