package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;

import java.time.Duration;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;
import net.talrolor.commonutils.common.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OtpJobTest extends AppTest {

    private static void sms(OtpActivity screen, String code) {
        Intent i = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0))
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "<#> Your OTP is " + code + " for LAVA app login.");
        new OtpActivity.MySMSBroadcastReceiver().onReceive(screen, i);
    }

    /** No SMS in the waiting time, Retry sends a new code; the old code is refused, the new one opens the dashboard. */
    @Test
    public void otpTimesOutThenResendGivesANewCodeThatOpensTheDashboard() throws Exception {
        Intent otp = waitStarted(signIn("dse01", password("dse01")), 5000);
        OtpActivity screen = Robolectric.buildActivity(OtpActivity.class, otp).setup().get();
        TextView status = screen.findViewById(R.id.text_waiting_otp1);
        String first = server.otp("dse01");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(PreferenceUtils.getIntPreference(context, context.getString(R.string.waiting_time))));
        assertEquals(context.getString(R.string.failed_otp), status.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.resend_layout).getVisibility());

        screen.findViewById(R.id.retry1).performClick();
        assertTrue(waitFor(() -> !first.equals(server.otp("dse01")), 5000));
        // the resend's reply sets the screen back to waiting; the old code comes in after it
        waitFor(AppTest::settled, 5000);
        assertEquals(2, PreferenceUtils.getIntPreference(context, context.getString(R.string.count)));
        sms(screen, first);
        assertTrue(waitFor(() -> status.getText().toString().startsWith("Invalid OTP"), 5000));
        assertNull(shadowOf(screen).getNextStartedActivity());

        String second = server.otp("dse01");
        screen.findViewById(R.id.resend_layout).performClick();
        assertTrue(waitFor(() -> !second.equals(server.otp("dse01")), 5000));
        sms(screen, server.otp("dse01"));
        Intent dashboard = waitStarted(screen, 5000);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("true", pref(R.string.is_logged_in));
    }
}
