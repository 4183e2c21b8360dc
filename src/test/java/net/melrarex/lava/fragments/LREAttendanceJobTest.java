package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;
import net.talrolor.commonutils.common.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A supervisor's report of the LREs' attendance, from Team Performance. */
public class LREAttendanceJobTest extends AppTest {

    @Test
    public void roSeesTodaysAttendanceOfItsLres() throws Exception {
        Map<String, Object> row = new HashMap<>();
        row.put("userId", "lre01");
        row.put("date", LocalDate.now().toString());
        row.put("status", "Present");
        row.put("punchInTime", "09:45 AM");
        row.put("punchInRetailerName", "Sharma Mobiles");
        server.store().insert("attendance", row);
        DashboardActivity d = login("ro01");
        ListView menu = openModule(d, "Team Performance").getView().findViewById(R.id.reports_main_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View r = menu.getAdapter().getView(i, null, menu);
            if (texts(r).get(0).endsWith("Attendance")) {
                menu.performItemClick(r, i, i);
            }
        }
        assertTrue(waitFor(() -> top(d) instanceof LREAttendanceFragment
                && ((ListView) top(d).getView().findViewById(R.id.list_lre_attendance)).getAdapter() != null, 5000));
        ListView list = top(d).getView().findViewById(R.id.list_lre_attendance);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(List.of(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "Kavita Joshi", "Sharma Mobiles",
                "09:45 AM", "Present"), texts(list.getAdapter().getView(0, null, list)));
    }

    /** A start date kept from an earlier filter is restored when the filter opens; the end date can then be picked. */
    @Test
    public void restoredStartDateLetsTheEndDateBePicked() throws Exception {
        DashboardActivity d = login("ro01");
        PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_FROMDATE", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        ListView menu = openModule(d, "Team Performance").getView().findViewById(R.id.reports_main_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View r = menu.getAdapter().getView(i, null, menu);
            if (texts(r).get(0).endsWith("Attendance")) {
                menu.performItemClick(r, i, i);
            }
        }
        assertTrue(waitFor(() -> top(d) instanceof LREAttendanceFragment, 5000));
        top(d).getView().findViewById(R.id.img_filter_lre_attendance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edittext_to).performClick();
        pump(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }
}
