package net.melrarex.lava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.ObjectDrawerItem;
import net.melrarex.lava.dto.SyncDataDTO;
import net.melrarex.lava.fragments.CheckListFragment;
import net.melrarex.lava.fragments.HomeFragment;
import net.melrarex.lava.fragments.OtpActivity;
import net.melrarex.lava.views.DashboardActivity;
import net.melrarex.lava.views.LoginActivity;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.custom.views.BaseFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Base of the tests that run the program: each test gets a fresh backend stand-in (seeded from
 * stubs/server/data) as the app's server and proxy, and logs in through LoginActivity, OtpActivity
 * and the dashboard's master sync as a user would.
 */
@RunWith(LavaTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    protected BackendServer server;
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        context = app;
        // a WorkManager on this test's application: one made in an earlier test keeps that test's context
        Configuration work = new Configuration.Builder().setExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, work, new WorkManagerTaskExecutor(work.getTaskExecutor()), true));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new BackendServer(BackendServer.DEFAULT_PORT, BackendServer.defaultDataDir()).start().useAsProxy();
    }

    @After
    public void stopBackend() throws InterruptedException {
        // a reply or a database result still on its way is handled in this case, not in the next case's set-up
        waitFor(AppTest::settled, 10000);
        server.stop();
    }

    /** True once no other thread runs the app's code, an AsyncTask or an OkHttp call, and the main looper has nothing due. */
    protected static boolean settled() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("net.melrarex.") || name.startsWith("net.talrolor.") || name.startsWith("android.os.AsyncTask")
                        || name.endsWith("Call$AsyncCall")) {
                    return false;
                }
            }
        }
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Runs the main looper for about ms milliseconds of real time, so background work can answer. */
    protected static void pump(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that a started, waiting up to ms milliseconds; null if none. */
    protected static Intent waitStarted(Activity a, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            pump(20);
        }
        return i;
    }

    /** Pumps until the condition holds or ms milliseconds pass; returns whether it holds. */
    protected static boolean waitFor(java.util.function.BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            pump(50);
        }
        return condition.getAsBoolean();
    }

    protected String pref(int key) {
        return PreferenceUtils.getStringPreference(context, context.getString(key));
    }

    /** The seeded password of a user. */
    protected String password(String userId) {
        return Store.str(server.store().user(userId).get("password"));
    }

    /** The AL/COC agreement's button on the latest dialog; null while no dialog holds it. */
    private static View agreeButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(R.id.bt_agreess);
    }

    /** Types the user's id and password on the login screen and signs in; returns the screen. */
    protected LoginActivity signIn(String userId, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(userId);
        EditText pw = login.findViewById(R.id.login_password);
        pw.setText(password);
        pw.requestFocus();
        shadowOf(login).setCurrentFocus(pw);
        login.findViewById(R.id.btnSignIn).performClick();
        return login;
    }

    /** Gives the device a location fix, as the GPS would. */
    protected void setLocation(double latitude, double longitude) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /**
     * Logs the user in as a user would: login, the OTP from the server's SMS, the dashboard's auth
     * key and the whole paged master sync. Returns the dashboard with its modules.
     */
    protected DashboardActivity login(String userId) throws InterruptedException {
        LoginActivity login = signIn(userId, password(userId));
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = shadowOf(login).getNextStartedActivity()) != null
                || agreeButton() != null, 10000);
        Intent otp = started[0];
        if (otp == null && agreeButton() != null) {
            // an LRE who has not signed the AL/COC agreement signs it, from where it stands
            setLocation(28.61, 77.21);
            agreeButton().performClick();
            pump(300);
            setLocation(28.61, 77.21);
            otp = waitStarted(login, 10000);
        }
        assertNotNull("the OTP screen opens", otp);
        OtpActivity otpScreen = Robolectric.buildActivity(OtpActivity.class, otp).setup().get();
        String sms = "<#> Your OTP is " + server.otp(userId) + " for LAVA app login.";
        Intent smsIntent = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0))
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", sms);
        new OtpActivity.MySMSBroadcastReceiver().onReceive(otpScreen, smsIntent);
        Intent dashboard = waitStarted(otpScreen, 10000);
        assertNotNull("the dashboard opens", dashboard);
        DashboardActivity first = Robolectric.buildActivity(DashboardActivity.class, dashboard).setup().get();
        Intent restart = waitStarted(first, 10000);
        assertNotNull("the dashboard restarts with its auth key", restart);
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, restart).setup().get();
        assertTrue("master sync done", waitFor(() -> PreferenceUtils.getBooleanPreference(context,
                context.getString(R.string.master_is_already_done)), 60000));
        // the sync's callback then puts the home grid in place of the no-data screen
        waitFor(() -> top(d) instanceof HomeFragment, 10000);
        pump(500);
        return d;
    }

    /** Opens a module from the dashboard's side menu by its name; returns what it shows on top. */
    protected Fragment openModule(DashboardActivity d, String moduleName) throws InterruptedException {
        ListView drawer = d.findViewById(R.id.expandableListView);
        waitFor(() -> drawer.getAdapter() != null, 10000);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (moduleName.equalsIgnoreCase(((ObjectDrawerItem) drawer.getAdapter().getItem(i)).getName())) {
                drawer.performItemClick(null, i, i);
                pump(800);
                return top(d);
            }
        }
        throw new AssertionError("no module " + moduleName + " in the menu");
    }

    protected static Fragment top(androidx.fragment.app.FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** My Retailer Contacts → the outlet: its profile, or with the checklist box ticked, punch in and the checklist. */
    protected Fragment retailer(DashboardActivity d, String outlet, boolean checklist) throws InterruptedException {
        setLocation(28.61, 77.21);
        Fragment f = openModule(d, "My Retailer Contacts");
        ((CheckBox) f.getView().findViewById(R.id.chk_checklist)).setChecked(checklist);
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(outlet)) {
                rv.getChildAt(i).performClick();
            }
        }
        pump(1000);
        if (checklist) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            pump(300);
            assertTrue(waitFor(() -> top(d) instanceof CheckListFragment, 10000));
        }
        return top(d);
    }

    /** An entry of the retailer's action menu (profile's floating button). */
    protected Fragment action(DashboardActivity d, String outlet, String entry) throws InterruptedException {
        Fragment profile = retailer(d, outlet, false);
        profile.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.floatingOptionMenu).performClick();
        pump(500);
        ListView menu = top(d).getView().findViewById(R.id.listView_menu_option);
        for (int i = 0; i < menu.getCount(); i++) {
            if (entry.equals(((FeatureDTO) menu.getItemAtPosition(i)).getModuleName())) {
                menu.performItemClick(null, i, i);
            }
        }
        pump(1500);
        return top(d);
    }

    /** An item of the retailer's visit checklist. */
    protected Fragment checklist(DashboardActivity d, String outlet, String item) throws InterruptedException {
        ListView pending = retailer(d, outlet, true).getView().findViewById(R.id.listView_pending);
        for (int i = 0; i < pending.getCount(); i++) {
            if (item.equals(((CheckListLogDTO) pending.getItemAtPosition(i)).getFeatureName())) {
                pending.getAdapter().getView(i, null, pending).performClick();
            }
        }
        pump(1500);
        return top(d);
    }

    /** Opens Sync Data from the dashboard's overflow menu. */
    protected ListView openSyncData(DashboardActivity d) throws InterruptedException {
        BaseFragmentActivity.mOptionMenu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(context.getString(R.string.menu_right_sync_data))) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        pump(300);
        return top(d).getView().findViewById(R.id.list_sync_module);
    }

    /** Taps the Sync Data row with that header; returns the count it showed. */
    protected static String tap(ListView rows, String header) throws InterruptedException {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            SyncDataDTO row = (SyncDataDTO) rows.getAdapter().getItem(i);
            if (row.getHeader().equals(header)) {
                rows.performItemClick(null, i, i);
                pump(100);
                return row.getValue();
            }
        }
        throw new AssertionError("no sync row " + header);
    }

    /** The shown texts (or hints) under a view, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                out.add(t.getText().toString());
            } else if (t.getHint() != null) {
                out.add(t.getHint().toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
