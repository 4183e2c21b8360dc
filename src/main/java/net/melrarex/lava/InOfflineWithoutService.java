/*
 * Runs the app's two-way sync with the server. StartSent checks for a connection and the
 * master-sync preferences. It then fills two parallel lists with one prepared download task and
 * one URL per report or master list, and starts them all on a new thread pool behind a progress
 * dialog that cannot be cancelled. Each task's callback hands its response to DataParser or a data
 * loader, and notifyUpdate closes the dialog. The static send methods upload rows still flagged
 * offline "true" in local tables, one request per row or group, and flag or delete those rows when
 * the reply carries a success status. mqueue, mUrlList, the pool and the dialog are shared by
 * StartSent, the queueing methods and notifyUpdate, so the lists must be complete before
 * StartSent's start loop runs.
 */
package net.melrarex.lava;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncomingSync;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockIMEIDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockMaterialDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dataloaders.DeviceDetailsDataLoader;
import net.melrarex.lava.dataloaders.OrdersDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dataloaders.PaymentListDataLoader;
import net.melrarex.lava.dataloaders.ReportModelDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.ReturnsImeiDataLoader;
import net.melrarex.lava.dataloaders.ReturnsModelDataLoader;
import net.melrarex.lava.dataloaders.ShelfStockDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureMaterialDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dataloaders.ViewLreQuizResultDataLoader;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.dto.CaptureOpeningStockDTO;
import net.melrarex.lava.dto.CapturePhysicalStockDTO;
import net.melrarex.lava.dto.CapturePhysicalStockIMEIDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.DeviceDetailsDTO;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.dto.PaymentListOutputDTO;
import net.melrarex.lava.dto.ReportModelDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;
import net.melrarex.lava.dto.ShelfStockDTO;
import net.melrarex.lava.dto.StockCaptureDTO;
import net.melrarex.lava.dto.StockCaptureMaterialDTO;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.dto.ViewLreQuizResultsDTO;
import net.melrarex.lava.fragments.BillBookedListSummaryFragment;
import net.melrarex.lava.fragments.CaptureOpeningStockFragment;
import net.melrarex.lava.fragments.CapturePhysicalStockMismatchListFragment;
import net.melrarex.lava.fragments.NewReturnRequestFragment;
import net.melrarex.lava.fragments.StockCaptureFragment;
import net.melrarex.lava.fragments.StockLiquidationSupportFragment;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallableUpdate so each queued task can call back into this instance, which StartSent
 * passes to it through setQueue. One instance owns one set of queued tasks, one pool reference and
 * one dialog, so repeated StartSent calls on the same instance reuse the same lists and dialog.
 */
public class InOfflineWithoutService implements HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.CallableUpdate {

    private static final String TAG = "OfflineService";
    private static int addCallLog, newRtrSync, visitLogSync, returnSync, slabSync, rtrUpdate, infocommunicationlog, beat, quiz, icaptureOpeningStock;
    /**
     * Static so the static send methods can write them. Each is set to the current loop index
     * while requests are being started, and reset to 0 once the loop ends. Success callbacks add 1
     * afterwards, because execute returns before any reply arrives. icaptureStock is shared by
     * sendCapturePhysicalStockStatus and sendCaptureOpeningStock.
     */
    private static int icaptureStock, iStock, iBillBook;
    /**
     * Package-visible static indexes. sendCheckListLogToServer writes checkListIndex and
     * sendToServerDeviceDetails writes deviceDetailsIndex. Both are set back to 0 once every
     * request of that call has been started, not when the replies come in.
     */
    static int checkListIndex, locationCapture, deviceDetailsIndex;
    /**
     * Static and shared. getCallLog overwrites it on every call before starting its task, while
     * sendCreateCallLogOffline builds its own local URL instead.
     */
    private static URL url;
    private int dbLoc, applyLeave, punchIn, punchOut, regTeriary, visitLog;
    /**
     * callLogParams holds the JSON body built by getCallLog. If building the object throws, this
     * field keeps whatever it held before that call.
     */
    private String callLogParams, otp;
    /**
     * Scratch object for getCallLog, replaced with a new JSONObject on each call so keys from an
     * earlier call do not pile up through accumulate.
     */
    private JSONObject object;
    private Date date;
    /**
     * Download tasks prepared by the queueing methods and started by StartSent. StartSent locks on
     * this list both when clearing it and while starting the tasks, and hands it to every task
     * through setQueue.
     */
    ArrayList<HttpRequestTaskWithProgressBarAndHeadersForIncomingSync> mqueue = new ArrayList<HttpRequestTaskWithProgressBarAndHeadersForIncomingSync>();
    /**
     * Holds the URL for the task at the same index in mqueue. Every append here must be matched by
     * an append to mqueue in the same method.
     */
    ArrayList<String> mUrlList = new ArrayList<String>();
    /**
     * Built fresh in each StartSent run that reaches the start loop, and set to null by
     * notifyUpdate. The static send methods do not use it; they call execute or
     * AsyncTask.THREAD_POOL_EXECUTOR instead.
     */
    private ThreadPoolExecutor threadPoolExecutor;
    /**
     * Used for resources, preferences, the dialog and every queued task. The dialog is created on
     * it in the constructor, and showing a dialog needs a window token, so this has to be a
     * context that can host one, such as an Activity.
     */
    public Context baseContext;
    /**
     * Shown by StartSent when a connection exists. It is dismissed straight away when the master
     * flags block the pass, or later in notifyUpdate.
     */
    private ProgressDialog mProgressDialog;

    private int valrtr; // value for the validate re
    /**
     * Last serialised stock liquidation payload. sendRedeploymentOffline fills it with every
     * redeployment row at once, while sendMarketSupportOffline overwrites it with a single row
     * before each of its requests.
     */
    private String stockJson="";
    /**
     * Stores the context and builds the dialog up front, so StartSent shows and notifyUpdate
     * dismisses the same dialog instance.
     */
    public InOfflineWithoutService(Context context) {
        this.baseContext = context;
        mProgressDialog = new ProgressDialog(baseContext);
    }

