package net.melrarex.lava.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.capturephysicalsstock.CapturePhysicalStockNewDTO;
import net.melrarex.lava.capturephysicalsstock.CapturePhysicalStockNewDataLoader;
import net.melrarex.lava.capturephysicalsstock.CapturePhysicalStockReqStubs;
import net.melrarex.lava.capturephysicalsstock.CapturePhysicalStockResponseStubs;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.DeviceDetailsDataLoader;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureMaterialDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.DeviceDetailsDTO;
import net.melrarex.lava.dto.InfoCommunicationLogDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.StockCaptureDTO;
import net.melrarex.lava.dto.StockCaptureMaterialDTO;
import net.melrarex.lava.fragments.BillBookedListSummaryFragment;
import net.melrarex.lava.fragments.StockCaptureFragment;
import net.melrarex.lava.network.LocationCaptureBackgroundFused;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DataParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background worker that pushes locally stored rows flagged offline = "true" to the server, and
 * pulls product, price and scheme data. Every request is queued on AsyncTask.THREAD_POOL_EXECUTOR,
 * so each send loop finishes before any response arrives, and responses can come back in any
 * order.
 */
public class OutOfflineService extends Worker implements LocationCaptureBackgroundFused.LocationReady {
    /**
     * Every instance method reads resources through this field, so it must be set before any of
     * them runs.
     */
    public Context baseContext;

    /**
     * These counters are static and shared across instances. Each send loop sets its counter to
     * the loop index while it queues requests, and resets it to 0 once the last request is queued.
     */
    private static int iStock;
    private static int icaptureStock;
    private static int infocommunicationlog;
    private int valrtr;
    private Date date;
    private JSONObject object;
    static int j;
    static int k;

