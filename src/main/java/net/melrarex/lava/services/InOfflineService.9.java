package net.melrarex.lava.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncommingSync;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.ReportModelDataLoader;
import net.melrarex.lava.dataloaders.ShelfStockDataLoader;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.dto.ReportModelDTO;
import net.melrarex.lava.dto.ShelfStockDTO;
import net.melrarex.lava.fragments.BillBookedListSummaryFragment;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that pushes rows saved while offline to the server and pulls shelf stock down. Every
 * request here runs as an AsyncTask and reports through a NetworkCallback, so results arrive after
 * the calling method has returned.
 */
public  class InOfflineService extends Worker {

    /**
     * Static, so one counter is shared by every caller of sendBillBookedEntryOffline1. It is set
     * inside the loop, reset to 0 after the loop and incremented by success callbacks that may run
     * after that reset.
     */
    private static int iBillBook = 0;
    public Context baseContext;
    private JSONObject object;

    //region In Offline Service
    private void getTertairySchemeStatusDetails(final Context context) {


        // Sends the last tertiary list sync time from pref_tertiary_list_sync_time along with the
        // user credentials.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            params.put(context.getResources().getString(R.string.tertiary_list_sync_time_server), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time)));
            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    if (response != null) {
                        try {
                            DataParser.parseTertiarySchemeStatus(context, response);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    //Save UI Sync Time
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                }

                @Override
                public void onError(int errorCode) {
                    //Save UI Sync Time
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                }
            };
            HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, 1);
            StringBuilder urllSb = new StringBuilder(context.getResources().getString(R.string.url_base).trim());
            urllSb.append(context.getResources().getString(R.string.url_tertiary_scheme_status).trim());
            String url = urllSb.toString();
            // Plain execute() uses AsyncTask's serial executor, unlike the thread pool used by the
            // senders below.
            syncTask.execute(url);
        } catch (Exception ex) {
            Log.e("", ex.getMessage());
        }
    }

    /**
     * Sends each report model row stored with offline = "true", one request per row. With no such
     * rows, or no connection, nothing is sent and the rows wait for a later run.
     */
    public static void sendReportNewModelOffline(final Context context) {

        ReportModelDataLoader dataLoader = new ReportModelDataLoader(context);
        HashMap<String, String> params = new HashMap<>();
        // The offline flag is stored as the text "true" or "false", not as a boolean.
        ArrayList<ReportModelDTO> arrList = dataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (arrList != null && arrList.size() > 0) {
            if (NetworkUtil.isConnected(context)) {
                for (final ReportModelDTO model : arrList) {
                    params.put(context.getResources().getString(R.string.user_id), model.getUserId());
                    params.put(context.getResources().getString(R.string.user_role), model.getRole());
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.param_report_new_brand_name), model.getBrandName());
                    params.put(context.getResources().getString(R.string.param_report_new_brand_id), model.getBrandId());
                    params.put(context.getResources().getString(R.string.param_report_new_date), model.getDate());
                    params.put(context.getResources().getString(R.string.param_report_new_model_name), model.getModelName());
                    params.put(context.getResources().getString(R.string.param_report_new_price), model.getPrice());
                    params.put(context.getResources().getString(R.string.param_report_new_retailer_code), model.getRetailerCode());
                    // The local row id goes to the server and comes back in the response as
                    // param_local_id. The callback uses it to find the row to delete.
                    params.put(context.getResources().getString(R.string.param_local_id), model.getId());

                    NetworkCallback callback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (response != null) {
                                ReportModelDataLoader dataLoader = new ReportModelDataLoader(context);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String status = object.getString(context.getResources().getString(R.string.response_status));
                                    String localId = object.getString(context.getResources().getString(R.string.param_local_id));
                                    // For this endpoint a status equal to response_status_false
                                    // means the row was accepted. A response_status_true status
                                    // only logs the message and leaves the row offline, so it is
                                    // sent again on a later run.
                                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                        // The message is read only for its check: getString throws
                                        // JSONException if the key is absent, and the row is then
                                        // left unchanged.
                                        object.getString(context.getResources().getString(R.string.response_msg));
                                        model.setOffline("false");
                                        // The row is flagged offline = "false" before the delete.
                                        // If the delete removes nothing, the row still drops out
                                        // of the offline = "true" query and is not resent.
                                        long updateCount = dataLoader.update(model);
                                        long deleteCount = dataLoader.delete(model, localId);
                                        Log.d("Update Report New Model offline",updateCount+"");
                                        Log.d("Deleted Report New Model offline",deleteCount+"");
                                    } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                                        String msg = object.getString(context.getResources().getString(R.string.response_msg));
                                        Log.e("Offline report new model error true", msg);

                                    }

                                } catch (JSONException e) {
                                    Log.e("TAG", e.getMessage());
                                }
                            }

                        }

                        @Override
                        public void onError(int errorCode) {
                            Log.e("Error Offline Report new model", errorCode + "");
                        }
                    };
                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, 1);
                    StringBuilder uriString = new StringBuilder();
                    uriString.append(context.getResources().getString(R.string.url_base).trim());
                    uriString.append(context.getResources().getString(R.string.url_report_new_model).trim());
                    String url = uriString.toString();
                    Log.d("Report New Model URL", url + "");
                    // Requests run in parallel on the thread pool, so responses can come back in
                    // any order. This is why each response carries its own local id.
                    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            }
        }

    }


    /**
     * Same pattern as the report model sender, but with a new params map per row. An accepted row
     * is only flagged offline = "false" and kept, not deleted.
     */
    public static void sendShelfStockOffline(final Context context) {
        ShelfStockDataLoader oService = new ShelfStockDataLoader(context);
        ArrayList<ShelfStockDTO> orderList = oService.read("offline = ? ", new String[]{"true"}, null, null, null);

        if (orderList != null && orderList.size() > 0) {
            if (NetworkUtil.isConnected(context)) {

                for (final ShelfStockDTO shelfStockDTO : orderList) {
                    HashMap<String, String> params = new HashMap<>();

                    params.put(context.getResources().getString(R.string.user_id), shelfStockDTO.getUserId());
                    params.put(context.getResources().getString(R.string.user_role), shelfStockDTO.getRole());
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.param_report_new_brand_name), shelfStockDTO.getBrandName());
                    params.put(context.getResources().getString(R.string.param_report_new_brand_id), shelfStockDTO.getBrandId());
                    params.put(context.getResources().getString(R.string.param_shelf_entry_date), shelfStockDTO.getDate());
                    params.put(context.getResources().getString(R.string.param_report_new_model_name), shelfStockDTO.getModelName());
                    params.put(context.getResources().getString(R.string.param_shelf_quantity), shelfStockDTO.getQuantity());
                    params.put(context.getResources().getString(R.string.param_report_new_retailer_code), shelfStockDTO.getRetailerCode());
                    params.put(context.getResources().getString(R.string.param_shelf_model_id), shelfStockDTO.getModelId());
                    params.put(context.getResources().getString(R.string.param_local_id), shelfStockDTO.getId());

                    NetworkCallback callback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d("", "onSuccess  " + response);
                            if (response != null) {
                                try {

                                    JSONObject object = new JSONObject(response);
                                    String status = object.getString(context.getResources().getString(R.string.response_status));
                                    // Unused value. A response without response_msg still throws
                                    // here, so the row stays offline and is retried.
                                    object.getString(context.getResources().getString(R.string.response_msg));
                                    String localId = object.getString(context.getResources().getString(R.string.param_local_id));
                                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                                        shelfStockDTO.setOffline("false");
                                        // The update is keyed by the local id echoed in the
                                        // response.
                                        long shelfUpdateId = oService.update(shelfStockDTO,localId);
                                        Log.d("Offline shelf stock update",shelfUpdateId+"");

                                    } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                                        Log.d("Offline shelf stock  failed",shelfStockDTO.toString());
                                    }
                                } catch (JSONException e) {
                                    Log.e("TAG", e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            Log.e("Shelf stock offline error",errorCode+"");
                        }
                    };

                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, 1);
                    StringBuilder uriString = new StringBuilder();

                    uriString.append(context.getResources().getString(R.string.url_base).trim());
                    uriString.append(context.getResources().getString(R.string.url_self_stock).trim());

                    String url = uriString.toString();
                    Log.d("url", url+"");
                    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);


                }
            }
        }
    }

    //Bill book entry posting
    public static void sendBillBookedEntryOffline1(final Context baseContext) throws JsonProcessingException {
        final ProgressDialog  progress = new ProgressDialog(baseContext);
        BillBookEntryDataLoader dataLoader = new BillBookEntryDataLoader(baseContext);
        // Only entries that are both offline = "true" and submitted (is_submitted = "1") are sent.
        ArrayList<BillBookEntryDTO> orderList = dataLoader.read("offline = ? AND is_submitted = ? ", new String[]{"true", "1"},"retailer_code", null, null);

        if (orderList != null && orderList.size() > 0) {
            if (!orderList.isEmpty()) {
                int i;
                for (i = 0; i < orderList.size(); i++) {
                    iBillBook = i;
                    // All submitted offline entries of this row's retailer code go together in one
                    // request.
                    String strRetailercode = orderList.get(i).getRetailerCode();
                    // Re-read per retailer code so the request holds every pending entry of that
                    // retailer, not only the current row.
                    ArrayList<BillBookEntryDTO> arrList = dataLoader.read("offline = ? AND is_submitted = ? AND retailer_code = ? ", new String[]{"true", "1", strRetailercode}, null, null, null);
                    if (arrList != null && arrList.size() > 0) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                        params.put(baseContext.getResources().getString(R.string.retailer_code), strRetailercode);
                        try {
                            for (BillBookEntryDTO billBookEntryDTO : arrList) {
                                // The no-sales label is sent as an empty brand name. The change is
                                // made on the in-memory DTOs before serializing.
                                if (billBookEntryDTO.getBrandName().equalsIgnoreCase(baseContext.getString(R.string.no_sales)))
                                    billBookEntryDTO.setBrandName("");
                            }
                            // If serialization fails, the request is still sent, but without
                            // billBookedEntryOutput.
                            String brandPriceOutputStr = BillBookedListSummaryFragment.writeData(arrList);
                            params.put("billBookedEntryOutput",brandPriceOutputStr);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }

                        NetworkCallback callback = new NetworkCallback() {
                            @Override
                            public void onSuccess(String sr) {

                                try {
                                    Log.d("JSON IS", sr);


                                    JSONObject object = new JSONObject(sr);
                                    String msgStatus = object.getString(baseContext.getResources().getString(R.string.response_status));
                                    // The retailer code comes from the response rather than from
                                    // strRetailercode. Callbacks run after the loop, and the
                                    // echoed code ties each response to its own retailer.
                                    String  strCode = object.getString(baseContext.getResources().getString(R.string.rtr_retailerCode));
                                    // As with the other senders, a status equal to
                                    // response_status_false marks the entries as accepted.
                                    if (msgStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                        String userid = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));
                                        String userRole = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));
                                        // This must run before deleteIsSubmited, which selects
                                        // only rows whose offline flag is already "false".
                                        dataLoader.updateOfflineStatus(userid, strCode);

                                        // Only the LRE role removes the sent, submitted entries.
                                        // Other roles keep them locally with offline = "false".
                                        if (userRole.equalsIgnoreCase(baseContext.getResources().getString(R.string.role_lre))) {
                                            dataLoader.deleteIsSubmited(userid, userRole, strCode, "false", "1");
                                        }
                                        iBillBook++;


                                    }

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(int errorCode) {
                                progress.dismiss();

                            }
                        };

                        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false,1);
                        StringBuilder uriString = new StringBuilder();

                        uriString.append(baseContext.getResources().getString(R.string.url_base).trim());
                        uriString.append(baseContext.getResources().getString(R.string.url_bill_booked_entry).trim());
                        String url = uriString.toString();
                        Log.d("url" , url+"");
                        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    }
                }
                // Runs as soon as all requests are queued, before any of their callbacks.
                i = 0;
                iBillBook = i;




            }

        }
    }

    /**
     * Downloads shelf stock only when today falls inside the stored window open and close dates,
     * the local shelf stock table is empty, and the device is connected.
     */
    public static void getShelfStockData(final Context context) {
        HashMap<String, String> params = new HashMap<>();

        // Window dates are expected in yyyy-MM-dd, the pattern passed to isWithInDateRange below.
        String startStr =  PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_open_date)).trim();
        String endStr = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_close_date)).trim();
        String currentDate = DateTimeParser.currentDbDateNoTime(context);
        ShelfStockDataLoader oService=new ShelfStockDataLoader(context);
        // An empty window date or an empty current date skips the download.
        if (startStr != null && !startStr.equalsIgnoreCase("") && endStr != null && !endStr.equalsIgnoreCase("") && currentDate != null && !currentDate.equalsIgnoreCase("")) {
            ArrayList<ShelfStockDTO> arrLs=oService.read();
            if (Utilities.isWithInDateRange("yyyy-MM-dd", startStr, endStr, currentDate)) {
                // This only seeds an empty table. Once any shelf stock row exists, no fetch
                // happens here.
                if(arrLs==null||arrLs.size()==0) {
                    if (NetworkUtil.isConnected(context)) {


                        params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                        params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                        params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                        // The retailer code is sent blank, and the date is today's date in DB
                        // format.
                        params.put(context.getResources().getString(R.string.retailer_code), "");
                        params.put(context.getResources().getString(R.string.date), DateTimeParser.currentDbDateNoTime(context));
                        NetworkCallback callback = new NetworkCallback() {
                            @Override
                            public void onSuccess(String response) {
                                Log.d("", "onSuccess  " + response);
                                if (response != null) {
                                    try {

                                        DataParser.parseShelfStockData(context, response);
                                    } catch (Exception e) {
                                        Log.e("TAG", e.getMessage());
                                    }
                                }
                            }

                            // Errors are ignored. The table stays empty, so the next call within
                            // the window tries again.
                            @Override
                            public void onError(int errorCode) {
                            }
                        };

                        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, 1);
                        StringBuilder uriString = new StringBuilder();

                        uriString.append(context.getResources().getString(R.string.url_base).trim());
                        uriString.append(context.getResources().getString(R.string.url_get_shelf_stock_from_server).trim());

                        String url = uriString.toString();
                        Log.d("url", url+"");
                        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    }


                }
            }

        }
    }
    //endregion

    @Override
    public ListenableWorker.Result doWork() {
        // Kept in the field so code run from onStartService can reach the application context.
        baseContext = getApplicationContext();
        onStartService();
        // Success is returned whatever the network outcome. The requests in this class report only
        // through their callbacks, after this method has returned.
        return ListenableWorker.Result.success();
    }

}