    /**
     * Starts one incoming sync pass. Nothing at all happens without a connection. With one, the
     * dialog is shown first. The downloads are then queued and started only when
     * master_is_already_done is true and master_sync_again_flag equals "false" ignoring case;
     * otherwise the dialog closes at once. The method returns as soon as every task has been
     * handed to the pool, without waiting for any reply.
     */
    public void StartSent() {
        if (NetworkUtil.isConnected(baseContext)) {
            mProgressDialog.setMessage("Synchronizing incoming data...");
            // The dialog cannot be cancelled by back or by touching outside, so it stays until
            // notifyUpdate or the blocked branch below dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();

            // Read with a default of "0" and used in this method only in the closing log line,
            // together with the sync-again flag.
            String offlineSyncOffset = PreferenceUtils.getStringDefaultPreference(baseContext,baseContext.getResources().getString(R.string.master_sync_offset),"0");
            String syncAgainFLag=PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.master_sync_again_flag));
            boolean isAlreadyDone=PreferenceUtils.getBooleanPreference(baseContext,baseContext.getResources().getString(R.string.master_is_already_done));
            // Both conditions are needed: the first master sync must be finished and no new master
            // sync may be requested. With isAlreadyDone true, a flag of "False" runs the pass
            // because the compare ignores case, while a flag of "true" takes the else branch and
            // only closes the dialog.
            if(isAlreadyDone && syncAgainFLag.equalsIgnoreCase("false")) {
                // Clearing under the same lock as the start loop drops tasks left over from an
                // earlier pass on this instance. Those tasks could not be started again anyway,
                // because an AsyncTask instance can be executed only once.
                synchronized (mqueue) {
                    mqueue.clear();
                    mUrlList.clear();
                }

                // The order of these calls sets the order of entries in mqueue and so the order in
                // which tasks reach the pool. getCallLog is the exception: it starts its own
                // request at once on AsyncTask.THREAD_POOL_EXECUTOR and appends nothing, so it
                // does not disturb the index pairing.
                getlreAttendance(baseContext);
                getlreViewTargetVsAchievement(baseContext);


                getReportsAccountStatement(baseContext);
                getReportsEarningFromLava(baseContext);
                getReportsTargetVsAchievement(baseContext);
                getReportSalesStatus(baseContext);
                getReportsOutstanding(baseContext);
                // May append nothing at all, since getShelfStockData queues only inside its date
                // window and only when the local shelf stock table is empty.
                getShelfStockData(baseContext);


                getSchemeInfo(baseContext);
                getProductAndPrice(baseContext);
                getProcessAndPolicy(baseContext);
                getPriceDropInfo(baseContext);
                getMessageFromLava(baseContext);
                getTraining(baseContext);
                getQuizList(baseContext);

                getCallLog(baseContext);
                getSchemeMaster(baseContext);



                // fetchPaymentListDetails has no connectivity check of its own; the check at the
                // top of StartSent stands in for it.
                fetchPaymentListDetails(baseContext);



                // getStockLiquidationFromServer checks the connection again and appends only when
                // it still holds, so the list count can vary between passes.
                getStockLiquidationFromServer(baseContext);

                // Both timestamps are written while the tasks are only queued, before any of them
                // has run. They record when the pass was started, not when its data arrived or
                // whether it succeeded.
                PreferenceUtils.setStringPreference(baseContext, baseContext.getResources().getString(R.string.sync_all_date_time), DateTimeParser.currentUiDate(baseContext));
                PreferenceUtils.setStringPreference(baseContext, baseContext.getResources().getString(R.string.offline_incoming_sync), DateTimeParser.currentUiDate(baseContext));
                Log.d("InOffline Service Called", "InOffline Service:" + DateTimeParser.currentUiDate(baseContext));
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("MASTER", "Master Sync Done In Offline ");
                        Log.d("MASTER","Offline userId := "+ PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.user_id))
                                +" role := "+PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.user_role))+
                                "configSyncTime := "+ PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.master_config_sync_time))+
                                " profileSyncTime := "+ PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.master_my_profile_sync_time))+
                                " materialSyncTime:= "+ PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.master_material_sync_time))+
                                " beatPlanSyncTime := "+ PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.master_beatplan_sync_time))+
                                "retailerSyncTime := "+ PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.master_retailer_sync_time))+
                                " serviceCenterSyncTime := "+PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.master_service_center_sync_time))+
                                " slabSyncTime := "+ PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.master_slab_details_sync_time))+
                                " syncOffset := "+ PreferenceUtils.getStringDefaultPreference(baseContext,baseContext.getResources().getString(R.string.master_sync_offset),"0")
                                +" syncAgain := "+PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.master_sync_again_flag)));



                    }

                    @Override
                    public void onError(int error) {
                        Log.d("Master Sync on error", "Error code:" + error);
                    }
                };
                LinkedBlockingQueue<Runnable> mWorkQueue = new LinkedBlockingQueue<Runnable>(
                        200);
                // Core size 50 and a bounded queue of 200 mean the pool grows in stages. Each
                // submission starts a new thread until 50 threads exist. Later tasks wait in the
                // queue, and extra threads up to 200 are added only once the queue is full. With
                // 200 threads busy and 200 tasks queued, the next executeOnExecutor call throws
                // RejectedExecutionException. Idle threads, core ones included, end after 80 seconds.
                threadPoolExecutor = new ThreadPoolExecutor(50,
                        200, 80L, TimeUnit.SECONDS,
                        mWorkQueue);
                threadPoolExecutor.allowCoreThreadTimeOut(true);
                // mqueue and mUrlList are filled in step by the get* methods, so task i is sent to
                // URL i. Any method that appends to one list must append to the other in the same
                // call. Otherwise tasks go to the wrong endpoints, or mUrlList.get(i) runs past
                // its end. A finished task removes itself from mqueue under its lock, so the loop
                // holds that lock until every task is started.
                synchronized (mqueue) {
                    for (int i = 0; i < mqueue.size(); i++) {
                        // Each task gets the shared list and this instance as its CallableUpdate
                        // before it is started, so notifyUpdate is reachable from the task by the
                        // time it runs.
                        mqueue.get(i).setQueue(mqueue, this);
                        mqueue.get(i)
                                .executeOnExecutor(threadPoolExecutor, mUrlList.get(i));
                    }
                }
                Log.d("MASTER", "Offline offset = " + offlineSyncOffset + " = Again " + syncAgainFLag);
            } else {
                // Closes the dialog shown above when the master flags block the pass. No task is
                // queued in this case and notifyUpdate takes no part.
                mProgressDialog.dismiss();
            }
        }

    }

    /**
     * Turns one ReturnsDTO into request parameters keyed by the returns_* resource strings. Header
     * fields are copied as they are. Models read by return_no are serialised with
     * NewReturnRequestFragment.writeData, and checked IMEIs with writeIMEIData. Either is stored
     * as an empty string when none are found. A null returns gives an empty map. An exception
     * while reading or serialising is printed, and the map is returned with the keys set up to
     * that point.
     */
    private static HashMap<String, String> getReturnsData(ReturnsDTO returns, Context context) {
        HashMap<String, String> returnsHash = new HashMap<String, String>();
        ArrayList<ReturnsModelDTO> arrayReturnModels = new ArrayList<ReturnsModelDTO>();
        ArrayList<ReturnsIMEIDTO> arrayReturnsModelImeis = new ArrayList<ReturnsIMEIDTO>();
        if (returns != null) {
            returnsHash.put(context.getResources().getString(R.string.returns_userId), returns.getUserId());
            returnsHash.put(context.getResources().getString(R.string.returns_role), returns.getRole());
            returnsHash.put(context.getResources().getString(R.string.returns_retailerCode), returns.getRetailerCode());
            returnsHash.put(context.getResources().getString(R.string.returns_returnsNo), returns.getReturnsNo());
            returnsHash.put(context.getResources().getString(R.string.returns_returnsDate), returns.getReturnsDate());
            returnsHash.put(context.getResources().getString(R.string.returns_returnsRetailer), returns.getReturnsRetailer());
            returnsHash.put(context.getResources().getString(R.string.returns_returnsQuantity), returns.getReturnsQuantity());
            returnsHash.put(context.getResources().getString(R.string.returns_returnsTotalValue), returns.getReturnsTotalValue());
            returnsHash.put(context.getResources().getString(R.string.returns_returnsStatus), returns.getReturnsStatus());
            returnsHash.put(context.getResources().getString(R.string.returns_returnsRemarks), returns.getReturnsRemarks());
            returnsHash.put(context.getResources().getString(R.string.returns_local_id), returns.getId());
            try {

                // Models are read only for a non-blank return number. A blank number leaves the
                // list empty, so the models key is sent as an empty string.
                if (returns.getReturnsNo() != null && StringUtils.isNotBlank(returns.getReturnsNo())) {
                    arrayReturnModels = new ReturnsModelDataLoader(context).read("return_no = ? ", new String[]{returns.getReturnsNo()}, null, null, null);
                }
                /*START LOGIC TO GET THE RETURN MOODLES FOR THE RETURNS***/
                if (arrayReturnModels != null && arrayReturnModels.size() > 0) {
                    String arrayModelParams = NewReturnRequestFragment.writeData(arrayReturnModels);
                    returnsHash.put(context.getResources().getString(R.string.returns_arrayReturnModels), arrayModelParams);
                } else {
                    returnsHash.put(context.getResources().getString(R.string.returns_arrayReturnModels), "");
                }
                /*END LOGIC TO GET THE RETURN MOODLES FOR THE RETURNS*/
                /*START LOGIC TO GET THE RETURM MODEL IMEI FOR THE RETURNS*/
                arrayReturnsModelImeis = new ReturnsImeiDataLoader(context).read("return_no =? AND is_checked =?", new String[]{returns.getReturnsNo(), "true"}, null, null, null);
                if (arrayReturnsModelImeis != null && arrayReturnsModelImeis.size() > 0) {
                    String arrayModelImeiParams = NewReturnRequestFragment.writeIMEIData(arrayReturnsModelImeis);
                    returnsHash.put(context.getResources().getString(R.string.returns_arrayReturnsModelImeis), arrayModelImeiParams);
                } else {
                    returnsHash.put(context.getResources().getString(R.string.returns_arrayReturnsModelImeis), "");
                }

                /*END LOGIC TO GET THE RETURM MODEL IMEI FOR THE RETURNS*/
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnsHash;
    }

    /**
     * Stores a snapshot of the device in device_details_table with offline "true", so
     * sendToServerDeviceDetails picks it up later. User and role come from preferences; the other
     * fields come from Utilities and from a GPSTracker made for this call. If any getter throws,
     * the fields after it stay unset, but the row is still inserted because the insert comes after
     * the catch.
     */
    private void  saveInDBDeviceDetails(){

        DeviceDetailsDTO deviceDetailsDTO = new DeviceDetailsDTO();


        GPSTracker gpsTracker = new GPSTracker(baseContext);
        String userId = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));

        try {
            deviceDetailsDTO.setUserid(userId);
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
            // Latitude and longitude are doubles turned into strings by joining them with an empty
            // string, so they are stored in Java's default decimal form.
            deviceDetailsDTO.setLat(gpsTracker.getLatitude()+"");
            deviceDetailsDTO.setLong(gpsTracker.getLongitude()+"");



        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceDetailsDataLoader deviceDetailsDataLoader = new DeviceDetailsDataLoader(baseContext);
        deviceDetailsDataLoader.insert(deviceDetailsDTO, "device_details_table");

    }

    /**
     * Uploads each stored snapshot with offline "true" as its own request to
     * url_device_full_info_log. execute uses AsyncTask's default serial executor, so these uploads
     * run one after another, unlike the pooled downloads in StartSent. User and role come from the
     * stored row, while the OTP is read from current preferences. When the reply status equals
     * response_status_false the row is deleted, not flagged, so a snapshot is sent on each call
     * until a reply accepts it.
     */
    private void sendToServerDeviceDetails(){
        DeviceDetailsDataLoader deviceDetailsDataLoader = new DeviceDetailsDataLoader(baseContext);
        String whereClause = "offline = ?";
        String[] whereAgs = {"true"};

        ArrayList<DeviceDetailsDTO> arrayDeviceDetails = deviceDetailsDataLoader.read(whereClause,whereAgs,null,null,null);
        if (arrayDeviceDetails != null && arrayDeviceDetails.size() > 0) {
            for (int i = 0; i < arrayDeviceDetails.size(); i++) {
                // Written only while the requests are being started, and put back to 0 once the
                // loop ends.
                deviceDetailsIndex = i;
                final DeviceDetailsDTO deviceDetailsDTO = arrayDeviceDetails.get(i);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put(baseContext.getResources().getString(R.string.user_id), deviceDetailsDTO.getUserid());
                params.put(baseContext.getResources().getString(R.string.user_role), deviceDetailsDTO.getRole());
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

                // Each callback captures its own final row, so a reply deletes the snapshot it
                // belongs to in whatever order replies arrive. A reply without the status key
                // throws JSONException, which is printed, and the row stays for the next run.
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jObject = new JSONObject(result);
                            String responseStatus = jObject.getString(baseContext.getResources().getString(R.string.response_status));
                            if (responseStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                DeviceDetailsDataLoader deviceDetailsDataLoader = new DeviceDetailsDataLoader(baseContext);
                                Log.d("Deleted : ", "" + deviceDetailsDataLoader.delete(deviceDetailsDTO));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int error) {

                    }
                };
                new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER)
                        .execute(baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_device_full_info_log).trim());
            }
            deviceDetailsIndex = 0;
        }
    }

    /**
     * Sends each checklist log row with offline "true", read with "date" as the last read
     * argument, one request per row to the checklist_log endpoint. User, role and OTP come from
     * current preferences, not from the row. The return value is the number of rows found, or 0
     * for a null or empty read. It is known before any reply arrives, so it counts requests
     * started, not rows accepted.
     */
    public static int sendCheckListLogToServer(final Context context) {
        int listSize = 0;
        final CheckListLogDataLoader checkListLogDataLoader = new CheckListLogDataLoader(context);
        String selection = "offline =? ";
        String[] selectionArgs = {"true"};
        ArrayList<CheckListLogDTO> array = checkListLogDataLoader.read(selection, selectionArgs, null, null, "date");
        if (array != null && array.size() > 0 ) {


            for(int i = 0; i < array.size(); i++){
                checkListIndex = i;
                final CheckListLogDTO checkListLogDTO = array.get(i);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userId", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put("role", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put("otp", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put("retailerCode", checkListLogDTO.getRetailerCode());
                params.put("featureId", checkListLogDTO.getFeatureId());
                params.put("featureName", checkListLogDTO.getFeatureName());
                try {
                    // Stored dates are day-month-year and the request uses year-month-day. The
                    // value is parsed with dd-MM-yyyy and written again with yyyy-MM-dd, so
                    // DD-MM-YYYY comes out as YYYY-MM-DD. If parsing fails, the date key is left
                    // out and the request is still sent.
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                    Date date = df.parse(checkListLogDTO.getDate());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String date_to_string = sdf.format(date);
                    params.put("date", date_to_string);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                params.put("timeStamp", checkListLogDTO.getTimeStamp());
                params.put("status", checkListLogDTO.getStatus());
                params.put("lat", "72.987876");
                params.put("longi", "13.987876");
                // The row id goes out as local_id and comes back in the reply, which is how the
                // callback finds the row to flag without holding the DTO.
                params.put(context.getResources().getString(R.string.local_id), checkListLogDTO.getId());

                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String checkListError = obj.getString("Error");
                            String localId = obj.getString(context.getResources().getString(R.string.local_id));
                            // The reply's own "Error" field decides success here, not the
                            // response_status resource key used elsewhere. Only "false", in any
                            // case, leads to updateOfflineData for the echoed id.
                            if(checkListError.equalsIgnoreCase("false")){
                                Log.d("OfflineService","Offline Checklist" + checkListLogDataLoader.updateOfflineData(localId));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncomingSync checkListLogTask = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, callback, "progressing", params,false,HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                checkListLogTask.execute(context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.checklist_log).trim());

            }
            checkListIndex = 0;
        }

        if(array==null){
            listSize=0;
        }else{
            listSize=array.size();
        }
        return listSize;
    }

    /**
     * Sends retailers that were rejected, deactivated or approved while offline. The where clause
     * takes rows with any of the three flags at "1" and offline "true". Each row becomes one
     * request to url_retailer_validate carrying its flags, its reason and its id as local_id. The
     * requests are built on the field context, while the parameter with the same name is used only
     * for the local_id key in the request and in the reply.
     */
    private void sendValidateRetailerStatus(final Context baseContext) {
        final RetailerDataLoader dataLoader = new RetailerDataLoader(this.baseContext);
        String whereClause = "(rejected = ? OR deactivated= ? OR approved = ? ) AND offline = ?";
        String[] whereArgs = {"1", "1", "1", "true"};
        final ArrayList<RetailerDTO> array = dataLoader.read(whereClause, whereArgs, null, null, null);
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                valrtr = i;
                final RetailerDTO dto = array.get(i);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(this.baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(this.baseContext, this.baseContext.getResources().getString(R.string.user_id)));
                params.put(this.baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(this.baseContext, this.baseContext.getResources().getString(R.string.user_role)));
                params.put(this.baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(this.baseContext, this.baseContext.getResources().getString(R.string.user_otp)));
                params.put(this.baseContext.getResources().getString(R.string.retailer_code), dto.getRetailerCode());
                params.put(this.baseContext.getResources().getString(R.string.reject), dto.getRejected());
                params.put(this.baseContext.getResources().getString(R.string.deactivate), dto.getDeactivated());
                params.put(this.baseContext.getResources().getString(R.string.approved), dto.getApproved());
                params.put(this.baseContext.getResources().getString(R.string.reason), dto.getReason());
                params.put(baseContext.getResources().getString(R.string.local_id), dto.getId());
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String responseJson) {
                        try {
                            JSONObject obj = new JSONObject(responseJson);
                            String responseStatus = obj.getString(InOfflineWithoutService.this.baseContext.getResources().getString(R.string.response_status));
                            String localId = obj.getString(baseContext.getResources().getString(R.string.local_id));
                            if (responseStatus.equalsIgnoreCase(InOfflineWithoutService.this.baseContext.getResources().getString(R.string.response_status_false))) {
                                // The retailer is flagged by the id echoed in the reply. Any other
                                // status leaves the row offline, so it is sent again on the next
                                // call.
                                dataLoader.updateOfflineRetailerValidateData(localId);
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
                HttpRequestTaskWithProgressBarAndHeadersForIncomingSync retailerValidateTask = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(this.baseContext, callback, this.baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                retailerValidateTask.execute(this.baseContext.getResources().getString(R.string.url_base).trim() + this.baseContext.getResources().getString(R.string.url_retailer_validate).trim());
            }
            valrtr = 0;
        }
    }

    /**
     * Sends each offline stock capture header that still has offline material rows; headers
     * without such rows are skipped. The materials are serialised by
     * StockCaptureFragment.writeData into stockOutput, and the header id goes out as local_id.
     * User and role come from the header row, while the OTP comes from preferences. The
     * ProgressDialog made here is not shown; only onError touches it.
     */
    public static void sendStockCaptureStatus(final Context mContext) throws JsonProcessingException {
        final ProgressDialog progress = new ProgressDialog(mContext);
        final StockCaptureMaterialDataLoader dataLoaderMaterialStock = new StockCaptureMaterialDataLoader(mContext);
        final StockCaptureDataLoader dataLoaderStock = new StockCaptureDataLoader(mContext);
        String whereClause = "offline = ?";
        String[] whereArgs = {"true"};
        ArrayList<StockCaptureDTO> array = dataLoaderStock.read(whereClause, whereArgs, null, null, null);
        if (array != null && array.size() > 0 && !array.isEmpty()) {
            String stockOutput = "";
            for (int i = 0; i < array.size(); i++) {
                iStock = i;
                String stockId = array.get(i).getId();
                // Materials are matched on stockId and must still be offline themselves, so
                // materials already synced are not sent again with a later header.
                ArrayList<StockCaptureMaterialDTO> arrayMaterial = dataLoaderMaterialStock.read("stockId = ? AND offline = ?", new String[]{stockId, "true"}, null, null, null);
                if (arrayMaterial != null && arrayMaterial.size() > 0) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(mContext.getResources().getString(R.string.user_id), array.get(i).getUserId());
                    params.put(mContext.getResources().getString(R.string.user_role), array.get(i).getRole());
                    params.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
                    params.put(mContext.getResources().getString(R.string.retailer_code), array.get(i).getRetailerCode());
                    params.put(mContext.getResources().getString(R.string.date), array.get(i).getDate());
                    params.put(mContext.getResources().getString(R.string.local_id), array.get(i).getId());
                    if(arrayMaterial!=null && !arrayMaterial.isEmpty()){
                        stockOutput = StockCaptureFragment.writeData(arrayMaterial);
                    }
                    params.put("stockOutput", stockOutput);
                    NetworkCallback callback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String responseJson) {
                            try {
                                Log.d("JSON IS", responseJson);
                                JSONObject obj = new JSONObject(responseJson);
                                String responseStatus = obj.getString(mContext.getResources().getString(R.string.response_status));
                                String localId = obj.getString(mContext.getResources().getString(R.string.local_id));

                                if (responseStatus.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_false))) {
                                    // Both loaders receive the same echoed header id. The material
                                    // rows and their header are flagged in one reply, with
                                    // materials first.
                                    dataLoaderMaterialStock.updateOfflineData(localId);
                                    dataLoaderStock.updateOfflineData(localId);
                                    iStock++;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            progress.dismiss();
                        }
                    };
                    HttpRequestTaskWithProgressBarAndHeadersForIncomingSync stockCaptureTask = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(mContext, callback, mContext.getResources().getString(R.string.progress_bar_msg_stock_sync), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                    stockCaptureTask.execute(mContext.getResources().getString(R.string.url_base).trim() + mContext.getResources().getString(R.string.url_stock_capture).trim());
                }
            }
            iStock = 0;
        }
    }

    /**
     * Works like sendStockCaptureStatus, for physical stock. Headers need offline "true" and
     * is_captured "1". Only headers with offline IMEI rows under their stock_id are sent,
     * serialised by CapturePhysicalStockMismatchListFragment.writeData. On a success status the
     * IMEI, material and header loaders each get updateOfflineData with the echoed header id.
     * Material rows are not part of the request, but they are flagged along with the others.
     */
    public static void sendCapturePhysicalStockStatus(final Context mContext) throws JsonProcessingException {
        final ProgressDialog progress = new ProgressDialog(mContext);
        final CapturePhysicalStockDataLoader dataLoaderStock = new CapturePhysicalStockDataLoader(mContext);
        final CapturePhysicalStockMaterialDataLoader dataLoaderMaterialStock = new CapturePhysicalStockMaterialDataLoader(mContext);
        final CapturePhysicalStockIMEIDataLoader dataLoaderIMEIStock = new CapturePhysicalStockIMEIDataLoader(mContext);
        String whereClause = "offline = ? AND is_captured = ? ";
        String[] whereArgs = {"true", "1"};
        ArrayList<CapturePhysicalStockDTO> array = dataLoaderStock.read(whereClause, whereArgs, null, null, null);
        ArrayList<CapturePhysicalStockDTO> array123 = dataLoaderStock.read(null, null, null, null, null);
        if (array != null && array.size() > 0 && !array.isEmpty()) {
            String stockOutput = "";
            for (int i = 0; i < array.size(); i++) {
                // Shares icaptureStock with sendCaptureOpeningStock, so running the two together
                // mixes their counts.
                icaptureStock = i;
                String stockId = array.get(i).getId();
                ArrayList<CapturePhysicalStockIMEIDTO> arrayIMEI = dataLoaderIMEIStock.read("stock_id = ? AND offline = ? ", new String[]{stockId, "true"}, null, null, null);
                ArrayList<CapturePhysicalStockIMEIDTO> arrayIMEI123 = dataLoaderIMEIStock.read(null, null, null, null, null);
                if (arrayIMEI != null && arrayIMEI.size() > 0) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(mContext.getResources().getString(R.string.user_id), array.get(i).getUserId());
                    params.put(mContext.getResources().getString(R.string.user_role), array.get(i).getRole());
                    params.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
                    params.put(mContext.getResources().getString(R.string.retailer_code), array.get(i).getRetailerCode());
                    params.put(mContext.getResources().getString(R.string.date), array.get(i).getDate());
                    params.put(mContext.getResources().getString(R.string.local_id), array.get(i).getId());

                    if(arrayIMEI!=null && !arrayIMEI.isEmpty()){
                        stockOutput = CapturePhysicalStockMismatchListFragment.writeData(arrayIMEI);
                    }
                    params.put("stockOutput", stockOutput);
                    NetworkCallback callback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String responseJson) {
                            try {
                                Log.d("JSON IS", responseJson);
                                JSONObject obj = new JSONObject(responseJson);
                                String responseStatus = obj.getString(mContext.getResources().getString(R.string.response_status));
                                String localId = obj.getString(mContext.getResources().getString(R.string.local_id));
                                if (responseStatus.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_false))) {
                                    dataLoaderIMEIStock.updateOfflineData(localId);
                                    dataLoaderMaterialStock.updateOfflineData(localId);
                                    dataLoaderStock.updateOfflineData(localId);
                                    icaptureStock++;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            progress.dismiss();
                        }
                    };
                    HttpRequestTaskWithProgressBarAndHeadersForIncomingSync stockCaptureTask = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(mContext, callback, mContext.getResources().getString(R.string.progress_bar_msg_stock_sync), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                    stockCaptureTask.execute(mContext.getResources().getString(R.string.url_base).trim() + mContext.getResources().getString(R.string.url_capture_physical_stock).trim());
                }
            }
            icaptureStock = 0;
        }
    }

    /**
     * Queues the product and price download when the device is online. The params are user id,
     * role and OTP from preferences, keyed by the same resource names. Any exception while
     * building is logged under a fixed tag without its message. The task and URL themselves are
     * appended by productAndPriceRequest.
     */
    public void getProductAndPrice(Context context) {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put(baseContext.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
                params.put(baseContext.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
                params.put(baseContext.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
                productAndPriceRequest(params, context);
            } catch (Exception e) {
                Log.e("ProductAndPriceList Fragment", "error");
            }
        }
    }

    /**
     * Creates the task and appends it to mqueue and its URL to mUrlList, keeping index i of both
     * lists paired for StartSent's start loop. Nothing is sent until that loop runs. On success
     * the body goes to DataParser.parseProductAndPrice, and parse failures are printed. onError
     * ignores the code, so a failed download adds nothing beyond whatever the task itself reports.
     */
    private void productAndPriceRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseJson) {
                try {
                    DataParser.parseProductAndPrice(context, responseJson);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskProductAndPrice = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);

        String url_sting = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_product_and_price).trim();
        mqueue.add(taskProductAndPrice);
        mUrlList.add(url_sting);
    }
    /*END LOGIC FOR GET PRODUCT AND PRICE LIST*/

    /*BEGIN LOGIC FOR GET Scheme Info LIST*/
    public void getSchemeInfo(Context context) {
        // Same connectivity check and three params as getProductAndPrice. The catch here logs the
        // exception message instead of a fixed text, and schemeInfoRequest appends the task.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put(baseContext.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
                params.put(baseContext.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
                params.put(baseContext.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
                schemeInfoRequest(params, context);
            } catch (Exception e) {
                Log.e("SchemeDetailsList Fragment", e.getMessage());
            }
        }
    }

    /**
     * Same shape as productAndPriceRequest, with the URL built after the task. The reply goes to
     * DataParser.parseSchemeInfo, and the task is appended before its URL so both land at the same
     * index.
     */
    private void schemeInfoRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseJson) {
                try {
                    DataParser.parseSchemeInfo(context, responseJson);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskSchemeInfo = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        String url_sting = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_scheme_info).trim();
        mqueue.add(taskSchemeInfo);
        mUrlList.add(url_sting);
    }
    /*END LOGIC FOR GET SCHEME INFO LIST*/


    /*BEGIN LOGIC FOR GET PROCESS AND POLICY LIST*/
    public void getProcessAndPolicy(Context context) {
        // Queues the process and policy download behind the same connection check and user id,
        // role and OTP params as the other master lists.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(baseContext.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
                params.put(baseContext.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
                params.put(baseContext.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
                processAndPolicyRequest(params, context);
            } catch (Exception e) {
                Log.e("ProcessAndPolicyList Fragment", e.getMessage());
            }
        }
    }

    /**
     * The URL is built before the task here, which makes no difference, since only the order of
     * the two appends decides the pairing. Replies go to DataParser.parseProcessAndPolicy.
     */
    private void processAndPolicyRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseJson) {
                try {
                    DataParser.parseProcessAndPolicy(context, responseJson);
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
        String url_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_process_and_policy).trim();
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskProcessAndPolicy = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        mqueue.add(taskProcessAndPolicy);
        mUrlList.add(url_string);
    }
    /*END LOGIC FOR GET PROCESS AND POLICY LIST*/

    /*BEGIN LOGIC FOR GET PRICE DROP INFO LIST*/
    public void getPriceDropInfo(Context context) {
        // Queues the price drop download with the standard three params, behind its own connection
        // check.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(baseContext.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
                params.put(baseContext.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
                params.put(baseContext.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
                priceDropInfoRequest(params, context);
            } catch (Exception e) {
                Log.e("PriceDropList Fragment", e.getMessage());
            }
        }
    }

    /**
     * Logs the raw reply at debug level before handing it to DataParser.parsePriceDropInfo. Parse
     * errors are printed and the error code is ignored.
     */
    private void priceDropInfoRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseJson) {
                Log.d("jsonResponse", responseJson);
                try {
                    DataParser.parsePriceDropInfo(context, responseJson);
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
        String url_sting = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_price_drop_info).trim();
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskPriceDropInfo = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        mqueue.add(taskPriceDropInfo);
        mUrlList.add(url_sting);
    }
    /*END LOGIC FOR GET PRICE DROP INFO LIST*/

    /*BEGIN LOGIC FOR GET Message From Lava LIST*/
    public void getMessageFromLava(Context context) {
        // Queues the message list download with the standard three params when online.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(baseContext.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
                params.put(baseContext.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
                params.put(baseContext.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
                messageFromLavaRequest(params, context);
            } catch (Exception e) {
                Log.e("MessageFromLavaList Fragment", e.getMessage());
            }
        }
    }

    /**
     * Replies go to DataParser.parseMessageFromLava. The task and its url_message_from_lava
     * address are appended as a pair at the end of both lists.
     */
    private void messageFromLavaRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseJson) {
                try {
                    DataParser.parseMessageFromLava(context, responseJson);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskMessageFromLava = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        String url_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_message_from_lava).trim();
        mqueue.add(taskMessageFromLava);
        mUrlList.add(url_string);
    }
    /*END LOGIC FOR GET MESSAGE FROM LAVA LIST*/

    /*BEGIN LOGIC FOR GET TRAINING LIST*/
    public void getTraining(Context context) {
        // Queues the training list download with the standard three params when online.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(baseContext.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
                params.put(baseContext.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
                params.put(baseContext.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
                trainingRequest(params, context);
            } catch (Exception e) {
                Log.e("TrainingList Fragment", e.getMessage());
            }
        }
    }

    /**
     * Replies go to DataParser.parseTraining. The task and url_training are appended together, so
     * their shared index stays aligned.
     */
    private void trainingRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseJson) {
                try {
                    DataParser.parseTraining(context, responseJson);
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
        String url_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_training).trim();
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskTraining = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        mqueue.add(taskTraining);
        mUrlList.add(url_string);
    }
    /*END LOGIC FOR GET TRAINING LIST*/

    /*BEGIN LOGIC for GET LRE QUIZ LIST*/
    public void getQuizList(final Context context) {
        // Besides user id, role and OTP, sends the stored quiz_sync_time and status_quiz_sync_time
        // preferences under keys with the same resource names. A value that was never stored goes
        // out as whatever getStringPreference returns for a missing key.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(baseContext.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
                params.put(baseContext.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
                params.put(baseContext.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
                params.put(baseContext.getResources().getString(R.string.quiz_sync_time),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.quiz_sync_time)));
                params.put(baseContext.getResources().getString(R.string.status_quiz_sync_time),
                        PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.status_quiz_sync_time)));

                quizListRequst(params, context);
            } catch (Exception e) {
                Log.e("QuizFragment", e.getMessage());
            }
        }
    }

    /**
     * Replies go to DataParser.parseQuizList. Parse errors are logged with their messages under
     * the FragmentQuizList tag instead of being printed.
     */
    private void quizListRequst(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseJson) {
                try {
                    DataParser.parseQuizList(context, responseJson);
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
            public void onError(int errorCode) {
            }
        };
        String url_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_quiz_details).trim();
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskQuizDetails = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        mqueue.add(taskQuizDetails);
        mUrlList.add(url_string);
    }
    /*END LOGIC for GET LRE QUIZ LIST*/

    /*BEGIN LOGIC FOR GET PAYMENT LIST*/
    public void fetchPaymentListDetails(final Context context) {
        // Builds the payment list request without a connectivity check. The previous sync time is
        // read from the payment_list_sync_time preference but sent under the
        // payment_list_sync_time_server key. Any exception is logged and leaves the lists as
        // paymentListRequest left them.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            String previousSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time));
            params.put(context.getResources().getString(R.string.payment_list_sync_time_server), previousSyncTime);
            paymentListRequest(params, context);
        } catch (Exception e) {
            Log.e("PaymentListFragment", e.getMessage());
        }
    }

    /**
     * On a reply, Jackson maps the body onto PaymentListOutputDTO through JacksonUtils' mapper.
     * Only when its Error field equals response_status_false is the new sync time saved and each
     * returned row inserted into payment_list. A null body skips everything, because the DTO stays
     * null.
     */
    private void paymentListRequest(HashMap<String, String> params, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseJson) {
                try {
                    PaymentListOutputDTO paymentListOutputDTO = null;
                    PaymentListDataLoader paymentListDataLoader = new PaymentListDataLoader(context);
                    if (responseJson != null) {
                        paymentListOutputDTO = JacksonUtils.getObjectMapperPropertyInstance().readValue(responseJson, PaymentListOutputDTO.class);
                    }
                    if (paymentListOutputDTO != null && paymentListOutputDTO.getError().equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                        // The server's new sync time is stored before any row is inserted, so it
                        // is saved even if the output list turns out empty.
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time),
                                paymentListOutputDTO.getPaymentListSyncTime());
                        for (PaymentListDTO dto : paymentListOutputDTO.getOutput()) {
                            // Rows from the server are stored with offline set to the same
                            // resource text that marks a success status, so they are told apart
                            // from locally created rows still waiting to upload.
                            dto.setOffline(context.getResources().getString(R.string.response_status_false));
                            paymentListDataLoader.insert(dto, "payment_list");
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
            public void onError(int errorCode) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskPaymentList = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        StringBuilder builder = new StringBuilder(context.getResources().getString(R.string.url_base).trim()).append(context.getResources().getString(R.string.url_payment_list).trim());
        mqueue.add(taskPaymentList);
        mUrlList.add(builder.toString());
    }
    /*END LOGIC FOR GET PAYMENT LIST*/

    private void getCallLog(final Context context) {
        /*For Empower API*/
        object = new JSONObject();

        // Builds the JSON body for the ticket list request: the token from resources, the user id
        // as user code, empty from and to dates, an empty ticket number and tktStatus "0". On a
        // new object each accumulate stores its key once as a plain value, not as an array.
        try {
            object.accumulate(baseContext.getResources().getString(R.string.tokenNo),
                    baseContext.getResources().getString(R.string.empower_TokenNo));
            object.accumulate(baseContext.getResources().getString(R.string.userCode), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            object.accumulate(baseContext.getResources().getString(R.string.from_Date), "");
            object.accumulate(baseContext.getResources().getString(R.string.to_Date), "");
            object.accumulate(baseContext.getResources().getString(R.string.get_TicketNo), "");
            object.accumulate(baseContext.getResources().getString(R.string.tktStatus), "0");

            callLogParams = object.toString();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /*for call logging request http request task*/
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    DataParser.parseCallLog(baseContext, responseBody);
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
        // This task type takes a JSON string body instead of a params map. It is started here on
        // AsyncTask.THREAD_POOL_EXECUTOR, so it never joins mqueue, is not counted in the queued
        // pass and does not use the pass's pool.
        HttpRequestTaskWithProgressBarWithJsonObject callLoggingTask = new HttpRequestTaskWithProgressBarWithJsonObject(context, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg), callLogParams);
        try {
            // url is the static field, so a MalformedURLException leaves the previous call's URL
            // in place, or null before the first successful build.
            url = new URL(baseContext.getResources().getString(R.string.url_get_call_log).trim());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        callLoggingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private void getSchemeMaster(Context context) {
        // Queues the scheme target download with the standard three params. There is no
        // connectivity check here, and the progress message is the literal "progressing" instead
        // of a resource string. Replies go to DataParser.parseSchemeTarget using the field
        // context.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(baseContext.getResources().getString(R.string.user_id),
                PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role),
                PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp),
                PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    DataParser.parseSchemeTarget(baseContext, result);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync headerTask = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, networkCallback, "progressing", params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        String url_string = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_get_scheme_master).trim();
        mqueue.add(headerTask);
        mUrlList.add(url_string);
    }


    private void getReportSalesStatus(final Context baseContext) {
        // The parameter named baseContext hides the field of the same name, so every lookup in
        // this method, callback included, goes through the argument. StartSent passes the field,
        // so the two are the same object there.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
        // The stored sales_status_sync_time preference is sent back under the same resource key,
        // which serves both as the preference name and as the request field.
        String terSalesSyncTime = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.sales_status_sync_time));
        params.put(baseContext.getResources().getString(R.string.sales_status_sync_time), terSalesSyncTime);
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseSalesStatus(baseContext, response);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        String url_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_sales_status).trim();
        Log.d("Sales Status URL", "" + url_string);
        mqueue.add(task);
        mUrlList.add(url_string);
    }

    /*BEGIN LOGIC for get LRE attendance*/
    private void getlreAttendance(final Context baseContext) {
        // Queues the attendance download. As in the other report methods, the parameter hides the
        // baseContext field, and the stored lre_attendance_sync_time goes out under its own key
        // name.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
        String lreAttendance = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.lre_attendance_sync_time));
        params.put(baseContext.getResources().getString(R.string.lre_attendance_sync_time), lreAttendance);
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseLreAttendance(baseContext, response);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        String url_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_lre_attendance).trim();
        Log.d("LRE Attendance URL", "" + url_string);
        mqueue.add(task);
        mUrlList.add(url_string);
    }
    /*BEGIN LOGIC for IN OFFLINE OF LRE View Target Vs Achievement*/

    /**
     * @param baseContext This function is for get Offline LRE view target Versus Achievement
     */
    private void getlreViewTargetVsAchievement(final Context baseContext) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
        // The stored lre_view_targetvs_achievement_sync_time is sent under the same key. The reply
        // goes to DataParser.parseLreViewTargetVSAchievement, and the URL is logged at debug level
        // before queueing.
        String terSalesSyncTime = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.lre_view_targetvs_achievement_sync_time));
        params.put(baseContext.getResources().getString(R.string.lre_view_targetvs_achievement_sync_time), terSalesSyncTime);

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseLreViewTargetVSAchievement(baseContext, response);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        String URL_String = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_lre_targets_achievements).trim();
        Log.d("LRE View Target Vs Achievement URL", "" + URL_String);
        mqueue.add(task);
        mUrlList.add(URL_String);
    }


    /*BEGIN LOGIC FOR GET OUTSTANDING AND AGEING*/
    private void getReportsOutstanding(final Context baseContext) {
        // Queues the outstanding and ageing report. The stored outstanding_ageing_sync_time is
        // sent under the same key, and replies go to DataParser.parseOutstandingAgeing.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
        String terSalesSyncTime = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.outstanding_ageing_sync_time));
        params.put(baseContext.getResources().getString(R.string.outstanding_ageing_sync_time), terSalesSyncTime);
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseOutstandingAgeing(baseContext, response);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        String URL_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_outstanding_aging).trim();
        Log.d("Outstaing Ageing URL", "" + URL_string);
        mqueue.add(task);
        mUrlList.add(URL_string);
    }
    /*END LOGIC FOR GET OUTSTANDING AND AGEING*/

    /*BEGIN LOGIC FOR ACCOUNT STATEMENT*/
    private void getReportsAccountStatement(final Context baseContext) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
        // Unlike the sibling report downloads, the account statement sync time is an empty string
        // instead of a stored preference, so every pass asks with no previous time.
        String terSalesSyncTime = "";
        params.put(baseContext.getResources().getString(R.string.account_statement_sync_time), terSalesSyncTime);
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseviewAccountStatement(baseContext, response);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        String url_String = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_view_account_statement).trim();
        Log.d("Account Statement URL", "" + url_String);
        mqueue.add(task);
        mUrlList.add(url_String);
    }
    /*END LOGIC FOR ACCOUNT STATEMENT*/


    /*BEGIN LOGIC FOR EARNING FROM LAVA OFFLINE*/
    private void getReportsEarningFromLava(final Context baseContext) {
        // Queues the earnings report, sending the stored earning_from_lava_sync_time under the
        // same key. Replies go to DataParser.parseEarningFromLava.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
        String terSalesSyncTime = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.earning_from_lava_sync_time));
        params.put(baseContext.getResources().getString(R.string.earning_from_lava_sync_time), terSalesSyncTime);
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String responseJson) {
                try {
                    DataParser.parseEarningFromLava(baseContext, responseJson);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync withProgressBarAndHeadersTask = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        String url_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_earnings_from_lava).trim();
        Log.d("Earnings From Lava URL", "" + url_string);
        mqueue.add(withProgressBarAndHeadersTask);
        mUrlList.add(url_string);
    }


    private void getReportsTargetVsAchievement(final Context baseContext) {
        // Queues the report-side target versus achievement download, separate from the LRE one
        // above. It has its own report_view_target_achievement_sync_time key and
        // url_report_view_target_vs_achievement address.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
        String terSalesSyncTime = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.report_view_target_achievement_sync_time));
        params.put(baseContext.getResources().getString(R.string.report_view_target_achievement_sync_time), terSalesSyncTime);
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseReportsViewTargetVsAchievement(baseContext, response);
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
        HttpRequestTaskWithProgressBarAndHeadersForIncomingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
        String url_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_report_view_target_vs_achievement).trim();
        Log.d("Report View Target VS Achievement URL", "" + url_string);
        mqueue.add(task);
        mUrlList.add(url_string);
    }


    /*BEGIN LOGIC FOR CREATE CALL LOG OFFLINE*/
    public static void sendCreateCallLogOffline(Context baseContext) {
        // Uploads each call log row with offline "true" as a JSON ticket request to
        // url_add_call_log, with empty file extension and file data. Unlike getCallLog, the token
        // here comes from the stored row. A row counts as sent when the reply has a non-empty
        // TicketNo. updateOfflineCallLogData then stores that number against the row id held in
        // the callback.
        final CallLogDataLoader dataLoader = new CallLogDataLoader(baseContext);
        String otp = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp));
        String whereClause = "offline = ?";

        String[] whereArgs = {"true"};
        ArrayList<CallLogDTO> array = dataLoader.read(whereClause, whereArgs, null, null, null);
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                addCallLog = i;

                final CallLogDTO dto = array.get(i);
                JSONObject object = new JSONObject();
                try {
                    object.accumulate(baseContext.getResources().getString(R.string.tokenNo), dto.getTokenNo());
                    object.accumulate(baseContext.getResources().getString(R.string.userCode), dto.getUserId());
                    object.accumulate(baseContext.getResources().getString(R.string.userName), dto.getUserName());
                    object.accumulate(baseContext.getResources().getString(R.string.userType), dto.getRole());
                    object.accumulate(baseContext.getResources().getString(R.string.callType), dto.getCallType());
                    object.accumulate(baseContext.getResources().getString(R.string.subType), dto.getCallSubType());
                    object.accumulate(baseContext.getResources().getString(R.string.contactNo), dto.getContactNo());
                    object.accumulate(baseContext.getResources().getString(R.string.ticket_desc), dto.getTicketDesc());
                    object.accumulate(baseContext.getResources().getString(R.string.fileExt), "");
                    object.accumulate(baseContext.getResources().getString(R.string.base64FileData), "");
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String callLogJsonParams = object.toString();
                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(String responseBody) {

                        try {
                            JSONObject jObject = new JSONObject(responseBody);
                            // getString throws when either key is missing, so a reply without
                            // AckMsg goes to the JSONException catch and the row is left unsent,
                            // even though only TicketNo decides success.
                            String ticketNo = jObject.getString("TicketNo");
                            String ackMsg = jObject.getString("AckMsg");
                            if (ticketNo != null && !ticketNo.equalsIgnoreCase("")) {

                                Log.d("ADD CALL LOG UPDATED", "" + new CallLogDataLoader(baseContext).updateOfflineCallLogData(dto.getId(), ticketNo));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        Log.d("onError onError onErrorCallog", "");

                    }
                };
                // The extra false argument selects another constructor of the JSON task than the
                // one getCallLog uses. Like the other uploads, it is started with execute on the
                // serial executor.
                HttpRequestTaskWithProgressBarWithJsonObject callLoggingTask = new HttpRequestTaskWithProgressBarWithJsonObject(baseContext, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg), callLogJsonParams, false);
                URL url = null;
                try {
                    url = new URL(baseContext.getResources().getString(R.string.url_add_call_log).trim());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                callLoggingTask.execute(url);
            }
        }
    }

    /*BEGIN LOGIC For LRE Quiz Offline Sync*/
    public static void sendReopenQuizForLre(Context context) {
        // Sends each offline quiz row, but only when a connection exists; otherwise the rows
        // simply wait for a later call. Attempted date and result are sent empty, and the
        // timestamp is the current DB-format date, not a stored value. User, role and OTP come
        // from preferences; the other fields come from the row.
        final ViewLreQuizResultDataLoader lreQuizLoader = new ViewLreQuizResultDataLoader(context);
        ArrayList<ViewLreQuizResultsDTO> arrayQuiz = lreQuizLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (arrayQuiz != null && arrayQuiz.size() > 0) {
            if (NetworkUtil.isConnected(context)) {
                HashMap<String, String> params = new HashMap<String, String>();
                for (int i = 0; i < arrayQuiz.size(); i++) {


                    // Each row gets a new map, so one request's values are never overwritten by
                    // the next row's.
                    params = new HashMap<String, String>();
                    final ViewLreQuizResultsDTO quizDTO = arrayQuiz.get(i);
                    params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                    params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.retailer_code), quizDTO.getRetailerCode());
                    params.put(context.getResources().getString(R.string.lre_code), quizDTO.getLreCode());
                    params.put(context.getResources().getString(R.string.lre_quiz_name), quizDTO.getQuizName());
                    params.put(context.getResources().getString(R.string.lre_name), quizDTO.getLreName());
                    params.put(context.getResources().getString(R.string.lre_quiz_outlet_name), quizDTO.getOutletName());
                    params.put(context.getResources().getString(R.string.lre_quiz_no_of_attempts), quizDTO.getNoOfAttempts());
                    params.put(context.getResources().getString(R.string.lre_quiz_attempted_date), "");
                    params.put(context.getResources().getString(R.string.lre_tag_quiz_result), "");
                    params.put(context.getResources().getString(R.string.lre_quiz_is_deleted), quizDTO.getIsDeleted());
                    params.put(context.getResources().getString(R.string.lre_quiz_max_attempts), quizDTO.getMaxAttempts());
                    params.put(context.getResources().getString(R.string.lre_quiz_start_date), quizDTO.getQuizStartDate());
                    params.put(context.getResources().getString(R.string.lre_quiz_end_date), quizDTO.getQuizEndDate());
                    params.put(context.getResources().getString(R.string.lre_quiz_is_reattempt_allowed), quizDTO.getIsReAttemptAllowed());
                    params.put(context.getResources().getString(R.string.lre_quiz_server_id), quizDTO.getServerId());
                    params.put(context.getResources().getString(R.string.lre_quiz_time_stamp), DateTimeParser.currentDbDate(context));
                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jObject = new JSONObject(result);
                                String lreStatus = jObject.getString("Error");
                                // Success is read from the reply's "Error" field. The row is then
                                // flagged through updateOfflineStatus by the serverId in the
                                // reply, not by a local id.
                                if (lreStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    String serverId = jObject.getString("serverId");
                                    lreQuizLoader.updateOfflineStatus(context, serverId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(int error) {

                        }
                    };
                    HttpRequestTaskWithProgressBarAndHeadersForIncomingSync lreQuizTask = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                    lreQuizTask.execute(context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_open_lre_quiz).trim());
                }
            }
        }
    }

    /**
     * Sends opening stock grouped by retailer. The first read takes offline rows with
     * "retailer_code" as its third read argument. For each row found, all offline rows of that
     * retailer are read again and serialised by CaptureOpeningStockFragment.writeData into
     * stockIMEIOutput. The retailer code goes out as local_id and the OTP comes from the row, not
     * from preferences.
     */
    public static void sendCaptureOpeningStock(final Context mContext) throws JsonProcessingException {

        final ProgressDialog progress = new ProgressDialog(mContext);
        final CaptureOpeningStockDataLoader captureOpeningstockLoader = new CaptureOpeningStockDataLoader(mContext);
        String whereClause = "offline = ? ";
        String[] whereArgs = {"true"};
        ArrayList<CaptureOpeningStockDTO> array = captureOpeningstockLoader.read(whereClause, whereArgs, "retailer_code", null, null);
        if (array != null && array.size() > 0 && !array.isEmpty()) {
            String stockIMEIOutput = "";

            for (int i = 0; i < array.size(); i++) {
                icaptureStock = i;
                String retailerCode = array.get(i).getRetailerCode();
                ArrayList<CaptureOpeningStockDTO> arrayIMEI = captureOpeningstockLoader.read("retailer_code = ? AND offline = ? ", new String[]{retailerCode, "true"}, null, null, null);
                if (arrayIMEI != null && arrayIMEI.size() > 0) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(mContext.getResources().getString(R.string.user_id), array.get(i).getUserId());
                    params.put(mContext.getResources().getString(R.string.user_role), array.get(i).getRole());
                    params.put(mContext.getResources().getString(R.string.retailer_code), array.get(i).getRetailerCode());
                    params.put(mContext.getResources().getString(R.string.date), array.get(i).getDate());
                    params.put(mContext.getResources().getString(R.string.local_id), array.get(i).getRetailerCode());
                    params.put(mContext.getResources().getString(R.string.user_otp), array.get(i).getOtp());
                    if(arrayIMEI!=null && !arrayIMEI.isEmpty()){
                        stockIMEIOutput = CaptureOpeningStockFragment.writeData(arrayIMEI);
                    }
                    params.put("stockIMEIOutput", stockIMEIOutput);
                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String responseJson) {
                            try {
                                Log.d("JSON IS", responseJson);
                                JSONObject obj = new JSONObject(responseJson);
                                String error = obj.getString(mContext.getResources().getString(R.string.response_status));
                                String localId = obj.getString(mContext.getResources().getString(R.string.local_id));

                                if (error.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_false))) {
                                    // The echoed local_id is the retailer code sent above, so
                                    // updateOfflineData is given a retailer code and not a row id.
                                    captureOpeningstockLoader.updateOfflineData(localId);
                                    icaptureStock++;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(int error) {

                            progress.dismiss();
                        }
                    };
                    HttpRequestTaskWithProgressBarAndHeadersForIncomingSync stockCaptureTask = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(mContext, networkCallback, mContext.getResources().getString(R.string.progress_bar_msg_stock_sync), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                    stockCaptureTask.execute("https://api.example/api/v1.0/" + mContext.getResources().getString(R.string.url_capture_opening_stock).trim());
                }
            }
            icaptureStock = 0;
        }

    }


    /**
     * Sends the orders placed while offline to the server. On success the order is marked
     * as synced and its IMEIs are removed from the delivery ready stock master; without a
     * connection the order stays marked offline.
     */
    public static void sendReadyOrderDetails(final Context context) throws JsonProcessingException {

        final OrdersDataLoader orderDataLoader = new OrdersDataLoader(context);
        final OrdersMaterialDetailsDataloader detailsDataloader = new OrdersMaterialDetailsDataloader(context);
        final OrdersMaterialDataloader materialDataloader = new OrdersMaterialDataloader(context);
        String whereClause = "( offline = ? )";
        String[] whereArgs = {"true"};
        ArrayList<OrdersDTO> arrayOrdersDTOs = orderDataLoader.read(whereClause, whereArgs, null, null, null);
        if (arrayOrdersDTOs != null && arrayOrdersDTOs.size() > 0) {
            for (int i = 0; i < arrayOrdersDTOs.size(); i++) {
                final OrdersDTO ordersDTO = arrayOrdersDTOs.get(i);
                String whereClauseMaterial = "( order_no = ? )";
                String[] whereArgsMaterial = {ordersDTO.getOrderNo()};
                // Builds the nested payload in memory. Each order gets its materials by order_no,
                // and each material its IMEI detail rows by order_no and item_code, through
                // setModel_imei and setOrder_model.
                ArrayList<OrdersMaterialDTO> arrayMaterial = materialDataloader.read(whereClauseMaterial, whereArgsMaterial, null, null, null);
                if (arrayMaterial != null && arrayMaterial.size() > 0) {
                    for (int j = 0; j < arrayMaterial.size(); j++) {
                        OrdersMaterialDTO material = arrayMaterial.get(j);
                        String whereClauseMaterialIME = "( order_no = ? AND item_code = ?  )";
                        String[] whereArgsMaterialIMEI = {material.getOrderNo(), material.getItemCode()};
                        ArrayList<OrdersMaterialDetailsDTO> arrayMaterialModel = detailsDataloader.read(whereClauseMaterialIME, whereArgsMaterialIMEI, null, null, null);
                        if (arrayMaterialModel != null && arrayMaterialModel.size() > 0) {
                            material.setModel_imei(arrayMaterialModel);
                        }
                    }
                    ordersDTO.setOrder_model(arrayMaterial);
                }

                if(ordersDTO.getOrder_model().size() > 0) {
                    // The connection is checked per order after its payload is built. If the
                    // connection drops partway through the loop, later orders are written back as
                    // offline while earlier ones are already queued.
                    if (!NetworkUtil.isConnected(context)) {
                        ordersDTO.setOffline("true");
                        orderDataLoader.update(ordersDTO);
                    } else {

                        try {

                            HashMap<String, String> params = new HashMap<>();
                            params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                            params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                            params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));


                            // A plain Jackson ObjectMapper serialises the whole order with its
                            // nested materials and IMEIs into the tag_output field. JSON field
                            // names therefore follow the DTO getters and any Jackson annotations
                            // on them.
                            ObjectMapper mapper = new ObjectMapper();
                            String strJsonSting = mapper.writeValueAsString(ordersDTO);
                            params.put(context.getResources().getString(R.string.tag_output), strJsonSting);
                            Log.d("Final Json Output", strJsonSting);
                            NetworkCallback networkCallback = new NetworkCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    String responseStatus = "";
                                    if (response != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            responseStatus = jsonObject.getString(context.getResources().getString(R.string.response_status));
                                            if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                                // The same in-memory DTO, with its nested lists, is
                                                // flagged offline "false" and written back through
                                                // update.
                                                ordersDTO.setOffline("false");
                                                orderDataLoader.update(ordersDTO);


                                                final DeliveryReadyStockMasterDataLoader dataLoaderDelivery = new DeliveryReadyStockMasterDataLoader(context);
                                                String whereClauseImeis = "( order_no = ? )";
                                                String[] whereArgsImeis = {ordersDTO.getOrderNo()};
                                                // The IMEIs to remove are read again from the
                                                // details table by order number alone instead of
                                                // being taken from the payload, so every detail row
                                                // stored for the order is covered.
                                                ArrayList<OrdersMaterialDetailsDTO> arrayModelDetails = new OrdersMaterialDetailsDataloader(context).read(whereClauseImeis, whereArgsImeis, null, null, null);
                                                if (arrayModelDetails != null && arrayModelDetails.size() > 0) {
                                                    for (OrdersMaterialDetailsDTO imeis : arrayModelDetails) {
                                                        //DELETE THE IMEI DATA FROM DELIVERY MASTER FOR EVERY ONE
                                                        dataLoaderDelivery.delete("delivery_ready_stockmaster_schema", " ( imei1 = ? )", new String[]{imeis.getImei()});
                                                    }
                                                }


                                            } else if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                                            }
                                        } catch (JSONException e) {
                                            Log.e("TAG", e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onError(int errorCode) {

                                }
                            };
                            HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskReadyStockOrder = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                            String url_string = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_ready_stock_order_placement).trim();
                            Log.d("Ready Stock List Order URL", "" + url_string);
                            taskReadyStockOrder.execute(url_string);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("TAG", e.getMessage());
                        }

                    }
                }
            }
        }

    }

    /**
     * Sends every offline row whose action is "Redeployment" in one request. All rows are
     * serialised together into stockJson before the connection check, and the loop writes the user
     * keys and local_id into a single map, which ends with the last row's id. The reply's "Error"
     * field decides success.
     */
    private void sendRedeploymentOffline(final Context baseContext){
        StockLiquidationDataLoader dataLoader = new StockLiquidationDataLoader(baseContext);
        HashMap<String,String> params = new HashMap<>();
        String where = "offline = ? AND action = ? ";
        String[] args = new String[]{"true","Redeployment"};
        ArrayList<StockLiquidationDTO> array = dataLoader.read(where, args, null, null, null);
        try {
            stockJson = StockLiquidationSupportFragment.writeData(array);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        if(array!=null && array.size()>0){
            if(NetworkUtil.isConnected(baseContext)) {
                for (int i = 0; i < array.size(); i++) {
                    if(array!=null && array.size()>0) {
                        StockLiquidationDTO stock = array.get(i);
                        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                        params.put(baseContext.getResources().getString(R.string.local_id), stock.getId());
                        params.put("StockLiquidation", stockJson);
                    }

                }

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jObject = new JSONObject(result);
                            String lreStatus = jObject.getString("Error");
                            String localId = jObject.getString(baseContext.getResources().getString(R.string.local_id));
                            if(lreStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))){
                                // Only "Error" matching response_status_false marks the rows, all
                                // of which were sent together in StockLiquidation.
                                for (StockLiquidationDTO row : array) {
                                    dataLoader.updateOfflineStockLiquidationData(row.getId());
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int error) {

                    }
                };
                new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER).execute(baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_stock_liquidation).trim());
            }
        }
    }

    /**
     * Sends offline "Market Support" rows one request each, every row serialised alone into
     * stockJson with its own id as local_id. A row with an empty market support value ends the
     * method, so that row and every later one wait for another call, while earlier rows are
     * already started. On success the echoed local_id flags just that row.
     */
    private void sendMarketSupportOffline(final Context baseContext) {
        ArrayList<StockLiquidationDTO> arrayListStockLiquidation = new ArrayList<>();
        StockLiquidationDataLoader dataLoader = new StockLiquidationDataLoader(baseContext);
        HashMap<String,String> params = new HashMap<>();
        String where = "offline = ? AND action = ? ";
        String[] args = new String[]{"true","Market Support"};
        ArrayList<StockLiquidationDTO> array = dataLoader.read(where, args, null, null, null);
        if(array!=null && array.size()>0) {
            if (NetworkUtil.isConnected(baseContext)) {
                for (int i = 0; i < array.size(); i++) {
                    if (array != null && array.size() > 0) {
                        StockLiquidationDTO stock = array.get(i);

                        if (!(stock == null || stock.getMarketSupportValue().equalsIgnoreCase(""))) {
                            // The single-item list and the params map are reset for each row, so
                            // each request carries only the current row.
                            arrayListStockLiquidation.clear();
                            params = new HashMap<>();
                            arrayListStockLiquidation.add(stock);
                            try {
                                stockJson = StockLiquidationSupportFragment.writeData(arrayListStockLiquidation);
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            }
                            params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                            params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                            params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                            params.put(baseContext.getResources().getString(R.string.local_id), stock.getId());
                            params.put("StockLiquidation", stockJson);
                        } else {
                            return;
                        }
                    }

                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jObject = new JSONObject(result);
                                String lreStatus = jObject.getString("Error");
                                String localId = jObject.getString(baseContext.getResources().getString(R.string.local_id));
                                if(lreStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))){
                                    // Only the row named by the echoed local_id is flagged, unlike
                                    // the redeployment upload, which flags its whole batch.
                                    dataLoader.updateOfflineStockLiquidationData(localId);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int error) {

                        }
                    };
                    new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER).execute(baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_stock_liquidation).trim());

                }
            }
        }
    }

    private void getStockLiquidationFromServer(final Context baseContext) {
        // Queues the liquidation download when online. marketSupportSyncTime is sent empty and the
        // retailer code comes from preferences. Replies go to DataParser.parseStockLiquidation,
        // and an error code is logged with the Offline tag.
        if (NetworkUtil.isConnected(baseContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
            params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
            params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
            params.put("marketSupportSyncTime", "");
            params.put(baseContext.getResources().getString(R.string.retailer_code),PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.retailer_code)));

            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String responseJson) {
                    try {
                        DataParser.parseStockLiquidation(baseContext, responseJson);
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
                    Log.e("Offline", "StockLiquidationFromServer " + errorCode);
                }
            };
            HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskProductList =
                    new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, networkCallback,
                            baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
            String URl_String = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_get_stock_liquidation).trim();
            mqueue.add(taskProductList);
            mUrlList.add(URl_String);
        }
    }

    private void getTertairySchemeStatusDetails(final Context context) {
        // Queues the tertiary scheme status download, sending the stored
        // pref_tertiary_list_sync_time under tertiary_list_sync_time_server. Any exception while
        // building is logged with an empty tag.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

            String previousSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time));
            params.put(context.getResources().getString(R.string.tertiary_list_sync_time_server), previousSyncTime);

            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    if (response != null) {
                        try {
                            DataParser.parseTertiarySchemeStatus(context, response);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // pref_tertiary_list_sync_time_ui is set to the current UI sync time on
                    // success and on error alike. It records the last attempt, including a null
                    // body that is not parsed.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui),
                            DateTimeParser.currentUiSyncTime(context));
                }

                @Override
                public void onError(int errorCode) {
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui),
                            DateTimeParser.currentUiSyncTime(context));
                }
            };
            HttpRequestTaskWithProgressBarAndHeadersForIncomingSync httpRequestTask = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(context,
                    networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
            StringBuilder url_string = new StringBuilder(context.getResources().getString(R.string.url_base).trim()).append(context.getResources().getString(R.string.url_tertiary_scheme_status).trim());
            mqueue.add(httpRequestTask);
            mUrlList.add(url_string.toString());
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
    }

    public static void sendReportNewModelOffline(final Context baseContext) {
        // Sends each offline report-new-model row when online. User and role come from the row and
        // the OTP from preferences, under the param_* resource keys. On a success status the row
        // is flagged offline "false", updated and then deleted by the echoed local id, so an
        // accepted row ends up removed. A response_status_true reply only logs its message.
        ReportModelDataLoader dataLoader = new ReportModelDataLoader(baseContext);
        HashMap<String, String> params = new HashMap<>();

        String whereClause = "offline = ? ";
        String[] whereArgs = {"true"};
        ArrayList<ReportModelDTO> arrayReportModelDTO = dataLoader.read(whereClause, whereArgs, null, null, null);
        if (arrayReportModelDTO != null && arrayReportModelDTO.size() > 0) {
            if (NetworkUtil.isConnected(baseContext)) {
                for (ReportModelDTO modelDto : arrayReportModelDTO) {
                    params = new HashMap<>();
                    params.put(baseContext.getResources().getString(R.string.user_id), modelDto.getUserId());
                    params.put(baseContext.getResources().getString(R.string.user_role), modelDto.getRole());
                    params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                    params.put(baseContext.getResources().getString(R.string.param_report_new_brand_name), modelDto.getBrandName());
                    params.put(baseContext.getResources().getString(R.string.param_report_new_brand_id), modelDto.getBrandId());
                    params.put(baseContext.getResources().getString(R.string.param_report_new_date), modelDto.getDate());
                    params.put(baseContext.getResources().getString(R.string.param_report_new_model_name), modelDto.getModelName());
                    params.put(baseContext.getResources().getString(R.string.param_report_new_price), modelDto.getPrice());
                    params.put(baseContext.getResources().getString(R.string.param_report_new_retailer_code), modelDto.getRetailerCode());
                    params.put(baseContext.getResources().getString(R.string.param_local_id), modelDto.getId());

                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (response != null) {
                                ReportModelDataLoader loader1 = new ReportModelDataLoader(baseContext);
                                String responseStatus = "";
                                String responseMsg = "";
                                long update;
                                long delete;

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    responseStatus = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));
                                    String localId = jsonObject.getString(baseContext.getResources().getString(R.string.param_local_id));
                                    if (responseStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                        responseMsg = jsonObject.getString(baseContext.getResources().getString(R.string.response_msg));
                                        modelDto.setOffline("false");
                                        update = loader1.update(modelDto);
                                        delete = loader1.delete(modelDto, localId);
                                        Log.d("Update Report New Model offline", "" + update);
                                        Log.d("Deleted Report New Model offline", "" + delete);
                                    } else if (responseStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_true))) {
                                        responseMsg = jsonObject.getString(baseContext.getResources().getString(R.string.response_msg));
                                        Log.e("Offline report new model error true", responseMsg);
                                    }
                                } catch (JSONException e) {
                                    Log.e("TAG", e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            Log.e("Error Offline Report new model", "" + errorCode);
                        }
                    };
                    HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskReportModel =
                            new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, networkCallback,
                                    baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                    String url_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_report_new_model).trim();
                    Log.d("Report New Model URL", "" + url_string);
                    taskReportModel.execute(url_string);
                }
            }
        }
    }

    public static void sendShelfStockOffline(final Context baseContext) {
        // Same flow for shelf stock rows, adding quantity and model id under the param_shelf_*
        // keys. The reply must carry status, message and local id, or JSONException is logged. On
        // success the row is written back with offline "false" through update with the echoed
        // local id, and the row is kept.
        ShelfStockDataLoader dataLoader = new ShelfStockDataLoader(baseContext);

        String whereClause = "offline = ? ";
        String[] whereArgs = {"true"};
        ArrayList<ShelfStockDTO> arrayShelfStockDTO = dataLoader.read(whereClause, whereArgs, null, null, null);

        if (arrayShelfStockDTO != null && arrayShelfStockDTO.size() > 0) {
            if (NetworkUtil.isConnected(baseContext)) {
                for (ShelfStockDTO shelfStockDTO : arrayShelfStockDTO) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(baseContext.getResources().getString(R.string.user_id), shelfStockDTO.getUserId());
                    params.put(baseContext.getResources().getString(R.string.user_role), shelfStockDTO.getRole());
                    params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                    params.put(baseContext.getResources().getString(R.string.param_report_new_brand_name), shelfStockDTO.getBrandName());
                    params.put(baseContext.getResources().getString(R.string.param_report_new_brand_id), shelfStockDTO.getBrandId());
                    params.put(baseContext.getResources().getString(R.string.param_shelf_entry_date), shelfStockDTO.getDate());
                    params.put(baseContext.getResources().getString(R.string.param_report_new_model_name), shelfStockDTO.getModelName());
                    params.put(baseContext.getResources().getString(R.string.param_shelf_quantity), shelfStockDTO.getQuantity());
                    params.put(baseContext.getResources().getString(R.string.param_report_new_retailer_code), shelfStockDTO.getRetailerCode());
                    params.put(baseContext.getResources().getString(R.string.param_shelf_model_id), shelfStockDTO.getModelId());
                    params.put(baseContext.getResources().getString(R.string.param_local_id), shelfStockDTO.getId());

                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d("", "onSuccess  " + response);
                            if (response != null) {
                                String responseStatus = "";
                                String responseMsg = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    responseStatus = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));
                                    responseMsg = jsonObject.getString(baseContext.getResources().getString(R.string.response_msg));
                                    String localId = jsonObject.getString(baseContext.getResources().getString(R.string.param_local_id));
                                    if (responseStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                        shelfStockDTO.setOffline("false");
                                        Log.d("Offline shelf stock update", "" + dataLoader.update(shelfStockDTO, localId));
                                    } else if (responseStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_true))) {
                                        Log.d("Offline shelf stock  failed", "" + shelfStockDTO.toString());
                                    }
                                } catch (JSONException e) {
                                    Log.e("TAG", e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            Log.e("Shelf stock offline error", "" + errorCode);
                        }
                    };
                    HttpRequestTaskWithProgressBarAndHeadersForIncomingSync taskReportModel =
                            new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, networkCallback,
                                    baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                    String url_string = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_self_stock).trim();
                    Log.d("url", "" + url_string);
                    taskReportModel.execute(url_string);
                }
            }
        }
    }


    public static void sendBillBookedEntryOffline1(final Context mContext) throws JsonProcessingException {
        // Sends submitted bill book entries by retailer. Rows with offline "true" and is_submitted
        // "1" are read with "retailer_code" as the third read argument. Each retailer's rows are
        // then read again and serialised by BillBookedListSummaryFragment.writeData into
        // billBookedEntryOutput. User, role and OTP come from preferences.
        final ProgressDialog progress = new ProgressDialog(mContext);
        BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(mContext);

        String whereClause = "offline = ? AND is_submitted = ? ";
        String[] whereArgs = {"true", "1"};
        ArrayList<BillBookEntryDTO> arrayBillBook = billBookEntryDataLoader.read(whereClause, whereArgs, "retailer_code", null, null);
        if (arrayBillBook != null && arrayBillBook.size() > 0 && !arrayBillBook.isEmpty()) {
            for (int i = 0; i < arrayBillBook.size(); i++) {
                iBillBook = i;
                String retailerCode = arrayBillBook.get(i).getRetailerCode();
                ArrayList<BillBookEntryDTO> arrayBookedList = billBookEntryDataLoader.read("offline = ? AND is_submitted = ? AND retailer_code = ? ", new String[]{"true", "1", retailerCode}, null, null, null);
                if (arrayBookedList != null && arrayBookedList.size() > 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(mContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
                    params.put(mContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
                    params.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
                    params.put(mContext.getResources().getString(R.string.retailer_code), retailerCode);
                    try {
                        for (BillBookEntryDTO dto : arrayBookedList) {
                            // Entries whose brand equals the no_sales string are sent with an
                            // empty brand. Only the in-memory objects change; nothing writes them
                            // back, so the table keeps the original text.
                            if (dto.getBrandName().equalsIgnoreCase(mContext.getString(R.string.no_sales))) {
                                dto.setBrandName("");
                            }
                        }
                        params.put("billBookedEntryOutput", BillBookedListSummaryFragment.writeData(arrayBookedList));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }

                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String responseJson) {
                            try {
                                Log.d("JSON IS", responseJson);
                                JSONObject obj = new JSONObject(responseJson);
                                String error = obj.getString(mContext.getResources().getString(R.string.response_status));
                                // The retailer to flag is read from the rtr_retailerCode key of
                                // the reply, not from local_id as in the other uploads.
                                String localId = obj.getString(mContext.getResources().getString(R.string.rtr_retailerCode));
                                if (error.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_false))) {

                                    String userId = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id));
                                    String userRole = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role));
                                    // updateOfflineStatus runs for every role. Only users whose
                                    // role matches role_lre also get deleteIsSubmited with "false"
                                    // and "1" for that retailer.
                                    billBookEntryDataLoader.updateOfflineStatus(userId, localId);
                                    if (userRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_lre))) {
                                        billBookEntryDataLoader.deleteIsSubmited(userId, userRole, localId, "false", "1");
                                    }
                                    iBillBook++;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(int error) {
                            progress.dismiss();
                        }
                    };

                    HttpRequestTaskWithProgressBarAndHeadersForIncomingSync httpRequestTask = new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(mContext, networkCallback,
                            mContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                    String url_string = mContext.getResources().getString(R.string.url_base).trim() + mContext.getResources().getString(R.string.url_bill_booked_entry).trim();
                    Log.d("url", "" + url_string);
                    httpRequestTask.execute(url_string);
                }
            }
            iBillBook = 0;
        }
    }

    /*BEGIN LOGIC FOR GET SHELF STOCK LIST BY RETAILER CODE*/
    public void getShelfStockData(final Context baseContext) {
        HashMap<String, String> params = new HashMap<>();
        // Queues the shelf stock download only when the window open and close preferences and
        // today's DB date are all non-empty, and today is in the window by
        // Utilities.isWithInDateRange with yyyy-MM-dd. The local shelf stock table must also be
        // empty and the device online. With a window from the 1st to the 10th, a run on the 5th
        // with no local rows queues it, and a later run after rows are stored does not.
        String startDate = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.window_open_date)).trim();
        String endDate = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.window_close_date)).trim();
        String currentDate = DateTimeParser.currentDbDateNoTime(baseContext);
        ShelfStockDataLoader dataLoader = new ShelfStockDataLoader(baseContext);

        if (startDate != null && !startDate.equalsIgnoreCase("") && endDate != null && !endDate.equalsIgnoreCase("") &&
                currentDate != null && !currentDate.equalsIgnoreCase("")) {
            ArrayList<ShelfStockDTO> data = dataLoader.read();
            if (Utilities.isWithInDateRange("yyyy-MM-dd", startDate, endDate, currentDate) && (data == null || data.size() == 0)
                    && NetworkUtil.isConnected(baseContext)) {
                params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                // The retailer code is sent empty and the date is today's DB date without time,
                // read a second time here.
                params.put(baseContext.getResources().getString(R.string.retailer_code), "");
                params.put(baseContext.getResources().getString(R.string.date), DateTimeParser.currentDbDateNoTime(baseContext));

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String responseJson) {
                        Log.d("", "onSuccess  " + responseJson);
                        if (responseJson != null) {
                            try {
                                // Any exception from parsing is logged with its message; a null
                                // body is not parsed at all.
                                DataParser.parseShelfStockData(baseContext, responseJson);
                            } catch (Exception e) {
                                Log.e("TAG", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncomingSync task =
                        new HttpRequestTaskWithProgressBarAndHeadersForIncomingSync(baseContext, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncomingSync.BASIC_HEADER);
                String URL_BASE = baseContext.getResources().getString(R.string.url_base).trim();
                String URl_String = URL_BASE + baseContext.getResources().getString(R.string.url_get_shelf_stock_from_server).trim();
                Log.d("url", "" + URl_String);
                mqueue.add(task);
                mUrlList.add(URl_String);
            }
        }
    }
    /*END LOGIC FOR GET SHELF STOCK LIST BY RETAILER CODE*/


    @Override
    public void notifyUpdate() {
        // CallableUpdate hook passed to every queued task through setQueue. It dismisses the
        // dialog from StartSent and drops the pool reference so the next pass builds a new pool.
        // Nothing shuts the old pool down; its threads end through the 80-second idle timeout set
        // in StartSent.
        mProgressDialog.dismiss();
        threadPoolExecutor = null;
    }
}
