package net.talrolor.commonutils.network.async;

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
import java.util.zip.InflaterInputStream;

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

/**
 * Async task that sends an HTTP request with headers chosen by the header
 * flag, passes the response to the callback and stores the cookie and auth
 * key returned by the server.
 * 
 */
public class HttpRequestTaskWithProgressBarAndHeadersForIncommingSync extends
		AsyncTask<String, Void, String> implements DialogInterface.OnDismissListener {
	private static final String TAG = HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.class
			.getSimpleName();
	private HashMap<String, String> mData = null;
	private ProgressDialog mProgressDialog;
	private String mProgressMessage;
	private NetworkCallback mCallback;
	private Context mContext;
	private int mStatus;
	private final int timeoutConnection = 60000;
	private final int timeoutSocket = 60000;
	private boolean mProgressFlag = false;

	public static final int NO_HEADER = 0;
	public static final int BASIC_HEADER = 1;
	public static final int AUTH_HEADER = 2;
	public static final int CHANGE_PASSWORD_HEADER = 3;
	private int headerFlag = NO_HEADER;
	private String isDRM = "true";
	private boolean isGetMethod = false;

	public HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(
			Context context, NetworkCallback callback,
			int headerFlag, boolean isGetMethod) {
		mCallback = callback;
		mContext = context;
		mProgressFlag = false;
		this.headerFlag = headerFlag;
		this.isGetMethod = isGetMethod;
		mData = new HashMap<String, String>();
	}

	/**
	 * This method initializes all required data in order to construct headers
	 * for http-Post and sets the progress flag with the message given.
	 * 
	 * @param context
	 *            : Context of the caller Activity/Fragment
	 * @param callback
	 *            : object for callback
	 * @param progressMsg
	 *            : Progress message to be shown while executing the task.
	 * @param data
	 *            : data/payload to be sent with request
	 */
	public HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(
			Context context, NetworkCallback callback,
			String progressMsg, HashMap<String, String> data) {
		mCallback = callback;
		mContext = context;
		mProgressMessage = progressMsg;
		mProgressFlag = true;
		mData = data;
	}

	/**
	 * This method initializes all required data along with header type in order
	 * to construct headers for http-Post and sets the progress flag with the
	 * message given.
	 * 
	 * @param context
	 *            : Context of the caller Activity/Fragment
	 * @param callback
	 *            : object for callback
	 * @param progressMsg
	 *            : Progress message to be shown while executing the task.
	 * @param data
	 *            : data/payload to be sent with request
	 * @param header
	 *            : header value for decision to load headers default header
	 *            flag is - NO_HEADER
	 */
	public HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(
			Context context, NetworkCallback callback,
			String progressMsg, HashMap<String, String> data, int header) {
		mCallback = callback;
		mContext = context;
		mProgressMessage = progressMsg;
		mProgressFlag = true;
		mData = data;
		this.headerFlag = header;
	}

	/**
	 * This method initializes all required data along with progress enable flag
	 * in order to construct headers for http-Post.
	 * 
	 * @param context
	 *            : Context of the caller Activity/Fragment
	 * @param callback
	 *            : object for callback
	 * @param progressMsg
	 *            : Progress message to be shown while executing the task.
	 * @param data
	 *            : data/payload to be sent with request
	 * @param progressFlag
	 *            : flag to show/hide progress
	 */
	public HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(
			Context context, NetworkCallback callback,
			String progressMsg, HashMap<String, String> data,
			boolean progressFlag) {
		mCallback = callback;
		mContext = context;
		mProgressMessage = progressMsg;
		mProgressFlag = progressFlag;
		mData = data;
	}

	/**
	 * This method initializes all required data along with progress enable flag
	 * and headers flag in order to construct headers for http-Post.
	 * 
	 * @param context
	 *            : Context of the caller Activity/Fragment
	 * @param callback
	 *            : object for callback
	 * @param progressMsg
	 *            : Progress message to be shown while executing the task.
	 * @param data
	 *            : data/payload to be sent with request
	 * @param progressFlag
	 *            : flag to show/hide progress
	 * @param header
	 *            : header value for decision to load headers
	 */
	public HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(
			Context context, NetworkCallback callback,
			String progressMsg, HashMap<String, String> data,
			boolean progressFlag, int header) {
		mCallback = callback;
		mContext = context;
		mProgressMessage = progressMsg;
		mProgressFlag = progressFlag;
		mData = data;
		this.headerFlag = header;
	}

	public void setCancelable(boolean status) {
		if (mProgressDialog != null)
			mProgressDialog.setCancelable(status);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		cancel(true);
	}

	@Override
	protected String doInBackground(String... params) {
		// Create a new HttpClient and Post Header
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(params[0].replace(" ", "%20"));
		// The Accept-Encoding header asks the server for gzip-compressed
		// responses.
		httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		httppost.setHeader("Accept-Encoding", "gzip, deflate");
		HttpResponse response = null;
		// initialization for data param required for Authentication header
		String header;
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		switch (headerFlag) {
		case NO_HEADER: // Default header is NO_HEADER.
			break;
		case BASIC_HEADER:
			httppost.addHeader("mobileCookie",
					PreferenceUtils.getStringPreference(mContext,
							"mobileCookie"));
			httppost.addHeader("apiAuthKey",
					PreferenceUtils.getStringPreference(mContext,
							"apiAuthKey"));

			httppost.addHeader("userId", mData.get("userId"));
			httppost.addHeader("imei",
					PreferenceUtils.getStringPreference(mContext,
							"imei"));
			httppost.addHeader("timestamp", timestamp);
			httppost.addHeader("otp",
					PreferenceUtils.getStringPreference(mContext,
							"otp"));

			httppost.addHeader("from", "mobile");
			httppost.addHeader("tenant", "ACME");
			httppost.addHeader("project", "ACME");
			break;
		case AUTH_HEADER:
			header = Base64MD5Encode.encryptString(mData
					.get("password"));
			httppost.addHeader("userId", mData.get("userId"));
			httppost.addHeader("password", header);
			httppost.addHeader("imei",
					PreferenceUtils.getStringPreference(mContext,
							"imei"));
			httppost.addHeader("timestamp", timestamp);
			httppost.addHeader("drm", isDRM);
			httppost.addHeader("from", "mobile");
			httppost.addHeader("otpGen",
					mData.get("isFirstLogin"));
			httppost.addHeader("tenant", "ACME");
			httppost.addHeader("project", "ACME");
			break;
		case CHANGE_PASSWORD_HEADER:
			header = Base64MD5Encode.encryptString(mData
					.get("password"));
			httppost.addHeader("userId", mData.get("userId"));
			httppost.addHeader("newPass", header);
			httppost.addHeader("imei",
					PreferenceUtils.getStringPreference(mContext,
							"imei"));
			httppost.addHeader("timestamp", timestamp);
			httppost.addHeader("otp",
					PreferenceUtils.getStringPreference(mContext,
							"otp"));

			httppost.addHeader("mobileCookie",
					PreferenceUtils.getStringPreference(mContext,
							"mobileCookie"));
			httppost.addHeader("apiAuthKey",
					PreferenceUtils.getStringPreference(mContext,
							"apiAuthKey"));
			httppost.addHeader("from", "mobile");
			httppost.addHeader("tenant", "ACME");
			httppost.addHeader("project", "ACME");
			break;

		default:
			break;
		}

		List<NameValuePair> nameValuePairs = null;
		if (!isGetMethod) {
			nameValuePairs = new ArrayList<NameValuePair>();
			for (String key : mData.keySet()) {
				String value = mData.get(key);
				if ((value != null)
						&& (!value.equalsIgnoreCase("password")
								&& !value.equalsIgnoreCase("newPass")
								&& !value.equalsIgnoreCase("apiAuthKey") && !value
									.equalsIgnoreCase("cookie"))) {
					nameValuePairs.add(new BasicNameValuePair(key, value));
				}

			}

			try {
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, e.getMessage());
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		String res = null;
		try {
			// Execute HTTP Request

			if (isGetMethod) {
				HttpGet get = new HttpGet(params[0].replace(" ", "%20"));
				get.setHeaders(httppost.getAllHeaders());
				response = httpclient.execute(get);
			} else {
				response = httpclient.execute(httppost);
			}

			mStatus = response.getStatusLine().getStatusCode();
			Header[] headers = response.getAllHeaders();
			System.out.println("\n\n\n HEADERS : \n " + headers.toString());
			for (Header header1 : headers) {
				System.out.println("Key : " + header1.getName());
			}

			Header[] cookieHeaders = response.getHeaders("cookie");
			for (Header header1 : cookieHeaders) {
				System.out.println("New mobileCookie received");
				if(header1.getValue()!= null && !header1.getValue().equalsIgnoreCase("")){
					PreferenceUtils.setStringPreference(mContext,
							"mobileCookie", header1.getValue());
				}
			}
			
			Header[] authHeaders = response.getHeaders("apiAuthKey");
			for (Header header1 : authHeaders) {
				System.out.println("Key : " + header1.getName());
				if(header1.getValue()!= null && !header1.getValue().equalsIgnoreCase("")){
					PreferenceUtils.setStringPreference(mContext,
							"apiAuthKey", header1.getValue());
				}
			}
			
			res = getResponseBody(response);
			if (res != null)
				mCallback.onSuccess(res);
			else
				mCallback.onError(mStatus);
			Utilities.setURLInfo(httppost.getURI().toURL().toString(), ""
					+ mStatus);
			return res;
		} catch (SocketException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
		} catch (ConnectTimeoutException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
		} catch (ClientProtocolException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
		} catch (SocketTimeoutException e) {
			new SocketTimeoutException().printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		mCallback.onError(mStatus);
		return res;
	}

	public static String getResponseBody(HttpResponse response)
			throws IOException {
		Header contentEncoding = response.getEntity().getContentEncoding();
		String encoding = contentEncoding != null
				? String.valueOf(contentEncoding.getValue()).toLowerCase() : "";

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		response.getEntity().writeTo(byteArrayOutputStream);
		byte[] rawResponseBody = byteArrayOutputStream.toByteArray();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				rawResponseBody);

		InputStream gzipInputStream = inputStream;
		if (encoding.contains("gzip")) {
			gzipInputStream = new GZIPInputStream(inputStream);
		} else if (encoding.contains("deflate")) {
			gzipInputStream = new InflaterInputStream(inputStream);
		}

		StringWriter writer = new StringWriter();
		PrintWriter out = new PrintWriter(writer);
		String line;
		BufferedReader in;
		in = new BufferedReader(new InputStreamReader(gzipInputStream));
		String data = "";
		while ((line = in.readLine()) != null)
			out.println(line);
		data = writer.toString();
		System.out.println("The response is not zipped");
		return data;
	}
}
