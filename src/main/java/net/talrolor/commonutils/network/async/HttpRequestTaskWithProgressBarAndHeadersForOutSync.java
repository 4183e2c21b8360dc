/*
 * Sends one HTTP request on a background thread with Apache HttpClient, optionally behind a
 * progress dialog, and adds identity headers chosen by a header flag. The worker step builds a
 * POST whose form data comes from the data map, or copies the same headers onto a GET. It stores
 * any cookie or apiAuthKey values the server returns in preferences, so later BASIC_HEADER and
 * CHANGE_PASSWORD_HEADER requests send them back. The callback is invoked from the worker step
 * itself, and the UI step then dismisses the dialog. When a shared task list is attached through
 * setQueue, each finished task removes itself, and a task that finds the list empty afterwards
 * triggers notifyUpdate.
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
 * Task parameters are URLs and only the first is used. The String result is the response body, or
 * null when a caught exception stopped the request before the body was read.
 */
public class HttpRequestTaskWithProgressBarAndHeadersForOutSync extends AsyncTask<String, Void, String> implements DialogInterface.OnDismissListener {

    private static final String TAG = HttpRequestTaskWithProgressBarAndHeadersForOutSync.class.getSimpleName();
    static ProgressDialog mProgressDialogForInOfflineSynchManually;
    /**
     * Header modes read by doInBackground. Any other value reaches the default case and adds no
     * extra headers, the same as NO_HEADER.
     */
    public static final int NO_HEADER = 0;
    public static final int BASIC_HEADER = 1;
    public static final int AUTH_HEADER = 2;
    public static final int CHANGE_PASSWORD_HEADER = 3;
    /**
     * Both timeouts are in milliseconds, so connecting and waiting for data may each take up to 60
     * seconds before the request fails.
     */
    private final int timeoutConnection = 60000;
    private final int timeoutSocket = 60000;
    /**
     * isDRM is sent as the drm header in AUTH_HEADER mode and is not reassigned anywhere in this
     * class.
     */
    private String mProgressMessage, isDRM = "false";
    private ProgressDialog mProgressDialog;
    private NetworkCallback mCallback;
    private Context mContext;
    private boolean mProgressFlag = false;
    private HashMap<String, String> mData = null;
    /**
     * mStatus keeps its default of 0 when the request fails before a status line arrives, and that
     * 0 is then what onError receives.
     */
    private int mStatus, headerFlag = NO_HEADER;
    /**
     * Only the first constructor sets this. Every other constructor leaves it false, so those
     * tasks always POST.
     */
    private boolean isGetMethod = false;
    /**
     * Shared list of pending tasks, locked on itself when this task removes itself. mCallable is
     * notified once the list is empty.
     */
    private ArrayList<AsyncTask> mQueue;
    private CallableUpdate mCallable;

    public HttpRequestTaskWithProgressBarAndHeadersForOutSync() {
    }

    /**
     * Builds a task without a progress dialog. mData stays null, so only a GET in NO_HEADER or
     * BASIC_HEADER mode avoids reading the map.
     */
    public HttpRequestTaskWithProgressBarAndHeadersForOutSync(Context context,
                                                       NetworkCallback callback,
                                                       int headerFlag, boolean isGetMethod) {
        mCallback = callback;
        mContext = context;

        mProgressDialog = new ProgressDialog(mContext);
        mProgressFlag = false;
        this.headerFlag = headerFlag;
        this.isGetMethod = isGetMethod;
    }

    public HttpRequestTaskWithProgressBarAndHeadersForOutSync(Context context, NetworkCallback callback, String progressMessage, HashMap<String, String> data) {
        mCallback = callback;
        mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = true;
        mData = data;
    }

    public HttpRequestTaskWithProgressBarAndHeadersForOutSync(Context context,
                                                       NetworkCallback callback,
                                                       String progressMessage,
                                                       HashMap<String, String> data,
                                                       int headerFlag) {
        mCallback = callback;
        mContext = context;

        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = true;
        mData = data;

        this.headerFlag = headerFlag;
    }

    /**
     * showDialog lets callers pass data without a dialog. With false, the dialog is created but
     * never shown or dismissed.
     */
    public HttpRequestTaskWithProgressBarAndHeadersForOutSync(Context context,
                                                       NetworkCallback callback,
                                                       String progressMessage,
                                                       HashMap<String, String> data,
                                                       boolean showDialog) {
        mCallback = callback;
        mContext = context;

        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = showDialog;
        mData = data;
    }

