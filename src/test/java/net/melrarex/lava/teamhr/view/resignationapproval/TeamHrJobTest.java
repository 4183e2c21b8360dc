package net.melrarex.lava.teamhr.view.resignationapproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.teamhr.view.leaveapproval.ApproveLeaveFragment;
import net.melrarex.lava.teamhr.view.leaveapproval.CcLeaveDetailedFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Team HR (module 135): a superior approves or rejects the leaves and resignations of counter staff. */
public class TeamHrJobTest extends AppTest {

    @Test
    public void roApprovesALeaveOfItsCounterStaff() throws Exception {
        Map<String, Object> l = ccLeave();
        DashboardActivity d = login("ro01");
        View detail = open(d, 0);
        assertEquals(List.of("lre01", "Kavita Joshi", "Leave: wedding", dmy(l.get("leave_start_date")), dmy(l.get("leave_end_date")),
                "Pending", "Approve", "Reject"), texts(detail));
        detail.findViewById(R.id.button_approve).performClick();
        pump(200);
        // the confirm dialog by its yes button, not the latest dialog, which a dialog shown after it would be
        ShadowDialog.getShownDialogs().stream().filter(x -> x.findViewById(R.id.yes) != null).reduce((x, y) -> y).get()
                .findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Approved".equals(l.get("final_status")), 5000));
        assertEquals("ro01", l.get("reviewed_by"));
        assertTrue(waitFor(() -> top(d) instanceof ApproveLeaveFragment, 5000));
    }

    @Test
    public void roApprovesAResignationWithAnEarlierLastWorkingDay() throws Exception {
        Map<String, Object> r = ccResignation();
        DashboardActivity d = login("ro01");
        View detail = open(d, 1);
        assertTrue(texts(detail).contains("Deepak Rao"));
        detail.findViewById(R.id.image_calender).performClick();
        pump(300);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate lwd = LocalDate.now().plusDays(3);
        picker.updateDate(lwd.getYear(), lwd.getMonthValue() - 1, lwd.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(200);
        assertTrue(texts(detail).contains(dmy(lwd.toString())));
        detail.findViewById(R.id.button_approve).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Approved".equals(r.get("final_status")), 5000));
        assertEquals(lwd.toString(), r.get("last_working_day"));
    }

    @Test
    public void roTurnsTheScreenWhileItsResignationApprovalIsSent() throws Exception {
        Map<String, Object> r = ccResignation();
        DashboardActivity d = login("ro01");
        View detail = open(d, 1);
        detail.findViewById(R.id.button_approve).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        d.recreate();
        assertTrue(waitFor(() -> "Approved".equals(r.get("final_status")), 5000));
        // the reply comes to the screen that was turned away
        waitFor(AppTest::settled, 20000);
        assertTrue(d.isDestroyed());
    }

    @Test
    public void rejectingALeaveNeedsRemarks() throws Exception {
        Map<String, Object> l = ccLeave();
        DashboardActivity d = login("ro01");
        open(d, 0).findViewById(R.id.button_reject).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        pump(200);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_reason)).setText("   ");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_submit).performClick();
        pump(500);
        assertEquals(context.getString(R.string.error_remarks_enter), ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", l.get("final_status"));
        assertTrue(top(d) instanceof CcLeaveDetailedFragment);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_reason)).setText("Stock audit that week");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_submit).performClick();
        assertTrue(waitFor(() -> "Rejected".equals(l.get("final_status")), 5000));
        assertEquals("Stock audit that week", l.get("rejection_remarks"));
    }

    @Test
    public void dmReachesTheLeavesOfItsCounterStaffFromTheLeaveTile() throws Exception {
        ccLeave();
        DashboardActivity d = login("dm01");
        View home = openModule(d, "Attendance").getView();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        home.findViewById(R.id.tvLeave).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_approve).performClick();
        assertTrue(waitFor(() -> top(d) instanceof ApproveLeaveFragment && first(top(d).getView(), 0) != null, 5000));
        assertEquals(List.of("Kavita Joshi", "lre01", "Pending"), texts(first(top(d).getView(), 0)));
    }

    private Map<String, Object> ccResignation() {
        Map<String, Object> r = new HashMap<>();
        r.put("username", "lc01");
        r.put("reason", "Money");
        r.put("serve_notice_period", "true");
        r.put("last_working_day", LocalDate.now().plusDays(7).toString());
        r.put("created_on", LocalDate.now() + " 10:00:00");
        r.put("final_status", "Pending");
        return server.store().insert("resignations", r);
    }

    private Map<String, Object> ccLeave() {
        Map<String, Object> l = new HashMap<>();
        l.put("id", "501");
        l.put("username", "lre01");
        l.put("leave_start_date", LocalDate.now().plusDays(1).toString());
        l.put("leave_end_date", LocalDate.now().plusDays(2).toString());
        l.put("reason", "Leave");
        l.put("reason_for_leave", "Leave: wedding");
        l.put("final_status", "Pending");
        return server.store().insert("ccLeaves", l);
    }

    /** Team HR, the menu row (0 leaves, 1 resignations), then the first request; its detail screen. */
    private View open(DashboardActivity d, int menuRow) throws InterruptedException {
        Fragment menu = openModule(d, "Team HR");
        pump(300);
        first(menu.getView(), menuRow).performClick();
        assertTrue(waitFor(() -> first(top(d).getView(), 0) != null && top(d) != menu, 5000));
        first(top(d).getView(), 0).performClick();
        pump(500);
        return top(d).getView();
    }

    private static View first(View root, int i) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.getChildAt(i);
    }

    private static String dmy(Object isoDate) {
        return LocalDate.parse((String) isoDate).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }
}
