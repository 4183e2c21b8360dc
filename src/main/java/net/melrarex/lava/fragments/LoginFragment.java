/*
 * Runs the login screen. It checks that username and password are non-empty, then sends them with
 * the device ID, device name and network operator name to the login URL through a progress-bar
 * HTTP task. If the response status matches response_status_false, it stores the credentials,
 * role, sender ID and several server-supplied limits and alarm intervals in preferences, then
 * replaces itself with OtpFragment. If it matches response_status_true, it lowers the stored login
 * counter and, when that reaches zero, schedules LoginAlarmReceiver. The login button only starts
 * a request while both the stored resend count and login count are above zero. context is assigned
 * in onCreateView, and every listener and helper reads it, so they depend on the view having been
 * created.
 */
package net.melrarex.lava.fragments;

import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.FloatingEditText;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.receivers.LoginAlarmReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment contains the view of the login screen.
 */
public class LoginFragment extends Fragment {

    private FloatingEditText editUserName;
    private FloatingEditText editPassword;
    private PaperButton btnLogin;
    /**
     * Target of both the slide-in and slide-out animations.
     */
    LinearLayout layoutLogin;
    LinearLayout textForgotPassword;
    /**
     * Scratch holder for the latest validation message. Each branch overwrites it before passing
     * it to setValidateResult.
     */
    private String validMsg = "";
    private String fragmentId;
    private String activityId;

    /**
     * The host activity, captured in onCreateView, and used for resources, system services, toasts
     * and animations.
     */
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewSignup = inflater.inflate(R.layout.fragment_login, container, false);
        context = getActivity();

        Utilities.setTrackingInfo("LoginFragment", "");

        layoutLogin = (LinearLayout) viewSignup.findViewById(R.id.layout_login);

        editUserName = (FloatingEditText) viewSignup.findViewById(R.id.edit_text_username);
        editPassword = (FloatingEditText) viewSignup.findViewById(R.id.edit_text_password);
        btnLogin = (PaperButton) viewSignup.findViewById(R.id.btn_signup);
        textForgotPassword = (LinearLayout) viewSignup.findViewById(R.id.textForgotPassword);


        // Plays the slide-out first, then waits 500 ms before replacing the fragment, so the
        // animation is visible before the swap.
        textForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAnimation();
                Utilities.setTrackingInfo("LoginFragment", "Forgot Password");
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            changeFragment(new ForgotPasswordFragment());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("LoginFragment", "Login");
                // Both counters fall back to their resource defaults when unset. A counter stored
                // as 0, as happens after the last failed attempt, blocks the request and shows
                // msg_try instead.
                int resendCount = PreferenceUtils.getIntPreference(getActivity(), context.getResources().getString(R.string.count), Integer.parseInt(context.getResources().getString(R.string.count_default)));
                int loginCount = PreferenceUtils.getIntPreference(getActivity(), context.getResources().getString(R.string.login_count), Integer.parseInt(context.getResources().getString(R.string.login_count_default)));

