package net.melrarex.lava;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.melrarex.lava.locationtracker.stubs.BaseLocationResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.views.LoginActivity;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls on the server that are not tied to one screen: the push registration, the forced logout
 * of a user the server no longer accepts, the app-version check and the base-location check of ZM
 * and DM users.
 */
public final class ServerUtilities {

    private static final String TAG = "ServerUtilities";
    private static final String BASE_LOCATION_APPROVED = "is_base_location_approved";

    /** Implemented by the screen that reacts to the server's update notice. */
    public interface NotifyToUpdate {
        void update();
    }

    private ServerUtilities() {
    }

    /**
     * Sends the push registration id of this device to the server (url_register_token), for the
     * logged-in user. Blocks: call it off the main thread.
     */
    public static void register(Context context, String regId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put(context.getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getString(R.string.user_id)));
        params.put(context.getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getString(R.string.user_role)));
        params.put(context.getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getString(R.string.user_otp)));
        params.put(GCMConstants.GCM_SEND_ID, regId);
        String url = context.getString(R.string.url_base).trim() + context.getString(R.string.url_register_token).trim();
        try {
            post(url, params);
        } catch (IOException e) {
            Log.e(TAG, "Registration not sent: " + e.getMessage());
        }
    }

    /** Forgets the registration id kept on this device. */
    public static void unregister(Context context, String regId) {
        if (regId != null && regId.equals(PreferenceUtils.getStringPreference(context, GCMConstants.GCM_REG_ID))) {
            PreferenceUtils.setStringPreference(context, GCMConstants.GCM_REG_ID, "");
        }
    }

    /** Posts the form and returns the response body. */
    private static String post(String endpoint, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Post failed with error code " + connection.getResponseCode());
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Ends the session of a user the server no longer accepts: the login, cookie and auth key are
     * cleared, notifications removed and the login screen opened on a new task.
     */
    public static void logoutInActiveUser(Context context) {
        PreferenceUtils.setStringPreference(context, context.getString(R.string.mobile_cookie), "");
        PreferenceUtils.setStringPreference(context, context.getString(R.string.api_auth_key), "");
        PreferenceUtils.setBooleanPreference(context, context.getString(R.string.generate_auth_key), false);
        PreferenceUtils.setStringPreference(context, context.getString(R.string.is_logged_in), "false");
        Intent login = new Intent(context, LoginActivity.class);
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(login);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Asks the server (url_check_app_version) for the version code it requires. When this app's
     * version code is lower, the activity gets the update notice.
     */
    public static void checkAppVersion(final Activity activity) {
        final Context context = activity.getApplicationContext();
        final Map<String, String> params = new LinkedHashMap<>();
        params.put(context.getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getString(R.string.user_id)));
        params.put(context.getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getString(R.string.user_role)));
        params.put(context.getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getString(R.string.user_otp)));
        params.put("versionCode", String.valueOf(BuildConfig.VERSION_CODE));
        final String url = context.getString(R.string.url_base).trim() + context.getString(R.string.url_check_app_version).trim();
        new NetworkSource<String>() {
            @Override
            public void onBeforeRequest(String message) {
            }

            @Override
            public String doWebRequest(UserAgent userAgent) throws IOException {
                return post(url, params);
            }

            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject output = new JSONObject(response).getJSONObject("output");
                    if (BuildConfig.VERSION_CODE < output.getLong("minVersionCode")) {
                        ((NotifyToUpdate) activity).update();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Version check not read: " + e.getMessage());
                }
            }

            @Override
            public void onResponseFailed(Exception exception) {
                Log.e(TAG, "Version check failed: " + exception.getMessage());
            }

            @Override
            public void onAfterRequestCompletes() {
            }
        }.execute();
    }

    /**
     * Asks the server whether the user's base location is captured and approved. Once it is, the
     * approval is stored and the check stops; until then the user is told what is missing.
     */
    public static void checkAppBaseLocation(final Activity activity) {
        final Context context = activity.getApplicationContext();
        final String userId = PreferenceUtils.getStringPreference(context, context.getString(R.string.user_id));
        final String role = PreferenceUtils.getStringPreference(context, context.getString(R.string.user_role));
        new NetworkSource<BaseLocationResponse>() {
            @Override
            public void onBeforeRequest(String message) {
            }

            @Override
            public BaseLocationResponse doWebRequest(UserAgent userAgent) throws IOException {
                return userAgent.getIfLocationCaptured(userId, role);
            }

            @Override
            public void onResponseSuccess(BaseLocationResponse response) {
                if (!"false".equalsIgnoreCase(response.getError()) || response.getData() == null) {
                    return;
                }
                BaseLocationResponse.BaseLocationData data = response.getData();
                if (!"true".equalsIgnoreCase(data.getLocation_captured())) {
                    Utilities.showLongToast(context, "Please capture your base location.");
                } else if ("approved".equalsIgnoreCase(data.getStatus())) {
                    PreferenceUtils.setBooleanPreference(context, BASE_LOCATION_APPROVED, true);
                } else {
                    Utilities.showLongToast(context, "Your base location is " + data.getStatus() + ".");
                }
            }

            @Override
            public void onResponseFailed(Exception exception) {
                Log.e(TAG, "Base location check failed: " + exception.getMessage());
            }

            @Override
            public void onAfterRequestCompletes() {
            }
        }.execute();
    }
}
