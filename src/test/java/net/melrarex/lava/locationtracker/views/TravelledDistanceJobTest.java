package net.melrarex.lava.locationtracker.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TravelledDistanceJobTest extends AppTest {

    @Test
    public void dmPunchedInForMarketVisitSendsHisGpsTrail() throws Exception {
        DashboardActivity d = login("dm01");
        setLocation(28.61, 77.21);
        openModule(d, "Attendance").getView().findViewById(R.id.tvPresent).performClick();
        assertTrue(waitFor(() -> rows(top(d), R.id.rv_attendance_present) > 0, 5000));
        RecyclerView types = top(d).getView().findViewById(R.id.rv_attendance_present);
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView type = types.getChildAt(i).findViewById(R.id.rb_attendance_type);
            if ("Market Visit".contentEquals(type.getText())) {
                type.performClick();
            }
        }
        top(d).getView().findViewById(R.id.btn_submit).performClick();
        pump(300);
        setLocation(28.61, 77.21);
        assertTrue(waitFor(() -> server.store().rows("locationPoints").size() == 1, 10000));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        pump(300);
        setLocation(28.63, 77.21);
        assertTrue(waitFor(() -> server.store().rows("locationPoints").size() == 2, 10000));
        assertEquals("28.63", server.store().rows("locationPoints").get(1).get("latitude"));
    }

    @Test
    public void dmSeesHisTravelledDistanceAndTheDayDetail() throws Exception {
        trail("dm01");
        DashboardActivity d = login("dm01");
        openModule(d, "Attendance").getView().findViewById(R.id.tvTravelledDistance).performClick();
        assertTrue(waitFor(() -> rows(top(d), R.id.recycler_view) == 1, 5000));
        View row = ((RecyclerView) top(d).getView().findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("2.22", ((TextView) row.findViewById(R.id.txt_distance)).getText().toString().substring(0, 4));
        row.findViewById(R.id.linear_layout_payment_list_item).performClick();
        assertTrue(waitFor(() -> top(d) instanceof DistanceDetailFragment && rows(top(d), R.id.recycler_view) == 3, 5000));
    }

    @Test
    public void zmSeesTheTravelledDistanceOfHisDms() throws Exception {
        trail("dm01");
        DashboardActivity d = login("zm01");
        openModule(d, "Attendance").getView().findViewById(R.id.tvTeamPerformance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_distance).performClick();
        pump(300);
        assertTrue(waitFor(() -> top(d) instanceof UserTravelledDistanceFrag && rows(top(d), R.id.recycler_view) == 1, 5000));
        assertTrue(texts(top(d).getView()).toString(), texts(top(d).getView()).contains("2.22"));
    }

    @Test
    public void zmOpensTheFilterOfAnEmptyTravelledDistanceList() throws Exception {
        DashboardActivity d = login("zm01");
        openModule(d, "Attendance").getView().findViewById(R.id.tvTeamPerformance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_distance).performClick();
        pump(300);
        assertTrue(waitFor(() -> top(d) instanceof UserTravelledDistanceFrag
                && top(d).getView().findViewById(R.id.layout_no_records).getVisibility() == View.VISIBLE, 5000));
        top(d).getView().findViewById(R.id.image_filter).performClick();
        pump(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.spinner_empnames) != null);
    }

    private static int rows(Fragment f, int id) {
        RecyclerView list = f.getView().findViewById(id);
        return list == null || list.getAdapter() == null ? 0 : list.getChildCount();
    }

    /** Three GPS points of today, 1.11 km apart each. */
    private void trail(String userId) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("username", userId);
            p.put("latitude", String.valueOf(28.60 + i * 0.01));
            p.put("longitude", "77.20");
            p.put("dateTime", String.valueOf(now - (3 - i) * 60000L));
            server.store().insert("locationPoints", p);
        }
    }
}
