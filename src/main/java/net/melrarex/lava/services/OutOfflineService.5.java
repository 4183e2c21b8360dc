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
import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ApplyLeaveDataLoader;
import net.melrarex.lava.dataloaders.PaymentListDataLoader;
import net.melrarex.lava.dto.ApplyLeaveDTO;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.dto.PaymentListOutputDTO;
import net.melrarex.lava.network.LocationCaptureBackgroundFused;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that pushes locally stored rows to the server and pulls reference data into local
 * storage. The instance methods read resources through baseContext, so it must be set before any
 * of them is called.
 */
public class OutOfflineService extends Worker implements LocationCaptureBackgroundFused.LocationReady {
    public Context baseContext;
    private JSONObject object;
    /**
     * Shared loop counter for sendApplyForLeaveOffline only. The request callbacks never read it,
     * because it has moved on, or been reset to 0, before any response arrives.
     */
    private int applyLeave;

    //region getProcessAndPolicy
    public void getProcessAndPolicy(final Context context) {

        // Offline, the call does nothing: no retry is scheduled and nothing is queued.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> headers = new HashMap<>();
                // Header names come from resources and values from preferences under the same
                // keys, read through the passed context. A missing baseContext throws inside this
                // try and is only logged.
                headers.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_id)));
                headers.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_role)));
                headers.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_otp)));
                processAndPolicyRequest(headers, context);
            } catch (Exception e) {
                Log.e("ProcessAndPolicyList Fragment", e.getMessage());
            }
        }
    }

    /**
     * Posts the request and hands a successful body to DataParser. Parse failures are printed and
     * dropped.
     */
    private void processAndPolicyRequest(HashMap<String, String> headers, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    DataParser.parseProcessAndPolicy(context, jsonResponse);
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

            // HTTP errors are ignored, so a failed fetch is simply skipped until the next call.
            @Override
            public void onError(int code) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                headers,
                false, 1);
        // Both parts are trimmed so stray whitespace in the string resources cannot end up inside
        // the URL.
        String url = baseContext.getResources().getString(R.string.url_base).trim()
                + baseContext.getResources().getString(R.string.url_process_and_policy).trim();
        // THREAD_POOL_EXECUTOR runs these tasks in parallel instead of on AsyncTask's default
        // serial queue. Requests started back to back can therefore finish in any order.
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
    //endregion

    //region getPriceDropInfo
    public void getPriceDropInfo(final Context context) {

        // Same flow as getProcessAndPolicy, for price drop info.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_id)));
                headers.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_role)));
                headers.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_otp)));
                priceDropInfoRequest(headers, context);
            } catch (Exception e) {
                Log.e("PriceDropList Fragment", e.getMessage());
            }
        }
    }

    private void priceDropInfoRequest(HashMap<String, String> headers, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                // The full response body is written to the debug log.
                Log.d("jsonResponse", jsonResponse);
                try {
                    DataParser.parsePriceDropInfo(context, jsonResponse);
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
            public void onError(int code) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                headers,
                false, 1);
        String url = baseContext.getResources().getString(R.string.url_base).trim()
                + baseContext.getResources().getString(R.string.url_price_drop_info).trim();
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
    //endregion

    //region getMessageFromLava
    public void getMessageFromLava(final Context context) {
        // Same flow as getProcessAndPolicy, for messages.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_id)));
                headers.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_role)));
                headers.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_otp)));
                messageFromLavaRequest(headers, context);
            } catch (Exception e) {
                Log.e("MessageFromLavaList Fragment", e.getMessage());
            }
        }
    }

    private void messageFromLavaRequest(HashMap<String, String> headers, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    DataParser.parseMessageFromLava(context, jsonResponse);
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
            public void onError(int code) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                headers,
                false, 1);
        String url = baseContext.getResources().getString(R.string.url_base).trim()
                + baseContext.getResources().getString(R.string.url_message_from_lava).trim();
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
    //endregion

    //region getTraining
    public void getTraining(final Context context) {
        // Same flow as getProcessAndPolicy, for training.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_id)));
                headers.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_role)));
                headers.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_otp)));
                trainingRequest(headers, context);
            } catch (Exception e) {
                Log.e("TrainingList Fragment", e.getMessage());
            }
        }
    }

    private void trainingRequest(HashMap<String, String> headers, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    DataParser.parseTraining(context, jsonResponse);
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
            public void onError(int code) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                headers,
                false, 1);
        String url = baseContext.getResources().getString(R.string.url_base).trim()
                + baseContext.getResources().getString(R.string.url_training).trim();
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
    //endregion

    //region getQuizList
    public void getQuizList(final Context context) {

        // Same flow as getProcessAndPolicy, with the two stored quiz sync times added as headers.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_id)));
                headers.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_role)));
                headers.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_otp)));
                // The values sent are whatever the preferences currently hold under the matching
                // keys.
                headers.put(baseContext.getResources().getString(R.string.quiz_sync_time), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.quiz_sync_time)));
                headers.put(baseContext.getResources().getString(R.string.status_quiz_sync_time), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.status_quiz_sync_time)));
                quizListRequst(headers, context);
            } catch (Exception e) {
                Log.e("QuizFragment", e.getMessage());
            }
        }
    }

    private void quizListRequst(HashMap<String, String> headers, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    DataParser.parseQuizList(context, jsonResponse);
                } catch (JSONException e) {
                    Log.e("FragmentQuizList", e.getMessage());
                } catch (JsonParseException e) {
                    Log.e("FragmentQuizList", e.getMessage());
                } catch (JsonMappingException e) {
                    Log.e("FragmentQuizList", e.getMessage());
                } catch (IOException e) {
                    Log.e("FragmentQuizList", e.getMessage());
                }
            }

            @Override
            public void onError(int code) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                headers,
                false, 1);
        String url = baseContext.getResources().getString(R.string.url_base).trim()
                + baseContext.getResources().getString(R.string.url_quiz_details).trim();
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
    //endregion

    //region BEGIN: API CALL to add leave
    private void sendApplyForLeaveOffline(final Context context) {
        // Sends every leave stored with offline = "true", one request per row, all in parallel.
        // This selection compares against the literal "true", while the payment path uses the
        // response_status_true resource.
        String offlineStatus = "true";
        String where = "offline = ?";
        String[] whereArgs = new String[]{offlineStatus};
        final ApplyLeaveDataLoader applyLeaveDataLoader = new ApplyLeaveDataLoader(baseContext);
        ArrayList<ApplyLeaveDTO> applyLeaveOffline = applyLeaveDataLoader.read(where, whereArgs, null, null, null);
        // A null or empty result sends nothing and leaves applyLeave untouched.
        if (applyLeaveOffline != null && applyLeaveOffline.size() > 0) {
            // Each callback captures its own final applyLeaveDTO rather than the index. Responses
            // can come back in any order, and each one updates the row it was sent for.
            for (applyLeave = 0; applyLeave < applyLeaveOffline.size(); applyLeave++) {
                final ApplyLeaveDTO applyLeaveDTO = applyLeaveOffline.get(applyLeave);
                final HashMap<String, String> headers = new HashMap<>();

                headers.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext,
                        baseContext.getResources().getString(R.string.user_id)));
                headers.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext,
                        baseContext.getResources().getString(R.string.user_role)));
                headers.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext,
                        baseContext.getResources().getString(R.string.user_otp)));
                headers.put("fromDate", applyLeaveDTO.getDateFrom());
                headers.put("toDate", applyLeaveDTO.getDateTo());
                headers.put("reason", applyLeaveDTO.getReason());
                headers.put("remark", applyLeaveDTO.getRemark());
                // The local row id goes out under the local_id header name taken from the
                // resources.
                headers.put(context.getResources().getString(R.string.local_id), applyLeaveDTO.getId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {
                        try {
                            JSONObject object = new JSONObject(jsonResponse);
                            String error = "", apiHitAgain = "";
                            // These checks search the whole serialized JSON, so a key or value
                            // containing the word matches. If the word appears only in a value,
                            // getString throws JSONException and the row stays offline for the
                            // next run. "Error" is checked before "error", so if both keys exist
                            // the capitalised one wins.
                            if (object.toString().contains("Error")) {
                                error = object.getString("Error");
                            } else if (object.toString().contains("error")) {
                                error = object.getString("error");
                            }
                            if (object.toString().contains("apiHitAgain")) {
                                apiHitAgain = object.getString("apiHitAgain");
                            }
                            // A row is marked as sent when the error flag equals the resource
                            // "false" value or apiHitAgain is "false". Any other response,
                            // including an empty one, leaves offline as "true", so the row is sent
                            // again on the next call.
                            if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false)) ||
                                    apiHitAgain.equalsIgnoreCase("false")) {
                                applyLeaveDTO.setOffline("false");
                                applyLeaveDataLoader.update(applyLeaveDTO);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code) {

                    }

                };
                // This task is built with baseContext and the literal "progressing" message, while
                // the role below is read through the passed context.
                HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                        baseContext,
                        networkCallback, "progressing", headers, false, 1);


                String leaveReason = applyLeaveDTO.getReason();

                String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                // LRE users whose reason is exactly "Leave" or "Outlet Closed" (case ignored) post
                // to a separate fixed host. Every other role or reason goes to url_base plus
                // url_add_leave.
                String url = role.equalsIgnoreCase(context.getString(R.string.role_lre)) && (leaveReason.equalsIgnoreCase("Leave") || leaveReason.equalsIgnoreCase("Outlet Closed")) ? "https://api.example/api/v1.0/" + context.getResources().getString(R.string.url_cc_apply_leave).trim() :
                        baseContext.getResources().getString(R.string.url_base).trim()
                                + baseContext.getResources().getString(R.string.url_add_leave).trim();
                httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            // Resets the shared counter once all requests are queued. The requests themselves may
            // still be in flight at this point.
            applyLeave = 0;
        }
    }
    //endregion END: API CALL to add leave

    //region fetch Payments list
    public static void submitLocalPaymentsWithoutServerTxnId(Context context) {
        // Static so it can run without an instance; it uses only the passed context. It selects
        // payments whose offline column equals the response_status_true resource string and
        // submits each one.
        String[] selectionArgs = new String[]{context.getResources().getString(R.string.response_status_true)};
        String selection = "offline = ?";
        PaymentListDataLoader dataLoader = new PaymentListDataLoader(context);
        ArrayList<PaymentListDTO> paymentsList = dataLoader.read(selection, selectionArgs, null, null, null);
        if (paymentsList != null && paymentsList.size() > 0) {
            for (int i = 0; i < paymentsList.size(); i++) {
                final PaymentListDTO paymentListDTO = paymentsList.get(i);
                HashMap<String, String> headers = new HashMap<>();

                headers.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.user_id)));
                headers.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.user_role)));
                headers.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.user_otp)));
                headers.put(context.getResources().getString(R.string.retailer_code), paymentListDTO.getRetailerCode());

                String paymentMode = paymentListDTO.getPaymentMode();

                // Cheque number and date are added only when the mode matches cheque_1, ignoring
                // case. Other modes send just the mode, the amounts and the UTR number.
                boolean paymentModeIsCheque = paymentMode.equalsIgnoreCase(context.getResources().getString(R.string.cheque_1));

                headers.put(context.getResources().getString(R.string.payment_mode_1), paymentMode);

                if (paymentModeIsCheque) {
                    headers.put(context.getResources().getString(R.string.cheque_no_1), paymentListDTO.getChequeNo());
                    headers.put(context.getResources().getString(R.string.cheque_date), paymentListDTO.getChequeDate());
                }

                headers.put(context.getResources().getString(R.string.received_amount_rtr), paymentListDTO.getRetailerRecievedAmount());
                headers.put(context.getResources().getString(R.string.received_amount_dse1), paymentListDTO.getDseRecievedAmount());
                headers.put(context.getResources().getString(R.string.utr_no_1), paymentListDTO.getUtrNo());

                // The payment date sent is today's date at submission time, not the date stored
                // with the row.
                String paymentDate = DateTimeParser.currentDbDateNoTime(context);
                headers.put(context.getResources().getString(R.string.tag_pay_date), paymentDate);

                String refDate;
                // A stored payment id is reused when it is non-empty. Otherwise a new one is built
                // as prefix_pay_id, then the user id, then the current reference date, joined with
                // no separator. Each retry of an unsent row without an id therefore sends a
                // freshly dated id.
                if (paymentListDTO != null && !paymentListDTO.getPaymentId().equalsIgnoreCase("")) {
                    headers.put(context.getResources().getString(R.string.tag_pay_id), paymentListDTO.getPaymentId());
                } else {
                    refDate = DateTimeParser.currentRefDate(context);
                    headers.put(context.getResources().getString(R.string.tag_pay_id), context.getResources().getString(R.string.prefix_pay_id) + paymentListDTO.getUserId()
                            + refDate);
                }
                headers.put(context.getResources().getString(R.string.tag_local_id), paymentListDTO.getId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {
                        try {
                            String userRole = PreferenceUtils.getStringPreference(context,
                                    context.getResources().getString(R.string.user_role));
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            // Success here means the status field equals the resource "false"
                            // value. Any other status leaves the row offline so it is submitted
                            // again.
                            if (jsonObject.optString(context.getResources().getString(R.string.response_status))
                                    .equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                                jsonObject.optString(context.getResources().getString(R.string.response_msg));
                                String transactionId = jsonObject.optString(
                                        context.getResources().getString(R.string.tag_txn_id));
                                // Retailers and roles other than DSE keep their stored status.
                                // Only DSE rows move to ack_pending_dbr.
                                if (userRole != null && userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
                                    // retailers keep the current status
                                } else if (userRole != null && userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                                    paymentListDTO.setStatus(context.getResources().getString(R.string.ack_pending_dbr));

                                }

                                // optString returns "" when the transaction id key is absent. In
                                // that case the stored payment id is overwritten with an empty
                                // string, while the row is still marked as sent.
                                paymentListDTO.setPaymentId(transactionId);
                                // Marking the row as sent keeps it out of the next submit pass.
                                paymentListDTO.setOffline(context.getResources().getString(R.string.response_status_false));
                                PaymentListDataLoader paymentListDataLoader = new PaymentListDataLoader(context);
                                paymentListDataLoader.update(paymentListDTO);
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onError(int code) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                        context,
                        networkCallback, context.getResources().getString(R.string.progress_bar_msg), headers, false, 1);
                StringBuilder url = new StringBuilder(context.getResources().getString(R.string.url_base).trim());
                url.append(context.getResources().getString(R.string.url_add_payment).trim());
                httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.toString());
            }
        }
    }

    /**
     * Unlike the instance fetch methods, this does not check connectivity first.
     */
    public static void fetchPaymentListDetails(Context context) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put(context.getResources().getString(R.string.user_id), PreferenceUtils.
                    getStringPreference(context, context.getResources().getString(R.string.user_id)));
            headers.put(context.getResources().getString(R.string.user_role), PreferenceUtils.
                    getStringPreference(context, context.getResources().getString(R.string.user_role)));
            headers.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.
                    getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            // The header name and the preference key differ. The stored sync time is sent under
            // the payment_list_sync_time_server name.
            headers.put(context.getResources().getString(R.string.payment_list_sync_time_server), PreferenceUtils.
                    getStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time)));
            paymentListRequest(headers, context);
        } catch (Exception e) {
            Log.e("PaymentListFragment", e.getMessage());
        }
    }

    /**
     * Results are stored only when the parsed error field equals the resource "false" value. A
     * null response or a parse failure stores nothing.
     */
    private static void paymentListRequest(HashMap<String, String> headers, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    PaymentListOutputDTO paymentListOutputDTO = null;
                    PaymentListDataLoader paymentListDataLoader = new PaymentListDataLoader(context);
                    if (jsonResponse != null)
                        paymentListOutputDTO = JacksonUtils.getObjectMapperPropertyInstance().readValue(jsonResponse, PaymentListOutputDTO.class);
                    if (paymentListOutputDTO != null)
                        if (paymentListOutputDTO.getError().equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                            // The new sync time is saved before the rows are inserted. If the loop
                            // throws, the next fetch will use the newer time anyway.
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time),
                                    paymentListOutputDTO.getPaymentListSyncTime());
                            for (PaymentListDTO paymentListDTO : paymentListOutputDTO.getOutput()) {
                                // Rows that come from the server are marked as sent so
                                // submitLocalPaymentsWithoutServerTxnId does not post them back.
                                paymentListDTO.setOffline(context.getResources().getString(R.string.response_status_false));
                                paymentListDataLoader.insert(paymentListDTO, "payment_list");
                            }
                        }

                } catch (JsonParseException e) {
                    Log.e("PaymentListFragment", e.getMessage());
                } catch (JsonMappingException e) {
                    Log.e("PaymentListFragment", e.getMessage());
                } catch (IOException e) {
                    Log.e("PaymentListFragment", e.getMessage());
                }
            }

            @Override
            public void onError(int code) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                networkCallback, context.getResources().getString(R.string.progress_bar_msg),
                headers,
                false, 1);
        StringBuilder url = new StringBuilder(context.getResources().getString(R.string.url_base).trim());
        url.append(context.getResources().getString(R.string.url_payment_list).trim());
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.toString());
    }


}
