package net.melrarex.lava.services;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncommingSync;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ApplyLeaveDataLoader;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dto.ApplyLeaveDTO;
import net.melrarex.lava.dto.InfoCommunicationLogDTO;
import net.melrarex.lava.parser.DataParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads local rows whose offline column is "true" and fetches reference lists. Each call starts
 * its own async HTTP request and returns without waiting for the response. The instance methods
 * read resources through baseContext, so baseContext must be set before any of them is called.
 */
public class InOfflineService extends Worker {

    private JSONObject object;
    public  Context baseContext;
    private int applyLeave;
    private static int infocommunicationlog;
    static int k;

    /**
     * Reads rows through baseContext but resolves some keys and the role through the context
     * parameter, so both must be non-null. A null or empty result sends nothing.
     */
    private void sendApplyForLeaveOffline(Context context) {
        String[] selectionArgs = {"true"};
        String selection = "offline = ?";
        ApplyLeaveDataLoader applyLeaveDataLoader = new ApplyLeaveDataLoader(baseContext);
        ArrayList<ApplyLeaveDTO> applyLeaveArraylist = applyLeaveDataLoader.read(selection, selectionArgs, null, null, null);
        final ApplyLeaveDataLoader dataLoader = applyLeaveDataLoader;
        if (applyLeaveArraylist != null) {
            String user_id;
            String user_otp;
            String user_role;
            if (applyLeaveArraylist.size() > 0) {
                for (int i = 0; i < applyLeaveArraylist.size(); i++) {
                    applyLeave = i;
                    // Captured as final so that each callback updates its own row, whatever the
                    // loop index is when the response arrives.
                    final ApplyLeaveDTO applyLeaveDTO = applyLeaveArraylist.get(i);
                    HashMap<String, String> params = new HashMap<>();
                    // The resource string is used both as the preference key and as the request
                    // parameter name. The credentials are re-read for every row, so each request
                    // carries the values current at that moment.
                    user_id = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));
                    params.put(baseContext.getResources().getString(R.string.user_id), user_id);
                    user_role = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));
                    params.put(baseContext.getResources().getString(R.string.user_role), user_role);
                    user_otp = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp));
                    params.put(baseContext.getResources().getString(R.string.user_otp), user_otp);
                    params.put("fromDate", applyLeaveDTO.getDateFrom());
                    params.put("toDate", applyLeaveDTO.getDateTo());
                    params.put("reason", applyLeaveDTO.getReason());
                    params.put("remark", applyLeaveDTO.getRemark());
                    // The local row id is sent under the local_id key.
                    params.put(context.getResources().getString(R.string.local_id), applyLeaveDTO.getId());
                    NetworkCallback callback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String jsonResponse) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                // Both values default to empty, so a response with neither key
                                // leaves the row unsynced.
                                String error = "";
                                String apiHitAgain = "";
                                // The check is made against the serialized JSON text. If both
                                // "Error" and "error" are present, "Error" is read.
                                if (jsonObject.toString().contains("Error"))
                                    error = jsonObject.getString("Error");
                                else if (jsonObject.toString().contains("error"))
                                    error = jsonObject.getString("error");
                                if (jsonObject.toString().contains("apiHitAgain"))
                                    apiHitAgain = jsonObject.getString("apiHitAgain");
                                // The row is marked as synced when "Error" (or "error") equals
                                // response_status_false, or when apiHitAgain is "false". Otherwise
                                // it stays offline = "true" and is read again on the next run.
                                if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false)) || apiHitAgain.equalsIgnoreCase("false")) {
                                    applyLeaveDTO.setOffline("false");
                                    dataLoader.update(applyLeaveDTO);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int responseCode) {
                        }
                    };
                    // One task per row. An AsyncTask instance can be executed only once, so it
                    // cannot be reused across iterations.
                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, callback, "progressing", params,false,1);
                    String strApi = applyLeaveDTO.getReason();
                    String url;
                    String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                    // LRE users send leave and outlet closure to the separate leave API
                    if (userRole.equalsIgnoreCase(context.getString(R.string.role_lre))) {
                        // Matches on the leave reason text, ignoring case. Any other reason from
                        // an LRE user uses the common add-leave URL.
                        if (strApi.equalsIgnoreCase("Leave") || strApi.equalsIgnoreCase("Outlet Closed")) {
                            // This branch uses a fixed host instead of url_base, so changing
                            // url_base does not redirect these requests.
                            url = "https://api.service.example/api/v1.0/" + baseContext.getResources().getString(R.string.url_cc_apply_leave).trim();
                        } else {
                            url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_leave).trim();
                        }
                    } else {
                        url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_leave).trim();
                    }
                    // Every row's request runs on the shared thread pool. Requests can overlap and
                    // their responses can arrive in any order, after this method has returned.
                    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
                // Reset only after all requests are queued. The callbacks do not read this field.
                applyLeave=0;
            }
        }
    }



    /**
     * Static, so it runs without a worker instance and uses only the passed context. The returned
     * count is the number of pending rows read, not the number the server accepted, because it
     * returns before any response arrives. A null list returns 0, and an empty list also returns 0
     * without sending anything.
     */
    public static int sendInfoCommunicationLogToServer(Context context) {
        InfoCommunicationLogDataLoader infoCommLogLoader = new InfoCommunicationLogDataLoader(context);
        String selection = "offline = ? ";
        String[] selectionArgs = {"true"};
        final ArrayList<InfoCommunicationLogDTO> infoArraylist = infoCommLogLoader.read(selection, selectionArgs, null, null, null);
        final InfoCommunicationLogDataLoader dataLoader = infoCommLogLoader;
        if (infoArraylist != null && infoArraylist.size() > 0 ) {
            for (int i = 0; i < infoArraylist.size(); i++) {
                infocommunicationlog = i;
                final InfoCommunicationLogDTO infoCommunicationLogDTO = infoArraylist.get(i);
                HashMap<String, String> params = new HashMap<>();
                String user_id = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                // Unlike the other requests, the parameter names here are the literals "userId",
                // "role" and "otp". The preference key strings are not reused as names.
                params.put("userId", user_id);
                String user_role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                params.put("role", user_role);
                String user_otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));
                params.put("otp", user_otp);
                params.put("msgArrivalTimestamp", infoCommunicationLogDTO.getArrivalTimeStamp());
                params.put("msgReadTimestamp", infoCommunicationLogDTO.getReadTimeStamp());
                params.put("msgId", infoCommunicationLogDTO.getMsgId());
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonResponse);
                            // getString throws when the response has no "Error" key. The broad
                            // catch below handles that, and the row keeps offline = "true".
                            String error = jsonObject.getString("Error");
                            // Only an "Error" value of "false" (any case) clears the offline flag.
                            // Any other value leaves the row to be sent again on the next run.
                            if (error.equalsIgnoreCase("false")){
                                infoArraylist.get(infocommunicationlog).setOffline("false");
                                // Updates the local row and logs how many rows the update reports
                                // as affected.
                                int rowsaffected = dataLoader.update(infoArraylist.get(k));
                                Log.d("OfflineService", "Offline Checklist" + rowsaffected);
                                infocommunicationlog++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int responseCode) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, "progressing", params,false,1);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_info_comm_mobile_log).trim();
                syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            infocommunicationlog = 0;
        }
        return infoArraylist != null ? infoArraylist.size() : 0;
    }

    public void getProductAndPrice(final Context context){
        // When there is no connection nothing is sent and nothing is scheduled. The caller has to
        // invoke this again later.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                // The preference is read through the passed context, while the key name comes from
                // baseContext resources.
                String user_id = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id));
                params.put(baseContext.getResources().getString(R.string.user_id), user_id);
                String user_role = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role));
                params.put(baseContext.getResources().getString(R.string.user_role), user_role);
                String user_otp = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp));
                params.put(baseContext.getResources().getString(R.string.user_otp), user_otp);

                // The catch covers only building the parameters and queueing the request. Response
                // handling happens later in the callback.
                productAndPriceRequest(params,context);
            } catch (Exception e) {
                Log.e("ProductAndPriceList Fragment", "error");
            }
        }
    }

    //**************************************** CALL API ***************************************
    private void productAndPriceRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    // DataParser parses and stores the response. A parse failure is only printed,
                    // and the previous local data is left as it is.
                    DataParser.parseProductAndPrice(context,jsonResponse);
                } catch (JsonParseException | JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // HTTP failures are dropped silently. Nothing retries until the getter is called
            // again.
            @Override
            public void onError(int responseCode) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,1);
        // Both parts are trimmed, so whitespace in either resource string does not end up in the
        // URL.
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_product_and_price).trim();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Same pattern as getProductAndPrice: it sends only when connected, with user id, role and otp
     * taken from preferences.
     */
    public void getSchemeInfo(final Context context){
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                final String user_id = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id));
                params.put(baseContext.getResources().getString(R.string.user_id), user_id);
                String user_role = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role));
                params.put(baseContext.getResources().getString(R.string.user_role), user_role);
                String user_otp = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp));
                params.put(baseContext.getResources().getString(R.string.user_otp), user_otp);

                schemeInfoRequest(params,context);
            } catch (Exception e) {
                Log.e("SchemeDetailsList Fragment", e.getMessage());
            }
        }
    }
    //**************************************** CALL API ***************************************
    private void schemeInfoRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    DataParser.parseSchemeInfo(context,jsonResponse);
                } catch (JsonParseException | JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,1);
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_scheme_info).trim();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Same pattern as getProductAndPrice, posting to url_process_and_policy.
     */
    public void getProcessAndPolicy(final Context context){
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                final String user_id = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id));
                params.put(baseContext.getResources().getString(R.string.user_id), user_id);
                String user_role = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role));
                params.put(baseContext.getResources().getString(R.string.user_role), user_role);
                String user_otp = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp));
                params.put(baseContext.getResources().getString(R.string.user_otp), user_otp);

                processAndPolicyRequest(params,context);
            } catch (Exception e) {
                Log.e("ProcessAndPolicyList Fragment", e.getMessage());
            }
        }
    }

    //**************************************** CALL API ***************************************
    private void processAndPolicyRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    DataParser.parseProcessAndPolicy(context,jsonResponse);
                } catch (JsonParseException | JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,1);
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_process_and_policy).trim();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Same pattern as getProductAndPrice, posting to url_price_drop_info.
     */
    public void getPriceDropInfo(final Context context){
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                final String user_id = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id));
                params.put(baseContext.getResources().getString(R.string.user_id), user_id);
                String user_role = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role));
                params.put(baseContext.getResources().getString(R.string.user_role), user_role);
                String user_otp = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp));
                params.put(baseContext.getResources().getString(R.string.user_otp), user_otp);

                priceDropInfoRequest(params,context);
            } catch (Exception e) {
                Log.e("PriceDropList Fragment", e.getMessage());
            }
        }
    }

    //**************************************** CALL API ***************************************
    private void priceDropInfoRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                // Logs the full response body at debug level before parsing it.
                Log.d("jsonResponse",jsonResponse);
                try {
                    DataParser.parsePriceDropInfo(context,jsonResponse);
                } catch (JsonParseException | JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,1);
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_price_drop_info).trim();
        // execute() uses AsyncTask's default serial executor. This request waits behind any other
        // task started with execute(), unlike the thread-pool requests elsewhere in this class.
        syncTask.execute(url);
    }

    /**
     * Same pattern as getProductAndPrice, posting to url_message_from_lava.
     */
    public void getMessageFromLava(final Context context){
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                final String user_id = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id));
                params.put(baseContext.getResources().getString(R.string.user_id), user_id);
                String user_role = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role));
                params.put(baseContext.getResources().getString(R.string.user_role), user_role);
                String user_otp = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp));
                params.put(baseContext.getResources().getString(R.string.user_otp), user_otp);

                messageFromLavaRequest(params,context);
            } catch (Exception e) {
                Log.e("MessageFromLavaList Fragment", e.getMessage());
            }
        }
    }
    //**************************************** CALL API ***************************************
    private void messageFromLavaRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    DataParser.parseMessageFromLava(context,jsonResponse);
                } catch (JsonParseException | JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,1);
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_message_from_lava).trim();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Same pattern as getProductAndPrice, posting to url_training.
     */
    public void getTraining(final Context context){
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                final String user_id = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id));
                params.put(baseContext.getResources().getString(R.string.user_id), user_id);
                String user_role = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role));
                params.put(baseContext.getResources().getString(R.string.user_role), user_role);
                String user_otp = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp));
                params.put(baseContext.getResources().getString(R.string.user_otp), user_otp);

                trainingRequest(params,context);
            } catch (Exception e) {
                Log.e("TrainingList Fragment", e.getMessage());
            }
        }
    }

