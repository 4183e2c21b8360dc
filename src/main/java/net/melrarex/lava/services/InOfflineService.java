/*
 * Runs as a WorkManager worker. doWork stores the application context in baseContext and calls
 * onStartService, which checks connectivity and then, on a new thread, starts a fixed list of
 * download requests for reports and master data once the master sync preferences allow it, and
 * finally stamps two sync-time preferences. Each download builds a parameter map from the stored
 * user id, role and otp, hands it to an AsyncTask-based request class, and passes the raw reply to
 * a DataParser method together with a context. Most other methods upload rows that the data
 * loaders hold with offline = "true": they post each row, and when the reply's status or Error
 * field equals the false-status string they flag or delete that row, usually by the local id the
 * server echoes back. Several static and instance int fields receive the loop index of these
 * uploads and go back to 0 when a loop ends; instance methods read baseContext, so doWork must run
 * before them.
 */
package net.melrarex.lava.services;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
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
import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncommingSync;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ApplyLeaveDataLoader;
import net.melrarex.lava.dataloaders.AssetsCaptureDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockIMEIDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockMaterialDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dataloaders.DeviceDetailsDataLoader;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dataloaders.LocationCaptureDataloader;
import net.melrarex.lava.dataloaders.MyDbrDataLoader;
import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dataloaders.OrdersDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dataloaders.PaymentListDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.ReportModelDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.dataloaders.ReturnsDataLoader;
import net.melrarex.lava.dataloaders.ReturnsImeiDataLoader;
import net.melrarex.lava.dataloaders.ReturnsModelDataLoader;
import net.melrarex.lava.dataloaders.SchemeSlabsDataLoader;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dataloaders.ShelfStockDataLoader;
import net.melrarex.lava.dataloaders.SlabsDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureMaterialDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dataloaders.ViewLreQuizResultDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dto.ApplyLeaveDTO;
import net.melrarex.lava.dto.AssetsCaptureDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.dto.CaptureOpeningStockDTO;
import net.melrarex.lava.dto.CapturePhysicalStockDTO;
import net.melrarex.lava.dto.CapturePhysicalStockIMEIDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.DeviceDetailsDTO;
import net.melrarex.lava.dto.InfoCommunicationLogDTO;
import net.melrarex.lava.dto.LocationCaptureDTO;
import net.melrarex.lava.dto.MyDbrDTO;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.dto.PaymentListOutputDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.ReportModelDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;
import net.melrarex.lava.dto.SchemeSlabsDTO;
import net.melrarex.lava.dto.SchemeTargetDTO;
import net.melrarex.lava.dto.ShelfStockDTO;
import net.melrarex.lava.dto.SlabsDTO;
import net.melrarex.lava.dto.StockCaptureDTO;
import net.melrarex.lava.dto.StockCaptureMaterialDTO;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.dto.ViewLreQuizResultsDTO;
import net.melrarex.lava.dto.VisitLogDTO;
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
 * Worker subclass that WorkManager constructs and then calls through doWork on a background
 * thread. Every request it starts runs asynchronously, so replies are handled after doWork has
 * already returned its result.
 */
public class InOfflineService extends Worker {
    static int j;
    static int k;

    private static final String TAG = "OfflineService";

    /**
     * Holds the loop index of sendStockCaptureStatus. The loop writes it for each header row, the
     * callback adds one on an accepted reply, and the method sets it back to 0 after the loop.
     */
    private static int iStock;
    /**
     * Shared by sendCapturePhysicalStockStatus and sendCaptureOpeningStock. Both write their loop
     * index here, both callbacks add one on an accepted reply, and both reset it to 0, so the
     * value reflects whichever of them wrote last.
     */
    private static int icaptureStock;
    static int locationCapture;
    /**
     * Instance loop index written by sendVisitLogDetails for each row and read inside that
     * method's callback.
     */
    private int visitLog;
    /**
     * Loop index of sendNewlyAddedRetailers. It is set for each row, read by that method's
     * callback, and reset to 0 once the loop ends.
     */
    private static int newRtrSync;
    /**
     * beat holds the loop index of sendBeatplanStatus and rtrUpdate that of sendRetailerDetails;
     * both are reset to 0 after their loops.
     */
    private static int beat,rtrUpdate;

    /**
     * Loop index of sendBillBookedEntryOffline1. The callback adds one on an accepted reply, and
     * the method resets it to 0 after the loop.
     */
    private static int iBillBook = 0;
    /**
     * Loop index of sendValidateRetailerStatus, reset to 0 after the loop.
     */
    private int valrtr;
    /**
     * Loop index of sendRegisterTeriary, reset to 0 after the loop.
     */
    private int regTeriary;
    private static int icaptureOpeningStock;
    /**
     * Loop index of sendCapturedDbrLocation, reset to 0 after the loop.
     */
    private int dbLoc;

    /**
     * Loop indexes of the return, slab and static visit-log senders. Each is reset to 0 after its
     * own loop.
     */
    private static int returnSync, slabSync, visitLogSync;
    /**
     * These three instance fields hold the loop indexes of the leave, punch-in and punch-out
     * senders.
     */
    private int applyLeave;
    private int punchIn;
    private int punchOut;
    private static int quiz;
    /**
     * Loop index of sendCreateCallLogOffline. That method leaves it at the last index it wrote.
     */
    private static int addCallLog;
    /**
     * Static URL written by getCallLog. If building a new URL throws, the value from an earlier
     * call stays here and is the one used.
     */
    private static URL url;
    /**
     * Set only in doWork. Instance methods that read it depend on doWork having run first;
     * otherwise their first resource lookup through it throws NullPointerException.
     */
    public Context baseContext;
    private Date date;
    /**
     * Request body of getCallLog, replaced with a new JSONObject at the start of every call.
     */
    private JSONObject object;
    /**
     * Filled from the stored otp preference when sendofflineRetailerLocation starts, and sent with
     * every location row of that run.
     */
    private String otp;
    /**
     * Serialized stock liquidation list. The redeployment and market support senders write it and
     * put it in their requests under the StockLiquidation key.
     */
    private String stockJson = "";
    /**
     * String form of the getCallLog body. It keeps its previous value if building a new body
     * throws.
     */
    private String callLogParams;

    /**
     * WorkManager supplies both arguments. baseContext is not set here but only in doWork, so
     * instance methods must not run before that.
     */
    public InOfflineService(Context applicationContext, WorkerParameters worker_params) {
        super(applicationContext, worker_params);
    }

