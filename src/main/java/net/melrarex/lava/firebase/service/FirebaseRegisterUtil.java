/*
 * Registers the device with the app's backend. register gathers several values into a map: the
 * stored user id, role and OTP, the Firebase token kept in this class's own preference file, the
 * IMEI, and the device model and maker. post then form-encodes that map and sends it to the base
 * URL joined with the register path. setStringPreference and getStringPreference share the private
 * "firebasepref" file, so the token must be saved through setStringPreference before register
 * runs, or an empty token is sent. register does its network I/O synchronously on the calling
 * thread.
 */
package net.melrarex.lava.firebase.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;

@SuppressWarnings("deprecation")
public class FirebaseRegisterUtil {

    private static final String TAG = "Notification:Register";
    /**
     * Intent extra keys; MyFirebaseMessagingService puts the module name, module id and the parsed
     * DTO under these.
     */
    public static final String GCM_MODULE_TAG = "moduleName";
    public static final String GCM_MODULE_ID = "moduleId";
    public static final String GCM_INFO_COMM_KEY = "InfoFrag";
    /**
     * Data-payload key whose value MyFirebaseMessagingService parses as JSON.
     */
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Name of the private preferences file read and written by both preference helpers below.
     */
    private static final String TOKEN_PREF_VALUE = "firebasepref";

    /**
     * Register this device in the server.
     *
     * @param context the application's context.
     * @throws IOException propagated from POST.
     */

    public static void register(final Context context) throws IOException {
        String role = PreferenceUtils.getStringPreference(context, context.getString(R.string.user_role));
        String user_id = PreferenceUtils.getStringPreference(context, context.getString(R.string.user_id));
        String otp = PreferenceUtils.getStringPreference(context, context.getString(R.string.user_otp));
        // This key must match MyFirebaseInstanceIDService.KEY_TOKEN_FIRE_BASE, under which the
        // token is saved; a token never saved reads as "".
        String refreshedToken = FirebaseRegisterUtil.getStringPreference(context, "firebasetoken");

        // imei starts empty; any exception from the lookup, such as a SecurityException without
        // phone-state permission, is printed and imei stays "".
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String modelName = Build.MODEL;
        String manufactureName = Build.MANUFACTURER;

        // Most field names come from string resources; if two of them resolve to the same text,
        // the later put replaces the earlier value.
        Map<String, String> map = new HashMap<String, String>();
        map.put(context.getResources().getString(R.string.user_id), user_id);
        map.put(context.getResources().getString(R.string.user_role), role);
        map.put(context.getResources().getString(R.string.user_otp), otp);
        map.put("deviceName", modelName);
        map.put("deviceMan", manufactureName);
        map.put(context.getResources().getString(R.string.gcm_device_id), refreshedToken);
        map.put(context.getResources().getString(R.string.gcm_sender_id), "<FIREBASE_SENDER_ID>");
        map.put(context.getResources().getString(R.string.imei_no), imei);

        // Both parts are trimmed before joining, so stray whitespace in either resource stays out
        // of the URL; " base/ " and "reg " give "base/reg".
        String serverUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_register_token).trim();
        // Only the key names are logged, not the values.
        Log.d("Notification:Register", "Notification Req " + map.keySet().toString());
        // Any IOException from post, including a non-200 status, reaches the caller.
        post(serverUrl, map);
    }

    /**
     * Issue a POST request to the server.
     *
     * @param endpoint POST address.
     * @param params   request parameters.
     * @throws IOException propagated from POST.
     */
    private static void post(String endpoint, Map<String, String> params) throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            // Rethrown as an unchecked IllegalArgumentException, so it passes through callers that
            // catch only IOException.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Keys and values are URL-encoded as UTF-8. Field order follows HashMap iteration, so
            // it is not fixed. A null value appends the text "null". Example: {a=1, b=2} gives
            // "a=1&b=2".
            bodyBuilder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v("GCM Android Example", "Posting to " + url);
        // After URL encoding the body holds only ASCII, so its byte count equals its character
        // count whatever the default charset.
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("URL", "> " + url);
            conn = (HttpURLConnection) url.openConnection();
            // Output must be enabled before getOutputStream, or the request body cannot be
            // written.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming sends the body unbuffered and requires exactly bytes.length
            // bytes to be written.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes such as 201 or 204, becomes an
            // IOException; a 500 gives "Post failed with error code 500".
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
            if (status == 200)
                Log.d(TAG, "Status code for Registration " + status);
        } finally {
            // Runs on success and on failure; conn is null only if openConnection threw.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a
     * later getStringPreference in the same process already sees the value.
     */
    public static void setStringPreference(Context context, String prefName, String prefValue) {
        SharedPreferences.Editor pref = context.getSharedPreferences(TOKEN_PREF_VALUE, context.MODE_PRIVATE).edit();
        pref.putString(prefName, prefValue);
        pref.apply();
    }

    /**
     * Returns "" when the key was never stored.
     */
    public static String getStringPreference(Context context, String prefName) {
        SharedPreferences pref = context.getSharedPreferences(TOKEN_PREF_VALUE, context.MODE_PRIVATE);
        String prefValue = pref.getString(prefName, "");
        return prefValue;
    }
}
