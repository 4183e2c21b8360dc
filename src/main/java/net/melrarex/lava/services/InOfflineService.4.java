package net.melrarex.lava.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;
import com.fasterxml.jackson.core.JsonProcessingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncommingSync;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.CapturePhysicalStockDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockIMEIDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockMaterialDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.DeviceDetailsDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureMaterialDataLoader;
import net.melrarex.lava.dto.CapturePhysicalStockDTO;
import net.melrarex.lava.dto.CapturePhysicalStockIMEIDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.DeviceDetailsDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.StockCaptureDTO;
import net.melrarex.lava.dto.StockCaptureMaterialDTO;
import net.melrarex.lava.fragments.CapturePhysicalStockMismatchListFragment;
import net.melrarex.lava.fragments.StockCaptureFragment;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that pushes rows flagged offline = "true" to the server, one HTTP request per row. A row
 * is flagged or deleted only when the server accepts it, so anything rejected or failed stays
 * pending and is sent again on a later run.
 */
public class InOfflineService extends Worker {

    /**
     * Each counter holds the index of the row being queued and is set back to 0 once every request
     * of that batch is queued. iStock and icaptureStock are also incremented by the success
     * callbacks.
     */
    private static int iStock;
    private static int icaptureStock;
    static int j;
    static int k;
    public Context baseContext;
    private Date date;
    private JSONObject object;
    private int valrtr;