    // Pulls report and master data from the server once the initial master sync is done.
    public void onStartService() {
        Log.d("***WorkManager", "starting incomming");
        Log.d("call incommming","call incommming");
        // Connectivity is checked once, on the calling thread. When offline, nothing is scheduled
        // and no sync time is stamped, and doWork still reports success.
        if (NetworkUtil.isConnected(baseContext)) {
            // The downloads run on a plain new thread, and each one hands its request on to an
            // AsyncTask as well. doWork therefore returns long before any reply is parsed.
            new Thread(new Runnable() {
                public void run() {
                    // Read only for the log line at the end of this block. "0" is used when the
                    // preference is absent.
                    String syncOffSet = PreferenceUtils.getStringDefaultPreference(baseContext,
                            baseContext.getResources().getString(R.string.master_sync_offset), "0");
                    String syncAgain = PreferenceUtils.getStringPreference(baseContext,
                            baseContext.getResources().getString(R.string.master_sync_again_flag));
                    // Downloads happen only after a completed master sync and when the sync-again
                    // flag reads "false" in any letter case. Any other flag value, "true" for
                    // example, skips the whole block.
                    if (PreferenceUtils.getBooleanPreference(baseContext,
                            baseContext.getResources().getString(R.string.master_is_already_done))
                            && syncAgain.equalsIgnoreCase("false")) {
                        // Each call returns as soon as its request is queued, so this is the order
                        // of dispatch, not of completion, and replies are parsed in whatever order
                        // the server answers. Requests started with executeOnExecutor run in
                        // parallel on the thread pool, while the few that use execute share
                        // AsyncTask's serial executor.
                        getlreAttendance(baseContext);
                        getlreViewTargetVsAchievement(baseContext);
                        getReportsAccountStatement(baseContext);
                        getReportsEarningFromLava(baseContext);
                        getReportsTargetVsAchievement(baseContext);
                        getReportSalesStatus(baseContext);
                        getReportsOutstanding(baseContext);
                        // Requests shelf stock only inside the stored window and only while the
                        // local shelf table is empty.
                        getShelfStockData(baseContext);
                        getSchemeInfo(baseContext);
                        getProductAndPrice(baseContext);
                        getProcessAndPolicy(baseContext);
                        getPriceDropInfo(baseContext);
                        getMessageFromLava(baseContext);
                        getTraining(baseContext);
                        getQuizList(baseContext);
                        // Unlike the calls around it, this posts a JSON body to its own absolute
                        // URL resource instead of to url_base.
                        getCallLog(baseContext);
                        getSchemeMaster(baseContext);
                        // Sends the last payment-list sync time so the server can return only the
                        // newer payments.
                        fetchPaymentListDetails(baseContext);
                        // Sends the market support sync time empty, together with the retailer
                        // code kept in preferences.
                        getStockLiquidationFromServer(baseContext);

                        // Stamped right after dispatch, so it records when the requests were
                        // started, even if some of them later fail or return errors.
                        PreferenceUtils.setStringPreference(baseContext,
                                baseContext.getResources().getString(R.string.sync_all_date_time),
                                DateTimeParser.currentUiDate(baseContext));

                        // A second preference receives a freshly computed value of the same kind.
                        // This is the incoming-sync time shown for this worker.
                        PreferenceUtils.setStringPreference(baseContext,
                                baseContext.getResources().getString(R.string.offline_incoming_sync),
                                DateTimeParser.currentUiDate(baseContext));
                        Log.d("InOffline Service Called","InOffline Service:"+DateTimeParser.currentUiDate(baseContext));

                        // Callback is built but not handed to any request
                        NetworkCallback networkCallback1 = new NetworkCallback() {
                            @Override
                            public void onSuccess(String result) {
                                Log.d("MASTER", "Master Sync Done In Offline ");
                                // Prints the sync-time preferences with the otp replaced by a
                                // fixed mask.
                                Log.d("MASTER", "Offline userId := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id))
                                        + " otp:= ****"
                                        + " role := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role))
                                        + "configSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_config_sync_time))
                                        + " profileSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_my_profile_sync_time))
                                        + " materialSyncTime:= " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_material_sync_time))
                                        + " beatPlanSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_beatplan_sync_time))
                                        + "retailerSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_retailer_sync_time))
                                        + " serviceCenterSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_service_center_sync_time))
                                        + " slabSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_slab_details_sync_time))
                                        + " syncOffset := " + PreferenceUtils.getStringDefaultPreference(baseContext, baseContext.getResources().getString(R.string.master_sync_offset), "0")
                                        + " syncAgain := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_sync_again_flag)));
                            }

                            @Override
                            public void onError(int code) {
                                Log.d("Master Sync on error", "Error code:" + code);
                            }
                        };
                        Log.d("MASTER", "Offline offset = " + syncOffSet + " = Again " + syncAgain);
                    }
                }
            }).start();
        }
    }

    /**
     * Uploads DBR locations captured offline. Each MyDbr row flagged offline = "true" is posted
     * with the user credentials, the DBR code and the coordinates, and an accepted reply clears
     * the flag on the row whose local id the server returns.
     */
    private void sendCapturedDbrLocation(final Context context) {
        String data[] = new String[1];
        data[0] = "true";

        final MyDbrDataLoader dataLoader = new MyDbrDataLoader(context);
        ArrayList<MyDbrDTO> myDbrList = dataLoader.read("offline = ?", data, null, null, null);


        // A null result and an empty list both skip the loop and leave dbLoc untouched.
        if (myDbrList != null) {
            if (myDbrList.size() > 0) {
                for (int i = 0; i < myDbrList.size(); i++) {
                    dbLoc = i;
                    MyDbrDTO myDbrDTO = myDbrList.get(i);


                    HashMap<String, String> tempHashMap = new HashMap<String, String>();
                    // The same three credentials from preferences open every request in this file
                    // that builds a parameter map from them; only the keys after them differ per
                    // endpoint.
                    tempHashMap.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_id))));
                    tempHashMap.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_role))));
                    tempHashMap.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_otp))));
                    tempHashMap.put(context.getResources().getString(R.string.dbr_code), myDbrDTO.getDbrCode());
                    tempHashMap.put(context.getResources().getString(R.string.punch_in_latitude), myDbrDTO.getLatitude());
                    tempHashMap.put(context.getResources().getString(R.string.punch_in_longitude), myDbrDTO.getLongitude());
                    // The row id goes out as local_id, and the callback reads local_id back from
                    // the reply, so each reply updates its own row whatever the order in which
                    // replies arrive.
                    tempHashMap.put(context.getResources().getString(R.string.local_id), myDbrDTO.getId());

                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // This sender reads the literal key "Error", while several others
                                // take the key from the response_status resource.
                                String status = jsonObject.getString("Error");
                                String local_id = jsonObject.getString(context.getResources().getString(R.string.local_id));
                                // Only the false-status string counts as acceptance. Any other
                                // status, a missing key or unparsable JSON leaves the row flagged,
                                // so the next run sends it again.
                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    dataLoader.updateOfflineData(local_id);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Transport failures are ignored here; the row keeps offline = "true".
                        @Override
                        public void onError(int code) {
                        }
                    };

                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, "progressing", tempHashMap, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                    // Every endpoint URL in this file is built by joining the trimmed url_base
                    // resource and a trimmed path resource, except for a few that use absolute
                    // addresses.
                    String url = context.getResources().getString(R.string.url_base).trim()
                            + context.getResources().getString(R.string.url_dbr_location_capture).trim();
                    // Thread-pool execution lets the requests for all rows run at the same time
                    // rather than one by one.
                    httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
                dbLoc = 0;
            }
        }

    }


    /**
     * Posts retailers created offline to the add-retailer endpoint and returns how many rows were
     * dispatched, not how many the server accepted. The selection takes rows whose reference_no
     * equals retailer_code, while sendRetailerDetails takes offline rows whose reference_no is
     * null or differs, so no row can match both selections.
     */
    public static int sendNewlyAddedRetailers(Context context) {
        final RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        ArrayList<RetailerDTO> retailerDTOS = retailerDataLoader.read("offline = ? AND reference_no IS NOT NULL AND reference_no = retailer_code", new String[]{"true"}, null, null, null);
        RetailerDTO retailerDTO = null;
        if (retailerDTOS != null) {
            if (retailerDTOS.size() > 0) {
                for (int i = 0; i < retailerDTOS.size(); i++) {
                    newRtrSync = i;
                    retailerDTO = retailerDTOS.get(i);

                    HashMap<String, String> tempHashMap = new HashMap<String, String>();
                    tempHashMap.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_id))));
                    tempHashMap.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_role))));
                    tempHashMap.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_otp))));
                    // The payload covers the identity, contact, address, location, bank,
                    // identity-document, sales and outlet fields of the row. A getter that returns
                    // null puts null into the map under its key.
                    tempHashMap.put(context.getResources().getString(R.string.rtr_retailerCode), retailerDTO.getRetailerCode());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_referenceNo), retailerDTO.getReferenceNo());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_retailerName), retailerDTO.getRetailerName());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_outletName), retailerDTO.getOutletName());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_retailerMobile1), retailerDTO.getRetailerMobile1());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_retailerMobile2), retailerDTO.getRetailerMobile2());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_emailId), retailerDTO.getEmailId());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_dOB), retailerDTO.getDob());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_maritalStatus), retailerDTO.getMaritalStatus());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_anniversaryDate), retailerDTO.getAnniversaryDate());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_address), retailerDTO.getAddress());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_tehsil), retailerDTO.getTehsil());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_district), retailerDTO.getDistrict());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_town), retailerDTO.getTown());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_state), retailerDTO.getState());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_latitude), retailerDTO.getLatitude());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_longitude), retailerDTO.getLongitude());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_pincode), retailerDTO.getPincode());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_locationCategory), retailerDTO.getLocationCategory());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_localLanguage), retailerDTO.getLocalLanguage());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_accountHolderName), retailerDTO.getAccountHolderName());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_bankName), retailerDTO.getBankName());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_accountNumber), retailerDTO.getAccountNumber());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_branchLocation), retailerDTO.getBranchLocation());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_branchName), retailerDTO.getBranchName());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_ifscCode), retailerDTO.getIfscCode());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_aadharNum), retailerDTO.getAadharNum());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_panNum), retailerDTO.getPanNum());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_monthlySale), retailerDTO.getMonthlySale());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_monthlySaleVol), retailerDTO.getMonthlySaleVol());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_asp), retailerDTO.getAsp());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_mobileBrands), retailerDTO.getMobileBrands());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_mobileBrandType), retailerDTO.getMobileBrandsType());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_mobileHandset), retailerDTO.getMobileHandsetsSold());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_productsSold), retailerDTO.getProductsSold());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_promoters), retailerDTO.getPromoters());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_noOfPromoters), retailerDTO.getNoOfPromoters());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_typeOfOutlet), retailerDTO.getTypeOfOutlet());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_weeklyOffday), retailerDTO.getWeeklyOffday());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_shopSizeFront), retailerDTO.getShopSizeFront());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_shopSizeDepth), retailerDTO.getShopSizeDepth());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_status), retailerDTO.getStatus());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_deliveryMode), retailerDTO.getDeliveryMode());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_tinNo), retailerDTO.getTinNo());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_dseName), retailerDTO.getDseName());
                    tempHashMap.put(context.getResources().getString(R.string.rtr_dseMobileNum), retailerDTO.getDseMobileNum());
                    // local_id lets the callback find the row again from the reply.
                    tempHashMap.put(context.getResources().getString(R.string.local_id), retailerDTO.getId());


                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            String response_msg = "";
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The status comes from the key named by the response_status
                                // resource and is compared with the literal "false".
                                String status = jsonObject.getString(context.getResources().getString(R.string.response_status));
                                if (status.equalsIgnoreCase("false")) {
                                    // A reply without the message key throws here and leaves the
                                    // row flagged, even when the status was false.
                                    response_msg = jsonObject.getString(context.getResources().getString(R.string.response_msg));
                                    try {
                                        // The same reply is parsed a second time, here only to
                                        // read local_id.
                                        JSONObject jsonObj = new JSONObject(result);

                                        Log.d("OFFLINE NEW RETAILER : ", result);

                                        String local_id = jsonObj.getString(context.getResources().getString(R.string.local_id));

                                        retailerDTOS.get(newRtrSync).setOffline("false");
                                        // The persistent change is this loader call, keyed on the
                                        // echoed local id.
                                        retailerDataLoader.updateOfflineRetailerData(local_id);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }


                                } else {


                                    // Any status other than false only logs the server message;
                                    // the row stays offline for a later attempt.
                                    response_msg = jsonObject.getString(context.getResources().getString(R.string.response_msg));
                                    Log.d("OFFLINE NEW RETAILER : ", response_msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(int code) {
                        }
                    };
                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), tempHashMap, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);

                    String url = context.getResources().getString(R.string.url_base).trim()
                            + context.getResources().getString(R.string.url_add_new_retailer).trim();
                    // execute uses AsyncTask's serial executor, so these retailer posts go out one
                    // after another, not in parallel.
                    httpRequestTaskWithProgressBarAndHeaders.execute(url);
                }
                newRtrSync = 0;
            }
        }

        return retailerDTOS.size();

    }

    /**
     * Sync the return requests stored offline and return the number of them
     *
     * @param baseContext context
     * @return syncCount
     */
    public static int sendNewReturnRequest(final Context baseContext) {
        int syncCount = 0;

        String[] selectionArgs = {"true"};

        ReturnsDataLoader returnsDataLoader = new ReturnsDataLoader(baseContext);
        final ArrayList<ReturnsDTO> returnsDTOS = returnsDataLoader.read("offline = ?", selectionArgs, null, null, null);

        // A null or empty result skips the loop and no request is sent.
        if (null != returnsDTOS && returnsDTOS.size() > 0) {

            for (int index = 0; index < returnsDTOS.size(); index++) {
                returnSync = index;
                ReturnsDTO returnsDTO = returnsDTOS.get(index);
                // getReturnsData flattens the return header and its model and IMEI lists into
                // string values, and the whole map is then serialized once more with Jackson. The
                // lists therefore travel as strings inside the outer JSON, and Jackson escapes any
                // quote in them, so a value ab"c is written as "ab\"c".
                HashMap<String, String> returnsData = getReturnsData(returnsDTO, baseContext);
                HashMap<String, String> mMapHeaders = new HashMap<>();
                String jsonStringReturnsData = null;
                ObjectMapper mapper = new ObjectMapper();
                // If serialization fails, the value stays null and null is sent under the
                // returnsData key.
                try {
                    jsonStringReturnsData = mapper.writeValueAsString(returnsData);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                mMapHeaders.put(baseContext.getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                mMapHeaders.put(baseContext.getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                mMapHeaders.put(baseContext.getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                // The row id goes out under returns_local_id, the same key the callback reads back
                // from the reply.
                mMapHeaders.put(baseContext.getString(R.string.returns_local_id), returnsDTO.getId());
                // The serialized return goes out as one string value next to the credentials.
                mMapHeaders.put(baseContext.getResources().getString(R.string.returnsData), jsonStringReturnsData);

                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(final String response) {

                        // A null reply is ignored and the row stays offline.
                        if (null != response) {

                            Log.i("JSON ADD Return : ", ">>>" + response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String error = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));

                                String responseMsg = jsonObject.getString(baseContext.getResources().getString(R.string.response_msg));



                                // On the false status the echoed returns id is flagged synced
                                // through a new loader. Both the status and the message keys must
                                // be present, or the JSONException is logged and nothing changes.
                                if (error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                    String returnsId = jsonObject.getString(baseContext.getResources().getString(R.string.returns_local_id));

                                    new ReturnsDataLoader(baseContext).updateOffline(returnsId);
                                } else if (error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_true))) {
                                    Utilities.showShortToast(baseContext, responseMsg);
                                }


                            } catch (JSONException e) {
                                Log.e("TAG", e.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(final int error) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync mAuth = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, networkCallback, baseContext.getString(R.string.progress_bar_msg), mMapHeaders, false,
                        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String mStrMethod = baseContext.getResources().getString(R.string.url_base).trim();

                mStrMethod += baseContext.getResources().getString(R.string.url_add_return).trim();

                // The add-return path is appended to url_base, and the request runs on the thread
                // pool.
                mAuth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStrMethod);
            }
            returnSync = 0;
        }

        // Counts rows dispatched, not rows the server accepted.
        syncCount = returnsDTOS.size();

        return syncCount;
    }

    /**
     * Collect the return data for send it to server
     *
     * @param returnsDTO return to collect
     * @param baseContext context
     * @return returnsData
     */
    private static HashMap<String, String> getReturnsData(ReturnsDTO returnsDTO, final Context baseContext) {

        // Starting from empty lists means a blank return number yields empty strings for both
        // array keys instead of a query.
        ArrayList<ReturnsModelDTO> returnsModelDTOArrayList = new ArrayList<>();
        ArrayList<ReturnsIMEIDTO> returnsIMEIDTOArrayList = new ArrayList<>();

        HashMap<String, String> returnsData = new HashMap<>();

        // A null DTO returns an empty map, which the caller serializes to {}.
        if (null != returnsDTO) {

            // Header fields are copied one by one from the row; their key names come from string
            // resources.
            returnsData.put(baseContext.getResources().getString(R.string.returns_userId), returnsDTO.getUserId());
            returnsData.put(baseContext.getResources().getString(R.string.returns_role), returnsDTO.getRole());
            returnsData.put(baseContext.getResources().getString(R.string.returns_retailerCode), returnsDTO.getRetailerCode());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsNo), returnsDTO.getReturnsNo());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsDate), returnsDTO.getReturnsDate());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsRetailer), returnsDTO.getReturnsRetailer());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsQuantity), returnsDTO.getReturnsQuantity());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsTotalValue), returnsDTO.getReturnsTotalValue());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsStatus), returnsDTO.getReturnsStatus());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsRemarks), returnsDTO.getReturnsRemarks());
            returnsData.put(baseContext.getResources().getString(R.string.returns_local_id), returnsDTO.getId());

            // If anything in this block throws, filling stops: the header keys are already in the
            // map, but one or both array keys may be missing from what is sent.
            try {
                // StringUtils.isNotBlank is already false for null, empty and whitespace-only
                // text, so models are looked up only for a real return number.
                if (null != returnsDTO.getReturnsNo() && StringUtils.isNotBlank(returnsDTO.getReturnsNo())) {

                    ReturnsModelDataLoader returnsModelDataLoader = new ReturnsModelDataLoader(baseContext);
                    returnsModelDTOArrayList = returnsModelDataLoader.read("return_no = ? ", new String[]{returnsDTO.getReturnsNo()}, null, null, null);
                }
                if (null != returnsModelDTOArrayList && returnsModelDTOArrayList.size() > 0) {
                    // The fragment's writeData turns the model list into the string stored under
                    // the array key; an empty or null list stores "".
                    returnsData.put(baseContext.getResources().getString(R.string.returns_arrayReturnModels), NewReturnRequestFragment.writeData(returnsModelDTOArrayList));
                } else {
                    returnsData.put(baseContext.getResources().getString(R.string.returns_arrayReturnModels), "");
                }

                // IMEIs are filtered to rows whose is_checked column is "true", so unchecked IMEIs
                // of the same return are left out.
                ReturnsImeiDataLoader returnsImeiDataLoader = new ReturnsImeiDataLoader(baseContext);
                returnsIMEIDTOArrayList = returnsImeiDataLoader.read("return_no =? AND is_checked =?", new String[]{returnsDTO.getReturnsNo(), "true"}, null, null, null);

                if (returnsIMEIDTOArrayList != null && returnsIMEIDTOArrayList.size() > 0) {
                    returnsData.put(baseContext.getResources().getString(R.string.returns_arrayReturnsModelImeis), NewReturnRequestFragment.writeIMEIData(returnsIMEIDTOArrayList));
                } else {
                    returnsData.put(baseContext.getResources().getString(R.string.returns_arrayReturnsModelImeis), "");
                }

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return returnsData;
    }

    /**
     * Send the slab details stored offline to the server and return the number of them
     *
     * @param baseContext context
     * @return syncCount
     */
    public static int sendSlabDetails(final Context baseContext) {

        String[] selectionArgs = {"true"};
        int syncCount = 0;
        SlabsDataLoader slabsDataLoader = new SlabsDataLoader(baseContext);
        // Selects slab rows flagged offline. Each is posted with its retailer code, slab name,
        // value, volume, reference number, date and any server id it already carries.
        final ArrayList<SlabsDTO> slabsDTOS = slabsDataLoader.read("offline = ?", selectionArgs, null, null, null);

        if (null != slabsDTOS && slabsDTOS.size() > 0) {
            for (int index = 0; index < slabsDTOS.size(); index++) {
                slabSync = index;
                SlabsDTO slabsDTO = slabsDTOS.get(index);
                HashMap<String, String> mMapParams = new HashMap<>();

                mMapParams.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                mMapParams.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                mMapParams.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                mMapParams.put(baseContext.getResources().getString(R.string.retailer_code), slabsDTO.getRetailerCode());
                mMapParams.put(baseContext.getResources().getString(R.string.rtr_slabName), slabsDTO.getSlabName());
                mMapParams.put(baseContext.getResources().getString(R.string.rtr_slabValue), slabsDTO.getSlabValue());
                mMapParams.put(baseContext.getResources().getString(R.string.rtr_slabVolume), slabsDTO.getSlabVolume());
                mMapParams.put(baseContext.getResources().getString(R.string.rtr_referenceNo), slabsDTO.getReferenceNo());
                mMapParams.put(baseContext.getResources().getString(R.string.rtr_slab_date), slabsDTO.getDate());
                mMapParams.put(baseContext.getResources().getString(R.string.rtr_slab_serverId), slabsDTO.getServerId());
                // The row id goes out as local_id for the callback to find it again.
                mMapParams.put(baseContext.getResources().getString(R.string.local_id), slabsDTO.getId());

                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(final String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));

                            String offLineDataId = jsonObject.getString(baseContext.getResources().getString(R.string.local_id));

                            // local_id and the server's slab id are both read before the status
                            // check, so a reply lacking either throws and leaves the row offline
                            // even when it was accepted.
                            String serverSlabId = jsonObject.getString(baseContext.getResources().getString(R.string.slab_server_id));

                            if (error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                // An accepted row is flagged synced and receives the server slab
                                // id in the same loader call.
                                slabsDataLoader.updateOfflineData(offLineDataId, serverSlabId);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(final int error) {
                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync mAuth = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, networkCallback, "progressing", mMapParams, false,
                        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String mStrMethod = baseContext.getResources().getString(R.string.url_base).trim();

                mStrMethod += baseContext.getResources().getString(R.string.url_get_retailer_vol_val_slab).trim();

                mAuth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStrMethod);
            }

            slabSync = 0;
        }

        // Counts rows dispatched, not rows accepted.
        syncCount = slabsDTOS.size();

        return syncCount;
    }

    /**
     * Send the visit log details stored offline and mark the synced one as no longer offline
     */
    private void sendVisitLogDetails() {

        // Instance version of the visit-log upload. It reads baseContext and sends neither
        // local_id nor time, unlike sendVisitLogDetailsSync.
        String[] selectionArgs = {"true"};

        VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(baseContext);

        final ArrayList<VisitLogDTO> visitLogs = visitLogDataLoader.read("offline = ?", selectionArgs, null, null, null);

        if (null != visitLogs && visitLogs.size() > 0) {
            for (int index = 0; index < visitLogs.size(); index++) {
                visitLog = index;
                VisitLogDTO visitLogDTO = visitLogs.get(index);

                HashMap<String, String> mMapParams = new HashMap<>();

                mMapParams.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                mMapParams.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                mMapParams.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_code), visitLogDTO.getRetailerCode());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_name), visitLogDTO.getRetailerName());
                mMapParams.put(baseContext.getResources().getString(R.string.visit_log_date), visitLogDTO.getPunchInTime());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_punchinLocation), visitLogDTO.getPunchinLocation());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_latitude), visitLogDTO.getLatitude());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_longitude), visitLogDTO.getLongitude());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_reason), visitLogDTO.getReason());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_remark), visitLogDTO.getRemark());
                // This key is the literal "status", while the static version takes it from the
                // param_status resource.
                mMapParams.put("status", visitLogDTO.getStatus());

                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            // Reads the literal "Error" key and compares it with the false-status
                            // string.
                            String errMsg = object.getString("Error");

                            if (errMsg.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {

                                visitLogs.get(visitLog).setOffline("false");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(int error) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync mAuth = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, networkCallback, "progressing", mMapParams, false,
                        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);

                String mStrMethod = baseContext.getResources().getString(R.string.url_base).trim();

                mStrMethod += baseContext.getResources().getString(R.string.url_visit_log).trim();

                mAuth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStrMethod);
            }
        }
    }

    /**
     * Send the visit log details stored offline, update the synced ones and return the number of them
     *
     * @param baseContext context
     * @return syncCount
     */
    public static int sendVisitLogDetailsSync(final Context baseContext) {

        // Static visit-log upload that also sends local_id and the visit time. An accepted reply
        // flags the row through the loader using the echoed id; the method returns the number of
        // rows dispatched.
        int syncCount = 0;

        String[] selectionArgs = {"true"};

        final VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(baseContext);
        final ArrayList<VisitLogDTO> visitLogs = visitLogDataLoader.read("offline = ?", selectionArgs, null, null, null);

        if (null != visitLogs && visitLogs.size() > 0) {

            for (int index = 0; index < visitLogs.size(); index++) {
                visitLogSync = index;
                VisitLogDTO visitLogDTO = visitLogs.get(index);
                HashMap<String, String> mMapParams = new HashMap<>();
                mMapParams.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                mMapParams.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                mMapParams.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_code), visitLogDTO.getRetailerCode());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_name), visitLogDTO.getRetailerName());
                mMapParams.put(baseContext.getResources().getString(R.string.visit_log_date), visitLogDTO.getPunchInTime());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_punchinLocation), visitLogDTO.getPunchinLocation());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_latitude), visitLogDTO.getLatitude());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_longitude), visitLogDTO.getLongitude());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_reason), visitLogDTO.getReason());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_remark), visitLogDTO.getRemark());
                mMapParams.put(baseContext.getResources().getString(R.string.param_status), visitLogDTO.getStatus());
                // local_id is echoed back by the server and used to find the row; time goes out
                // next to the punch-in time.
                mMapParams.put(baseContext.getResources().getString(R.string.local_id), visitLogDTO.getId());
                mMapParams.put(baseContext.getResources().getString(R.string.time), visitLogDTO.getTime());

                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("Error");

                            // A reply without local_id throws here and leaves the row offline.
                            String offLineDataId = jsonObject.getString(baseContext.getResources().getString(R.string.local_id));

                            if (error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                visitLogDataLoader.updateOfflineData(offLineDataId);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(final int error) {
                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync mAuth = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, networkCallback, "progressing", mMapParams, false,
                        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String mStrMethod = baseContext.getResources().getString(R.string.url_base).trim();
                mStrMethod += baseContext.getResources().getString(R.string.url_visit_log).trim();

                mAuth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStrMethod);
            }
            visitLogSync = 0;
        }

        syncCount = visitLogs.size();

        return syncCount;
    }

    /**
     * Send the punch-in data stored offline and update the synced entries
     */
    private void sendPunchInOffline() {
        // Posts punch-ins recorded offline. Unlike the id-based senders, an accepted reply updates
        // the DTO captured for that iteration, so the update does not depend on the reply echoing
        // an id.
        String[] selectionArgs = {"true"};

        PunchInDataLoader punchInDataLoader = new PunchInDataLoader(baseContext);

        final ArrayList<PunchInDTO> punchIns = punchInDataLoader.read("offline = ?", selectionArgs, null, null, null);

        if (null != punchIns && punchIns.size() > 0) {
            for (int index = 0; index < punchIns.size(); index++) {
                punchIn = index;
                PunchInDTO punchInDTO = punchIns.get(index);

                HashMap<String, String> mMapParams = new HashMap<>();

                mMapParams.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                mMapParams.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                mMapParams.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_code), punchInDTO.getRetailerCode());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_name), punchInDTO.getRetailerName());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_punchinTime), punchInDTO.getPunchInTime());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_punchinLocation), punchInDTO.getPunchinLocation());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_latitude), punchInDTO.getLatitude());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_longitude), punchInDTO.getLongitude());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_reason), punchInDTO.getReason());
                mMapParams.put(baseContext.getResources().getString(R.string.punch_in_remark), punchInDTO.getRemark());
                // The row's own date goes out under the literal key "date".
                mMapParams.put("date", punchInDTO.getDate());

                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            // "Error" is read as a literal key here as well.
                            String errMsg = object.getString("Error");

                            if (errMsg.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {

                                // Update the entry this request was sent for
                                punchInDTO.setOffline("false");
                                punchInDataLoader.updateOfflineData(punchInDTO);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int error) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync mAuth = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, networkCallback, "progressing", mMapParams, false,
                        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);

                String mStrMethod = baseContext.getResources().getString(R.string.url_base).trim();

                mStrMethod += baseContext.getResources().getString(R.string.url_punch_in).trim();

                mAuth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStrMethod);
            }
        }
    }

    private void sendPunchoutOffline() {
        // Posts beat plan punch-outs flagged offline. An accepted reply sets offline to "false" on
        // the captured DTO and saves it through the loader.
        final BeatPlanPunchoutDataLoader dataLoader = new BeatPlanPunchoutDataLoader(baseContext);
        // The raw ArrayList returned here is cast element by element below; an element of another
        // type would throw ClassCastException.
        final ArrayList updateOffline = dataLoader.read("offline = ?", new String[]{"true"}, null, null, null);
        if (updateOffline != null && updateOffline.size() > 0) {
            for (int i = 0; i < updateOffline.size(); i++) {
                punchOut = i;
                final BeatPlanPunchoutDTO beatPlanPunchoutDTO = (BeatPlanPunchoutDTO) updateOffline.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                params.put(baseContext.getResources().getString(R.string.beatplan_punchout_reason), beatPlanPunchoutDTO.getReason());
                params.put(baseContext.getResources().getString(R.string.beatplan_punchout_remark), beatPlanPunchoutDTO.getRemark());
                params.put(baseContext.getResources().getString(R.string.beatplan_punchout_punchTime), beatPlanPunchoutDTO.getPunchTime());
                params.put(baseContext.getResources().getString(R.string.beatplan_punchout_punchLocation), beatPlanPunchoutDTO.getPunchLocation());
                params.put(baseContext.getResources().getString(R.string.beatplan_punchout_retailerCode), beatPlanPunchoutDTO.getRetailerCode());
                params.put(baseContext.getResources().getString(R.string.beatplan_punchout_retailerName), beatPlanPunchoutDTO.getRetailerName());
                params.put(baseContext.getResources().getString(R.string.beatplan_punchout_latitude), beatPlanPunchoutDTO.getLatitude());
                params.put(baseContext.getResources().getString(R.string.beatplan_punchout_longitude), beatPlanPunchoutDTO.getLongitude());
                // The punch-out date goes out under the literal key "date", like the punch-in
                // sender.
                params.put("date", beatPlanPunchoutDTO.getDate());
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The literal "Error" key carries the status.
                            String status = object.getString("Error");
                            if (status.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                // mark the record sent by this request, not whichever one the loop index points at now
                                beatPlanPunchoutDTO.setOffline("false");
                                dataLoader.updateOfflineData(beatPlanPunchoutDTO);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int status) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync networkTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, callback,
                        "progressing", params, false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String url = baseContext.getResources().getString(R.string.url_base).trim()
                        + baseContext.getResources().getString(R.string.url_beatplan_punchout).trim();
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }

    /**
     * Posts edits to retailers already known to the server: the offline rows whose reference_no is
     * null or differs from retailer_code. Beyond the new-retailer fields, the payload adds account
     * type, MICR code, the sales hierarchy names and numbers, status flags, credit terms and RTGS
     * code.
     */
    public static void sendRetailerDetails(final Context context) {
        final RetailerDataLoader dataLoader = new RetailerDataLoader(context);
        final ArrayList<RetailerDTO> retailerDTOS = dataLoader.read("offline = ? AND (reference_no IS NULL OR reference_no!= retailer_code)", new String[]{"true"}, null, null, null);
        if (retailerDTOS != null && retailerDTOS.size() > 0) {
            for (int i = 0; i < retailerDTOS.size(); i++) {
                rtrUpdate = i;
                RetailerDTO retailerDTO=retailerDTOS.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code),retailerDTO.getRetailerCode());
                params.put(context.getResources().getString(R.string.rtr_retailerName),retailerDTO.getRetailerName());
                params.put(context.getResources().getString(R.string.rtr_outletName),retailerDTO.getOutletName());
                params.put(context.getResources().getString(R.string.rtr_retailerMobile1),retailerDTO.getRetailerMobile1());
                params.put(context.getResources().getString(R.string.rtr_retailerMobile2),retailerDTO.getRetailerMobile2());
                params.put(context.getResources().getString(R.string.rtr_emailId),retailerDTO.getEmailId());
                params.put(context.getResources().getString(R.string.rtr_dOB),retailerDTO.getDob());
                params.put(context.getResources().getString(R.string.rtr_maritalStatus),retailerDTO.getMaritalStatus());
                params.put(context.getResources().getString(R.string.rtr_anniversaryDate),retailerDTO.getAnniversaryDate());
                params.put(context.getResources().getString(R.string.rtr_address),retailerDTO.getAddress());
                params.put(context.getResources().getString(R.string.rtr_tehsil),retailerDTO.getTehsil());
                params.put(context.getResources().getString(R.string.rtr_district),retailerDTO.getDistrict());
                params.put(context.getResources().getString(R.string.rtr_town),retailerDTO.getTown());
                params.put(context.getResources().getString(R.string.rtr_state),retailerDTO.getState());
                params.put(context.getResources().getString(R.string.rtr_pincode),retailerDTO.getPincode());
                params.put(context.getResources().getString(R.string.rtr_locationCategory),retailerDTO.getLocationCategory());
                params.put(context.getResources().getString(R.string.rtr_localLanguage),retailerDTO.getLocalLanguage());
                params.put(context.getResources().getString(R.string.rtr_accountHolderName),retailerDTO.getAccountHolderName());
                params.put(context.getResources().getString(R.string.rtr_bankName),retailerDTO.getBankName());
                params.put(context.getResources().getString(R.string.rtr_accountNumber),retailerDTO.getAccountNumber());
                params.put(context.getResources().getString(R.string.rtr_accountType),retailerDTO.getAccountType());
                params.put(context.getResources().getString(R.string.rtr_branchLocation),retailerDTO.getBranchLocation());
                params.put(context.getResources().getString(R.string.rtr_branchName),retailerDTO.getBranchName());
                params.put(context.getResources().getString(R.string.rtr_aadharNum),retailerDTO.getAadharNum());
                params.put(context.getResources().getString(R.string.rtr_panNum),retailerDTO.getPanNum());
                params.put(context.getResources().getString(R.string.rtr_ifscCode),retailerDTO.getIfscCode());
                params.put(context.getResources().getString(R.string.rtr_micrCode),retailerDTO.getMicrCode());
                params.put(context.getResources().getString(R.string.rtr_monthlySale),retailerDTO.getMonthlySale());
                params.put(context.getResources().getString(R.string.rtr_monthlySaleVol),retailerDTO.getMonthlySaleVol());
                params.put(context.getResources().getString(R.string.rtr_asp),retailerDTO.getAsp());
                params.put(context.getResources().getString(R.string.rtr_mobileBrands),retailerDTO.getMobileBrands());
                params.put(context.getResources().getString(R.string.rtr_mobileBrandType),retailerDTO.getMobileBrandsType());
                params.put(context.getResources().getString(R.string.rtr_mobileHandset),retailerDTO.getMobileHandsetsSold());
                params.put(context.getResources().getString(R.string.rtr_productsSold),retailerDTO.getProductsSold());
                params.put(context.getResources().getString(R.string.rtr_noOfPromoters),retailerDTO.getNoOfPromoters());
                params.put(context.getResources().getString(R.string.rtr_promoters),retailerDTO.getPromoters());
                params.put(context.getResources().getString(R.string.rtr_typeOfOutlet),retailerDTO.getTypeOfOutlet());
                params.put(context.getResources().getString(R.string.rtr_weeklyOffday),retailerDTO.getWeeklyOffday());
                params.put(context.getResources().getString(R.string.rtr_shopSizeFront),retailerDTO.getShopSizeFront());
                params.put(context.getResources().getString(R.string.rtr_shopSizeDepth),retailerDTO.getShopSizeDepth());
                params.put(context.getResources().getString(R.string.rtr_deliveryMode),retailerDTO.getDeliveryMode());
                params.put(context.getResources().getString(R.string.rtr_tinNo),retailerDTO.getTinNo());
                params.put(context.getResources().getString(R.string.rtr_dseName),retailerDTO.getDseName());
                params.put(context.getResources().getString(R.string.rtr_dseMobileNum),retailerDTO.getDseMobileNum());
                params.put(context.getResources().getString(R.string.rtr_distributorName),retailerDTO.getDistributorName());
                params.put(context.getResources().getString(R.string.rtr_distributorMobileNum),retailerDTO.getDistributorMobileNum());
                params.put(context.getResources().getString(R.string.rtr_roName),retailerDTO.getRoName());
                params.put(context.getResources().getString(R.string.rtr_roMobileNum),retailerDTO.getRoMobileNum());
                params.put(context.getResources().getString(R.string.rtr_dmName),retailerDTO.getDmName());
                params.put(context.getResources().getString(R.string.rtr_dmMobileNum),retailerDTO.getDmMobileNum());
                params.put(context.getResources().getString(R.string.rtr_zmName),retailerDTO.getZmName());
                params.put(context.getResources().getString(R.string.rtr_zmMobileNum),retailerDTO.getZmMobileNum());
                params.put(context.getResources().getString(R.string.rtr_lreName),retailerDTO.getLreName());
                params.put(context.getResources().getString(R.string.rtr_lreMobileNum),retailerDTO.getLreMobileNum());
                params.put(context.getResources().getString(R.string.rtr_lre2Name),retailerDTO.getLre2Name());
                params.put(context.getResources().getString(R.string.rtr_lre2MobileNum),retailerDTO.getLre2MobileNum());
                params.put(context.getResources().getString(R.string.rtr_serviceCenterCode),retailerDTO.getServiceCenterCode());
                params.put(context.getResources().getString(R.string.rtr_dseLastDate),retailerDTO.getDseLastDate());
                params.put(context.getResources().getString(R.string.rtr_dseLastTime),retailerDTO.getDseLastTime());
                params.put(context.getResources().getString(R.string.rtr_mopAggreement),retailerDTO.getMopAdherenceStatus());
                params.put(context.getResources().getString(R.string.rtr_mopAdherenceDate),retailerDTO.getMopAdherenceDate());
                params.put(context.getResources().getString(R.string.rtr_rejected),retailerDTO.getRejected());
                params.put(context.getResources().getString(R.string.rtr_deactivated),retailerDTO.getDeactivated());
                params.put(context.getResources().getString(R.string.rtr_reason),retailerDTO.getReason());
                params.put(context.getResources().getString(R.string.rtr_isRegistered),retailerDTO.getIsRegistered());
                params.put(context.getResources().getString(R.string.rtr_isInactive),retailerDTO.getIsInactive());
                params.put(context.getResources().getString(R.string.rtr_outletCoverageStatus),retailerDTO.getOutletCoverageStatus());
                params.put(context.getResources().getString(R.string.rtr_outletClass),retailerDTO.getOutletClass());
                params.put(context.getResources().getString(R.string.rtr_guid),retailerDTO.getGuid());
                params.put(context.getResources().getString(R.string.rtr_salesman),retailerDTO.getSalesman());
                // The key comes from the rtr_latitiude resource, not from rtr_latitude as in the
                // new-retailer post.
                params.put(context.getResources().getString(R.string.rtr_latitiude),retailerDTO.getLatitude());
                params.put(context.getResources().getString(R.string.rtr_longitude),retailerDTO.getLongitude());
                params.put(context.getResources().getString(R.string.rtr_locationName),retailerDTO.getLocationName());
                params.put(context.getResources().getString(R.string.rtr_creditDays),retailerDTO.getCreditDays());
                params.put(context.getResources().getString(R.string.rtr_creditValues),retailerDTO.getCreditValues());
                params.put(context.getResources().getString(R.string.rtr_rtgsCode),retailerDTO.getRtgsCode());
                // local_id lets the callback find the row again.
                params.put(context.getResources().getString(R.string.local_id), retailerDTO.getId());


                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Status is read from the response_status key, and local_id must also
                            // be present or nothing is updated.
                            String status = object.getString(context.getResources().getString(R.string.response_status));
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // The loader update runs inside the log message, so dropping this
                                // log line would also stop the row being flagged synced.
                                Log.d("Offline Service",localId+"Retailer updated Sucessfully"+dataLoader.updateOfflineRetailerData(localId));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int status) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync networkTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback,
                        "progressing", params, false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim()
                        + context.getResources().getString(R.string.url_retailer_update).trim();
                // The retailer-update path is appended to url_base; requests run on the thread
                // pool.
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            rtrUpdate=0;
        }
    }

    /**
     * Posts asset captures flagged offline, including the server id and is_update value stored on
     * each row, and returns the number of rows dispatched.
     */
    public static int sendAssetCaptureDetails(final Context context) {
        final AssetsCaptureDataLoader dataLoader = new AssetsCaptureDataLoader(context);
        // String.valueOf("true") is simply "true".
        ArrayList<AssetsCaptureDTO> list = dataLoader.read("offline = ?", new String[]{String.valueOf("true") }, null, null, null);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AssetsCaptureDTO assetsCaptureDTO = list.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), assetsCaptureDTO.getRetailerCode());
                params.put(context.getResources().getString(R.string.param_asset_category), assetsCaptureDTO.getAssetCategory());
                params.put(context.getResources().getString(R.string.param_sub_category), assetsCaptureDTO.getSubCategory());
                params.put(context.getResources().getString(R.string.param_location), assetsCaptureDTO.getLocation());
                params.put(context.getResources().getString(R.string.param_model_name), assetsCaptureDTO.getModelName());
                params.put(context.getResources().getString(R.string.param_color), assetsCaptureDTO.getColor());
                params.put(context.getResources().getString(R.string.param_IMEI_number), assetsCaptureDTO.getIMEInumber());
                params.put(context.getResources().getString(R.string.param_other_asset), assetsCaptureDTO.getOtherAsset());
                params.put(context.getResources().getString(R.string.param_quantity), assetsCaptureDTO.getQuantity());
                params.put(context.getResources().getString(R.string.param_status), assetsCaptureDTO.getStatus());
                params.put(context.getResources().getString(R.string.param_date), assetsCaptureDTO.getDate());
                params.put(context.getResources().getString(R.string.param_server_id), assetsCaptureDTO.getServerId());
                params.put(context.getResources().getString(R.string.param_date_of_installation), assetsCaptureDTO.getDateOfInstallation());
                // is_update is passed exactly as stored on the row.
                params.put(context.getResources().getString(R.string.is_update), assetsCaptureDTO.getIsUpdate());
                params.put(context.getResources().getString(R.string.local_id),assetsCaptureDTO.getId());

                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("Error");
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            // server_id must be present in every reply, or the JSONException
                            // leaves the row offline.
                            String serverId = object.getString(context.getResources().getString(R.string.server_id));
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // The update that stores the server id and clears the flag runs
                                // inside the log call, so the log line cannot be removed without
                                // keeping that call.
                                Log.d("OFFLINE ASSET","Updated local:"+dataLoader.updateAssectCaptureOfflineData(localId,serverId)+" serverId:"+serverId+" \n\n DATA: "+response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int status) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync networkTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback,
                        "progressing", params, false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim()
                        + context.getResources().getString(R.string.url_asset_capture).trim();
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
        return list.size();
    }


    /**
     * Posts beat plan visit statuses (retailer, date, status) flagged offline and returns the
     * number dispatched. An accepted reply flags the row by its echoed local id.
     */
    public static int sendBeatplanStatus(final Context context) {
        final BeatPlanDataLoader dataLoader = new BeatPlanDataLoader(context);
        final ArrayList<BeatPlanDTO> beatPlanDTOS = dataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (beatPlanDTOS != null && beatPlanDTOS.size() > 0) {
            for (int i = 0; i < beatPlanDTOS.size(); i++) {
                beat = i;
                BeatPlanDTO beatPlanDTO = beatPlanDTOS.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), beatPlanDTO.getRetailerCode());
                params.put(context.getResources().getString(R.string.date), beatPlanDTO.getDate());
                params.put(context.getResources().getString(R.string.param_status),beatPlanDTO.getStatus());
                params.put(context.getResources().getString(R.string.local_id), beatPlanDTO.getId());
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("Error");
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // The row to update is found by the echoed local id, not by the
                                // beat index.
                                dataLoader.updateOfflineData(localId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int status) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync networkTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback,
                        "progressing", params, false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim()
                        + context.getResources().getString(R.string.url_beat_plan_update_status).trim();
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            beat=0;
        }
        return beatPlanDTOS.size();
    }

    /**
     * First stores a new device snapshot, then, when connected, sends every stored snapshot still
     * flagged offline. A snapshot taken without a connection therefore goes out on a later run.
     */
    private void sendDeviceDetails() {
        saveInDBDeviceDetails();
        if (NetworkUtil.isConnected(baseContext)){
            sendToServerDeviceDetails();
        }
    }

    private void saveInDBDeviceDetails(){
        DeviceDetailsDTO deviceDetailsDTO = new DeviceDetailsDTO();
        // Getting Details
        GPSTracker gpsTracker = new GPSTracker(baseContext);

        // User id and role are copied into the snapshot, so they are sent later as they were at
        // capture time.
        String userID = PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));

        // If any Utilities call throws, the remaining setters are skipped and the partly filled
        // DTO is still inserted below.
        try {
            //  Setting to model class
            deviceDetailsDTO.setUserid(userID);
            deviceDetailsDTO.setRole(role);
            deviceDetailsDTO.setCaptureTimestamp(Utilities.getCaptureTimestamp());
            // offline = "true" is what makes sendToServerDeviceDetails pick this snapshot up.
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
            // Concatenation with "" turns the tracker's values into strings.
            deviceDetailsDTO.setLat("" +gpsTracker.getLatitude());
            deviceDetailsDTO.setLong(""+gpsTracker.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceDetailsDataLoader deviceDetailsDataLoader = new DeviceDetailsDataLoader(baseContext);
        deviceDetailsDataLoader.insert(deviceDetailsDTO,"device_details_table");
    }

    /**
     * Sends each offline snapshot with the user id and role stored in it and the current otp,
     * under literal parameter names.
     */
    private void sendToServerDeviceDetails(){
        String selection = "offline = ?";
        String[] selectionArgs = { "true"};

        DeviceDetailsDataLoader deviceDetailsDataLoader = new DeviceDetailsDataLoader(baseContext);
        ArrayList<DeviceDetailsDTO> deviceDetailsDTOS =  deviceDetailsDataLoader.read(selection, selectionArgs, null, null, null);

        if(deviceDetailsDTOS != null && deviceDetailsDTOS.size()> 0 ){
            for(int i = 0; i < deviceDetailsDTOS.size(); i++ ){
                j = i;
                // Final so that the callback deletes exactly the snapshot this request carried.
                final DeviceDetailsDTO deviceDetailsDTO = deviceDetailsDTOS.get(i);

                HashMap<String, String> params = new HashMap<>();
                params.put(baseContext.getResources().getString(R.string.user_id), deviceDetailsDTO.getUserid());
                params.put(baseContext.getResources().getString(R.string.user_role), deviceDetailsDTO.getRole());
                // The otp is read from current preferences, not from the snapshot.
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

                NetworkCallback deviceDetailsCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonResponse = new JSONObject(data);
                            String responseStatus = jsonResponse.getString(baseContext.getResources().getString(R.string.response_status));

                            if (responseStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))){
                                // An accepted snapshot is deleted rather than flagged, and the
                                // delete runs inside the log call.
                                Log.d("Deleted : ",""+new DeviceDetailsDataLoader(baseContext).delete(deviceDetailsDTO));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, deviceDetailsCallback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String deviceDetailUrl = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_device_full_info_log).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceDetailUrl);
            }
            j = 0;
        }
    }

    // Sends the offline checklist logs to the server
    public static int sendCheckListLogToServer(final Context context){

        // Posts checklist entries flagged offline with literal keys, their feature id and name,
        // and their date in a different format; returns the number dispatched.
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
                try {
                    // The stored date is parsed as dd-MM-yyyy and written out as yyyy-MM-dd.
                    // SimpleDateFormat is lenient by default, so an out-of-range day such as 32
                    // rolls into the next month instead of failing. Text that cannot be parsed at
                    // all throws ParseException, and the date key is then left out.
                    SimpleDateFormat fromUser = new SimpleDateFormat("dd-MM-yyyy");
                    SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date officialDate = fromUser.parse(checkListLogMode.getDate());
                    String reformattedStr = myFormat.format(officialDate);
                    params.put("date", reformattedStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Timestamp and status go out as stored.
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
                            String error = jsonObject.getString("Error");
                            // local_id must be in the reply for the row to be found again.
                            String recId = jsonObject.getString(context.getResources().getString(R.string.local_id));
                            // if the data is pushed to the server, mark the local row as synced
                            if(error.equalsIgnoreCase("false")){
                                // The flag update runs inside the log call.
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
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, checkListCallback, "progressing", params, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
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
        // Picks retailers whose rejected, deactivated or approved column is "1" and that are still
        // offline, meaning validation decisions made on the device.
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
                // Only the retailer code, the three decision flags and the reason are sent.
                params.put(baseContext.getResources().getString(R.string.retailer_code), retailerDTO.getRetailerCode());
                params.put(baseContext.getResources().getString(R.string.reject), retailerDTO.getRejected());
                params.put(baseContext.getResources().getString(R.string.deactivate), retailerDTO.getDeactivated());
                params.put(baseContext.getResources().getString(R.string.approved), retailerDTO.getApproved());
                params.put(baseContext.getResources().getString(R.string.reason), retailerDTO.getReason());
                params.put(context.getResources().getString(R.string.local_id), retailerDTO.getId());

                NetworkCallback retailerCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonResponse = new JSONObject(data);
                            String responseStatus = jsonResponse.getString(baseContext.getResources().getString(R.string.response_status));
                            final String rcvdRetailerId = jsonResponse.getString(context.getResources().getString(R.string.local_id));

                            if (responseStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))){
                                // Uses the validation-specific update method, not the one the
                                // retailer senders use.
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
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, retailerCallback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String retailerUrl = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_retailer_validate).trim();
                // The retailer-validate path is appended to url_base; requests run on the thread
                // pool.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, retailerUrl);
            }

            // set the retailer index to zero
            valrtr = 0;
        }
    }


    // Sends the offline stock captures to the server
    public static void sendStockCaptureStatus(Context context) throws JsonProcessingException {

        // Posts stock captures. Each offline header row is sent together with its offline material
        // rows; a header with no such rows is skipped and stays flagged.
        final Context mContext = context;
        final ProgressDialog pd = new ProgressDialog(mContext);
        final StockCaptureMaterialDataLoader stockCaptureMaterialDataLoader = new StockCaptureMaterialDataLoader(context);
        final StockCaptureDataLoader stockCaptureDataLoader = new StockCaptureDataLoader(context);
        ArrayList<StockCaptureDTO> stockCaptureData = stockCaptureDataLoader.read("offline = ?" , new String[]{"true"}, null, null, null);

        if (stockCaptureData != null && stockCaptureData.size() > 0 && !stockCaptureData.isEmpty()) {

            // This loop variable j hides the static field j inside the loop.
            for (int j = 0; j < stockCaptureData.size(); j++) {
                iStock = j;
                HashMap<String, String> params = new HashMap<>();
                // Materials are matched to the header through its id in the stockId column.
                ArrayList<StockCaptureMaterialDTO> stockCaptureMaterialData = stockCaptureMaterialDataLoader.read("stockId = ? AND offline = ?" , new String[]{stockCaptureData.get(j).getId(),"true"}, null, null, null);

                if (stockCaptureMaterialData != null && stockCaptureMaterialData.size() > 0) {
                    // User id and role come from the stored header, the otp from current
                    // preferences.
                    params.put(context.getResources().getString(R.string.user_id), stockCaptureData.get(j).getUserId());
                    params.put(context.getResources().getString(R.string.user_role), stockCaptureData.get(j).getRole());
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.retailer_code), stockCaptureData.get(j).getRetailerCode());
                    params.put(context.getResources().getString(R.string.date), stockCaptureData.get(j).getDate());
                    // to get the row id in the post method for delete update
                    params.put(context.getResources().getString(R.string.local_id), stockCaptureData.get(j).getId());

                    String stockOutPut = "";
                    if (stockCaptureMaterialData != null && !stockCaptureMaterialData.isEmpty()) {
                        // StockCaptureFragment.writeData turns the material rows into one string,
                        // sent as stockOutput.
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
                                // The echoed local_id is the header id sent above, and both
                                // loaders are updated with that one value.
                                String recId = jsonResponse.getString(context.getResources().getString(R.string.local_id));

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


                        @Override
                        public void onError(int errorCode) {
                            pd.dismiss();
                        }
                    };

                    // Shows the stock-sync progress message resource instead of the general one.
                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, stockCallback, context.getResources().getString(R.string.progress_bar_msg_stock_sync), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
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

        // Posts physical stock counts. Headers flagged offline with is_captured = "1" are each
        // sent with their offline IMEI rows under stockOutput, and an accepted reply clears the
        // flag in the IMEI, material and header tables with the one echoed header id.
        final Context mContext = context;
        final ProgressDialog pd = new ProgressDialog(mContext);
        final CapturePhysicalStockDataLoader capturePhysicalStockDataLoader = new CapturePhysicalStockDataLoader(context);
        final CapturePhysicalStockMaterialDataLoader capturePhysicalStockMaterialDataLoader = new CapturePhysicalStockMaterialDataLoader(context);
        final CapturePhysicalStockIMEIDataLoader capturePhysicalStockIMEIDataLoader = new CapturePhysicalStockIMEIDataLoader(context);
        ArrayList<CapturePhysicalStockDTO> capturePhysicalStockDTOS = capturePhysicalStockDataLoader.read("offline = ? AND is_captured = ? " , new String[]{"true","1"}, null, null, null);

        capturePhysicalStockDataLoader.read(null, null, null, null, null);

        if (capturePhysicalStockDTOS != null && capturePhysicalStockDTOS.size() > 0 && !capturePhysicalStockDTOS.isEmpty()) {

            // The local j hides the static field j here as well.
            for (int j = 0; j < capturePhysicalStockDTOS.size(); j++) {
                icaptureStock = j;
                HashMap<String, String> params = new HashMap<>();
                // IMEI rows are matched to the header through its id in the stock_id column.
                ArrayList<CapturePhysicalStockIMEIDTO> capturePhysicalStockIMEIDTOs = capturePhysicalStockIMEIDataLoader.read("stock_id = ? AND offline = ? " , new String[]{capturePhysicalStockDTOS.get(j).getId(),"true"}, null, null, null);

                capturePhysicalStockIMEIDataLoader.read(null, null, null, null, null);
                if (capturePhysicalStockIMEIDTOs != null && capturePhysicalStockIMEIDTOs.size() > 0) {
                    // User id and role come from the header row; the otp is current.
                    params.put(context.getResources().getString(R.string.user_id), capturePhysicalStockDTOS.get(j).getUserId());
                    params.put(context.getResources().getString(R.string.user_role), capturePhysicalStockDTOS.get(j).getRole());
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.retailer_code), capturePhysicalStockDTOS.get(j).getRetailerCode());
                    params.put(context.getResources().getString(R.string.date), capturePhysicalStockDTOS.get(j).getDate());
                    // to get the row id in the post method for delete update
                    params.put(context.getResources().getString(R.string.local_id), capturePhysicalStockDTOS.get(j).getId());

                    String  stockOutPut = "";
                    if (capturePhysicalStockIMEIDTOs != null && !capturePhysicalStockIMEIDTOs.isEmpty()) {
                        // The mismatch list fragment's writeData turns the IMEI rows into the
                        // stockOutput string.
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

                                if (responseStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    // All three tables receive the same echoed id, so the header
                                    // and both child tables are flagged together.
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


                        @Override
                        public void onError(int errorCode) {
                            pd.dismiss();
                        }
                    };

                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, physicalStockCallback, context.getResources().getString(R.string.progress_bar_msg_stock_sync), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                    String stockCOmApp = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_capture_physical_stock).trim();
                    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stockCOmApp);

                }
            }

            // reset the static index
            icaptureStock = 0;
        }
    }

    /**
     * Posts leave applications flagged offline. The target endpoint depends on the user's role and
     * the leave reason.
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
                    final ApplyLeaveDTO applyLeaveDTO = applyLeaveArraylist.get(i);
                    HashMap<String, String> params = new HashMap<>();
                    user_id = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));
                    params.put(baseContext.getResources().getString(R.string.user_id), user_id);
                    user_role = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));
                    params.put(baseContext.getResources().getString(R.string.user_role), user_role);
                    user_otp = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp));
                    params.put(baseContext.getResources().getString(R.string.user_otp), user_otp);
                    // From and to dates, reason and remark go out under literal keys.
                    params.put("fromDate", applyLeaveDTO.getDateFrom());
                    params.put("toDate", applyLeaveDTO.getDateTo());
                    params.put("reason", applyLeaveDTO.getReason());
                    params.put("remark", applyLeaveDTO.getRemark());
                    // local_id is sent, but the callback updates the captured DTO and does not
                    // read it back.
                    params.put(context.getResources().getString(R.string.local_id), applyLeaveDTO.getId());
                    NetworkCallback callback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String jsonResponse) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                String error = "";
                                String apiHitAgain = "";
                                // The reply is searched as text: if "Error" occurs anywhere, that
                                // key is read, otherwise "error" is tried. With neither, error
                                // stays "" and only apiHitAgain can mark the row.
                                if (jsonObject.toString().contains("Error"))
                                    error = jsonObject.getString("Error");
                                else if (jsonObject.toString().contains("error"))
                                    error = jsonObject.getString("error");
                                if (jsonObject.toString().contains("apiHitAgain"))
                                    apiHitAgain = jsonObject.getString("apiHitAgain");
                                // Either condition marks the row, so a reply such as
                                // {"Error":"true","apiHitAgain":"false"} still sets offline to
                                // "false" and saves the DTO.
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
                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, callback, "progressing", params,false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                    // The reason text selects the endpoint. For the LRE role, "Leave" and "Outlet
                    // Closed" in any letter case go to a separate absolute base with the
                    // apply-leave path; every other reason, and every other role, uses url_base
                    // with the add-leave path.
                    String strApi = applyLeaveDTO.getReason();
                    String url;
                    String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                    // LRE users send leave and outlet closure to the separate leave API
                    if (userRole.equalsIgnoreCase(context.getString(R.string.role_lre))) {
                        if (strApi.equalsIgnoreCase("Leave") || strApi.equalsIgnoreCase("Outlet Closed")) {
                            url = "https://api.service.example/api/v1.0/" + baseContext.getResources().getString(R.string.url_cc_apply_leave).trim();
                        } else {
                            url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_leave).trim();
                        }
                    } else {
                        url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_leave).trim();
                    }
                    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
                applyLeave=0;
            }
        }
    }



    /**
     * Posts read receipts for info messages flagged offline: arrival time, read time and message
     * id under literal keys. No local id is sent; the callback updates the DTO captured for its
     * iteration.
     */
    public static int sendInfoCommunicationLogToServer(Context context) {
        InfoCommunicationLogDataLoader infoCommLogLoader = new InfoCommunicationLogDataLoader(context);
        String selection = "offline = ? ";
        String[] selectionArgs = {"true"};
        final ArrayList<InfoCommunicationLogDTO> infoArraylist = infoCommLogLoader.read(selection, selectionArgs, null, null, null);
        final InfoCommunicationLogDataLoader dataLoader = infoCommLogLoader;
        if (infoArraylist != null && infoArraylist.size() > 0 ) {
            for (int i = 0; i < infoArraylist.size(); i++) {
                final InfoCommunicationLogDTO infoCommunicationLogDTO = infoArraylist.get(i);
                HashMap<String, String> params = new HashMap<>();
                String user_id = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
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
                            String error = jsonObject.getString("Error");
                            // The literal "false" is compared here, not the resource.
                            if (error.equalsIgnoreCase("false")){
                                infoCommunicationLogDTO.setOffline("false");
                                long rowsaffected = dataLoader.update(infoCommunicationLogDTO);
                                Log.d("OfflineService", "Offline Checklist" + rowsaffected);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int responseCode) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, "progressing", params,false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_info_comm_mobile_log).trim();
                syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
        // Returns the number of rows found, or 0 when the read returned null.
        return infoArraylist != null ? infoArraylist.size() : 0;
    }

    /**
     * Downloads the product and price list. Preferences are read through the context argument but
     * the keys come from baseContext, so doWork must have run first; an exception while building
     * the map is logged and the request is skipped.
     */
    public void getProductAndPrice(final Context context){
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                String user_id = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id));
                params.put(baseContext.getResources().getString(R.string.user_id), user_id);
                String user_role = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role));
                params.put(baseContext.getResources().getString(R.string.user_role), user_role);
                String user_otp = PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp));
                params.put(baseContext.getResources().getString(R.string.user_otp), user_otp);

                // Dispatch happens in the helper below, which builds the callback and the request.
                productAndPriceRequest(params,context);
            } catch (Exception e) {
                Log.e("ProductAndPriceList Fragment", "error");
            }
        }
    }

    //**************************************** CALL API ***************************************
    private void productAndPriceRequest(HashMap<String, String> params, final Context context) {
        // The reply goes straight to DataParser with the captured context. Parse errors are
        // printed and the reply is dropped.
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    DataParser.parseProductAndPrice(context,jsonResponse);
                } catch (JsonParseException | JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Transport failures are ignored; the next run requests again.
            @Override
            public void onError(int responseCode) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        // The product-and-price path is appended to url_base; the request runs on the thread pool.
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_product_and_price).trim();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Downloads scheme information with the same credential map and the same parse-on-success
     * pattern.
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
                // Logs the exception message under a fixed tag and skips the request.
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
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        // The scheme-info path is appended to url_base.
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_scheme_info).trim();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Downloads process and policy documents with the same credential map and parse-on-success
     * pattern.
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
                    // DataParser.parseProcessAndPolicy receives the raw reply; its three exception
                    // types are each printed.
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
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_process_and_policy).trim();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Downloads price drop information with the same credential map.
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
                // The raw reply is logged before parsing.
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
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_price_drop_info).trim();
        // execute runs this task on AsyncTask's serial executor, behind any other serially
        // executed task, unlike the thread-pool requests around it.
        syncTask.execute(url);
    }

    /**
     * Downloads the messages list with the same credential map and parse-on-success pattern.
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
                    // The reply goes to DataParser.parseMessageFromLava with the captured context.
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
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_message_from_lava).trim();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Downloads training material with the same credential map and parse-on-success pattern.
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
                // The reply goes to DataParser.parseTraining with the captured context.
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
    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
    String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_training).trim();
    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
}

    /**
     * Besides the credentials, sends the two quiz sync times stored by earlier syncs. The same
     * resource string serves as both the preference key and the parameter name.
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
        // Each parse failure is logged by its message only, without the stack trace.
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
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
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params,false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_quiz_details).trim();
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Posts payments recorded on the device. The offline column is compared with the string of the
     * response_status_true resource rather than with a literal.
     */
    public static void submitLocalPaymentsWithoutServerTxnId(final Context context) {
        String where = "offline = ?";
        String[] selectionArgs = new String[]{context.getResources().getString(R.string.response_status_true)};
        ArrayList<PaymentListDTO> paymentList = new PaymentListDataLoader(context).read(where, selectionArgs, null, null, null);
        if (paymentList != null && paymentList.size()>0) {
            for (int i = 0; i < paymentList.size(); i++) {
                final PaymentListDTO paymentDetailsDTO = paymentList.get(i);
                // A raw HashMap, so keys and values are not type-checked here.
                final HashMap map = new HashMap<>();
                map.put(context.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                map.put(context.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                map.put(context.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                map.put(context.getResources().getString(R.string.retailer_code), paymentDetailsDTO.getRetailerCode());
                final String paymentMode = paymentDetailsDTO.getPaymentMode();
                // Cheque number and date are added only when the mode matches the cheque resource
                // in any letter case.
                final boolean flag = paymentMode.equalsIgnoreCase(context.getResources().getString(R.string.cheque_1));
                map.put(context.getResources().getString(R.string.payment_mode_1), paymentMode);
                if (flag) {
                    map.put(context.getResources().getString(R.string.cheque_no_1), paymentDetailsDTO.getChequeNo());
                    map.put(context.getResources().getString(R.string.cheque_date), paymentDetailsDTO.getChequeDate());
                }
                // Both received amounts go out, the retailer's and the DSE's, with the UTR number.
                map.put(context.getResources().getString(R.string.received_amount_rtr), paymentDetailsDTO.getRetailerRecievedAmount());
                map.put(context.getResources().getString(R.string.received_amount_dse1), paymentDetailsDTO.getDseRecievedAmount());
                map.put(context.getResources().getString(R.string.utr_no_1), paymentDetailsDTO.getUtrNo());
                // The payment date sent is the day of sending, not a stored date.
                map.put(context.getResources().getString(R.string.tag_pay_date), DateTimeParser.currentDbDateNoTime(context));

                // A stored payment id is reused. An empty one is replaced by the prefix resource,
                // the row's user id and the current reference date text, so for user 42 the id is
                // the prefix, then 42, then that text.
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
                            // optString returns "" for a missing key, so a reply without a status
                            // is simply not accepted instead of throwing.
                            if (object.optString(context.getResources().getString(R.string.response_status)).equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                String message = object.optString(context.getResources().getString(R.string.response_msg));
                                String serverTxnId = object.optString(context.getResources().getString(R.string.tag_txn_id));
                                // Only the DSE role changes the status, to the ack-pending value;
                                // RTR and every other role keep the stored status.
                                if (role != null && role.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
                                    // the status is only changed for DSE users
                                } else if (role != null && role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                                    paymentDetailsDTO.setStatus(context.getResources().getString(R.string.ack_pending_dbr));
                                }
                                // The server transaction id replaces the payment id. If the reply
                                // lacks it, optString stores an empty string.
                                paymentDetailsDTO.setPaymentId(serverTxnId);
                                paymentDetailsDTO.setOffline(context.getResources().getString(R.string.response_status_false));
                                // A new loader saves the whole DTO, offline flag included.
                                new PaymentListDataLoader(context).update(paymentDetailsDTO);
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onError(final int i) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), map, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                final String paymentUrl = new StringBuilder(context.getResources().getString(R.string.url_base).trim()).append(context.getResources().getString(R.string.url_add_payment).trim()).toString();
                // Posted through execute, so payments go out one at a time on the serial executor.
                task.execute(new String[]{paymentUrl});
            }
        }
    }
    /**
     * Downloads the payment list incrementally: the last stored payment-list sync time is sent
     * under the parameter name the server expects.
     */
    public static void fetchPaymentListDetails(Context context) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            map.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            map.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            map.put(context.getResources().getString(R.string.payment_list_sync_time_server), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time)));
            paymentListRequest(map, context);
        } catch (Exception e) {
            Log.e("PaymentListFragment", e.getMessage());
        }
    }

    private static void paymentListRequest(HashMap<String, String> map, final Context context) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    PaymentListDataLoader dataLoader = new PaymentListDataLoader(context);
                    PaymentListOutputDTO outputDTO = null;
                    if (response != null) {
                        // Jackson reads the whole reply into PaymentListOutputDTO through the
                        // shared mapper from JacksonUtils; a null reply leaves outputDTO null and
                        // nothing is stored.
                        outputDTO = JacksonUtils.getObjectMapperPropertyInstance().readValue(response, PaymentListOutputDTO.class);
                    }
                    // On acceptance the new sync time is stored before the rows are inserted. Each
                    // row is inserted with offline set to the false string, so
                    // submitLocalPaymentsWithoutServerTxnId never picks downloaded payments up.
                    if (outputDTO != null && outputDTO.getError().equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time), outputDTO.getPaymentListSyncTime());
                        for (PaymentListDTO dto : outputDTO.getOutput()) {
                            dto.setOffline(context.getResources().getString(R.string.response_status_false));
                            dataLoader.insert(dto, "payment_list");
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
            public void onError(int i) {
            }
        };

        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), map, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        final String paymentUrl = new StringBuilder(context.getResources().getString(R.string.url_base).trim()).append(context.getResources().getString(R.string.url_payment_list).trim()).toString();
        // execute keeps this request on the serial executor.
        task.execute(new String[]{paymentUrl});
    }

    /**
     * Posts retailer locations captured offline with literal keys. The otp is read once into the
     * otp field and used for every row.
     */
    private void sendofflineRetailerLocation(final Context context){
        otp = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp));
        String where = "offline = ?";
        String[] selectionArgs = new String[]{"true"};
        LocationCaptureDataloader locationCaptureDataloader = new LocationCaptureDataloader(baseContext);
        ArrayList<LocationCaptureDTO> captureList = locationCaptureDataloader.read(where, selectionArgs, null, null, null);
        if (captureList != null && captureList.size()>0) {
            for (int i = 0; i < captureList.size(); i++) {
                final LocationCaptureDTO captureDTO = captureList.get(i);

                final HashMap map = new HashMap<>();
                // User id and role are taken from the capture row, not from current preferences.
                map.put("userId", captureDTO.getUserId());
                map.put("role", captureDTO.getRole() );
                map.put("otp", otp );
                map.put("retailerCode", captureDTO.getRetailerCode() );
                map.put("lat", captureDTO.getLatitude() );
                map.put("longi", captureDTO.getLongitude() );
                // The row id goes out as "localId", and the reply is read back through the
                // local_id resource key.
                map.put("localId", captureDTO.getId() );

                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String Error = object.getString("Error");
                            String localId = object.getString(baseContext.getResources().getString(R.string.local_id));
                            // The literal "false" decides acceptance.
                            if (Error.equalsIgnoreCase("false")) {
                                LocationCaptureDataloader locationCaptureDataloader = new LocationCaptureDataloader(baseContext);
                                // A fresh loader flags the row, and that update runs inside the
                                // log call.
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
                // The progress message is empty here.
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, callback, "", map, false ,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String urlCollTxn = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_captured_location).trim();
                // execute keeps these location posts on the serial executor.
                task.execute(new String[]{urlCollTxn});
            }
        }
    }
    /**
     * Fetches call log tickets by posting a JSON body to an absolute URL held in resources, then
     * hands the reply to DataParser.parseCallLog with baseContext.
     */
    private void getCallLog(final Context context){
        object = new JSONObject();
        try {
            // accumulate on a fresh object acts like put because no key repeats. The token comes
            // from a string resource and the user code from preferences.
            object.accumulate(baseContext.getResources().getString(R.string.tokenNo), baseContext.getResources().getString(R.string.empower_TokenNo));
            object.accumulate(baseContext.getResources().getString(R.string.userCode),(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id))));
            object.accumulate(baseContext.getResources().getString(R.string.from_Date),"");
            object.accumulate(baseContext.getResources().getString(R.string.to_Date), "");
            object.accumulate(baseContext.getResources().getString(R.string.get_TicketNo), "");
            // The date range and ticket number are sent empty, with ticket status "0".
            object.accumulate(baseContext.getResources().getString(R.string.tktStatus), "0");

            // Reached only when every accumulate succeeds; otherwise callLogParams keeps the body
            // of an earlier call, or null on the first.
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

        // The body string is given to the task at construction, so it must be built before this
        // line.
        HttpRequestTaskWithProgressBarWithJsonObject task1 = new HttpRequestTaskWithProgressBarWithJsonObject(context, callback,  baseContext.getResources().getString(R.string.progress_bar_msg), callLogParams);

        try {
            // A malformed or missing URL resource is only printed; the static url then keeps the
            // value from an earlier call, or null on the first.
            url = new URL(baseContext.getResources().getString(R.string.url_get_call_log).trim());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // The URL goes in an array because the JSON task takes URL arguments.
        task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[]{url});
    }
    /**
     * Downloads scheme targets with the credential map and passes the reply to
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

        // The scheme-master path is appended to url_base; the request runs on the thread pool.
        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, "progressing", map, false ,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        String urlCollTxn = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_get_scheme_master).trim();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{urlCollTxn});
    }


    /**
     * Posts tertiary registrations flagged offline. Each row carries series, model, colour, IMEI,
     * value, dates, age, stock id and category, plus a material price looked up by IMEI.
     */
    private void sendRegisterTeriary(final Context context){
        String where = "offline = ?";
        String[] selectionArgs = new String[]{"true"};
        final MyTertiaryDataLoader dataLoader = new MyTertiaryDataLoader(context);
        ArrayList<MyTertiaryDTO> tertiaryList = dataLoader.read(where, selectionArgs, null, null, null);
        if (tertiaryList != null && tertiaryList.size()>0) {
            for (int i = 0; i < tertiaryList.size(); i++) {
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
                // The price is read before the request, while the IMEI is still in the retailer
                // stock master.
                String price = new RetailerStockMasterDataLoader(context).getMaterialPrice(dto.getImeiNo());
                map.put("materialPrice", price);
                // The retailer code is sent again under the literal key "retailerCode".
                map.put("retailerCode", dto.getRetailerCode());
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            final String Error = object.getString("Error");
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            // On acceptance, in this order: the tertiary row is flagged synced,
                            // the IMEI is deleted from the stock master and its temp table, and
                            // the matching stock liquidation entry is set to "Sold". An exception
                            // in a later step is caught, and the earlier steps stay in place.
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
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, "progressing", map, false ,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String urlCollTxn = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_register_tertiary).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{urlCollTxn});
            }
            regTeriary = 0;

        }
    }
    /**
     * Posts scheme enrolments flagged offline, only when connected. One callback instance serves
     * every request, since it relies only on the ids echoed in each reply.
     */
    public static void sendSchemeEnrolled(final Context baseContext){
        String where = "offline = ?";
        String[] selectionArgs = new String[]{"true"};
        final SchemeTargetDataLoader dataLoader = new SchemeTargetDataLoader(baseContext);
        final SchemeSlabsDataLoader schemeSlabsDataLoader = new SchemeSlabsDataLoader(baseContext);
        ArrayList<SchemeTargetDTO> targetList = dataLoader.read(where, selectionArgs, null, null, null);
        if (targetList != null && targetList.size()>0 && NetworkUtil.isConnected(baseContext)) {
            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        final String Error = object.getString("Error");
                        String localId = object.getString(baseContext.getResources().getString(R.string.local_id));
                        // The reply must carry both local ids; the target row and the slab row are
                        // then flagged synced together.
                        String slabLocalId = object.getString(baseContext.getResources().getString(R.string.slab_local_id));
                        if (Error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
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
            for (int i = 0; i < targetList.size(); i++) {
                SchemeTargetDTO dto = targetList.get(i);
                // Only schemes that still have an offline slab are sent, with just the first such
                // slab; a target without one stays offline.
                ArrayList<SchemeSlabsDTO> slabList = schemeSlabsDataLoader.read("offline = ? AND schemeMasterId = ?",new String[]{"true",dto.getSchemeMasterId()}, null, null, null);
                if (slabList != null && slabList.size() > 0){
                    final HashMap<String, String> map = new HashMap<>();
                    SchemeSlabsDTO slabsDTO = slabList.get(0);
                    map.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                    map.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                    map.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                    map.put(baseContext.getResources().getString(R.string.scheme_master_id), dto.getSchemeMasterId());
                    map.put(baseContext.getResources().getString(R.string.accepted_target_value), dto.getAcceptedTargetValue());
                    map.put(baseContext.getResources().getString(R.string.enroll_status), dto.getEnrolled());
                    // The chosen slab's id and its local id go out so the server can echo the slab
                    // row back.
                    map.put(baseContext.getResources().getString(R.string.scheme_slab_id), slabsDTO.getSchemeSlabId());
                    map.put(baseContext.getResources().getString(R.string.local_id), dto.getId());
                    map.put(baseContext.getResources().getString(R.string.retailer_code), dto.getRetailerCode());
                    map.put(baseContext.getResources().getString(R.string.slab_local_id), slabsDTO.getId());
                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync task = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), map, false ,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                    String urlCollTxn = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_scheme_enrolled).trim();
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{urlCollTxn});
                }
            }
        }
    }

    /**
     * Downloads sales status incrementally by sending the stored sales-status sync time with the
     * credentials, and hands the reply to DataParser.parseSalesStatus. The report downloads below
     * follow the same pattern: credentials plus a sync-time value, a thread-pool request to
     * url_base plus the report path, and parse errors printed.
     */
    private void getReportSalesStatus(final Context mContext) {
        HashMap<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put(mContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
        requiredParams.put(mContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
        requiredParams.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
        requiredParams.put(mContext.getResources().getString(R.string.sales_status_sync_time), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.sales_status_sync_time)));
        NetworkCallback callBack = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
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
                requiredParams, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);

        // get data
        String url_Sales_Status_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_sales_status).trim();
        // The request URL is logged before sending.
        Log.d("Sales Status URL", "" + url_Sales_Status_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Sales_Status_URL);
    }

    /**
     * Same pattern for LRE attendance, with its own sync-time preference.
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
                    // The reply goes to DataParser.parseLreAttendance with the captured context.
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
                requiredParams, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);

        // get data
        String url_Sales_Status_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_lre_attendance).trim();
        Log.d("LRE Attendance URL", "" + url_Sales_Status_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Sales_Status_URL);
    }

    /**
     * Same pattern for LRE target versus achievement, with its own sync-time preference.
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
                requiredParams, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);

        // get data
        String url_Sales_Status_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_lre_targets_achievements).trim();
        Log.d("LRE View Target Vs Achievement URL", "" + url_Sales_Status_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Sales_Status_URL);
    }

    /**
     * Same pattern for outstanding ageing, with its own sync-time preference.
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
                requiredParams, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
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
        // The account statement sync time is always sent empty, so no earlier sync time is passed
        // for this report.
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
                requiredParams, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        String url_Achievement_Target_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_view_account_statement).trim();
        Log.d("Account Statement URL", "" + url_Achievement_Target_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Achievement_Target_URL);
    }

    /**
     * Same pattern for the earnings report, with its own sync-time preference.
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
                requiredParams, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        String url_Achievement_Target_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_earnings_from_lava).trim();
        Log.d("Earnings From Lava URL", "" + url_Achievement_Target_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Achievement_Target_URL);
    }

    /**
     * Same pattern for the report-side target versus achievement, with its own sync-time
     * preference.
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
                requiredParams, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
        String url_Achievement_Target_URL = mContext.getResources().getString(R.string.url_base).trim() +
                mContext.getResources().getString(R.string.url_report_view_target_vs_achievement).trim();
        Log.d("Report View Target VS Achievement URL", "" + url_Achievement_Target_URL);
        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_Achievement_Target_URL);
    }

    // uploads the call logs that were stored while offline
    public static void sendCreateCallLogOffline(final Context mContext) {
        PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp));
        String[] selectionArgs = {"true"};
        // Each offline call log becomes a JSON body built from the stored row: token, user, name,
        // role, call type and subtype, contact number and description. File extension and file
        // data are sent empty.
        ArrayList<CallLogDTO> callLogList = new CallLogDataLoader(mContext).read("offline = ?", selectionArgs, null, null, null);
        if (callLogList != null && callLogList.size() > 0) {
            for (int i = 0; i < callLogList.size(); i++) {
                addCallLog = i;
                final CallLogDTO callLogDTO = callLogList.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.accumulate(mContext.getResources().getString(R.string.tokenNo), callLogDTO.getTokenNo());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.userCode), callLogDTO.getUserId());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.userName), callLogDTO.getUserName());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.userType), callLogDTO.getRole());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.callType), callLogDTO.getCallType());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.subType), callLogDTO.getCallSubType());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.contactNo), callLogDTO.getContactNo());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.ticket_desc), callLogDTO.getTicketDesc());
                    jsonObject.accumulate(mContext.getResources().getString(R.string.fileExt), "");
                    jsonObject.accumulate(mContext.getResources().getString(R.string.base64FileData), "");
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If building the body threw, the keys added before the failure are still sent.
                String requestBody = jsonObject.toString();
                NetworkCallback callBack = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            // Success is judged by a non-empty TicketNo, not by an Error flag.
                            // AckMsg must also be present, or the JSONException leaves the row
                            // offline.
                            String ticketNo = responseObject.getString("TicketNo");
                            responseObject.getString("AckMsg");
                            if (ticketNo != null && !ticketNo.equalsIgnoreCase("")) {
                                // The row is found by the captured DTO id and stored with the
                                // server ticket number; this update runs inside the log call.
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
                        Log.d("onError onError onErrorCallog", "");
                    }
                };
                HttpRequestTaskWithProgressBarWithJsonObject httpRequestTaskWithProgressBarWithJsonObject = new HttpRequestTaskWithProgressBarWithJsonObject(mContext,
                        callBack, mContext.getResources().getString(R.string.progress_bar_msg), requestBody, false);
                URL addCallLogUrl = null;
                try {
                    // If the URL resource is malformed, null is passed to the task.
                    addCallLogUrl = new URL(mContext.getResources().getString(R.string.url_add_call_log).trim());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // execute sends the call logs through the serial executor.
                httpRequestTaskWithProgressBarWithJsonObject.execute(new URL[]{addCallLogUrl});
            }
        }
    }


    /**
     * Posts quiz reopen requests flagged offline, only when connected. An accepted reply is
     * matched by the "serverId" it returns, not by a local id.
     */
    public static void sendReopenQuizForLre(final Context context) {
        final ViewLreQuizResultDataLoader dataLoader = new ViewLreQuizResultDataLoader(context);
        ArrayList<ViewLreQuizResultsDTO> lreQuizResultsDTOS = dataLoader.read("offline = ? ",
                new String[]{"true"},
                null,
                null, null);
        if (lreQuizResultsDTOS != null && lreQuizResultsDTOS.size() > 0) {
            if (NetworkUtil.isConnected(context)) {

                for (int i = 0; i < lreQuizResultsDTOS.size(); i++) {
                    ViewLreQuizResultsDTO lreQuizResultsDTO = lreQuizResultsDTOS.get(i);
                    final HashMap<String, String> imeiData = new HashMap<>();


                    imeiData.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                    imeiData.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                    imeiData.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    imeiData.put(context.getResources().getString(R.string.retailer_code), lreQuizResultsDTO.getRetailerCode());

                    imeiData.put(context.getResources().getString(R.string.lre_code), lreQuizResultsDTO.getLreCode());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_name), lreQuizResultsDTO.getQuizName());
                    imeiData.put(context.getResources().getString(R.string.lre_name), lreQuizResultsDTO.getLreName());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_outlet_name), lreQuizResultsDTO.getOutletName());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_no_of_attempts), lreQuizResultsDTO.getNoOfAttempts());
                    // Attempted date and result are sent empty.
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_attempted_date), "");
                    imeiData.put(context.getResources().getString(R.string.lre_tag_quiz_result), "");
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_is_deleted), lreQuizResultsDTO.getIsDeleted());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_max_attempts), lreQuizResultsDTO.getMaxAttempts());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_start_date), lreQuizResultsDTO.getQuizStartDate());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_end_date), lreQuizResultsDTO.getQuizEndDate());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_is_reattempt_allowed), lreQuizResultsDTO.getIsReAttemptAllowed());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_server_id), lreQuizResultsDTO.getServerId());
                    // The timestamp is the current date in database format at the time of sending.
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_time_stamp), DateTimeParser.currentDbDate(context));


                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("Error");
                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    String serverId = jsonObject.getString("serverId");
                                    // The loader receives the context as well as the server id to
                                    // flag the row.
                                    dataLoader.updateOfflineStatus(context, serverId);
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
                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync
                            = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), imeiData, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                    String url = context.getResources().getString(R.string.url_base).trim() +
                            context.getResources().getString(R.string.url_open_lre_quiz).trim();
                    httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            }
        }
    }

    /**
     * Posts opening stock per retailer: for each row of the first read, all offline rows of that
     * retailer are sent together under stockIMEIOutput.
     */
    public static void sendCaptureOpeningStock(final Context context) throws JsonProcessingException {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        HashMap<String, String> imeiData;
        final CaptureOpeningStockDataLoader captureOpeningstockLoader = new CaptureOpeningStockDataLoader(context);
        ArrayList<CaptureOpeningStockDTO> stockDTOS = captureOpeningstockLoader.read("offline = ? ",
                new String[]{"true"},
                "retailer_code",
                null, null);

        if (stockDTOS != null && stockDTOS.size() > 0) {
            if (!stockDTOS.isEmpty()) {
                // Declared once but reassigned for every retailer that is sent, because the size
                // check below guarantees a non-empty list.
                String stockData = "";

                // The local j hides the static field j.
                for (int j = 0; j < stockDTOS.size(); j++) {

                    icaptureStock = j;

                    ArrayList<CaptureOpeningStockDTO> openingStockDeployDTOS = captureOpeningstockLoader.read("retailer_code = ? AND offline = ? ",
                            new String[]{stockDTOS.get(j).getRetailerCode(), "true"},
                            null,
                            null, null);

                    if (openingStockDeployDTOS != null && openingStockDeployDTOS.size() > 0) {

                        imeiData = new HashMap<>();
                        // User id, role, date and otp come from the stored row rather than from
                        // current preferences.
                        imeiData.put(context.getResources().getString(R.string.user_id), stockDTOS.get(j).getUserId());
                        imeiData.put(context.getResources().getString(R.string.user_role), stockDTOS.get(j).getRole());
                        imeiData.put(context.getResources().getString(R.string.retailer_code), stockDTOS.get(j).getRetailerCode());
                        imeiData.put(context.getResources().getString(R.string.date), stockDTOS.get(j).getDate());
                        // The retailer code doubles as local_id, so the callback passes the
                        // retailer code to updateOfflineData.
                        imeiData.put(context.getResources().getString(R.string.local_id), stockDTOS.get(j).getRetailerCode());
                        imeiData.put(context.getResources().getString(R.string.user_otp), stockDTOS.get(j).getOtp());

                        if (openingStockDeployDTOS != null && !openingStockDeployDTOS.isEmpty()) {
                            stockData = CaptureOpeningStockFragment.writeData(openingStockDeployDTOS);
                        }

                        imeiData.put("stockIMEIOutput", stockData);

                        NetworkCallback networkCallback = new NetworkCallback() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    Log.d("JSON IS", result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    String success_message = jsonObject.getString(context.getResources().getString(R.string.response_status));
                                    String sync_id = jsonObject.getString(context.getResources().getString(R.string.local_id));
                                    if (success_message.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                        captureOpeningstockLoader.updateOfflineData(sync_id);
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
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                            }
                        };

                        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync
                                = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback,
                                context.getResources().getString(R.string.progress_bar_msg_stock_sync), imeiData, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                        // This request uses a fixed absolute base address instead of url_base.
                        String url = "https://api.vendor.example/api/v1.0/" + context.getResources().getString(R.string.url_capture_opening_stock).trim();
                        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    }
                }
                icaptureStock = 0;
            }
        }
    }

    /**
     * Posts ready-stock orders flagged offline. Each order gets its material lines, and each line
     * the IMEI details matching its order number and item code; the whole order is then sent as
     * one Jackson-serialized string.
     */
    public static void sendReadyOrderDetails(final Context context) throws JsonProcessingException {
        final OrdersDataLoader orderDataLoader = new OrdersDataLoader(context);
        final OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(context);
        final OrdersMaterialDataloader ordersMaterialDataloader = new OrdersMaterialDataloader(context);


        ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDTOS;
        ArrayList<OrdersMaterialDTO> ordersMaterialDTOS;
        ArrayList<OrdersDTO> orderDTOS;


        orderDTOS = orderDataLoader.read("( offline = ? )",
                new String[]{"true"},
                null, null, null);


        if (orderDTOS != null && orderDTOS.size() > 0) {
            for (final OrdersDTO ordersDTO : orderDTOS) {

                ordersMaterialDTOS = ordersMaterialDataloader.read("( order_no = ? )", new String[]{ordersDTO.getOrderNo()}, null, null, null);


                if (ordersMaterialDTOS != null && ordersMaterialDTOS.size() > 0) {
                    for (OrdersMaterialDTO ordersMaterialDTO : ordersMaterialDTOS) {
                        ordersMaterialDetailsDTOS = ordersMaterialDetailsDataloader.read("( order_no = ? AND item_code = ?  )",
                                new String[]{ordersMaterialDTO.getOrderNo(), ordersMaterialDTO.getItemCode()},
                                null, null, null);
                        if (ordersMaterialDetailsDTOS != null && ordersMaterialDetailsDTOS.size() > 0) {
                            // A line without IMEI details is sent without model_imei being set.
                            ordersMaterialDTO.setModel_imei(ordersMaterialDetailsDTOS);
                        }
                    }

                    ordersDTO.setOrder_model(ordersMaterialDTOS);
                }

                // Orders go out only when they have at least one material line.
                if (ordersDTO.getOrder_model().size() > 0) {
                    if (NetworkUtil.isConnected(context)) {
                        try {
                            HashMap<String, String> imeiData = new HashMap<>();
                            imeiData.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                            imeiData.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                            imeiData.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                            ObjectMapper orderObject = new ObjectMapper();
                            // Jackson serializes the DTO through its getters, so the attached
                            // material lines and their IMEIs are part of orderResponse.
                            String orderResponse = orderObject.writeValueAsString(ordersDTO);
                            imeiData.put(context.getResources().getString(R.string.tag_output), orderResponse);
                            Log.d("Final Json Output", orderResponse);


                            NetworkCallback networkCallback = new NetworkCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    if (result != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String status = jsonObject.getString(context.getResources().getString(R.string.response_status));
                                            // On acceptance the order is flagged synced, and every
                                            // delivery-ready stock row whose imei1 matches one of
                                            // the order's IMEIs is deleted.
                                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                                ordersDTO.setOffline("false");
                                                orderDataLoader.update(ordersDTO);
                                                DeliveryReadyStockMasterDataLoader deliveryReadyStockMasterDataLoader = new DeliveryReadyStockMasterDataLoader(context);
                                                // The IMEIs are read again from the details table
                                                // rather than taken from the serialized order.
                                                ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDatas = new OrdersMaterialDetailsDataloader(context).read("( order_no = ? )", new String[]{ordersDTO.getOrderNo()}, null, null, null);
                                                if (ordersMaterialDetailsDatas != null && ordersMaterialDetailsDatas.size() > 0) {
                                                    for (OrdersMaterialDetailsDTO ordersMaterialDetailsDTO : ordersMaterialDetailsDatas) {
                                                        deliveryReadyStockMasterDataLoader.delete("delivery_ready_stockmaster_schema", " ( imei1 = ? )", new String[]{ordersMaterialDetailsDTO.getImei()});
                                                    }
                                                }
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

                            HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync
                                    = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback,
                                    context.getResources().getString(R.string.progress_bar_msg), imeiData, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                            String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_ready_stock_order_placement).trim();

                            Log.d("Ready Stock List Order URL", "" + url);
                            httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("TAG", e.getMessage());
                        }
                    } else {
                        // Without a connection the order is saved again with offline = "true".
                        ordersDTO.setOffline("true");
                        orderDataLoader.update(ordersDTO);
                    }
                }
            }
        }
    }

    /**
     * Posts stock liquidation rows whose action is Redeployment.
     */
    private void sendRedeploymentOffline(final Context context) {
        final StockLiquidationDataLoader dataLoader = new StockLiquidationDataLoader(context);
        final HashMap<String, String> imeiData = new HashMap<>();
        ArrayList<StockLiquidationDTO> data = dataLoader.read("offline = ? AND action = ? ",
                new String[]{"true", "Redeployment"},
                null,
                null, null);
        try {
            // The whole list is serialized once, before the null and connectivity checks.
            stockJson = StockLiquidationSupportFragment.writeData(data);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        if (data != null && data.size() > 0) {
            if (NetworkUtil.isConnected(context)) {
                // The loop only overwrites the same map entries, so afterwards the map holds the
                // credentials, the last row's id as local_id and the full list, and one request
                // follows. With rows a, b and c, that request carries all three with local_id c,
                // and only the echoed id is flagged.
                for (int i = 0; i < data.size(); i++) {
                    if (data != null && data.size() > 0) {
                        StockLiquidationDTO stockLiquidationDTO = data.get(i);

                        imeiData.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                        imeiData.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                        imeiData.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                        imeiData.put(context.getResources().getString(R.string.local_id), stockLiquidationDTO.getId());
                        imeiData.put("StockLiquidation", stockJson);

                    }

                }
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String success_message = jsonObject.getString("Error");
                            String sync_id = jsonObject.getString(context.getResources().getString(R.string.local_id));
                            if (success_message.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                dataLoader.updateOfflineStockLiquidationData(sync_id);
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
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync
                        = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), imeiData, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim() +
                        context.getResources().getString(R.string.url_add_stock_liquidation).trim();
                httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }

    /**
     * Posts stock liquidation rows whose action is Market Support, one request per row.
     */
    private void sendMarketSupportOffline(final Context context) {
        final StockLiquidationDataLoader dataLoader = new StockLiquidationDataLoader(context);
        final ArrayList<StockLiquidationDTO> stockLiquidationDTOS = new ArrayList<>();
        final HashMap<String, String> imeiData = new HashMap<>();
        ArrayList<StockLiquidationDTO> data = dataLoader.read("offline = ? AND action = ? ",
                new String[]{"true", "Market Support"},
                null,
                null, null);
        if (data != null && data.size() > 0) {
            if (NetworkUtil.isConnected(context)) {
                for (int i = 0; i < data.size(); i++) {

                    if (data != null && data.size() > 0) {
                        StockLiquidationDTO stockLiquidationDTO = data.get(i);
                        // A null row or an empty market support value ends the whole method, so
                        // the rows after it are not sent on this run.
                        if (stockLiquidationDTO == null) {
                            return;
                        } else {
                            if (stockLiquidationDTO.getMarketSupportValue().equalsIgnoreCase("")) {
                                return;
                            } else {
                                // The list grows by one row per iteration and stockJson is rebuilt
                                // from it. With rows a, b and c, the string built for c covers all
                                // three, while local_id names only the current row.
                                stockLiquidationDTOS.add(stockLiquidationDTO);
                                try {
                                    stockJson = StockLiquidationSupportFragment.writeData(stockLiquidationDTOS);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                                imeiData.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                                imeiData.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                                imeiData.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                                imeiData.put(context.getResources().getString(R.string.local_id), stockLiquidationDTO.getId());
                                imeiData.put("StockLiquidation", stockJson);

                            }
                        }
                    }
                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String success_message = jsonObject.getString("Error");
                                String local_id = jsonObject.getString(context.getResources().getString(R.string.local_id));
                                if (success_message.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    dataLoader.updateOfflineStockLiquidationData(local_id);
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
                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync
                            = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), imeiData, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                    String url = context.getResources().getString(R.string.url_base).trim() +
                            context.getResources().getString(R.string.url_add_stock_liquidation).trim();
                    httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            }
        }
    }

    /**
     * Downloads stock liquidation data when connected. The market support sync time is always sent
     * empty and the retailer code comes from preferences.
     */
    private void getStockLiquidationFromServer(final Context context) {
        if (NetworkUtil.isConnected(context)) {
            HashMap<String, String> imeiData = new HashMap<>();
            imeiData.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            imeiData.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            imeiData.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            imeiData.put("marketSupportSyncTime", "");
            imeiData.put(context.getResources().getString(R.string.retailer_code), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_code)));
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        DataParser.parseStockLiquidation(context, result);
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
                    // Unlike most downloads here, failures are logged with their code.
                    Log.e("Offline", "StockLiquidationFromServer " + errorCode);
                }
            };
            HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync
                    = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), imeiData, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
            String url = context.getResources().getString(R.string.url_base).trim() +
                    context.getResources().getString(R.string.url_get_stock_liquidation).trim();
            httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

    //region In Offline Service
    private void getTertairySchemeStatusDetails(final Context context) {


        // Downloads tertiary scheme status incrementally from the stored tertiary-list sync time.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            params.put(context.getResources().getString(R.string.tertiary_list_sync_time_server), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time)));
            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    // A null reply skips parsing, but the UI sync time is stored in every case, on
                    // success and on error alike, so it shows the last attempt rather than the
                    // last good sync.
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
            HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
            StringBuilder urllSb = new StringBuilder(context.getResources().getString(R.string.url_base).trim());
            urllSb.append(context.getResources().getString(R.string.url_tertiary_scheme_status).trim());
            String url = urllSb.toString();
            // execute puts this request on the serial executor.
            syncTask.execute(url);
        } catch (Exception ex) {
            // Logged with an empty tag.
            Log.e("", ex.getMessage());
        }
    }

    /**
     * Posts reported new models flagged offline, one request per row, only when connected. An
     * accepted reply flags the row, saves it and then deletes it by the echoed local id, while a
     * true status only logs the server message.
     */
    public static void sendReportNewModelOffline(final Context context) {

        ReportModelDataLoader dataLoader = new ReportModelDataLoader(context);
        ArrayList<ReportModelDTO> arrList = dataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (arrList != null && arrList.size() > 0) {
            if (NetworkUtil.isConnected(context)) {
                for (final ReportModelDTO model : arrList) {
                    HashMap<String, String> params = new HashMap<>();
                    // User id and role come from the stored row, the otp from preferences.
                    params.put(context.getResources().getString(R.string.user_id), model.getUserId());
                    params.put(context.getResources().getString(R.string.user_role), model.getRole());
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.param_report_new_brand_name), model.getBrandName());
                    params.put(context.getResources().getString(R.string.param_report_new_brand_id), model.getBrandId());
                    params.put(context.getResources().getString(R.string.param_report_new_date), model.getDate());
                    params.put(context.getResources().getString(R.string.param_report_new_model_name), model.getModelName());
                    params.put(context.getResources().getString(R.string.param_report_new_price), model.getPrice());
                    params.put(context.getResources().getString(R.string.param_report_new_retailer_code), model.getRetailerCode());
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
                                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                        // The message key must exist even though its value is not
                                        // kept, or the JSONException leaves the row.
                                        object.getString(context.getResources().getString(R.string.response_msg));
                                        model.setOffline("false");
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
                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                    StringBuilder uriString = new StringBuilder();
                    uriString.append(context.getResources().getString(R.string.url_base).trim());
                    uriString.append(context.getResources().getString(R.string.url_report_new_model).trim());
                    String url = uriString.toString();
                    Log.d("Report New Model URL", url + "");
                    syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            }
        }

    }


    /**
     * Same pattern as the report model sender, also with a new params map per row. An accepted row
     * is only flagged offline = "false" and kept, not deleted.
     */
    public static void sendShelfStockOffline(final Context context) {
        // The loader named oService is captured by every callback created in the loop.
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
                                    // response_msg and param_local_id must both be present before
                                    // the status is checked.
                                    object.getString(context.getResources().getString(R.string.response_msg));
                                    String localId = object.getString(context.getResources().getString(R.string.param_local_id));
                                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                                        shelfStockDTO.setOffline("false");
                                        // The update is keyed on the echoed local id.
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

                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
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
        // Posts submitted bill book entries grouped by retailer: for each row of the first read,
        // all offline submitted entries of that retailer are serialized into
        // billBookedEntryOutput.
        final ProgressDialog  progress = new ProgressDialog(baseContext);
        BillBookEntryDataLoader dataLoader = new BillBookEntryDataLoader(baseContext);
        ArrayList<BillBookEntryDTO> orderList = dataLoader.read("offline = ? AND is_submitted = ? ", new String[]{"true", "1"},"retailer_code", null, null);

        if (orderList != null && orderList.size() > 0) {
            if (!orderList.isEmpty()) {
                int i;
                for (i = 0; i < orderList.size(); i++) {
                    iBillBook = i;
                    String strRetailercode = orderList.get(i).getRetailerCode();
                    // Entries are picked by retailer code, submitted flag "1" and offline "true".
                    ArrayList<BillBookEntryDTO> arrList = dataLoader.read("offline = ? AND is_submitted = ? AND retailer_code = ? ", new String[]{"true", "1", strRetailercode}, null, null, null);
                    if (arrList != null && arrList.size() > 0) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                        params.put(baseContext.getResources().getString(R.string.retailer_code), strRetailercode);
                        try {
                            for (BillBookEntryDTO billBookEntryDTO : arrList) {
                                // An entry whose brand equals the no-sales resource text is sent
                                // with an empty brand; the change is made on the in-memory list
                                // only.
                                if (billBookEntryDTO.getBrandName().equalsIgnoreCase(baseContext.getString(R.string.no_sales)))
                                    billBookEntryDTO.setBrandName("");
                            }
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
                                    // The reply must echo the retailer code under the
                                    // rtr_retailerCode key.
                                    String  strCode = object.getString(baseContext.getResources().getString(R.string.rtr_retailerCode));
                                    if (msgStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                        String userid = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));
                                        String userRole = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));
                                        // Acceptance flags every entry of this user and retailer.
                                        // For the LRE role the loader's deleteIsSubmited is then
                                        // called with the user, role, retailer code and the values
                                        // "false" and "1".
                                        dataLoader.updateOfflineStatus(userid, strCode);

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

                        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false,HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
                        StringBuilder uriString = new StringBuilder();

                        uriString.append(baseContext.getResources().getString(R.string.url_base).trim());
                        uriString.append(baseContext.getResources().getString(R.string.url_bill_booked_entry).trim());
                        String url = uriString.toString();
                        Log.d("url" , url+"");
                        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    }
                }
                // Resetting i after the loop only feeds the iBillBook reset below.
                i = 0;
                iBillBook = i;




            }

        }
    }

    /**
     * Downloads shelf stock only when a window open and close date are stored, today's date in
     * yyyy-MM-dd falls within them, the local shelf table is empty and the device is connected.
     */
    public static void getShelfStockData(final Context context) {
        HashMap<String, String> params = new HashMap<>();

        String startStr =  PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_open_date)).trim();
        String endStr = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_close_date)).trim();
        String currentDate = DateTimeParser.currentDbDateNoTime(context);
        ShelfStockDataLoader oService=new ShelfStockDataLoader(context);
        if (startStr != null && !startStr.equalsIgnoreCase("") && endStr != null && !endStr.equalsIgnoreCase("") && currentDate != null && !currentDate.equalsIgnoreCase("")) {
            // Reads the whole shelf table; any stored row prevents the download.
            ArrayList<ShelfStockDTO> arrLs=oService.read();
            if (Utilities.isWithInDateRange("yyyy-MM-dd", startStr, endStr, currentDate)) {
                if(arrLs==null||arrLs.size()==0) {
                    if (NetworkUtil.isConnected(context)) {


                        params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                        params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                        params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                        // The retailer code is sent empty and the date is today's.
                        params.put(context.getResources().getString(R.string.retailer_code), "");
                        params.put(context.getResources().getString(R.string.date), DateTimeParser.currentDbDateNoTime(context));
                        NetworkCallback callback = new NetworkCallback() {
                            @Override
                            public void onSuccess(String response) {
                                Log.d("", "onSuccess  " + response);
                                if (response != null) {
                                    try {

                                        // Any exception from DataParser.parseShelfStockData is
                                        // logged by message.
                                        DataParser.parseShelfStockData(context, response);
                                    } catch (Exception e) {
                                        Log.e("TAG", e.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode) {
                            }
                        };

                        HttpRequestTaskWithProgressBarAndHeadersForIncommingSync syncTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeadersForIncommingSync.BASIC_HEADER);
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
        // baseContext must be set before onStartService, because the downloads it starts read it.
        baseContext = getApplicationContext();
        onStartService();
        // Success is returned as soon as the thread has been started, whatever the requests later
        // return.
        return ListenableWorker.Result.success();
    }


}
