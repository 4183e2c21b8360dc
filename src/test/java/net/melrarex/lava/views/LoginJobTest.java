package net.melrarex.lava.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.fragments.OtpActivity;
import net.talrolor.commonutils.common.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends AppTest {

    @Test
    public void dseLogsInThroughOtpAndSyncsTheModulesOfTheRole() throws Exception {
        DashboardActivity d = login("dse01");
        assertEquals("DSE", pref(R.string.user_role));
        assertEquals(5, new RetailerDataLoader(d).read().size());
        assertEquals("AttendanceMainFragment", openModule(d, "Attendance").getClass().getSimpleName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = signIn("dse01", "not-the-password");
        pump(3000);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", pref(R.string.user_role));
    }

    @Test
    public void blankUserNameOrPasswordIsRefusedBeforeAnyRequest() throws Exception {
        signIn("", password("dse01"));
        assertEquals(context.getString(R.string.blank_username), ShadowToast.getTextOfLatestToast());
        signIn("dse01", "");
        assertEquals(context.getString(R.string.blank_password), ShadowToast.getTextOfLatestToast());
        pump(500);
        assertNull("no login reached the server", server.otp("dse01"));
    }

    /** A login by another user wipes the last user's local data; the same user keeps it. */
    @Test
    public void anotherUsersLoginWipesTheLocalDataOfTheLastUser() throws Exception {
        PreferenceUtils.setStringPreference(context, context.getString(R.string.user_id), "dse01");
        ContentValues row = new ContentValues();
        row.put("retailer_code", "r1001");
        DatabaseManager.getInstance(context).add(row, "retailer_details_table");
        assertNotNull(waitStarted(signIn("dse01", password("dse01")), 5000));
        assertEquals(1, new RetailerDataLoader(context).read().size());
        assertNotNull(waitStarted(signIn("dse02", password("dse02")), 5000));
        assertEquals(0, new RetailerDataLoader(context).read().size());
        assertEquals("dse02", pref(R.string.user_id));
    }

    /** An LRE who has not signed the AL/COC agreement signs it at login, with where it stands. */
    @Test
    public void lreSignsTheAlCocAgreementAtLogin() throws Exception {
        login("lre01");
        Map<String, Object> user = server.store().user("lre01");
        assertEquals("1", user.get("alcocSigned"));
        assertTrue(String.valueOf(user.get("alcocLat")).startsWith("28.61"));
    }

    /** Wrong passwords lock the login when the attempts run out; the alarm gives them back. */
    @Test
    public void loginLocksAfterTheAttemptsAndTheAlarmUnlocksIt() throws Exception {
        LoginActivity login = signIn("dse01", "wrong");
        for (int left = 4; left >= 0; left--) {
            final String msg = "You have remaining " + left + " attempts left.";
            assertTrue(msg, waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(msg), 5000));
            if (left > 0) {
                login.findViewById(R.id.btnSignIn).performClick();
            }
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("the unlock alarm is set", alarm);
        signIn("dse01", password("dse01"));
        assertEquals(context.getString(R.string.login_attempt_crossed), ShadowToast.getTextOfLatestToast());

        alarm.operation.send();
        pump(200);
        assertEquals("Proceed to Login", ShadowToast.getTextOfLatestToast());
        Intent otp = waitStarted(signIn("dse01", password("dse01")), 5000);
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
    }
}
