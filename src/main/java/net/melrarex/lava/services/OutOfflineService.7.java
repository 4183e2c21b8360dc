package net.melrarex.lava.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
import net.melrarex.lava.dataloaders.ViewLreQuizResultDataLoader;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.dto.CaptureOpeningStockDTO;
import net.melrarex.lava.dto.ViewLreQuizResultsDTO;
import net.melrarex.lava.fragments.CaptureOpeningStockFragment;
import net.melrarex.lava.network.LocationCaptureBackgroundFused;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WorkManager worker that pushes locally saved rows still flagged offline = "true" to the server
 * and pulls report data into local storage. Each upload clears a row's offline flag only after the
 * server accepts it, so a row that fails stays flagged and is sent again on a later run.
 */
public class OutOfflineService extends Worker implements LocationCaptureBackgroundFused.LocationReady{

    private Date date;
    private JSONObject object;
    private static URL url;
    private static int icaptureStock = 0;

    private static int addCallLog = 0;


    /**
     * Pulls target-versus-achievement data for the current user. The request carries the user id,
     * role and OTP from preferences plus the last sync time stored under the same key, so the
     * server can limit its answer to changes since then.
     */
    private void getlreViewTargetVsAchievement(final Context context) {

        HashMap<String, String> postDataParams;

        postDataParams = new HashMap<>();

        postDataParams.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        postDataParams.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        postDataParams.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

        // The preference key and the request parameter name are the same string resource. Renaming
        // one renames both.
        postDataParams.put(context.getResources().getString(R.string.lre_view_targetvs_achievement_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.lre_view_targetvs_achievement_sync_time)));

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                // Parse failures are only logged. Local data then stays as it was until a later
                // call parses cleanly.
                try {

                    DataParser.parseLreViewTargetVSAchievement(context, jsonResponse);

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

            // Network errors are ignored here. Nothing is retried within this run.
            @Override
            public void onError(int response) {
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, 1);

        String URL = context.getResources().getString(R.string.url_base).trim() +
                context.getResources().getString(R.string.url_lre_targets_achievements).trim();

        Log.d("LRE View Target Vs Achievement URL", "" + URL);

        // Runs on the shared thread pool, so this request can overlap the other report requests
        // and finish in any order.
        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

    }

    /**
     * Pulls outstanding-ageing data, sending the stored outstanding-ageing sync time the same way
     * as the target report.
     */
    private void getReportsOutstanding(final Context context) {

        HashMap<String, String> postDataParams;

        postDataParams = new HashMap<>();

        postDataParams.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        postDataParams.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        postDataParams.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

        postDataParams.put(context.getResources().getString(R.string.outstanding_ageing_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.outstanding_ageing_sync_time)));

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {

                    DataParser.parseOutstandingAgeing(context, jsonResponse);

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
            public void onError(int response) {
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, 1);

        String URL = context.getResources().getString(R.string.url_base).trim() +
                context.getResources().getString(R.string.url_outstanding_aging).trim();

        Log.d("Outstaing Ageing URL", "" + URL);

        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

    }