    public HttpRequestTaskWithProgressBarAndHeadersForOutSync(Context context,
                                                       NetworkCallback callback,
                                                       String progressMessage,
                                                       HashMap<String, String> data,
                                                       boolean showDialog,
                                                       int headerFlag) {
        mCallback = callback;
        mContext = context;

        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = showDialog;
        mData = data;

        this.headerFlag = headerFlag;

    }

    /**
     * Call this before execute, so that both the removal in doInBackground and the empty check in
     * onPostExecute see the list. Pass callable together with a non-null list, because
     * onPostExecute calls it without a null check.
     */
    public void setQueue(ArrayList<AsyncTask> arrayList, CallableUpdate callable) {
        mQueue = arrayList;
        mCallable = callable;
    }

    @Override
    protected void onPreExecute() {

        // GET tasks skip dialog setup entirely. The first constructor is the only one that sets
        // isGetMethod, and it also clears mProgressFlag, so no dialog shows for GET.
        if (!isGetMethod) {
            mProgressDialog.setMessage(mProgressMessage);
            mProgressDialog.setCanceledOnTouchOutside(false);

            // With an Activity context, the dialog is shown only while that activity is not
            // finishing.
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;

                if (activity != null && !activity.isFinishing() && mProgressFlag) {
                    mProgressDialog.show();
                }
            } else {
                if (mProgressFlag) {
                    mProgressDialog.show();
                }
            }

            super.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(String result) {

        // Mirrors the show logic, so dismiss runs only on a dialog that could have been shown. A
        // finishing activity is left alone.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;

            if (activity != null && !activity.isFinishing() && mProgressFlag) {
                mProgressDialog.dismiss();
            }
        } else {
            if (mProgressFlag) {
                mProgressDialog.dismiss();
            }
        }
        // doInBackground has already removed this task from the list, so size 0 here means no task
        // is left pending. For example, with three queued tasks the list reaches 0 only once the
        // third has removed itself.
        if(mQueue != null && mQueue.size() == 0){
            mCallable.notifyUpdate();
        }
        super.onPostExecute(result);
    }

    public interface CallableUpdate {
        void notifyUpdate();
    }

