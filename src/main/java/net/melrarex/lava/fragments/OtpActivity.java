/*
 * Runs a one-time-password screen. It starts the Play services SMS Retriever, listens for its
 * broadcasts while resumed, and gives up after a stored number of minutes. The nested receiver
 * takes the code out of a matching message and passes it to the static setOtpReceived, which posts
 * it for verification and opens the dashboard on the expected status. Static view fields and the
 * static waiting flag are shared between the instance and the static callbacks, so onCreate must
 * assign them before any broadcast or response arrives. Resends repeat the stored login request,
 * spend one stored attempt each, and schedule an alarm when the attempts run out.
 */
package net.melrarex.lava.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.net.MalformedURLException;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.BaseActivity;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.receivers.AlarmReceiver;
import net.melrarex.lava.views.DashboardActivity;
import net.melrarex.lava.views.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpActivity extends BaseActivity {
    Context context;
    /**
     * True while a code is expected. setOtpReceived acts only while it is true and clears it
     * first, so a second broadcast cannot start a second verification; the timeout and error paths
     * clear it too.
     */
    public static boolean waiting = true;
    /**
     * Static so that the static verification callbacks can update the screen; they hold the views
     * assigned by the latest onCreate or watingForOTP.
     */
    private static TextView waitingOtp;
    private static ProgressBar pbar;
    private static ImageView retry;
    private static LinearLayout resendLayout;
    private TextView resendOtp;
    Handler handler;
    Runnable run;
    public String otpReceived;
    /**
     * Set in watingForOTP; the static verification callback finishes the activity through it after
     * starting the dashboard.
     */
    static Context context1;
    private String fragmentId;
    private String activityId;
    /**
     * One receiver per instance: onResume registers it and onPause unregisters it.
     */
    MySMSBroadcastReceiver receiver = new MySMSBroadcastReceiver();
    private IntentFilter mIntentFilter;


    private GoogleApiClient CredentialsApiClient;
    private String KEY_IS_RESOLVING = "is_resolving";
    private int RC_HINT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitle("OTP Verification");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_for_otp);
        waitingOtp = findViewById(R.id.text_waiting_otp1);
        setToolBar((Toolbar) findViewById(R.id.my_toolbar));
        resendLayout = findViewById(R.id.resend_layout);
        resendOtp = findViewById(R.id.text_resend_otp1);
        pbar = findViewById(R.id.progressBarOTP);
        resendLayout.setVisibility(View.GONE);
        // Reset here because the static flag may still be false from an earlier instance of the
        // screen.
        waiting = true;
        // Arms the timeout before the retriever starts listening.
        watingForOTP();
        // The retriever listens for one matching SMS and reports it as an SMS_RETRIEVED broadcast,
        // which the registered receiver handles.
        Task<Void> task = SmsRetriever.getClient(OtpActivity.this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(OtpActivity.this, "On Success..", Toast.LENGTH_LONG);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getApplicationContext(), "On Fail", Toast.LENGTH_LONG);

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Puts the screen back into its waiting state, wires resend and retry, and re-arms the
     * timeout. It runs from onCreate, and again when a resend response carries the false status
     * string.
     */
    private void watingForOTP() {
        resendLayout.setVisibility(View.GONE);
        int color = getResources().getColor(R.color.theme_color);
        pbar.setVisibility(View.VISIBLE);
        retry = (ImageView) findViewById(R.id.retry1);
        retry.setVisibility(View.GONE);
        waitingOtp.setText(getResources().getString(R.string.waiting_otp));
        // The context fields are assigned here rather than in onCreate, so onResume, onPause and
        // onBackPressed depend on this method having run first.
        context1 = this;
        context = this;
        // The resend layout and the retry icon do the same thing: restore the waiting state, then
        // call onResendClick.
        resendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                waiting = true;
                pbar.setVisibility(View.VISIBLE);
                retry = (ImageView) findViewById(R.id.retry1);
                retry.setVisibility(View.GONE);
                waitingOtp.setText(getResources().getString(R.string.waiting_otp));
                onResendClick();
                resendLayout.setVisibility(View.GONE);

            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                waiting = true;
                pbar.setVisibility(View.VISIBLE);
                retry = (ImageView) findViewById(R.id.retry1);
                retry.setVisibility(View.GONE);
                waitingOtp.setText(getResources().getString(R.string.waiting_otp));
                onResendClick();
                resendLayout.setVisibility(View.GONE);

            }
        });
        // Removes any pending timeout before replacing the handler, so that a repeated call leaves
        // only one timer.
        if (handler != null) {
            handler.removeCallbacks(run);
        }
        handler = new Handler();
        run = new Runnable() {
            @Override
            public void run() {
                try {
                    // Reports a timeout only if no code has been taken yet; setOtpReceived clears
                    // waiting, which silences this runnable.
                    if (waiting) {
                        errorReceivingOtp(context, OtpActivity.this.getResources().getString(R.string.failed_otp));
                    }
                } catch (Exception e) {
                    Log.e("OtpFragment", e.getMessage());

                }
            }
        };
        // The preference is in minutes. For example, 2 gives 120 seconds and a delay of 120000 ms.
        int seconds = PreferenceUtils.getIntPreference(context, context.getResources().getString(R.string.waiting_time)) * 60;
        int delay = seconds * 1000;
        handler.postDelayed(run, delay);
    }

    /**
     * Asks the server to send a new code by repeating the login request, limited by a stored count
     * of remaining attempts.
     */
    protected void onResendClick() {

        // Defaults to "1" when the preference is unset.
        String is_first_login = PreferenceUtils.getStringDefaultPreference(context, getResources().getString(R.string.is_first_login), "1");
        if (NetworkUtil.isConnected(context)) {
            final HashMap<String, String> logInData = new HashMap<>();
            logInData.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(this, this.getResources().getString(R.string.user_id)));
            logInData.put(getResources().getString(R.string.password), PreferenceUtils.getStringPreference(this, getResources().getString(R.string.password)));
            logInData.put(getResources().getString(R.string.imei_no), PreferenceUtils.getStringPreference(this, "imei"));
            logInData.put(getResources().getString(R.string.device_name), Utilities.getDeviceName());
            logInData.put(getResources().getString(R.string.sim_name), Utilities.getSimName(context));
            logInData.put(getResources().getString(R.string.is_first_login), is_first_login);
            try {

                // With a stored count of 1, the request is sent, 0 is stored and the alarm is
                // scheduled; the next click takes the else branch.
                int i = PreferenceUtils.getIntPreference(OtpActivity.this, context.getResources().getString(R.string.count));
                if (i > 0) {

                    waiting = true;
                    loginRequest(logInData, OtpActivity.this);
                    // The pre-decrement stores one less than the value that was read, and the
                    // following check then sees the new value.
                    PreferenceUtils.setIntPreference(OtpActivity.this, context.getResources().getString(R.string.count), --i);
                    if (i == 0) {
                        alarmCall();
                    }
                } else {
                    // No attempts are left, so the screen shows the limit message and stays out of
                    // the waiting state.
                    errorReceivingOtp(OtpActivity.this, getResources().getString(R.string.login_attempt_crossed));
                    waiting = false;
                }
            } catch (MalformedURLException e) {
                Log.e("OtpFragment", e.getMessage());
            }
        } else {
            // Offline, only a toast is shown and no attempt is spent.
            Toast.makeText(context, getResources().getString(R.string.Internet_Msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Schedules a one-shot wake-up alarm for AlarmReceiver at now plus the stored number of
     * minutes; for example, 30 adds 1800000 ms. Request code 0 with FLAG_UPDATE_CURRENT reuses the
     * same pending intent, so a later call reschedules it instead of adding a second one.
     */
    private void alarmCall() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(OtpActivity.this, AlarmReceiver.class);

        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(OtpActivity.this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        int waitingItme = PreferenceUtils.getIntPreference(OtpActivity.this, getResources().getString(R.string.alarm_wakeup_otp));

        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000 * waitingItme, alarmPendingIntent);

    }

    /**
     * Switches to the failed state: hides the spinner, shows the resend controls with the message,
     * and cancels the pending timeout so it cannot fire afterwards.
     */
    protected void errorReceivingOtp(Context context, String errMsg) {

        waiting = false;
        pbar.setVisibility(View.GONE);
        resendLayout.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        waitingOtp.setText(errMsg);
        int color = getResources().getColor(R.color.theme_color);
        waitingOtp.setTextColor(color);
        handler.removeCallbacks(run);
    }

    /**
     * Clears the stored cookie and auth key and resets the generate flag, then posts the login
     * data with the auth header. A response whose status equals the false string counts as a new
     * code sent, and the wait restarts.
     */
    private void loginRequest(HashMap<String, String> logInData, final Context context) throws MalformedURLException {
        PreferenceUtils.setStringPreference(OtpActivity.this, getResources().getString(R.string.mobile_cookie), "");
        PreferenceUtils.setStringPreference(OtpActivity.this, getResources().getString(R.string.api_auth_key), "");
        PreferenceUtils.setBooleanPreference(OtpActivity.this, getResources().getString(R.string.generate_auth_key), false);
        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {

                try {
                    Log.i("\n Resend Login response : \n ", response);

                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when the key is absent, which lands in the
                    // server-error toast below.
                    String responseStatus = jsonObject.getString(context.getResources().getString(R.string.response_status));
                    if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                        // Restarts the waiting UI and the timeout for the newly requested code.
                        watingForOTP();
                    } else if (responseStatus.equalsIgnoreCase(OtpActivity.this.getResources().getString(R.string.response_status_true))) {
                        String responseMsg = jsonObject.getString(OtpActivity.this.getResources().getString(R.string.response_msg));
                        Toast.makeText(context, responseMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, OtpActivity.this.getResources().getString(R.string.msg_login_failure), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(context, OtpActivity.this.getResources().getString(R.string.msg_server_error_n_try), Toast.LENGTH_SHORT).show();
                    Log.e("LoginFragment", e.getMessage());
                } catch (Exception e) {
                    Toast.makeText(context, OtpActivity.this.getResources().getString(R.string.msg_server_error_n_try), Toast.LENGTH_SHORT).show();
                    Log.e("LoginFragment", e.getMessage());
                }

            }

            @Override
            public void onError(int responseCode) {
                Toast.makeText(context, OtpActivity.this.getResources().getString(R.string.msg_error_n_try), Toast.LENGTH_SHORT).show();
            }
        };

        // Running on the thread-pool executor lets this task run alongside other AsyncTasks
        // instead of queuing behind them on the default serial executor.
        HttpRequestTaskWithProgressBarAndHeaders progressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(OtpActivity.this, callback, this.getResources().getString(R.string.progress_bar_msg), logInData, false, HttpRequestTaskWithProgressBarAndHeaders.AUTH_HEADER);
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_login).trim();
        progressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Static entry point used by the receiver. It does nothing once waiting is false, for example
     * after the timeout or while an earlier code is being checked. It also stores the code under
     * the "otp" key before sending it.
     */
    public static void setOtpReceived(String otp, Context context) {
        if (waiting) {
            waiting = false;
            waitingOtp.setText(context.getResources().getString(R.string.validating_otp));
            HashMap<String, String> otpData = new HashMap<>();
            otpData.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            otpData.put(context.getResources().getString(R.string.user_otp), otp);
            PreferenceUtils.setStringPreference(context, "otp", otp);
            otpVerificationRequest(context, otpData);

        }
    }

    /**
     * Posts the user id and the code with the basic header to the base URL plus the OTP-check
     * path, and acts on the response status.
     */
    private static void otpVerificationRequest(final Context context, HashMap<String, String> otpData) {

        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("OTP Verification : ", response);
                    String responseStatus = jsonObject.getString(context.getResources().getString(R.string.response_status));
                    // Here the false status string is the accepted case: the code marks the user
                    // as logged in, stores the code and the OTP-login flag, opens the dashboard in
                    // a new task with the stack above it cleared, and finishes this activity
                    // through context1.
                    if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                        waiting = false;
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.is_logged_in), "true");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.user_otp), otpData.get(context.getResources().getString(R.string.user_otp)));
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.otp_login), "true");
                        Intent myIntent = new Intent(context, DashboardActivity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(myIntent);
                        ((Activity) OtpActivity.context1).finish();
                    } else if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                        // A true status string carries a server message, which replaces the
                        // waiting text while the retry controls are shown.
                        String responseMsg = jsonObject.getString(context.getResources().getString(R.string.response_msg));
                        waiting = false;
                        pbar.setVisibility(View.GONE);
                        retry.setVisibility(View.VISIBLE);
                        int color = context.getResources().getColor(R.color.theme_color);
                        resendLayout.setVisibility(View.VISIBLE);
                        waitingOtp.setTextColor(color);
                        waitingOtp.setText(responseMsg);
                    } else {
                        // Any other status is treated as a failed verification; waiting stays
                        // false, so a later broadcast is ignored until a resend sets it again.
                        Toast.makeText(context, context.getResources().getString(R.string.msg_otp_failure), Toast.LENGTH_SHORT).show();
                        showRetryControls();
                    }

                } catch (JSONException e) {
                    Log.e("OtpFragment", e.getMessage());
                    Toast.makeText(context, context.getResources().getString(R.string.msg_server_error_n_try), Toast.LENGTH_SHORT).show();
                    showRetryControls();
                }
            }

            @Override
            public void onError(int responseCode) {
                Toast.makeText(context, context.getResources().getString(R.string.msg_server_error_n_try), Toast.LENGTH_SHORT).show();
                showRetryControls();
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders progressBarAndHeaders =
                new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context.getResources().getString(R.string.progress_bar_msg), otpData, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_otp_check).trim();
        progressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    public void onBackPressed() {


        // Uses the context field, so it relies on watingForOTP having run during onCreate. Yes
        // returns to the login screen and finishes; No only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.warning_msg_back));
        builder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent myIntent = new Intent(OtpActivity.this, LoginActivity.class);
                startActivity(myIntent);
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws when the receiver is not registered, for example if
            // registration failed in onResume, so the exception is caught here.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so that the runnable does not touch the views after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(run);
        }
    }

    /**
     * Shows only the retry controls; it changes neither the message text nor the waiting flag.
     */
    private static void showRetryControls() {
        pbar.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        resendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            IntentFilter filter = new IntentFilter();
            // Matches the action that onReceive checks, SmsRetriever.SMS_RETRIEVED_ACTION.
            filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            // Passing SmsRetriever.SEND_PERMISSION means only a sender holding that permission can
            // deliver this broadcast to the receiver.
            context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static nested class with no reference to the activity, so it reaches the screen only through
     * the static setOtpReceived.
     */
    public static class MySMSBroadcastReceiver extends BroadcastReceiver {
        /**
         * Set by the first message that contains the marker phrase, and it stays set for the life
         * of this receiver instance, so later messages are parsed even without the phrase.
         */
        private boolean flag = false;
        /**
         * While this is null the check below is false, and every matching code is forwarded to
         * setOtpReceived.
         */
        private String IS_LOGGED_IN;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                // Status codes other than SUCCESS and TIMEOUT are ignored.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        if (message != null) {

                            // The one-time code is the fifth word of the login SMS
                            String[] array = message.split(" ");
                            // The split uses single spaces, so in "a b c d 123456 e" the fifth
                            // token, array[4], is "123456".
                            if (message.contains("LAVA app login.")) {
                                flag = true;
                            }
                            if (flag) {
                                try {
                                    if (IS_LOGGED_IN != null && IS_LOGGED_IN.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                                    } else {
                                        // A message with fewer than five tokens throws
                                        // ArrayIndexOutOfBoundsException here, which the catch
                                        // below logs.
                                        setOtpReceived(array[4], context);
                                    }
                                } catch (Exception e) {
                                    Log.e("OtpFragment", "" + e.getMessage());
                                }
                            }
                        }

                        break;
                    case CommonStatusCodes.TIMEOUT:
                        // The retriever stopped listening without a message. This is only logged;
                        // the activity's own timer handles the UI.
                        Log.d("SMS ****", "timed out (5 minutes)");
                        break;
                }
            }
        }
    }
}