//**************************************** CALL API ***************************************
private void trainingRequest(HashMap<String, String> params, final Context context) {
    NetworkCallback callback = new NetworkCallback() {
        @Override
        public void onSuccess(String jsonResponse) {
            try {
                DataParser.parseTraining(context,jsonResponse);
            } catch (JsonParseException | JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int responseCode) {
        }
    };
    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,1);
    String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_training).trim();
    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
}

    /**
     * In addition to the credentials, this sends the two stored quiz sync timestamps.
     */
    public void getQuizList(final Context context) {
    if (NetworkUtil.isConnected(context)) {
        try {
            HashMap<String, String> params = new HashMap<>();
            String user_id = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id));
            params.put(baseContext.getResources().getString(R.string.user_id), user_id);
            String user_role = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role));
            params.put(baseContext.getResources().getString(R.string.user_role), user_role);
            String user_otp = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp));
            params.put(baseContext.getResources().getString(R.string.user_otp), user_otp);
            // The quiz and quiz-status last-sync values are sent under the same keys they are
            // stored under in preferences.
            String quiz_lastsyncdatetime = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.quiz_sync_time));
            params.put(baseContext.getResources().getString(R.string.quiz_sync_time), quiz_lastsyncdatetime);
            String quiz_userstatuslastsyncdatetime = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.status_quiz_sync_time));
            params.put(baseContext.getResources().getString(R.string.status_quiz_sync_time), quiz_userstatuslastsyncdatetime);
            quizListRequst(params, context);
        } catch (Exception e) {
            Log.e("QuizFragment", e.getMessage());
        }
    }
}

    /********************************************* Call QUIZ API ******************************************/
    private void quizListRequst(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    // Each parse failure is logged with its message and otherwise ignored, so the
                    // stored quiz data stays as it was.
                    DataParser.parseQuizList(context,jsonResponse);
                } catch (JSONException e) {
                    Log.e("FragmentQuizList",e.getMessage());
                } catch (JsonParseException e) {
                    Log.e("FragmentQuizList",e.getMessage());
                } catch (JsonMappingException e) {
                    Log.e("FragmentQuizList",e.getMessage());
                } catch (IOException e) {
                    Log.e("FragmentQuizList",e.getMessage());
                }
            }

            @Override
            public void onError(int responseCode) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,1);
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_quiz_details).trim();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
}