    /**
     * cancel(true) marks the task cancelled and interrupts its worker thread, so onPostExecute is
     * then replaced by onCancelled.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.cancel(true);
    }

    protected String doInBackground(String... urls) {

        // Each call builds a fresh client with its own timeouts, and the finally block shuts down
        // its connection manager, so no connections outlive the task.
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
        String response = null;
        HttpClient client = new DefaultHttpClient(httpParams);
        // Spaces in the URL become %20, so "a b" is sent as "a%20b", and other characters pass
        // through unchanged. The POST is built even for GET because its headers are copied later.
        HttpPost post = new HttpPost(urls[0].replace(" ", "%20"));

        post.setHeader("Content-Type", "application/x-www-form-urlencoded");

        // The timestamp is device local time in this pattern. It is sent as the timestamp header
        // in every mode except NO_HEADER.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();

        String newDate = dateFormat.format(date);

        switch (headerFlag) {
            case HttpRequestTaskWithProgressBarAndHeadersForOutSync.NO_HEADER:
                break;

            // Sends stored session values from preferences. userId comes from the data map and is
            // null when there is no map.
            case HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER:
                post.addHeader("mobileCookie",
                        net.talrolor.commonutils.common.PreferenceUtils.getStringPreference(mContext, "mobileCookie"));
                post.addHeader("apiAuthKey",
                        PreferenceUtils.getStringPreference(mContext, "apiAuthKey"));
                post.addHeader("userId", mData != null ? mData.get("userId") : null);
                post.addHeader("imei",
                        PreferenceUtils.getStringPreference(mContext, "imei"));
                post.addHeader("timestamp", newDate);
                post.addHeader("otp",
                        PreferenceUtils.getStringPreference(mContext, "otp"));
                post.addHeader("from", "mobile");
                post.addHeader("tenant","ACME");
                post.addHeader("project", "ACME");

                break;
            // Login headers: the password is passed through Base64MD5Encode before sending, and
            // otpGen is taken from the isFirstLogin entry. The map must therefore be non-null and
            // hold password, userId and isFirstLogin.
            case HttpRequestTaskWithProgressBarAndHeadersForOutSync.AUTH_HEADER:

                String password = null;

                password = Base64MD5Encode.encryptString(mData.get("password"));
                post.addHeader("userId", mData.get("userId"));
                post.addHeader("password", password);
                post.addHeader("imei",
                        PreferenceUtils.getStringPreference(mContext, "imei"));
                post.addHeader("timestamp", newDate);
                post.addHeader("drm", isDRM);
                post.addHeader("from", "mobile");
                post.addHeader("otpGen", mData.get("isFirstLogin"));
                post.addHeader("tenant","ACME");
                post.addHeader("project", "ACME");
                break;
            // Follows the same pattern as login, but the encoded password goes out as newPass, and
            // the stored otp, mobileCookie and apiAuthKey are sent too.
            case HttpRequestTaskWithProgressBarAndHeadersForOutSync.CHANGE_PASSWORD_HEADER:

                String newPassord = null;

                newPassord = Base64MD5Encode.encryptString(mData.get("password"));
                post.addHeader("userId", mData.get("userId"));
                post.addHeader("newPass", newPassord);
                post.addHeader("imei",
                        PreferenceUtils.getStringPreference(mContext, "imei"));
                post.addHeader("timestamp", newDate);
                post.addHeader("otp",
                        PreferenceUtils.getStringPreference(mContext, "otp"));
                post.addHeader("mobileCookie",
                        PreferenceUtils.getStringPreference(mContext, "mobileCookie"));
                post.addHeader("apiAuthKey",
                        PreferenceUtils.getStringPreference(mContext, "apiAuthKey"));
                post.addHeader("from", "mobile");
                post.addHeader("tenant","ACME");
                post.addHeader("project", "ACME");

                break;
            default:
                break;
        }

        // Each non-null entry of the data map becomes a form field, so a POST needs a non-null
        // map. Entries with null values are dropped.
        if (!isGetMethod) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            for (String key : mData.keySet()) {
                String value = mData.get(key);
                if (value != null) {
                    if (value.equalsIgnoreCase("password")
                            || value.equalsIgnoreCase("newPass")
                            || value.equalsIgnoreCase("apiAuthKey")
                            || value.equalsIgnoreCase("cookie")) {

                    } else {
                        nameValuePairs.add(new BasicNameValuePair(key, value));
                    }
                }
            }
            try {

                // If building the entity throws, the error is only logged and the POST goes out
                // without a body.
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

        }

        HttpGet get = null;

        try {

            HttpResponse res;
            if (isGetMethod) {
                // GET reuses every header built above but drops Content-Type, since it carries no
                // form entity.
                get = new HttpGet(urls[0].replace(" ", "%20"));
                get.setHeaders(post.getAllHeaders());
                get.removeHeaders("Content-Type");
                res = client.execute(get);
            } else {
                res = client.execute(post);
            }


            // The status is kept before the body is read, so onError can still report it if
            // reading the body then fails.
            mStatus = res.getStatusLine().getStatusCode();

            Header headers[] = res.getAllHeaders();
            System.out.println("\n\n\n HEADERS : \n " + headers.toString());
            for (Header header : headers) {
                System.out.println("Key : " + header.getName());
            }

            // A non-empty cookie response header replaces the stored mobileCookie, which later
            // BASIC_HEADER and CHANGE_PASSWORD_HEADER requests send. Missing or empty headers
            // leave the old value in place.
            Header headersForPass[] = res.getHeaders("cookie");
            for (Header header : headersForPass) {
                System.out.println("New mobileCookie received");
                if (header.getValue() != null
                        && !header.getValue().equalsIgnoreCase("")) {
                    PreferenceUtils.setStringPreference(mContext,
                            "mobileCookie", header.getValue());
                }
            }

            // The same rule applies to apiAuthKey: the latest non-empty value from the server
            // overwrites the stored one.
            Header headersForPass1[] = res.getHeaders("apiAuthKey");
            for (Header header : headersForPass1) {
                System.out.println("Key : " + header.getName());
                if (header.getValue() != null
                        && !header.getValue().equalsIgnoreCase("")) {
                    PreferenceUtils.setStringPreference(mContext,
                            "apiAuthKey", header.getValue());
                }
            }
            // The body is read whatever the status code, so a 4xx or 5xx reply with a body still
            // reaches onSuccess.
            response = EntityUtils.toString(res.getEntity());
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
            // Runs on success and failure alike, after the body has been fully read into a String.
            client.getConnectionManager().shutdown();
        }

        // Removal happens here on the worker thread, hence the lock on the shared list. It also
        // happens before onPostExecute checks whether the list is empty.
        if (this.mQueue != null) {
            synchronized (mQueue) {
                mQueue.remove(this);
                Log.d("incoming queue","incoming queue   "+mQueue.size());
            }
        }

        // The callback runs on the worker thread, before onPostExecute dismisses the dialog. Any
        // view updates inside it therefore have to be posted to the main thread.
        if (response != null) {
            mCallback.onSuccess(response);
        } else {
            mCallback.onError(mStatus);
        }

        return response;
    }

}