    /**
     * Stores a snapshot of device state with offline = "true", so that sendToServerDeviceDetails
     * picks it up later.
     */
    private void saveInDBDeviceDetails(){
        DeviceDetailsDTO deviceDetailsDTO = new DeviceDetailsDTO();
        // Getting Details
        GPSTracker gpsTracker = new GPSTracker(baseContext);

        String userID = PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));

        // An exception from any getter skips the setters after it, but the row is still inserted
        // with those fields unset.
        try {
            //  Setting to model class
            deviceDetailsDTO.setUserid(userID);
            deviceDetailsDTO.setRole(role);
            deviceDetailsDTO.setCaptureTimestamp(Utilities.getCaptureTimestamp());
            deviceDetailsDTO.setOffline("true");
            deviceDetailsDTO.setBattery(Utilities.getBatteryStatus(baseContext));
            deviceDetailsDTO.setAppVersion(Utilities.getAppVersion(baseContext));
            deviceDetailsDTO.setAndroidVersion(Utilities.getAndroidVersion());
            deviceDetailsDTO.setNetWifi(Utilities.getNetworkType(baseContext));
            deviceDetailsDTO.setMobile(Utilities.getMobileNumber(baseContext));
            deviceDetailsDTO.setGps(Utilities.getGPSStatus(baseContext));
            deviceDetailsDTO.setOperatorName(Utilities.getSimName(baseContext));
            deviceDetailsDTO.setImei1(Utilities.getDeviceID(baseContext));
            deviceDetailsDTO.setModelName(Utilities.getDeviceName());
            deviceDetailsDTO.setDbVersion("33");
            // Coordinates are stored as strings, so they are concatenated onto an empty string.
            deviceDetailsDTO.setLat("" +gpsTracker.getLatitude());
            deviceDetailsDTO.setLong(""+gpsTracker.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceDetailsDataLoader deviceDetailsDataLoader = new DeviceDetailsDataLoader(baseContext);
        deviceDetailsDataLoader.insert(deviceDetailsDTO,"device_details_table");
    }

    /**
     * Sends every pending device-details row. The server's answer for a row deletes that row
     * instead of flagging it as synced.
     */
    private void sendToServerDeviceDetails(){
        String selection = "offline = ?";
        String[] selectionArgs = { "true"};

        DeviceDetailsDataLoader deviceDetailsDataLoader = new DeviceDetailsDataLoader(baseContext);
        ArrayList<DeviceDetailsDTO> deviceDetailsDTOS =  deviceDetailsDataLoader.read(selection, selectionArgs, null, null, null);

        if(deviceDetailsDTOS != null && deviceDetailsDTOS.size()> 0 ){
            for(int i = 0; i < deviceDetailsDTOS.size(); i++ ){
                j = i;
                final DeviceDetailsDTO deviceDetailsDTO = deviceDetailsDTOS.get(i);

                HashMap<String, String> params = new HashMap<>();
                params.put(baseContext.getResources().getString(R.string.user_id), deviceDetailsDTO.getUserid());
                params.put(baseContext.getResources().getString(R.string.user_role), deviceDetailsDTO.getRole());
                // User id and role come from the stored row, but the OTP is read from the current
                // preferences at send time.
                params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                params.put("battteryStatus", deviceDetailsDTO.getBattery());
                params.put("appVersion", deviceDetailsDTO.getAppVersion());
                params.put("osVersion", deviceDetailsDTO.getAndroidVersion());
                params.put("netWifi", deviceDetailsDTO.getNetWifi());
                params.put("imei1", deviceDetailsDTO.getImei1());
                params.put("modelName", deviceDetailsDTO.getModelName());
                params.put("operatorName", deviceDetailsDTO.getOperatorName());
                params.put("dbVersion", deviceDetailsDTO.getDbVersion());
                params.put("networkStrength", deviceDetailsDTO.getNetworkStrength());
                params.put("gpsStatus", deviceDetailsDTO.getGps());
                params.put("lat", deviceDetailsDTO.getLat());
                params.put("long", deviceDetailsDTO.getLong());

                // The callback keeps its own row in deviceDetailsDTO, so the delete does not
                // depend on the static index j.
                NetworkCallback deviceDetailsCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonResponse = new JSONObject(data);
                            String responseStatus = jsonResponse.getString(baseContext.getResources().getString(R.string.response_status));

                            // Only a status equal to the response_status_false resource counts as
                            // accepted. Any other status, or a body without that key, keeps the
                            // row for the next run.
                            if (responseStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))){
                                Log.d("Deleted : ",""+new DeviceDetailsDataLoader(baseContext).delete(deviceDetailsDTO));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On a network error nothing changes, and the row is retried on the next run.
                    @Override
                    public void onError(int errorCode) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, deviceDetailsCallback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, 1);
                String deviceDetailUrl = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_device_full_info_log).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceDetailUrl);
            }
            j = 0;
        }
    }

    // Sends the offline checklist logs to the server
    public static int sendCheckListLogToServer(final Context context){

        final CheckListLogDataLoader checkListLogDataLoader = new CheckListLogDataLoader(context);
        final ArrayList<CheckListLogDTO> checkListLogList = checkListLogDataLoader.read("offline =? ", new String[]{"true"}, null, null, "date");

        if (checkListLogList != null && checkListLogList.size() > 0 ){

            for (int i = 0; i < checkListLogList.size(); i++ ) {
                k = i;

                CheckListLogDTO checkListLogMode = checkListLogList.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put("role", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put("otp", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put("retailerCode",checkListLogMode.getRetailerCode());
                params.put("featureId", checkListLogMode.getFeatureId());
                params.put("featureName", checkListLogMode.getFeatureName());
                // The stored date is day-month-year and is sent as year-month-day. If it does not
                // parse, the "date" parameter is left out and the request is still sent.
                try {
                    SimpleDateFormat fromUser = new SimpleDateFormat("dd-MM-yyyy");
                    SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date officialDate = fromUser.parse(checkListLogMode.getDate());
                    String reformattedStr = myFormat.format(officialDate);
                    params.put("date", reformattedStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                params.put("timeStamp",checkListLogMode.getTimeStamp());
                params.put("status", checkListLogMode.getStatus());
                params.put("lat", "72.987876");
                params.put("longi", "13.987876");
                // to get the row id in the post method for delete update
                params.put(context.getResources().getString(R.string.local_id), checkListLogMode.getId());

                NetworkCallback checkListCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Here acceptance is an "Error" value of "false". A missing key throws
                            // and is only logged, so the row stays pending.
                            String error = jsonObject.getString("Error");
                            String recId = jsonObject.getString(context.getResources().getString(R.string.local_id));
                            // if the data is pushed to the server, mark the local row as synced
                            if(error.equalsIgnoreCase("false")){
                                Log.d("OfflineService", "Offline Checklist"+checkListLogDataLoader.updateOfflineData(recId));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, checkListCallback, "progressing", params, false, 1);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.checklist_log).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            }

            // set back the index to 0 after all the iteration is done
            k = 0;
        }

        return checkListLogList.size();
    }


    // For Validate Retailer Service
    private void sendValidateRetailerStatus(final Context context){
        String selection = "(rejected = ? OR deactivated= ? OR approved = ? ) AND offline = ?";
        String[] selectionArgs = { "1","1","1","true"};

        final RetailerDataLoader retailerDataLoader = new RetailerDataLoader(baseContext);
        ArrayList<RetailerDTO> retailerDTOS =  retailerDataLoader.read(selection, selectionArgs, null, null, null);

        if(retailerDTOS != null && retailerDTOS.size()> 0 ){
            for(int i = 0; i < retailerDTOS.size(); i++ ){
                valrtr = i;
                final RetailerDTO retailerDTO = retailerDTOS.get(i);

                // Creating Parameters to Post
                HashMap<String, String> params = new HashMap<>();
                params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                params.put(baseContext.getResources().getString(R.string.retailer_code), retailerDTO.getRetailerCode());
                params.put(baseContext.getResources().getString(R.string.reject), retailerDTO.getRejected());
                params.put(baseContext.getResources().getString(R.string.deactivate), retailerDTO.getDeactivated());
                params.put(baseContext.getResources().getString(R.string.approved), retailerDTO.getApproved());
                params.put(baseContext.getResources().getString(R.string.reason), retailerDTO.getReason());
                // The local id is echoed back by the server, and it selects the retailer row that
                // gets marked as synced.
                params.put(context.getResources().getString(R.string.local_id), retailerDTO.getId());

                NetworkCallback retailerCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonResponse = new JSONObject(data);
                            String responseStatus = jsonResponse.getString(baseContext.getResources().getString(R.string.response_status));
                            // The echoed id is read before the status check, so a response without
                            // it throws and no row is updated.
                            final String rcvdRetailerId = jsonResponse.getString(context.getResources().getString(R.string.local_id));

                            if (responseStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))){
                                retailerDataLoader.updateOfflineRetailerValidateData(rcvdRetailerId);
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
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, retailerCallback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, 1);
                String retailerUrl = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_retailer_validate).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, retailerUrl);
            }

            // set the retailer index to zero
            valrtr = 0;
        }
    }


    // Sends the offline stock captures to the server
    public static void sendStockCaptureStatus(Context context) throws JsonProcessingException {

        final Context mContext = context;
        final ProgressDialog pd = new ProgressDialog(mContext);
        final StockCaptureMaterialDataLoader stockCaptureMaterialDataLoader = new StockCaptureMaterialDataLoader(context);
        final StockCaptureDataLoader stockCaptureDataLoader = new StockCaptureDataLoader(context);
        ArrayList<StockCaptureDTO> stockCaptureData = stockCaptureDataLoader.read("offline = ?" , new String[]{"true"}, null, null, null);

        if (stockCaptureData != null && stockCaptureData.size() > 0 && !stockCaptureData.isEmpty()) {

            for (int j = 0; j < stockCaptureData.size(); j++) {
                iStock = j;
                HashMap<String, String> params = new HashMap<>();
                // Only material lines that belong to this capture and are still offline are sent.
                ArrayList<StockCaptureMaterialDTO> stockCaptureMaterialData = stockCaptureMaterialDataLoader.read("stockId = ? AND offline = ?" , new String[]{stockCaptureData.get(j).getId(),"true"}, null, null, null);

                if (stockCaptureMaterialData != null && stockCaptureMaterialData.size() > 0) {
                    params.put(context.getResources().getString(R.string.user_id), stockCaptureData.get(j).getUserId());
                    params.put(context.getResources().getString(R.string.user_role), stockCaptureData.get(j).getRole());
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.retailer_code), stockCaptureData.get(j).getRetailerCode());
                    params.put(context.getResources().getString(R.string.date), stockCaptureData.get(j).getDate());
                    // to get the row id in the post method for delete update
                    params.put(context.getResources().getString(R.string.local_id), stockCaptureData.get(j).getId());

                    // The material lines are serialized into a single "stockOutput" string by
                    // StockCaptureFragment.writeData, which can throw JsonProcessingException out
                    // of this method.
                    String stockOutPut = "";
                    if (stockCaptureMaterialData != null && !stockCaptureMaterialData.isEmpty()) {
                        stockOutPut = StockCaptureFragment.writeData(stockCaptureMaterialData);
                    }
                    params.put("stockOutput", stockOutPut);

                    // The service call back when response is got from server
                    NetworkCallback stockCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                Log.d("JSON IS", data);
                                JSONObject jsonResponse = new JSONObject(data);
                                String responseStatus = jsonResponse.getString(context.getResources().getString(R.string.response_status));
                                String recId = jsonResponse.getString(context.getResources().getString(R.string.local_id));

                                // On acceptance, the material lines and the capture header are
                                // both marked synced using the id echoed by the server.
                                if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    // mark the synced records in the material and stock tables
                                    stockCaptureMaterialDataLoader.updateOfflineData(recId);
                                    stockCaptureDataLoader.updateOfflineData(recId);
                                    iStock++;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        // On a network error only the dialog is dismissed, and both tables keep
                        // their pending rows for the next run.
                        @Override
                        public void onError(int errorCode) {
                            pd.dismiss();
                        }
                    };

                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, stockCallback, context.getResources().getString(R.string.progress_bar_msg_stock_sync), params, false, 1);
                    String stockCOmApp = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_stock_capture).trim();
                    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stockCOmApp);
                }
            }

            // reset the static index
            iStock = 0;
        }
    }

    // Sends the offline physical stock captures to the server
    public static void sendCapturePhysicalStockStatus(Context context) throws JsonProcessingException {

        final Context mContext = context;
        final ProgressDialog pd = new ProgressDialog(mContext);
        final CapturePhysicalStockDataLoader capturePhysicalStockDataLoader = new CapturePhysicalStockDataLoader(context);
        final CapturePhysicalStockMaterialDataLoader capturePhysicalStockMaterialDataLoader = new CapturePhysicalStockMaterialDataLoader(context);
        final CapturePhysicalStockIMEIDataLoader capturePhysicalStockIMEIDataLoader = new CapturePhysicalStockIMEIDataLoader(context);
        ArrayList<CapturePhysicalStockDTO> capturePhysicalStockDTOS = capturePhysicalStockDataLoader.read("offline = ? AND is_captured = ? " , new String[]{"true","1"}, null, null, null);

        capturePhysicalStockDataLoader.read(null, null, null, null, null);

        if (capturePhysicalStockDTOS != null && capturePhysicalStockDTOS.size() > 0 && !capturePhysicalStockDTOS.isEmpty()) {

            for (int j = 0; j < capturePhysicalStockDTOS.size(); j++) {
                icaptureStock = j;
                HashMap<String, String> params = new HashMap<>();
                // The IMEI table links to the capture through stock_id, not stockId. A capture
                // without pending IMEI rows is not sent.
                ArrayList<CapturePhysicalStockIMEIDTO> capturePhysicalStockIMEIDTOs = capturePhysicalStockIMEIDataLoader.read("stock_id = ? AND offline = ? " , new String[]{capturePhysicalStockDTOS.get(j).getId(),"true"}, null, null, null);

                capturePhysicalStockIMEIDataLoader.read(null, null, null, null, null);
                if (capturePhysicalStockIMEIDTOs != null && capturePhysicalStockIMEIDTOs.size() > 0) {
                    params.put(context.getResources().getString(R.string.user_id), capturePhysicalStockDTOS.get(j).getUserId());
                    params.put(context.getResources().getString(R.string.user_role), capturePhysicalStockDTOS.get(j).getRole());
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.retailer_code), capturePhysicalStockDTOS.get(j).getRetailerCode());
                    params.put(context.getResources().getString(R.string.date), capturePhysicalStockDTOS.get(j).getDate());
                    // to get the row id in the post method for delete update
                    params.put(context.getResources().getString(R.string.local_id), capturePhysicalStockDTOS.get(j).getId());

                    String  stockOutPut = "";
                    if (capturePhysicalStockIMEIDTOs != null && !capturePhysicalStockIMEIDTOs.isEmpty()) {
                        // The IMEI rows are serialized by
                        // CapturePhysicalStockMismatchListFragment.writeData, which can throw
                        // JsonProcessingException out of this method.
                        stockOutPut = CapturePhysicalStockMismatchListFragment.writeData(capturePhysicalStockIMEIDTOs);
                    }
                    params.put("stockOutput", stockOutPut);

                    // Creating the callback handler
                    NetworkCallback physicalStockCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                Log.d("JSON IS", data);
                                JSONObject jsonResponse = new JSONObject(data);
                                String responseStatus = jsonResponse.getString(context.getResources().getString(R.string.response_status));
                                String recId = jsonResponse.getString(context.getResources().getString(R.string.local_id));

                                // One accepted response marks the IMEI, material and capture rows
                                // that share the echoed id. Material rows are never read here, but
                                // they are still marked synced.
                                if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    capturePhysicalStockIMEIDataLoader.updateOfflineData(recId);
                                    capturePhysicalStockMaterialDataLoader.updateOfflineData(recId);
                                    capturePhysicalStockDataLoader.updateOfflineData(recId);
                                    icaptureStock++;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        // On a network error only the dialog is dismissed, and every row stays
                        // pending.
                        @Override
                        public void onError(int errorCode) {
                            pd.dismiss();
                        }
                    };

                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, physicalStockCallback, context.getResources().getString(R.string.progress_bar_msg_stock_sync), params, false, 1);
                    String stockCOmApp = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_capture_physical_stock).trim();
                    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stockCOmApp);

                }
            }

            // reset the static index
            icaptureStock = 0;
        }
    }

}
