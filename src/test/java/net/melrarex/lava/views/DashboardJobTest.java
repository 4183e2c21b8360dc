package net.melrarex.lava.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.PopupMenu;

import io.paperdb.Paper;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.fragments.NoDataFoundFragment;
import net.melrarex.lava.network.PaperDbKeys;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.custom.views.BaseFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class DashboardJobTest extends AppTest {

    private void menu(int title) throws InterruptedException {
        BaseFragmentActivity.mOptionMenu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(context.getString(title))) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        pump(300);
    }

    private void click(Dialog dialog, int which) throws InterruptedException {
        ((AlertDialog) dialog).getButton(which).performClick();
        pump(100);
    }

    private static String daysFromToday(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /** The home grid holds the role's modules; a retailer's View Orders opens its own order tabs. */
    @Test
    public void retailerOpensAModuleFromTheHomeGrid() throws Exception {
        DashboardActivity d = login("r1001");
        GridView grid = d.findViewById(R.id.gridView1);
        int viewOrders = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String name = ((FeatureDTO) grid.getAdapter().getItem(i)).getModuleName();
            assertFalse("a DSE module on a retailer's grid", name.equals("Beat Plan"));
            viewOrders = name.equals("View Orders") ? i : viewOrders;
        }
        grid.performItemClick(null, viewOrders, viewOrders);
        pump(800);
        assertEquals("MYOrderParentFragment", top(d).getClass().getSimpleName());
    }

    /** Logout ends the session and goes back to the login screen. */
    @Test
    public void logoutEndsTheSession() throws Exception {
        DashboardActivity d = login("dse01");
        menu(R.string.menu_right_logout);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertEquals("false", pref(R.string.is_logged_in));
        assertEquals("", pref(R.string.api_auth_key));
        assertFalse(PreferenceUtils.getBooleanPreference(context, context.getString(R.string.generate_auth_key)));
    }

    /** Past the auto-logout days the dashboard only lets the user log out. */
    @Test
    public void sessionPastTheAutoLogoutDaysIsLoggedOut() throws Exception {
        login("dse01");
        int days = Integer.parseInt(pref(R.string.pref_master_auto_punch_out));
        PreferenceUtils.setStringPreference(context, context.getString(R.string.auto_logout_from_dt), daysFromToday(-days - 1));
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(x -> x.findViewById(R.id.button_alert_dashboard_auto_logout_ok) != null).findFirst().get();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.button_alert_dashboard_auto_logout_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("false", pref(R.string.is_logged_in));
    }

    /** The helpline icon asks first (the message tells whether the desk is open) and then dials it. */
    @Test
    public void supportHelplineIsDialledAfterConfirming() throws Exception {
        DashboardActivity d = login("dse01");
        BaseFragmentActivity.dialIcon.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        LocalTime now = LocalTime.now();
        boolean open = LocalDate.now().getDayOfWeek() != java.time.DayOfWeek.SUNDAY
                && !now.isBefore(LocalTime.of(9, 30)) && !now.isAfter(LocalTime.of(18, 30));
        assertTrue(texts(ask.getWindow().getDecorView()).contains(context.getString(open ? R.string.confirm_call_msg : R.string.sunday_call_msg)));
        click(ask, DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals("tel:01200000000", call.getDataString());
    }

    /** Each menu tap is sent to the usage tracker; taps made offline are kept and go with the next one. */
    @Test
    public void dashboardClicksReachTheUsageTrackerAndOfflineOnesFollowLater() throws Exception {
        DashboardActivity d = login("dse01");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        openModule(d, "My Profile");
        assertTrue(server.store().rows("usageTrack").isEmpty());
        shadowOf(cm).setActiveNetworkInfo(network);
        openModule(d, "Quiz");
        assertTrue(waitFor(() -> server.store().rows("usageTrack").size() == 2, 5000));
        List<Map<String, Object>> rows = server.store().rows("usageTrack");
        assertEquals("My Profile", rows.get(0).get("icon"));
        assertEquals("Quiz", rows.get(1).get("icon"));
        assertEquals("DSE", rows.get(1).get("role"));
        assertTrue(waitFor(() -> Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).read("dse01") == null, 3000));
    }

    /** On its first start the dashboard drops punch rows outside the last week; a closed bill-book window is purged. */
    @Test
    public void oldPunchRowsAndAClosedBillBookWindowAreCleared() throws Exception {
        login("dse01");
        DatabaseManager db = DatabaseManager.getInstance(context);
        for (int day : new int[]{-8, -6, 0, 1}) {
            ContentValues row = new ContentValues();
            row.put("date", daysFromToday(day));
            db.add(row, "punch_in");
            db.add(row, "beatplan_punchout_reason");
        }
        db.add(new ContentValues(row("retailer_code", "r1001")), "bill_book_entry_table");
        db.add(new ContentValues(row("retailer_code", "r1001")), "self_stock_table");
        PreferenceUtils.setStringPreference(context, context.getString(R.string.first_time_delete), "");
        PreferenceUtils.setStringPreference(context, context.getString(R.string.window_open_date), daysFromToday(-40));
        PreferenceUtils.setStringPreference(context, context.getString(R.string.window_close_date), daysFromToday(-10));

        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertEquals(2, db.findTableRowCount("punch_in"));
        assertEquals(2, db.findTableRowCount("beatplan_punchout_reason"));
        assertEquals(0, db.findTableRowCount("bill_book_entry_table"));
        assertEquals(0, db.findTableRowCount("self_stock_table"));
        assertEquals("", pref(R.string.window_close_date));
    }

    private static ContentValues row(String key, String value) {
        ContentValues v = new ContentValues();
        v.put(key, value);
        return v;
    }

    /** The sync error path: while the first master sync fails the placeholder shows; Ok tries again. */
    @Test
    public void failedFirstMasterSyncShowsThePlaceholderAndRetries() throws Exception {
        PreferenceUtils.setStringPreference(context, context.getString(R.string.user_id), "dse01");
        PreferenceUtils.setStringPreference(context, context.getString(R.string.user_role), "DSE");
        PreferenceUtils.setBooleanPreference(context, context.getString(R.string.generate_auth_key), true);
        server.stop();
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && texts(ShadowAlertDialog
                .getLatestAlertDialog().getWindow().getDecorView()).contains("MASTER SYNC INTERRUPTED"), 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(top(d) instanceof NoDataFoundFragment);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(DashboardActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline at the first start only the placeholder shows; Back past it leaves the dashboard. */
    @Test
    public void backPastTheOfflinePlaceholderLeavesTheDashboard() throws Exception {
        PreferenceUtils.setStringPreference(context, context.getString(R.string.user_id), "dse01");
        PreferenceUtils.setStringPreference(context, context.getString(R.string.user_role), "DSE");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        pump(300);
        assertTrue(top(d) instanceof NoDataFoundFragment);
        while (d.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            d.onBackPressed();
            pump(100);
        }
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    /** A DM without an approved base location is told to capture one; once approved the check stops. */
    @Test
    public void dmIsAskedForTheBaseLocationUntilItIsApproved() throws Exception {
        login("dm01");
        assertTrue(waitFor(() -> "Please capture your base location.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Map<String, Object> approved = new HashMap<>();
        approved.put("username", "dm01");
        approved.put("status", "Approved");
        server.store().insert("baseLocations", approved);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertTrue(waitFor(() -> PreferenceUtils.getBooleanPreference(context, "is_base_location_approved"), 5000));
    }

    /** The server's required version equal to the app's leaves the user in; a newer one logs out at the next resume. */
    @Test
    public void aNewerRequiredVersionLogsTheUserOutAtTheNextResume() throws Exception {
        login("dse01");
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        pump(1000);
        assertEquals("true", pref(R.string.is_logged_in));
        server.store().update(server.store().object("settings"), Map.of("minVersionCode", "20210729"));
        dashboard.pause().resume();
        assertTrue(waitFor(() -> "false".equals(pref(R.string.is_logged_in)), 5000));
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
