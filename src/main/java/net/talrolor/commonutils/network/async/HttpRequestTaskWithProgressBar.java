/*
 * Runs one form-encoded HTTP POST off the UI thread and hands the body to a NetworkCallback,
 * optionally behind a ProgressDialog. AsyncTask sets the order of steps. onPreExecute shows the
 * dialog on the UI thread. doInBackground builds a client with 90-second connect and read
 * timeouts, posts mData as form fields to the first URL and records the status code. onPostExecute
 * then dismisses the dialog and calls either onSuccess or onError. mStatus is the only state
 * passed from the worker step to the UI step, and it stays 0 when no response arrives.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.network.interfaces.NetworkCallback;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequestTaskWithProgressBar extends AsyncTask<String, Void, String> implements
        DialogInterface.OnDismissListener {

    private static final String TAG = HttpRequestTaskWithProgressBar.class.getSimpleName();
    private Context mContext;
    private NetworkCallback mCallback;
    private HashMap<String, String> mData = null;
    private ProgressDialog mProgressDialog;
    private String mProgressMessage;
    /**
     * Status code of the response, written on the worker thread and read in onPostExecute. It
     * keeps its default 0 when execute throws before any response, so onError(0) means no HTTP
     * status was received.
     */
    private int mStatus;
    /**
     * Milliseconds: 90 * 1000 = 90000, so both a connect attempt and a stalled read give up after
     * 90 seconds.
     */
    private final int timeoutConnection = 90 * 1000;
    private final int timeoutSocket = 90 * 1000;
    /**
     * When false, the dialog is still created but is never shown or dismissed.
     */
    private boolean mProgressFlag = false;

    /**
     * mData stays null here, so the POST carries no form fields; the request URL comes from
     * execute, not from this argument.
     */
    public HttpRequestTaskWithProgressBar(Context context, NetworkCallback callback,
            String progressMessage, String url) {
        this.mCallback = callback;
        this.mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = true;
    }

    public HttpRequestTaskWithProgressBar(Context context, NetworkCallback callback,
            String progressMessage, HashMap<String, String> data) {
        this.mCallback = callback;
        this.mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = true;
        mData = data;
    }

    /**
     * network_flag alone decides whether the dialog appears.
     */
    public HttpRequestTaskWithProgressBar(Context context, NetworkCallback callback,
            String progressMessage,HashMap<String, String> data, boolean network_flag) {
        this.mCallback = callback;
        this.mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = network_flag;
        mData = data;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog.setMessage(mProgressMessage);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The dialog is skipped for a finishing Activity, because its window is being torn down
        // and showing a dialog there can fail. Any other Context type shows it whenever the flag
        // is set.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity != null && !activity.isFinishing()) {
                if(mProgressFlag)
                    mProgressDialog.show();
            }
        } else {
            if(mProgressFlag)
                mProgressDialog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity != null && !activity.isFinishing()) {
                if(mProgressFlag)
                    mProgressDialog.dismiss();
            }
        } else {
            if(mProgressFlag)
                mProgressDialog.dismiss();
        }
        // The null check on the body decides the branch, not the status. A 404 or 500 whose body
        // was read still goes to onSuccess, while any exception leaves result null and reports
        // mStatus.
        if (result != null) {
            mCallback.onSuccess(result);
        } else {
            mCallback.onError(mStatus);
        }
        super.onPostExecute(result);
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // cancel(true) allows a blocked worker thread to be interrupted. A cancelled AsyncTask
        // gets onCancelled instead of onPostExecute, so neither callback method is reached.
        cancel(true);
    }

    @Override
    protected String doInBackground(String... urls) {

        String responseData = null;

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        // Only urls[0] is used, so execute must be given at least one URL.
        HttpPost httpRequest = new HttpPost(urls[0]);

        // create your list of parameters
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        if (mData != null) {
            // Fields are added in HashMap iteration order, not in the order the caller inserted
            // them.
            for (String key : mData.keySet()) {
                parameters.add(new BasicNameValuePair(key, mData.get(key)));
            }
        }

        try {
            // If building the entity throws, the error is logged and the POST is sent with no
            // body.
            httpRequest.setEntity(new UrlEncodedFormEntity(parameters));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }
        try {
            HttpResponse response = httpClient.execute(httpRequest);
            // The status is recorded before the body is read, so a failure while reading still
            // reports the real status through onError.
            mStatus = response.getStatusLine().getStatusCode();
            responseData = EntityUtils.toString(response.getEntity());
        } catch (SocketException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } catch (ClientProtocolException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } catch (IOException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } finally {
            // Runs on success and failure alike and releases the client's connections; each task
            // builds and shuts down its own client.
            httpClient.getConnectionManager().shutdown();
        }

        return responseData;
    }

}
