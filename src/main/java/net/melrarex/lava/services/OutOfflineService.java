/*
 * Background WorkManager job that pushes records captured while offline up to the server, and also
 * holds helpers that pull reference data back down. doWork stores the application context in
 * baseContext and calls onStartService, which runs the send methods one after another when the
 * device is online and master data is marked as synced. Most senders read rows whose offline
 * column is "true" and build a string map from the user id, role and OTP in preferences plus the
 * row's fields. They queue an HTTP task on the AsyncTask thread pool, and its callback clears the
 * row's offline state when the reply reports no error, usually through a local id the server
 * echoes back. Other senders drain Paper books or Room DAOs on pool threads, several static index
 * counters are shared between calls, and doWork returns success as soon as the requests are
 * queued, before any reply arrives.
 */
package net.melrarex.lava.services;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.paperdb.Paper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import net.talrolor.commonutils.common.Base64MD5Encode;
import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.ServerUtilities;
import net.melrarex.lava.capturephysicalsstock.CapturePhysicalStockNewDTO;
import net.melrarex.lava.capturephysicalsstock.CapturePhysicalStockNewDataLoader;
import net.melrarex.lava.capturephysicalsstock.CapturePhysicalStockReqStubs;
import net.melrarex.lava.capturephysicalsstock.CapturePhysicalStockResponseStubs;
import net.melrarex.lava.dataloaders.ApplyLeaveDataLoader;
import net.melrarex.lava.dataloaders.AssetsCaptureDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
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
import net.melrarex.lava.dto.QuizSelectedOpetionDTO;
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
import net.melrarex.lava.fragments.NewReturnRequestFragment;
import net.melrarex.lava.fragments.StockCaptureFragment;
import net.melrarex.lava.fragments.StockLiquidationSupportFragment;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.capturesampleru.model.ReCaptureRequest;
import net.melrarex.lava.marketvisit.capturesampleru.model.RuCaptureFinalResponse;
import net.melrarex.lava.marketvisit.finalfeedback.model.FeedbackSubmitApiRequestStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedBackApiResponseStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.InnerJoinFinalFeedBackStubs;
import net.melrarex.lava.network.LocationCaptureBackgroundFused;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PermanentShopCloseRequest;
import net.melrarex.lava.network.PermanentShopCloseResponse;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.qrcode.model.PosmOrder;
import net.melrarex.lava.qrcode.model.PosmOrderCreationMainRequest;
import net.melrarex.lava.qrcode.model.PosmOrderCreationRequest;
import net.melrarex.lava.qrcode.model.PosmOrderCreationResponse;
import net.melrarex.lava.qrcode.model.PosmOrderIds;
import net.melrarex.lava.receivers.LocationRequestModel;
import net.melrarex.lava.tertiarypunch.MyTertairyPuchSchemaSendData;
import net.melrarex.lava.tertiarypunch.RegisterTertiaryApiStub;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OutOfflineService extends Worker implements LocationCaptureBackgroundFused.LocationReady {

    private static final String TAG = "OfflineService";
    /**
     * Loop variable of sendApplyForLeaveOffline, kept on the instance rather than as a local. It
     * is set back to 0 once every offline leave request has been queued, so the next call starts
     * from 0.
     */
    private int applyLeave;
    /**
     * Static indexes written by sendSlabDetails and sendNewReturnRequest while they queue rows,
     * and reset to 0 after each loop. Because they are static, they are shared by every instance
     * of the worker and by the static callers of those methods.
     */
    private static int slabSync, returnSync;
    private int punchIn, punchOut;
    /**
     * JSON body for the call-log query. getCallLog creates a new object on each call and keeps its
     * text in callLogParams.
     */
    private JSONObject object = null;

    private Date date;
    /**
     * Filled with the stored user OTP by sendofflineRetailerLocation just before it queues the
     * location rows, and sent with each of them.
     */
    private String otp;
    /**
     * Index of the visit-log row currently being queued by sendVisitLogDetails. Its callback reads
     * this field when the reply arrives, not when the request was built.
     */
    private int visitLog;
    public static int SERVICE_ID = 1;
    /**
     * Application context set by doWork before onStartService runs. The instance methods that read
     * it, including the location callbacks and the pull helpers, need doWork to have run first.
     * Until then the field is null.
     */
    public Context baseContext;
    /**
     * Index of the tertiary row being queued by sendRegisterTeriary. It is reset to 0 after that
     * loop.
     */
    private int regTeriary;

    /**
     * Call-log endpoint parsed by getCallLog. Because the field is static, it keeps the last
     * parsed value across calls and across worker instances.
     */
    private static URL url;
    static int k, j, orderCount, locationCapture;

    /**
     * Index of the distributor location row being queued by sendCapturedDbrLocation. It is reset
     * to 0 once the loop has queued every row.
     */
    private int dbLoc;

    /**
     * Index written by sendRetailerDetails while it queues retailer updates. It goes back to 0
     * when the loop ends.
     */
    private static int rtrUpdate = 0;
    /**
     * Index written by sendBeatplanStatus while it queues beat-plan rows. It goes back to 0 when
     * the loop ends.
     */
    private static int beat = 0;

    /**
     * Index written by sendCreateCallLogOffline as it queues each offline call log.
     */
    private static int addCallLog = 0;
    /**
     * Index written by sendBillBookedEntryOffline1 for each retailer. Its callback adds one for
     * each accepted submission, and the loop sets it back to 0.
     */
    private static int iBillBook;

    /**
     * Index written by sendStockCaptureStatus for each stock header. Its callback adds one for
     * each accepted header, and the loop sets it back to 0 when it finishes.
     */
    private static int iStock;
    /**
     * Shared by sendCapturePhysicalStockStatus and sendCaptureOpeningStock. Both methods write
     * their loop index here, add one on success and reset it to 0, so they change the same
     * counter.
     */
    private static int icaptureStock;
    private static int icaptureOpeningStock;
    private static int quiz;
    /**
     * Text of the JSON body built by getCallLog, handed to the task that posts a JSON body.
     */
    private String callLogParams;
    /**
     * Index written by sendNewlyAddedRetailers for each retailer. Its callback uses it to pick the
     * in-memory row it marks as no longer offline.
     */
    private static int newRtrSync;
    private static int visitLogSync;
    /**
     * Holds serialized stock-liquidation rows. sendRedeploymentOffline sets it to the whole list;
     * sendMarketSupportOffline sets it to a one-row list before each request. It starts as an
     * empty string.
     */
    private String stockJson ="";
    /**
     * Index written by sendValidateRetailerStatus while it queues retailer status rows. It is
     * reset to 0 after the loop.
     */
    private int valrtr;
    /**
     * Guard for createPosmOrder. It is true while a batch is being built and sent, and cleared at
     * the end of the run or when the request throws IOException, so a second call on the same
     * instance during a batch does nothing.
     */
    private boolean isPosmOrderCreation;


    /**
     * WorkManager builds the worker through this constructor. The context is only passed to the
     * superclass, and baseContext stays null until doWork runs.
     */
    public OutOfflineService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Listener callback from LocationCaptureBackgroundFused, which pushLocation registers with
     * this worker. A non-null fix is handed to sendLocation. A null fix is only logged, so nothing
     * is stored or sent for that attempt.
     */
    @Override
    public void onLocationReady(Location location, String msg) {
        // The thread name is part of the log tag, so the log shows which thread delivered the fix.
        if (location != null) {
            Log.d("reciever loc thread " + Thread.currentThread().getName(), "reciever loc thread ");
            sendLocation(location);
            Log.d("reciever loc longi " + location.getLongitude(), "reciever loc lati " + location.getLatitude());
        } else {
            Log.d("reciever loc null", "reciever loc null");
        }
    }

    /**
     * Queues a device location for the RO, DSE and DM roles and, when online, tries to flush it.
     * The fix becomes a LocationRequestModel of type Default with an empty retailer code. It is
     * stored in the default Paper book under a key made of a prefix plus the current time in
     * milliseconds, so successive fixes gather as separate entries instead of replacing one
     * another. Other roles return without storing anything.
     */
    private void sendLocation(Location location) {
        String userId, role;
        // User id and role are read from preferences on each fix, so a fix carries whoever is
        // signed in at that moment.
        userId = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));
        // equals is case-sensitive, so a stored role such as "ro" in lower case counts as some
        // other role and the fix is dropped.
        if (role.equals("RO") || role.equals("DSE") || role.equals("DM")) {
            LocationRequestModel requestModel = new LocationRequestModel();
            requestModel.setLat("" + location.getLatitude());
            requestModel.setLon("" + location.getLongitude());
            requestModel.setUserId(userId);
            requestModel.setRole(role);
            requestModel.setRetailerCode("");
            requestModel.setType("Default");

            if (NetworkUtil.isConnected(baseContext)) {
                // The fix is written before the upload thread starts, so it is already in the book
                // when sendLocationDefault runs. The book is destroyed only when that call returns
                // 200, so entries survive failed attempts and wait for a later fix.
                Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_DEFAULT).write(PaperDbKeys.KEY_LOCATION_SEND_DEFAULT + System.currentTimeMillis(), requestModel);
                // The two uploads run on a new named thread, so this callback returns without
                // waiting on the network.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Only a return value of exactly 200 clears the default book; any
                            // other value leaves every stored entry in place.
                            if (UserAgent.getInstanceForExistingFunctionality().sendLocationDefault() == 200) {
                                Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_DEFAULT).destroy();
                            }

                            // The punch-in book is flushed by its own call and cleared on its own
                            // 200 result. Either book can be cleared while the other keeps its
                            // entries.
                            if (UserAgent.getInstanceForExistingFunctionality().sendLocationPunchIn(null) == 200) {
                                Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_PUNCHIN).destroy();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "lcc thread");
                thread.start();
            } else {
                // Offline, the fix is only stored in the same book. That book is destroyed only by
                // a later connected call that gets 200 back.
                Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_DEFAULT).write(PaperDbKeys.KEY_LOCATION_SEND_DEFAULT + System.currentTimeMillis(), requestModel);
            }
        }
    }

    /**
     * Starts a background fix when the intent's type_of_alarm extra is "location". Any other
     * value, or no extra at all, does nothing. The fix arrives later through onLocationReady on
     * this worker, which then goes on to sendLocation.
     */
    private void pushLocation(Intent intent) {
        String value = intent.getStringExtra("type_of_alarm");
        if (value != null && value.equals("location")) {
            Log.d("reciever loc", "reciever loc");
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        // The fused-location helper receives baseContext twice and this worker as
                        // its listener. Any exception while starting it is printed, and no fix is
                        // delivered for that alarm.
                        new LocationCaptureBackgroundFused(baseContext, OutOfflineService.this, baseContext).fetchLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "lcc thread");
            thread.start();
        }
    }


    /**
     * Runs one outgoing sync pass. Nothing is sent unless the device is online, master data is
     * marked done and the sync-again flag reads false in any letter case. The senders are then
     * called in a fixed order, but each only queues its requests and returns. So the order sets
     * when requests start, not when they finish, and requests from several senders can be waiting
     * on the server at once.
     */
    public void onStartService() {
        Log.d("***WorkManager**", "OutGoing Service running");
        try {
            // Paper must be initialised with a context before any book is opened by the senders
            // below. The empty catch lets the pass carry on if this throws.
            Paper.init(baseContext);
        } catch (Exception exception) {

        }

        // Offline, the method ends here: no sender runs and neither sync stamp is written.
        if (NetworkUtil.isConnected(baseContext)) {
            // Read only for the log line at the end of the gated block. The default "0" applies
            // when no offset is stored.
            String offset = PreferenceUtils.getStringDefaultPreference(baseContext, baseContext.getResources().getString(R.string.master_sync_offset), "0");
            String again = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_sync_again_flag));
            // Outgoing sync runs only once master data is marked done and the sync-again flag is
            // false. Otherwise nothing is queued and nothing is stamped.
            if (PreferenceUtils.getBooleanPreference(baseContext, baseContext.getResources().getString(R.string.master_is_already_done))
                    && again.equalsIgnoreCase("false")) {
                // Visit logs go first, as a single batch request, before the per-row senders that
                // follow.
                sendVisitLogDetailsSync(baseContext);
                sendValidateRetailerStatus(baseContext);
                sendAssetCaptureDetails(baseContext);
                sendBeatplanStatus(baseContext);
                sendCheckListLogToServer(baseContext);
                // Retailer edits are queued before retailers created offline. The two queries pick
                // different rows, so no row is sent by both.
                sendRetailerDetails(baseContext);
                // Punch-ins are queued before punch-outs. Since both are asynchronous, the server
                // may still receive them in either order.
                sendPunchInOffline();
                sendPunchoutOffline();
                sendApplyForLeaveOffline(baseContext);
                sendNewlyAddedRetailers(baseContext);
                sendNewReturnRequest(baseContext);
                sendInfoCommunicationLogToServer(baseContext);
                // These three senders share one try. An exception in the stock-capture sender
                // skips the physical-stock and opening-stock senders for this pass, and an
                // exception in the physical-stock sender skips opening stock.
                try {
                    sendStockCaptureStatus(baseContext);
                    sendCapturePhysicalStockStatus(baseContext);
                    sendCaptureOpeningStock(baseContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("send offline data", "data is sending");
                // Tertiary registrations from the offline table go out here; the Paper-book queue
                // for tertiary punches is handled by a separate method.
                sendRegisterTeriary(baseContext);
                sendofflineRetailerLocation(baseContext);
                sendCreateCallLogOffline(baseContext);
                sendSchemeEnrolled(baseContext);
                // Payments entered offline are posted here, and their rows take the server
                // transaction id when accepted.
                submitLocalPaymentsWithoutServerTxnId(baseContext);
                sendMarketSupportOffline(baseContext);
                sendRedeploymentOffline(baseContext);
                sendReopenQuizForLre(baseContext);
                try {
                    // Declares JsonProcessingException, so it gets its own try. A failure here
                    // does not stop the distributor-location sender that follows.
                    sendReadyOrderDetails(baseContext);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                sendCapturedDbrLocation(baseContext);
                // One try covers these seven senders, so an exception thrown by one skips every
                // sender after it in the block until the next pass.
                try {
                    sendReportNewModelOffline(baseContext);
                    sendShelfStockOffline(baseContext);
                    sendBillBookedEntryOffline1(baseContext);
                    // The feedback, re-capture, shop-close and order senders hand their work to
                    // pool threads and return at once. Failures on those threads are printed there
                    // and never reach this try.
                    sendFeedBackData();
                    sendReCaptureForRuSample();
                    sendParmanentShopClosedByARO();
                    createPosmOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both sync stamps record when this pass queued its requests, using the current
                // UI-format date. They are written even when every request later fails or is still
                // in flight.
                PreferenceUtils.setStringPreference(baseContext, baseContext.getResources().getString(R.string.sync_all_date_time), DateTimeParser.currentUiDate(baseContext));
                PreferenceUtils.setStringPreference(baseContext, baseContext.getResources().getString(R.string.offline_outgoing_sync), DateTimeParser.currentUiDate(baseContext));
                Log.d("OutOffline Service Called", "OutOffline Service:" + DateTimeParser.currentUiDate(baseContext));
                // Callback that logs the master sync preferences. The OTP is written as a fixed
                // mask instead of its stored value.
                NetworkCallback regTerCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String output) {
                        Log.d("MASTER", "Master Sync Done In Offline ");
                        Log.d("MASTER", "Offline userId := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id))
                                + " otp:= " + "***"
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
                    public void onError(int componentStatus) {
                        Log.d("Master Sync on error", "Error code:" + componentStatus);
                    }
                };
                // Logged whether or not any request has replied yet.
                Log.d("MASTER", "Offline offset = " + offset + " = Again " + again);
            }

        }
    }

    /**
     * Sends each distributor location captured offline as its own request. The row's code,
     * latitude, longitude and local id go with the user credentials to the base address held by
     * UserAgent, rather than to the url_base resource used by most senders. The user id travels
     * under the literal key username.
     */
    private void sendCapturedDbrLocation(Context context) {
        String[] selectionArgs = {"true"};
        MyDbrDataLoader dataLoader;
        dataLoader = new MyDbrDataLoader(context);
        // Rows are selected by offline = "true". An empty or null result skips the whole method,
        // including the reset of dbLoc.
        ArrayList<MyDbrDTO> myDbrDTOS = dataLoader.read("offline = ?", selectionArgs, null, null, null);
        if (myDbrDTOS != null && myDbrDTOS.size() > 0) {
            for (int i = 0; i < myDbrDTOS.size(); i++) {
                dbLoc = i;
                MyDbrDTO dbrDTO = myDbrDTOS.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put("username", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                // The credential keys are the resource strings themselves, so the server sees
                // whatever names those resources hold.
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put("distributor_code", dbrDTO.getDbrCode());
                params.put("lattitude", dbrDTO.getLatitude());
                params.put("longitude", dbrDTO.getLongitude());
                // The local id is sent so the server can echo it back. The callback clears the row
                // named in the reply, so it does not depend on which loop pass queued the request.
                params.put(context.getResources().getString(R.string.local_id), dbrDTO.getId());

                NetworkCallback callback = new NetworkCallback() {

                    @Override
                    public void onSuccess(String output) {
                        try {
                            // Each reply is parsed on its own; several callbacks may run for the
                            // same pass as their requests finish.
                            JSONObject object = new JSONObject(output);
                            String status = object.getString("Error");
                            // Both keys are read before the status check, so a reply without
                            // local_id throws JSONException and the row stays offline for the next
                            // pass.
                            String offlineRemoveId = object.getString(context.getResources().getString(R.string.local_id));
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // Runs only when Error equals the response_status_false resource.
                                // Any other value leaves the row to be sent again.
                                dataLoader.updateOfflineData(offlineRemoveId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int componentStatus) {

                    }

                };

                HttpRequestTaskWithProgressBarAndHeaders task;
                // Each row gets its own task on the shared AsyncTask thread pool, so requests for
                // several rows can be in flight together and reply in any order.
                task = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, "progressing", params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                // Both parts are trimmed, so stray spaces around the stored base or path do not
                // end up in the address.
                String url = UserAgent.getInstance().baseUrlNew.trim() + context.getResources().getString(R.string.url_dbr_location_capture).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            dbLoc = 0;
        }
    }

    /**
     * Sends all locally stored feedback as one request on a pool thread. The joined feedback rows
     * from the Room DAO go into one request with the user id and an empty date-time. Nothing is
     * sent when the join returns no rows. The stored feedback is deleted through the DAO only when
     * a reply arrives and isError() is false.
     */
    public void sendFeedBackData() throws IOException {
        AsyncTask<Void, Void, Void> syncServerTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Read inside doInBackground, off the main thread, where Room allows database
                // access by default.
                List<InnerJoinFinalFeedBackStubs> innerJoinFinalFeedBackStubs = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByInnerJoin();

                String userId = "";
                // The user id is read on the pool thread at send time, from the preferences of
                // baseContext.
                userId = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));


                FeedbackSubmitApiRequestStubs stubs = new FeedbackSubmitApiRequestStubs();
                stubs.setFeedbacDetails(innerJoinFinalFeedBackStubs);
                stubs.setUserId(userId);
                // The date-time field is sent empty rather than filled with the send time.
                stubs.setDateTime("");
                if (!innerJoinFinalFeedBackStubs.isEmpty()) {
                    FinalFeedBackApiResponseStubs response = null;
                    try {
                        // On IOException the response stays null, so the delete below is skipped
                        // and the feedback waits for the next pass.
                        response = UserAgent.getInstance().submitFinalFeedBack(stubs);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        if (!response.isError()) {
                            // The DAO method decides which rows go. It is called only after a
                            // non-null reply with isError() false.
                            DataBaseBuilder.getInstance().feedbackDAO().deleteAllFeedbackIfSyncedToServer();

                        }
                    }
                }
                return null;
            }

        };
        // Runs on the shared pool, so sendFeedBackData returns at once and onStartService never
        // sees its outcome.
        syncServerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends retailers created offline, one request per row, with the full profile, bank, sales and
     * outlet fields. It returns the number of rows read, which is the number of requests queued,
     * not the number the server accepted.
     */
    public static int sendNewlyAddedRetailers(Context context) {
        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        ArrayList<RetailerDTO> retailerDTOList;
        // A new retailer is one whose reference_no is set and equal to its retailer_code.
        // sendRetailerDetails selects rows where reference_no is null or differs, so a row picked
        // here is never also sent as an update.
        retailerDTOList = retailerDataLoader.read("offline = ? AND reference_no IS NOT NULL AND reference_no = retailer_code", new String[]{"true"}, null, null, null);
        if (retailerDTOList != null && retailerDTOList.size() > 0) {
            for (int i = 0; i < retailerDTOList.size(); i++) {
                // The static index follows the loop so the callback can find the row it belongs
                // to.
                newRtrSync = i;
                RetailerDTO retailerDTO = retailerDTOList.get(i);
                HashMap<String, String> params = new HashMap<>();
                // User id, role and OTP come from preferences for every row. If the user changes
                // between passes, older rows are sent with the current credentials.
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                // Code and reference number are both sent; for the rows chosen here they hold the
                // same value.
                params.put(context.getResources().getString(R.string.rtr_retailerCode), retailerDTO.getRetailerCode());
                params.put(context.getResources().getString(R.string.rtr_referenceNo), retailerDTO.getReferenceNo());
                params.put(context.getResources().getString(R.string.rtr_retailerName), retailerDTO.getRetailerName());
                params.put(context.getResources().getString(R.string.rtr_outletName), retailerDTO.getOutletName());
                params.put(context.getResources().getString(R.string.rtr_retailerMobile1), retailerDTO.getRetailerMobile1());
                params.put(context.getResources().getString(R.string.rtr_retailerMobile2), retailerDTO.getRetailerMobile2());
                params.put(context.getResources().getString(R.string.rtr_emailId), retailerDTO.getEmailId());
                params.put(context.getResources().getString(R.string.rtr_dOB), retailerDTO.getDob());
                params.put(context.getResources().getString(R.string.rtr_maritalStatus), retailerDTO.getMaritalStatus());
                params.put(context.getResources().getString(R.string.rtr_anniversaryDate), retailerDTO.getAnniversaryDate());
                params.put(context.getResources().getString(R.string.rtr_address), retailerDTO.getAddress());
                params.put(context.getResources().getString(R.string.rtr_tehsil), retailerDTO.getTehsil());
                params.put(context.getResources().getString(R.string.rtr_district), retailerDTO.getDistrict());
                params.put(context.getResources().getString(R.string.rtr_town), retailerDTO.getTown());
                params.put(context.getResources().getString(R.string.rtr_state), retailerDTO.getState());
                params.put(context.getResources().getString(R.string.rtr_latitude), retailerDTO.getLatitude());
                params.put(context.getResources().getString(R.string.rtr_longitude), retailerDTO.getLongitude());
                params.put(context.getResources().getString(R.string.rtr_pincode), retailerDTO.getPincode());
                params.put(context.getResources().getString(R.string.rtr_locationCategory), retailerDTO.getLocationCategory());
                params.put(context.getResources().getString(R.string.rtr_localLanguage), retailerDTO.getLocalLanguage());
                params.put(context.getResources().getString(R.string.rtr_accountHolderName), retailerDTO.getAccountHolderName());
                params.put(context.getResources().getString(R.string.rtr_bankName), retailerDTO.getBankName());
                params.put(context.getResources().getString(R.string.rtr_accountNumber), retailerDTO.getAccountNumber());
                params.put(context.getResources().getString(R.string.rtr_branchLocation), retailerDTO.getBranchLocation());
                params.put(context.getResources().getString(R.string.rtr_branchName), retailerDTO.getBranchName());
                params.put(context.getResources().getString(R.string.rtr_ifscCode), retailerDTO.getIfscCode());
                params.put(context.getResources().getString(R.string.rtr_aadharNum), retailerDTO.getAadharNum());
                params.put(context.getResources().getString(R.string.rtr_panNum), retailerDTO.getPanNum());
                params.put(context.getResources().getString(R.string.rtr_monthlySale), retailerDTO.getMonthlySale());
                params.put(context.getResources().getString(R.string.rtr_monthlySaleVol), retailerDTO.getMonthlySaleVol());
                params.put(context.getResources().getString(R.string.rtr_asp), retailerDTO.getAsp());
                params.put(context.getResources().getString(R.string.rtr_mobileBrands), retailerDTO.getMobileBrands());
                params.put(context.getResources().getString(R.string.rtr_mobileBrandType), retailerDTO.getMobileBrandsType());
                params.put(context.getResources().getString(R.string.rtr_mobileHandset), retailerDTO.getMobileHandsetsSold());
                params.put(context.getResources().getString(R.string.rtr_productsSold), retailerDTO.getProductsSold());
                params.put(context.getResources().getString(R.string.rtr_promoters), retailerDTO.getPromoters());
                params.put(context.getResources().getString(R.string.rtr_noOfPromoters), retailerDTO.getNoOfPromoters());
                params.put(context.getResources().getString(R.string.rtr_typeOfOutlet), retailerDTO.getTypeOfOutlet());
                params.put(context.getResources().getString(R.string.rtr_weeklyOffday), retailerDTO.getWeeklyOffday());
                params.put(context.getResources().getString(R.string.rtr_shopSizeFront), retailerDTO.getShopSizeFront());
                params.put(context.getResources().getString(R.string.rtr_shopSizeDepth), retailerDTO.getShopSizeDepth());
                params.put(context.getResources().getString(R.string.rtr_status), retailerDTO.getStatus());
                params.put(context.getResources().getString(R.string.rtr_deliveryMode), retailerDTO.getDeliveryMode());
                params.put(context.getResources().getString(R.string.rtr_tinNo), retailerDTO.getTinNo());
                params.put(context.getResources().getString(R.string.rtr_dseName), retailerDTO.getDseName());
                params.put(context.getResources().getString(R.string.rtr_dseMobileNum), retailerDTO.getDseMobileNum());
                // The local id lets the callback clear the stored row named in the reply.
                params.put(context.getResources().getString(R.string.local_id), retailerDTO.getId());
                // The RO code is sent under a literal key rather than a resource string.
                params.put(("ro_code"), retailerDTO.getRoCode());
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String output) {
                        try {
                            JSONObject object = new JSONObject(output);
                            // The status key is the response_status resource, and success is the
                            // literal "false", compared without regard to case.
                            String status = object.getString(context.getResources().getString(R.string.response_status));
                            String message = "";
                            if (status.equalsIgnoreCase("false")) {
                                message = object.getString(context.getResources().getString(R.string.response_msg));
                                try {
                                    JSONObject responseObject = new JSONObject(output);
                                    Log.d("OFFLINE NEW RETAILER : ", output);
                                    // A second JSONObject is parsed from the same text to read the
                                    // echoed local id. A reply without that key throws, and the
                                    // row stays offline.
                                    String offlineRemoveId = responseObject.getString(context.getResources().getString(R.string.local_id));
                                    retailerDTOList.get(newRtrSync).setOffline("false");
                                    // The stored retailer row is cleared by the echoed id; this is
                                    // the only call here that changes the database.
                                    retailerDataLoader.updateOfflineRetailerData(offlineRemoveId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // On any other status only the server's message is logged, and the
                                // row is left for the next pass.
                                message = object.getString(context.getResources().getString(R.string.response_msg));
                                Log.d("OFFLINE NEW RETAILER : ", message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int componentStatus) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeaders task;
                task = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                // New retailers go to the url_base resource plus the add-retailer path, both
                // trimmed.
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_new_retailer).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            newRtrSync = 0;
        }
        // Counts rows read, not rows accepted.
        return retailerDTOList.size();
    }

    /**
     * Flattens one return request into a string map for sending. Header fields come straight from
     * the DTO. The return's model lines and its checked IMEIs are read from their own tables by
     * return number and written as JSON text by NewReturnRequestFragment. A null return gives an
     * empty map.
     */
    private static  HashMap<String, String> getReturnsData(ReturnsDTO returnData, final Context context) {
        ArrayList<ReturnsModelDTO> returnModelList = new ArrayList<>();
        ArrayList<ReturnsIMEIDTO> returnIMEIDTOS = new ArrayList<>();


        HashMap<String, String> paramsMap = new HashMap<>();

        // A null DTO skips every put, so the caller serializes an empty map for it.
        if (returnData != null) {
            paramsMap.put(context.getResources().getString(R.string.returns_userId),returnData.getUserId());
            paramsMap.put(context.getResources().getString(R.string.returns_role),returnData.getRole());
            paramsMap.put(context.getResources().getString(R.string.returns_retailerCode),returnData.getRetailerCode());
            paramsMap.put(context.getResources().getString(R.string.returns_returnsNo),returnData.getReturnsNo());
            paramsMap.put(context.getResources().getString(R.string.returns_returnsDate),returnData.getReturnsDate());

            paramsMap.put(context.getResources().getString(R.string.returns_returnsRetailer),returnData.getReturnsRetailer());
            paramsMap.put(context.getResources().getString(R.string.returns_returnsQuantity),returnData.getReturnsQuantity());
            paramsMap.put(context.getResources().getString(R.string.returns_returnsTotalValue),returnData.getReturnsTotalValue());
            paramsMap.put(context.getResources().getString(R.string.returns_returnsStatus),returnData.getReturnsStatus());
            paramsMap.put(context.getResources().getString(R.string.returns_returnsRemarks),returnData.getReturnsRemarks());

            paramsMap.put(context.getResources().getString(R.string.returns_local_id),returnData.getId());
            try {

                // Models are looked up only for a non-blank return number. Otherwise
                // returnModelList stays the empty list created above and the key is sent as an
                // empty string.
                if(returnData.getReturnsNo() != null && StringUtils.isNotBlank(returnData.getReturnsNo())) {
                    returnModelList = new ReturnsModelDataLoader(context).read("return_no = ? ", new String[]{returnData.getReturnsNo()}, null, null, null);
                }
                if(returnModelList != null && returnModelList.size()>0){
                    // The model list becomes JSON text inside the map, so the map stays String to
                    // String.
                    paramsMap.put(context.getResources().getString(R.string.returns_arrayReturnModels),NewReturnRequestFragment.writeData(returnModelList));
                }else {
                    paramsMap.put(context.getResources().getString(R.string.returns_arrayReturnModels),"");
                }
                // Only IMEI rows with is_checked = "true" for this return number are included.
                returnIMEIDTOS = new ReturnsImeiDataLoader(context)
                        .read("return_no =? AND is_checked =?", new String[]{returnData.getReturnsNo(),"true"}, null, null, null);

                if(returnIMEIDTOS != null && returnIMEIDTOS.size() > 0){
                    // An empty or null IMEI result sends the key as an empty string rather than an
                    // empty JSON array.
                    paramsMap.put(context.getResources().getString(R.string.returns_arrayReturnsModelImeis),NewReturnRequestFragment.writeIMEIData(returnIMEIDTOS));
                }else {
                    paramsMap.put(context.getResources().getString(R.string.returns_arrayReturnsModelImeis),"");
                }


            } catch (JsonProcessingException jpe) {

                jpe.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }


        }

        return paramsMap;
    }



    /**
     * Sends each offline return request. The flattened map from getReturnsData is serialized by
     * Jackson into one JSON string, sent under the returnsData key next to the credentials and the
     * local id. Returns the number of returns read, not the number accepted.
     */
    public static int sendNewReturnRequest(final Context context) {
        String whereClause = "offline = ?";
        String[] whereArgs = new String[]{"true"};
        ReturnsDataLoader returnDataLoader = new ReturnsDataLoader(context);

        ArrayList<ReturnsDTO> returnDTOS = returnDataLoader.read(whereClause, whereArgs, null, null, null);

        if(returnDTOS != null && returnDTOS.size() > 0){
            for(int i = 0; i< returnDTOS.size();i++){
                // The static index tracks the loop; the callback here does not use it.
                returnSync = i;
                final ReturnsDTO returnDTO = returnDTOS.get(i);
                // The nested JSON is built before the credential map, so the returns data and the
                // credentials travel in separate keys.
                HashMap<String,String> paramsMap = getReturnsData(returnDTO,context);

                final HashMap<String,String> applcationPreferenceParams = new HashMap<>();


                ObjectMapper objectMapper = new ObjectMapper();
                String returnsData = null;
                try {
                    // If serialization fails, returnsData stays null and the request is still
                    // queued with that value.
                    returnsData = objectMapper.writeValueAsString(paramsMap);
                } catch (JsonProcessingException jpe){
                    jpe.printStackTrace();
                }

                applcationPreferenceParams.put(context.getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, context
                                .getResources().getString(R.string.user_id)));
                applcationPreferenceParams.put(context.getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, context
                                .getResources().getString(R.string.user_role)));
                applcationPreferenceParams.put(context.getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, context
                                .getResources().getString(R.string.user_otp)));
                // The local id goes both inside the nested JSON and at the top level; the callback
                // reads the top-level echo.
                applcationPreferenceParams.put(context.getString(R.string.returns_local_id),returnDTO.getId());
                applcationPreferenceParams.put(context.getResources().getString(R.string.returnsData),returnsData);

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // A null reply does nothing at all, not even a log line.
                        if (result != null) {
                            Log.i("JSON ADD Return : ", ">>>" + result.toString());

                            try {
                                JSONObject applicationPreferencesList = new JSONObject(result);

                                String status = applicationPreferencesList.getString( context.getResources().getString(R.string.response_status));
                                String msg = applicationPreferencesList.getString(context.getResources().getString(R.string.response_msg));

                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    // The echoed local id picks the return to mark as sent. A
                                    // reply without it throws, and the return stays offline.
                                    String returns_local_id = applicationPreferencesList.getString(context.getResources().getString(R.string.returns_local_id));
                                    ReturnsDataLoader returns = new ReturnsDataLoader(context);

                                    // A fresh loader is created in the callback rather than
                                    // reusing the one that read the rows.
                                    returns.updateOffline(returns_local_id);




                                } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                                    // A status equal to the response_status_true resource shows
                                    // the server message as a short toast and leaves the return
                                    // offline.
                                    Utilities.showShortToast (context, msg);
                                }

                            } catch (JSONException e) {
                                // Malformed replies are only logged, with the exception message.
                                Log.e("TAG", e.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onError(int result) {
                    }
                };

                HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(context,
                        networkCallback, context.getString(R.string.progress_bar_msg),
                        applcationPreferenceParams, false,HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                // The return is posted to the url_base resource plus the add-return path.
                String addServerIMEIUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_return).trim();
                httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, addServerIMEIUrl);

            }
            returnSync = 0;
        }
        // Returns the count read, whether or not any request succeeds.
        return returnDTOS.size();
    }

    /**
     * Sends each offline retailer slab: name, value, volume, reference number, date, server id and
     * local id. On success the row is marked with the local id and the slab server id from the
     * reply, so the stored slab learns its server id. Returns the number of rows read.
     */
    public static int sendSlabDetails(Context context){



        String whereClause = "offline = ?";
        String[] whereArgs = new String[]{"true"};
         // The loader is final so the callback can use it to mark rows.
         final SlabsDataLoader dataLoader = new SlabsDataLoader(context);

        final ArrayList<SlabsDTO> slabs = dataLoader.read(whereClause, whereArgs, null, null, null);

        if(slabs != null && slabs.size() > 0){
            for(int i = 0; i< slabs.size();i++){
                // Static index kept in step with the loop and reset to 0 afterwards.
                slabSync = i;
                SlabsDTO dto = slabs.get(i);


                HashMap<String,String> headParams = new HashMap<>();


                headParams.put(context.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, context
                                .getResources().getString(R.string.user_id)));
                headParams.put(context.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, context
                                .getResources().getString(R.string.user_role)));
                headParams.put(context.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, context
                                .getResources().getString(R.string.user_otp)));

                headParams.put(context.getResources().getString(R.string.retailer_code),dto.getRetailerCode());
                headParams.put(context.getResources().getString(R.string.rtr_slabName),dto.getSlabName());
                headParams.put(context.getResources().getString(R.string.rtr_slabValue),dto.getSlabValue());
                headParams.put(context.getResources().getString(R.string.rtr_slabVolume),dto.getSlabVolume());
                headParams.put(context.getResources().getString(R.string.rtr_referenceNo),dto.getReferenceNo());
                headParams.put(context.getResources().getString(R.string.rtr_slab_date),dto.getDate());
                // The slab's current server id is sent too, which may be empty for slabs never
                // accepted before.
                headParams.put(context.getResources().getString(R.string.rtr_slab_serverId),dto.getServerId());
                headParams.put(context.getResources().getString(R.string.local_id),dto.getId());

                final Context innerContext = context;
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            JSONObject object = new JSONObject(result);

                            String status = object.getString(innerContext.getResources().getString(R.string.response_status));
                            String localId = object.getString(innerContext.getResources().getString(R.string.local_id));
                            // All three keys are read before the status test, so the reply must
                            // carry local_id and the slab server id for the row to be updated.
                            String slabServerId = object.getString(innerContext.getResources().getString(R.string.slab_server_id));

                            if(status.equalsIgnoreCase(innerContext.getResources().getString(R.string.response_status_false))){
                                // Stores the server's slab id together with the sent flag for the
                                // row named in the reply.
                                dataLoader.updateOfflineData(localId,slabServerId);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(int result) {

                    }
                };


                HttpRequestTaskWithProgressBarAndHeaders httpRequesTask = new HttpRequestTaskWithProgressBarAndHeaders(
                        context, networkCallback, "progressing", headParams, false,HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_get_retailer_vol_val_slab).trim();
                httpRequesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            }
            slabSync = 0;
        }
        // Returns the number of slabs read.
        return slabs.size();
    }

    /**
     * Sends offline visit-log rows one request each, with the retailer, punch-in time, location,
     * reason, remark and status. onStartService calls the batch form, sendVisitLogDetailsSync,
     * instead.
     */
    private void sendVisitLogDetails() {


        String whereClause = "offline = ?";
        String[] whereArgs = new String[]{"true"};

        VisitLogDataLoader dailyVisitLogLoader = new VisitLogDataLoader(baseContext);
        final ArrayList<VisitLogDTO> visitLogs = dailyVisitLogLoader.read(whereClause, whereArgs, null, null, null);
        if (visitLogs != null && visitLogs.size() > 0) {
            for (int i = 0; i < visitLogs.size(); i++) {
                visitLog = i;
                final VisitLogDTO dto = visitLogs.get(i);


                HashMap<String, String> headParams = new HashMap<>();

                headParams.put(baseContext.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(baseContext
                                , baseContext.getResources().getString(R.string.user_id)));
                headParams.put(baseContext.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(baseContext
                                , baseContext.getResources().getString(R.string.user_role)));
                headParams.put(baseContext.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(baseContext
                                , baseContext.getResources().getString(R.string.user_otp)));



                headParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_code), dto.getRetailerCode());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_name), dto.getRetailerName());

                // The punch-in time is sent under the visit-log date key.
                headParams.put(baseContext.getResources().getString(R.string.visit_log_date), dto.getPunchInTime());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_punchinLocation), dto.getPunchinLocation());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_latitude), dto.getLatitude());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_longitude), dto.getLongitude());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_reason), dto.getReason());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_remark), dto.getRemark());

                // Status uses a literal key rather than a resource string.
                headParams.put("status",dto.getStatus());


                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {


                        try {
                            JSONObject object = new JSONObject(result);

                            // The reply is judged by its Error key.
                            String status = object.getString("Error");


                            if (status.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                VisitLogDTO rowData = visitLogs.get(visitLog);
                                rowData.setOffline("false");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(int result) {

                    }
                };


                HttpRequestTaskWithProgressBarAndHeaders httpRequesTask = new HttpRequestTaskWithProgressBarAndHeaders(
                        baseContext, networkCallback, "progressing", headParams, false,HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_visit_log).trim();
                // Each row's task runs on the shared pool and posts to the visit-log path.
                httpRequesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }

    /**
     * Sends every offline visit log in one request and clears them together. Each row may first
     * gain the stored shop-close time. The rows are then serialized as one JSON string under
     * visitLogData, and on success the ids gathered while looping are marked sent with one raw IN
     * update. Returns the number of rows read.
     */
    public static int sendVisitLogDetailsSync(final Context context) {


        String whereClause = "offline = ?";
        String[] whereArgs = new String[]{"true"};

        final VisitLogDataLoader dailyVisitLogLoader = new VisitLogDataLoader(context);
        // The loader is final because the callback uses it for the batch update.
        final ArrayList<VisitLogDTO> visitLogs = dailyVisitLogLoader.read(whereClause, whereArgs, null, null, null);
        if (visitLogs != null && visitLogs.size() > 0) {
                // comma-separated ids of the rows sent, used to clear their offline flag
                StringBuilder sb = new StringBuilder(visitLogs.size() * 2 - 1);

                // This local counter hides the field of the same name; it only decides whether a
                // separator goes before the id. For ids 4, 7 and 9 the builder ends as "4 , 7 ,
                // 9".
                int visitLog = 0;

            for (VisitLogDTO vl : visitLogs){
                // The key joins a fixed prefix, the row date and the retailer code, for example
                // date D and retailer R give shopcloeTimeDR. sendBeatplanStatus reads the same
                // key, so both send the same close time.
                String time = PreferenceUtils.getStringPreference(context,"shopcloeTime"+vl.getDate()+vl.getRetailerCode());
                // The date and the time field are only extended when a stored time is found.
                // These changes touch only the in-memory list that is serialized below.
                if (time != null) {
                    vl.setDate(vl.getDate()+" "+time);
                    vl.setTime(vl.getTime()+" "+time);
                }

                if(visitLog == 0){
                    sb.append(vl.getId());
                }else{
                    sb.append(" , "+vl.getId());
                }
                visitLog++;

            }

            try{
            // Serializes the list with any appended times. If this throws, the catch below skips
            // the request and no row is marked sent.
            String visitLogData = BillBookedListSummaryFragment.writeDataToString(visitLogs);

            HashMap<String, String> headParams = new HashMap<>();

                // Credentials are sent once for the batch, not per row.
                headParams.put(context.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context
                                , context.getResources().getString(R.string.user_id)));
                headParams.put(context.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context
                                , context.getResources().getString(R.string.user_role)));
                headParams.put(context.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context
                                , context.getResources().getString(R.string.user_otp)));


                // The entire batch travels as one string value under a literal key.
                headParams.put("visitLogData",visitLogData);


            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String result) {


                    try {
                        JSONObject object = new JSONObject(result);

                        // The reply must carry an Error key; its value is compared with the
                        // response_status_false resource.
                        String status = object.getString("Error");


                        if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {



                            // The id list was fixed before the request, so rows logged while it
                            // was in flight are not cleared and go out on the next pass.
                            dailyVisitLogLoader.updateRawInQuery("visit_log",sb.toString());

                            Log.d("","");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


                @Override
                public void onError(int result) {

                }
            };


            HttpRequestTaskWithProgressBarAndHeaders httpRequesTask = new HttpRequestTaskWithProgressBarAndHeaders(
                    context, networkCallback, "progressing", headParams, false,HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

            String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_visit_log).trim();
            // One task for the whole batch; the caller returns before the reply.
            httpRequesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            }catch (JsonProcessingException e){
                e.printStackTrace();
            }
        }
        // Returns the number of rows read, whether or not the request succeeds.
        return visitLogs.size();
    }

    /**
     * Builds the comma-separated ? list for an SQL IN clause. For len 3 it writes "?" then ",?"
     * twice, giving "?,?,?", which has len * 2 - 1 = 5 characters, the builder's starting size.
     * len below 1 throws RuntimeException rather than returning an empty string.
     */
    public static String makePlaceholdersInQuery(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Serializes the selected quiz answers as a JSON array using a new Jackson ObjectMapper per
     * call. Jackson errors reach the caller through the declared exception.
     */
    public static String writeQuizSelectionData(ArrayList<QuizSelectedOpetionDTO> selectedAnswer) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();


        String jsonData = mapper.writeValueAsString(selectedAnswer);
        return jsonData;
    }

    /**
     * Sends each offline punch-in row with its retailer, time, location, reason, remark and date.
     * No local id is sent. On success the callback marks the DTO it captured, so the update does
     * not rely on the reply naming the row.
     */
    private void sendPunchInOffline() {


        String whereClause = "offline = ?";
        String[] whereArgs = new String[]{"true"};

        final PunchInDataLoader punchInDataLoader = new PunchInDataLoader(baseContext);
        // The list is final so each callback can see the rows read here.
        final ArrayList<PunchInDTO> punchInDTOS = punchInDataLoader.read(whereClause, whereArgs, null, null, null);
        if (punchInDTOS != null && punchInDTOS.size() > 0) {
            for (int i = 0; i < punchInDTOS.size(); i++) {

                final PunchInDTO dto = punchInDTOS.get(i);


                HashMap<String, String> headParams = new HashMap<>();

                headParams.put(baseContext.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(baseContext
                                , baseContext.getResources().getString(R.string.user_id)));
                headParams.put(baseContext.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(baseContext
                                , baseContext.getResources().getString(R.string.user_role)));
                headParams.put(baseContext.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(baseContext
                                , baseContext.getResources().getString(R.string.user_otp)));



                // Retailer code and name identify which outlet the punch-in belongs to.
                headParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_code), dto.getRetailerCode());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_name), dto.getRetailerName());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_punchinTime), dto.getPunchInTime());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_punchinLocation), dto.getPunchinLocation());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_latitude), dto.getLatitude());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_longitude), dto.getLongitude());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_reason), dto.getReason());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_remark), dto.getRemark());
                // The date uses a literal key rather than a resource string.
                headParams.put("date", dto.getDate());


                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {


                        try {
                            JSONObject object = new JSONObject(result);

                            String status = object.getString("Error");


                            // Success is an Error value equal to the response_status_false
                            // resource; anything else leaves the row offline.
                            if (status.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                dto.setOffline("false");
                                // The loader is given the whole DTO with offline set to "false".
                                punchInDataLoader.updateOfflineData(dto);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(int result) {

                    }
                };


                HttpRequestTaskWithProgressBarAndHeaders httpRequesTask = new HttpRequestTaskWithProgressBarAndHeaders(
                        baseContext, networkCallback, "progressing", headParams, false,HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_punch_in).trim();
                // Each punch-in row has its own task, so rows may be accepted in any order.
                httpRequesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }


    /**
     * Sends each offline beat-plan punch-out with reason, remark, time, location, retailer,
     * coordinates and date. As with punch-ins, the callback marks the captured DTO rather than an
     * id from the reply.
     */
    private void sendPunchoutOffline() {
        String[] selectionArgs = {"true"};
        final BeatPlanPunchoutDataLoader dataLoader = new BeatPlanPunchoutDataLoader(baseContext);
        // Rows are selected by offline = "true"; a null or empty result sends nothing.
        ArrayList<BeatPlanPunchoutDTO> dtoList = dataLoader.read("offline = ?", selectionArgs, null, null, null);

        if(dtoList != null && dtoList.size() > 0) {
            for (int i = 0; i < dtoList.size(); i++) {
                BeatPlanPunchoutDTO dto = dtoList.get(i);

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                headers.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                headers.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                headers.put(baseContext.getResources().getString(R.string.beatplan_punchout_reason), dto.getReason());
                headers.put(baseContext.getResources().getString(R.string.beatplan_punchout_remark), dto.getRemark());
                headers.put(baseContext.getResources().getString(R.string.beatplan_punchout_punchTime), dto.getPunchTime());
                headers.put(baseContext.getResources().getString(R.string.beatplan_punchout_punchLocation), dto.getPunchLocation());
                headers.put(baseContext.getResources().getString(R.string.beatplan_punchout_retailerCode), dto.getRetailerCode());
                headers.put(baseContext.getResources().getString(R.string.beatplan_punchout_retailerName), dto.getRetailerName());
                headers.put(baseContext.getResources().getString(R.string.beatplan_punchout_latitude), dto.getLatitude());
                headers.put(baseContext.getResources().getString(R.string.beatplan_punchout_longitude), dto.getLongitude());
                // The date uses a literal key rather than a resource string.
                headers.put("date",  dto.getDate());

                NetworkCallback networkCallback;
                networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The reply's Error key decides whether the row is marked sent.
                            String errorStatus = object.getString("Error");
                            if (errorStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                dto.setOffline("false");
                                // Writes the DTO back with offline "false" so the next pass skips
                                // it.
                                dataLoader.updateOfflineData(dto);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int ErrorCode) {

                    }
                };
                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, networkCallback, "progressing", headers, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_beatplan_punchout).trim();
                // Each row's task runs on the shared pool and posts to the punch-out path.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }



    /**
     * Sends edits to existing retailers, one request per offline row, carrying the full retailer
     * record including hierarchy contacts, credit terms and finance fields. Rows created offline
     * are left to sendNewlyAddedRetailers through the reference_no test in the query.
     */
    public static void sendRetailerDetails(Context con) {
        String[] selectionArgs = {"true"};
        final Context context = con;
        final RetailerDataLoader dataLoader = new RetailerDataLoader(context);
        // Among offline rows with a retailer_code, this picks those whose reference_no is null or
        // differs from it, the exact complement of the new-retailer query.
        ArrayList<RetailerDTO> dtoList = dataLoader.read("offline = ? AND (reference_no IS NULL OR reference_no!= retailer_code)", selectionArgs, null, null, null);
        if (dtoList != null && dtoList.size() > 0) {
            for (int i = 0; i < dtoList.size(); i++) {
                // The static index tracks the loop and is reset afterwards.
                rtrUpdate = i;

                RetailerDTO dto = dtoList.get(i);
                HashMap<String, String> headers = new HashMap<String, String>();
                // Credentials come from preferences for each row.
                headers.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                headers.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                headers.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                headers.put(context.getResources().getString(R.string.retailer_code), dto.getRetailerCode());
                headers.put(context.getResources().getString(R.string.rtr_retailerName), dto.getRetailerName());
                headers.put(context.getResources().getString(R.string.rtr_outletName), dto.getOutletName());
                headers.put(context.getResources().getString(R.string.rtr_retailerMobile1), dto.getRetailerMobile1());
                headers.put(context.getResources().getString(R.string.rtr_retailerMobile2), dto.getRetailerMobile2());
                headers.put(context.getResources().getString(R.string.rtr_emailId), dto.getEmailId());
                headers.put(context.getResources().getString(R.string.rtr_dOB), dto.getDob());
                headers.put(context.getResources().getString(R.string.rtr_maritalStatus), dto.getMaritalStatus());
                headers.put(context.getResources().getString(R.string.rtr_anniversaryDate), dto.getAnniversaryDate());
                headers.put(context.getResources().getString(R.string.rtr_address), dto.getAddress());
                headers.put(context.getResources().getString(R.string.rtr_tehsil), dto.getTehsil());
                headers.put(context.getResources().getString(R.string.rtr_district), dto.getDistrict());
                headers.put(context.getResources().getString(R.string.rtr_town), dto.getTown());
                headers.put(context.getResources().getString(R.string.rtr_state), dto.getState());
                headers.put(context.getResources().getString(R.string.rtr_pincode), dto.getPincode());
                headers.put(context.getResources().getString(R.string.rtr_locationCategory), dto.getLocationCategory());
                headers.put(context.getResources().getString(R.string.rtr_localLanguage), dto.getLocalLanguage());
                headers.put(context.getResources().getString(R.string.rtr_accountHolderName), dto.getAccountHolderName());
                headers.put(context.getResources().getString(R.string.rtr_bankName), dto.getBankName());
                headers.put(context.getResources().getString(R.string.rtr_accountNumber), dto.getAccountNumber());
                headers.put(context.getResources().getString(R.string.rtr_accountType), dto.getAccountType());
                headers.put(context.getResources().getString(R.string.rtr_branchLocation), dto.getBranchLocation());
                headers.put(context.getResources().getString(R.string.rtr_branchName), dto.getBranchName());
                headers.put(context.getResources().getString(R.string.rtr_aadharNum), dto.getAadharNum());
                headers.put(context.getResources().getString(R.string.rtr_panNum), dto.getPanNum());
                headers.put(context.getResources().getString(R.string.rtr_ifscCode), dto.getIfscCode());
                headers.put(context.getResources().getString(R.string.rtr_micrCode), dto.getMicrCode());
                headers.put(context.getResources().getString(R.string.rtr_monthlySale), dto.getMonthlySale());
                headers.put(context.getResources().getString(R.string.rtr_monthlySaleVol), dto.getMonthlySaleVol());
                headers.put(context.getResources().getString(R.string.rtr_asp), dto.getAsp());
                headers.put(context.getResources().getString(R.string.rtr_mobileBrands), dto.getMobileBrands());
                headers.put(context.getResources().getString(R.string.rtr_mobileBrandType), dto.getMobileBrandsType());
                headers.put(context.getResources().getString(R.string.rtr_mobileHandset), dto.getMobileHandsetsSold());
                headers.put(context.getResources().getString(R.string.rtr_productsSold), dto.getProductsSold());
                headers.put(context.getResources().getString(R.string.rtr_noOfPromoters), dto.getNoOfPromoters());
                headers.put(context.getResources().getString(R.string.rtr_promoters), dto.getPromoters());
                headers.put(context.getResources().getString(R.string.rtr_typeOfOutlet), dto.getTypeOfOutlet());
                headers.put(context.getResources().getString(R.string.rtr_weeklyOffday), dto.getWeeklyOffday());
                headers.put(context.getResources().getString(R.string.rtr_shopSizeFront), dto.getShopSizeFront());
                headers.put(context.getResources().getString(R.string.rtr_shopSizeDepth), dto.getShopSizeDepth());
                headers.put(context.getResources().getString(R.string.rtr_deliveryMode), dto.getDeliveryMode());
                headers.put(context.getResources().getString(R.string.rtr_tinNo), dto.getTinNo());
                headers.put(context.getResources().getString(R.string.rtr_dseName), dto.getDseName());
                headers.put(context.getResources().getString(R.string.rtr_dseMobileNum), dto.getDseMobileNum());
                headers.put(context.getResources().getString(R.string.rtr_distributorName), dto.getDistributorName());
                headers.put(context.getResources().getString(R.string.rtr_distributorMobileNum), dto.getDistributorMobileNum());
                headers.put(context.getResources().getString(R.string.rtr_roName), dto.getRoName());
                headers.put(context.getResources().getString(R.string.rtr_roMobileNum), dto.getRoMobileNum());
                headers.put(context.getResources().getString(R.string.rtr_dmName), dto.getDmName());
                headers.put(context.getResources().getString(R.string.rtr_dmMobileNum), dto.getDmMobileNum());
                headers.put(context.getResources().getString(R.string.rtr_zmName), dto.getZmName());
                headers.put(context.getResources().getString(R.string.rtr_zmMobileNum), dto.getZmMobileNum());
                headers.put(context.getResources().getString(R.string.rtr_lreName), dto.getLreName());
                headers.put(context.getResources().getString(R.string.rtr_lreMobileNum), dto.getLreMobileNum());
                headers.put(context.getResources().getString(R.string.rtr_lre2Name), dto.getLre2Name());
                headers.put(context.getResources().getString(R.string.rtr_lre2MobileNum), dto.getLre2MobileNum());
                headers.put(context.getResources().getString(R.string.rtr_serviceCenterCode), dto.getServiceCenterCode());
                headers.put(context.getResources().getString(R.string.rtr_dseLastDate), dto.getDseLastDate());
                headers.put(context.getResources().getString(R.string.rtr_dseLastTime), dto.getDseLastTime());
                headers.put(context.getResources().getString(R.string.rtr_mopAggreement), dto.getMopAdherenceStatus());
                headers.put(context.getResources().getString(R.string.rtr_mopAdherenceDate), dto.getMopAdherenceDate());
                headers.put(context.getResources().getString(R.string.rtr_rejected), dto.getRejected());
                headers.put(context.getResources().getString(R.string.rtr_deactivated), dto.getDeactivated());
                headers.put(context.getResources().getString(R.string.rtr_reason), dto.getReason());
                headers.put(context.getResources().getString(R.string.rtr_isRegistered), dto.getIsRegistered());
                headers.put(context.getResources().getString(R.string.rtr_isInactive), dto.getIsInactive());
                headers.put(context.getResources().getString(R.string.rtr_outletCoverageStatus), dto.getOutletCoverageStatus());
                headers.put(context.getResources().getString(R.string.rtr_outletClass), dto.getOutletClass());
                headers.put(context.getResources().getString(R.string.rtr_guid), dto.getGuid());
                headers.put(context.getResources().getString(R.string.rtr_salesman), dto.getSalesman());
                headers.put(context.getResources().getString(R.string.rtr_latitiude), dto.getLatitude());
                headers.put(context.getResources().getString(R.string.rtr_longitude), dto.getLongitude());
                headers.put(context.getResources().getString(R.string.rtr_locationName), dto.getLocationName());
                headers.put(context.getResources().getString(R.string.rtr_creditDays),dto.getCreditDays());
                headers.put(context.getResources().getString(R.string.rtr_creditValues), dto.getCreditValues());
                headers.put(context.getResources().getString(R.string.rtr_rtgsCode), dto.getRtgsCode());
                // Local id is echoed by the server and used by the callback to pick the row.
                headers.put(context.getResources().getString(R.string.local_id), dto.getId());
                // These finance and shop fields use literal keys rather than resource strings.
                headers.put("financeAvailable", dto.getFinanceAvailabilityStatus());
                headers.put("financeCompany", dto.getFinanceList());
                headers.put("consultant", dto.getFinanceConsultant());
                headers.put("Update_address",dto.getUpdate_address());
                headers.put("shopManagedBy",dto.getShopManager());


                NetworkCallback networkCallback;
                networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String errorStatus = object.getString(context.getResources().getString(R.string.response_status));
                            // local_id is read before the status test, so a reply without it
                            // throws and the row stays offline.
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            if (errorStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // The update runs inside the string passed to Log.d, so removing
                                // or trimming this log call would also stop the row being marked
                                // as sent.
                                Log.d("Offline Service",localId+"Retailer updated Sucessfully"+dataLoader.updateOfflineRetailerData(localId));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int ErrorCode) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, "progressing", headers, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_retailer_update).trim();
                // Each retailer update posts to the url_base resource plus the retailer-update
                // path.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            rtrUpdate = 0;
        }
    }

    /**
     * Sends each offline asset capture: category, sub-category, location, model, colour, IMEI,
     * other asset, quantity, status, dates, server id and update flag. On success the stored row
     * is marked sent and given the server id from the reply. Returns the number of rows read.
     */
    public static int sendAssetCaptureDetails(Context con) {
        final Context context = con;
        String[] selectionArgs = {"true"};
        final AssetsCaptureDataLoader dataLoader = new AssetsCaptureDataLoader(context);
        ArrayList<AssetsCaptureDTO> dtoList = dataLoader.read("offline = ?", selectionArgs, null, null, null);
        if (dtoList != null && dtoList.size() > 0) {
            for (int i = 0; i < dtoList.size(); i++) {
                AssetsCaptureDTO dto = dtoList.get(i);
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                headers.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                headers.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                headers.put(context.getResources().getString(R.string.retailer_code), dto.getRetailerCode());
                headers.put(context.getResources().getString(R.string.param_asset_category), dto.getAssetCategory());
                headers.put(context.getResources().getString(R.string.param_sub_category), dto.getSubCategory());
                headers.put(context.getResources().getString(R.string.param_location), dto.getLocation());
                headers.put(context.getResources().getString(R.string.param_model_name), dto.getModelName());
                headers.put(context.getResources().getString(R.string.param_color), dto.getColor());
                headers.put(context.getResources().getString(R.string.param_IMEI_number), dto.getIMEInumber());
                headers.put(context.getResources().getString(R.string.param_other_asset),dto.getOtherAsset());
                headers.put(context.getResources().getString(R.string.param_quantity), dto.getQuantity());
                headers.put(context.getResources().getString(R.string.param_status), dto.getStatus());
                headers.put(context.getResources().getString(R.string.param_date), dto.getDate());
                headers.put(context.getResources().getString(R.string.param_server_id), dto.getServerId());
                headers.put(context.getResources().getString(R.string.param_date_of_installation), dto.getDateOfInstallation());
                // The row's is_update flag travels with the request.
                headers.put(context.getResources().getString(R.string.is_update), dto.getIsUpdate());
                headers.put(context.getResources().getString(R.string.local_id), dto.getId());

                NetworkCallback networkCallback;
                networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String Error = object.getString("Error");
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            // server_id is read before the status check, so a reply without it
                            // throws and the row stays offline.
                            String serverId = object.getString(context.getResources().getString(R.string.server_id));
                            if (Error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // The update call sits inside the log message; the row is marked
                                // only because this log line runs.
                                Log.d("OFFLINE ASSET","Updated local:"+dataLoader.updateAssectCaptureOfflineData(localId, serverId)+" serverId:"+serverId+" \n\n DATA: "+response);
                             }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int ErrorCode) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, "progressing", headers, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_asset_capture).trim();
                // Each asset capture has its own task on the shared pool.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
        // Returns rows read, not rows accepted.
        return dtoList.size();
    }


    /*Method to update beat plan Status*/
    public static int sendBeatplanStatus(Context con) {
        // Sends each offline beat-plan status with retailer, date and status. The date may carry
        // the stored shop-close time, joined as the note below describes. On success the row named
        // by the echoed local id is marked sent. Returns the number of rows read.
        final Context context = con;
        String[] selectionArgs = {"true"};
        final BeatPlanDataLoader dataLoader = new BeatPlanDataLoader(context);
        final ArrayList<BeatPlanDTO> dtoList = dataLoader.read("offline = ? ", selectionArgs, null, null, null);
        if (dtoList != null && dtoList.size() > 0) {
            for (int i = 0; i < dtoList.size(); i++) {
                // The static index tracks the loop and is reset after it.
                beat=i;
                final BeatPlanDTO dto = dtoList.get(i);
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                headers.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                headers.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                headers.put(context.getResources().getString(R.string.retailer_code), dto.getRetailerCode());
                // Same key as in sendVisitLogDetailsSync, so both send the same stored close time
                // for a given date and retailer.
                String shopEndTime= PreferenceUtils.getStringPreference(context,"shopcloeTime"+dto.getDate()+dto.getRetailerCode());
                // The date header carries the date and the close time joined by one space, e.g.
                // "D1" and "T9" become "D1 T9"; with no stored close time it is the date alone.
                headers.put(context.getResources().getString(R.string.date),dto.getDate() +(shopEndTime != null ? " "+shopEndTime : ""));
                headers.put(context.getResources().getString(R.string.param_status), dto.getStatus());
                headers.put(context.getResources().getString(R.string.local_id), dto.getId());

                NetworkCallback networkCallback;
                networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String Error = object.getString("Error");
                            // local_id is read first, so a reply without it throws and nothing is
                            // marked.
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            if (Error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // Marks the row only when Error equals the response_status_false
                                // resource.
                                dataLoader.updateOfflineData(localId);
                             }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int ErrorCode) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, "progressing", headers, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_beat_plan_update_status).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }

            beat=0;
        }
        // Returns the number of rows read.
        return dtoList.size();
    }




    /**
     * Records a fresh device snapshot, then, if online, sends every stored snapshot. Snapshots
     * taken while offline build up and leave together on a later online call.
     */
    private void sendDeviceDetails() {
        saveInDBDeviceDetails();
        // The insert always happens first, so the snapshot just taken is among the rows sent.
        if(NetworkUtil.isConnected(baseContext))
            sendToServerDeviceDetails();
    }

    /**
     * Collects battery, app and OS versions, network type, number, GPS, operator, device id, model
     * and coordinates into a DTO marked offline, and inserts it. An exception while filling stops
     * the filling, but the DTO is still inserted with the fields set so far.
     */
    private void saveInDBDeviceDetails() {
        DeviceDetailsDTO dto = new DeviceDetailsDTO();
        // A new tracker is built for each snapshot to read the current coordinates.
        GPSTracker gpsTracker = new GPSTracker(baseContext);
        String userId = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));

        try {
            dto.setUserid(userId);
            dto.setRole(role);
            dto.setCaptureTimestamp(Utilities.getCaptureTimestamp());
            dto.setOffline("true");
            dto.setBattery(Utilities.getBatteryStatus(baseContext));
            dto.setAppVersion(Utilities.getAppVersion(baseContext));
            dto.setAndroidVersion(Utilities.getAndroidVersion());
            dto.setNetWifi(Utilities.getNetworkType(baseContext));
            dto.setMobile(Utilities.getMobileNumber(baseContext));
            dto.setGps(Utilities.getGPSStatus(baseContext));
            dto.setOperatorName(Utilities.getSimName(baseContext));
            dto.setImei1(Utilities.getDeviceID(baseContext));
            dto.setModelName(Utilities.getDeviceName());
            // The database version field is sent as a fixed text value.
            dto.setDbVersion("33");
            // Coordinates are turned into text by concatenation, so the double's default string
            // form is stored.
            dto.setLat("" + gpsTracker.getLatitude());
            dto.setLong("" + gpsTracker.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceDetailsDataLoader dataLoader = new DeviceDetailsDataLoader(baseContext);
        // Inserted into the device-details table by name.
        dataLoader.insert(dto, "device_details_table");
    }

    /**
     * Sends each stored offline device snapshot. On a success reply the row is deleted rather than
     * flagged, so the table only keeps snapshots still waiting.
     */
    private void sendToServerDeviceDetails() {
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
                // User id and role come from the stored snapshot, but the OTP is the current
                // preference value.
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
                            // Success is read from the response_status key, not the Error key used
                            // by several other senders.
                            String resStatus = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));
                            if (resStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                DeviceDetailsDataLoader loader = new DeviceDetailsDataLoader(baseContext);
                                // The delete runs inside the log message string.
                                Log.d("Deleted : ", "" + loader.delete(deviceDetailsDTO));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }


                };
                HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders
                        (baseContext, networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                                map, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                String url = baseContext.getResources().getString(R.string.url_base).trim() +
                        baseContext.getResources().getString(R.string.url_device_full_info_log).trim();
                // Each snapshot's task runs on the shared pool and posts to the device-info path.
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            j = 0;
        }
    }


    /**
     * Sends every offline checklist entry in one request, ordered by date. Each entry's date is
     * rewritten in memory from day-month-year to year-month-day before serialization, and the ids
     * of rows whose date parsed are collected for one raw IN update on success. Returns the number
     * of rows read.
     */
    public static int sendCheckListLogToServer(final Context context) {
        final CheckListLogDataLoader loader = new CheckListLogDataLoader(context);
        // The last argument orders the rows by date, so the batch is sent in date order.
        ArrayList<CheckListLogDTO> arraylist = loader.read
                ("offline =? ", new String[]{"true"}, null, null, "date");
        if (arraylist != null & arraylist.size() > 0) {

            // The starting size is only a hint; the builder grows as needed. Ids are written with
            // a leading space and " , " between them, e.g. " 4 , 7".
            StringBuilder rawInQuery = new StringBuilder(arraylist.size() * 2 - 1);
            String[] selectionArgs = new String[arraylist.size()];
            HashMap<String, String> map = new HashMap<>();
            // Credentials use literal keys here rather than resource strings.
            map.put("userId", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            map.put("role", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            map.put("otp", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            // Marks whether the next id is the first, which decides whether a separator is
            // written.
            boolean first = true;
            for (CheckListLogDTO dto : arraylist) {
                SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                Date dt1 = null;
                try {
                    // A row whose date does not parse keeps its old date text and is left out of
                    // the id list, so it is sent again on every pass while it stays offline.
                    dt1 = format1.parse(dto.getDate());
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    // The year-first text replaces the row's date only in memory; the stored row
                    // keeps its original format.
                    String dateformat = format2.format(dt1);
                    dto.setDate(dateformat);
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
                // The rows are serialized with the converted dates by the same helper the
                // visit-log batch uses.
                map.put("checkListLogData", BillBookedListSummaryFragment.writeDataToString(arraylist));
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String errorResp = jsonObject.getString("Error");
                            // The local_id key is read and discarded, so a reply without it throws
                            // and nothing is marked.
                            jsonObject.getString(context.getResources().getString(R.string.local_id));
                            // The literal "false" is the success value here, compared without
                            // regard to case.
                            if (errorResp.equalsIgnoreCase("false")) {
                                // The raw update runs inside the log message and clears only the
                                // ids gathered before the request.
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
                        (context, networkCallback, "progressing", map, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim() +
                        context.getResources().getString(R.string.checklist_log).trim();
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }
        // Returns the number of rows read, not rows accepted.
        return arraylist.size();
    }

    /**
     * Sends retailer approval outcomes: offline rows where rejected, deactivated or approved is
     * "1", with those flags and the reason. On success the row named by the echoed local id is
     * cleared through the validate update.
     */
    private void sendValidateRetailerStatus(final Context context) {

        // The first three arguments fill the flag tests and the last the offline test, in the
        // order the placeholders appear.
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
                // Mixing this.baseContext and the context parameter only changes where the key
                // names come from; onStartService passes baseContext as that parameter.
                map.put(this.baseContext.getResources().getString(R.string.retailer_code), retailerDTO.getRetailerCode());
                map.put(this.baseContext.getResources().getString(R.string.reject), retailerDTO.getRejected());
                map.put(this.baseContext.getResources().getString(R.string.deactivate), retailerDTO.getDeactivated());
                map.put(this.baseContext.getResources().getString(R.string.approved), retailerDTO.getApproved());
                map.put(this.baseContext.getResources().getString(R.string.reason), retailerDTO.getReason());
                map.put(context.getResources().getString(R.string.local_id), retailerDTO.getId());
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String resStatus = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));
                            // resErrMsg holds the echoed local id, which selects the row to
                            // update.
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
                                map, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                String url = baseContext.getResources().getString(R.string.url_base).trim() +
                        baseContext.getResources().getString(R.string.url_retailer_validate).trim();
                // Each retailer status has its own task on the shared pool.
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            valrtr = 0;
        }
    }

    /**
     * Sends each offline stock-capture header with its offline material lines, skipping headers
     * that have none. The lines are serialized as stockOutput; user and role come from the header,
     * the OTP from preferences. On success both the lines and the header are marked sent by the
     * echoed local id.
     */
    public static void sendStockCaptureStatus(final Context context) throws JsonProcessingException {
        // A ProgressDialog is built only when the calling thread has a Looper. On a worker thread
        // without one, pd is null and the dismiss in onError is skipped.
        final ProgressDialog pd = Looper.myLooper() != null ? new ProgressDialog(context) : null;
        final StockCaptureMaterialDataLoader dataLoaderMaterialStock = new StockCaptureMaterialDataLoader(context);
        final StockCaptureDataLoader dataLoaderStock = new StockCaptureDataLoader(context);
        ArrayList<StockCaptureDTO> arraylist = dataLoaderStock.read("offline = ?", new String[]{"true"}, null, null, null);
        ArrayList<StockCaptureMaterialDTO> arraylist1;
        if (arraylist != null && arraylist.size() > 0) {
            if (!arraylist.isEmpty()) {
                String output = "";
                for (int i = 0; i < arraylist.size(); i++) {
                    iStock = i;
                    // Lines belong to a header through stockId equal to the header's local id, and
                    // only lines still offline are sent.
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
                        // The serialized lines go under a literal key.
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
                                        // The echoed id clears the material lines and the header
                                        // together.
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
                                if (pd != null) pd.dismiss();
                            }
                        };
                        HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders
                                (context, networkCallback, context.getResources().getString(R.string.progress_bar_msg_stock_sync),
                                        map, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                        String url = context.getResources().getString(R.string.url_base).trim() +
                                context.getResources().getString(R.string.url_stock_capture).trim();
                        // Each header's task runs on the shared pool and posts to the
                        // stock-capture path.
                        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    }
                }
                // The shared counter is reset after the loop, even though callbacks may still add
                // to it afterwards.
                iStock = 0;
            }
        }
    }



    /**
     * Sends captured physical-stock IMEIs, one request per outer row. The outer read passes
     * retailer_code as its third argument; for each row, the retailer's offline rows are read
     * again with imei in that position and their IMEIs collected into one request. Each request
     * runs as its own AsyncTask on the pool. When the reply's errors field is "false", the
     * retailer's rows are marked through updateOfflineData.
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
                    // Final so the background task can use it to mark the retailer's rows.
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
                        // The request body is a typed stub sent through UserAgent rather than a
                        // string map.
                        capturePhysicalStockReqStubs.setImei(imeis);
                        capturePhysicalStockReqStubs.setRetailerCode(retailerCode);
                        // The user id comes from the outer row for this retailer.
                        capturePhysicalStockReqStubs.setUserId(arraylist.get(i).getUserId());

                        new AsyncTask<Void, CapturePhysicalStockResponseStubs, CapturePhysicalStockResponseStubs>() {

                            @Override
                            protected CapturePhysicalStockResponseStubs doInBackground(Void... params) {
                                CapturePhysicalStockResponseStubs result = null;
                                try {
                                    // The request runs synchronously inside doInBackground. An
                                    // IOException leaves result null and the rows offline.
                                    result = UserAgent.getInstance().sendCapturePhysicalStockIMEI(capturePhysicalStockReqStubs);
                                    // The errors field is compared exactly with "false", so the
                                    // letter case matters here.
                                    if (result != null && result.getErrors().equals("false")) {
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
                // The shared counter is reset when queuing ends, before the tasks have finished.
                icaptureStock = 0;
            }
        }
    }


    /**
     * Sends read receipts for information messages: arrival time, read time and message id for
     * each offline row. On success the captured DTO is set to offline "false" and written back.
     * Returns the number of rows read.
     */
    public static int sendInfoCommunicationLogToServer(Context context) {
        final InfoCommunicationLogDataLoader loader = new InfoCommunicationLogDataLoader(context);
        final ArrayList<InfoCommunicationLogDTO> infoArraylist = loader.read
                ("offline = ? ", new String[]{"true"}, null, null, null);
        if (infoArraylist != null & infoArraylist.size() > 0) {
            for (int i = 0; i < infoArraylist.size(); i++) {
                final InfoCommunicationLogDTO dto = infoArraylist.get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                map.put("role", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                map.put("otp", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                // Timestamps and message id use literal keys.
                map.put("msgArrivalTimestamp", dto.getArrivalTimeStamp());
                map.put("msgReadTimestamp", dto.getReadTimeStamp());
                map.put("msgId", dto.getMsgId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String errorResp = jsonObject.getString("Error");
                            // The literal "false" under Error marks success.
                            if (errorResp.equalsIgnoreCase("false")) {
                                dto.setOffline("false");
                                // The update runs inside the log message text.
                                Log.d("OfflineService", "Offline Checklist" + loader.update(dto));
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
                        (context, networkCallback, "progressing", map, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim() +
                        context.getResources().getString(R.string.url_info_comm_mobile_log).trim();
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            }
        }
        // Returns the rows read.
        return infoArraylist.size();
    }


    /**
     * Pulls product and price data when online and hands the reply to DataParser. Preferences are
     * read through the passed context but key names through baseContext, so doWork must have set
     * it.
     */
    public void getProductAndPrice(Context context) {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
                map.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
                map.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));
                // Any exception while building the request is swallowed, and nothing is fetched.
                productAndPriceRequest(map, context);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Posts the credentials and stores the reply through DataParser.parseProductAndPrice. Parse
     * errors are printed, and network errors are ignored.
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
                        map, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim() +
                baseContext.getResources().getString(R.string.url_product_and_price).trim();
        // Runs on the shared pool; the caller returns before the data is stored.
        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

    }


    /**
     * Pulls scheme information when online. A failure while building the request is logged with
     * its message.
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
     * Posts the credentials to the scheme-info path and hands the reply to
     * DataParser.parseSchemeInfo.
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
                        map, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim() +
                baseContext.getResources().getString(R.string.url_scheme_info).trim();

        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

    }

    //region getProcessAndPolicy
    public void getProcessAndPolicy(final Context context) {

        // Pulls process and policy documents when online. Setup failures are logged, not rethrown.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> headers = new HashMap<>();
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
     * The reply is parsed and stored by DataParser.parseProcessAndPolicy; parse failures are only
     * printed.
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

            @Override
            public void onError(int code) {
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                networkCallback, baseContext.getResources().getString(R.string.progress_bar_msg),
                headers,
                false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim()
                + baseContext.getResources().getString(R.string.url_process_and_policy).trim();
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
    //endregion

    //region getPriceDropInfo
    public void getPriceDropInfo(final Context context) {

        // Pulls price-drop information when online, using the same credential set as the other
        // pull helpers.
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

    /**
     * The raw reply is logged before DataParser.parsePriceDropInfo stores it.
     */
    private void priceDropInfoRequest(HashMap<String, String> headers, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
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
                false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim()
                + baseContext.getResources().getString(R.string.url_price_drop_info).trim();
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
    //endregion

    //region getMessageFromLava
    public void getMessageFromLava(final Context context) {
        // Pulls server messages for the user when online; parsing and storage are left to
        // DataParser.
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

    /**
     * Posts the credentials to the messages path. onError does nothing, so nothing local changes
     * on a failed fetch.
     */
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
                false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim()
                + baseContext.getResources().getString(R.string.url_message_from_lava).trim();
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
    //endregion

    //region getTraining
    public void getTraining(final Context context) {
        // Pulls training content when online, with the user credentials only.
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

    /**
     * The reply goes to DataParser.parseTraining; exceptions are printed.
     */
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
                false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim()
                + baseContext.getResources().getString(R.string.url_training).trim();
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
    //endregion

    //region getQuizList
    public void getQuizList(final Context context) {

        // Pulls the quiz list when online, sending the stored quiz and quiz-status sync times
        // along with the credentials.
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_id)));
                headers.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_role)));
                headers.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context,
                        baseContext.getResources().getString(R.string.user_otp)));
                // The sync-time preference names double as the request keys.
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

    /**
     * Parse failures are logged with the exception message under a fixed tag.
     */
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
                false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String url = baseContext.getResources().getString(R.string.url_base).trim()
                + baseContext.getResources().getString(R.string.url_quiz_details).trim();
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
    //endregion

    //region BEGIN: API CALL to add leave
    private void sendApplyForLeaveOffline(final Context context) {
        // Sends each offline leave request with from and to dates, reason, remark and local id.
        // The endpoint depends on role and reason. Success is read from either an Error or error
        // key, or from an apiHitAgain flag, and on success the captured DTO is written back with
        // offline "false".
        String offlineStatus = "true";
        String where = "offline = ?";
        String[] whereArgs = new String[]{offlineStatus};
        final ApplyLeaveDataLoader applyLeaveDataLoader = new ApplyLeaveDataLoader(baseContext);
        ArrayList<ApplyLeaveDTO> applyLeaveOffline = applyLeaveDataLoader.read(where, whereArgs, null, null, null);
        if (applyLeaveOffline != null && applyLeaveOffline.size() > 0) {
            // The field applyLeave is the loop variable; the callbacks do not use it, because each
            // keeps its own captured DTO.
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
                // The local id key is looked up through the context parameter, which
                // onStartService sets to baseContext.
                headers.put(context.getResources().getString(R.string.local_id), applyLeaveDTO.getId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {
                        try {
                            JSONObject object = new JSONObject(jsonResponse);
                            String error = "", apiHitAgain = "";
                            // The key is picked by searching the whole reply text. A body of
                            // {"error":"false"} contains no "Error", so the lower-case key is
                            // read.
                            if (object.toString().contains("Error")) {
                                error = object.getString("Error");
                            } else if (object.toString().contains("error")) {
                                error = object.getString("error");
                            }
                            // apiHitAgain stays an empty string when the reply does not mention
                            // it.
                            if (object.toString().contains("apiHitAgain")) {
                                apiHitAgain = object.getString("apiHitAgain");
                            }
                            // Either signal marks the request sent: Error or error equal to the
                            // response_status_false resource, or apiHitAgain equal to "false" in
                            // any case.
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
                HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                        baseContext,
                        networkCallback, "progressing", headers, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);


                // The leave reason is read here to choose the endpoint below.
                String leaveReason = applyLeaveDTO.getReason();

                String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                // An LRE leave with reason Leave or Outlet Closed, in any case, goes to a fixed
                // separate base address plus the url_cc_apply_leave path. Every other request goes
                // to url_base plus the add-leave path.
                String url = role.equalsIgnoreCase(context.getString(R.string.role_lre)) && (leaveReason.equalsIgnoreCase("Leave") || leaveReason.equalsIgnoreCase("Outlet Closed")) ? "https://api.example/api/v1.0/" + context.getResources().getString(R.string.url_cc_apply_leave).trim() :
                        baseContext.getResources().getString(R.string.url_base).trim()
                                + baseContext.getResources().getString(R.string.url_add_leave).trim();
                httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            // Reset after the loop so the field starts at 0 on the next call.
            applyLeave = 0;
        }
    }
    //endregion END: API CALL to add leave

    //region fetch Payments list
    public static void submitLocalPaymentsWithoutServerTxnId(Context context) {
        // Sends payments entered offline. Rows are selected where offline equals the
        // response_status_true resource text. Each request carries the retailer, mode, cheque
        // fields for cheque payments only, amounts, UTR number, today's date, a payment id and the
        // local id. On success the row takes the server transaction id.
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

                // Cheque mode is matched case-insensitively against the cheque_1 resource.
                boolean paymentModeIsCheque = paymentMode.equalsIgnoreCase(context.getResources().getString(R.string.cheque_1));

                headers.put(context.getResources().getString(R.string.payment_mode_1), paymentMode);

                // Only cheque payments carry cheque number and date; other modes leave those keys
                // out.
                if (paymentModeIsCheque) {
                    headers.put(context.getResources().getString(R.string.cheque_no_1), paymentListDTO.getChequeNo());
                    headers.put(context.getResources().getString(R.string.cheque_date), paymentListDTO.getChequeDate());
                }

                headers.put(context.getResources().getString(R.string.received_amount_rtr), paymentListDTO.getRetailerRecievedAmount());
                headers.put(context.getResources().getString(R.string.received_amount_dse1), paymentListDTO.getDseRecievedAmount());
                headers.put(context.getResources().getString(R.string.utr_no_1), paymentListDTO.getUtrNo());

                // The payment date sent is today's date, not the date the payment was captured.
                String paymentDate = DateTimeParser.currentDbDateNoTime(context);
                headers.put(context.getResources().getString(R.string.tag_pay_date), paymentDate);

                String refDate;
                // A stored payment id is reused. When it is empty, a new one is built from the
                // prefix resource, the row's user id and the current reference date; for example
                // prefix X, user U7 and reference text R give XU7R.
                if (paymentListDTO != null && !paymentListDTO.getPaymentId().equalsIgnoreCase("")) {
                    headers.put(context.getResources().getString(R.string.tag_pay_id), paymentListDTO.getPaymentId());
                } else {
                    refDate = DateTimeParser.currentRefDate(context);
                    headers.put(context.getResources().getString(R.string.tag_pay_id), context.getResources().getString(R.string.prefix_pay_id) + paymentListDTO.getUserId()
                            + refDate);
                }
                // The local id goes under its own tag resource rather than the local_id key used
                // elsewhere.
                headers.put(context.getResources().getString(R.string.tag_local_id), paymentListDTO.getId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {
                        try {
                            String userRole = PreferenceUtils.getStringPreference(context,
                                    context.getResources().getString(R.string.user_role));
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            // optString yields an empty string for a missing key, so a reply
                            // without the status is treated as not accepted rather than throwing.
                            if (jsonObject.optString(context.getResources().getString(R.string.response_status))
                                    .equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                                jsonObject.optString(context.getResources().getString(R.string.response_msg));
                                // A missing transaction id becomes an empty string, which is then
                                // stored as the payment id.
                                String transactionId = jsonObject.optString(
                                        context.getResources().getString(R.string.tag_txn_id));
                                // Retailers keep their status, DSE payments are set to the
                                // pending-acknowledgement status, and any other role keeps its
                                // status too.
                                if (userRole != null && userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
                                    // retailers keep the current status
                                } else if (userRole != null && userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                                    paymentListDTO.setStatus(context.getResources().getString(R.string.ack_pending_dbr));

                                }

                                // The server transaction id replaces the local payment id, and the
                                // row is flagged not offline before the update.
                                paymentListDTO.setPaymentId(transactionId);
                                paymentListDTO.setOffline(context.getResources().getString(R.string.response_status_false));
                                PaymentListDataLoader paymentListDataLoader = new PaymentListDataLoader(context);
                                // A fresh loader writes the change, independent of the one used
                                // for the read.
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
                        networkCallback, context.getResources().getString(R.string.progress_bar_msg), headers, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                StringBuilder url = new StringBuilder(context.getResources().getString(R.string.url_base).trim());
                url.append(context.getResources().getString(R.string.url_add_payment).trim());
                // The url_base resource plus the add-payment path, trimmed.
                httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.toString());
            }
        }
    }

    /**
     * Pulls payments changed since the stored sync time, sent under the server-side key name.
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
            // The local preference holding the last sync time is sent under a different key name
            // for the server.
            headers.put(context.getResources().getString(R.string.payment_list_sync_time_server), PreferenceUtils.
                    getStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time)));
            paymentListRequest(headers, context);
        } catch (Exception e) {
            Log.e("PaymentListFragment", e.getMessage());
        }
    }

    /**
     * Parses the reply with the shared Jackson mapper. On an Error of response_status_false it
     * saves the new sync time and inserts every returned payment marked not offline.
     */
    private static void paymentListRequest(HashMap<String, String> headers, final Context context) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    PaymentListOutputDTO paymentListOutputDTO = null;
                    PaymentListDataLoader paymentListDataLoader = new PaymentListDataLoader(context);
                    // A null reply leaves the output null, and nothing is stored.
                    if (jsonResponse != null)
                        paymentListOutputDTO = JacksonUtils.getObjectMapperPropertyInstance().readValue(jsonResponse, PaymentListOutputDTO.class);
                    if (paymentListOutputDTO != null)
                        if (paymentListOutputDTO.getError().equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                            // The new sync time is saved before the rows are inserted, so a
                            // failure during the inserts still moves the stored time forward.
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time),
                                    paymentListOutputDTO.getPaymentListSyncTime());
                            for (PaymentListDTO paymentListDTO : paymentListOutputDTO.getOutput()) {
                                paymentListDTO.setOffline(context.getResources().getString(R.string.response_status_false));
                                // Rows are inserted, not updated, so the loader's insert decides
                                // what happens to payments already stored.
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
                false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        StringBuilder url = new StringBuilder(context.getResources().getString(R.string.url_base).trim());
        url.append(context.getResources().getString(R.string.url_payment_list).trim());
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.toString());
    }




//    send stored retailer locations if online
private void sendofflineRetailerLocation(final Context context) {

    // Sends retailer locations captured offline, one request per row, with the row's own user id
    // and role and the current OTP. On success the row named by the echoed local id is flagged
    // sent.
    otp = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp));

    String[] id = {"true"};
    LocationCaptureDataloader dl = new LocationCaptureDataloader(baseContext);
    ArrayList<LocationCaptureDTO> list = dl.read("offline = ?", id, null, null, null);

    // A null or empty list ends the method without a request.
    if (list != null && list.size() > 0) {

        for (int j = 0; j < list.size(); j++) {

            LocationCaptureDTO localbean = list.get(j);
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", localbean.getUserId());
            params.put("role", localbean.getRole());
            // The OTP comes from the field filled just above, so every row of this pass sends the
            // same value.
            params.put("otp", otp);
            params.put("retailerCode", localbean.getRetailerCode());
            params.put("lat", localbean.getLatitude());
            // The longitude key is the literal longi.
            params.put("longi", localbean.getLongitude());
            params.put("localId", localbean.getId());


            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        String res = jObj.getString("Error");
                        // local_id is read before the status test; a reply without it throws and
                        // the row stays.
                        String locId = jObj.getString(baseContext.getResources().getString(R.string.local_id));

                        if (res.equalsIgnoreCase("false")) {

                            LocationCaptureDataloader dl = new LocationCaptureDataloader(baseContext);

                            // The update runs inside the log message text.
                            Log.d("LocationCaptureOffline", "updated : " + dl.updateOfflineLocationData(locId));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode) {

                }
            };

            // An empty progress message is passed for these requests.
            HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, "", params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
            String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_captured_location).trim();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }


    }
}

    /**
     * Fetches open call-log tickets. The body is JSON with the token, user code, empty from and to
     * dates, an empty ticket number and status "0". It is posted by the JSON-body task to the
     * absolute url_get_call_log address, and the reply goes to DataParser.parseCallLog.
     */
    private void getCallLog(final Context context) {
        object = new JSONObject();
        try {
            // accumulate on a new JSONObject behaves like put for each distinct key; only a
            // repeated key would turn into an array.
            object.accumulate(baseContext.getResources().getString(R.string.tokenNo), baseContext.getResources().getString(R.string.empower_TokenNo));
            object.accumulate(baseContext.getResources().getString(R.string.userCode), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            object.accumulate(baseContext.getResources().getString(R.string.from_Date), "");
            object.accumulate(baseContext.getResources().getString(R.string.to_Date), "");
            object.accumulate(baseContext.getResources().getString(R.string.get_TicketNo), "");
            object.accumulate(baseContext.getResources().getString(R.string.tktStatus), "0");
            // If building the body throws, callLogParams keeps its earlier value, or null, and is
            // still sent.
            callLogParams = object.toString();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    // The parser stores the reply through baseContext rather than the passed
                    // context.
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
            public void onError(int errorCode) {
            }
        };

        HttpRequestTaskWithProgressBarWithJsonObject task = new HttpRequestTaskWithProgressBarWithJsonObject(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), callLogParams);

        try {
            // The address is parsed into the static url field. If parsing fails, the field keeps
            // its previous value, and that value is passed to execute.
            url = new URL(baseContext.getResources().getString(R.string.url_get_call_log).trim());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    //    get scheme master from server and insert into database
    private void getSchemeMaster(final Context context) {

        // Pulls the scheme master for the user and stores it through DataParser.parseSchemeTarget.
        HashMap<String, String> params = new HashMap<>();
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));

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
            public void onError(int errorCode) {

            }
        };

        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, "progressing", params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_get_scheme_master).trim();
        // Posts to the url_base resource plus the scheme-master path.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    //    register tertiary offline data
    private void sendRegisterTeriary(final Context context) {

        // Sends each offline tertiary sale with series, model, colour, IMEI, value, placement
        // date, age, stock id, category and the IMEI's material price from the retailer stock
        // master. The reply's status decides how local stock is cleaned up, and an unauthenticated
        // reply logs the user out.
        MyTertiaryDataLoader dl = new MyTertiaryDataLoader(context);
        String[] id = {"true"};
        ArrayList<MyTertiaryDTO> list = dl.read("offline = ?", id, null, null, null);

        if (list != null && list.size() > 0) {

            for (int j = 0; j < list.size(); j++) {
                // The index follows the loop and is reset after it; the callback uses the captured
                // row instead.
                regTeriary = j;
                final MyTertiaryDTO localbean = list.get(j);
                HashMap<String, String> params = new HashMap<>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), localbean.getRetailerCode());
                params.put("series", localbean.getSeries());
                params.put("model", localbean.getModel());
                params.put("color", localbean.getColor());
                params.put("imeiNo", localbean.getImeiNo());
                params.put("value", localbean.getValue());
                params.put("placementDate", localbean.getPlacementDate());
                params.put("date", localbean.getDate());

                // Captured so the callback can flag this exact row by its local id.
                String localID = localbean.getId();

                params.put("localId", localbean.getId());
                params.put("age", localbean.getAge());
                params.put("stockId", localbean.getStockId());

//                for item main category
                params.put("itemMainCategory", localbean.getCategory());
//                    get material price
                RetailerStockMasterDataLoader rtrstockloader = new RetailerStockMasterDataLoader(context);

                // The price is looked up per IMEI from the retailer stock master before the
                // request is built.
                String price = rtrstockloader.getMaterialPrice(localbean.getImeiNo());
                params.put("materialPrice", price);
                // The retailer code goes out under both the resource key and the literal
                // retailerCode key.
                params.put("retailerCode", localbean.getRetailerCode());


                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {

                            JSONObject obj = new JSONObject(response);
                            String error = obj.getString("Error");
                            // local_id and, on success, the message are read and discarded; a
                            // reply missing either throws, and nothing local changes.
                            obj.getString(context.getResources().getString(R.string.local_id));

                            if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                                obj.getString(baseContext.getResources().getString(R.string.response_msg));

                                String status = obj.getString("status");
                                // An invalid sale removes the IMEI from both stock tables, marks
                                // its liquidation Sold and deletes the tertiary row by placement
                                // date, retailer, IMEI and stock id, instead of flagging it.
                                if (status.equalsIgnoreCase("invalid")) {

                                    RetailerStockMasterTempDataLoader rtrTempDl = new RetailerStockMasterTempDataLoader(context);
                                    RetailerStockMasterDataLoader rtrDl = new RetailerStockMasterDataLoader(context);
                                    rtrDl.deleteRtrStock(localbean.getImeiNo());
                                    rtrTempDl.deleteRtrStock(localbean.getImeiNo());

                                    StockLiquidationDataLoader dl = new StockLiquidationDataLoader(context);
                                    dl.updateStockLiquidationStatus(localbean.getImeiNo(), "Sold");

                                    MyTertiaryDataLoader dl1 = new MyTertiaryDataLoader(context);
                                    // The delete matches four columns, so only the tertiary row
                                    // with the same placement, retailer, IMEI and stock id goes.
                                    dl1.delete("my_tertiary", "placementDate = ? AND retailerCode = ? AND imeiNo = ? AND stockId = ?", new String[]{localbean.getPlacementDate(), localbean.getRetailerCode(), localbean.getImeiNo(), localbean.getStockId()});
                                    Log.d("id", "id");

                                } else {
                                    // A valid sale flags the tertiary row sent by its local id and
                                    // applies the same stock removal and Sold marking.
                                    MyTertiaryDataLoader dl = new MyTertiaryDataLoader(context);
                                    dl.updateOfflineData(localID);

                                    RetailerStockMasterDataLoader dl1 = new RetailerStockMasterDataLoader(context);
                                    dl1.deleteRtrStock(localbean.getImeiNo());

                                    RetailerStockMasterTempDataLoader stockTempDl = new RetailerStockMasterTempDataLoader(context);
                                    stockTempDl.deleteRtrStock(localbean.getImeiNo());

                                    StockLiquidationDataLoader dl2 = new StockLiquidationDataLoader(context);
                                    dl2.updateStockLiquidationStatus(localbean.getImeiNo(), "Sold");
                                }

                            } else if (error.equalsIgnoreCase("true")) {
                                String msg = obj.getString(baseContext.getResources().getString(R.string.response_msg));

                                // An error reply whose message equals the unauthenticated_user
                                // resource logs the user out through ServerUtilities.
                                if (msg.equalsIgnoreCase(context.getResources().getString(R.string.unauthenticated_user))) {
                                    ServerUtilities.logoutInActiveUser(context);
                                }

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

                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, "progressing", params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_register_tertiary).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }

            // Reset after all rows are queued.
            regTeriary = 0;
        }
    }


    /**
     * Sends tertiary punches queued in a Paper book, one background request per key. Connectivity
     * is checked again before each key, so going offline partway through skips the remaining keys
     * without removing them.
     */
    private void sendRegisterTertiaryData(final Context context) {

        List myTerBookList = Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).getAllKeys();
        int size = myTerBookList.size();

        if (myTerBookList != null) {

            for (int position = 0; position < size; position++) {

                // Keys are read as strings, and each value is cast to
                // MyTertairyPuchSchemaSendData.
                MyTertairyPuchSchemaSendData regTerData = (MyTertairyPuchSchemaSendData) Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).read((String) myTerBookList.get(position));
                boolean isNetOn = NetworkUtil.isConnected(context);
                if (isNetOn) {

                    try {
                        // Exceptions from queuing one key are printed and the loop moves on to the
                        // next key.
                        registerTertiaryRequest(regTerData, context, (String) myTerBookList.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Sends one queued tertiary punch on a pool thread and removes its key when the server answers
     * with error 0 or 1. Any other error code, a null reply or an exception keeps the key for the
     * next run. The message built here is handed to onPostExecute, which only calls the
     * superclass.
     */
    private void registerTertiaryRequest(final MyTertairyPuchSchemaSendData regTerData, final Context context, final String key) {

        new AsyncTask<Void, String, String>() {

            String msg = "";

            @Override
            protected String doInBackground(Void... voids) {

                try {
                    // The call runs synchronously inside doInBackground.
                    RegisterTertiaryApiStub registerTertiaryApiStub = UserAgent.getInstance().sendMyTertiaryData(regTerData);

                    if (registerTertiaryApiStub != null) {
                        // Error 0 means the punch was accepted, and the key is deleted.
                        if (registerTertiaryApiStub.getError() == 0) {
//                            if sync is success
                            Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).delete(key);

                        } else if (registerTertiaryApiStub.getError() == 1) {
//                            If sync is invalid

                            msg = registerTertiaryApiStub.getMsg();
                            // Error 1 also drops the key, so the punch is not retried. The user is
                            // logged out if the message is the unauthenticated text.
                            Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).delete(key);

                            if (msg.equalsIgnoreCase(context.getResources().getString(R.string.unauthenticated_user))) {
                                ServerUtilities.logoutInActiveUser(context);
                            }

                        } else {
                            registerTertiaryApiStub.getError();
                        }
                        // For any non-null reply the result message is the server's, overwriting
                        // anything set above.
                        msg = registerTertiaryApiStub.getMsg();

                    } else {
                        // No reply: the key stays, and the sync-error text becomes the result.
                        msg = baseContext.getResources().getString(R.string.msg_sync_error_n_try);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception keeps the key and returns the sync-error text.
                    msg = baseContext.getResources().getString(R.string.msg_sync_error_n_try);

                }
                return msg;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends scheme enrolments. For each offline target, only the first offline slab with the same
     * scheme master id is sent with it, and targets without such a slab are skipped. The parameter
     * hides the baseContext field, so this static method uses only the context passed in. On
     * success the target and the slab named in the reply are both flagged sent.
     */
    public static void sendSchemeEnrolled(final Context baseContext) {


        final SchemeTargetDataLoader dl = new SchemeTargetDataLoader(baseContext);
        final SchemeSlabsDataLoader dbSlabs = new SchemeSlabsDataLoader(baseContext);
        ArrayList<SchemeTargetDTO> list = dl.read("offline = ?", new String[]{"true"}, null, null, null);

        if (list != null && list.size() > 0) {

//            to ensure network working properly
            boolean isOn = NetworkUtil.isConnected(baseContext);

            // Offline, no request is built and every row stays queued.
            if (isOn) {
                for (int position = 0; position < list.size(); position++) {

                    final SchemeTargetDTO localbean = list.get(position);

                    // Slabs are matched to the target by scheme master id and must themselves
                    // still be offline.
                    ArrayList<SchemeSlabsDTO> slabLIst = dbSlabs.read("offline = ? AND schemeMasterId = ?", new String[]{"true", localbean.getSchemeMasterId()}, null, null, null);

                    if (slabLIst != null && slabLIst.size() > 0) {

                        // Only the first slab read is sent; the order is whatever the loader
                        // returns.
                        final SchemeSlabsDTO localSlabList = slabLIst.get(0);
                        HashMap<String, String> params = new HashMap<>();

                        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));

                        params.put(baseContext.getResources().getString(R.string.scheme_master_id), localbean.getSchemeMasterId());
                        params.put(baseContext.getResources().getString(R.string.accepted_target_value), localbean.getAcceptedTargetValue());
                        params.put(baseContext.getResources().getString(R.string.enroll_status), localbean.getEnrolled());
                        // The slab's own id goes with the target so the server can link them.
                        params.put(baseContext.getResources().getString(R.string.scheme_slab_id), localSlabList.getSchemeSlabId());

//      record associated local ids
                        params.put(baseContext.getResources().getString(R.string.local_id), localbean.getId());
                        params.put(baseContext.getResources().getString(R.string.retailer_code), localbean.getRetailerCode());
                        // The slab's local id is sent so the reply can name it back.
                        params.put(baseContext.getResources().getString(R.string.slab_local_id), localSlabList.getId());

                        NetworkCallback callback = new NetworkCallback() {
                            @Override
                            public void onSuccess(String response) {

                                try {
                                    JSONObject jobjec = new JSONObject(response);
                                    String error = jobjec.getString("Error");
                                    String localId = jobjec.getString(baseContext.getResources().getString(R.string.local_id));
                                    // Both the target id and the slab id are echoed by the server;
                                    // a reply missing either throws, and neither is flagged.
                                    String slabLocalId = jobjec.getString(baseContext.getResources().getString(R.string.slab_local_id));

                                    if (error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {

//                  To avoid further data send to server
                                        dl.updateOfflineData(localId);
                                        // The target and the slab are flagged by the ids from the
                                        // reply, not by the captured rows.
                                        dbSlabs.updateOfflineSlabData(slabLocalId);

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

                        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_scheme_enrolled).trim();
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    }
                }
            }
        }
    }


//    get sales status report
private void getReportSalesStatus(final Context baseContext) {

    // Pulls the sales status report, sending the stored sales-status sync time. The parameter
    // hides the baseContext field.
    HashMap<String, String> params = new HashMap<>();
    params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
    params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
    params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
    params.put(baseContext.getResources().getString(R.string.sales_status_sync_time), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.sales_status_sync_time)));


    NetworkCallback callback = new NetworkCallback() {
        @Override
        public void onSuccess(String response) {

            try {
                // The parser stores the report through the passed context.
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
        public void onError(int errorCode) {

        }
    };

    HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

    String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_sales_status).trim();
    // Logs the full request address before sending.
    Log.d("Sales Status URL","" +url);
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
}

//    get lre attendance status report
    private void getlreAttendance(final Context baseContext) {

        // Pulls LRE attendance with the stored attendance sync time and stores it through
        // DataParser.
        HashMap<String, String> params = new HashMap<>();
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
        // The sync-time preference name doubles as the request key.
        params.put(baseContext.getResources().getString(R.string.lre_attendance_sync_time), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.lre_attendance_sync_time)));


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
            public void onError(int errorCode) {

            }
        };

        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_lre_attendance).trim();
        Log.d("LRE Attendance URL","" +url);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }


    /**
     * Pulls the LRE target-versus-achievement report with its stored sync time.
     */
    private void getlreViewTargetVsAchievement(final Context context) {

        HashMap<String, String> postDataParams;

        postDataParams = new HashMap<>();

        postDataParams.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        postDataParams.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        postDataParams.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

        postDataParams.put(context.getResources().getString(R.string.lre_view_targetvs_achievement_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.lre_view_targetvs_achievement_sync_time)));

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String jsonResponse) {
                try {

                    // Parse failures are printed; nothing is retried.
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

            @Override
            public void onError(int response) {
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
                context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        String URL = context.getResources().getString(R.string.url_base).trim() +
                context.getResources().getString(R.string.url_lre_targets_achievements).trim();

        Log.d("LRE View Target Vs Achievement URL", "" + URL);

        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

    }

    /**
     * Pulls outstanding ageing data with its stored sync time.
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

                    // The reply is handed whole to DataParser.parseOutstandingAgeing.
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
                context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        String URL = context.getResources().getString(R.string.url_base).trim() +
                context.getResources().getString(R.string.url_outstanding_aging).trim();

        Log.d("Outstaing Ageing URL", "" + URL);

        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

    }

    /**
     * Pulls the account statement. Its sync time is sent as an empty string, not a stored value.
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
                context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        String URL = context.getResources().getString(R.string.url_base).trim() +
                context.getResources().getString(R.string.url_view_account_statement).trim();

        Log.d("Account Statement URL", "" + URL);

        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

    }

    /**
     * Pulls earnings data with its stored sync time and stores it through the matching DataParser
     * method.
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
                context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        String URL = context.getResources().getString(R.string.url_base).trim() +
                context.getResources().getString(R.string.url_earnings_from_lava).trim();

        Log.d("Earnings From Lava URL", "" + URL);

        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

    }

    /**
     * Pulls the report target-versus-achievement data with its stored sync time.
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

                    // The reply goes to DataParser.parseReportsViewTargetVsAchievement; errors are
                    // printed only.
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
                context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        String URL = context.getResources().getString(R.string.url_base).trim() +
                context.getResources().getString(R.string.url_report_view_target_vs_achievement).trim();

        Log.d("Report View Target VS Achievement URL", "" + URL);

        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

    }

    /**
     * Sends each offline call-log ticket as a JSON body to the absolute url_add_call_log address,
     * with the attachment extension and data sent empty. The reply counts as accepted when it
     * carries a non-empty TicketNo, which is then stored on the row.
     */
    public static void sendCreateCallLogOffline(final Context context) {


        // The OTP is read here and its value is not kept.
        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));


        String[] arguments = {"true"};
        final ArrayList<CallLogDTO> callLogDTOArrayList = new CallLogDataLoader(context).read("offline = ?", arguments, null, null, null);

        if (callLogDTOArrayList != null && callLogDTOArrayList.size() > 0) {

            for (int i = 0; i < callLogDTOArrayList.size(); i++) {

                // Static index kept in step with the loop; the callback uses the captured DTO.
                addCallLog = i;

                final CallLogDTO callLogDTO = callLogDTOArrayList.get(i);


                // A new JSON body is built for each row from that row's token, user, role, call
                // type, sub-type, contact and description.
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
                    // Extension and file data are always empty strings, so no attachment is sent.
                    json.accumulate(context.getResources().getString(R.string.fileExt), "");
                    json.accumulate(context.getResources().getString(R.string.base64FileData), "");

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If any accumulate call throws, the body holds only the keys added before it and
                // is still sent.
                requestParam = json.toString();

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {

                        try {
                            JSONObject jsonObject = new JSONObject(jsonResponse);


                            String ticketNo = jsonObject.getString("TicketNo");
                            // AckMsg is read and not used, so a reply lacking it throws and the
                            // ticket number is not stored.
                            String ackMsg = jsonObject.getString("AckMsg");


                            // An empty ticket number leaves the row offline for the next pass.
                            if (ticketNo != null && !ticketNo.equalsIgnoreCase("")) {

                                // The ticket number is stored through a call placed inside the log
                                // message.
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

                // This task posts the JSON text as the body rather than a string map.
                HttpRequestTaskWithProgressBarWithJsonObject httpTask = new HttpRequestTaskWithProgressBarWithJsonObject(context, networkCallback,
                        context.getResources().getString(R.string.progress_bar_msg), requestParam, false);

                // A malformed address leaves url null, and that null is still passed to execute.
                URL url = null;
                try {
                    url = new URL(context.getResources().getString(R.string.url_add_call_log).trim());

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);


            }// ende forloop

        }// ende if

    }

    /**
     * Sends re-opened LRE quizzes while online, one request per offline result row. The attempt
     * date and result are sent empty, and the current database time is the timestamp. On success
     * the row named by the echoed serverId is flagged.
     */
    public static void sendReopenQuizForLre(final Context context) {

        final ViewLreQuizResultDataLoader viewLreQuizResultDataLoader = new ViewLreQuizResultDataLoader(context);

        final ArrayList<ViewLreQuizResultsDTO> viewLreQuizResultList = viewLreQuizResultDataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);

        // Online status is checked once before the loop, not per row.
        if (viewLreQuizResultList != null && viewLreQuizResultList.size() > 0 && NetworkUtil.isConnected(context)) {

            HashMap<String, String> postDataParams = new HashMap<>();

            for (int viewLreQuizResultsListCount = 0; viewLreQuizResultsListCount < viewLreQuizResultList.size(); viewLreQuizResultsListCount++) {
                final ViewLreQuizResultsDTO viewLreQuizResultsDTO = viewLreQuizResultList.get(viewLreQuizResultsListCount);
                // A fresh map for each row, so no values carry over from the previous quiz.
                postDataParams = new HashMap<>();

                postDataParams.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                postDataParams.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                postDataParams.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

                postDataParams.put(context.getResources().getString(R.string.retailer_code), viewLreQuizResultsDTO.getRetailerCode());
                postDataParams.put(context.getResources().getString(R.string.lre_code), viewLreQuizResultsDTO.getLreCode());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_name), viewLreQuizResultsDTO.getQuizName());
                postDataParams.put(context.getResources().getString(R.string.lre_name), viewLreQuizResultsDTO.getLreName());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_outlet_name), viewLreQuizResultsDTO.getOutletName());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_no_of_attempts), viewLreQuizResultsDTO.getNoOfAttempts());
                // Attempt date and result are sent as empty strings.
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_attempted_date), "");
                postDataParams.put(context.getResources().getString(R.string.lre_tag_quiz_result), "");
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_is_deleted), viewLreQuizResultsDTO.getIsDeleted());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_max_attempts), viewLreQuizResultsDTO.getMaxAttempts());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_start_date), viewLreQuizResultsDTO.getQuizStartDate());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_end_date), viewLreQuizResultsDTO.getQuizEndDate());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_is_reattempt_allowed), viewLreQuizResultsDTO.getIsReAttemptAllowed());
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_server_id), viewLreQuizResultsDTO.getServerId());
                // The timestamp is when the request was built, not when the quiz was reopened.
                postDataParams.put(context.getResources().getString(R.string.lre_quiz_time_stamp), DateTimeParser.currentDbDate(context));

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonResponse);

                            String error = jsonObject.getString("Error");
                            if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                                String id = jsonObject.getString("serverId");

                                // The update is keyed by the server id from the reply, not by a
                                // local id.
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
                        context.getResources().getString(R.string.progress_bar_msg), postDataParams, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);


                String URL = context.getResources().getString(R.string.url_base).trim() +
                        context.getResources().getString(R.string.url_open_lre_quiz).trim();

                httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

            }

        }
    }

    /**
     * Sends opening stock, one request per outer row. The outer read passes retailer_code as its
     * third argument; for each row, every offline entry of that retailer is read and serialized as
     * stockIMEIOutput. User, role, date and OTP come from the outer row. On success the rows are
     * flagged by the retailer id code in the reply.
     */
    public static void sendCaptureOpeningStock(final Context context) throws JsonProcessingException {
        // As in the other stock senders, the dialog exists only on a thread with a Looper.
        final ProgressDialog progress = Looper.myLooper() != null ? new ProgressDialog(context) : null;
        final CaptureOpeningStockDataLoader captureOpeningstockLoader = new CaptureOpeningStockDataLoader(context);

        final ArrayList<CaptureOpeningStockDTO> list = captureOpeningstockLoader.read("offline = ? ", new String[]{"true"}, "retailer_code", null, null);

        if (list != null && list.size() > 0) {

            if (list != null && !list.isEmpty()) {

                // Declared outside the loop, but always overwritten before use, because requests
                // are built only when the inner read returned rows.
                String stockOpeningData = "";

                for (int i = 0; i < list.size(); i++) {
                    icaptureStock = i;

                    // The inner read takes every offline entry for the retailer, with no grouping
                    // or ordering.
                    ArrayList<CaptureOpeningStockDTO> arrayListCaptureOpeningStock = captureOpeningstockLoader.read("retailer_code = ? AND offline = ? ", new String[]{list.get(i).getRetailerCode(), "true"}, null, null, null);

                    if (arrayListCaptureOpeningStock != null && arrayListCaptureOpeningStock.size() > 0) {
                        HashMap<String, String> postDataParams = new HashMap<String, String>();

                        postDataParams.put(context.getResources().getString(R.string.user_id), list.get(i).getUserId());
                        postDataParams.put(context.getResources().getString(R.string.user_role), list.get(i).getRole());
                        postDataParams.put(context.getResources().getString(R.string.retailer_code), list.get(i).getRetailerCode());
                        postDataParams.put(context.getResources().getString(R.string.date), list.get(i).getDate());
                        // The OTP sent is the one stored on the row, not the current preference.
                        postDataParams.put(context.getResources().getString(R.string.user_otp), list.get(i).getOtp());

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

                                    String error = jsonObject.getString(context.getResources().getString(R.string.response_status));

                                    // The reply key here is retailer_id_code, unlike the local_id
                                    // used by most senders; it selects what updateOfflineData
                                    // clears.
                                    String id = jsonObject.getString(context.getResources().getString(R.string.retailer_id_code));

                                    if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                        captureOpeningstockLoader.updateOfflineData(id);
                                        // Adds to the counter shared with
                                        // sendCapturePhysicalStockStatus.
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
                                if (progress != null) progress.dismiss();
                            }
                        };

                        HttpRequestTaskWithProgressBarAndHeaders httpTask = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg_stock_sync), postDataParams, false,
                                HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                        // This endpoint uses a fixed base address rather than the url_base
                        // resource.
                        String URL = "https://api.example/api/v1.0/" + context.getResources().getString(R.string.url_capture_opening_stock).trim();

                        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
                    }
                }
                icaptureStock = 0;
            }
        }
    }


    /**
     * Sends ready-stock orders. For each offline order, its material lines are read by order
     * number, and each line gets its IMEI details by order number and item code; orders with no
     * lines are skipped. While online, the whole order is serialized with Jackson under tag_output
     * and sent; offline, it is written back still flagged offline.
     */
    public static void sendReadyOrderDetails(Context baseContext) throws JsonProcessingException {
        OrdersDataLoader ordersDataLoader = new OrdersDataLoader(baseContext);
        OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(baseContext);
        OrdersMaterialDataloader ordersMaterialDataloader = new OrdersMaterialDataloader(baseContext);
        ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDTOArrayList = new ArrayList<>();
        ArrayList<OrdersMaterialDTO> ordersMaterialDTOArrayList = new ArrayList<>();
        ArrayList<OrdersDTO> ordersDTOArrayList = new ArrayList<>();


        ArrayList<OrdersDTO> ordersDTOs = ordersDataLoader.read("( offline = ? )", new String[]{"true"}, null, null, null);

        if (ordersDTOs != null) {
            if (ordersDTOs.size() > 0) {
                for (OrdersDTO dtos : ordersDTOs) {
                    // Material lines are tied to the order only by order number.
                    ArrayList<OrdersMaterialDTO> ordersMaterialDTOs = ordersMaterialDataloader.read("( order_no = ? )", new String[]{dtos.getOrderNo()}, null, null, null);
                    if (ordersMaterialDTOs != null && ordersMaterialDTOs.size() > 0) {
                        for (OrdersMaterialDTO ordersMaterialDTO : ordersMaterialDTOs) {
                            // Details are matched on both order number and item code, so each line
                            // gets only its own IMEIs.
                            ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDTOs = ordersMaterialDetailsDataloader.read("( order_no = ? AND item_code = ?  )", new String[]{ordersMaterialDTO.getOrderNo(), ordersMaterialDTO.getItemCode()}, null, null, null);
                            if (ordersMaterialDetailsDTOs != null && ordersMaterialDetailsDTOs.size() > 0) {
                                // IMEI details are attached only when some exist for the line.
                                ordersMaterialDTO.setModel_imei(ordersMaterialDetailsDTOs);
                            }

                        }
                        // The material lines become the order's model list before serialization.
                        dtos.setOrder_model(ordersMaterialDTOs);

                        if (dtos.getOrder_model().size() > 0) {
                            // Connectivity is checked per order, so orders later in the list may
                            // take the offline branch.
                            if (NetworkUtil.isConnected(baseContext)) {
                                try {
                                    HashMap<String, String> dataMap = new HashMap<>();
                                    //Adding User Details
                                    dataMap.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                                    dataMap.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                                    dataMap.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                                    ObjectMapper mapper = new ObjectMapper();
                                    // The order DTO with its nested lines and IMEIs becomes one
                                    // JSON string.
                                    String s = mapper.writeValueAsString(dtos);
                                    dataMap.put(baseContext.getResources().getString(R.string.tag_output), s);
                                    Log.d("Final Json Output", s);
                                    NetworkCallback callback = new NetworkCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            if (response != null) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    // Success is read from the response_status key.
                                                    String status_response = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));

                                                    if (status_response.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                                        // On success the order is flagged sent, and every
                                                        // IMEI of the order is removed from the
                                                        // delivery-ready stock table.
                                                        dtos.setOffline("false");
                                                        ordersDataLoader.update(dtos);

                                                        DeliveryReadyStockMasterDataLoader deliveryReadyStockMaaterloader = new DeliveryReadyStockMasterDataLoader(baseContext);
                                                        OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(baseContext);
                                                        ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDTOs = ordersMaterialDetailsDataloader.read("( order_no = ? )", new String[]{dtos.getOrderNo()}, null, null, null);
                                                        if(ordersMaterialDetailsDTOs!=null && ordersMaterialDetailsDTOs.size()>0){
                                                            for(OrdersMaterialDetailsDTO ordersMaterialDetailsDTO : ordersMaterialDetailsDTOs){
                                                                // Rows are matched on imei1 against each detail
                                                                // row's IMEI.
                                                                deliveryReadyStockMaaterloader.delete("delivery_ready_stockmaster_schema"," ( imei1 = ? )", new String[]{ordersMaterialDetailsDTO.getImei()});
                                                            }
                                                        }
                                                    } else if (status_response.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_true))) {

                                                    }

                                                } catch (JSONException e) {
                                                    Log.e("TAG", e.getMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(int error) {

                                        }
                                    };

                                    HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), dataMap, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                                    String accessUrl_register = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_ready_stock_order_placement).trim();
                                    Log.d("Ready Stock List Order URL", "" + accessUrl_register);
                                    // One task per order, on the shared pool.
                                    http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessUrl_register);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("TAG", e.getMessage());
                                }
                            } else {
                                // Offline, the order is written back with offline "true", which
                                // keeps it queued.
                                dtos.setOffline("true");
                                ordersDataLoader.update(dtos);
                            }
                        }
                    }

                }
            }

        }


    }

    /**
     * Sends offline redeployment rows in one request. The whole list is serialized into stockJson,
     * and the loop writes the credentials, local id and JSON into one map, so the last row's local
     * id is the one sent: rows 3 and 8 send local id 8, with both rows in the JSON.
     */
    private void sendRedeploymentOffline(Context baseContext) {
        StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(baseContext);

        HashMap<String, String> dataMap = new HashMap<>();
        // Rows are filtered on both the offline flag and the Redeployment action.
        ArrayList<StockLiquidationDTO> stockLiquidationDTOList = stockLiquidationDataLoader.read("offline = ? AND action = ? ", new String[]{"true","Redeployment"}, null, null, null);

        try {

            // Serialization happens before the size check; for an empty list the JSON is written
            // and not sent.
            stockJson = StockLiquidationSupportFragment.writeData(stockLiquidationDTOList);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        if (stockLiquidationDTOList != null && stockLiquidationDTOList.size() > 0) {

                // Offline, nothing is sent and the rows stay queued.
                if (NetworkUtil.isConnected(baseContext)) {
                    for (int i = 0; i < stockLiquidationDTOList.size(); i++) {
                        StockLiquidationDTO stockLiquidationDTO = stockLiquidationDTOList.get(i);

                        if (stockLiquidationDTOList != null && stockLiquidationDTOList.size() > 0) {


                            //Adding User Details
                            dataMap.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                            dataMap.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                            dataMap.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                            dataMap.put(baseContext.getResources().getString(R.string.local_id), stockLiquidationDTO.getId());
                            // The same JSON, holding every row, is put on each pass of the loop.
                            dataMap.put("StockLiquidation",stockJson);
                        
                        }
                    }

                    NetworkCallback callback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {

                                JSONObject object = new JSONObject(response);
                                String status_response = object.getString("Error");
                                // The echoed local id is read, but the update below uses the ids
                                // of the rows in the list.
                                String localId = object.getString(baseContext.getResources().getString(R.string.local_id));
                                // Every record sent in the list is marked as sent.
                                if(status_response.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))){
                                    for (StockLiquidationDTO row : stockLiquidationDTOList) {
                                        // Each row read at the start of the call is flagged, one
                                        // update per row.
                                        stockLiquidationDataLoader.updateOfflineStockLiquidationData(row.getId());
                                    }
                                }else{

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

                    HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), dataMap, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                    String accessUrl_register = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_stock_liquidation).trim();
                    // A single request for the whole redeployment batch.
                    http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessUrl_register);
                }

            }
        }

    /**
     * Sends offline market-support rows one at a time, each as a one-row JSON list with its own
     * local id. A row with an empty market-support value ends the method, so rows after it in the
     * list are not sent in this pass.
     */
    private void sendMarketSupportOffline(Context baseContext) {
        ArrayList<StockLiquidationDTO> stockLiquidationDTOS = new ArrayList<>();
        StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(baseContext);

        HashMap<String, String> dataMap = new HashMap<>();
        // Rows are filtered on both the offline flag and the Market Support action.
        ArrayList<StockLiquidationDTO> stockLiquidationDTOList = stockLiquidationDataLoader.read("offline = ? AND action = ? ", new String[]{"true","Market Support"}, null, null, null);


        if (stockLiquidationDTOList != null && stockLiquidationDTOList.size() > 0) {

            if (NetworkUtil.isConnected(baseContext)) {
                for (int i = 0; i < stockLiquidationDTOList.size(); i++) {
                    StockLiquidationDTO stockLiquidationDTO = stockLiquidationDTOList.get(i);

                    if (stockLiquidationDTOList != null && stockLiquidationDTOList.size() > 0) {
                        // Rows with a non-empty value get a new map and a one-row list; the
                        // empty-value case returns at once.
                        if(stockLiquidationDTO != null && !stockLiquidationDTO.getMarketSupportValue().equalsIgnoreCase("")){
                            // The shared list is cleared and refilled each pass, so each request
                            // holds only its own row.
                            stockLiquidationDTOS.clear();
                            dataMap = new HashMap<>();
                            stockLiquidationDTOS.add(stockLiquidationDTO);
                            try {
                                // Each request carries only this record, with its own local id.
                                stockJson  = StockLiquidationSupportFragment.writeData(stockLiquidationDTOS);
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // return leaves the whole method, not just this row.
                            return;
                        }

                        //Adding User Details
                        dataMap.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                        dataMap.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                        dataMap.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                        // Each request carries its own row's local id, which the server echoes
                        // back.
                        dataMap.put(baseContext.getResources().getString(R.string.local_id), stockLiquidationDTO.getId());
                        dataMap.put("StockLiquidation",stockJson);
                        
                    }

                    // A status of response_status_false marks the echoed local id as sent.
                    NetworkCallback callback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {

                                JSONObject object = new JSONObject(response);
                                String status_response = object.getString("Error");
                                String localId = object.getString(baseContext.getResources().getString(R.string.local_id));
                                if(status_response.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))){
                                    // Flags only the row named in the reply.
                                    stockLiquidationDataLoader.updateOfflineStockLiquidationData(localId);
                                }else{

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

                    // A task is built for each row after its map is filled.
                    HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), dataMap, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                    String accessUrl_register = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_stock_liquidation).trim();
                    http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessUrl_register);

                }
            }

        }
    }

    /**
     * Pulls stock-liquidation data while online for the retailer code stored in preferences, with
     * an empty market-support sync time, and stores it through DataParser. Errors are logged with
     * their code.
     */
    private void getStockLiquidationFromServer(Context baseContext) {
        if(NetworkUtil.isConnected(baseContext)){
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.user_id)));
            hashMap.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
            hashMap.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
            hashMap.put("marketSupportSyncTime","");
            // The retailer code comes from preferences, not from any stored row.
            hashMap.put(baseContext.getResources().getString(R.string.retailer_code), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.retailer_code)));

            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        DataParser.parseStockLiquidation(baseContext,response);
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
                    Log.e("Offline","StockLiquidationFromServer "+error);
                }
            };

            HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg),  hashMap, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
            String getStockLiquidation_register = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_get_stock_liquidation).trim();
            http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getStockLiquidation_register);
        }
    }

    /**
     * Pulls tertiary scheme status with the stored tertiary sync time. The UI sync stamp is
     * updated on both success and error, so it shows when the last attempt ended rather than the
     * last success.
     */
    private void getTertairySchemeStatusDetails(Context context) {

        try{
            HashMap<String, String> dataMap = new HashMap<>();
            //Adding User Details
            dataMap.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources()
                    .getString(R.string.user_id)));

            dataMap.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources()
                    .getString(R.string.user_role)));

            dataMap.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources()
                    .getString(R.string.user_otp)));

            // The local sync-time preference is sent under the server-side key name.
            dataMap.put(context.getResources().getString(R.string.tertiary_list_sync_time_server), PreferenceUtils.getStringPreference(context, context.getResources()
                    .getString(R.string.pref_tertiary_list_sync_time)));

            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    if(response != null){
                        try {
                            // Only IOException is caught here, so other parser exceptions skip the
                            // stamp below.
                            DataParser.parseTertiarySchemeStatus(context, response);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    // Stamped even when the reply was null and nothing was parsed.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui),
                            DateTimeParser.currentUiSyncTime(context));
                }

                @Override
                public void onError(int error) {
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui),
                            DateTimeParser.currentUiSyncTime(context));
                }
            };

            HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(
                    context, callback, context.getResources().getString(R.string.progress_bar_msg),
                    dataMap,false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

            StringBuilder url_final = new StringBuilder(context.getResources().getString(R.string.url_base).trim())
                    .append(context.getResources().getString(R.string.url_tertiary_scheme_status).trim());

            http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_final.toString());
        }catch(Exception e){
            // Any failure while building the request is logged and nothing is sent.
            Log.e("",e.getMessage());
        }
    }

    /**
     * Sends new-model reports while online, one request per row, with brand, model, price, date,
     * retailer and local id. On success the row is flagged not offline and then deleted by the
     * echoed local id, so accepted reports leave the table.
     */
    public static void sendReportNewModelOffline(Context baseContext) {
        ReportModelDataLoader reportModelDataLoader = new ReportModelDataLoader(baseContext);

        final ArrayList<ReportModelDTO> reportModelDTOS = reportModelDataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (reportModelDTOS != null && reportModelDTOS.size() > 0) {
            if (NetworkUtil.isConnected(baseContext)) {
                HashMap<String, String> dataMap;
                for (final ReportModelDTO modelDto : reportModelDTOS) {
                    dataMap = new HashMap<>();

                    // User id and role come from the report row, the OTP from preferences.
                    dataMap.put(baseContext.getResources().getString(R.string.user_id), modelDto.getUserId());
                    dataMap.put(baseContext.getResources().getString(R.string.user_role), modelDto.getRole());
                    dataMap.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));


                    dataMap.put(baseContext.getResources().getString(R.string.param_report_new_brand_name), modelDto.getBrandName());
                    dataMap.put(baseContext.getResources().getString(R.string.param_report_new_brand_id), modelDto.getBrandId());
                    dataMap.put(baseContext.getResources().getString(R.string.param_report_new_date), modelDto.getDate());
                    dataMap.put(baseContext.getResources().getString(R.string.param_report_new_model_name), modelDto.getModelName());
                    dataMap.put(baseContext.getResources().getString(R.string.param_report_new_price), modelDto.getPrice());
                    dataMap.put(baseContext.getResources().getString(R.string.param_report_new_retailer_code), modelDto.getRetailerCode());
                    dataMap.put(baseContext.getResources().getString(R.string.param_local_id), modelDto.getId());


                    NetworkCallback callback = new NetworkCallback() {

                        @Override
                        public void onSuccess(String response) {
                            if (response != null) {
                                ReportModelDataLoader reportModelDataLoader = new ReportModelDataLoader(baseContext);

                                try {
                                    JSONObject object = new JSONObject(response);

                                    String status = object.getString(baseContext.getResources().getString(R.string.response_status));
                                        // local_id is read before the status test; a reply without
                                        // it throws, and the row stays.
                                        String local_id = object.getString(baseContext.getResources().getString(R.string.param_local_id));

                                    if (status.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                        String status_msg = object.getString(baseContext.getResources().getString(R.string.response_msg));
                                        modelDto.setOffline("false");
                                        long status_update_file = reportModelDataLoader.update(modelDto);
                                       // The delete follows the update, so the flagged row is then
                                       // removed.
                                       long status_delete_local = reportModelDataLoader.delete(modelDto, local_id);

                                        Log.d("Update Report New Model offline", "" + status_update_file);
                                        Log.d("Deleted Report New Model offline", "" + status_delete_local);

                                    } else if (status.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_true))) {
                                        String status_msg = object.getString(baseContext.getResources().getString(R.string.response_msg));
                                        // A true status only logs the server message; the row is
                                        // sent again next pass.
                                        Log.e("Offline report new model error true", status_msg);
                                    }

                                } catch (JSONException e) {
                                    Log.e("TAG", e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(int error) {
                            Log.e("Error Offline Report new model", "" + error);
                        }
                    };

                    HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(
                            baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg),
                            dataMap, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                    String access_url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_report_new_model).trim();


                    Log.d("Report New Model URL", "" + access_url);

                    // Each report has its own task on the shared pool.
                    http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, access_url);

                }


            }
        }
    }

    /***
     * Sends the shelf stock entries stored offline to the server
     */
    public static void sendShelfStockOffline(final Context context) {
        // Sends shelf-stock entries while online, one request per row, with brand, model,
        // quantity, date, retailer and model id. On success the captured DTO is written back not
        // offline under the echoed local id.
        ShelfStockDataLoader dataLoader = new ShelfStockDataLoader(context);
        ArrayList<ShelfStockDTO> alResult = dataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (alResult != null && alResult.size() > 0) {
            if (NetworkUtil.isConnected(context)) {
                for (final ShelfStockDTO dto : alResult) {
                    final HashMap<String, String> params = new HashMap<>();
                    // User id and role come from the stored entry.
                    params.put(context.getResources().getString(R.string.user_id), dto.getUserId());
                    params.put(context.getResources().getString(R.string.user_role), dto.getRole());
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.param_report_new_brand_name), dto.getBrandName());
                    params.put(context.getResources().getString(R.string.param_report_new_brand_id), dto.getBrandId());
                    params.put(context.getResources().getString(R.string.param_shelf_entry_date), dto.getDate());
                    params.put(context.getResources().getString(R.string.param_report_new_model_name), dto.getModelName());
                    params.put(context.getResources().getString(R.string.param_shelf_quantity), dto.getQuantity());
                    params.put(context.getResources().getString(R.string.param_report_new_retailer_code), dto.getRetailerCode());
                    params.put(context.getResources().getString(R.string.param_shelf_model_id), dto.getModelId());
                    params.put(context.getResources().getString(R.string.param_local_id), dto.getId());

                    NetworkCallback network = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Log.d("", "onSuccess  " + result);
                            if (result != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String strStatus = jsonObject.getString(context.getResources().getString(R.string.response_status));
                                    // The message key is read and discarded; a reply without it
                                    // throws, and the row stays offline.
                                    jsonObject.getString(context.getResources().getString(R.string.response_msg));
                                    String strLocalId = jsonObject.getString(context.getResources().getString(R.string.param_local_id));
                                    if (strStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                        dto.setOffline("false");
                                        // The update is keyed by the echoed local id.
                                        dataLoader.update(dto, strLocalId);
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
                    HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders(context, network, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                    String URL = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_self_stock).trim();
                    Log.d("url", "" + URL);
                    request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
                }
            }
        }
    }

    /**
     * Sends submitted bill-book entries grouped per retailer. The outer read of offline, submitted
     * rows passes retailer_code as its third argument, and for each retailer its rows are read
     * newest date first and serialized together. On success the retailer's capture status is set,
     * its rows are flagged and the submitted offline copies deleted; for LRE users the newest
     * entry date is saved per retailer.
     */
    public static void sendBillBookedEntryOffline1(final Context context) throws JsonProcessingException {
        final ProgressDialog pd = Looper.myLooper() != null ? new ProgressDialog(context) : null;
        final BillBookEntryDataLoader loader = new BillBookEntryDataLoader(context);
        final RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        // Only rows with is_submitted "1" are sent; drafts stay local.
        ArrayList<BillBookEntryDTO> alBillBookRetailerData = loader.read("offline = ? AND is_submitted = ? ", new String[]{"true", "1"}, "retailer_code", null, null);
        if (alBillBookRetailerData != null && alBillBookRetailerData.size() > 0 && !alBillBookRetailerData.isEmpty()) {

            for (int i = 0; i < alBillBookRetailerData.size(); i++) {
                iBillBook = i;
                final String strRetailerCode = alBillBookRetailerData.get(i).getRetailerCode();
                // Ordered by date descending, so index 0 holds the latest entry; for entries on
                // two days, the later day's date becomes lastEntryDate.
                ArrayList<BillBookEntryDTO> alBillBook = loader.read("offline = ? AND is_submitted = ? AND retailer_code = ? ", new String[]{"true", "1", strRetailerCode}, null, null, "date DESC ");
                if (alBillBook != null && alBillBook.size() > 0) {
                    final String lastEntryDate = alBillBook.get(0).getDate();

                    final HashMap<String, String> params = new HashMap<>();
                    params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                    params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.retailer_code), strRetailerCode);

                    try {
                        for (BillBookEntryDTO billBookEntryDTO : alBillBook) {
                            // Entries whose brand equals the no_sales resource are sent with an
                            // empty brand; the change is only in the list being serialized.
                            if (billBookEntryDTO.getBrandName().equalsIgnoreCase(context.getString(R.string.no_sales))) {
                                billBookEntryDTO.setBrandName("");
                            }

                        }
                        // If serialization fails, the request still goes out without the entries
                        // key.
                        params.put("billBookedEntryOutput", BillBookedListSummaryFragment.writeData(alBillBook));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }

                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                Log.d("JSON IS", result);
                                JSONObject jsObject = new JSONObject(result);
                                String strStatus = jsObject.getString(context.getResources().getString(R.string.response_status));
                                if (strStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    // The retailer code comes from the reply, not from the loop.
                                    String retailerCode = jsObject.getString(context.getResources().getString(R.string.rtr_retailerCode));
                                    String strUserId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                                    String user = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                                    if (user != null && !user.equalsIgnoreCase("")) {
                                        if (user.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                                            // The preference key is the LRE last-submitted prefix
                                            // followed by the retailer code from the reply.
                                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_pref_bill_book_entry_lre_last_submitted_date) + retailerCode, lastEntryDate);

                                        }
                                    }
                                    try {
                                         // A failure here is printed and does not stop the offline
                                         // flags being cleared below.
                                         retailerDataLoader.updateBillBookCaptureStatus(retailerCode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The flag and the delete use the retailer code echoed by the
                                    // server and the current user id and role from preferences.
                                    loader.updateOfflineStatus(strUserId, retailerCode);
                                    loader.deleteIsSubmited(strUserId, user, retailerCode, "false", "1");
                                    iBillBook++;

                                } else if (strStatus.equalsIgnoreCase("true")) {
                                    String strMsg = jsObject.getString(context.getResources().getString(R.string.response_msg));
                                    // An error whose message equals the unauthenticated_user
                                    // resource logs the user out.
                                    if (strMsg.equalsIgnoreCase(context.getResources().getString(R.string.unauthenticated_user))) {
                                        ServerUtilities.logoutInActiveUser(context);
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (pd != null) pd.dismiss();
                        }
                    };
                    HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                    String URL = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_bill_booked_entry).trim();
                    Log.d("url", "" + URL);
                    request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
                }
            }
            // Reset after all retailers are queued.
            iBillBook = 0;
        }
    }

    /**
     * Pulls shelf stock only when the current date lies inside the stored window, judged with the
     * yyyy-MM-dd pattern, the local shelf-stock table is empty, and the device is online. The
     * retailer code is sent empty, and the date is today's.
     */
    public static void getShelfStockData(Context context) {
        final HashMap<String, String> params = new HashMap<>();
        String windowOpenDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_open_date)).trim();
        String windowCloseDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_close_date)).trim();
        String date = DateTimeParser.currentDbDateNoTime((context));

        ShelfStockDataLoader loader = new ShelfStockDataLoader(context);

        if (windowOpenDate != null && !windowOpenDate.equalsIgnoreCase("") && windowCloseDate != null && !windowCloseDate.equalsIgnoreCase("")
                && date != null && !date.equalsIgnoreCase("")) {
            // The whole table is read just to test whether it is empty; any stored row stops the
            // fetch.
            ArrayList<ShelfStockDTO> result = loader.read();
            if (Utilities.isWithInDateRange("yyyy-MM-dd", windowOpenDate, windowCloseDate, date)) {
                if (result == null || result.size() == 0) {
                    if (NetworkUtil.isConnected(context)) {
                        params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                        params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                        params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                        // An empty retailer code is sent.
                        params.put(context.getResources().getString(R.string.retailer_code), "");
                        params.put(context.getResources().getString(R.string.date), DateTimeParser.currentDbDateNoTime(context));

                        NetworkCallback model = new NetworkCallback() {
                            @Override
                            public void onSuccess(String result) {
                                Log.d("", "onSuccess  " + result);
                                if (result != null) {
                                    try {
                                        // Any parse exception is logged with its message.
                                        DataParser.parseShelfStockData(context, result);
                                    } catch (Exception e) {
                                        Log.e("TAG", e.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode) {
                            }
                        };
                        HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders(context, model, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                        String URL = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_get_shelf_stock_from_server).trim();
                        Log.d("url", "" + URL);
                        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
                    }
                }
            }
        }
    }

    /**
     * Sends queued RU sample re-captures from a Paper book on a pool thread. Each request carries
     * an auth-key header computed by Base64MD5Encode.md5 over the retailer code followed by the
     * user id; for example R1 and U2 give the input R1U2. A key is deleted only when the reply's
     * error is the text false.
     */
    public void sendReCaptureForRuSample() throws IOException {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The joined feedback is fetched and its result is not used.
                DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByInnerJoin();

                // Every key in the book is sent in this pass, whatever its age.
                List<String> offlineCreateOrderId = Paper.book(PaperDbKeys.DB_CAPTURE_RU_OFFLINE).getAllKeys();

                for (String key : offlineCreateOrderId) {
                    ReCaptureRequest obj = (ReCaptureRequest) Paper.book(PaperDbKeys.DB_CAPTURE_RU_OFFLINE).read(key);
                    String auth = Base64MD5Encode.md5(obj.getRetailer_code() + obj.getUser_id());
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("auth-key", auth);
                    RuCaptureFinalResponse ruCaptureFinalResponse = null;
                    try {
                        // An IOException leaves the reply null, so the key is kept for the next
                        // run.
                        ruCaptureFinalResponse = UserAgent.getInstance().reCaptureForRuSample(hashMap, obj);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The error must be non-empty and equal false in any letter case.
                    if (ruCaptureFinalResponse != null&& Utilities.isNotNullOrEmpty(ruCaptureFinalResponse.getError())&&ruCaptureFinalResponse.getError().equalsIgnoreCase("false")) {
                        Paper.book(PaperDbKeys.DB_CAPTURE_RU_OFFLINE).delete(key);

                    }

                }
            }
        });
    }

    /**
     * Sends queued permanent shop closures from a Paper book on a pool thread, passing each
     * request with its user name and retailer code. A key is removed only when the reply's error
     * field is non-empty and equals false in any case.
     */
    public void sendParmanentShopClosedByARO() throws IOException {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<String> offlineCreateOrderId = Paper.book(PaperDbKeys.DB_ARO_PERMANENTSHOP_ClOSE).getAllKeys();

                for (String key : offlineCreateOrderId) {
                    PermanentShopCloseRequest obj = (PermanentShopCloseRequest) Paper.book(PaperDbKeys.DB_ARO_PERMANENTSHOP_ClOSE).read(key);
                   PermanentShopCloseResponse response = null;
                    try {
                        // User name and retailer code are taken from the stored request itself.
                        response = UserAgent.getInstance().setPermanentShopCloseForARO(obj, obj.getUsername(), obj.getRetailer_code());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response != null&& Utilities.isNotNullOrEmpty(response.getError())&&response.getError().equalsIgnoreCase("false")) {
                        Paper.book(PaperDbKeys.DB_ARO_PERMANENTSHOP_ClOSE).delete(key);
                    }

                }
            }
        });
    }

    /**
     * Sends every offline POSM order in one request on a pool thread, then swaps each temporary
     * order number for the server's. The guard flag keeps overlapping runs on this instance out.
     * Each entry in the reply maps a temporary id to a real id.
     */
    public void createPosmOrder() throws IOException {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (!isPosmOrderCreation) {
                    isPosmOrderCreation = true;
                    // The user id is read once and reused for every order in the batch.
                    String user_id = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));

                List<PosmOrder> posmOrderOfflineList = DataBaseBuilder.getInstance().posmOrderDAO().getOfflineOrder("1");
                    if (posmOrderOfflineList != null && posmOrderOfflineList.size() > 0) {
                        ArrayList<PosmOrderCreationRequest> arrayList = new ArrayList<>();
                        for (PosmOrder posmOrder : posmOrderOfflineList) {

                            PosmOrderCreationRequest request = new PosmOrderCreationRequest();
                            request.setLatitude(posmOrder.getLatitude());
                            request.setLongitude(posmOrder.getLongitude());
                            request.setMaterial_code(posmOrder.getModel_no());
                            request.setUsername(user_id);
                            request.setRetailer_code(posmOrder.getRetailer_code());
                            request.setOrder_quantity(posmOrder.getOrder_qty());
                            // The local order number is sent as the temporary id the server maps
                            // back.
                            request.setTempOrderId(posmOrder.getOrder_no());
                            request.setMaterial_name(posmOrder.getMaterial_name());
                            request.setTotalQuantity(posmOrder.getTotalQuantity());
                            arrayList.add(request);

                        }
                        // All orders go in one wrapper request.
                        PosmOrderCreationMainRequest posmOrderCreationMainRequest = new PosmOrderCreationMainRequest();
                        posmOrderCreationMainRequest.setData(arrayList);
                        try {
                            PosmOrderCreationResponse response = UserAgent.getInstance().addPosmOrder(posmOrderCreationMainRequest, user_id);
                            // The rename happens only when error is false and at least one id
                            // mapping came back.
                            if (response != null && Utilities.isNotNullOrEmpty(response.getError()) && response.getError().equalsIgnoreCase("false") && response.getOrderId() != null && response.getOrderId().size() > 0) {
                                ArrayList<PosmOrderIds> posmOrderIdsList = response.getOrderId();

                                for (int i = 0; i < posmOrderOfflineList.size(); i++) {
                                    for (int j = 0; j < posmOrderIdsList.size(); j++) {
                                        PosmOrder posmOrder = posmOrderOfflineList.get(i);
                                        // Temporary numbers are matched case-insensitively. For a
                                        // mapping T1 to S9, order T1 is deleted and reinserted as
                                        // S9 with its offline flag set to "0".
                                        if (posmOrder.getOrder_no().equalsIgnoreCase(posmOrderIdsList.get(j).getTemp_order_id())) {
                                            // Deleting first means the order is not left stored
                                            // under both numbers.
                                            DataBaseBuilder.getInstance().posmOrderDAO().deleteOfflineOrder(posmOrder.getOrder_no());
                                            posmOrder.setOrder_no(posmOrderIdsList.get(j).getOrder_id());
                                            posmOrder.setIsOfflineCreated("0");

                                            DataBaseBuilder.getInstance().posmOrderDAO().insert(posmOrder);
                                        }
                                    }
                                }
                            }

                        } catch (IOException e) {
                            // Cleared here as well as after the try.
                            isPosmOrderCreation = false;
                            e.printStackTrace();
                        }

                    }
                  // Cleared at the end of each run, whether or not any order was sent.
                  isPosmOrderCreation = false;
                }
            }
        });
    }

    /**
     * Entry point called by WorkManager on a background thread. It sets baseContext to the
     * application context and runs one sync pass. Replies arrive later through the callbacks, and
     * rows the server does not accept keep their offline flag for the next run.
     */
    @Override
    public Result doWork() {
        //get context
        baseContext = getApplicationContext();
        //run job
        onStartService();
        // Success is returned as soon as the requests are queued, whatever the server later
        // replies.
        return Result.success();
    }


}