    /**
     * Sends one request per offline device-details row. A row is deleted locally only when the
     * response status matches response_status_false, ignoring case. Unparseable responses and
     * errors leave the row in place, so it is sent again on a later run.
     */
    private void sendToServerDeviceDetails() {
        // The offline flag is stored as text, so the selection compares it with the string "true".
        String[] selectionArgs = {"true"};
        DeviceDetailsDataLoader dataLoader = new DeviceDetailsDataLoader(baseContext);
        ArrayList<DeviceDetailsDTO> arraylist = dataLoader.read("offline = ?", selectionArgs, null, null, null);
        if (arraylist != null && arraylist.size() > 0) {
            for (int i = 0; i < arraylist.size(); i++) {
                j = i;
                final DeviceDetailsDTO deviceDetailsDTO = arraylist.get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put(baseContext.getResources().getString(R.string.user_id), deviceDetailsDTO.getUserid());
                map.put(baseContext.getResources().getString(R.string.user_role), deviceDetailsDTO.getRole());
                // The OTP is taken from preferences rather than from the stored row, so the
                // current value is sent with every row.
                map.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                map.put("battteryStatus", deviceDetailsDTO.getBattery());
                map.put("appVersion", deviceDetailsDTO.getAppVersion());
                map.put("osVersion", deviceDetailsDTO.getAndroidVersion());
                map.put("netWifi", deviceDetailsDTO.getNetWifi());
                map.put("imei1", deviceDetailsDTO.getImei1());
                map.put("modelName", deviceDetailsDTO.getModelName());
                map.put("operatorName", deviceDetailsDTO.getOperatorName());
                map.put("dbVersion", deviceDetailsDTO.getDbVersion());
                map.put("networkStrength", deviceDetailsDTO.getNetworkStrength());
                map.put("gpsStatus", deviceDetailsDTO.getGps());
                map.put("lat", deviceDetailsDTO.getLat());
                map.put("long", deviceDetailsDTO.getLong());
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String resStatus = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));
                            if (resStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                DeviceDetailsDataLoader loader = new DeviceDetailsDataLoader(baseContext);
                                // The deletion is keyed by the DTO captured for this request, not
                                // by the shared index j, so late responses still remove the right
                                // row.
                                Log.d("Deleted : ", "" + loader.delete(deviceDetailsDTO));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On error nothing is changed, and the row stays offline for the next run.
                    @Override
                    public void onError(int errorCode) {

                    }


                };
                HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders
                        (baseContext, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                                map, false, 1);
                // Base and endpoint are each trimmed, so stray whitespace in the string resources
                // cannot end up inside the URL.
                String url = baseContext.getResources().getString(R.string.url_base).trim() +
                        baseContext.getResources().getString(R.string.url_device_full_info_log).trim();
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            j = 0;
        }
    }


    /**
     * Sends every offline checklist row, read in date order, in a single request. The return value
     * is the number of rows read, not the number accepted, and it is returned before the response
     * arrives.
     */
    public static int sendCheckListLogToServer(final Context context) {
        final CheckListLogDataLoader loader = new CheckListLogDataLoader(context);
        ArrayList<CheckListLogDTO> arraylist = loader.read
                ("offline =? ", new String[]{"true"}, null, null, "date");
        if (arraylist != null & arraylist.size() > 0) {

            // The capacity is only an initial size hint and the builder grows as needed. For
            // example, 3 rows give 5.
            StringBuilder rawInQuery = new StringBuilder(arraylist.size() * 2 - 1);
            String[] selectionArgs = new String[arraylist.size()];
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            map.put("role", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            map.put("otp", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            boolean first = true;
            for (CheckListLogDTO dto : arraylist) {
                // Dates are stored as day-month-year and rewritten in place as year-month-day
                // before serialisation. A row whose date fails to parse keeps its old text and its
                // id stays out of the id list. It is still sent in the payload but is not marked,
                // so it goes again next run.
                SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                Date dt1 = null;
                try {
                    dt1 = format1.parse(dto.getDate());
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    String dateformat = format2.format(dt1);
                    dto.setDate(dateformat);
                    // Builds the id list as text. For example, ids 4, 7 and 9 give " 4 , 7 , 9",
                    // which updateRawInQuery receives unchanged.
                    if (first) {
                        rawInQuery.append(" " + dto.getId());
                        first = false;
                    } else {
                        rawInQuery.append(" " + "," + " " + dto.getId());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            try {
                // Serialising happens after the date loop, so the payload carries the rewritten
                // dates. If serialisation throws, no request is made and every row stays offline.
                map.put("checkListLogData", BillBookedListSummaryFragment.writeDataToString(arraylist));
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String errorResp = jsonObject.getString("Error");
                            // getString throws when local_id is absent, so a response without that
                            // key falls into the catch and marks nothing.
                            jsonObject.getString(context.getResources().getString(R.string.local_id));
                            // Rows are marked only when the "Error" field equals "false", ignoring
                            // case.
                            if (errorResp.equalsIgnoreCase("false")) {
                                Log.d("", "Offline Checklist" + loader.updateRawInQuery("Checklist_log_table", rawInQuery.toString()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders
                        (context, networkCallback, "progressing", map, false, 1);
                String url = context.getResources().getString(R.string.url_base).trim() +
                        context.getResources().getString(R.string.checklist_log).trim();
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }
        return arraylist.size();
    }

    /**
     * Sends one request per offline retailer that is rejected, deactivated or approved, with the
     * three flags, the reason and the local id. The loader is built from baseContext, while the
     * local_id key is resolved through the passed context.
     */
    private void sendValidateRetailerStatus(final Context context) {

        String[] selectionArgs = {"1", "1", "1", "true"};
        final RetailerDataLoader dataLoader = new RetailerDataLoader(baseContext);
        ArrayList<RetailerDTO> arraylist = dataLoader.read
                ("(rejected = ? OR deactivated= ? OR approved = ? ) AND offline = ?", selectionArgs, null, null, null);
        if (arraylist != null && arraylist.size() > 0) {
            for (int i = 0; i < arraylist.size(); i++) {
                valrtr = i;
                final RetailerDTO retailerDTO = arraylist.get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                map.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                map.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                map.put(this.baseContext.getResources().getString(R.string.retailer_code), retailerDTO.getRetailerCode());
                map.put(this.baseContext.getResources().getString(R.string.reject), retailerDTO.getRejected());
                map.put(this.baseContext.getResources().getString(R.string.deactivate), retailerDTO.getDeactivated());
                map.put(this.baseContext.getResources().getString(R.string.approved), retailerDTO.getApproved());
                map.put(this.baseContext.getResources().getString(R.string.reason), retailerDTO.getReason());
                // The server echoes this local id back, and the callback uses the echoed value to
                // pick the row to update, so it does not depend on the loop index.
                map.put(context.getResources().getString(R.string.local_id), retailerDTO.getId());
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String resStatus = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));
                            // Despite its name, this holds the local_id echoed in the response,
                            // not an error message.
                            String resErrMsg = jsonObject.getString(context.getResources().getString(R.string.local_id));
                            if (resStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                dataLoader.updateOfflineRetailerValidateData(resErrMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }

                };
                HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders
                        (baseContext, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                                map, false, 1);
                String url = baseContext.getResources().getString(R.string.url_base).trim() +
                        baseContext.getResources().getString(R.string.url_retailer_validate).trim();
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            valrtr = 0;
        }
    }

    /**
     * For each offline stock header, reads that header's offline material lines. A header with no
     * such lines is not sent at all. Each request carries the header fields plus the material
     * lines serialised into stockOutput.
     */
    public static void sendStockCaptureStatus(final Context context) throws JsonProcessingException {
        final ProgressDialog pd = new ProgressDialog(context);
        final StockCaptureMaterialDataLoader dataLoaderMaterialStock = new StockCaptureMaterialDataLoader(context);
        final StockCaptureDataLoader dataLoaderStock = new StockCaptureDataLoader(context);
        ArrayList<StockCaptureDTO> arraylist = dataLoaderStock.read("offline = ?", new String[]{"true"}, null, null, null);
        ArrayList<StockCaptureMaterialDTO> arraylist1;
        if (arraylist != null && arraylist.size() > 0) {
            if (!arraylist.isEmpty()) {
                // Declared outside the loop, but the enclosing size check guarantees it is
                // reassigned before each request. Each request therefore carries only its own
                // header's lines.
                String output = "";
                for (int i = 0; i < arraylist.size(); i++) {
                    iStock = i;
                    arraylist1 = dataLoaderMaterialStock.read("stockId = ? AND offline = ?",
                            new String[]{arraylist.get(i).getId(), "true"}, null, null, null);

                    if (arraylist1 != null && arraylist1.size() > 0) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put(context.getResources().getString(R.string.user_id), arraylist.get(i).getUserId());
                        map.put(context.getResources().getString(R.string.user_role), arraylist.get(i).getRole());
                        map.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                        map.put(context.getResources().getString(R.string.retailer_code), arraylist.get(i).getRetailerCode());
                        map.put(context.getResources().getString(R.string.date), arraylist.get(i).getDate());
                        map.put(context.getResources().getString(R.string.local_id), arraylist.get(i).getId());
                        if (arraylist1 != null && !arraylist1.isEmpty()) {
                            output = StockCaptureFragment.writeData(arraylist1);
                        }
                        map.put("stockOutput", output);
                        NetworkCallback networkCallback = new NetworkCallback() {
                            @Override
                            public void onSuccess(String responseBody) {
                                try {
                                    Log.d("JSON IS", responseBody);
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    String resStatus = jsonObject.getString(context.getResources().getString(R.string.response_status));
                                    String resErrMsg = jsonObject.getString(context.getResources().getString(R.string.local_id));
                                    if (resStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                        // Material lines and the header are both updated by the
                                        // same echoed local id, material first.
                                        dataLoaderMaterialStock.updateOfflineData(resErrMsg);
                                        dataLoaderStock.updateOfflineData(resErrMsg);
                                        iStock = iStock + 1;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int errorCode) {
                                pd.dismiss();
                            }
                        };
                        HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders
                                (context, networkCallback, context.getResources().getString(R.string.progress_bar_msg_stock_sync),
                                        map, false, 1);
                        String url = context.getResources().getString(R.string.url_base).trim() +
                                context.getResources().getString(R.string.url_stock_capture).trim();
                        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    }
                }
                iStock = 0;
            }
        }
    }



    /**
     * Sends one request per retailer, listing the IMEIs of that retailer's offline physical-stock
     * rows. The call runs synchronously inside doInBackground on the pool, and the local update
     * happens on that same background thread.
     */
    public static void sendCapturePhysicalStockStatus(final Context context) throws JsonProcessingException {
        final CapturePhysicalStockNewDataLoader captureOpeningstockLoader = new CapturePhysicalStockNewDataLoader(context);
        ArrayList<CapturePhysicalStockNewDTO> arraylist = captureOpeningstockLoader.read("offline = ? ",
                new String[]{"true"}, "retailer_code", null, null);
        ArrayList<CapturePhysicalStockNewDTO> arraylist1;
        if (arraylist != null && arraylist.size() > 0) {
            if (!arraylist.isEmpty()) {
                for (int i = 0; i < arraylist.size(); i++) {
                    icaptureStock = i;
                    // retailerCode is captured as a final local so the background task uses this
                    // iteration's value even after the loop moves on.
                    final String retailerCode = arraylist.get(i).getRetailerCode();
                    arraylist1 = captureOpeningstockLoader.read("retailer_code = ? AND offline = ? ",
                            new String[]{retailerCode, "true"}, "imei", null, null);

                    ArrayList<String> imeis = new ArrayList<>();
                    if (!arraylist1.isEmpty()) {
                        if (arraylist1 != null && arraylist1.size() > 0) {
                            for (CapturePhysicalStockNewDTO phydto : arraylist1) {
                                imeis.add(phydto.getImei());
                            }
                        }
                        final CapturePhysicalStockReqStubs capturePhysicalStockReqStubs = new CapturePhysicalStockReqStubs();
                        capturePhysicalStockReqStubs.setImei(imeis);
                        capturePhysicalStockReqStubs.setRetailerCode(retailerCode);
                        capturePhysicalStockReqStubs.setUserId(arraylist.get(i).getUserId());

                        new AsyncTask<Void, CapturePhysicalStockResponseStubs, CapturePhysicalStockResponseStubs>() {

                            @Override
                            protected CapturePhysicalStockResponseStubs doInBackground(Void... params) {
                                CapturePhysicalStockResponseStubs result = null;
                                try {
                                    result = UserAgent.getInstance().sendCapturePhysicalStockIMEI(capturePhysicalStockReqStubs);
                                    // The "false" comparison here is case-sensitive, unlike the
                                    // other senders. A null result, any other value, or an
                                    // IOException leaves the rows offline.
                                    if (result != null && result.getErrors().equals("false")) {
                                        // The update is keyed by retailer code rather than by row.
                                        captureOpeningstockLoader.updateOfflineData(retailerCode);
                                        icaptureStock = icaptureStock + 1;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return result;
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                icaptureStock = 0;
            }
        }
    }


    /**
     * Sends one request per offline message log, with its arrival and read timestamps and the
     * message id. The return value is the number of rows read, returned before any response
     * arrives.
     */
    public static int sendInfoCommunicationLogToServer(Context context) {
        final InfoCommunicationLogDataLoader loader = new InfoCommunicationLogDataLoader(context);
        final ArrayList<InfoCommunicationLogDTO> infoArraylist = loader.read
                ("offline = ? ", new String[]{"true"}, null, null, null);
        // Identity and OTP come from preferences on every iteration, so all rows go out under the
        // current login.
        if (infoArraylist != null & infoArraylist.size() > 0) {
            for (int i = 0; i < infoArraylist.size(); i++) {
                infocommunicationlog = i;
                InfoCommunicationLogDTO dto = infoArraylist.get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                map.put("role", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                map.put("otp", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                map.put("msgArrivalTimestamp", dto.getArrivalTimeStamp());
                map.put("msgReadTimestamp", dto.getReadTimeStamp());
                map.put("msgId", dto.getMsgId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String errorResp = jsonObject.getString("Error");
                            if (errorResp.equalsIgnoreCase("false")) {
                                infoArraylist.get(infocommunicationlog).setOffline("false");
                                Log.d("OfflineService", "Offline Checklist" + loader.update(infoArraylist.get(k)));
                                infocommunicationlog = infocommunicationlog + 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }

                };

                HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders
                        (context, networkCallback, "progressing", map, false, 1);
                String url = context.getResources().getString(R.string.url_base).trim() +
                        context.getResources().getString(R.string.url_info_comm_mobile_log).trim();
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            }
            infocommunicationlog = 0;
        }
        return infoArraylist.size();
    }


    /**
     * Does nothing when there is no connection; nothing is queued for a later retry. Any exception
     * while building the request is dropped silently. Preferences are read through the passed
     * context, but keys are resolved through baseContext, so both must be non-null.
     */
    public void getProductAndPrice(Context context) {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
                map.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
                map.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
                productAndPriceRequest(map, context);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Hands the whole response body to DataParser.parseProductAndPrice. Parse failures are only
     * printed, and network errors are ignored, so existing local data stays as it was.
     */
    private void productAndPriceRequest(HashMap<String, String> map, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    DataParser.parseProductAndPrice(context, responseBody);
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
            public void onError(int errorCode) {

            }

        };


        HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders
                (context, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                        map, false, 1);
        String url = baseContext.getResources().getString(R.string.url_base).trim() +
                baseContext.getResources().getString(R.string.url_product_and_price).trim();
        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

    }


    /**
     * Same flow as getProductAndPrice, except that an exception while building the request is
     * logged with its message instead of being dropped.
     */
    public void getSchemeInfo(Context context) {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
                map.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
                map.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
                schemeInfoRequest(map, context);
            } catch (Exception e) {
                Log.e("SchemeDetailsList Fragment", e.getMessage());
            }
        }
    }

    /**
     * Hands the response to DataParser.parseSchemeInfo. Parse failures are only printed and
     * network errors are ignored, so existing scheme data is left untouched.
     */
    private void schemeInfoRequest(HashMap<String, String> map, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    DataParser.parseSchemeInfo(context, responseBody);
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
            public void onError(int errorCode) {

            }

        };


        HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders
                (context, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                        map, false, 1);
        String url = baseContext.getResources().getString(R.string.url_base).trim() +
                baseContext.getResources().getString(R.string.url_scheme_info).trim();

        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

    }


}