    /**
     * Pulls the account statement. Unlike the other reports, the sync time is sent as an empty
     * string rather than a stored value.
     */
    private void getReportsAccountStatement(final Context context) {

        HashMap<String, String> postDataParams;

        postDataParams = new HashMap<>();

        postDataParams.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        postDataParams.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        postDataParams.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

        postDataParams.put(context.getResources().getString(R.string.account_statement_sync_time), "");

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {

                    DataParser.parseviewAccountStatement(context, jsonResponse);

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
            public void onError(int response) {
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, 1);

        String URL = context.getResources().getString(R.string.url_base).trim() +
                context.getResources().getString(R.string.url_view_account_statement).trim();

        Log.d("Account Statement URL", "" + URL);

        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

    }

    /**
     * Pulls earnings data, keyed by its own stored sync time.
     */
    private void getReportsEarningFromLava(final Context context) {

        HashMap<String, String> postDataParams;

        postDataParams = new HashMap<>();

        postDataParams.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        postDataParams.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        postDataParams.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

        postDataParams.put(context.getResources().getString(R.string.earning_from_lava_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.earning_from_lava_sync_time)));

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {

                    DataParser.parseEarningFromLava(context, jsonResponse);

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
            public void onError(int response) {
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, 1);

        String URL = context.getResources().getString(R.string.url_base).trim() +
                context.getResources().getString(R.string.url_earnings_from_lava).trim();

        Log.d("Earnings From Lava URL", "" + URL);

        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

    }

    /**
     * Pulls the report version of target versus achievement, keyed by its own stored sync time.
     */
    private void getReportsTargetVsAchievement(final Context context) {

        HashMap<String, String> postDataParams;

        postDataParams = new HashMap<>();

        postDataParams.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        postDataParams.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        postDataParams.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
        postDataParams.put(context.getResources().getString(R.string.report_view_target_achievement_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.report_view_target_achievement_sync_time)));

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {

                    DataParser.parseReportsViewTargetVsAchievement(context, jsonResponse);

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
            public void onError(int response) {
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, 1);

        String URL = context.getResources().getString(R.string.url_base).trim() +
                context.getResources().getString(R.string.url_report_view_target_vs_achievement).trim();

        Log.d("Report View Target VS Achievement URL", "" + URL);

        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

    }

    /**
     * Uploads each call log saved offline as a separate JSON request. A row is cleared only when
     * the server returns a non-empty ticket number. If the list is empty or null, nothing is sent.
     */
    public static void sendCreateCallLogOffline(final Context context) {


        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));


        // The offline flag is stored as the text "true", so the selection compares against that
        // string.
        String[] arguments = {"true"};
        final ArrayList<CallLogDTO> callLogDTOArrayList = new CallLogDataLoader(context).read("offline = ?", arguments, null, null, null);

