/*
 * Runs one HTTP POST or GET off the main thread through Android's AsyncTask. It attaches one of
 * several header sets chosen by headerFlag and, for POST, sends a form-encoded body built from
 * mData. A caller builds the task, may share a pending-task list and an update listener through
 * setQueue, then executes it with the URL as the first argument. doInBackground sends the request,
 * saves any refreshed cookie or auth key to preferences, removes the task from the shared list and
 * reports to NetworkCallback. onPostExecute closes the optional progress dialog and notifies the
 * listener once the list is empty.
 */
package net.talrolor.commonutils.network.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.talrolor.commonutils.common.Base64MD5Encode;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Registers itself as the dialog's dismiss listener, so closing the progress dialog cancels the
 * request.
 */
public class HttpRequestTaskWithProgressBarAndHeadersForIncomingSync extends AsyncTask<String, Void, String> implements DialogInterface.OnDismissListener {

    static ProgressDialog mProgressDialogForInOfflineSynchManually;
    private static final String TAG = HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.class.getSimpleName();
    /**
     * Both timeouts are in milliseconds, so connecting and each socket read may take up to 60
     * seconds.
     */
    private final int timeoutConnection;
    private final int timeoutSocket;
    private NetworkCallback mCallback;
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private boolean mProgressFlag;
    private String mProgressMessage;
    /**
     * Holds one of NO_HEADER, BASIC_HEADER, AUTH_HEADER or CHANGE_PASSWORD_HEADER; any other value
     * makes doInBackground add no extra headers.
     */
    private int headerFlag;
    private HashMap<String, String> mData = null;
    /**
     * Sent as the "drm" header value, and only in the AUTH_HEADER case.
     */
    private String isDRM;
    private boolean isGetMethod;
    /**
     * List of pending tasks shared by the caller; each task removes itself under the list's lock
     * once its request ends.
     */
    private ArrayList<HttpRequestTaskWithProgressBarAndHeadersForIncomingSync> mQueue;
    private CallableUpdate mCallable;

    public final static int NO_HEADER = 0;
    public final static int BASIC_HEADER = 1;
    public final static int AUTH_HEADER = 2;
    public final static int CHANGE_PASSWORD_HEADER = 3;
    /**
     * Status code of the last response; stays 0 when the request fails before a status line
     * arrives, and that 0 is what onError then receives.
     */
    private int mStatus;

    /**
     * The only constructor that can select GET; it never shows a dialog, and it starts with an
     * empty data map, so header lookups such as userId yield null.
     */
    public HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(Context context, NetworkCallback networkCallback, int networkHeaderWithoutAuthenticationOTP, boolean isGetMethod) {
        timeoutConnection = 60000;
        timeoutSocket = 60000;
        this.mProgressFlag = false;
        headerFlag = NO_HEADER;
        isDRM = "false";
        this.isGetMethod = false;
        this.mCallback = networkCallback;
        this.mContext = context;
        this.mProgressDialog = new ProgressDialog(context);
        this.mProgressFlag = false;
        headerFlag = networkHeaderWithoutAuthenticationOTP;
        this.isGetMethod = isGetMethod;
        this.mData = new HashMap<String, String>();

    }

    /**
     * Shows a dialog with the given message, sends no extra headers and always uses POST.
     */
    public HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(Context context, NetworkCallback networkCallback, String message,
          HashMap<String, String> data) {
        timeoutConnection = 60000;
        timeoutSocket = 60000;
        this.mProgressFlag = false;
        headerFlag = NO_HEADER;
        isDRM = "false";
        isGetMethod = false;

        this.mCallback = networkCallback;
        this.mContext = context;
        this.mProgressDialog = new ProgressDialog(context);
        this.mProgressMessage = message;
        this.mProgressFlag = true;
        this.mData = data;
    }

    /**
     * Same as the message-and-data constructor, but also picks the header set.
     */
    public HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(Context context, NetworkCallback networkCallback, String message,
          HashMap<String, String> data, int networkHeaderWithoutAuthenticationOTP) {
        timeoutConnection = 60000;
        timeoutSocket = 60000;
        this.mProgressFlag = false;
        headerFlag = NO_HEADER;
        isDRM = "false";
        isGetMethod = false;

        this.mCallback = networkCallback;
        this.mContext = context;
        this.mProgressDialog = new ProgressDialog(context);
        this.mProgressMessage = message;
        this.mProgressFlag = true;
        this.mData = data;
        headerFlag = networkHeaderWithoutAuthenticationOTP;
    }

    /**
     * Lets the caller decide whether the dialog is shown; headers stay at NO_HEADER.
     */
    public HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(Context context, NetworkCallback networkCallback, String message,
          HashMap<String, String> data, boolean progressFlag) {
        timeoutConnection = 60000;
        timeoutSocket = 60000;
        this.mProgressFlag = false;
        headerFlag = NO_HEADER;
        isDRM = "false";
        isGetMethod = false;

        this.mCallback = networkCallback;
        this.mContext = context;
        this.mProgressDialog = new ProgressDialog(context);
        this.mProgressMessage = message;
        this.mProgressFlag = progressFlag;
        this.mData = data;
    }

