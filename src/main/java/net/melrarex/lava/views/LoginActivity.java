/*
 * Runs the sign-in screen: it checks the typed user id and password, posts them with device
 * details to the login endpoint, and on a success status stores the session settings and opens
 * either the OTP screen or the dashboard. loginRequest's callback parses the reply. When the reply
 * shows an unsigned acknowledgement for an lre user, the reply is parked in mStatus, mloginJsonObj
 * and mloginData. A consent dialog then collects a location, hitackApi submits it, and doLogin
 * runs afterwards with the parked values. Failed logins lower a stored attempt counter and, at
 * zero, schedule an alarm broadcast; a different user signing in makes clearAllDb wipe local
 * tables, Paper books, Room tables and sync preferences first.
 */
package net.melrarex.lava.views;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import io.paperdb.Paper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

import net.talrolor.commonutils.common.ManifestPermissionChecks;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.alcoc.ALCOCRequestStubs;
import net.melrarex.lava.alcoc.ALCOCResponseStubs;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.fragments.OtpActivity;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.network.LocationCaptureFused;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.receivers.AppSignatureHelper;
import net.melrarex.lava.receivers.LoginAlarmReceiver;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements LocationCaptureFused.LocationReady {

    /**
     * Ten seconds (10 * 1000 = 10000 ms) that showACKpopUP waits for a location fix before it
     * cancels the fetch.
     */
    public static final long LOCATION_TIME_OUT_IN_MILLIS = 10 * 1000;
    /**
     * Set to this activity in onCreate; the listeners and most methods read it, so it must be
     * assigned before any click can reach autenticateUser.
     */
    Context context;

    private EditText editUserName, editPassword;
    private Button btnLogin;
    private CheckBox cbShowPassword;
    private String validMsg = "";
    private String fragmentId;
    private String activityId;
    /**
     * These three hold the most recent login reply, written in onSuccess before the consent dialog
     * opens, so hitackApi's onPostExecute can hand the same values to doLogin later.
     */
    private String mStatus;
    private HashMap<String, String> mloginData;
    private JSONObject mloginJsonObj;


    /**
     * Set true in onLocationReady and read by the delayed runnable in showACKpopUP to decide
     * whether the location fetch should be cancelled; nothing in this class sets it back to false.
     */
    boolean isLocationFound;

    LinearLayout layoutLogin;
    /**
     * A single non-cancelable progress dialog, built once in onCreate and shown and dismissed
     * around the acknowledgement request in hitackApi.
     */
    ProgressDialog mDialog;

    TextView textForgotPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitle("Login");
        super.onCreate(savedInstanceState);

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);

        // Each time the screen is created, the stored cookie and auth key are blanked and
        // generate_auth_key is set to false, so the login request starts without values left from
        // an earlier session.
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.mobile_cookie), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.api_auth_key), "");
        PreferenceUtils.setBooleanPreference(this, getResources().getString(R.string.generate_auth_key), false);
        setContentView(R.layout.login_activity);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        try {
            setSupportActionBar(myToolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // These lines only write fixed configuration text and two string resources to the verbose
        // log; nothing reads them back.
        Log.v("BuildConfig", "BASE_URL:https://api.service.example/api/v1.0/");
        Log.v("BuildConfig", "BASE_URL_NEW:https://api.service.example/api/v1.0/");
        Log.v("BuildConfig", "IS_OTP_AUTH_REQ:true");
        Log.v("BuildConfig", "FORCE_UPDATE_CHECK:true");
        Log.v("BuildConfig", "authentication_flag:" + getString(R.string.authentication_flag));
        Log.v("BuildConfig", "url_base:" + getString(R.string.url_base));

        editUserName = findViewById(R.id.login_username);
        editPassword = findViewById(R.id.login_password);
        btnLogin = findViewById(R.id.btnSignIn);

        // Both steps sit in one try block because reading the line number can throw a
        // SecurityException without phone permission, and Log.d rejects a null message; either
        // failure is printed and onCreate goes on.
        try {
            AppSignatureHelper appSignaturesUtil = new AppSignatureHelper(LoginActivity.this);
            for (String signature : appSignaturesUtil.getAppSignatures()) {
                Log.d("%% Signatures : ", signature);
            }
            TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            String phoneNumber = phoneMgr.getLine1Number();
            Log.d("%% Number : ", phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        editUserName.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The guard stops recursion: setText fires this watcher again, but the second pass
                // already sees lower-case text and does nothing.
                if (!text.equals(text.toLowerCase())) {
                    String lowerCaseText = text.toLowerCase();
                    editUserName.setText(lowerCaseText);
                    int ln = editUserName.getText().toString().length();
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // rewritten text.
                    editUserName.setSelection(ln);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        /*
         * Show password checkbox is clicked
         */
        cbShowPassword = (CheckBox) findViewById(R.id.cb_show_password);
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type resets the cursor, so the selection is moved to the end
                // of the password each time the box is toggled.
                int len = editPassword.getText().toString().length();
                editPassword.setSelection(len);
            }
        });

        context = this;
        textForgotPassword = (TextView) findViewById(R.id.forgotPassword);
        textForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard from whichever view has focus before the attempt counters are
                // checked.
                imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Two stored counters gate the button: the value under the count key, which
                // doLogin sets from resend_attempt, and login_count, which each failed login
                // lowers; resource defaults apply when nothing is stored yet.
                int login_count = PreferenceUtils.getIntPreference(context, context.getResources().getString(R.string.count), Integer.parseInt(getResources().getString(R.string.count_default)));
                int generate_attempt = PreferenceUtils.getIntPreference(context, getResources().getString(R.string.login_count), Integer.parseInt(getResources().getString(R.string.login_count_default)));
                // Both must be above zero; for example login_count 0 after three failures shows
                // login_attempt_crossed and never calls the server.
                if (login_count > 0 && generate_attempt > 0) {
                    autenticateUser();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.login_attempt_crossed), Toast.LENGTH_LONG).show();
                    closeKeyboard(context, editUserName.getWindowToken());
                }
            }
        });

        /*
         * Checking the necessity of permissions in android marshmallow and above
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6 and later, runtime permissions are checked first and requested through
            // the helper if any are missing.
            ManifestPermissionChecks manifestPermissionChecks = new ManifestPermissionChecks();
            if (!manifestPermissionChecks.checkAllPermission(this)) {
                manifestPermissionChecks.requestPermission(this);

                // On Android 10 and later the fine and background location permissions are also
                // requested with code 123, which onRequestPermissionsResult passes straight to the
                // superclass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    }, 123);
                }
            }
        }

    }

    /*
    to close the soft keyboard after login button click
     */
    public static void closeKeyboard(Context c, IBinder windowToken) {
        // Static so it can be called with any context and token; flag 0 hides the keyboard with no
        // conditions.
        InputMethodManager mgr = (InputMethodManager) c.getSystemService(INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Return the consumer friendly device name
     */
    public String getDeviceName() {
        // When the model already begins with the manufacturer it is used alone, so "Acme" with
        // "Acme X1" gives "Acme X1", while "acme" with "Z5" gives "Acme Z5".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize(String s) {
        // Null or empty input gives an empty string; otherwise only the first character is
        // upper-cased and the rest is kept as is.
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

    /*
     * Method for getting service provider name
     */
    private String getSimName() {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the network operator name for the sim_name field of the login request; a null
        // result becomes an empty string so the map never holds null here.
        String carrierName = manager.getNetworkOperatorName();
        if (carrierName == null) {
            carrierName = "";
        }
        return carrierName;
    }

    /**
     * This method validate the user is able to login or not
     */
    protected void autenticateUser() {
        // Both fields must be non-empty before anything is sent; the emptiness check uses the raw
        // text, while the values put in the request are trimmed.
        String userName = editUserName.getText().toString();
        String password = editPassword.getText().toString();
        if (!userName.equalsIgnoreCase("") && !password.equalsIgnoreCase("")) {
            if (!userName.equalsIgnoreCase("")) {
                if (!password.equalsIgnoreCase("")) {
                    // Only when READ_PHONE_STATE is granted is the device id read and the request
                    // built; without the permission the method returns with no message.
                    if (Utilities.checkMultiplePermission(this, new String[]{android.Manifest.permission.READ_PHONE_STATE})) {
                        String imeiValue = Utilities.getDeviceID(this.context);
                        PreferenceUtils.setStringPreference(this.context, "imei", imeiValue);
                        // is_first_login defaults to "1" and is forced back to "1" whenever the
                        // typed id differs from the stored user_id, so a switch of user always
                        // reports a first login.
                        String isfirstLogin = PreferenceUtils.getStringDefaultPreference(this.context, getResources().getString(R.string.is_first_login), "1");

                        if (!userName.equals(PreferenceUtils.getStringPreference(this.context, getResources().getString(R.string.user_id)))) {
                            isfirstLogin = "1";
                            PreferenceUtils.setStringPreference(this.context, getResources().getString(R.string.is_first_login), "1");
                        }
                        if (NetworkUtil.isConnected(this)) {
                            try {
                                // Keys come from string resources, so the server field names can
                                // change in resources alone; values are the trimmed id and
                                // password plus device id, device name, carrier name and the
                                // first-login flag.
                                HashMap<String, String> loginData = new HashMap<String, String>();
                                loginData.put(getResources().getString(R.string.user_id), editUserName.getText().toString().trim());
                                loginData.put(getResources().getString(R.string.password), editPassword.getText().toString().trim());
                                loginData.put(getResources().getString(R.string.imei_no), imeiValue);
                                loginData.put(getResources().getString(R.string.device_name), getDeviceName());
                                loginData.put(getResources().getString(R.string.sim_name), getSimName());
                                loginData.put(getResources().getString(R.string.is_first_login), isfirstLogin);
                                // loginRequest only starts the asynchronous request; the outcome
                                // arrives later in its callback, and an exception thrown while
                                // building it is logged here.
                                loginRequest(loginData, this.context);
                            } catch (Exception e) {
                                Log.e("LoginFragmnet", e.getMessage());
                            }
                        } else {
                            Toast.makeText(this.context, getResources().getString(R.string.Internet_Msg), Toast.LENGTH_SHORT).show();
                            closeKeyboard(this.context, editUserName.getWindowToken());
                        }
                    }
                } else {
                    Toast.makeText(this.context, getResources().getString(R.string.blank_password), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.context, getResources().getString(R.string.blank_username), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Chooses the message when a field is empty: both empty or only the id empty shows
            // blank_username, and only the password empty shows blank_password.
            if (userName.length() == 0 && password.length() == 0) {
                Toast.makeText(this.context, getResources().getString(R.string.blank_username), Toast.LENGTH_SHORT).show();
            } else if (userName.length() > 0 && password.length() == 0) {
                Toast.makeText(this.context, getResources().getString(R.string.blank_password), Toast.LENGTH_SHORT).show();
            } else if (userName.length() == 0 && password.length() > 0) {
                Toast.makeText(this.context, getResources().getString(R.string.blank_username), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This method validate the user for offline login, if user is logged in once
     */
    private void offlineAuthentication(String userId, String password) {
        // Signs in without the network by comparing the typed id and password with the values
        // doLogin stored after the last successful online login; a match opens the dashboard and
        // clears this activity from the back stack.
        if (userId.equals(PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)))
                && password.equals(PreferenceUtils.getStringPreference(context, getResources().getString(R.string.password)))) {
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            // A mismatch lowers login_count by one and shows what is left; with 3 stored the toast
            // says 2 attempts remain, and reaching exactly 0 schedules the alarm.
            int attempt = PreferenceUtils.getIntPreference(this, getResources().getString(R.string.login_count), Integer.parseInt(context.getResources().getString(R.string.login_count_default)));
            PreferenceUtils.setIntPreference(this, context.getResources().getString(R.string.login_count), --attempt);
            if (attempt == 0) {
                alarmCall();
            }
            String msg = "Invalid UserId. Please re-try. You have remaining " + attempt + " attempts left.";
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            closeKeyboard(context, editUserName.getWindowToken());
        }
    }

    /**
     * @param result
     * @param msg    : It sets the result for validation
     */
    private void setValidateResult(boolean result, String msg) {
        // Shows the message only when the check failed; a passing result shows nothing.
        if (!result) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is the slide out animation for the login form
     */
    protected void exitAnimation() {
        Animation slide = AnimationUtils.loadAnimation(context, R.anim.slideout_bottom);
        layoutLogin.startAnimation(slide);
    }

    /**
     * This is the slide in animation for login form page
     */
    private void introAnimation() {
        Animation slide = AnimationUtils.loadAnimation(context, R.anim.slidein_bottom);
        layoutLogin.startAnimation(slide);
    }

    private void changeFragment(Fragment targetFragment) {
        // A null fragment is ignored; otherwise the login_frame container's content is replaced
        // under the tag "fragment".
        if (targetFragment != null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.login_frame, targetFragment, "fragment")
                    .commit();
        }
    }


    private void alarmCall() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent1 = new Intent(this, LoginAlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse the same PendingIntent, so
        // scheduling again replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        int mNum = PreferenceUtils.getIntPreference(context, context.getResources().
                getString(R.string.alarm_wakeup_login));
        // The delay in minutes comes from alarm_wakeup_login, which doLogin saves; a stored 0 or
        // no stored value falls back to 10 minutes.
        if (mNum == 0) {
            mNum = 10;
        }
        // The wall-clock alarm wakes the device; with mNum 10 it fires 1000 * 60 * 10 = 600000 ms
        // from now, and with mNum 5 after 300000 ms.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * mNum), pendingIntent);
    }

    private void loginRequest(final HashMap<String, String> loginData, final Context context) throws MalformedURLException {
        NetworkCallback callback;
        callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The whole reply must parse as a JSON object holding the response_status key,
                    // otherwise a JSONException leads to the server-error toast below.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString(context.getResources().getString(R.string.response_status));


                    // Kept on the activity before any branch so that the acknowledgement path,
                    // which finishes later in hitackApi, can still reach the reply and the sent
                    // data.
                    mStatus = status;
                    mloginData = loginData;
                    mloginJsonObj = jsonObject;

                    // A status equal to the response_status_false resource is the branch that
                    // proceeds to sign in; the status equal to response_status_true is the
                    // failed-credentials branch.
                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                        String TrueValue = "0";
                        String key_user_role = getResources().getString(R.string.user_role);
                        String isALCOCsigned = jsonObject.getString("isALCOCSigned");
                        String role_user = jsonObject.getString(key_user_role);

                        // Only when isALCOCSigned is exactly "0" and the role is "lre" in any case
                        // does the consent dialog appear; every other combination goes straight to
                        // doLogin.
                        if (isALCOCsigned.equals(TrueValue) && role_user.equalsIgnoreCase("lre")) {

                            showACKpopUP();
                        } else {
                            doLogin(status, jsonObject, loginData);
                        }

                    } else if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_true))) {
                        // Failed credentials lower login_count; for example 2 becomes 1 and the
                        // toast reports 1 attempt left, and the step that reaches 0 schedules the
                        // alarm.
                        int attempt = PreferenceUtils.getIntPreference(LoginActivity.this, getResources().getString(R.string.login_count), Integer.parseInt(context.getResources().getString(R.string.login_count_default)));
                        PreferenceUtils.setIntPreference(LoginActivity.this, context.getResources().getString(R.string.login_count), --attempt);
                        if (attempt == 0) {
                            alarmCall();
                        }
                        String msg = "Invalid Username/Password. Please re-try. You have remaining " + attempt + " attempts left.";
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        closeKeyboard(context, editUserName.getWindowToken());
                    } else {
                        // Any status matching neither resource value shows the generic login
                        // failure message and changes no counters.
                        Toast.makeText(context, getResources().getString(R.string.msg_login_failure), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parsing errors and any other exception thrown by this handler, including
                    // those from doLogin, end in the same retry toast and a log line.
                    Toast.makeText(context, getResources().getString(R.string.msg_server_error_n_try), Toast.LENGTH_SHORT).show();
                    Log.e("LoginFragment", e.getMessage());
                } catch (Exception e) {
                    Toast.makeText(context, getResources().getString(R.string.msg_server_error_n_try), Toast.LENGTH_SHORT).show();
                    Log.e("LoginFragment", e.getMessage());
                }
            }

            @Override
            public void onError(int error) {
                // Transport errors carry only an int code, which is not shown; the user just sees
                // the generic retry message.
                Toast.makeText(context, getResources().getString(R.string.msg_error_n_try), Toast.LENGTH_SHORT).show();
            }
        };

        try {
            // The request task receives the callback, the progress message text, the login map and
            // the AUTH_HEADER mode; how it sends them is decided by that class.
            HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(LoginActivity.this, callback, getResources().getString(R.string.progress_bar_msg), loginData, HttpRequestTaskWithProgressBarAndHeaders.AUTH_HEADER);
            // The endpoint is the trimmed url_base followed by the trimmed url_login, so stray
            // spaces in either resource do not end up in the address.
            String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_login).trim();
            // The thread-pool executor lets this task run alongside other AsyncTasks rather than
            // queueing behind them on the default serial executor.
            httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showACKpopUP() {
        // A title-less dialog that cannot be dismissed by back or an outside tap, so the agree
        // button is the only way past it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_ack_view);
        dialog.setCancelable(false);

        PaperButton btn = dialog.findViewById(R.id.bt_agreess);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing this activity as the LocationReady listener routes a fix to
                // onLocationReady, which then sends the acknowledgement.
                final LocationCaptureFused fused = new LocationCaptureFused(LoginActivity.this, false, LoginActivity.this);
                fused.setSettingAlert(false);
                fused.fetchLocation("");

                // Give up waiting for a location after the timeout
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 10000 ms after the click on the thread that posted it; if no fix
                        // has set isLocationFound by then, the fetch is cancelled.
                        if (!isLocationFound) {
                            fused.doLocationCancel();
                        }
                    }
                }, LOCATION_TIME_OUT_IN_MILLIS);
                // The dialog closes at once; the location fetch and the timeout carry on without
                // it.
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    @Override
    public void onLocationReady(Location location, String address) {
        // Marks success first so the pending timeout runnable skips cancelling the fetch.
        isLocationFound = true;
        ALCOCRequestStubs alcocRequestStubs = new ALCOCRequestStubs();
        alcocRequestStubs.setUserId(editUserName.getText().toString().trim());
        // Coordinates become strings by concatenation, for example 12.5 becomes "12.5"; a null
        // location sends "not available" for both fields instead.
        if (location != null) {
            alcocRequestStubs.setLat(location.getLatitude() + "");
            alcocRequestStubs.setLongitude(location.getLongitude() + "");
        } else {
            alcocRequestStubs.setLat("not available");
            alcocRequestStubs.setLongitude("not available");
        }
        alcocRequestStubs.setImei(Utilities.getDeviceID(this));
        // Always reports the acknowledgement as signed with "1", since this method is only reached
        // after the agree button.
        alcocRequestStubs.setSigned("1");
        hitackApi(alcocRequestStubs);
    }

    public void hitackApi(final ALCOCRequestStubs alcocRequestStubs) {
        // The progress dialog is shown before the network call and dismissed after it on the UI
        // thread, with the call itself on a pool thread.
        new AsyncTask<Void, ALCOCResponseStubs, ALCOCResponseStubs>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mDialog.show();
            }

            @Override
            protected ALCOCResponseStubs doInBackground(Void... voids) {
                ALCOCResponseStubs alcocResponseStubs = null;
                try {
                    // An IOException leaves the response null, which onPostExecute reports as a
                    // network error.
                    alcocResponseStubs = UserAgent.getInstance().sendALCOCInfo(alcocRequestStubs);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return alcocResponseStubs;
            }

            @Override
            protected void onPostExecute(ALCOCResponseStubs responseStubs) {
                super.onPostExecute(responseStubs);
                mDialog.dismiss();
                try {
                    if (responseStubs != null) {
                        // An errors value of exactly "false" means the acknowledgement was
                        // accepted, and login resumes with the reply parked by onSuccess; any
                        // other value shows the server's message.
                        if (responseStubs.getErrors().equals("false")) {
                            doLogin(mStatus, mloginJsonObj, mloginData);
                        } else {
                            Toast.makeText(LoginActivity.this, responseStubs.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "Some network error occured", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // doLogin can throw JSONException when the parked reply lacks a key it reads;
                    // that case shows the server-error toast.
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.msg_server_error_n_try), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public void doLogin(String status, JSONObject jsonObject, HashMap<String, String> loginData) throws JSONException {
        // Acts only on the response_status_false status; any other status passed in leaves
        // everything unchanged.
        if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

            String existingUserId = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id));
            String currentLoginUserId = editUserName.getText().toString().trim();

            // The comparison ignores case; when the stored id differs, all local data is wiped
            // before the new values are written, because clearAllDb blanks user_id and user_role
            // and would erase them if it ran afterwards.
            if (!existingUserId.equalsIgnoreCase(currentLoginUserId)) {
                this.clearAllDb();
            }


            PreferenceUtils.setStringPreference(context, getResources().getString(R.string.user_id), currentLoginUserId);
            // The trimmed id and password stored here are what offlineAuthentication compares
            // against later.
            PreferenceUtils.setStringPreference(context, getResources().getString(R.string.password), editPassword.getText().toString().trim());
            PreferenceUtils.setStringPreference(context, getResources().getString(R.string.imei_no), loginData.get(getResources().getString(R.string.imei_no)));
            PreferenceUtils.setStringPreference(context, getResources().getString(R.string.user_role), jsonObject.getString(getResources().getString(R.string.user_role)));

            // Each successful login resets the base-location approval flag to false.
            PreferenceUtils.setBooleanPreference(context, "is_base_location_approved", false);
            /*
            Set retailer code at login time as well
             */

            if (jsonObject.getString(getResources().getString(R.string.user_role)).toLowerCase().equalsIgnoreCase(getResources().getString(R.string.role_rtr).toLowerCase())) {
                PreferenceUtils.setStringPreference(context, getResources().getString(R.string.retailer_code), currentLoginUserId);
            }

            // Each setting below follows one rule: a non-blank server value is parsed and stored,
            // otherwise the resource default is used; a missing key throws JSONException, and a
            // non-numeric value fails in Integer.parseInt.
            if (!StringUtils.isBlank(jsonObject.getString(getResources().getString(R.string.waiting_time))))
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.waiting_time), Integer.parseInt(jsonObject.getString(getResources().getString(R.string.waiting_time))));
            else
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.waiting_time), Integer.parseInt(getResources().getString(R.string.waiting_time_default)));

            if (!StringUtils.isBlank(jsonObject.getString(getResources().getString(R.string.resend_attempt)))) {
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.resend_attempt), Integer.parseInt(jsonObject.getString(getResources().getString(R.string.resend_attempt))));
                // The same resend value also refills the count key, one of the two counters that
                // the login button requires to be above zero.
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.count), Integer.parseInt(jsonObject.getString(getResources().getString(R.string.resend_attempt))));
            } else {
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.resend_attempt), Integer.parseInt(getResources().getString(R.string.resend_attempt_defalut)));
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.count), Integer.parseInt(getResources().getString(R.string.resend_attempt_defalut)));
            }

            if (!StringUtils.isBlank(jsonObject.getString(getResources().getString(R.string.login_attempt)))) {
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.login_attempt), Integer.parseInt(jsonObject.getString(getResources().getString(R.string.login_attempt))));
                // login_count is refilled from the server's login_attempt, so a success after
                // failures restores the full allowance, for example back to 3 from 1.
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.login_count), Integer.parseInt(jsonObject.getString(getResources().getString(R.string.login_attempt))));
            } else {
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.login_attempt), Integer.parseInt(getResources().getString(R.string.login_attempt_default)));
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.login_count), Integer.parseInt(getResources().getString(R.string.login_attempt_default)));
            }
            // Delays in minutes for alarm wake-ups; the login value is what alarmCall reads when
            // the attempts run out.
            if (!StringUtils.isBlank(jsonObject.getString(getResources().getString(R.string.alarm_wakeup_login))))
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.alarm_wakeup_login), Integer.parseInt(jsonObject.getString(getResources().getString(R.string.alarm_wakeup_login))));
            else
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.alarm_wakeup_login), Integer.parseInt(getResources().getString(R.string.alarm_wakeup_login_default)));

            if (!StringUtils.isBlank(jsonObject.getString(getResources().getString(R.string.alarm_wakeup_otp))))
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.alarm_wakeup_otp), Integer.parseInt(jsonObject.getString(getResources().getString(R.string.alarm_wakeup_otp))));
            else
                PreferenceUtils.setIntPreference(context, getResources().getString(R.string.alarm_wakeup_otp), Integer.parseInt(getResources().getString(R.string.alarm_wakeup_otp_default)));

            PreferenceUtils.getStringDefaultPreference(context, getResources().getString(R.string.is_first_login), "1");
            // When the authentication_flag resource is "true" the user goes on to the OTP screen
            // without being marked logged in; otherwise is_logged_in is set here and the dashboard
            // opens directly.
            if (getResources().getString(R.string.authentication_flag).equalsIgnoreCase("true")) {
                Intent intent = new Intent(this, OtpActivity.class);
                startActivity(intent);
                finish();
            } else {
                PreferenceUtils.setStringPreference(this, getResources().getString(R.string.is_logged_in), "true");
                Intent intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * Wipes data left by the previous user: SQLite tables through DatabaseManager, Paper books and
     * keys, Room tables, then a long list of preference resets; a new local table, book or sync
     * key must be added here to be cleared on a user switch.
     */
    protected void clearAllDb() {
        try {
            DatabaseManager databaseManager = DatabaseManager.getInstance(this);

            // Each call passes no selection, asking DatabaseManager to delete the table's rows;
            // the tables themselves stay in place.
            databaseManager.delete("retailer_stockmaster_temp_schema", null, null);
            databaseManager.delete("visit_log", null, null);
            databaseManager.delete("pricedrop_protection", null, null);
            databaseManager.delete("scheme_info", null, null);
            databaseManager.delete("infocommunicationlog", null, null);
            databaseManager.delete("imei_details", null, null);
            databaseManager.delete("model_details_one", null, null);
            databaseManager.delete("location_mapping_table", null, null);
            databaseManager.delete("Pricedrop_status_table", null, null);
            databaseManager.delete("report_account_statement_schema", null, null);
            databaseManager.delete("scheme_target", null, null);
            databaseManager.delete("scheme_slabs", null, null);
            databaseManager.delete("returns_details_table", null, null);
            databaseManager.delete("return_model_details_table", null, null);
            databaseManager.delete("return_imei_details_table", null, null);
            databaseManager.delete("capture_physical_stock", null, null);
            databaseManager.delete("capture_physical_stock_material", null, null);
            databaseManager.delete("capture_physical_stock_imei", null, null);
            databaseManager.delete("lre_attendance", null, null);
            databaseManager.delete("lre_view_target_vs_achievement_table", null, null);
            databaseManager.delete("earning_from_lava", null, null);
            databaseManager.delete("earning_payout_details", null, null);
            databaseManager.delete("earning_mop_details", null, null);
            databaseManager.delete("report_view_target_vs_achievement", null, null);
            databaseManager.delete("stock_liquidation", null, null);
            databaseManager.delete("stock_liquidation_temp", null, null);
            databaseManager.delete("stock_liquidation_support", null, null);
            databaseManager.delete("capture_opening_stock_schema", null, null);
            databaseManager.delete("order_details", null, null);
            databaseManager.delete("outstanding_ageing_schema", null, null);

            databaseManager.delete("sales_status_table", null, null);
            databaseManager.delete("sales_status_details_table", null, null);
            databaseManager.delete("delivery_ready_stockmaster_schema", null, null);
            databaseManager.delete("stock_suggested_details_schema", null, null);

            databaseManager.delete("downloaded_files", null, null);
            databaseManager.delete("view_lre_quiz_table", null, null);
            databaseManager.delete("market_support_table", null, null);
            databaseManager.delete("ro_buget", null, null);
            databaseManager.delete("Pricedrop_imei_status_table", null, null);
            databaseManager.delete("product_catalogue_table", null, null);
            databaseManager.delete("tertiary_scheme_status_table", null, null);

            databaseManager.delete("log_in_schema", null, null);
            databaseManager.delete("beatplan_table", null, null);
            databaseManager.delete("feature", null, null);
            databaseManager.delete("retailer_details_table", null, null);
            databaseManager.delete("my_profile", null, null);
            databaseManager.delete("material_master", null, null);
            databaseManager.delete("sc_details_table", null, null);
            databaseManager.delete("Checklist_log_table", null, null);
            databaseManager.delete("asset_capture_table", null, null);
            databaseManager.delete("beatplan_punchout_reason", null, null);
            databaseManager.delete("device_details_table", null, null);
            databaseManager.delete("stock_capture_table", null, null);
            databaseManager.delete("material_stock_capture", null, null);
            databaseManager.delete("location_capture", null, null);
            databaseManager.delete("punch_in", null, null);
            databaseManager.delete("attendance_table", null, null);
            databaseManager.delete("apply_leave_table", null, null);
            databaseManager.delete("quiz", null, null);
            databaseManager.delete("quiz_question", null, null);
            databaseManager.delete("quiz_options", null, null);

            databaseManager.delete("scheme_info", null, null);
            databaseManager.delete("price_drop_schema", null, null);
            databaseManager.delete("price_list", null, null);
            databaseManager.delete("Process_and_policy", null, null);
            databaseManager.delete("training", null, null);
            databaseManager.delete("message_from_lava", null, null);
            databaseManager.delete("order_details", null, null);
            databaseManager.delete("my_tertiary", null, null);
            databaseManager.delete("my_tertiary_punch", null, null);
            databaseManager.delete("call_log_table", null, null);
            databaseManager.delete("slabs", null, null);
            databaseManager.delete("asset_location_table", null, null);
            databaseManager.delete("payment_list", null, null);
            databaseManager.delete("asset_status_table", null, null);
            databaseManager.delete("calllog_dropdown", null, null);


            databaseManager.delete("retailer_stockmaster_schema", null, null);


            // Whole Paper books are destroyed here, removing every key they hold.
            Paper.book(PaperDbKeys.BOOK_LAST_SELECTED_DSE).destroy();
            Paper.book(PaperDbKeys.LRE_EXIST).destroy();
            Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).destroy();
            Paper.book(PaperDbKeys.KNOW_YOUR_RETAILER_SERVICE_LRE).destroy();
            Paper.book(PaperDbKeys.DB_BRAND_NAME).destroy();
            Paper.book(PaperDbKeys.DB_ACTIVE_REF_IDS).destroy();

            // In the default book and the RU-capture book only these keys are removed, so other
            // entries there survive.
            Paper.book().delete(PaperDbKeys.ARO_LIST);
            Paper.book().delete(PaperDbKeys.KEY_SELECTED_RETAILER);
            Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).delete(PaperDbKeys.KEY_RU_CAPTURE_NEW);
            Paper.book(PaperDbKeys.DB_CALL_LOG_DRAFTS).destroy();
            Paper.book(PaperDbKeys.NOTIFICATION_BOOK).destroy();

            // Room deletions run on a pool thread, while get() makes the calling thread wait until
            // all eleven DAO calls finish before the preference resets run.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    DataBaseBuilder.getInstance().posmOrderDAO().deleteAllEntries();
                    DataBaseBuilder.getInstance().materialDao().deleteAllEntries();
                    DataBaseBuilder.getInstance().lastThreeFeedbackDAO().deleteAllVisitDetails();
                    DataBaseBuilder.getInstance().lastThreeFeedbackDAO().deleteAllVisit();
                    DataBaseBuilder.getInstance().placementNormDAO().deleteAllEntries();
                    DataBaseBuilder.getInstance().knowYourRetailerDAO().deleteAllRecords();
                    DataBaseBuilder.getInstance().feedbackDAO().deleteAllFeedbackIfSyncedToServer();
                    DataBaseBuilder.getInstance().feedbackDAO().deleteAllIndividualFeedback();
                    DataBaseBuilder.getInstance().assetPlacementDAO().deleteAllEntries();
                    DataBaseBuilder.getInstance().retailerDAO().deleteAllRecords();
                    DataBaseBuilder.getInstance().shelfBillBookDAO().deleteAllRecord();
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        } catch (Exception e) {
            // Any exception stops the rest of the deletions in the try block, but the preference
            // resets below still run because they sit outside it.
            e.printStackTrace();
        }
        // The whole private preferences file is emptied; commit writes it synchronously before the
        // keys below are reset one by one.
        getApplicationContext().getSharedPreferences("MyLavaPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        PreferenceUtils.setBooleanPreference(this, getResources().getString(R.string.master_is_already_done), false);
        // Blanking user_id here is why doLogin calls this before storing the new user's id.
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.user_id), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.user_otp), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.user_role), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_sync_date_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.quiz_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.status_quiz_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.info_comm_scheme_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.info_comm_price_drop_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.info_comm_product_list_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.info_comm_process_policy_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.info_comm_message_lava_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.info_comm_training_sync_time), "");

        // Unlike the sync times blanked around it, the offset restarts at "0" and the again flag
        // at "false".
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_sync_offset), "0");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_sync_again_flag), "false");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.payment_list_sync_time), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_retailer_stock_sync_time), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.lre_attendance_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.lre_attendance_sync_time_ui), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.lre_view_targetvs_achievement_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.lre_view_targetvs_achievement_sync_time_ui), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.sales_status_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.sales_status_sync_time_ui), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.report_view_target_achievement_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.report_view_target_achievement_sync_time_ui), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.outstanding_ageing_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.outstanding_ageing_sync_time_ui), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.earning_from_lava_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.earning_from_lava_sync_time_ui), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.account_statement_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.account_statement_sync_time_ui), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.price_drop_claim_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.price_drop_claim_sync_time_ui), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.stockid), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.lre_quiz_sync_time), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.tag_config_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_my_profile_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.material_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_beatplan_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_retailer_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_service_center_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_config_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.tag_profile_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.tag_ref_data_sync_time), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.asset_location_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.asset_status_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.call_log_sync_time), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.app_config_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_retailer_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.retailer_sync_time), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_slab_details_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_retailer_stock_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_material_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.tag_beatplan_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.tag_service_center_sync_time), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.tag_market_support_criteria_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.tag_robudget_sync_time), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.tag_prod_cat_sync_time), "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.master_retailer_suggested_quantity_sync_time), "");
        PreferenceUtils.setStringPreference(this, "readyStockMasterSyncTime", "");
        PreferenceUtils.setStringPreference(this, "dbrSyncTime", "");

        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.change_password_from_dt), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.change_password_to_dt), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.auto_logout_from_dt), "");
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.auto_logout_to_dt), "");


        // The sync-again markers for each master data set are blanked, so none is carried over to
        // the new user.
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_slab_details_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_feature_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_list_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_material_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_beat_plan_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_service_center_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_stock_sync_again), "");

        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_ready_stock_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_suggested_qty_sync_again), "");

        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_brand_model_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_product_catalogue_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_ro_budget_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_market_support_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_app_config_sync_again), "");

        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_asset_location_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_asset_status_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_call_log_sync_again), "");

        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_my_profile_sync_again), "");
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_reference_data_sync_again), "");


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled here; code 123 from onCreate and every other code go to
        // the superclass.
        switch (requestCode) {
            case 101:
                // For one or two permissions, a denied first permission with no rationale to show,
                // as after the user chose not to be asked again, produces a hint to allow it in
                // app settings.
                if (permissions.length == 1 || permissions.length == 2) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                        if (!showRationale) {
                            Toast.makeText(this, "Allow permissions from app settings.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            default:
                // Unhandled codes get the framework's default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
