package net.melrarex.lava.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;

/**
 * Confirmation screen shown by ForgotPasswordFragment after the server accepts a reset request;
 * its only action leads back to login.
 */
public class ForgotPasswordFragmentSubmit extends Fragment {

    private String activityId;
    private String fragmentId;
    Context context;
    LinearLayout forgotPasswordSubmit;
    LinearLayout textLogin;

    public ForgotPasswordFragmentSubmit() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        // The fragment is attached by onCreate, so getActivity() is non-null here.
        activityId = getActivity().getClass().getSimpleName();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password_submit, container, false);
        context =  getActivity();
        Utilities.setTrackingInfo("ForgotPasswordFragmentSubmit", "");
        textLogin = rootView.findViewById(R.id.textLogin1);
        forgotPasswordSubmit = rootView.findViewById(R.id.layout_forgot_password_submit);
        
        textLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAnimation();
                Utilities.setTrackingInfo("ForgotPasswordFragmentSubmit", "Login");
                // The 500 ms delay lets the slide-out animation run before the login fragment
                // replaces this one. After a back press in that time the screen is gone and nothing is replaced.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        showLoginFragment();
                    }
                }, 500);

            }
        });

        introAnimation();
        return rootView;
    }
    /**
     * No back-stack entry is added, so back from the login screen does not return here. It may run
     * after the app has gone to the background, so the state may already be saved.
     */
    protected void showLoginFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        Fragment fragmentLogin = new LoginFragment();
        fragmentTransaction.replace(R.id.layout_splash_primary, fragmentLogin,
                "LoginFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void exitAnimation() {
        Animation slideDown = AnimationUtils.loadAnimation(context,
                R.anim.slideout_bottom);
        forgotPasswordSubmit.startAnimation(slideDown);
    }

    private void introAnimation() {
        Animation slideUp = AnimationUtils.loadAnimation(context,
                R.anim.slidein_bottom);
        forgotPasswordSubmit.startAnimation(slideUp);
    }




}
