package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;

/** A supervisor's report of the LREs' attendance, from Team Performance (job J1-41). */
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
}
