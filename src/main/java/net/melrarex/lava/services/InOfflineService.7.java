package net.melrarex.lava.services;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncommingSync;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.parser.DataParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls several report data sets from the server and uploads call logs stored while offline. Every
 * result is handled only inside its network callback, and no method here waits for a response.
 */
public class InOfflineService extends Worker {
    private JSONObject object;
    private static int addCallLog;
    private static URL url;

    /**
     * Fetches sales status using the stored sales status sync time. Each sync sends user id, role,
     * OTP and one sync time, all read from preferences. The same resource string serves as both
     * the preference key and the parameter name.
     */
    private void getReportSalesStatus(final Context mContext) {
        HashMap<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put(mContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
        requiredParams.put(mContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
        requiredParams.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
        requiredParams.put(mContext.getResources().getString(R.string.sales_status_sync_time), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.sales_status_sync_time)));
        // Parse failures are only printed and network errors are ignored, so nothing is retried
        // here. The next run sends whatever sync time is then stored.
        NetworkCallback callBack = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                // JsonParseException and JsonMappingException extend IOException, so their catches
                // must stay before the IOException catch or the code will not compile.
                try {
                    DataParser.parseSalesStatus(mContext, response);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(mContext,
                callBack
                , mContext.getResources().getString(R.string.progress_bar_msg),
                requiredParams, false, 1);

        // get data
        String url_Sales_Status_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_sales_status).trim();
        Log.d("Sales Status URL", "" + url_Sales_Status_URL);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the report syncs run side by side.
        // Plain execute() would queue them on AsyncTask's single serial thread.
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Sales_Status_URL);
    }

    /**
     * Same request shape as the sales status sync, for LRE attendance with its own sync time key.
     */
    private void getlreAttendance(final Context mContext) {
        HashMap<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put(mContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
        requiredParams.put(mContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
        requiredParams.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
        requiredParams.put(mContext.getResources().getString(R.string.lre_attendance_sync_time), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.lre_attendance_sync_time)));
        NetworkCallback callBack = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseLreAttendance(mContext, response);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(mContext,
                callBack
                , mContext.getResources().getString(R.string.progress_bar_msg),
                requiredParams, false, 1);

        // get data
        String url_Sales_Status_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_lre_attendance).trim();
        // The variable name comes from the sales status method, but it holds the LRE attendance
        // URL.
        Log.d("LRE Attendance URL", "" + url_Sales_Status_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Sales_Status_URL);
    }

    /**
     * Same request shape as the sales status sync, for LRE target vs achievement with its own sync
     * time key.
     */
    private void getlreViewTargetVsAchievement(final Context mContext) {
        HashMap<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put(mContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
        requiredParams.put(mContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
        requiredParams.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
        requiredParams.put(mContext.getResources().getString(R.string.lre_view_targetvs_achievement_sync_time), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.lre_view_targetvs_achievement_sync_time)));
        NetworkCallback callBack = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseLreViewTargetVSAchievement(mContext, response);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(mContext,
                callBack
                , mContext.getResources().getString(R.string.progress_bar_msg),
                requiredParams, false, 1);

        // get data
        String url_Sales_Status_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_lre_targets_achievements).trim();
        Log.d("LRE View Target Vs Achievement URL", "" + url_Sales_Status_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Sales_Status_URL);
    }

    /**
     * Same request shape as the sales status sync, for outstanding ageing with its own sync time
     * key.
     */
    private void getReportsOutstanding(final Context mContext) {
        HashMap<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put(mContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
        requiredParams.put(mContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
        requiredParams.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
        requiredParams.put(mContext.getResources().getString(R.string.outstanding_ageing_sync_time), PreferenceUtils.getStringPreference(mContext,
                mContext.getResources().getString(R.string.outstanding_ageing_sync_time)));
        NetworkCallback callBack = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseOutstandingAgeing(mContext, response);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(mContext,
                callBack
                , mContext.getResources().getString(R.string.progress_bar_msg),
                requiredParams, false, 1);
        // Both parts are trimmed before joining, so stray spaces or newlines in either resource do
        // not end up inside the URL. For example, "base/ " plus " path" gives "base/path".
        String url_Achievement_Target_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_outstanding_aging).trim();
        Log.d("Outstaing Ageing URL", "" + url_Achievement_Target_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Achievement_Target_URL);
    }

    // account statement
    private void getReportsAccountStatement(final Context mContext) {
        HashMap<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put(mContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
        requiredParams.put(mContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
        requiredParams.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
        // Unlike the other syncs, the account statement always sends an empty sync time rather
        // than a stored one.
        requiredParams.put(mContext.getResources().getString(R.string.account_statement_sync_time), "");
        NetworkCallback callBack = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseviewAccountStatement(mContext, response);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(mContext,
                callBack
                , mContext.getResources().getString(R.string.progress_bar_msg),
                requiredParams, false, 1);
        String url_Achievement_Target_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_view_account_statement).trim();
        Log.d("Account Statement URL", "" + url_Achievement_Target_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Achievement_Target_URL);
    }

    /**
     * Same request shape as the sales status sync, for earnings with its own sync time key.
     */
    private void getReportsEarningFromLava(final Context mContext) {
        HashMap<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put(mContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
        requiredParams.put(mContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
        requiredParams.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
        requiredParams.put(mContext.getResources().getString(R.string.earning_from_lava_sync_time), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.earning_from_lava_sync_time)));
        NetworkCallback callBack = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseEarningFromLava(mContext, response);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(mContext,
                callBack
                , mContext.getResources().getString(R.string.progress_bar_msg),
                requiredParams, false, 1);
        String url_Achievement_Target_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_earnings_from_lava).trim();
        Log.d("Earnings From Lava URL", "" + url_Achievement_Target_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Achievement_Target_URL);
    }

    /**
     * Same request shape as the sales status sync, for report target vs achievement with its own
     * sync time key.
     */
    private void getReportsTargetVsAchievement(final Context mContext) {
        HashMap<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put(mContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
        requiredParams.put(mContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
        requiredParams.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
        requiredParams.put(mContext.getResources().getString(R.string.report_view_target_achievement_sync_time), PreferenceUtils.getStringPreference(mContext,
                mContext.getResources().getString(R.string.report_view_target_achievement_sync_time)));
        NetworkCallback callBack = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseReportsViewTargetVsAchievement(mContext, response);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(mContext,
                callBack
                , mContext.getResources().getString(R.string.progress_bar_msg),
                requiredParams, false, 1);
        String url_Achievement_Target_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_report_view_target_vs_achievement).trim();
        Log.d("Report View Target VS Achievement URL", "" + url_Achievement_Target_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Achievement_Target_URL);
    }

    // uploads the call logs that were stored while offline
    public static void sendCreateCallLogOffline(final Context mContext) {
        PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp));
        // Only rows whose offline column equals the string "true" are read.
        String[] selectionArgs = {"true"};
        ArrayList<CallLogDTO> callLogList = new CallLogDataLoader(mContext).read("offline = ?", selectionArgs, null, null, null);
        // A null or empty result sends nothing.
        if (callLogList != null && callLogList.size() > 0) {
            for (int i = 0; i < callLogList.size(); i++) {
                // After the loop this holds the index of the last row queued, not the row whose
                // response arrives.
                addCallLog = i;
                // This is captured as final so each callback updates the row it was built from,
                // even though responses arrive after the loop has moved on.
                final CallLogDTO callLogDTO = callLogList.get(i);
                JSONObject jsonObject = new JSONObject();
                // The keys go into a fresh object, so accumulate stores one value per key, as put
                // would. If building stops on an exception, the request still goes out with the
                // fields added so far.
                try {
                    jsonObject.accumulate(mContext.getResources().getString(R.string.tokenNo), callLogDTO.getTokenNo());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.userCode), callLogDTO.getUserId());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.userName), callLogDTO.getUserName());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.userType), callLogDTO.getRole());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.callType), callLogDTO.getCallType());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.subType), callLogDTO.getCallSubType());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.contactNo), callLogDTO.getContactNo());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.ticket_desc), callLogDTO.getTicketDesc());
                    // Offline call logs carry no attachment, so both file fields are sent as empty
                    // strings.
                    jsonObject.accumulate(mContext.getResources().getString(R.string.fileExt), "");
                    jsonObject.accumulate(mContext.getResources().getString(R.string.base64FileData), "");
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String requestBody = jsonObject.toString();
                NetworkCallback callBack = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // JSONException must be caught before Exception because it is a subclass
                        // of it.
                        try {
                            // getString throws when TicketNo or AckMsg is missing, so a response
                            // lacking either key skips the update. AckMsg is read only to make
                            // that check.
                            JSONObject responseObject = new JSONObject(response);
                            String ticketNo = responseObject.getString("TicketNo");
                            responseObject.getString("AckMsg");
                            // Only a non-empty ticket number is written back, to the stored row
                            // with this log's local id.
                            if (ticketNo != null && !ticketNo.equalsIgnoreCase("")) {
                                Log.d("ADD CALL LOG UPDATED",
                                        "" + new CallLogDataLoader(mContext)
                                        .updateOfflineCallLogData(callLogDTO.getId(), ticketNo));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int error) {
                        // An upload error is only logged and leaves the stored row as it was.
                        Log.d("onError onError onErrorCallog", "");
                    }
                };
                HttpRequestTaskWithProgressBarWithJsonObject httpRequestTaskWithProgressBarWithJsonObject = new HttpRequestTaskWithProgressBarWithJsonObject(mContext,
                        callBack, mContext.getResources().getString(R.string.progress_bar_msg), requestBody, Boolean.valueOf(false));
                URL addCallLogUrl = null;
                try {
                    // This resource is used as a complete URL on its own and is not joined with
                    // url_base.
                    addCallLogUrl = new URL(mContext.getResources().getString(R.string.url_add_call_log).trim());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // execute() queues each upload on AsyncTask's serial executor, so call logs go out
                // one at a time in list order. The report syncs above run in parallel on the
                // thread pool instead.
                httpRequestTaskWithProgressBarWithJsonObject.execute(new URL[]{addCallLogUrl});
            }
        }
    }

}