                if (resendCount > 0 && loginCount > 0) {
                    autenticateUser();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.msg_try), Toast.LENGTH_SHORT).show();
                }
            }
        });
        introAnimation();


        return viewSignup;
    }

    public String getDeviceName() {

        // Example: manufacturer "maker" with model "maker M1" returns "Maker M1", because the
        // model already starts with the manufacturer. Model "M1" returns "Maker M1" with the
        // manufacturer prefixed.
        String manufacturer = Build.MANUFACTURER;

        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {

            return capitalize(model);

        } else {

            return capitalize(manufacturer) + " " + model;

        }

    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged, so "maker" becomes
     * "Maker", a string already starting in capitals is returned as is, and null or empty becomes
     * "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private String getSimName() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the current network operator's display name, which is sent as the sim_name
        // field.
        return manager.getNetworkOperatorName();
    }
    /**
     * Function to validate the input and send the login request to the server.
     */
    protected void autenticateUser() {

        String userName = editUserName.getText().toString();
        String password = editPassword.getText().toString();
        String deviceID = Utilities.getDeviceID(context);

        // Emptiness is judged on the untrimmed text, but the values sent are trimmed, so
        // whitespace-only input passes here and goes out as an empty string.
        if ((!userName.equalsIgnoreCase("")) && (!password.equalsIgnoreCase(""))) {
            if (!userName.equalsIgnoreCase("")) {
                if (!password.equalsIgnoreCase("")) {
                    if (NetworkUtil.isConnected(getActivity())) {
                        try {
                            HashMap<String, String> loginData = new HashMap<>();
                            // Map keys come from string resources, so the server field names are
                            // defined there rather than in code.
                            loginData.put(getResources().getString(R.string.user_id), editUserName.getText().toString().trim());
                            loginData.put(getResources().getString(R.string.password), editPassword.getText().toString().trim());
                            loginData.put(getResources().getString(R.string.imei_no), deviceID);
                            loginData.put(getResources().getString(R.string.device_name), getDeviceName());
                            loginData.put(getResources().getString(R.string.sim_name), getSimName());

                            // The request runs asynchronously and this method returns at once. The
                            // outcome is handled only in the callback inside loginRequest.
                            loginRequest(loginData, context);

                        } catch (Exception e) {
                            Log.e("LoginFragmnet", e.getMessage());
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.Internet_Msg), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    validMsg = getResources().getString(R.string.blank_password);
                    editPassword.setTypeface(null, Typeface.NORMAL);
                    editPassword.setValidateResult(false, validMsg);
                }

            } else {
                // if userName is blank
                validMsg = getResources().getString(R.string.blank_username);
                editUserName.setValidateResult(false, validMsg);
            }

            // if userName and password both are blank.
        } else if ((userName.length() == 0) && (password.length() == 0)) {
            validMsg = getResources().getString(R.string.blank_username);
            editUserName.setValidateResult(false, validMsg);
            validMsg = getResources().getString(R.string.blank_password);
            // The typeface is reset to normal before the error is shown on the password field, in
            // every branch that flags it.
            editPassword.setTypeface(null, Typeface.NORMAL);
            editPassword.setValidateResult(false, validMsg);
        } else if ((userName.length() > 0) && (password.length() == 0)) {
            validMsg = getResources().getString(R.string.blank_password);
            editPassword.setTypeface(null, Typeface.NORMAL);
            editPassword.setValidateResult(false, validMsg);
        } else if ((userName.length() == 0) && (password.length() > 0)) {
            validMsg = getResources().getString(R.string.blank_username);
            editUserName.setValidateResult(false, validMsg);
        }

    }

    /**
     * fucnion to activate exit animation
     */
    protected void exitAnimation() {

        Animation slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slideout_bottom);
        layoutLogin.startAnimation(slideOutAnimation);
    }

    /**
     * animation when screen appear
     */
    private void introAnimation() {

        Animation slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slidein_bottom);
        layoutLogin.startAnimation(slideInAnimation);
    }

    /**
     * @param fragment method to set fragment change
     */
    private void changeFragment(Fragment fragment) {
        if (fragment != null) {

            // This class extends the framework android.app.Fragment, so the framework
            // FragmentManager is used, and the target container must be in the host activity's
            // layout.
            FragmentManager fragmentManager = getFragmentManager();
            // replace removes whatever sits in layout_splash_primary, including this fragment.
            // Nothing is added to the back stack, so Back cannot return to the login screen.
            fragmentManager.beginTransaction()
                    .replace(R.id.layout_splash_primary, fragment, "fragment")
                    .commit();
        }
    }

    /**
     * function to set alarm call on certain time interval
     */
    private void alarmCall() {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), LoginAlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time, so a
        // new set() replaces any earlier pending login alarm rather than adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int alarmwakupTm = PreferenceUtils.getIntPreference(getActivity(), context.getResources().getString(R.string.alarm_wakeup_login));
        // The stored value is in minutes and is converted to milliseconds, so 5 becomes 5 * 60 *
        // 1000 = 300000 ms from now.
        alarmwakupTm = alarmwakupTm * 60 * 1000;
        // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmwakupTm, pendingIntent);
    }

    /**
     * Function to send POST request -Login Request to server
     *
     * @param data    HashMap that contains the login data
     * @param context Which context is to be used.
     * @throws MalformedURLException
     */
    private void loginRequest(final HashMap<String, String> data, final Context context) throws MalformedURLException {


        // The callback runs after the request completes. It reads the edit fields at that moment
        // rather than the sent map, so it stores whatever the fields hold by then.
        NetworkCallback networkCallback = new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jRslt = new JSONObject(result);
                    // A missing key makes getString throw a JSONException. That is caught below
                    // and logged, so none of the later preferences are written and no navigation
                    // happens.
                    String responseStatus = jRslt.getString(context.getResources().getString(R.string.response_status));

                    if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                        PreferenceUtils.setStringPreference(context, getResources().getString(R.string.user_id), editUserName.getText().toString().trim());
                        PreferenceUtils.setStringPreference(context, getResources().getString(R.string.password), editPassword.getText().toString().trim());
                        // The stored device ID is taken from the sent map, so it matches exactly
                        // what the server received.
                        PreferenceUtils.setStringPreference(context, getResources().getString(R.string.imei_no), data.get(getResources().getString(R.string.imei_no)));
                        PreferenceUtils.setStringPreference(context, getResources().getString(R.string.user_role), jRslt.getString(getActivity().getResources().getString(R.string.user_role)));
                        PreferenceUtils.setStringPreference(context, getResources().getString(R.string.sender_id), jRslt.getString(getActivity().getResources().getString(R.string.sender_id)));


                        // Each numeric setting below follows the same rule: an empty string in the
                        // response falls back to the matching default resource. A non-numeric
                        // value makes Integer.parseInt throw a NumberFormatException, which the
                        // JSONException handler does not catch.
                        if (!jRslt.getString(getActivity().getResources().getString(R.string.waiting_time)).equals("")) {
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.waiting_time), Integer.parseInt(jRslt.getString(getActivity().getResources().getString(R.string.waiting_time))));

                        } else {
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.waiting_time), Integer.parseInt(getResources().getString(R.string.waiting_time_default)));

                        }
                        if (!jRslt.getString(getActivity().getResources().getString(R.string.resend_attempt)).equals("")) {
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.resend_attempt), Integer.parseInt(jRslt.getString(getActivity().getResources().getString(R.string.resend_attempt))));
                            // The server's resend limit also resets the running resend counter
                            // that the login button checks.
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.count), Integer.parseInt(jRslt.getString(getActivity().getResources().getString(R.string.resend_attempt))));
                        } else {
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.resend_attempt), Integer.parseInt(getResources().getString(R.string.resend_attempt_defalut)));
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.count), Integer.parseInt(getResources().getString(R.string.resend_attempt_defalut)));
                        }

                        if (!jRslt.getString(getActivity().getResources().getString(R.string.login_attempt)).equals("")) {
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.login_attempt), Integer.parseInt(jRslt.getString(getActivity().getResources().getString(R.string.login_attempt))));
                            // Likewise the login limit resets the running login counter, undoing
                            // earlier decrements from the other status branch.
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.login_count), Integer.parseInt(jRslt.getString(getActivity().getResources().getString(R.string.login_attempt))));
                        } else {
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.login_attempt), Integer.parseInt(getResources().getString(R.string.login_attempt_default)));
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.login_count), Integer.parseInt(getResources().getString(R.string.login_attempt_default)));
                        }


                        if (!jRslt.getString(getActivity().getResources().getString(R.string.alarm_wakeup_login)).equals("")) {
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.alarm_wakeup_login), Integer.parseInt(jRslt.getString(getActivity().getResources().getString(R.string.alarm_wakeup_login))));
                        } else {
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.alarm_wakeup_login), Integer.parseInt(getResources().getString(R.string.alarm_wakeup_login_default)));
                        }

                        if (!jRslt.getString(getActivity().getResources().getString(R.string.alarm_wakeup_otp)).equals("")) {
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.alarm_wakeup_otp), Integer.parseInt(jRslt.getString(getActivity().getResources().getString(R.string.alarm_wakeup_otp))));
                        } else {
                            PreferenceUtils.setIntPreference(context, getResources().getString(R.string.alarm_wakeup_otp), Integer.parseInt(getResources().getString(R.string.alarm_wakeup_otp_default)));
                        }

                        final Handler handler = new Handler();

                        // The swap to OtpFragment is delayed 100 ms on the handler of the thread
                        // running the callback.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    changeFragment(new OtpFragment());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 100);
                    } else if (responseStatus.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        // Example: a stored count of 3 becomes 2 and no alarm is set. A stored
                        // count of 1 becomes 0, alarmCall schedules the receiver, and the button
                        // then refuses further attempts until the counter is reset.
                        int loginCount = PreferenceUtils.getIntPreference(getActivity(), context.getResources().getString(R.string.login_count), Integer.parseInt(context.getResources().getString(R.string.login_count_default)));
                        PreferenceUtils.setIntPreference(getActivity(), context.getResources().getString(R.string.login_count), loginCount - 1);
                        if (loginCount - 1 == 0) {

                            alarmCall();
                        }
                        String responsemsg = jRslt.getString(getResources().getString(R.string.response_msg));
                        Toast.makeText(context, responsemsg, Toast.LENGTH_SHORT).show();


                    } else {
                        // Any status matching neither resource shows a generic failure toast and
                        // changes no stored state.
                        Toast.makeText(context, getResources().getString(R.string.msg_login_failure), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Log.e("LoginFragment", e.getMessage());
                }


            }

            @Override
            public void onError(int error) {

                // Every error code is treated the same, with a single retry toast.
                Toast.makeText(context, getResources().getString(R.string.msg_error_n_try), Toast.LENGTH_SHORT).show();
            }
        };

        final HttpRequestTaskWithProgressBarAndHeaders loginRequest = new HttpRequestTaskWithProgressBarAndHeaders(
                getActivity(),
                networkCallback,
                getResources().getString(R.string.progress_bar_msg),
                data, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER
        );

        // Base and path are trimmed separately before joining, so stray whitespace in either
        // resource does not end up inside the URL.
        final String loginURL = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_login).trim();
        // Runs on the shared thread pool so the login does not wait behind other AsyncTasks on the
        // serial executor.
        loginRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginURL);
    }

}