        if (callLogDTOArrayList != null && callLogDTOArrayList.size() > 0) {

            for (int i = 0; i < callLogDTOArrayList.size(); i++) {

                addCallLog = i;

                // Final so each callback updates the row it was built from, even though all
                // requests from this loop run at once and finish in any order.
                final CallLogDTO callLogDTO = callLogDTOArrayList.get(i);


                JSONObject json = new JSONObject();
                String requestParam = "";
                try {
                    json.accumulate(context.getResources().getString(R.string.tokenNo), callLogDTO.getTokenNo());
                    json.accumulate(context.getResources().getString(R.string.userCode), callLogDTO.getUserId());
                    json.accumulate(context.getResources().getString(R.string.userName), callLogDTO.getUserName());
                    json.accumulate(context.getResources().getString(R.string.userType), callLogDTO.getRole());
                    json.accumulate(context.getResources().getString(R.string.callType), callLogDTO.getCallType());
                    json.accumulate(context.getResources().getString(R.string.subType), callLogDTO.getCallSubType());
                    json.accumulate(context.getResources().getString(R.string.contactNo), callLogDTO.getContactNo());
                    json.accumulate(context.getResources().getString(R.string.ticket_desc), callLogDTO.getTicketDesc());
                    // Offline call logs are always sent with an empty file extension and empty
                    // file data, so no attachment goes with them.
                    json.accumulate(context.getResources().getString(R.string.fileExt), "");
                    json.accumulate(context.getResources().getString(R.string.base64FileData), "");

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                requestParam = json.toString();

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {

                        try {
                            JSONObject jsonObject = new JSONObject(jsonResponse);


                            // getString throws if TicketNo or AckMsg is missing. The catch below
                            // then leaves the row flagged offline for the next run.
                            String ticketNo = jsonObject.getString("TicketNo");
                            String ackMsg = jsonObject.getString("AckMsg");


                            // An empty ticket number counts as not accepted, and the row stays
                            // offline.
                            if (ticketNo != null && !ticketNo.equalsIgnoreCase("")) {

                                // Stores the server's ticket number on the local row and clears
                                // its offline flag, found by the local id.
                                Log.d("ADD CALL LOG UPDATED", "" + new CallLogDataLoader(context).updateOfflineCallLogData(callLogDTO.getId(), ticketNo));


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int response) {

                        Log.d("onError onError onErrorCallog", "");
                    }
                };

                HttpRequestTaskWithProgressBarWithJsonObject httpTask = new HttpRequestTaskWithProgressBarWithJsonObject(context, networkCallback,
                        context.getResources().getString(R.string.progress_bar_msg), requestParam, false);

                URL url = null;
                try {
                    url = new URL(context.getResources().getString(R.string.url_add_call_log).trim());

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Each row gets its own task on the thread pool. With N offline rows, N requests
                // can be in flight together.
                httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);


            }// ende forloop

        }// ende if

    }

    /**
     * Resends quiz rows saved offline, one request per row, but only while the device reports a
     * network connection. With no rows, or when offline, nothing is sent.
     */
    public static void sendReopenQuizForLre(final Context context) {

        final ViewLreQuizResultDataLoader viewLreQuizResultDataLoader = new ViewLreQuizResultDataLoader(context);

        final ArrayList<ViewLreQuizResultsDTO> viewLreQuizResultList = viewLreQuizResultDataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);

        // NetworkUtil.isConnected is checked once, before the loop. A connection lost partway
        // through shows up only as request errors.
        if (viewLreQuizResultList != null && viewLreQuizResultList.size() > 0 && NetworkUtil.isConnected(context)) {

            HashMap<String, String> postDataParams = new HashMap<>();

            for (int viewLreQuizResultsListCount = 0; viewLreQuizResultsListCount < viewLreQuizResultList.size(); viewLreQuizResultsListCount++) {
                final ViewLreQuizResultsDTO viewLreQuizResultsDTO = viewLreQuizResultList.get(viewLreQuizResultsListCount);

                postDataParams.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                postDataParams.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                postDataParams.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

                postDataParams.put(context.getResources().getString(R.string.retailer_code), viewLreQuizResultsDTO.getRetailerCode());
                postDataParams.put(context.getResources().getString(R.string.lre_code), viewLreQuizResultsDTO.getLreCode());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_name), viewLreQuizResultsDTO.getQuizName());
                postDataParams.put(context.getResources().getString(R.string.lre_name), viewLreQuizResultsDTO.getLreName());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_outlet_name), viewLreQuizResultsDTO.getOutletName());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_no_of_attempts), viewLreQuizResultsDTO.getNoOfAttempts());
                // The attempted date and quiz result are always sent empty from here. Only the
                // quiz settings and the LRE and outlet fields come from the stored row.
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_attempted_date), "");
                postDataParams.put(context.getResources().getString(R.string.lre_tag_quiz_result), "");
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_is_deleted), viewLreQuizResultsDTO.getIsDeleted());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_max_attempts), viewLreQuizResultsDTO.getMaxAttempts());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_start_date), viewLreQuizResultsDTO.getQuizStartDate());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_end_date), viewLreQuizResultsDTO.getQuizEndDate());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_is_reattempt_allowed), viewLreQuizResultsDTO.getIsReAttemptAllowed());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_server_id), viewLreQuizResultsDTO.getServerId());
                // The timestamp is taken when the request is built, not when the row was saved
                // offline.
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_time_stamp), DateTimeParser.currentDbDate(context));

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonResponse);

                            String error = jsonObject.getString("Error");
                            // The server reports success as an "Error" field equal to the
                            // response_status_false string. Any other value leaves the row
                            // offline.
                            if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                                String id = jsonObject.getString("serverId");

                                // The row is cleared by the serverId the server echoes back, not
                                // by the local row the request was built from.
                                viewLreQuizResultDataLoader.updateOfflineStatus(context, id);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int response) {
                    }
                };

                HttpRequestTaskWithProgressBarAndHeaders httpTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                        context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, 1);


                String URL = context.getResources().getString(R.string.url_base).trim() +
                        context.getResources().getString(R.string.url_open_lre_quiz).trim();

                httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

            }

        }
    }

    /**
     * Uploads offline opening stock grouped by retailer. For each row in the first read, every
     * offline row for that retailer is serialized into one stockIMEIOutput parameter and sent in
     * one request.
     */
    public static void sendCaptureOpeningStock(final Context context) throws JsonProcessingException {
        final ProgressDialog progress = new ProgressDialog(context);
        final CaptureOpeningStockDataLoader captureOpeningstockLoader = new CaptureOpeningStockDataLoader(context);

        // "retailer_code" is passed as the third read argument. The per-retailer read below then
        // collects all of that retailer's offline rows.
        final ArrayList<CaptureOpeningStockDTO> list = captureOpeningstockLoader.read("offline = ? ", new String[]{"true"}, "retailer_code", null, null);

        if (list != null && list.size() > 0) {

            if (list != null && !list.isEmpty()) {

                String stockOpeningData = "";

                for (int i = 0; i < list.size(); i++) {
                    icaptureStock = i;

                    // Reads again per retailer with both conditions. If the rows were cleared
                    // meanwhile, this returns nothing and the retailer is skipped.
                    ArrayList<CaptureOpeningStockDTO> arrayListCaptureOpeningStock = captureOpeningstockLoader.read("retailer_code = ? AND offline = ? ", new String[]{list.get(i).getRetailerCode(), "true"}, null, null, null);

                    if (arrayListCaptureOpeningStock != null && arrayListCaptureOpeningStock.size() > 0) {
                        HashMap<String, String> postDataParams = new HashMap<String, String>();

                        // User, role, date and OTP come from the stored row, not from current
                        // preferences, so the request carries the values saved with the stock
                        // entry.
                        postDataParams.put(context.getResources().getString(R.string.user_id), list.get(i).getUserId());
                        postDataParams.put(context.getResources().getString(R.string.user_role), list.get(i).getRole());
                        postDataParams.put(context.getResources().getString(R.string.retailer_code), list.get(i).getRetailerCode());
                        postDataParams.put(context.getResources().getString(R.string.date), list.get(i).getDate());
                        postDataParams.put(context.getResources().getString(R.string.user_otp), list.get(i).getOtp());

                        // Reassigned on every pass through this branch, because the enclosing
                        // check already requires a non-empty list.
                        if (arrayListCaptureOpeningStock != null && !arrayListCaptureOpeningStock.isEmpty()) {
                            stockOpeningData = CaptureOpeningStockFragment.writeData(arrayListCaptureOpeningStock);
                        }

                        postDataParams.put("stockIMEIOutput", stockOpeningData);

                        NetworkCallback networkCallback = new NetworkCallback() {
                            @Override
                            public void onSuccess(String jsonResponse) {
                                try {

                                    Log.d("JSON IS", jsonResponse);

                                    JSONObject jsonObject = new JSONObject(jsonResponse);

                                    // Both the status field and the retailer id field are
                                    // required. If either is missing, getString throws and no row
                                    // is cleared.
                                    String error = jsonObject.getString(context.getResources().getString(R.string.response_status));

                                    String id = jsonObject.getString(context.getResources().getString(R.string.retailer_id_code));

                                    if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                        // Clears the offline flag by the retailer id returned in
                                        // the response, which covers every row sent in this
                                        // request.
                                        captureOpeningstockLoader.updateOfflineData(id);
                                        icaptureStock++;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int response) {
                                progress.dismiss();
                            }
                        };

                        HttpRequestTaskWithProgressBarAndHeaders httpTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg_stock_sync), postDataParams, false,
                                1);

                        // Unlike the other calls, this URL is built from a fixed host prefix
                        // rather than the url_base resource.
                        String URL = "https://api.example/api/v1.0/" + context.getResources().getString(R.string.url_capture_opening_stock).trim();

                        // One task per entry in the first list, all on the thread pool, so
                        // responses can arrive in any order and after this method returns.
                        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
                    }
                }
                icaptureStock = 0;
            }
        }
    }
}
