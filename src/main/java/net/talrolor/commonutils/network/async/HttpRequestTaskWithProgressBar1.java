/*
 * Posts form fields to a URL on a worker thread and reports either the body or the status code to
 * an HttpNetworkCallback, with an optional ProgressDialog. onPreExecute shows the dialog.
 * doInBackground posts mData as form fields to urls[0] using the client's default settings.
 * onPostExecute closes the dialog and picks onSuccess or onError. mStatus carries the status code
 * from the worker thread to the UI thread and stays 0 when no response came back.
 */
package net.talrolor.commonutils.network.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.network.interfaces.HttpNetworkCallback;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpRequestTaskWithProgressBar1 extends AsyncTask<String, Void, String> implements
        DialogInterface.OnDismissListener {

    private static final String TAG = HttpRequestTaskWithProgressBar1.class.getSimpleName();
    private Context mContext;
    private HttpNetworkCallback mCallback;
    private HashMap<String, String> mData = null;
    private ProgressDialog mProgressDialog;
    private String mProgressMessage;
    private int mStatus;
    /**
     * The first two constructors set this to true; only the five-argument one lets a caller turn
     * the dialog off.
     */
    private boolean mProgressFlag = false;

    public HttpRequestTaskWithProgressBar1(Context context, HttpNetworkCallback callback, String progressMessage, String url) {
        this.mCallback = callback;
        this.mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = true;
    }

    public HttpRequestTaskWithProgressBar1(Context context, HttpNetworkCallback callback, String progressMessage, HashMap<String,String> data) {
        this.mCallback = callback;
        this.mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = true;
        mData = data;
    }

    public HttpRequestTaskWithProgressBar1(Context context, HttpNetworkCallback callback, String progressMessage, HashMap<String,String> data, boolean network_flag) {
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
        // Dismissal depends only on whether the dialog is currently up, not on mProgressFlag or
        // the Activity state, so a dialog that was never shown is left untouched.
        if(mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        // The body decides the branch, not the status. Any response whose body was read, including
        // error statuses, goes to onSuccess. onError(mStatus) covers exceptions, and mStatus is 0
        // when no response arrived.
        if (result != null) {
            mCallback.onSuccess(result);
        } else {
            mCallback.onError(mStatus);
        }
        super.onPostExecute(result);
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // cancel(true) may interrupt the worker thread, and a cancelled task skips onPostExecute,
        // so no callback method fires.
        cancel(true);
    }

    @Override
    protected String doInBackground(String... urls) {
        String responseData = null;
        // Fields follow HashMap iteration order; a null mData posts an empty form.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        if (mData != null) {
            for (String key : mData.keySet()) {
                parameters.add(new BasicNameValuePair(key, mData.get(key)));
            }
        }
        // Built without BasicHttpParams, so the connect and read timeouts are the client's
        // defaults rather than a fixed limit.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpRequest = new HttpPost(urls[0]);
            httpRequest.setEntity(new UrlEncodedFormEntity(parameters));
            HttpResponse response = httpClient.execute(httpRequest);
            // The status is stored before the body is read, so a read failure still passes the
            // real code to onError.
            mStatus = response.getStatusLine().getStatusCode();
            responseData = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
            // Concatenating with an empty string turns a null message into the text "null", so
            // Log.e is never handed null.
            Log.e(TAG, "" + e.getMessage());
        } finally {
            // Releases this task's client connections whether or not the request succeeded.
            httpClient.getConnectionManager().shutdown();
        }
        return responseData;
    }

}
