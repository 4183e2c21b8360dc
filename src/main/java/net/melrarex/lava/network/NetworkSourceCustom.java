/*
 * Same AsyncTask request lifecycle as NetworkSource, except that the first execute argument is
 * handed to doWebRequest as the request type and echoed back with a successful result.
 * onAfterRequestCompletes still runs before the success or failure callback.
 */
package net.melrarex.lava.network;

import android.os.AsyncTask;
import android.util.MalformedJsonException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

/* Every data request and response will fire the same life cycle methods */
public abstract class NetworkSourceCustom<T> extends AsyncTask<Object, T, T> implements NetworkCallbackCustom<T> {
    private Exception mException;
    private String requestType = "";

    @Override
    protected final void onPreExecute() {
        onBeforeRequest("");
    }

    @Override
    protected final T doInBackground(Object... params) {
        try {
            // params[0] must be a String: any other type, or calling execute with no argument,
            // throws here and is caught below. In that case requestType stays empty and
            // doWebRequest is never called.
            requestType = (String) params[0];
            return doWebRequest(UserAgent.getInstance(), params[0]);
        } catch (IOException e) {
            mException = e;
        } catch (Exception e) {
            mException = e;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(T result) {
        super.onPostExecute(result);
        onAfterRequestCompletes();
        if (result != null) {
            onResponseSuccess(result, requestType);
        } else {
            if (mException != null) {
                if (mException instanceof UnknownHostException) {
                    mException = new Exception("Unable to connect. Please make sure you are connected to a network.");
                } else if (mException instanceof MalformedJsonException) {
                    mException = new Exception("Server sent an invalid response. Please try again later.");
                } else if (mException instanceof ConnectException) {
                    mException = new Exception("Unable to connect. Please check your network connection");
                }
                onResponseFailed(mException);
            } else if (result == null) {
                // A null result with no stored exception still reports the generic network
                // message.
                mException = new Exception("Unable to connect. Please make sure you are connected to a network.");
                {
                    onResponseFailed(mException);
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(T... values) {
        super.onProgressUpdate(values);
        // Progress values pass their own toString() as the type rather than requestType, so
        // publishing null throws here.
        onResponseSuccess(values[0], values[0].toString());
    }

    public final void onPublishData(T progress) {
        publishProgress(progress);
    }
}
