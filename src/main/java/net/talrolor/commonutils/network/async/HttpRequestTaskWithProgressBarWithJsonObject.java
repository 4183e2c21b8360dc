/*
 * Posts a text body, sent as JSON, to a URL with HttpURLConnection on a background thread, and
 * reports the outcome to a callback from the UI thread. The body is the StringBuilder given to the
 * last constructor when present, otherwise the request string. Replies with status 200, 201 or 202
 * are read into the result, and other statuses produce null and an error carrying that code. A
 * shared task list, when present, drops this task before the callback is called.
 */
package net.talrolor.commonutils.network.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;

import net.talrolor.commonutils.network.interfaces.NetworkCallback;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpRequestTaskWithProgressBarWithJsonObject extends AsyncTask<URL, Void, String> {

    private static final String TAG = HttpRequestTaskWithProgressBarWithJsonObject.class.getSimpleName();
    private NetworkCallback mCallback;
    private String mProgressMessage;
    private ProgressDialog mProgressDialog;
    private Context mContext;
    /**
     * Defaults to an empty list, so tasks from constructors without a list argument still run
     * their callbacks. Only the list-taking constructor can replace it.
     */
    private ArrayList<AsyncTask> mqueue = new ArrayList();
    /**
     * Stays 0 when no status was read, and onError then receives that 0.
     */
    private int responseCode;
    private Boolean isAuth = false;
    private String requestBoday = "";
    private StringBuilder payload;

    public HttpRequestTaskWithProgressBarWithJsonObject(Context context,
                                                  NetworkCallback callback, String progressMessage) {
        mCallback = callback;
        mContext = context;
    }

    public HttpRequestTaskWithProgressBarWithJsonObject(final Context context, final NetworkCallback callback, String progressMessage, String requestBoday) {
        mCallback = callback;
        mContext = context;
        this.requestBoday = requestBoday;
    }


    public HttpRequestTaskWithProgressBarWithJsonObject(final Context context, final NetworkCallback callback, String progressMessage, String requestBoday, Boolean isAuth) {
        mCallback = callback;
        mContext = context;
        this.isAuth = isAuth;
        this.requestBoday = requestBoday;
    }

    public HttpRequestTaskWithProgressBarWithJsonObject(final Context context, final NetworkCallback callback, final String progressMessage, String requestBoday, boolean isAuth, ArrayList<AsyncTask> arrayList) {
        mCallback = callback;
        mContext = context;
        this.isAuth = isAuth;
        this.requestBoday = requestBoday;
        mqueue = arrayList;
    }

    /**
     * Sets only payload. requestBoday stays empty and is not sent, because payload takes
     * precedence.
     */
    public HttpRequestTaskWithProgressBarWithJsonObject(Context context, NetworkCallback callback, String progressMessage, StringBuilder entity) {
        mCallback = callback;
        mContext = context;
        try {
            payload = entity;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String doInBackground(URL... params) {

        if (params != null) {

            // Only the first URL is used, and it is re-parsed from its string form.
            String webAppURL = params[0].toString();
            // Stays null until the server has accepted the request; a partly read body is kept on failure
            String response = null;
            // Returned for socket failures, so callers receive the text ConnectionTimeOut through
            // onSuccess rather than onError.
            String output = "ConnectionTimeOut";

            try {

                URL url = new URL(webAppURL);
                final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");

                OutputStream os = conn.getOutputStream();

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                // payload wins when set. Otherwise the string body is sent, which is empty for the
                // first constructor.
                writer.write(payload != null ? payload.toString() : requestBoday);
                writer.flush();
                writer.close();
                os.close();

                Log.e("URL", webAppURL);
                Log.e("content params", "" + requestBoday);

                responseCode = conn.getResponseCode();

                // Any other status, for example 204 or 400, disconnects and returns null, which
                // onPostExecute turns into onError with that code.
                if (responseCode == 200 || responseCode == 202 || responseCode == 201) {

                    response = "";
                    InputStream in = conn.getInputStream();

                    String line;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    try {
                        // Lines are joined without their line breaks, so a multi-line reply
                        // arrives as one line.
                        while ((line = reader.readLine()) != null) {
                            response += line;
                        }
                    } finally {
                        reader.close();
                        conn.disconnect();
                    }

                    Log.e("response", response);

                } else {

                    conn.disconnect();
                    return null;
                }

            } catch (SocketException e) {

                return output;

            } catch (ConnectTimeoutException e) {

                return output;

            } catch (IllegalStateException e) {

                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();

            } catch (Exception e) {

                Log.d("Exception " + TAG, "Exception Occures: ****" + e);

            }
            return response;
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(String response) {

        // Callbacks fire only when a list is present. Because onPostExecute runs on the UI thread,
        // callbacks here may update views directly.
        if (this.mqueue != null) {
            synchronized (mqueue) {
                mqueue.remove(this);
                Log.d("incoming queue", "incoming queue   " + mqueue.size());
            }

            if (response != null) {
                mCallback.onSuccess(response);
            } else {
                mCallback.onError(responseCode);
            }
        }
        super.onPostExecute(response);
    }


}
