package net.melrarex.lava.views;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.LoginFragment;

/**
 * Opened from a push notification while logged out: hosts the login screen in
 * layout_splash_primary, where LoginFragment, OtpFragment and ForgotPasswordFragment replace each
 * other.
 */
public class SplashNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.layout_splash_primary);
        setContentView(frame);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.layout_splash_primary, new LoginFragment(), "LoginFragment").commit();
        }
    }
}
