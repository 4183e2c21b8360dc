/*
 * Waits for a one-time password after login: it shows a progress state, arms a timeout that
 * switches to an error state, lets the user resend the login request a limited number of times,
 * and verifies an OTP taken from an incoming SMS. The SMS receiver and the verification code are
 * static, so they reach the current screen only through the static view fields and context that
 * onCreateView sets and onDestroyView clears. The shared waiting flag decides whether the timeout
 * still shows its failure message. Resending sets the flag, while a failed verification or an
 * exhausted resend count clears it. A successful verification stores login preferences, opens the
 * dashboard and finishes the hosting activity.
 */
package net.melrarex.lava.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.receivers.AlarmReceiver;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment class for waiting otp.
 */
public class OtpFragment extends Fragment {
    /**
     * Static so the static verification callback can finish the hosting activity; it is null once
     * the owning view has been destroyed.
     */
    static Context activityContext;
    /**
     * These three views are static so setOtpReceived, which the SMS receiver calls without any
     * fragment reference, can update the screen; the static callbacks check waitingOtp for null
     * before touching any of the three.
     */
    private static TextView waitingOtp;
    private static ImageView retryButton;
    private static ProgressBar progressBar;
    private String fragmentId;
    private String activityId;
    private TextView resendOtp;
    /**
     * Shared by every instance: true while a reply is expected, so the delayed timeout runnable
     * shows its failure message only if no result has arrived.
     */
    static boolean waiting = true;
    Handler handler;
    Runnable run;
    Context context;
    public String otpReceived;
    BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waiting_for_otp_new, container, false);
        resendOtp = (TextView) view.findViewById(R.id.text_resend_otp);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        retryButton = (ImageView) view.findViewById(R.id.retry);
        retryButton.setVisibility(View.GONE);
        waitingOtp = (TextView) view.findViewById(R.id.text_waiting_otp);

        activityContext = getActivity();
        context = getActivity();
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                waiting = true;
                onResendClick();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waiting = true;
                onResendClick();
            }
        });
        // The handler is created on the thread running onCreateView, the main thread, so the
        // timeout runnable can touch views directly.
        handler = new Handler();
        run = new Runnable() {
            @Override
            public void run() {
                try {
                    if (waiting) {
                        // Reached only after the full timeout has passed; errorReceivingOtp also
                        // removes this runnable, so the error state is not applied twice.
                        errorReceivingOtp(context, getResources().getString(R.string.failed_otp));
                    }
                } catch (Exception e) {
                    Log.e("OtpFragment", e.getMessage());
                }
            }
        };
        // The stored waiting time is in minutes; for example a value of 2 gives 2*60*1000 = 120000
        // ms before the runnable fires.
        int timeout = PreferenceUtils.getIntPreference(context, this.context.getResources().getString(R.string.waiting_time)) * 60 * 1000;
        handler.postDelayed(run, timeout);
        return view;
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Because the view fields are static and shared, a newer OtpFragment, such as one created
        // by changeFragment, may already own them; they are cleared only if they still point at
        // this fragment's own view.
        if (view != null && waitingOtp == view.findViewById(R.id.text_waiting_otp)) {
            activityContext = null;
            waitingOtp = null;
            retryButton = null;
            progressBar = null;
        }
        super.onDestroyView();
    }
    /**
     * Called when the user taps on Resend OTP.
     */
    protected void onResendClick() {
        // Rebuilds the login body from the stored credentials and the device details, then spends
        // one resend from the stored count.
        HashMap<String, String> bodyData = new HashMap<String, String>();
        bodyData.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
        bodyData.put(getResources().getString(R.string.password), PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.password)));
        bodyData.put(getResources().getString(R.string.imei_no), Utilities.getDeviceID(getActivity()));
        bodyData.put(getResources().getString(R.string.device_name), Utilities.getDeviceName());
        bodyData.put(getResources().getString(R.string.sim_name), Utilities.getSimName(context));
        try {
            // count holds the resends left. With a count of 2, one tap sends a request and stores
            // 1; the next tap sends again, stores 0 and also schedules the alarm; any later tap
            // takes the else branch and shows the try-again message without sending a request.
            int i = PreferenceUtils.getIntPreference(getActivity(), context.getResources().getString(R.string.count));
            if (i > 0) {
                waiting = true;
                loginRequest(bodyData, getActivity().getApplicationContext());

                // The decremented count is stored before the response arrives, so a failed request
                // still uses up an attempt.
                PreferenceUtils.setIntPreference(getActivity(), context.getResources().getString(R.string.count), --i);
                if (i == 0) {
                    alarmCall();
                }
            } else {
                errorReceivingOtp(getActivity(), getResources().getString(R.string.msg_try));
                waiting = false;
            }

        } catch (MalformedURLException e) {
            Log.e("OtpFragment", e.getMessage());
        }

    }


    //Schedules AlarmReceiver after the configured wake-up delay.
    private void alarmCall() {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(),
                0, intent, PendingIntent
                        .FLAG_UPDATE_CURRENT);
        // alarm_wakeup_otp is in minutes; RTC_WAKEUP fires at wall-clock now plus that delay and
        // wakes the device if it is asleep. Request code 0 with FLAG_UPDATE_CURRENT yields the
        // same PendingIntent each time, so a later set replaces the earlier alarm.
        int time = PreferenceUtils.getIntPreference(getActivity(), context.getResources().getString(R.string.alarm_wakeup_otp)) * 60 * 1000;

        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pendingIntent);

    }

    /**
     * Switches to the error state: it hides the progress bar, shows retry, shows the message and
     * cancels the pending timeout. It relies on the static view fields, so it must run while this
     * fragment's view exists.
     */
    protected void errorReceivingOtp(Context context, String error) {
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        waitingOtp.setText(error);
        waitingOtp.setTextColor(context.getResources().getColor(R.color.theme_color));
        handler.removeCallbacks(run);
    }

    /**
     * Posts the login body to url_base plus url_login on the thread-pool executor, so more than
     * one request can be in flight if the user taps repeatedly.
     */
    public void loginRequest(HashMap<String, String> bodyData, final Context context) throws MalformedURLException {
        final NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject mJson = null;
                    mJson = new JSONObject(string);
                    String responseStatus = mJson.getString(context.getResources().getString(R.string.response_status));
                    // A status equal to response_status_false replaces this fragment with a fresh
                    // OtpFragment, which restarts the wait and the timeout. response_status_true
                    // shows the server's message, and any other value shows a generic failure
                    // toast.
                    if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                        Fragment fragment = new OtpFragment();
                        changeFragment(fragment);

                    } else if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                        String message = mJson.getString(context.getResources().getString(R.string.response_msg));
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.msg_login_failure), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("OtpFragment", e.getMessage());
                }
            }

            @Override
            public void onError(int errorCode) {
                Toast.makeText(context, context.getResources().getString(R.string.msg_error_n_try), Toast.LENGTH_SHORT).show();
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(
                getActivity(), networkCallback,
                getResources().getString(R.string.progress_bar_msg),
                bodyData, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        final String url = getResources().getString(R.string.url_base).trim()
                + getResources().getString(R.string.url_login).trim();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private void changeFragment(Fragment fragment) {
        // getFragmentManager returns null once the fragment is detached, which can happen before
        // the asynchronous login reply arrives; in that case the replace is skipped.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().replace(R.id.layout_splash_primary, fragment, "fragment").commit();
        }
    }


    //Method call for otp receiver class
    public static void setOtpReceived(String otp, Context context) {
        // Works without a live fragment: it updates the label only if a view is still registered,
        // then sends the OTP for checking.
        if (waitingOtp != null) {
            waitingOtp.setText(context.getResources().getString(R.string.validating_otp));
        }
        HashMap<String, String> bodyData = new HashMap<String, String>();
        bodyData.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        bodyData.put(context.getResources().getString(R.string.user_otp), otp);
        otpVerificationRequest(context, bodyData);

    }

    /**
     * Posts the user id and the OTP to url_base plus url_otp_check; every screen update goes
     * through the static fields because no fragment instance is passed in.
     */
    private static void otpVerificationRequest(final Context context, final HashMap<String, String> bodyData) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject mJson = new JSONObject(string);
                    String responseStatus = mJson.getString(context.getResources().getString(R.string.response_status));
                    // On this path a status equal to response_status_false is the accepted case.
                    // The code marks the user logged in, stores the OTP and starts the dashboard
                    // with FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs. It then
                    // finishes the waiting activity if one is still registered.
                    if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.is_logged_in), "true");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.user_otp), bodyData.get(context.getResources().getString(R.string.user_otp)));
                        Intent intent1 = new Intent(context, DashboardActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        if (activityContext != null) {
                            ((Activity)activityContext).finish();
                        }
                    }else if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                        String message = mJson.getString(context.getResources().getString(R.string.response_msg));
                        // Clearing waiting stops the timeout from overwriting the server's
                        // message; progressBar and retryButton are set and cleared together with
                        // waitingOtp, so checking waitingOtp covers all three.
                        waiting = false;
                        if (waitingOtp != null) {
                            progressBar.setVisibility(View.GONE);
                            retryButton.setVisibility(View.VISIBLE);
                            waitingOtp.setTextColor(context.getResources().getColor(R.color.theme_color));
                            waitingOtp.setText(message);
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.msg_login_failure), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("OtpFragment", e.getMessage());
                }
            }


            @Override
            public void onError(int errorCode) {
                // A network error ends the wait the same way a rejected OTP does, leaving retry
                // visible so the user can resend.
                waiting = false;
                if (waitingOtp != null) {
                    progressBar.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                    waitingOtp.setTextColor(context.getResources().getColor(R.color.theme_color));
                    waitingOtp.setText(context.getResources().getString(R.string.msg_error_n_try));
                }
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(
                context, networkCallback,
                context.getResources().getString(R.string.progress_bar_msg),
                bodyData, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = context.getResources().getString(R.string.url_base).trim()
                + context.getResources().getString(R.string.url_otp_check).trim();
        Log.d("otp url", "" + url);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

    }

    /**
     * Listens for SMS broadcasts and passes the OTP word of a matching message to setOtpReceived.
     */
    public static class OtpReciever extends BroadcastReceiver {
        private boolean flag = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Log.d("otp", bundle.toString());
                // Each PDU part is parsed, but message keeps only the last part's body, because
                // each pass of the loop overwrites it.
                Object[] pdus = (Object[]) bundle.get("pdus");
                final SmsMessage[] messages = new SmsMessage[pdus.length];
                String message = "";
                for (int i = 0; i < pdus.length; i++) {
                    byte[] pdu = (byte[]) pdus[i];
                    messages[i] = SmsMessage.createFromPdu(pdu);
                    messages[i].getOriginatingAddress();
                    message = messages[i].getMessageBody();
                }
                // Splitting on single spaces makes arr[3] the fourth word; for a body such as "w0
                // w1 w2 4821 ..." it is 4821. A body with fewer than four words throws inside the
                // try below, and the exception is only logged.
                String arr[] = message.split(" ");
                //Checks if message contains intended words
                if (message.contains("LAVA app login.")) {
                    // flag is set only here, and nothing in this class clears it.
                    flag = true;
                }
                if (flag) {
                    try {
                        setOtpReceived(arr[3],context);//arr[3] is the otp.
                    } catch (Exception e) {
                        Log.e("OtpFragment", e.getMessage());
                    }
                }
            }
        }
    }
}
