/*
 * Sends a form POST, or a bodyless GET, with one of several sets of custom headers. It then stores
 * tokens from the response and hands the decoded body to a NetworkCallback. headerFlag picks the
 * header set, which is built from mData and from values in PreferenceUtils. The response's cookie
 * and apiAuthKey headers are written back to those same preferences, so a later BASIC_HEADER or
 * CHANGE_PASSWORD_HEADER request sends the refreshed values. getResponseBody buffers the body and
 * unzips it when it is gzip data, and mStatus carries the status code from doInBackground to
 * onPostExecute.
 */
package net.talrolor.commonutils.network.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import net.talrolor.commonutils.common.Base64MD5Encode;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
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
import org.apache.http.params.HttpParams;

public class HttpRequestTaskWithProgressBarAndHeaders extends AsyncTask<String, Void, String> implements
        DialogInterface.OnDismissListener {

    private static final String TAG = HttpRequestTaskWithProgressBarAndHeaders.class.getSimpleName();
    private Context mContext;
    private NetworkCallback mCallback;
    private HashMap<String, String> mData = null;
    private ProgressDialog mProgressDialog;
    private String mProgressMessage;
    private int mStatus;
    /**
     * 120 * 1000 = 120000 ms, which gives two minutes each for connecting and for waiting on a
     * read.
     */
    private final int timeoutConnection = 120 * 1000;
    private final int timeoutSocket = 120 * 1000;
    private boolean mProgressFlag = false;
    /**
     * Chooses the header set in doInBackground. Any value other than the four constants below adds
     * no custom headers, just like NO_HEADER.
     */
    private int headerFlag = NO_HEADER;
    public static final int NO_HEADER = 0;
    public static final int BASIC_HEADER = 1;
    public static final int AUTH_HEADER = 2;
    public static final int CHANGE_PASSWORD_HEADER = 3;

    /**
     * Sent as the drm header of AUTH_HEADER requests.
     */
    private String isDRM = "true";
    /**
     * Set only through the last constructor. It switches the request to GET, skips the form body
     * and skips the dialog setup in onPreExecute.
     */
    private  boolean isGetMethod = false;

    /**
     * headerFlag stays NO_HEADER. POST mode needs non-null data, because doInBackground iterates
     * over mData.
     */
    public HttpRequestTaskWithProgressBarAndHeaders(Context context, NetworkCallback callback,
                                                    String progressMessage,HashMap<String, String> data) {
        this.mCallback = callback;
        this.mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = true;
        mData = data;
    }
    public HttpRequestTaskWithProgressBarAndHeaders(Context context, NetworkCallback callback,
                                                    String progressMessage, HashMap<String, String> data, int flag) {
        this.mCallback = callback;
        this.mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = true;
        mData = data;
        headerFlag = flag;
    }



    public HttpRequestTaskWithProgressBarAndHeaders(Context context, NetworkCallback callback,
                                                    String progressMessage,HashMap<String, String> data,
                                                    boolean network_flag) {
        this.mCallback = callback;
        this.mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = network_flag;
        mData = data;
    }

    public HttpRequestTaskWithProgressBarAndHeaders(Context context, NetworkCallback callback,
                                                    String progressMessage,HashMap<String, String> data,
                                                     int flag, boolean network_flag) {
        this.mCallback = callback;
        this.mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressMessage = progressMessage;
        mProgressFlag = network_flag;
        mData = data;
        headerFlag = flag;
    }

    /**
     * Unlike the other constructors, this one leaves mProgressDialog null when network_flag is
     * false, which is why onPreExecute and setCancelable check for null. onPostExecute dismisses
     * only when the flag is true, so the null dialog is never touched.
     */
    public HttpRequestTaskWithProgressBarAndHeaders(Context context, NetworkCallback callback,
                                                    String progressMessage,HashMap<String, String> data,
                                                    boolean network_flag, int flag) {
        this.mCallback = callback;
        this.mContext = context;
        // the dialog is only created when progress is to be shown
        if (network_flag) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressMessage = progressMessage;
        mProgressFlag = network_flag;
        mData = data;
        headerFlag = flag;
    }


    /**
     * GET mode with no data and no message. mProgressFlag is false, so the dialog is never shown.
     * BASIC_HEADER still works because its userId lookup tolerates a null mData and sends null.
     * AUTH_HEADER and CHANGE_PASSWORD_HEADER read mData directly, so they need a data constructor.
     */
    public  HttpRequestTaskWithProgressBarAndHeaders(Context context, NetworkCallback callback, int flag, boolean getMethod) {
        this.mCallback = callback;
        this.mContext = context;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressFlag = false;
        headerFlag = flag;
        isGetMethod = getMethod;
    }


    /**
     * Outside GET mode, onPreExecute forces setCancelable(false), and it runs inside execute. To
     * make the dialog cancelable, call this after execute returns.
     */
    public void setCancelable(boolean cancel){
        if(mProgressDialog != null){
            mProgressDialog.setCancelable(cancel);
        }
    }


    @Override
    protected void onPreExecute() {
        // GET mode returns here, before the dialog is configured or shown.
        if(isGetMethod)//check the condition that use for getMethod
            return;

        if(mProgressDialog != null) {
            mProgressDialog.setMessage(mProgressMessage);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity != null && !activity.isFinishing()) {
                if(mProgressFlag) {
                    if (mProgressDialog != null) {
                        mProgressDialog.show();
                    }
                }
            }
        } else {
            if(mProgressFlag) {
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
            }
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissal is guarded by mProgressFlag alone; every constructor that sets the flag to
        // true also creates the dialog.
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
        // A read body, whatever its status, goes to onSuccess. Only a null body reaches onError,
        // with 0 when execute itself failed.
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

        String responseData = null;

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        String url = urls[0];
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        // Only spaces are escaped, so "/get list" becomes "/get%20list"; any other character
        // passes through unchanged.
        HttpPost httpRequest = new HttpPost(url.replace(" ","%20"));
        List<NameValuePair> parameters;

        // Headers are set on the POST even in GET mode, because the GET later copies all of them,
        // Content-Type included.
        httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.setHeader("Accept-Encoding", "gzip, deflate");

        // Formatted in the device's default time zone as year-month-day hours:minutes:seconds on a
        // 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());


        switch (headerFlag){
            case BASIC_HEADER:
                // Session values come from preferences, which earlier responses update. userId is
                // the only value taken from mData, and it is null when there is no data.
                httpRequest.addHeader("mobileCookie", PreferenceUtils.getStringPreference(mContext, "mobileCookie"));
                httpRequest.addHeader("apiAuthKey", PreferenceUtils.getStringPreference(mContext, "apiAuthKey"));
                httpRequest.addHeader("userId", mData != null ? mData.get("userId") : null);
                httpRequest.addHeader("imei", PreferenceUtils.getStringPreference(mContext, "imei"));
                httpRequest.addHeader("timestamp", currentDateandTime);
                httpRequest.addHeader("otp", PreferenceUtils.getStringPreference(mContext, "otp"));
                httpRequest.addHeader("from", "mobile");
                httpRequest.addHeader("tenant", "LAVA");
                httpRequest.addHeader("project", "LAVA");
                break;
            case CHANGE_PASSWORD_HEADER:
                // Needs mData holding password and userId. The password goes through
                // Base64MD5Encode before it is sent as newPass.
                String password = Base64MD5Encode.encryptString(mData.get("password"));
                httpRequest.addHeader("userId", mData.get("userId"));
                httpRequest.addHeader("newPass", password);
                httpRequest.addHeader("imei", PreferenceUtils.getStringPreference(mContext, "imei"));
                httpRequest.addHeader("timestamp", currentDateandTime);
                httpRequest.addHeader("otp", PreferenceUtils.getStringPreference(mContext, "otp"));
                httpRequest.addHeader("mobileCookie", PreferenceUtils.getStringPreference(mContext, "mobileCookie"));
                httpRequest.addHeader("apiAuthKey", PreferenceUtils.getStringPreference(mContext, "apiAuthKey"));
                httpRequest.addHeader("from", "mobile");
                httpRequest.addHeader("tenant", "LAVA");
                httpRequest.addHeader("project", "LAVA");
                break;

            case AUTH_HEADER:
                // Unlike the other two sets, this one sends no stored mobileCookie, apiAuthKey or
                // otp. otpGen carries mData's isFirstLogin.
                String password2 = Base64MD5Encode.encryptString(mData.get("password"));
                httpRequest.addHeader("userId", mData.get("userId"));
                httpRequest.addHeader("password",  password2);
                httpRequest.addHeader("imei", PreferenceUtils.getStringPreference(mContext, "imei"));
                httpRequest.addHeader("timestamp", currentDateandTime);
                httpRequest.addHeader("drm", isDRM);
                httpRequest.addHeader("from", "mobile");
                httpRequest.addHeader("otpGen", mData.get("isFirstLogin"));
                httpRequest.addHeader("tenant", "LAVA");
                httpRequest.addHeader("project", "LAVA");
                break;
            case NO_HEADER:
                // no extra headers
                break;
            default:
                break;

        }
        // create your list of parameters
        if(!isGetMethod) {
            parameters = new ArrayList<NameValuePair>();
            // Filtering looks at values, not keys, and ignores case. For {userId=u1,
            // note=Password}, only userId=u1 is posted. Null values are dropped, and an entry
            // keyed password is still posted when its value is anything else.
            for (String key : mData.keySet()) {
                String value = mData.get(key);
                    if (value != null && !value.equalsIgnoreCase("password") &&
                            !value.equalsIgnoreCase("newPass") &&
                            !value.equalsIgnoreCase("apiAuthKey") &&
                            !value.equalsIgnoreCase("cookie")) { // skip values equal to reserved header names

                        parameters.add(new BasicNameValuePair(key, value));
                    }
            }
            try {
                httpRequest.setEntity(new UrlEncodedFormEntity(parameters));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getMessage());
            }catch (Exception e){
                Log.e(TAG, e.getMessage());
            }
        }
        try {
            HttpResponse response;
            if(isGetMethod) {
                HttpGet get = new HttpGet(urls[0].replace(" ","%20"));
                // setHeaders replaces the GET's headers with every header built on the POST above.
                get.setHeaders(httpRequest.getAllHeaders());
                response = httpClient.execute(get);
            } else {
                response = httpClient.execute(httpRequest);
            }
            int statusCode = response.getStatusLine().getStatusCode();
            // Passes the request URL and the status as text to Utilities. The POST's URI is used
            // in both modes, and it is the same escaped URL the GET was built from.
            Utilities.setURLInfo(httpRequest.getURI().toURL().toString(), statusCode+ "");
            Header[] headers =response.getAllHeaders();
            System.out.println("\n\n\n HEADERS : \n "+ headers.toString());
            for(Header header:headers) {
                System.out.println("Key : " + header.getName());
            }

            Header[] cookies =response.getHeaders("cookie");
            // Each non-empty cookie header overwrites the stored mobileCookie, so when there are
            // several, the last one wins. An empty or missing header keeps the old value.
            for(Header cookie:cookies) {
                System.out.println("New mobileCookie received");
                if(cookie.getValue()!= null && !cookie.getValue().equalsIgnoreCase(""))
                    PreferenceUtils.setStringPreference(mContext, "mobileCookie", cookie.getValue());
            }

            // Same rule for apiAuthKey: the last non-empty header replaces the stored key that the
            // next BASIC_HEADER or CHANGE_PASSWORD_HEADER request sends.
            Header[] apiKeys =response.getHeaders("apiAuthKey");
            for(Header apiKey:apiKeys) {
                System.out.println("Key : " + apiKey.getName());
                if(apiKey.getValue()!= null && !apiKey.getValue().equalsIgnoreCase(""))
                    PreferenceUtils.setStringPreference(mContext, "apiAuthKey", apiKey.getValue());
            }
            // Set before the body is read, so a failure in getResponseBody still reports the real
            // status through onError. If execute throws, mStatus stays 0.
            mStatus = statusCode;
            responseData = getResponseBody(response);
        } catch (SocketException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } catch (ClientProtocolException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }catch (SocketTimeoutException e){
            try {
                throw new SocketTimeoutException();
            } catch (SocketTimeoutException e1) {
                e1.printStackTrace();
            }
        }catch (IOException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        } finally {
            // Runs on every path and shuts down this task's own client.
            httpClient.getConnectionManager().shutdown();
        }

        return responseData;
    }

    /**
     * Public and static so that any HttpResponse with a non-null entity can be decoded. It reads
     * the whole body into memory and decides on gzip from the first two bytes rather than from
     * Content-Encoding. It then re-joins the lines with the system line separator, so "a\r\nb"
     * comes back as "a\nb\n" on Android, and an empty body gives "".
     */
    public static String getResponseBody(HttpResponse response) throws IOException {

        response.getEntity().getContentEncoding();
        String responseString = null;


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        response.getEntity().writeTo(baos);
        byte[] bytes = baos.toByteArray();

        // the body is read as gzip when it starts with the gzip magic bytes
        InputStream gzin = new ByteArrayInputStream(bytes);
        // The length check keeps a body of zero or one byte from being indexed past its end; such
        // a body is read as plain text.
        if (bytes.length >= 2 && bytes[0] == (byte) 0x1f && bytes[1] == (byte) 0x8b) {
            gzin = new GZIPInputStream(gzin);
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // InputStreamReader without a charset uses the platform default, which is UTF-8 on
        // Android.
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(gzin));

        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            printWriter.println(line);
        }
        // response string
        responseString = stringWriter.toString();

        System.out.println("The response is not zipped");
        return responseString;
    }
}
