package net.melrarex.lava.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The leave system from the attendance home's Leave tile. */
public class LeaveJobTest extends AppTest {

    private static final int APPLY = 0, BALANCE = 1, HISTORY = 2, SUMMARY = 3;

    @Test
    public void dmAppliesForAFullDayLeave() throws Exception {
        DashboardActivity d = login("dm01");
        View apply = applyForm(d);
        LocalDate day = LocalDate.now().plusDays(2);
        apply.findViewById(R.id.edittext_date).performClick();
        pick(day);
        ((EditText) apply.findViewById(R.id.editText_Remark)).setText("Family function");
        submit(apply);
        assertTrue(waitFor(() -> !server.store().rows("leaves").isEmpty(), 5000));
        Map<String, Object> l = server.store().rows("leaves").get(0);
        assertEquals("dm01", l.get("username"));
        assertEquals("General Leave", l.get("leave_type"));
        assertEquals("full_day", l.get("leave_duration"));
        assertEquals(day.toString(), l.get("from_date"));
        assertEquals(day.toString(), l.get("to_date"));
        assertEquals("Family function", l.get("reason"));
        pump(200);
        assertEquals(context.getString(R.string.msg_apply_leave_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) apply.findViewById(R.id.editText_Remark)).getText().toString());
    }

    @Test
    public void dmSeesTheBalanceOfEachLeaveType() throws Exception {
        DashboardActivity d = login("dm01");
        leave("dm01", "71", "Approved");
        List<String> shown = texts(leaveTab(d, R.id.button_apply_leave, BALANCE));
        int general = shown.indexOf("General");
        // opening, accrued, used, balance
        int[] n = new int[4];
        for (int i = 0; i < 4; i++) {
            n[i] = (int) Double.parseDouble(shown.get(general + 1 + i));
        }
        assertEquals(1, n[2]);
        assertEquals(n[0] + n[1] - n[2], n[3]);
        assertEquals(5 * server.store().rows("leaveTypes").size(), shown.size());
    }

    @Test
    public void dmCancelsAPendingLeaveFromItsHistory() throws Exception {
        DashboardActivity d = login("dm01");
        Map<String, Object> l = leave("dm01", "72", "Pending");
        View history = leaveTab(d, R.id.button_apply_leave, HISTORY);
        assertEquals(List.of("General Leave", dmy(l.get("apply_date")), "Pending"), texts(history.findViewById(R.id.lv_leave_history)));
        row(history, R.id.lv_leave_history, 0).findViewById(R.id.layout).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_applied_leave).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Cancelled".equals(l.get("cancellation_status")), 5000));
        assertTrue(waitFor(() -> texts(history.findViewById(R.id.lv_leave_history)).contains("Cancelled"), 5000));
    }

    @Test
    public void dmSeesItsAttendanceSummaryOfADateRange() throws Exception {
        DashboardActivity d = login("dm01");
        for (int daysAgo : new int[]{3, 10}) {
            Map<String, Object> row = new HashMap<>();
            row.put("userId", "dm01");
            row.put("date", LocalDate.now().minusDays(daysAgo).toString());
            row.put("status", "Present");
            server.store().insert("attendance", row);
        }
        View summary = leaveTab(d, R.id.button_apply_leave, SUMMARY);
        assertEquals("2", count(summary, R.id.present_count));
        summary.findViewById(R.id.filter).performClick();
        pump(200);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.edittext_orders_alert_from).performClick();
        pick(LocalDate.now().minusDays(4));
        filter.findViewById(R.id.edittext_orders_alert_to).performClick();
        pick(LocalDate.now().minusDays(2));
        filter.findViewById(R.id.button_orders_alert_ok).performClick();
        assertTrue(waitFor(() -> "1".equals(count(summary, R.id.present_count)), 5000));
        assertEquals(3, ((RecyclerView) summary.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void zmApprovesALeaveOfItsTeam() throws Exception {
        DashboardActivity d = login("zm01");
        Map<String, Object> l = leave("dm01", "73", "Pending");
        View pending = leaveTab(d, R.id.button_approve, -1);
        assertEquals(List.of("Sunil Nair", "dm01", dmy(l.get("apply_date")), "Pending"), texts(row(pending, R.id.recycler_view, 0)).subList(0, 4));
        row(pending, R.id.recycler_view, 0).findViewById(R.id.checkbox).performClick();
        pending.findViewById(R.id.approve).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Approved".equals(l.get("approval_status")), 5000));
        assertEquals("zm01", l.get("approved_by"));
        assertTrue(waitFor(() -> pending.findViewById(R.id.layout_no_records).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void applyNeedsAReasonAndShowsTheRefusalOfAnOverlap() throws Exception {
        DashboardActivity d = login("dm01");
        Map<String, Object> taken = leave("dm01", "74", "Pending");
        View apply = applyForm(d);
        apply.findViewById(R.id.edittext_date).performClick();
        pick(LocalDate.parse((String) taken.get("from_date")));
        apply.findViewById(R.id.button_apply_leave_sumbit).performClick();
        pump(200);
        assertEquals(context.getString(R.string.error_leave_enter), ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.editText_Remark)).setText("Again");
        submit(apply);
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Leave already applied"), 5000));
        assertEquals(1, server.store().rows("leaves").size());
    }

    @Test
    public void bulkActionNeedsASelectionAndSelectAllRejectsEveryLeave() throws Exception {
        DashboardActivity d = login("zm01");
        Map<String, Object> a = leave("dm01", "75", "Pending");
        Map<String, Object> b = leave("dm01", "76", "Pending");
        View pending = leaveTab(d, R.id.button_approve, -1);
        pending.findViewById(R.id.reject).performClick();
        assertEquals("Please select atleast one leave", ShadowToast.getTextOfLatestToast());
        pending.findViewById(R.id.check_select_all).performClick();
        pending.findViewById(R.id.reject).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Rejected".equals(a.get("approval_status")) && "Rejected".equals(b.get("approval_status")), 5000));
    }

    @Test
    public void selectAllWithNoPendingLeaveSelectsNothing() throws Exception {
        DashboardActivity d = login("zm01");
        View pending = leaveTab(d, R.id.button_approve, -1);
        assertTrue(waitFor(() -> pending.findViewById(R.id.layout_no_records).getVisibility() == View.VISIBLE, 5000));
        pending.findViewById(R.id.check_select_all).performClick();
        pending.findViewById(R.id.reject).performClick();
        assertEquals("Please select atleast one leave", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void approvedRejectedFilterOpensWithoutNetwork() throws Exception {
        DashboardActivity d = login("zm01");
        leaveTab(d, R.id.button_approve, -1);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ((TabLayout) top(d).getView().findViewById(R.id.tabs)).getTabAt(1).select();
        pump(500);
        d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.filter).performClick();
        pump(200);
        shadowOf(cm).setActiveNetworkInfo(online);
        Spinner names = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_outlet_name);
        assertEquals("Select", names.getSelectedItem());
    }

    private Map<String, Object> leave(String userId, String id, String status) {
        Map<String, Object> l = new HashMap<>();
        String day = LocalDate.now().minusDays(Integer.parseInt(id) - 70).toString();
        l.put("id", id);
        l.put("username", userId);
        l.put("leave_type_id", "1");
        l.put("leave_type", "General Leave");
        l.put("leave_duration", "full_day");
        l.put("apply_date", day + " 10:00:00");
        l.put("from_date", day);
        l.put("to_date", day);
        l.put("leave_count", "1");
        l.put("reason", "Travel");
        l.put("approval_status", status);
        l.put("cancellation_status", "");
        return server.store().insert("leaves", l);
    }

    /** Attendance home, the Leave tile, the dialog's button, then a tab (or none); the view shown once loaded. */
    private View leaveTab(DashboardActivity d, int button, int tab) throws InterruptedException {
        View home = openModule(d, "Attendance").getView();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        home.findViewById(R.id.tvLeave).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        pump(200);
        if (tab > 0) {
            ((TabLayout) top(d).getView().findViewById(R.id.tabs)).getTabAt(tab).select();
        }
        pump(1000);
        return d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    /** The apply form, once its leave types have come and General Leave is chosen. */
    private View applyForm(DashboardActivity d) throws InterruptedException {
        View apply = leaveTab(d, R.id.button_apply_leave, APPLY);
        Spinner type = apply.findViewById(R.id.spinner_type);
        // the form picks General Leave 100 ms (of the looper's clock) after the types come
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return type.getSelectedItemPosition() > 0;
        }, 5000));
        return apply;
    }

    private static void submit(View apply) throws InterruptedException {
        apply.findViewById(R.id.button_apply_leave_sumbit).performClick();
        pump(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    private static void pick(LocalDate day) throws InterruptedException {
        pump(200);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
    }

    private static View row(View root, int list, int i) {
        RecyclerView rv = root.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.getChildAt(i);
    }

    private static String count(View summary, int id) {
        return ((TextView) summary.findViewById(id)).getText().toString();
    }

    private static String dmy(Object isoDate) {
        String[] p = ((String) isoDate).substring(0, 10).split("-");
        return p[2] + "-" + p[1] + "-" + p[0];
    }
}
