/*
 * Runs one web request through an AsyncTask and turns its outcome into NetworkCallBack calls:
 * onBeforeRequest on the UI thread, doWebRequest on a worker thread, then onAfterRequestCompletes
 * followed by onResponseSuccess or onResponseFailed. The lifecycle methods are final, so
 * subclasses only supply the callbacks.
 */
package net.melrarex.lava.network;

import android.os.AsyncTask;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

/* Every data request and response will fire the same life cycle methods */
public abstract class NetworkSource<T> extends AsyncTask<Void, T, T> implements NetworkCallBack<T> {
    private Exception mException;

    @Override
    protected final void onPreExecute() {
        onBeforeRequest("");
    }

    @Override
    protected final T doInBackground(Void... params) {
        try {
            return doWebRequest(UserAgent.getInstance());
        } catch (IOException e) {
            mException = e;
        } catch (Exception e) {
            mException = e;
            e.printStackTrace();
        }
        // Every caught exception falls through to here, so a null result is what signals failure
        // to onPostExecute.
        return null;
    }

    @Override
    protected final void onPostExecute(T result) {
        super.onPostExecute(result);
        onAfterRequestCompletes();
        if (result != null) {
            onResponseSuccess(result);
        } else {
            // Only three exception types get readable messages; any other exception reaches
            // onResponseFailed unchanged.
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
        // Values sent through onPublishData arrive here on the UI thread, so onResponseSuccess can
        // run before, and besides, the final result.
        onResponseSuccess(values[0]);
    }

    public final void onPublishData(T progress) {
        publishProgress(progress);
    }
}
