package net.melrarex.lava.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.ForgotPasswordFragmentSubmit;
import net.melrarex.lava.fragments.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ForgotPasswordJobTest extends AppTest {

    /** The login screen's link opens the reset form, which flags a blank user name or a bad email, sends a good one for a reset mail; Login leads back. */
    @Test
    public void resetFormRefusesBadInputAndLeadsBackToTheLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPassword).performClick();
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        pump(100);
        View form = a.getFragmentManager().findFragmentById(R.id.layout_splash_primary).getView();
        EditText user = form.findViewById(R.id.edit_text_username);
        EditText email = form.findViewById(R.id.edit_text_email_id);
        email.setText("dse01@example.com");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(context.getString(R.string.blank_username), String.valueOf(user.getError()));
        assertEquals(context.getString(R.string.blank_email_id), String.valueOf(email.getError()));

        user.setText("dse01");
        email.setText("dse01.example.com");
        form.findViewById(R.id.btn_submit).performClick();
        assertNull(user.getError());
        assertEquals(context.getString(R.string.invalid_email_id), String.valueOf(email.getError()));

        email.setText("dse01@example.com");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> a.getFragmentManager().findFragmentById(R.id.layout_splash_primary)
                instanceof ForgotPasswordFragmentSubmit, 10000));
        assertEquals("dse01", server.store().rows("passwordResets").get(0).get("userId"));

        a.getFragmentManager().findFragmentById(R.id.layout_splash_primary).getView().findViewById(R.id.textLogin1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(a.getFragmentManager().findFragmentById(R.id.layout_splash_primary) instanceof LoginFragment);
    }

    /** Login tapped on the confirmation, then the app sent to the background before the screen changes: back in the app, the login screen shows. */
    @Test
    public void loginTappedJustBeforeLeavingTheAppShowsTheLoginOnReturn() throws Exception {
        ActivityController<ForgotPasswordActivity> c = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        ForgotPasswordActivity a = c.get();
        pump(100);
        View form = a.getFragmentManager().findFragmentById(R.id.layout_splash_primary).getView();
        ((EditText) form.findViewById(R.id.edit_text_username)).setText("dse01");
        ((EditText) form.findViewById(R.id.edit_text_email_id)).setText("dse01@example.com");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> a.getFragmentManager().findFragmentById(R.id.layout_splash_primary)
                instanceof ForgotPasswordFragmentSubmit, 10000));

        a.getFragmentManager().findFragmentById(R.id.layout_splash_primary).getView().findViewById(R.id.textLogin1).performClick();
        c.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        c.restart().resume();
        assertTrue(a.getFragmentManager().findFragmentById(R.id.layout_splash_primary) instanceof LoginFragment);
    }
}