    /**
     * Combines a caller-chosen dialog flag with a chosen header set; the method is always POST.
     */
    public HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(Context context, NetworkCallback networkCallback, String message,
          HashMap<String, String> data, boolean progressFlag, int networkHeaderWithoutAuthenticationOTP) {
        timeoutConnection = 60000;
        timeoutSocket = 60000;
        this.mProgressFlag = false;
        headerFlag = NO_HEADER;
        isDRM = "false";
        isGetMethod = false;

        this.mCallback = networkCallback;
        this.mContext = context;
        this.mProgressDialog = new ProgressDialog(context);
        this.mProgressMessage = message;
        this.mProgressFlag = progressFlag;
        this.mData = data;
        headerFlag = networkHeaderWithoutAuthenticationOTP;
    }

    /**
     * Supplies the shared list and its listener together; onPostExecute calls the listener
     * whenever a list is set, so both should be given.
     */
    public void setQueue(ArrayList<HttpRequestTaskWithProgressBarAndHeadersForIncomingSync> queue,
          CallableUpdate mCallable) {
        this.mQueue = queue;
        this.mCallable = mCallable;
    }

    /**
     * Runs on the main thread before the request. A GET returns before the dialog is even
     * configured, so no dialog appears for it.
     */
    @Override
    protected void onPreExecute() {
        if (isGetMethod) {
            return;
        } else {
            mProgressDialog.setMessage(mProgressMessage);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnDismissListener(this);
            // Showing a dialog over an Activity that is already finishing is skipped, since its
            // window is going away.
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (activity != null && !activity.isFinishing()) {
                    if (mProgressFlag) {
                        mProgressDialog.show();
                    }
                }
            } else {
                if (mProgressFlag) {
                    mProgressDialog.show();
                }
            }
        }
        super.onPreExecute();
    }

    /**
     * Runs on the main thread after doInBackground, which has already called the NetworkCallback.
     */
    @Override
    protected void onPostExecute(String result) {

        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity != null && !activity.isFinishing()) {
                if (mProgressFlag) {
                    mProgressDialog.dismiss();
                }
            }
        } else {
            if (mProgressFlag) {
                mProgressDialog.dismiss();
            }
        }

        // doInBackground has already removed this task, so an empty list means no other queued
        // task is still pending. Example: with two tasks queued, the one that finishes second sees
        // size 0 and triggers notifyUpdate.
        if (mQueue != null && mQueue.size() == 0)
            mCallable.notifyUpdate();

        super.onPostExecute(result);
    }

    public interface CallableUpdate {
        void notifyUpdate();
    }

    /**
     * setCanceledOnTouchOutside(false) keeps outside taps from dismissing the dialog. Any other
     * dismissal requests cancellation and may interrupt the worker thread.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        cancel(true);
    }

    /**
     * Builds the request from url[0] and the header flag, sends it and then hands the result to
     * the callback. It returns the body, or null if any caught exception occurred.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected String doInBackground(String... url) {

        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        // Each call makes its own client, which the finally block shuts down.
        HttpClient httpClient = new DefaultHttpClient(httpParameters);

        // Only spaces are escaped: "a b" becomes "a%20b", and every other character is left as is.
        HttpPost httpPost = new HttpPost(url[0].replace(" ", "%20"));
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        // Formatted in the device's default time zone with a 24-hour clock, and sent as the
        // "timestamp" header by each header set except NO_HEADER.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        switch (headerFlag) {


            // NONE
            case NO_HEADER:
                break;


            // BASIC
            case BASIC_HEADER:
                // Session values come from stored preferences, while userId comes from the request
                // data, so the caller must put it in mData.
                String cookie = PreferenceUtils.getStringPreference(mContext, "mobileCookie");
                String apiAuthKey = PreferenceUtils.getStringPreference(mContext, "apiAuthKey");
                String userId = mData.get("userId");

                httpPost.addHeader("mobileCookie", cookie);
                httpPost.addHeader("apiAuthKey", apiAuthKey);
                httpPost.addHeader("userId", userId);
                httpPost.addHeader("imei", PreferenceUtils.getStringPreference(mContext, "imei"));
                httpPost.addHeader("timestamp", timestamp);
                httpPost.addHeader("otp", PreferenceUtils.getStringPreference(mContext, "otp"));
                httpPost.addHeader("from", "mobile");
                httpPost.addHeader("tenant", "LAVA");
                httpPost.addHeader("project", "LAVA");

                break;


            // AUTHENTICATION
            case AUTH_HEADER:
                // The plain password from mData is passed through Base64MD5Encode.encryptString
                // before it is sent as a header. The otpGen header takes the caller's isFirstLogin
                // entry.
                String password = Base64MD5Encode.encryptString(mData.get("password"));
                String userId1 = mData.get("userId");

                httpPost.addHeader("userId", userId1);
                httpPost.addHeader("password", password);
                httpPost.addHeader("imei", PreferenceUtils.getStringPreference(mContext, "imei"));
                httpPost.addHeader("timestamp", timestamp);
                httpPost.addHeader("drm", isDRM);
                httpPost.addHeader("from", "mobile");
                httpPost.addHeader("otpGen", mData.get("isFirstLogin"));
                httpPost.addHeader("tenant", "LAVA");
                httpPost.addHeader("project", "LAVA");


                break;

            case CHANGE_PASSWORD_HEADER:

                // Sends the encoded new password together with the stored OTP, cookie and auth key
                // from preferences.
                String newPassword = Base64MD5Encode.encryptString(mData.get("password"));
                String userId2 = mData.get("userId");

                httpPost.addHeader("userId", userId2);
                httpPost.addHeader("newPass", newPassword);
                httpPost.addHeader("imei", PreferenceUtils.getStringPreference(mContext, "imei"));
                httpPost.addHeader("timestamp", timestamp);
                httpPost.addHeader("otp", PreferenceUtils.getStringPreference(mContext, "otp"));
                httpPost.addHeader("mobileCookie", PreferenceUtils.getStringPreference(mContext, "mobileCookie"));
                httpPost.addHeader("apiAuthKey", PreferenceUtils.getStringPreference(mContext, "apiAuthKey"));

                httpPost.addHeader("from", "mobile");
                httpPost.addHeader("tenant", "LAVA");
                httpPost.addHeader("project", "LAVA");

                break;


        }

        // Only POST gets a body. For GET, mData feeds headers alone.
        if (!isGetMethod) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            Set<String> keySet = mData.keySet();

            for (String key : keySet) {
                String value = mData.get(key);

                // Null values are skipped entirely. The check below compares values
                // case-insensitively, so a value of "Password" is also left out, while a key named
                // "password" with value "abc" is kept.
                if (value != null) {
                    // Entries whose value equals one of these field names are left out of the body
                    open:
                    {
                        if (value.equalsIgnoreCase("password")
                              || value.equalsIgnoreCase("newPass") || value.equalsIgnoreCase("apiAuthKey") ||
                              value.equalsIgnoreCase("cookie")) {
                            break open;
                        }
                        pairs.add(new BasicNameValuePair(key, value));
                    }
                }
            }

            try {
                // If building the entity fails, the error is logged and the POST still goes out
                // without a body.
                httpPost.setEntity(new UrlEncodedFormEntity(pairs));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }


        String response = null;


        try {
            HttpResponse execute;
            // The GET reuses every header set on the POST, including its Content-Type.
            if (isGetMethod) {
                HttpGet request = new HttpGet(url[0].replace(" ", "%20"));
                request.setHeaders(httpPost.getAllHeaders());
                execute = httpClient.execute(request);
            } else {
                execute = httpClient.execute(httpPost);
            }
            int statusCode = execute.getStatusLine().getStatusCode();
            Header[] AllHeaders = execute.getAllHeaders();


            System.out.println("\n\n\n HEADERS : \n " + AllHeaders.toString());
            for (Header one : AllHeaders) {
                System.out.println("Key : " + one.getName());
            }

            // Store a refreshed session cookie sent by the server
            Header[] headerscookies = execute.getHeaders("cookie");
            for (Header one : headerscookies) {
                System.out.println("New mobileCookie received");
                // Blank values are ignored so the stored cookie is not cleared. If several headers
                // arrive, the last non-empty one is the value kept.
                if (one.getValue() != null && !one.getValue().equalsIgnoreCase("")) {
                    PreferenceUtils.setStringPreference(mContext, "mobileCookie", one.getValue());
                }
            }

            // Store a refreshed API auth key sent by the server
            Header[] headersAPiAuth = execute.getHeaders("apiAuthKey");
            for (Header one : headersAPiAuth) {
                System.out.println("Key : " + one.getName());

                if (one.getValue() != null && !one.getValue().equalsIgnoreCase("")) {
                    PreferenceUtils.setStringPreference(mContext, "apiAuthKey", one.getValue());
                }
            }

            // Recorded before the body is read, so a failure while reading the body still gives
            // onError the real status code.
            mStatus = statusCode;
            response = EntityUtils.toString(execute.getEntity());
        } catch (SocketException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));

        } catch (ConnectTimeoutException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } catch (ClientProtocolException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } catch (SocketTimeoutException e) {
            try {
                throw new SocketTimeoutException();
            } catch (SocketTimeoutException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } finally {
            // Runs on success and on every caught failure, releasing this client's connections.
            httpClient.getConnectionManager().shutdown();
        }

        if (mQueue != null) {
            // Other tasks share this list, so removal happens under its lock.
            synchronized (mQueue) {
                mQueue.remove(this);
                Log.d("incoming queue", "incoming queue   " + mQueue.size());
            }
        }

        // Both callbacks run on the worker thread, not the main thread, and before onPostExecute.
        // A null response covers every caught exception.
        if (response != null) {
            mCallback.onSuccess(response);
        } else {
            mCallback.onError(mStatus);
        }

        return response;
    }


}
