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
import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncommingSync;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.LocationCaptureDataloader;
import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dataloaders.PaymentListDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.dataloaders.SchemeSlabsDataLoader;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dto.LocationCaptureDTO;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.dto.PaymentListOutputDTO;
import net.melrarex.lava.dto.SchemeSlabsDTO;
import net.melrarex.lava.dto.SchemeTargetDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that uploads rows saved while offline and downloads server lists into local tables. Every
 * request runs asynchronously and results are applied only in the callbacks. Every onError is
 * empty, so a failed upload keeps its offline flag and is selected again on the next run.
 */
public class InOfflineService extends Worker{
    public Context baseContext;
    private JSONObject object;
    private String callLogParams, otp;
    private static URL url;

    private int regTeriary;

    /**
     * Static entry point that uploads every payment still flagged offline. It sends one request
     * per row to url_add_payment.
     */
    public static void submitLocalPaymentsWithoutServerTxnId(final Context context) {
        String where = "offline = ?";
        String[] selectionArgs = new String[]{context.getResources().getString(R.string.response_status_true)};
        // Selects payments whose offline column holds the response_status_true string. These rows
        // stay selected until a successful callback clears the flag.
        ArrayList<PaymentListDTO> paymentList = new PaymentListDataLoader(context).read(where, selectionArgs, null, null, null);
        if (paymentList != null && paymentList.size()>0) {
            for (int i = 0; i < paymentList.size(); i++) {
                final PaymentListDTO paymentDetailsDTO = paymentList.get(i);
                // Built fresh for each payment so values from one row never leak into the next
                // request.
                final HashMap map = new HashMap<>();
                map.put(context.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                map.put(context.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                map.put(context.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                map.put(context.getResources().getString(R.string.retailer_code), paymentDetailsDTO.getRetailerCode());
                final String paymentMode = paymentDetailsDTO.getPaymentMode();
                // Cheque number and cheque date are sent only when the mode equals cheque_1,
                // ignoring case. Other modes leave those keys out of the request.
                final boolean flag = paymentMode.equalsIgnoreCase(context.getResources().getString(R.string.cheque_1));
                map.put(context.getResources().getString(R.string.payment_mode_1), paymentMode);
                if (flag) {
                    map.put(context.getResources().getString(R.string.cheque_no_1), paymentDetailsDTO.getChequeNo());
                    map.put(context.getResources().getString(R.string.cheque_date), paymentDetailsDTO.getChequeDate());
                }
                map.put(context.getResources().getString(R.string.received_amount_rtr), paymentDetailsDTO.getRetailerRecievedAmount());
                map.put(context.getResources().getString(R.string.received_amount_dse1), paymentDetailsDTO.getDseRecievedAmount());
                map.put(context.getResources().getString(R.string.utr_no_1), paymentDetailsDTO.getUtrNo());
                // The pay date sent is today's date at upload time, not the date the payment was
                // recorded.
                map.put(context.getResources().getString(R.string.tag_pay_date), DateTimeParser.currentDbDateNoTime(context));

                // Uses the stored payment id when it is non-empty. Otherwise it builds one from
                // prefix_pay_id, the row's user id and the current reference date.
                if (paymentDetailsDTO != null && !paymentDetailsDTO.getPaymentId().equalsIgnoreCase("")) {
                    map.put(context.getResources().getString(R.string.tag_pay_id), paymentDetailsDTO.getPaymentId());
                } else {
                    map.put(context.getResources().getString(R.string.tag_pay_id), context.getResources().getString(R.string.prefix_pay_id) + paymentDetailsDTO.getUserId() + DateTimeParser.currentRefDate(context));
                }
                map.put(context.getResources().getString(R.string.tag_local_id), paymentDetailsDTO.getId());

                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                            JSONObject object = new JSONObject(response);
                            // A response_status of false means the server accepted the payment.
                            // Any other value, or malformed JSON, leaves the row unchanged and
                            // offline.
                            if (object.optString(context.getResources().getString(R.string.response_status)).equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                String message = object.optString(context.getResources().getString(R.string.response_msg));
                                String serverTxnId = object.optString(context.getResources().getString(R.string.tag_txn_id));
                                // Only a DSE role moves the status to ack_pending_dbr. Any role
                                // other than retailer or DSE also keeps its stored status.
                                if (role != null && role.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
                                    // the status is only changed for DSE users
                                } else if (role != null && role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                                    paymentDetailsDTO.setStatus(context.getResources().getString(R.string.ack_pending_dbr));
                                }
                                // Saving the server transaction id and clearing the offline flag
                                // takes the row out of the query at 54, so it is not uploaded
                                // again. The callback updates the captured DTO directly and does
                                // not read a local id from the response.
                                paymentDetailsDTO.setPaymentId(serverTxnId);
                                paymentDetailsDTO.setOffline(context.getResources().getString(R.string.response_status_false));
                                new PaymentListDataLoader(context).update(paymentDetailsDTO);
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onError(final int i) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), map, false, 1);
                // The base and path resources are trimmed before joining, so surrounding
                // whitespace in either string does not end up in the URL.
                final String paymentUrl = new StringBuilder(context.getResources().getString(R.string.url_base).trim()).append(context.getResources().getString(R.string.url_add_payment).trim()).toString();
                task.execute(new String[]{paymentUrl});
            }
        }
    }
    /**
     * Downloads payments from the server into payment_list. Any exception while building the
     * request is logged and the fetch is skipped.
     */
    public static void fetchPaymentListDetails(Context context) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            map.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            map.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            // Sends the sync time stored at 141 by the previous accepted response.
            map.put(context.getResources().getString(R.string.payment_list_sync_time_server), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time)));
            paymentListRequest(map, context);
        } catch (Exception e) {
            Log.e("PaymentListFragment", e.getMessage());
        }
    }

    /**
     * Posts the credentials and sync time, then inserts every returned payment into the
     * payment_list table.
     */
    private static void paymentListRequest(HashMap<String, String> map, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    PaymentListDataLoader dataLoader = new PaymentListDataLoader(context);
                    PaymentListOutputDTO outputDTO = null;
                    if (response != null) {
                        outputDTO = JacksonUtils.getObjectMapperPropertyInstance().readValue(response, PaymentListOutputDTO.class);
                    }
                    // Rows and the sync time are stored only when Error is false. The new sync
                    // time is saved before the rows are inserted.
                    if (outputDTO != null && outputDTO.getError().equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time), outputDTO.getPaymentListSyncTime());
                        for (PaymentListDTO dto : outputDTO.getOutput()) {
                            // Downloaded rows are marked not offline, so
                            // submitLocalPaymentsWithoutServerTxnId never sends them back to the
                            // server.
                            dto.setOffline(context.getResources().getString(R.string.response_status_false));
                            dataLoader.insert(dto, "payment_list");
                        }
                    }
                } catch (JsonParseException e) {
                    // On a Jackson failure nothing is inserted and the stored sync time is
                    // unchanged, so the next fetch asks from the same point.
                    Log.e("PaymentListFragment", e.getMessage());
                } catch (JsonMappingException e) {
                    Log.e("PaymentListFragment", e.getMessage());
                } catch (IOException e) {
                    Log.e("PaymentListFragment", e.getMessage());
                }
            }

            @Override
            public void onError(int i) {
            }
        };

        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), map, false, 1);
        final String paymentUrl = new StringBuilder(context.getResources().getString(R.string.url_base).trim()).append(context.getResources().getString(R.string.url_payment_list).trim()).toString();
        task.execute(new String[]{paymentUrl});
    }

    /**
     * Resources, preferences and the database are all reached through baseContext, which has to be
     * set before this runs.
     */
    private void sendofflineRetailerLocation(final Context context){
        otp = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp));
        String where = "offline = ?";
        // Matches the literal "true" in the offline column.
        String[] selectionArgs = new String[]{"true"};
        LocationCaptureDataloader locationCaptureDataloader = new LocationCaptureDataloader(baseContext);
        // Each offline capture is sent as its own request, carrying the otp read once above.
        ArrayList<LocationCaptureDTO> captureList = locationCaptureDataloader.read(where, selectionArgs, null, null, null);
        if (captureList != null && captureList.size()>0) {
            for (int i = 0; i < captureList.size(); i++) {
                final LocationCaptureDTO captureDTO = captureList.get(i);

                final HashMap map = new HashMap<>();
                map.put("userId", captureDTO.getUserId());
                map.put("role", captureDTO.getRole() );
                map.put("otp", otp );
                map.put("retailerCode", captureDTO.getRetailerCode() );
                map.put("lat", captureDTO.getLatitude() );
                map.put("longi", captureDTO.getLongitude() );
                map.put("localId", captureDTO.getId() );

                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String Error = object.getString("Error");
                            // The row to update is found by the local id the server echoes, which
                            // is why localId is sent at 183. If either key is missing, getString
                            // throws and the row stays offline.
                            String localId = object.getString(baseContext.getResources().getString(R.string.local_id));
                            if (Error.equalsIgnoreCase("false")) {
                                LocationCaptureDataloader locationCaptureDataloader = new LocationCaptureDataloader(baseContext);
                                Log.d("LocationCaptureOffline", "updated : " + locationCaptureDataloader.updateOfflineLocationData(localId));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(final int i) {
                    }
                };
                // An empty progress message is passed here, unlike the other uploads.
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, callback, "", map, false ,1);
                String urlCollTxn = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_captured_location).trim();
                task.execute(new String[]{urlCollTxn});
            }
        }
    }
    private void getCallLog(final Context context){
        // A fresh object is built on each call, so accumulate stores a single value per key. From
        // date, to date and ticket number are sent empty, with tktStatus "0".
        object = new JSONObject();
        try {
            object.accumulate(baseContext.getResources().getString(R.string.tokenNo), baseContext.getResources().getString(R.string.empower_TokenNo));
            object.accumulate(baseContext.getResources().getString(R.string.userCode),(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id))));
            object.accumulate(baseContext.getResources().getString(R.string.from_Date),"");
            object.accumulate(baseContext.getResources().getString(R.string.to_Date), "");
            object.accumulate(baseContext.getResources().getString(R.string.get_TicketNo), "");
            object.accumulate(baseContext.getResources().getString(R.string.tktStatus), "0");

            // If building the JSON throws, callLogParams keeps its previous value, which is null
            // on the first call. The request is still sent.
            callLogParams = object.toString();
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Parsing and storage of the call log happen in DataParser.parseCallLog. Its
                    // parse and IO failures are only printed.
                    DataParser.parseCallLog(baseContext, response);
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
            public void onError(int i) {
            }
        };

        HttpRequestTaskWithProgressBarWithJsonObject task1 = new HttpRequestTaskWithProgressBarWithJsonObject(context, callback,  baseContext.getResources().getString(R.string.progress_bar_msg), callLogParams);

        try {
            // url is a static field shared by every instance of this worker.
            url = new URL(baseContext.getResources().getString(R.string.url_get_call_log).trim());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this request run in parallel with other
        // AsyncTasks. The payment tasks use execute(), which queues them on the serial executor.
        task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[]{url});
    }
    /**
     * Sends only the user id, role and otp. The response is parsed and stored by
     * DataParser.parseSchemeTarget.
     */
    private void getSchemeMaster(final Context context) {
        final HashMap<String, String> map = new HashMap<>();
        map.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
        map.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
        map.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Parse and IO failures are only printed, so local scheme targets keep their
                    // previous contents.
                    DataParser.parseSchemeTarget(baseContext, response);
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
            public void onError(int i) {
            }
        };

        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, "progressing", map, false ,1);
        String urlCollTxn = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_get_scheme_master).trim();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{urlCollTxn});
    }


    /**
     * Uploads each offline tertiary registration as its own request, all queued on the thread
     * pool.
     */
    private void sendRegisterTeriary(final Context context){
        String where = "offline = ?";
        String[] selectionArgs = new String[]{"true"};
        final MyTertiaryDataLoader dataLoader = new MyTertiaryDataLoader(context);
        ArrayList<MyTertiaryDTO> tertiaryList = dataLoader.read(where, selectionArgs, null, null, null);
        if (tertiaryList != null && tertiaryList.size()>0) {
            for (int i = 0; i < tertiaryList.size(); i++) {
                // Holds the index of the row whose request was last queued. It is reset to 0 after
                // the loop, before any callback has necessarily run.
                regTeriary = i;
                final MyTertiaryDTO dto = tertiaryList.get(i);
                final HashMap<String, String> map = new HashMap<>();
                map.put(context.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                map.put(context.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                map.put(context.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                map.put(context.getResources().getString(R.string.retailer_code), dto.getRetailerCode());
                map.put("series", dto.getSeries());
                map.put("model", dto.getModel());
                map.put("color", dto.getColor());
                map.put("imeiNo", dto.getImeiNo());
                map.put("value", dto.getValue());
                map.put("placementDate", dto.getPlacementDate());
                map.put("date", dto.getDate());
                map.put("localId", dto.getId());
                map.put("age", dto.getAge());
                map.put("stockId", dto.getStockId());
                map.put("itemMainCategory", dto.getCategory());
                // The price is read from the stock master by IMEI while the request is built. This
                // happens before a successful callback deletes that IMEI from the stock tables.
                String price = new RetailerStockMasterDataLoader(context).getMaterialPrice(dto.getImeiNo());
                map.put("materialPrice", price);
                map.put("retailerCode", dto.getRetailerCode());
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            final String Error = object.getString("Error");
                            // getString throws JSONException when Error or the local id is
                            // missing. The row then stays offline and is retried on a later run.
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            // When the sale is accepted, the offline flag is cleared using the
                            // local id the server echoes back. The IMEI is then removed from both
                            // stock tables and its liquidation status is set to Sold.
                            if (Error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                dataLoader.updateOfflineData(localId);
                                new RetailerStockMasterDataLoader(context).deleteRtrStock(dto.getImeiNo());
                                new RetailerStockMasterTempDataLoader(context).deleteRtrStock(dto.getImeiNo());
                                new StockLiquidationDataLoader(context).updateStockLiquidationStatus(dto.getImeiNo(), "Sold");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int i) {
                    }
                };
                // A new map and callback are made per row. Each callback captures its own dto, so
                // the IMEI used on success is the one that was sent.
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, "progressing", map, false ,1);
                String urlCollTxn = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_register_tertiary).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{urlCollTxn});
            }
            regTeriary = 0;

        }
    }
    /**
     * Static entry point that uploads scheme enrolments still flagged offline. It pairs each one
     * with an offline slab of the same scheme.
     */
    public static void sendSchemeEnrolled(final Context baseContext){
        String where = "offline = ?";
        String[] selectionArgs = new String[]{"true"};
        final SchemeTargetDataLoader dataLoader = new SchemeTargetDataLoader(baseContext);
        final SchemeSlabsDataLoader schemeSlabsDataLoader = new SchemeSlabsDataLoader(baseContext);
        ArrayList<SchemeTargetDTO> targetList = dataLoader.read(where, selectionArgs, null, null, null);
        // This upload runs only while NetworkUtil reports a connection. The other uploads here
        // send their requests without that check.
        if (targetList != null && targetList.size()>0 && NetworkUtil.isConnected(baseContext)) {
            final HashMap<String, String> map = new HashMap<>();
            for (int i = 0; i < targetList.size(); i++) {
                SchemeTargetDTO dto = targetList.get(i);
                // Only slabs still flagged offline for the same scheme master id are considered,
                // and only the first of them is sent.
                ArrayList<SchemeSlabsDTO> slabList = schemeSlabsDataLoader.read("offline = ? AND schemeMasterId = ?",new String[]{"true",dto.getSchemeMasterId()}, null, null, null);
                if (slabList != null && slabList.size() > 0){
                    SchemeSlabsDTO slabsDTO = slabList.get(0);
                    map.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                    map.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                    map.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                    map.put(baseContext.getResources().getString(R.string.scheme_master_id), dto.getSchemeMasterId());
                    map.put(baseContext.getResources().getString(R.string.accepted_target_value), dto.getAcceptedTargetValue());
                    map.put(baseContext.getResources().getString(R.string.enroll_status), dto.getEnrolled());
                    map.put(baseContext.getResources().getString(R.string.scheme_slab_id), slabsDTO.getSchemeSlabId());
                    map.put(baseContext.getResources().getString(R.string.local_id), dto.getId());
                    map.put(baseContext.getResources().getString(R.string.retailer_code), dto.getRetailerCode());
                    map.put(baseContext.getResources().getString(R.string.slab_local_id), slabsDTO.getId());
                }
            }
            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        final String Error = object.getString("Error");
                        // Both the target local id and the slab local id must be present in the
                        // response. Otherwise neither offline flag is cleared.
                        String localId = object.getString(baseContext.getResources().getString(R.string.local_id));
                        String slabLocalId = object.getString(baseContext.getResources().getString(R.string.slab_local_id));
                        if (Error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                            // Target and slab flags are cleared with the ids the server echoes
                            // back, not the ones held in this method.
                            dataLoader.updateOfflineData(localId);
                            schemeSlabsDataLoader.updateOfflineSlabData(slabLocalId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int i) {
                }
            };
            HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), map, false ,1);
            String urlCollTxn = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_scheme_enrolled).trim();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{urlCollTxn});
        }
    }

}
