package net.melrarex.lava.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.receiver.AlaramReceiverForLocatinon;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;
import net.talrolor.commonutils.common.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Attendance home, present, day end and team attendance (module 134). */
public class AttendanceJobTest extends AppTest {

    @Test
    public void homeShowsTheTilesOfTheRoleAndPresentOffersTheConfiguredTypes() throws Exception {
        DashboardActivity d = login("zm01");
        View home = home(d);
        for (int tile : new int[]{R.id.tvLeave, R.id.tvTravelledDistance, R.id.tvTeamPerformance}) {
            assertEquals(View.VISIBLE, home.findViewById(tile).getVisibility());
        }
        home.findViewById(R.id.tvPresent).performClick();
        pump(300);
        Object types = ((Map<?, ?>) server.store().object("attendanceConfig").get("present_configuration")).get("*");
        assertEquals(types, types(top(d).getView()));
    }

    @Test
    public void dseMarksPresentWithTheChosenType() throws Exception {
        DashboardActivity d = login("dse01");
        View home = home(d);
        assertEquals(View.GONE, home.findViewById(R.id.tvLeave).getVisibility());
        home.findViewById(R.id.tvPresent).performClick();
        pump(300);
        View present = top(d).getView();
        type(present, "Training").performClick();
        present.findViewById(R.id.btn_submit).performClick();
        locate();
        assertTrue(waitFor(() -> !server.store().rows("attendance").isEmpty(), 5000));
        Map<String, Object> row = server.store().rows("attendance").get(0);
        assertEquals("dse01", row.get("userId"));
        assertEquals(LocalDate.now().toString(), row.get("date"));
        assertEquals("Training", row.get("type"));
        assertEquals("28.61", row.get("punchInLat"));
        pump(200);
        assertEquals("Attendance marked as Training.", ShadowToast.getTextOfLatestToast());
        assertEquals("true", PreferenceUtils.getStringPreference(context, "todayAttendanceMarked" + DateTimeParser.currentUiDateNoTime(context)));
    }

    @Test
    public void dayEndPunchesOutTheDayMarkedPresent() throws Exception {
        DashboardActivity d = login("dse01");
        Map<String, Object> row = presentToday("dse01");
        home(d).findViewById(R.id.tvDayEnd).performClick();
        locate();
        assertTrue(waitFor(() -> !Store.str(row.get("punchOutTime")).isEmpty(), 5000));
        assertEquals("28.61", row.get("punchOutLat"));
        pump(200);
        assertEquals("1", Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).read(PaperDbKeys.KEY_LOCATION_SERVICE_PUNCH_OUT));
    }

    @Test
    public void teamAttendanceListsTheReporteesOfTheDay() throws Exception {
        DashboardActivity d = login("ro01");
        presentToday("dse01");
        home(d).findViewById(R.id.tvTeamPerformance).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_attendance).performClick();
        assertTrue(waitFor(() -> texts(top(d).getView()).contains("Manoj Yadav"), 5000));
        List<String> shown = texts(top(d).getView());
        assertEquals("Present", shown.get(shown.indexOf("Manoj Yadav") + 1));
    }

    @Test
    public void zmOnMarketVisitStartsLocationTrackingAndDayEndTakesItBack() throws Exception {
        DashboardActivity d = login("zm01");
        home(d).findViewById(R.id.tvPresent).performClick();
        pump(300);
        View present = top(d).getView();
        type(present, "Market Visit").performClick();
        present.findViewById(R.id.btn_submit).performClick();
        locate();
        assertTrue(waitFor(() -> top(d) instanceof AttendanceMainFragment, 8000));
        List<Map<String, Object>> points = server.store().rows("locationPoints");
        assertEquals(1, points.size());
        assertEquals("zm01", points.get(0).get("username"));
        assertEquals("1", points.get(0).get("is_punch_in"));
        assertEquals("1", Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).read(PaperDbKeys.KEY_LOCATION_SERVICE_PUNCH_IN));
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).read(PaperDbKeys.KEY_LOCATION_SERVICE_START_DATE));
        assertTrue("the sent points are dropped", Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).getAllKeys().isEmpty());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlaramReceiverForLocatinon.class.getName(), shadowOf(shadowOf(am).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        View home = top(d).getView();
        home.findViewById(R.id.tvDayEnd).performClick();
        locate();
        assertTrue(waitFor(() -> !Store.str(server.store().rows("attendance").get(0).get("punchOutTime")).isEmpty(), 5000));
        // DM and ZM are told the day's end and taken back from the attendance home
        assertTrue(waitFor(() -> top(d).getView() != home, 5000));
        assertTrue(ShadowToast.showedToast("Day ended at " + server.store().rows("attendance").get(0).get("punchOutTime") + "."));
    }

    @Test
    public void presentNeedsATypeAndDayEndNeedsAPresentDay() throws Exception {
        DashboardActivity d = login("dse01");
        home(d).findViewById(R.id.tvPresent).performClick();
        pump(300);
        top(d).getView().findViewById(R.id.btn_submit).performClick();
        pump(300);
        assertEquals(context.getString(R.string.error_select_an_item), ShadowToast.getTextOfLatestToast());
        d.getSupportFragmentManager().popBackStackImmediate();
        top(d).getView().findViewById(R.id.tvDayEnd).performClick();
        locate();
        assertTrue(waitFor(() -> "Please mark present first.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(server.store().rows("attendance").isEmpty());
        assertNull(Paper.book(PaperDbKeys.DB_LOCATION_SERVICE_RUNNING).read(PaperDbKeys.KEY_LOCATION_SERVICE_PUNCH_OUT));
    }

    /** The attendance home, once its configuration has come. */
    private View home(DashboardActivity d) throws InterruptedException {
        View home = openModule(d, "Attendance").getView();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        return home;
    }

    private Map<String, Object> presentToday(String userId) {
        Map<String, Object> row = new HashMap<>();
        row.put("userId", userId);
        row.put("date", LocalDate.now().toString());
        row.put("status", "Present");
        row.put("punchInTime", "09:30 AM");
        return server.store().insert("attendance", row);
    }

    private static List<String> types(View present) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = present.findViewById(R.id.rv_attendance_present);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.addAll(texts(rv.getChildAt(i)));
        }
        return out;
    }

    /** The radio button of a present type in the list. */
    private static View type(View present, String type) {
        int i = types(present).indexOf(type);
        return ((RecyclerView) present.findViewById(R.id.rv_attendance_present)).getChildAt(i).findViewById(R.id.rb_attendance_type);
    }

    /** The fix the fused location request waits for. */
    private void locate() throws InterruptedException {
        setLocation(28.61, 77.21);
        pump(300);
        setLocation(28.61, 77.21);
    }
}
