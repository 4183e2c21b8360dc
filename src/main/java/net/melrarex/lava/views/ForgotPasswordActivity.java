package net.melrarex.lava.views;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.ForgotPasswordFragment;

/**
 * Opened by the login screen's "Forgot password": hosts ForgotPasswordFragment in
 * layout_splash_primary, where it hands on to ForgotPasswordFragmentSubmit.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.layout_splash_primary);
        setContentView(frame);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.layout_splash_primary, new ForgotPasswordFragment(), "ForgotPasswordFragment").commit();
        }
    }
}
