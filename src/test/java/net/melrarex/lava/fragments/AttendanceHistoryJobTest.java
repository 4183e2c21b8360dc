package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.timessquare.CalendarCellView;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.attendancedetails.AttendanceDetailFragment;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Attendance history from My Performance and the LRE's month report. */
public class AttendanceHistoryJobTest extends AppTest {

    @Test
    public void dseSeesADayOfLastMonthInItsHistory() throws Exception {
        LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(10);
        present("dse01", day);
        DashboardActivity d = login("dse01");
        View history = history(d);
        history.findViewById(R.id.backwardClick_att).performClick();
        pump(1500);
        cell(history.findViewById(R.id.calendar_view_att), "10").performClick();
        pump(1000);
        assertEquals("Present", text(history, R.id.text_att_hist_att_day));
        assertEquals("09:45 AM", text(history, R.id.text_att_hist_punchin_time));
        assertEquals("Sector 18", text(history, R.id.text_att_hist_punchin_loc));
    }

    @Test
    public void lreSeesTheMonthReportOfItsAttendance() throws Exception {
        present("lre01", LocalDate.now());
        DashboardActivity d = login("lre01");
        history(d).findViewById(R.id.tv_attendance_summary).performClick();
        assertTrue(waitFor(() -> top(d) instanceof AttendanceDetailFragment && texts(top(d).getView()).contains("Present: 1"), 5000));
    }

    @Test
    public void dseSeesTodaysPunchOutInItsHistory() throws Exception {
        DashboardActivity d = login("dse01");
        View beat = openModule(d, "Beat Plan").getView();
        pump(500);
        beat.findViewById(R.id.imageview_punhOut).performClick();
        pump(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.punch_out_reason)).setSelection(1);
        ((EditText) dialog.findViewById(R.id.editTextRemark)).setText("Market closed early");
        dialog.findViewById(R.id.beat_plan_punchout_sumbit).performClick();
        assertTrue(waitFor(() -> !server.store().rows("attendance").isEmpty(), 5000));
        View history = history(d);
        assertEquals("Location Received", text(history, R.id.text_att_hist_punchout_loc));
        assertEquals(new BeatPlanPunchoutDataLoader(context).read().get(0).getPunchTime(), text(history, R.id.text_att_hist_punchout_time));
    }

    private void present(String userId, LocalDate day) {
        Map<String, Object> row = new HashMap<>();
        row.put("userId", userId);
        row.put("date", day.toString());
        row.put("status", "Present");
        row.put("punchInTime", "09:45 AM");
        row.put("punchInLocation", "Sector 18");
        server.store().insert("attendance", row);
    }

    /** My Performance, then its Attendance History row; the history screen. */
    private View history(DashboardActivity d) throws InterruptedException {
        ListView menu = openModule(d, "My Performance").getView().findViewById(R.id.reports_main_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (texts(row).contains("Attendance History")) {
                menu.performItemClick(row, i, i);
            }
        }
        pump(1500);
        Fragment top = top(d);
        assertTrue(top instanceof AttendanceHistoryFragment);
        return top.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The calendar cell of this day of the shown month. */
    private static View cell(View v, String day) {
        if (v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth()
                && day.equals(((CalendarCellView) v).getDayOfMonthTextView().getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = cell(((ViewGroup) v).getChildAt(i), day);
            if (c != null) {
                return c;
            }
        }
        return null;
    }
}
