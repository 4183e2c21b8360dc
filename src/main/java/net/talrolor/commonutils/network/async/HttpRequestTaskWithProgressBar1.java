package net.talrolor.commonutils.network.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.HashMap;

import net.talrolor.commonutils.network.interfaces.HttpNetworkCallback;

public class HttpRequestTaskWithProgressBar1 extends AsyncTask<String, Void, String> implements
        DialogInterface.OnDismissListener {

    private static final String TAG = HttpRequestTaskWithProgressBar1.class.getSimpleName();
    private Context mContext;
    private HttpNetworkCallback mCallback;
    private HashMap<String, String> mData = null;
    private ProgressDialog mProgressDialog;
    private String mProgressMessage;
    private int mStatus;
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
        if(mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        if (result != null) {
            mCallback.onSuccess(result);
        } else {
            mCallback.onError(mStatus);
        }
        super.onPostExecute(result);
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        cancel(true);
    }

    @Override
    protected String doInBackground(String... urls) {
        String responseData = "";
        return responseData;
    }

}
