/*
 * Pushes records saved on the device while offline to the server, one request per record or per
 * batch, behind a progress dialog that cannot be cancelled. startFetch is the entry point: when
 * the device is connected, the master sync is done and it is not flagged to run again, it calls
 * every send method. Each send method reads its rows flagged offline and appends a request task to
 * mqueue, plus that task's URL at the same index in mUrlList; nothing is sent while queuing.
 * startFetch then starts every queued task in parallel on the AsyncTask thread pool. A row's
 * offline flag is cleared, or its stored entry deleted, only when the server reports no error, so
 * anything that fails stays for the next run; when the queue empties, notifyUpdate closes the
 * dialog.
 */
package net.melrarex.lava.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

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
import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForOutSync;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.ServerUtilities;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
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
import net.melrarex.lava.dto.StockCaptureDTO;
import net.melrarex.lava.dto.StockCaptureMaterialDTO;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.dto.ViewLreQuizResultsDTO;
import net.melrarex.lava.dto.VisitLogDTO;
import net.melrarex.lava.fragments.BillBookedListSummaryFragment;
import net.melrarex.lava.fragments.CaptureOpeningStockFragment;
import net.melrarex.lava.fragments.FragmentSyncData;
import net.melrarex.lava.fragments.NewReturnRequestFragment;
import net.melrarex.lava.fragments.StockCaptureFragment;
import net.melrarex.lava.fragments.StockLiquidationSupportFragment;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerRequest;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerResponse;
import net.melrarex.lava.locationtracker.services.LocationCaptureService;
import net.melrarex.lava.locationtracker.task.SyncLoactionToServerTask;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.capturesampleru.model.ReCaptureRequest;
import net.melrarex.lava.marketvisit.capturesampleru.model.RuCaptureFinalResponse;
import net.melrarex.lava.marketvisit.finalfeedback.model.FeedbackSubmitApiRequestStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedBackApiResponseStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.InnerJoinFinalFeedBackStubs;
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

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the CallableUpdate handed to each queued HTTP task and as the listener that
 * receives the result of the location upload task, so notifyUpdate and onBackRefresh are its two
 * callback entry points. An instance holds one queue, and startFetch never clears it. Because an
 * AsyncTask can be executed only once, startFetch should run at most once per instance, and each
 * sync run uses a fresh object.
 */
public class OutOfflineWihtoutService implements HttpRequestTaskWithProgressBarAndHeadersForOutSync.CallableUpdate, OnBackRefreshListner {

    /**
     * Both this field and context are set to the same constructor argument, so either can be used.
     * The progress dialog is built on it, and the return-request callback casts it to Activity, so
     * callers pass an Activity rather than an application context.
     */
    public Context baseContext;
    private String otp;
    private final String TAG = "OfflineService";
    /**
     * Index fields that are written with the loop position while requests are queued, and reset to
     * 0 when each loop ends. The tasks only run after startFetch has finished queuing, so any
     * callback that reads one of these fields sees the value left at that point, not its own
     * record's position. The persistent updates in those callbacks are keyed by the local id
     * echoed in the response instead.
     */
    private int dbLoc, beat, returnSync, rtrUpdate, valrtr, iStock, icaptureOpeningStock;
    private int applyLeave;
    private int iBillBook, regTeriary;
    int j, k, locationCapture;
    private URL url;
    private Date date;
    private Context context;
    private ProgressDialog mProgressDialog;
    /**
     * More per-sender counters of the same kind. icaptureStock is shared by the physical-stock
     * sender and the opening-stock sender, and each of them resets it to 0 after queuing.
     */
    private int newRtrSync, punchIn, punchOut, visitLog, visitLogSync, icaptureStock, slabSync, addCallLog;
    private int quiz = 0;
    /**
     * stockJson is shared by the redeployment sender and the market-support sender. Each one
     * overwrites it before use, so its value outside those methods carries no meaning.
     */
    private String callLogParams, stockJson = "";

    public int SERVICE_ID = 1;
    private boolean isPosmOrderCreation;
    private JSONObject object;

    /**
     * Creates the dialog here, but only startFetch shows it and only notifyUpdate dismisses it.
     * The instance keeps no other state from the caller beyond the context.
     */
    public OutOfflineWihtoutService(Context context) {
        this.baseContext = context;
        this.context = context;
        mProgressDialog = new ProgressDialog(baseContext);
    }

    int orderCount = 0;
    /**
     * Pending tasks for one run. The send methods add HTTP tasks here, and startFetch later hands
     * this same list to each of them. The self-contained AsyncTasks remove themselves from the
     * list inside a block synchronized on it. An empty list is the signal to call notifyUpdate.
     */
    ArrayList<AsyncTask> mqueue = new ArrayList<>();
    /**
     * URLs paired by index with mqueue. A task without its own URL still adds a placeholder
     * string, so later pairs keep their positions. Example: if the feedback task sits at index 3
     * with the placeholder, the next retailer request stays at index 4 in both lists.
     */
    ArrayList<String> mUrlList = new ArrayList<>();


    /**
     * Fills and starts the outgoing queue in this order: show the dialog, call every send method
     * to fill mqueue and mUrlList, write the two sync timestamps, then execute the whole queue in
     * one pass. If the device is offline nothing happens at all, and even notifyUpdate is not
     * called. If the master-sync condition fails, the dialog is shown and then closed straight
     * away.
     */
    public void startFetch() {
        if (NetworkUtil.isConnected(context)) {
            mProgressDialog.setMessage("Synchronizing outgoing data...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The dialog is shown before any row is read, so the database reads done by the send
            // methods below happen while it is already on screen.
            mProgressDialog.show();

            // The offset is read only so it can be written to the log further down, next to the
            // sync-again flag. When no offset has been stored, "0" is its default.
            String offset = PreferenceUtils.getStringDefaultPreference(baseContext, context.getResources().getString(R.string.master_sync_offset), "0");
            String syncAgain = PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.master_sync_again_flag));

            // Both conditions must hold: the master-done boolean must be set, and the sync-again
            // text must equal "false", ignoring case. Any other text skips the push and falls
            // through to notifyUpdate.
            if (PreferenceUtils.getBooleanPreference(baseContext, context.getResources().getString(R.string.master_is_already_done)) && syncAgain.equalsIgnoreCase("false")) {

                // The call order here only fixes the order of entries in the queue. Every task is
                // started on the thread pool in one pass below, so requests can finish in any
                // order and none waits for another.
                sendVisitLogDetailsSync(context);

                // Send approved rejected retailers
                sendValidateRetailerStatus(context);
                // Send asset status
                sendAssetCaptureDetails(context);
                // Send beat plan status
                sendBeatplanStatus(context);
                // Send checklist
                sendCheckListLogToServer(context);
                // Send updated retailer profiles
                sendRetailerDetails(context);
                //send PunchIn Offline
                sendPunchInOffline();
                //send PunchOut Offline
                sendPunchoutOffline();
                //send Apply For Leave Offline
                sendApplyForLeaveOffline(context);
                // send new retailers
                sendNewlyAddedRetailers(context);
                // send new return request
                sendNewReturnRequest(context);
                // send info communication
                sendInfoCommunicationLogToServer(context);
                // send stock capture status
                try {
                    // These three declare JsonProcessingException, so they share one try. If the
                    // first throws, the other two are skipped for this run, while tasks already
                    // added to the queue stay there and are still executed.
                    sendStockCaptureStatus(context);
                    sendCapturePhysicalStockStatus(context);
                    sendCaptureOpeningStock(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("send offline data", "data is sending");

                // register my tertiary
                sendRegisterTeriary(context);
                sendofflineRetailerLocation(context);
                sendCreateCallLogOffline(context);
                sendSchemeEnrolled(context);

                // Payment rows are selected by their offline column holding the
                // response_status_true text, passed as the selection argument inside that method.
                submitLocalPaymentsWithoutServerTxnId(context);

                sendMarketSupportOffline(context);
                sendRedeploymentOffline(context);
                sendReopenQuizForLre(context);
                try {
                    // Declared to throw JsonProcessingException. Each order's own work is wrapped
                    // in a try that catches Exception, so this outer catch only sees failures
                    // raised outside that block.
                    sendReadyOrderDetails(context);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

                sendCapturedDbrLocation(context);

                try {
                    // One try covers seven senders, and if any of them throws, the ones after it
                    // are not queued in this run. Four of them (feedback, sample recapture, shop
                    // close and POSM orders) only build a self-contained AsyncTask and add it to
                    // the queue, so their network work happens later in doInBackground.
                    sendReportNewModelOffline(context);
                    sendShelfStockOffline(context);
                    sendBillBookedEntryOffline1(context);
                    sendFeedBackData();
                    sendReCaptureForRuSample();
                    sendParmanentShopClosedByARO();
                    createPosmOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // This sender does not use mqueue: it starts its own task immediately. The
                    // dialog can therefore close before the location upload finishes.
                    syncCapturedLocationData(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both timestamps are written as soon as the tasks are queued, before any of them
                // has run. They record when a push was started, not when it succeeded.
                PreferenceUtils.setStringPreference(baseContext, baseContext.getResources().getString(R.string.sync_all_date_time), DateTimeParser.currentUiDate(baseContext));
                PreferenceUtils.setStringPreference(baseContext, baseContext.getResources().getString(R.string.offline_outgoing_sync), DateTimeParser.currentUiDate(baseContext));
                Log.d("OutOffline Service Called", "OutOffline Service:" + DateTimeParser.currentUiDate(baseContext));
                NetworkCallback networkCallbackMasterSync = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("MASTER", "Master Sync Done In Offline ");
                        Log.d("MASTER", "Offline userId := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)) + " otp:= " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)) + " role := " +
                                PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)) + "configSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_config_sync_time)) +
                                " profileSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_my_profile_sync_time)) + " materialSyncTime:= " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_material_sync_time)) +
                                " beatPlanSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_beatplan_sync_time)) + "retailerSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_retailer_sync_time)) +
                                " serviceCenterSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_service_center_sync_time)) + " slabSyncTime := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_slab_details_sync_time)) +
                                " syncOffset := " + PreferenceUtils.getStringDefaultPreference(baseContext, baseContext.getResources().getString(R.string.master_sync_offset), "0") + " syncAgain := " + PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_sync_again_flag))
                        );
                    }

                    @Override
                    public void onError(int errorCode) {
                        Log.d("Master Sync on error", "Error code:" + errorCode);
                    }
                };

                // Only logs the two values read at the start; the decision was already taken by
                // the condition above.
                Log.d("MASTER", "Offline offset = " + offset + " = Again " + syncAgain);
                if (mqueue.size() > 0) {
                    // Works on copies because finished self-contained tasks remove themselves from
                    // mqueue while this loop is still running. Removing from the list being
                    // indexed would shift later entries and break the pairing between task and
                    // URL.
                    ArrayList<AsyncTask> tasks = new ArrayList<>(mqueue);
                    ArrayList<String> urls = new ArrayList<>(mUrlList);
                    for (int index = 0; index < tasks.size(); index++) {
                        // Each queued HTTP task gets the live queue (not the copy) and this object
                        // as its CallableUpdate. Its single execute argument is the URL found at
                        // the same index of the copied URL list.
                        if (tasks.get(index) instanceof HttpRequestTaskWithProgressBarAndHeadersForOutSync) {
                            HttpRequestTaskWithProgressBarAndHeadersForOutSync req = (HttpRequestTaskWithProgressBarAndHeadersForOutSync) tasks.get(index);
                            req.setQueue(mqueue, this);
                            // executeOnExecutor with THREAD_POOL_EXECUTOR runs the tasks
                            // concurrently. A plain execute would run AsyncTasks one after another
                            // on the serial executor.
                            req.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{urls.get(index)});
                        } else if (tasks.get(index) instanceof AsyncTask) {
                            AsyncTask task = tasks.get(index);
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    }
                } else {
                    // Nothing was queued, so the dialog is closed at once.
                    this.notifyUpdate();
                }
            } else {
                // The master sync is not finished or is flagged to run again, so the outgoing push
                // is skipped and the dialog shown above is closed.
                this.notifyUpdate();
            }
        }
    }


    /**
     * Function to send captured distributor location to server
     */
    private void sendCapturedDbrLocation(Context context) {
        String[] dbrLOffline = {"true"};
        final MyDbrDataLoader dataLoader = new MyDbrDataLoader(context);
        ArrayList<MyDbrDTO> dbrArray = dataLoader.read("offline = ?", dbrLOffline, null, null, null);
        if (dbrArray != null && dbrArray.size() > 0) {

            for (int i = 0; i < dbrArray.size(); i++) {
                dbLoc = i;
                MyDbrDTO object = dbrArray.get(i);

                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("username", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                // The role and otp preference keys also serve as the form field names. Renaming
                // one of those string resources therefore changes both the stored preference and
                // the field the server receives.
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put("distributor_code", object.getDbrCode());
                params.put("lattitude", object.getLatitude());
                params.put("longitude", object.getLongitude());
                // The local id is the link between request and response: the callback gets no
                // other way to tell which distributor row a reply belongs to.
                params.put(context.getResources().getString(R.string.local_id), object.getId());

                // Success means the response's Error field equals the response_status_false text;
                // only then is the row with the echoed local id marked as sent. A missing key or
                // an unparsable body throws, is caught and printed, and the row stays offline for
                // the next run.
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("Error");
                            String localId = jsonObject.getString(context.getResources().getString(R.string.local_id));
                            if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                dataLoader.updateOfflineData(localId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport errors are ignored here, so the row keeps offline "true" and is
                    // retried on the next push.
                    @Override
                    public void onError(int errorCode) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForOutSync getlocation = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, "progressing", params, false, HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                // Unlike the other senders, this endpoint is built on UserAgent's baseUrlNew
                // rather than on the url_base string resource.
                String locationCapture = UserAgent.getInstance().baseUrlNew.trim() + context.getResources().getString(R.string.url_dbr_location_capture).trim();
                // The task is only queued here; startFetch executes it together with everything
                // else.
                mqueue.add(getlocation);
                mUrlList.add(locationCapture);

            }
            // The index field is reset after the loop, before any callback can run.
            dbLoc = 0;
        }
    }

    // Send stored feedback data to server
    public void sendFeedBackData() throws IOException {
        AsyncTask req = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                // The joined feedback rows are read when the task runs, not when it is queued.
                // They become the request body together with the current user id.
                List<InnerJoinFinalFeedBackStubs> feedBackDAO = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByInnerJoin();
                String userId = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));
                FeedbackSubmitApiRequestStubs feedbackSubmitApiRequestStubs = new FeedbackSubmitApiRequestStubs();
                feedbackSubmitApiRequestStubs.setFeedbacDetails(feedBackDAO);
                feedbackSubmitApiRequestStubs.setUserId(userId);
                feedbackSubmitApiRequestStubs.setDateTime("");
                // With no feedback rows no request is made. The task still falls through to remove
                // itself from the queue, so the dialog can still close.
                if (!feedBackDAO.isEmpty()) {
                    FinalFeedBackApiResponseStubs feedBackResponse = null;
                    try {
                        feedBackResponse = UserAgent.getInstance().submitFinalFeedBack(feedbackSubmitApiRequestStubs);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Rows are deleted only when a response arrived and its isError is false. An
                    // IOException leaves the response null, and every row is kept for the next
                    // push.
                    if (feedBackResponse != null && !feedBackResponse.isError()) {
                        DataBaseBuilder.getInstance().feedbackDAO().deleteAllFeedbackIfSyncedToServer();
                    }
                }

                // Several self-contained tasks finish on different pool threads, so the removal is
                // synchronized on the shared list. Inside the anonymous task, this refers to the
                // task object, which is the same object that was added to mqueue.
                if (mqueue != null) {
                    synchronized (mqueue) {
                        mqueue.remove(this);
                        Log.d("incoming queue", "incoming queue   " + mqueue.size());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread. Whichever task sees the queue empty
                // closes the dialog through notifyUpdate.
                if (mqueue != null && mqueue.size() == 0) {
                    notifyUpdate();
                }
            }
        };
        // The placeholder keeps mUrlList aligned with mqueue; startFetch never passes it to a
        // plain AsyncTask.
        mqueue.add(req);
        mUrlList.add("nottoexecute");
    }

    /**
     * Function to send new retailers to server
     */
    public int sendNewlyAddedRetailers(Context context) {
        RetailerDataLoader rtLoader = new RetailerDataLoader(context);
        ArrayList<RetailerDTO> newRetailers = rtLoader.read("offline = ? AND reference_no IS NOT NULL AND reference_no = retailer_code", new String[]{"true"}, null, null, null);
        if (newRetailers != null && newRetailers.size() > 0) {

            for (int i = 0; i < newRetailers.size(); i++) {
                // Set only while queuing. The callback below reads this field, but by the time it
                // runs the field has been reset to 0.
                newRtrSync = i;
                RetailerDTO ret = newRetailers.get(i);

                final HashMap<String, String> param = new HashMap<String, String>();

                param.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.user_id)));
                param.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.user_role)));
                param.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.user_otp)));
                param.put(context.getResources().getString(R.string.rtr_retailerCode), ret.getRetailerCode());
                param.put(context.getResources().getString(R.string.rtr_referenceNo), ret.getReferenceNo());
                param.put(context.getResources().getString(R.string.rtr_retailerName), ret.getRetailerName());
                param.put(context.getResources().getString(R.string.rtr_outletName), ret.getOutletName());
                param.put(context.getResources().getString(R.string.rtr_retailerMobile1), ret.getRetailerMobile1());
                param.put(context.getResources().getString(R.string.rtr_retailerMobile2), ret.getRetailerMobile2());
                param.put(context.getResources().getString(R.string.rtr_emailId), ret.getEmailId());
                param.put(context.getResources().getString(R.string.rtr_dOB), ret.getDob());
                param.put(context.getResources().getString(R.string.rtr_maritalStatus), ret.getMaritalStatus());
                param.put(context.getResources().getString(R.string.rtr_anniversaryDate), ret.getAnniversaryDate());
                param.put(context.getResources().getString(R.string.rtr_address), ret.getAddress());
                param.put(context.getResources().getString(R.string.rtr_tehsil), ret.getTehsil());
                param.put(context.getResources().getString(R.string.rtr_district), ret.getDistrict());
                param.put(context.getResources().getString(R.string.rtr_town), ret.getTown());
                param.put(context.getResources().getString(R.string.rtr_state), ret.getState());
                param.put(context.getResources().getString(R.string.rtr_latitude), ret.getLatitude());
                param.put(context.getResources().getString(R.string.rtr_longitude), ret.getLongitude());
                param.put(context.getResources().getString(R.string.rtr_pincode), ret.getPincode());
                param.put(context.getResources().getString(R.string.rtr_locationCategory), ret.getLocationCategory());
                param.put(context.getResources().getString(R.string.rtr_localLanguage), ret.getLocalLanguage());
                param.put(context.getResources().getString(R.string.rtr_accountHolderName), ret.getAccountHolderName());
                param.put(context.getResources().getString(R.string.rtr_bankName), ret.getBankName());
                param.put(context.getResources().getString(R.string.rtr_accountNumber), ret.getAccountNumber());
                param.put(context.getResources().getString(R.string.rtr_branchLocation), ret.getBranchLocation());
                param.put(context.getResources().getString(R.string.rtr_branchName), ret.getBranchName());
                param.put(context.getResources().getString(R.string.rtr_ifscCode), ret.getIfscCode());
                param.put(context.getResources().getString(R.string.rtr_aadharNum), ret.getAadharNum());
                param.put(context.getResources().getString(R.string.rtr_panNum), ret.getPanNum());
                param.put(context.getResources().getString(R.string.rtr_monthlySale), ret.getMonthlySale());
                param.put(context.getResources().getString(R.string.rtr_monthlySaleVol), ret.getMonthlySaleVol());
                param.put(context.getResources().getString(R.string.rtr_asp), ret.getAsp());
                param.put(context.getResources().getString(R.string.rtr_mobileBrands), ret.getMobileBrands());
                param.put(context.getResources().getString(R.string.rtr_mobileBrandType), ret.getMobileBrandsType());
                param.put(context.getResources().getString(R.string.rtr_mobileHandset), ret.getMobileHandsetsSold());
                param.put(context.getResources().getString(R.string.rtr_productsSold), ret.getProductsSold());
                param.put(context.getResources().getString(R.string.rtr_promoters), ret.getPromoters());
                param.put(context.getResources().getString(R.string.rtr_noOfPromoters), ret.getNoOfPromoters());
                param.put(context.getResources().getString(R.string.rtr_typeOfOutlet), ret.getTypeOfOutlet());
                param.put(context.getResources().getString(R.string.rtr_weeklyOffday), ret.getWeeklyOffday());
                param.put(context.getResources().getString(R.string.rtr_shopSizeFront), ret.getShopSizeFront());
                param.put(context.getResources().getString(R.string.rtr_shopSizeDepth), ret.getShopSizeDepth());
                param.put(context.getResources().getString(R.string.rtr_status), ret.getStatus());
                param.put(context.getResources().getString(R.string.rtr_deliveryMode), ret.getDeliveryMode());
                param.put(context.getResources().getString(R.string.rtr_tinNo), ret.getTinNo());
                param.put(context.getResources().getString(R.string.rtr_dseName), ret.getDseName());
                param.put(context.getResources().getString(R.string.rtr_dseMobileNum), ret.getDseMobileNum());
                param.put(context.getResources().getString(R.string.local_id), ret.getId());
                // ro_code is sent under a literal key, while the other fields use string
                // resources.
                param.put("ro_code", ret.getRoCode());

                // A status of "false" counts as success. Any other status only logs the server
                // message, leaving the retailer offline for the next run.
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {


                        try {
                            JSONObject jObj = new JSONObject(response);
                            final String status = jObj.getString(context.getResources().getString(R.string.response_status));
                            if (status.equalsIgnoreCase("false")) {
                                final String msg = jObj.getString(context.getResources().getString(R.string.response_msg));

                                try {
                                    JSONObject object = new JSONObject(response);
                                    Log.d("OFFLINE NEW RETAILER : ", response);
                                    // The local id comes from the response, so the database update
                                    // hits the row that was actually sent, in whatever order the
                                    // responses arrive.
                                    String localId = object.getString(context.getResources().getString(R.string.local_id));
                                    // This only changes an in-memory copy picked with the shared
                                    // index. What persists is the updateOfflineRetailerData call
                                    // on the next lines.
                                    RetailerDTO dto = newRetailers.get(newRtrSync);
                                    dto.setOffline("false");
                                    long updateFlag = rtLoader.updateOfflineRetailerData(localId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else {
                                final String msg = jObj.getString(context.getResources().getString(R.string.response_msg));
                                Log.d("OFFLINE NEW RETAILER : ", msg);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForOutSync newRetailer = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), param, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                // The URL is url_base plus the add-retailer path, and the progress text comes from
                // progress_bar_msg.
                String add_rtr_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_new_retailer).trim();
                //TO execute parallel
                mqueue.add(newRetailer);
                mUrlList.add(add_rtr_url);
            }
            newRtrSync = 0;
        }
        return newRetailers.size();
    }

    /**
     * Function to send offline return request to server
     */
    public int sendNewReturnRequest(Context context) {
        String[] args = {"true"};

        ReturnsDataLoader returnDataLoader = new ReturnsDataLoader(context);
        ArrayList<ReturnsDTO> returnHeaderArray = returnDataLoader.read("offline = ?", args, null, null, null);
        if (returnHeaderArray != null && returnHeaderArray.size() > 0) {
            for (int i = 0; i < returnHeaderArray.size(); i++) {
                returnSync = i;
                ReturnsDTO returnsReqDTO = returnHeaderArray.get(i);
                // The map is built afresh for every header, so rows from one return never leak
                // into another's payload.
                HashMap<String, String> param = getReturnsData(returnsReqDTO, context);
                final HashMap<String, String> params = new HashMap<String, String>();
                String returnsJson = null;

                ObjectMapper mapper = new ObjectMapper();
                try {
                    // If serialization fails, the JSON stays null and is still put into the form.
                    // The request is then sent without return data.
                    returnsJson = mapper.writeValueAsString(param);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                params.put(context.getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                // The local id is sent under the returns-specific key, and the callback reads it
                // back under that same key.
                params.put(context.getString(R.string.returns_local_id), returnsReqDTO.getId());
                params.put(context.getResources().getString(R.string.returnsData), returnsJson);

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // On status "false", the return with the echoed local id is marked as
                        // sent. On "true", the server message is shown as a toast and the return
                        // stays offline for the next run.
                        if (response != null) {
                            Log.i("JSON ADD Return : ", ">>>" + response);
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String status = jObj.getString(context.getResources().getString(R.string.response_status));
                                final String msg = jObj.getString(context.getResources().getString(R.string.response_msg));
                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    final String localId = jObj.getString(context.getResources().getString(R.string.returns_local_id));
                                    ReturnsDataLoader loader = new ReturnsDataLoader(context);
                                    loader.updateOffline(localId);
                                } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                                    if (context != null) {
                                        ((Activity) context).runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                try {
                                                    // A RuntimeException from the toast is logged and
                                                    // swallowed, so it cannot abort the rest of the
                                                    // callback.
                                                    Utilities.showShortToast(context, msg);
                                                } catch (RuntimeException e) {
                                                    Log.d("***", e.getMessage());
                                                }

                                            }
                                        });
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
                HttpRequestTaskWithProgressBarAndHeadersForOutSync newReturn = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getString(R.string.progress_bar_msg), params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                // Every return goes to the same add-return URL; the header's local id is what
                // tells the server responses apart.
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_return).trim();
                //TO execute parallel
                mqueue.add(newReturn);
                mUrlList.add(url);

            }
            returnSync = 0;
        }
        return returnHeaderArray.size();
    }

    /**
     * Builds the return-request map: header fields first, then the return's model rows and its
     * checked IMEI rows, each serialized to a JSON string by NewReturnRequestFragment helpers. A
     * null header gives an empty map. Missing related rows put an empty string in their field
     * rather than leaving the key out. Example: return number R1 with two model rows and one of
     * three IMEIs checked yields a models string with two entries and an IMEI string with one.
     */
    private HashMap<String, String> getReturnsData(ReturnsDTO returnHeader, Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        ArrayList<ReturnsModelDTO> returnModelArray = new ArrayList<>();
        ArrayList<ReturnsIMEIDTO> returnsModelIMEIArray = new ArrayList<>();
        if (returnHeader != null) {

            params.put(context.getResources().getString(R.string.returns_userId), returnHeader.getUserId());
            params.put(context.getResources().getString(R.string.returns_role), returnHeader.getRole());
            params.put(context.getResources().getString(R.string.returns_retailerCode), returnHeader.getRetailerCode());
            params.put(context.getResources().getString(R.string.returns_returnsNo), returnHeader.getReturnsNo());
            params.put(context.getResources().getString(R.string.returns_returnsDate), returnHeader.getReturnsDate());
            params.put(context.getResources().getString(R.string.returns_returnsRetailer), returnHeader.getReturnsRetailer());
            params.put(context.getResources().getString(R.string.returns_returnsQuantity), returnHeader.getReturnsQuantity());
            params.put(context.getResources().getString(R.string.returns_returnsTotalValue), returnHeader.getReturnsTotalValue());
            params.put(context.getResources().getString(R.string.returns_returnsStatus), returnHeader.getReturnsStatus());
            params.put(context.getResources().getString(R.string.returns_returnsRemarks), returnHeader.getReturnsRemarks());
            params.put(context.getResources().getString(R.string.returns_local_id), returnHeader.getId());

            //----- Return Models params
            try {
                // Models are read only when the return number is not blank. Otherwise the list
                // stays the empty one created above, and the field is set to an empty string.
                if (returnHeader.getReturnsNo() != null && StringUtils.isNotBlank(returnHeader.getReturnsNo())) {
                    returnModelArray = new ReturnsModelDataLoader(context).read("return_no = ? ", new String[]{returnHeader.getReturnsNo()}, null, null, null);
                }
                if (returnModelArray != null && returnModelArray.size() > 0) {
                    params.put(context.getResources().getString(R.string.returns_arrayReturnModels), NewReturnRequestFragment.writeData(returnModelArray));
                } else
                    params.put(context.getResources().getString(R.string.returns_arrayReturnModels), "");

                //---- Return Models IMEI params
                returnsModelIMEIArray = new ReturnsImeiDataLoader(context).read("return_no =? AND is_checked =?",
                        new String[]{returnHeader.getReturnsNo(), "true"}, null, null, null);
                if (returnsModelIMEIArray != null && returnsModelIMEIArray.size() > 0) {
                    String returnsModelIMEIStr = NewReturnRequestFragment.writeIMEIData(returnsModelIMEIArray);
                    params.put(context.getResources().getString(R.string.returns_arrayReturnsModelImeis), returnsModelIMEIStr);
                } else
                    params.put(context.getResources().getString(R.string.returns_arrayReturnsModelImeis), "");
            } catch (JsonProcessingException e) {
                // Any exception stops filling the map, but the partly filled map is still returned
                // and sent.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Function to send visit logs details to dash board
     */
    public int sendVisitLogDetailsSync(final Context context) {

        String[] args = {"true"};
        final VisitLogDataLoader visitLogLoader = new VisitLogDataLoader(context);
        ArrayList<VisitLogDTO> visitArray = visitLogLoader.read("offline = ?", args, null, null, null);
        if (visitArray != null && visitArray.size() > 0) {

            int count = 0;
            // The capacity is only an initial size hint for the id list; the builder grows as
            // needed.
            StringBuilder visitLogId = new StringBuilder(visitArray.size() * 2 - 1);
            for (VisitLogDTO retObj : visitArray) {
                // The preference key is "shopcloeTime" followed by the row's date and retailer
                // code. When it is set, its value is appended after a space to both the date and
                // the time before serialization. Example: date D, retailer R1 and a stored value T
                // turn the date into "D T" and the time into its old text followed by " T".
                String offsetDate1 = PreferenceUtils.getStringPreference(context, "shopcloeTime" + retObj.getDate() + retObj.getRetailerCode());
                if (offsetDate1 != null) {
                    retObj.setDate(retObj.getDate() + " " + offsetDate1);
                    retObj.setTime(retObj.getTime() + " " + offsetDate1);
                }
                // Builds ids as "4 , 9 , 12": there is no separator before the first id and " , "
                // before each later one.
                if (count == 0) {
                    visitLogId.append(retObj.getId());
                } else {
                    visitLogId.append(" , " + retObj.getId());
                }
                count++;
            }

            try {
                // Serialization happens after the suffixes are added, so the server receives the
                // adjusted date and time fields.
                String outputJson = BillBookedListSummaryFragment.writeDataToString(visitArray);
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put("visitLogData", outputJson);

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jobj = new JSONObject(response);
                            String errorStatus = jobj.getString("Error");
                            if (errorStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // The id list is handed with the table name to updateRawInQuery,
                                // so the whole batch is marked in one call. If the server reports
                                // an error, none of the rows are marked.
                                visitLogLoader.updateRawInQuery("visit_log", visitLogId.toString());
                                Log.d("", "");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForOutSync visitLogSync = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, "progressing", params, false, HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_visit_log).trim();
                mqueue.add(visitLogSync);
                mUrlList.add(url);
            } catch (JsonProcessingException e1) {
                e1.printStackTrace();
            }
        }
        // Counts rows read, not rows accepted by the server.
        return visitArray.size();
    }

    // Serializes the selected quiz options to JSON
    public String writeQuizSelectionData(ArrayList<QuizSelectedOpetionDTO> list) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(list);
    }


    /**
     * Queues one request per offline punch-in row. Each request sends the user credentials and the
     * row's retailer, time, location, coordinates, reason, remark and date. Each callback captures
     * its own DTO, so when Error equals response_status_false that exact row is flagged offline
     * "false" and stored through updateOfflineData. No index field or echoed id is involved.
     */
    private void sendPunchInOffline() {
        String[] offline = {"true"};
        final PunchInDataLoader punchInDataLoader = new PunchInDataLoader(baseContext);
        ArrayList<PunchInDTO> punchInOffline = punchInDataLoader.read("offline = ?", offline, null, null, null);
        if (punchInOffline != null && punchInOffline.size() > 0) {

            for (int i = 0; i < punchInOffline.size(); i++) {
                final PunchInDTO punchInDTO = punchInOffline.get(i);

                final HashMap<String, String> param = new HashMap<String, String>();

                param.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                param.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                param.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                param.put(baseContext.getResources().getString(R.string.punch_in_retailer_code), punchInDTO.getRetailerCode());
                param.put(baseContext.getResources().getString(R.string.punch_in_retailer_name), punchInDTO.getRetailerName());
                param.put(baseContext.getResources().getString(R.string.punch_in_punchinTime), punchInDTO.getPunchInTime());
                param.put(baseContext.getResources().getString(R.string.punch_in_punchinLocation), punchInDTO.getPunchinLocation());
                param.put(baseContext.getResources().getString(R.string.punch_in_latitude), punchInDTO.getLatitude());
                param.put(baseContext.getResources().getString(R.string.punch_in_longitude), punchInDTO.getLongitude());
                param.put(baseContext.getResources().getString(R.string.punch_in_reason), punchInDTO.getReason());
                param.put(baseContext.getResources().getString(R.string.punch_in_remark), punchInDTO.getRemark());
                param.put("date", punchInDTO.getDate());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jObj = new JSONObject(response);

                            String error = jObj.getString("Error");
                            if (error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                // The flag is changed on the captured object before it is saved,
                                // so the update writes offline "false" for this row only.
                                punchInDTO.setOffline("false");
                                long updateFlag = punchInDataLoader.updateOfflineData(punchInDTO);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForOutSync punchInTask = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(baseContext, networkCallback, "progressing", param, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                // The URL comes from baseContext; it holds the same object as context, so either
                // gives the same strings.
                String processpunchInUrl = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_punch_in).trim();
                mqueue.add(punchInTask);
                mUrlList.add(processpunchInUrl);
            }
        }
    }

    /**
     * Handles offline punch-out rows the same way as punch-in: one request per row. Each callback
     * updates the DTO it captured once Error equals response_status_false.
     */
    private void sendPunchoutOffline() {
        String[] offline = {"true"};
        final BeatPlanPunchoutDataLoader punchoutDataLoader = new BeatPlanPunchoutDataLoader(baseContext);
        ArrayList<BeatPlanPunchoutDTO> punchOutOffline = punchoutDataLoader.read("offline = ?", offline, null, null, null);
        if (punchOutOffline != null && punchOutOffline.size() > 0) {
            for (int i = 0; i < punchOutOffline.size(); i++) {
                final BeatPlanPunchoutDTO punchoutDTO = punchOutOffline.get(i);

                final HashMap<String, String> param = new HashMap<String, String>();

                param.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                param.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                param.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                param.put(baseContext.getResources().getString(R.string.beatplan_punchout_reason), punchoutDTO.getReason());
                param.put(baseContext.getResources().getString(R.string.beatplan_punchout_remark), punchoutDTO.getRemark());
                param.put(baseContext.getResources().getString(R.string.beatplan_punchout_punchTime), punchoutDTO.getPunchTime());
                param.put(baseContext.getResources().getString(R.string.beatplan_punchout_punchLocation), punchoutDTO.getPunchLocation());
                param.put(baseContext.getResources().getString(R.string.beatplan_punchout_retailerCode), punchoutDTO.getRetailerCode());
                param.put(baseContext.getResources().getString(R.string.beatplan_punchout_retailerName), punchoutDTO.getRetailerName());
                param.put(baseContext.getResources().getString(R.string.beatplan_punchout_latitude), punchoutDTO.getLatitude());
                param.put(baseContext.getResources().getString(R.string.beatplan_punchout_longitude), punchoutDTO.getLongitude());
                param.put("date", punchoutDTO.getDate());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String error = jObj.getString("Error");
                            if (error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                punchoutDTO.setOffline("false");
                                long updateFlag = punchoutDataLoader.updateOfflineData(punchoutDTO);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForOutSync punchOutTask = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(baseContext, networkCallback, "progressing", param, false, HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                // baseContext and context hold the same object, so mixing them when building this
                // URL makes no difference.
                String processpunchOutUrl = baseContext.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_beatplan_punchout).trim();
                mqueue.add(punchOutTask);
                mUrlList.add(processpunchOutUrl);
            }
        }
    }


    //For updating retailer details
    public void sendRetailerDetails(Context context) {

        String[] args = {"true"};
        RetailerDataLoader rtrDataLoader = new RetailerDataLoader(context);

        ArrayList<RetailerDTO> rtrArray = rtrDataLoader.read("offline = ? AND (reference_no IS NULL OR reference_no!= retailer_code)", args, null, null, null);
        if (rtrArray != null && rtrArray.size() > 0) {

            for (int i = 0; i < rtrArray.size(); i++) {
                // The loop position is stored in the shared field and reset to 0 afterwards; the
                // callback here does not read it.
                rtrUpdate = i;
                RetailerDTO ret = rtrArray.get(i);

                final HashMap<String, String> param = new HashMap<String, String>();
                param.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                param.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                param.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                param.put(context.getResources().getString(R.string.retailer_code), ret.getRetailerCode());
                param.put(context.getResources().getString(R.string.rtr_retailerName), ret.getRetailerName());
                param.put(context.getResources().getString(R.string.rtr_outletName), ret.getOutletName());
                param.put(context.getResources().getString(R.string.rtr_retailerMobile1), ret.getRetailerMobile1());
                param.put(context.getResources().getString(R.string.rtr_retailerMobile2), ret.getRetailerMobile2());
                param.put(context.getResources().getString(R.string.rtr_emailId), ret.getEmailId());
                param.put(context.getResources().getString(R.string.rtr_dOB), ret.getDob());
                param.put(context.getResources().getString(R.string.rtr_maritalStatus), ret.getMaritalStatus());
                param.put(context.getResources().getString(R.string.rtr_anniversaryDate), ret.getAnniversaryDate());
                param.put(context.getResources().getString(R.string.rtr_address), ret.getAddress());
                param.put(context.getResources().getString(R.string.rtr_tehsil), ret.getTehsil());
                param.put(context.getResources().getString(R.string.rtr_district), ret.getDistrict());
                param.put(context.getResources().getString(R.string.rtr_town), ret.getTown());
                param.put(context.getResources().getString(R.string.rtr_state), ret.getState());
                param.put(context.getResources().getString(R.string.rtr_pincode), ret.getPincode());
                param.put(context.getResources().getString(R.string.rtr_locationCategory), ret.getLocationCategory());
                param.put(context.getResources().getString(R.string.rtr_localLanguage), ret.getLocalLanguage());
                param.put(context.getResources().getString(R.string.rtr_accountHolderName), ret.getAccountHolderName());
                param.put(context.getResources().getString(R.string.rtr_bankName), ret.getBankName());
                param.put(context.getResources().getString(R.string.rtr_accountNumber), ret.getAccountNumber());
                param.put(context.getResources().getString(R.string.rtr_accountType), ret.getAccountType());
                param.put(context.getResources().getString(R.string.rtr_branchLocation), ret.getBranchLocation());
                param.put(context.getResources().getString(R.string.rtr_branchName), ret.getBranchName());
                param.put(context.getResources().getString(R.string.rtr_aadharNum), ret.getAadharNum());
                param.put(context.getResources().getString(R.string.rtr_panNum), ret.getPanNum());
                param.put(context.getResources().getString(R.string.rtr_ifscCode), ret.getIfscCode());
                param.put(context.getResources().getString(R.string.rtr_micrCode), ret.getMicrCode());
                param.put(context.getResources().getString(R.string.rtr_monthlySale), ret.getMonthlySale());
                param.put(context.getResources().getString(R.string.rtr_monthlySaleVol), ret.getMonthlySaleVol());
                param.put(context.getResources().getString(R.string.rtr_asp), ret.getAsp());
                param.put(context.getResources().getString(R.string.rtr_mobileBrands), ret.getMobileBrands());
                param.put(context.getResources().getString(R.string.rtr_mobileBrandType), ret.getMobileBrandsType());
                param.put(context.getResources().getString(R.string.rtr_mobileHandset), ret.getMobileHandsetsSold());
                param.put(context.getResources().getString(R.string.rtr_productsSold), ret.getProductsSold());
                param.put(context.getResources().getString(R.string.rtr_noOfPromoters), ret.getNoOfPromoters());
                param.put(context.getResources().getString(R.string.rtr_promoters), ret.getPromoters());
                param.put(context.getResources().getString(R.string.rtr_typeOfOutlet), ret.getTypeOfOutlet());
                param.put(context.getResources().getString(R.string.rtr_weeklyOffday), ret.getWeeklyOffday());
                param.put(context.getResources().getString(R.string.rtr_shopSizeFront), ret.getShopSizeFront());
                param.put(context.getResources().getString(R.string.rtr_shopSizeDepth), ret.getShopSizeDepth());
                param.put(context.getResources().getString(R.string.rtr_deliveryMode), ret.getDeliveryMode());
                param.put(context.getResources().getString(R.string.rtr_tinNo), ret.getTinNo());
                param.put(context.getResources().getString(R.string.rtr_dseName), ret.getDseName());
                param.put(context.getResources().getString(R.string.rtr_dseMobileNum), ret.getDseMobileNum());
                param.put(context.getResources().getString(R.string.rtr_distributorName), ret.getDistributorName());
                param.put(context.getResources().getString(R.string.rtr_distributorMobileNum), ret.getDistributorMobileNum());
                param.put(context.getResources().getString(R.string.rtr_roName), ret.getRoName());
                param.put(context.getResources().getString(R.string.rtr_roMobileNum), ret.getRoMobileNum());
                param.put(context.getResources().getString(R.string.rtr_dmName), ret.getDmName());
                param.put(context.getResources().getString(R.string.rtr_dmMobileNum), ret.getDmMobileNum());
                param.put(context.getResources().getString(R.string.rtr_zmName), ret.getZmName());
                param.put(context.getResources().getString(R.string.rtr_zmMobileNum), ret.getZmMobileNum());
                param.put(context.getResources().getString(R.string.rtr_lreName), ret.getLreName());
                param.put(context.getResources().getString(R.string.rtr_lreMobileNum), ret.getLreMobileNum());
                param.put(context.getResources().getString(R.string.rtr_lre2Name), ret.getLre2Name());
                param.put(context.getResources().getString(R.string.rtr_lre2MobileNum), ret.getLre2MobileNum());
                param.put(context.getResources().getString(R.string.rtr_serviceCenterCode), ret.getServiceCenterCode());
                param.put(context.getResources().getString(R.string.rtr_dseLastDate), ret.getDseLastDate());
                param.put(context.getResources().getString(R.string.rtr_dseLastTime), ret.getDseLastTime());
                param.put(context.getResources().getString(R.string.rtr_mopAggreement), ret.getMopAdherenceStatus());
                param.put(context.getResources().getString(R.string.rtr_mopAdherenceDate), ret.getMopAdherenceDate());
                param.put(context.getResources().getString(R.string.rtr_rejected), ret.getRejected());
                param.put(context.getResources().getString(R.string.rtr_deactivated), ret.getDeactivated());
                param.put(context.getResources().getString(R.string.rtr_reason), ret.getReason());
                param.put(context.getResources().getString(R.string.rtr_isRegistered), ret.getIsRegistered());
                param.put(context.getResources().getString(R.string.rtr_isInactive), ret.getIsInactive());
                param.put(context.getResources().getString(R.string.rtr_outletCoverageStatus), ret.getOutletCoverageStatus());
                param.put(context.getResources().getString(R.string.rtr_outletClass), ret.getOutletClass());
                param.put(context.getResources().getString(R.string.rtr_guid), ret.getGuid());
                param.put(context.getResources().getString(R.string.rtr_salesman), ret.getSalesman());
                // latitude uses a literal key while longitude uses its string resource; both
                // values come from the same retailer row.
                param.put("latitude", ret.getLatitude());
                param.put(context.getResources().getString(R.string.rtr_longitude), ret.getLongitude());
                param.put(context.getResources().getString(R.string.rtr_locationName), ret.getLocationName());
                param.put(context.getResources().getString(R.string.rtr_creditDays), ret.getCreditDays());
                param.put(context.getResources().getString(R.string.rtr_creditValues), ret.getCreditValues());
                param.put(context.getResources().getString(R.string.rtr_rtgsCode), ret.getRtgsCode());
                param.put(context.getResources().getString(R.string.local_id), ret.getId());
                param.put("financeAvailable", ret.getFinanceAvailabilityStatus());
                param.put("financeCompany", ret.getFinanceList());
                param.put("consultant", ret.getFinanceConsultant());
                param.put("shopManagedBy", ret.getShopManager());
                // The address-update flag is passed through exactly as stored on the row.
                param.put("Update_address",ret.getUpdate_address());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jObj = new JSONObject(response);
                            final String status = jObj.getString(context.getResources().getString(R.string.response_status));
                            String localId = jObj.getString(context.getResources().getString(R.string.local_id));
                            // Status "false" means accepted: the row with the echoed local id is
                            // marked as sent and the result is logged. Any other status leaves the
                            // row offline.
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                long updateFlag = rtrDataLoader.updateOfflineRetailerData(localId);
                                Log.d("Offline Service", localId + "Retailer updated Sucessfully" + updateFlag);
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
                HttpRequestTaskWithProgressBarAndHeadersForOutSync getRetailer = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, "progressing", param, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_retailer_update).trim();

                mqueue.add(getRetailer);
                mUrlList.add(url);

            }
            rtrUpdate = 0;
        }
    }


    //To send asset capture details
    public int sendAssetCaptureDetails(Context context) {
        String[] args = {"true"};
        AssetsCaptureDataLoader assetsCaptureDataLoader = new AssetsCaptureDataLoader(context);

        ArrayList<AssetsCaptureDTO> asstArray = assetsCaptureDataLoader.read("offline = ?", args, null, null, null);
        if (asstArray != null && asstArray.size() > 0) {

            for (int i = 0; i < asstArray.size(); i++) {
                AssetsCaptureDTO ret = asstArray.get(i);

                final HashMap<String, String> params = new HashMap<>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), ret.getRetailerCode());
                params.put(context.getResources().getString(R.string.param_asset_category), ret.getAssetCategory());
                params.put(context.getResources().getString(R.string.param_sub_category), ret.getSubCategory());
                params.put(context.getResources().getString(R.string.param_location), ret.getLocation());
                params.put(context.getResources().getString(R.string.param_model_name), ret.getModelName());
                params.put(context.getResources().getString(R.string.param_color), ret.getColor());
                params.put(context.getResources().getString(R.string.param_IMEI_number), ret.getIMEInumber());
                params.put(context.getResources().getString(R.string.param_other_asset), ret.getOtherAsset());
                params.put(context.getResources().getString(R.string.param_quantity), ret.getQuantity());
                params.put(context.getResources().getString(R.string.param_status), ret.getStatus());
                params.put(context.getResources().getString(R.string.param_date), ret.getDate());
                // The server id sent here is the one saved on the row by an earlier successful
                // push.
                params.put(context.getResources().getString(R.string.param_server_id), ret.getServerId());
                params.put(context.getResources().getString(R.string.param_date_of_installation), ret.getDateOfInstallation());
                params.put(context.getResources().getString(R.string.is_update), ret.getIsUpdate());
                params.put(context.getResources().getString(R.string.local_id), ret.getId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errorStatus = jsonObject.getString("Error");
                            String localId = jsonObject.getString(context.getResources().getString(R.string.local_id));
                            // Both ids are read before the status check. If the server-id key is
                            // missing, getString throws, the exception is caught below, and the
                            // row is not marked even when Error is false.
                            String serverId = jsonObject.getString(context.getResources().getString(R.string.server_id));
                            //updating offline status and serverId after sending server
                            if (errorStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // One loader call both clears the offline flag and saves the
                                // server-issued id on the row.
                                long updateFlag = assetsCaptureDataLoader.updateAssectCaptureOfflineData(localId, serverId);
                                Log.d("OFFLINE ASSET", "Updated local:" + updateFlag + " serverId:" + serverId + " \n\n DATA: " + response);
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
                HttpRequestTaskWithProgressBarAndHeadersForOutSync getAsset = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, "progressing", params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_asset_capture).trim();

                mqueue.add(getAsset);
                mUrlList.add(url);

            }
        }

        return asstArray.size();
    }


    /**
     * Queues one status update per offline beat-plan row. Each update sends the retailer code, the
     * status, the local id and the visit date, with the same shop-close suffix used for visit
     * logs. The method returns the number of rows read.
     */
    public int sendBeatplanStatus(Context context) {

        String[] args = {"true"};
        BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(context);

        // read beat plan data where rows with offline flag = true are read
        ArrayList<BeatPlanDTO> planArray = beatPlanDataLoader.read("offline = ? ", args, null, null, null);

        if (planArray != null && planArray.size() > 0) {
            for (int i = 0; i < planArray.size(); i++) {
                beat = i;
                // Inside the loop, the local BeatPlanDTO named beat hides the int field of the
                // same name; the field is set on the previous line.
                BeatPlanDTO beat = planArray.get(i);

                HashMap<String, String> params = new HashMap<>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), beat.getRetailerCode());
                // Example: date D and retailer R1 with a stored value T send "D T"; with no stored
                // value, only D is sent.
                String offsetDate = PreferenceUtils.getStringPreference(context, "shopcloeTime" + beat.getDate() + beat.getRetailerCode());
                params.put(context.getResources().getString(R.string.date), beat.getDate() + (offsetDate != null ? " " + offsetDate : ""));
                params.put(context.getResources().getString(R.string.param_status), beat.getStatus());
                params.put(context.getResources().getString(R.string.local_id), beat.getId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jObj = new JSONObject(response);
                            String errorStatusBeat = jObj.getString("Error");
                            String localId = jObj.getString(context.getResources().getString(R.string.local_id));
                            if (errorStatusBeat.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // Marks the row by the echoed local id, so responses arriving out
                                // of order still update the right plan row.
                                long updateFlag = beatPlanDataLoader.updateOfflineData(localId);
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

                HttpRequestTaskWithProgressBarAndHeadersForOutSync Beatplan = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, "progressing", params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_beat_plan_update_status).trim();
                mqueue.add(Beatplan);
                mUrlList.add(url);
            }
            beat = 0;
        }
        return planArray.size();
    }

    /**
     * Builds a device-details snapshot for the current user: battery, app and OS versions, network
     * type, GPS state, SIM operator, device id, model and coordinates. It inserts the snapshot
     * into device_details_table with offline "true", for a later upload. If collecting any value
     * throws, the remaining setters are skipped, but the partly filled object is still inserted.
     */
    private void saveInDBDeviceDetails() {


        // object assignment
        DeviceDetailsDTO object = new DeviceDetailsDTO();
        // The tracker is created here only to read one latitude and longitude pair for the
        // snapshot.
        GPSTracker gpsTracker = new GPSTracker(context);
        String curUserId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        String curUserRole = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_role));
        try {

            // Collect device details: user, role, capture timestamp, battery,
            // network, gps, phone number, device id, model name and location

            object.setUserid(curUserId);
            object.setRole(curUserRole);
            object.setCaptureTimestamp(Utilities.getCaptureTimestamp());
            object.setOffline("true");
            object.setBattery(Utilities.getBatteryStatus(context));
            object.setAppVersion(Utilities.getAppVersion(context));
            object.setAndroidVersion(Utilities.getAndroidVersion());
            object.setNetWifi(Utilities.getNetworkType(context));
            object.setMobile(Utilities.getMobileNumber(context));
            object.setGps(Utilities.getGPSStatus(context));
            object.setOperatorName(Utilities.getSimName(context));
            object.setImei1(Utilities.getDeviceID(context));
            object.setModelName(Utilities.getDeviceName());
            object.setDbVersion("33");
            // The coordinates are stored as strings by concatenating onto an empty string, so each
            // double becomes its decimal text.
            object.setLat("" + gpsTracker.getLatitude());
            object.setLong("" + gpsTracker.getLongitude());


        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceDetailsDataLoader deviceDataLoader = new DeviceDetailsDataLoader(baseContext);
        // The insert runs outside the try, so it happens even when collecting the details failed
        // halfway.
        deviceDataLoader.insert(object, "device_details_table");
    }


    //Checklist log send to Server.
    public int sendCheckListLogToServer(final Context context) {
        CheckListLogDataLoader checkLogDataLoader = new CheckListLogDataLoader(context);
        ArrayList<CheckListLogDTO> checkLogOff = checkLogDataLoader.read("offline =? ", new String[]{"true"}, null, null, "date");
        if (checkLogOff != null & checkLogOff.size() > 0) {
            int rawInQuery = 0;
            StringBuilder checklisLogIds = new StringBuilder(checkLogOff.size() * 2 - 1);
            // User id, role and otp are read once for the whole batch and sent under literal keys.
            String UserId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
            String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
            String otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));

            // Each stored date with pattern dd-MM-yyyy is parsed and written back as yyyy-MM-dd. A
            // row whose date does not parse keeps its original text and is left out of the id
            // list, so it is sent but stays offline.
            SimpleDateFormat sourceFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            String[] params = new String[checkLogOff.size()];
            final HashMap<String, String> map = new HashMap<>();
            map.put("userId", UserId);
            map.put("role", role);
            map.put("otp", otp);

            for (CheckListLogDTO obj : checkLogOff) {
                try {
                    Date date = sourceFormat.parse(obj.getDate());
                    obj.setDate(formater.format(date));


                    // Unlike the visit-log list, this one starts with a space, as in " 4 , 9".
                    if (rawInQuery == 0) {
                        checklisLogIds.append(" " + obj.getId());
                    } else {
                        checklisLogIds.append(" , " + obj.getId());
                    }

                    rawInQuery++;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            try {
                // Serialization happens after the date rewrite, so the payload carries yyyy-MM-dd
                // dates.
                String outputJson = BillBookedListSummaryFragment.writeDataToString(checkLogOff);
                map.put("checkListLogData", outputJson);


                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errorStatus = jsonObject.getString("Error");
                            // The echoed local id is not used for the update, but reading it
                            // throws when it is missing, which skips the update for the whole
                            // batch.
                            String localId = jsonObject.getString(context.getResources().getString(R.string.local_id));
                            if (errorStatus.equalsIgnoreCase("false")) {
                                // The update is the argument of Log.d, so it runs whenever this
                                // line runs; moving or deleting the log call would also move or
                                // drop the update.
                                Log.d("", "Offline Checklist" + checkLogDataLoader.updateRawInQuery("Checklist_log_table", checklisLogIds.toString()));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForOutSync sync = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, "progressing", map, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                String urlChecklist = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.checklist_log).trim();
                mqueue.add(sync);
                mUrlList.add(urlChecklist);

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }
        return checkLogOff.size();

    }

    //for validating the captured/rejected retailer
    private void sendValidateRetailerStatus(Context context) {
        // The four arguments fill the placeholders in order: "1" for each of the three flags, then
        // "true" for the offline column.
        String[] args = {"1", "1", "1", "true"};
        final RetailerDataLoader rtrDataLoader = new RetailerDataLoader(context);

        ArrayList<RetailerDTO> valRtr = rtrDataLoader.read("(rejected = ? OR deactivated= ? OR approved = ? ) AND offline = ?", args, null, null, null);

        if (valRtr != null && valRtr.size() > 0) {

            for (int i = 0; i < valRtr.size(); i++) {
                valrtr = i;
                RetailerDTO rtrValidate = valRtr.get(i);


                final HashMap<String, String> params = new HashMap<String, String>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), rtrValidate.getRetailerCode());
                params.put(context.getResources().getString(R.string.reject), rtrValidate.getRejected());
                params.put(context.getResources().getString(R.string.deactivate), rtrValidate.getDeactivated());
                params.put(context.getResources().getString(R.string.approved), rtrValidate.getApproved());
                params.put(context.getResources().getString(R.string.reason), rtrValidate.getReason());
                params.put(context.getResources().getString(R.string.local_id), rtrValidate.getId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // updating offline flag
                            final String status = jObj.getString(context.getResources().getString(R.string.response_status));
                            String localId = jObj.getString(context.getResources().getString(R.string.local_id));
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // A separate loader method from the profile update is used here,
                                // so clearing this flag does not depend on the profile-update
                                // path.
                                long updateFlag = rtrDataLoader.updateOfflineRetailerValidateData(localId);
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

                HttpRequestTaskWithProgressBarAndHeadersForOutSync retailerValidateTask = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(baseContext, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_retailer_validate).trim();

                mqueue.add(retailerValidateTask);
                mUrlList.add(url);
            }
            valrtr = 0;
        }
    }

    /**
     * Queues one request per offline stock-capture header that still has offline material rows
     * whose stockId equals the header id. Headers without such rows are skipped and stay offline.
     * User id and role come from the header and the otp from preferences. The material rows are
     * serialized into stockOutput by StockCaptureFragment.writeData.
     */
    public void sendStockCaptureStatus(Context context) throws JsonProcessingException {
        final ProgressDialog progress = new ProgressDialog(context);
        StockCaptureMaterialDataLoader subStockLoader = new StockCaptureMaterialDataLoader(context);
        StockCaptureDataLoader captureStockLoader = new StockCaptureDataLoader(context);
        ArrayList<StockCaptureDTO> captureStockOffline = captureStockLoader.read("offline = ?", new String[]{"true"}, null, null, null);
        if (captureStockOffline != null && captureStockOffline.size() > 0) {
            if (captureStockOffline != null && !captureStockOffline.isEmpty()) {
                for (int i = 0; i < captureStockOffline.size(); i++) {
                    iStock = i;
                    // Material rows are joined to their header through stockId, and only rows
                    // still flagged offline are included, so lines already sent are not sent
                    // again.
                    ArrayList<StockCaptureMaterialDTO> subStockOffline = subStockLoader.read("stockId = ? AND offline = ?", new String[]{captureStockOffline.get(i).getId(), "true"}, null, null, null);

                    if (subStockOffline != null && subStockOffline.size() > 0) {

                        final HashMap<String, String> params = new HashMap<String, String>();
                        params.put(context.getResources().getString(R.string.user_id), captureStockOffline.get(i).getUserId());
                        params.put(context.getResources().getString(R.string.user_role), captureStockOffline.get(i).getRole());
                        params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                        params.put(context.getResources().getString(R.string.retailer_code), captureStockOffline.get(i).getRetailerCode());
                        params.put(context.getResources().getString(R.string.date), captureStockOffline.get(i).getDate());
                        params.put(context.getResources().getString(R.string.local_id), captureStockOffline.get(i).getId());

                        //for OutPut array of subStockModel which having stockIMEIArray list
                        String outputJson = "";
                        if (subStockOffline != null && !subStockOffline.isEmpty()) {
                            outputJson = StockCaptureFragment.writeData(subStockOffline);

                        }
                        params.put("stockOutput", outputJson);

                        NetworkCallback networkCallback = new NetworkCallback() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    Log.d("JSON IS", response);
                                    JSONObject jObj = new JSONObject(response);
                                    final String status = jObj.getString(context.getResources().getString(R.string.response_status));

                                    String localId = jObj.getString(context.getResources().getString(R.string.local_id));
                                    // On success, the same echoed id is given to both loaders,
                                    // clearing the header and its material lines together. iStock
                                    // only counts successes and is not read here.
                                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                        subStockLoader.updateOfflineData(localId);
                                        captureStockLoader.updateOfflineData(localId);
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

                        // These requests use the stock-sync progress text instead of the generic
                        // one.
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync stockCapture = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg_stock_sync), params, false,
                                HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER
                        );

                        String stkCaptureUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_stock_capture).trim();


                        mqueue.add(stockCapture);
                        mUrlList.add(stkCaptureUrl);

                    }

                }
                iStock = 0;
            }
        }
    }

    /**
     * Queues one self-contained task per retailer row from the outer read. Each task collects that
     * retailer's offline IMEIs into a request stub, along with the retailer code and the row's
     * user id. On a pool thread, the task calls sendCapturePhysicalStockIMEI. When getErrors is
     * "false", it clears the offline flag of all that retailer's rows through
     * updateOfflineData(retailerId).
     */
    public void sendCapturePhysicalStockStatus(final Context context) throws JsonProcessingException {

        CapturePhysicalStockNewDataLoader captureOpeningstockLoader = new CapturePhysicalStockNewDataLoader(context);
        ArrayList<CapturePhysicalStockNewDTO> list = captureOpeningstockLoader.read("offline = ? ", new String[]{"true"}, "retailer_code", null, null);
        ArrayList<CapturePhysicalStockNewDTO> listIMEIS;
        if (list != null && list.size() > 0 && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                icaptureStock = i;
                String retailerId = list.get(i).getRetailerCode();
                // Re-reads the rows of this retailer that are still offline; only their IMEI
                // values go into the request.
                listIMEIS = captureOpeningstockLoader.read("retailer_code = ? AND offline = ? ", new String[]{retailerId, "true"}, "imei", null, null);
                final ArrayList<String> sentArrayIMEI = new ArrayList<>();
                if (!listIMEIS.isEmpty() && listIMEIS != null && listIMEIS.size() > 0) {

                    for (CapturePhysicalStockNewDTO obj : listIMEIS) {
                        sentArrayIMEI.add(obj.getImei());
                    }
                    final CapturePhysicalStockReqStubs capturePhysicalStockReqStubs = new CapturePhysicalStockReqStubs();
                    capturePhysicalStockReqStubs.setImei(sentArrayIMEI);

                    capturePhysicalStockReqStubs.setRetailerCode(retailerId);
                    capturePhysicalStockReqStubs.setUserId(list.get(i).getUserId());

                    // Built with the no-argument constructor and never executed. Its only use is
                    // the non-null check below, so the removal from the queue always runs.
                    HttpRequestTaskWithProgressBarAndHeadersForOutSync req = new HttpRequestTaskWithProgressBarAndHeadersForOutSync();
                    final AsyncTask task = new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            CapturePhysicalStockResponseStubs capturePhysicalData = null;
                            try {
                                capturePhysicalData = UserAgent.getInstance().sendCapturePhysicalStockIMEI(capturePhysicalStockReqStubs);
                                // This comparison is case-sensitive, unlike the equalsIgnoreCase
                                // checks elsewhere, so only the exact text "false" counts as
                                // success.
                                if (capturePhysicalData != null && capturePhysicalData.getErrors().equals("false")) {
                                    captureOpeningstockLoader.updateOfflineData(retailerId);
                                    icaptureStock++;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (mqueue != null && req != null) {
                                // The task removes itself in a block synchronized on the shared
                                // list. Its onPostExecute then closes the dialog if the queue is
                                // empty.
                                synchronized (mqueue) {
                                    mqueue.remove(this);
                                    Log.d("incoming queue", "incoming queue   " + mqueue.size());
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            if (mqueue != null && mqueue.size() == 0) {
                                notifyUpdate();
                            }
                        }
                    };
                    // The task and its placeholder URL are added together, keeping both lists the
                    // same length.
                    mqueue.add(task);
                    mUrlList.add("nottoexecute");
                }


            }
            icaptureStock = 0;
        }

    }

    // Send info communication read logs to server
    public int sendInfoCommunicationLogToServer(Context context) {
        final InfoCommunicationLogDataLoader infoLogDataLoader = new InfoCommunicationLogDataLoader(context);
        // The read returns a raw list, so each element is cast to InfoCommunicationLogDTO.
        final ArrayList infoArraylist = infoLogDataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (infoArraylist != null & infoArraylist.size() > 0) {
            for (int i = 0; i < infoArraylist.size(); i++) {
                InfoCommunicationLogDTO infoLog = (InfoCommunicationLogDTO) infoArraylist.get(i);

                final HashMap<String, String> params = new HashMap<>();
                params.put("userId", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put("role", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put("otp", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put("msgArrivalTimestamp", infoLog.getArrivalTimeStamp());
                params.put("msgReadTimestamp", infoLog.getReadTimeStamp());
                params.put("msgId", infoLog.getMsgId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errorStatus = jsonObject.getString("Error");
                            if (errorStatus.equalsIgnoreCase("false")) {
                                infoLog.setOffline("false");
                                // As in the checklist sender, the update call sits inside the log
                                // statement and runs whenever that statement runs.
                                Log.d("OfflineService", "Offline Checklist" + infoLogDataLoader.update(infoLog));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForOutSync infoLogSync = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, "progressing", params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_info_comm_mobile_log).trim();
                mqueue.add(infoLogSync);
                mUrlList.add(url);
            }
        }
        return infoArraylist.size();
    }


    //TO GET THE SCHEME TARGET DETAILS
    public void getSchemeInfo(Context context) {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                schemeInfoRequest(params, context);
            } catch (Exception e) {
                Log.e("SchemeDetailsList Fragment", e.getMessage());
            }
        }
    }

    /**
     * Adds a scheme-information fetch to the queue. Its response is handed to
     * DataParser.parseSchemeInfo, and parse or read exceptions are printed and dropped.
     */
    private void schemeInfoRequest(HashMap<String, String> params, final Context context) {

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseSchemeInfo(context, response);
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

        HttpRequestTaskWithProgressBarAndHeadersForOutSync schemeInfo = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
        String scheme_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_scheme_info).trim();
        mqueue.add(schemeInfo);
        mUrlList.add(scheme_url);

    }

    /**
     * Uses the same queued-fetch pattern for process and policy data, parsed by
     * DataParser.parseProcessAndPolicy; exceptions are printed and ignored.
     */
    private void processAndPolicyRequest(HashMap<String, String> params, final Context context) {

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseProcessAndPolicy(context, response);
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

        HttpRequestTaskWithProgressBarAndHeadersForOutSync processAndPolicy = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
        String pap_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_process_and_policy).trim();
        mqueue.add(processAndPolicy);
        mUrlList.add(pap_url);

    }

    /**
     * Queues a fetch for price-drop data. The raw response is logged before
     * DataParser.parsePriceDropInfo reads it.
     */
    private void priceDropInfoRequest(HashMap<String, String> params, final Context context) {

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("jsonResponse", response);
                try {
                    DataParser.parsePriceDropInfo(context, response);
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

        HttpRequestTaskWithProgressBarAndHeadersForOutSync priceDropInfoTask = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
        String price_drop_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_price_drop_info).trim();
        mqueue.add(priceDropInfoTask);
        mUrlList.add(price_drop_url);

    }

    /**
     * Queues a fetch whose response goes to DataParser.parseMessageFromLava. The local URL
     * variable reuses the price-drop name, but it is built from the message endpoint string.
     */
    private void messageFromLavaRequest(HashMap<String, String> params, final Context context) {

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseMessageFromLava(context, response);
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

        HttpRequestTaskWithProgressBarAndHeadersForOutSync msgFromLava = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
        String price_drop_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_message_from_lava).trim();
        mqueue.add(msgFromLava);
        mUrlList.add(price_drop_url);

    }

    /**
     * Queues a fetch for training content, parsed by DataParser.parseTraining; exceptions are
     * printed and ignored.
     */
    private void trainingRequest(HashMap<String, String> params, final Context context) {

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseTraining(context, response);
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

        HttpRequestTaskWithProgressBarAndHeadersForOutSync trainingTask = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
        String training_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_training).trim();
        mqueue.add(trainingTask);
        mUrlList.add(training_url);

    }

    //TO get the updated quiz, its question and option details
    private void quizListRequst(HashMap<String, String> params, final Context context) {

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataParser.parseQuizList(context, response);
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

        HttpRequestTaskWithProgressBarAndHeadersForOutSync quiz = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
        String quiz_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_quiz_details).trim();
        mqueue.add(quiz);
        mUrlList.add(quiz_url);

    }


    /**
     * Queues one request per offline leave application, with the from and to dates, reason, remark
     * and local id. The endpoint depends on the user's role and the reason. The callback accepts
     * either spelling of the error key and also treats apiHitAgain "false" as done, then saves the
     * captured DTO with offline "false".
     */
    private void sendApplyForLeaveOffline(final Context context) {
        String[] offline = {"true"};
        final ApplyLeaveDataLoader applyLeaveDataLoader = new ApplyLeaveDataLoader(context);
        ArrayList<ApplyLeaveDTO> leaveOffline = applyLeaveDataLoader.read("offline = ?", offline, null, null, null);
        if (leaveOffline != null && leaveOffline.size() > 0) {

            for (int i = 0; i < leaveOffline.size(); i++) {
                applyLeave = i;
                final ApplyLeaveDTO applyleaveDTO = leaveOffline.get(i);

                final HashMap<String, String> param = new HashMap<String, String>();
                param.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_id)));
                param.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_role)));
                param.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_otp)));
                param.put("fromDate", applyleaveDTO.getDateFrom());
                param.put("toDate", applyleaveDTO.getDateTo());
                param.put("reason", applyleaveDTO.getReason());
                param.put("remark", applyleaveDTO.getRemark());
                param.put(context.getResources().getString(R.string.local_id), applyleaveDTO.getId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String error = "", hitAgain = "";
                            // The key is chosen by searching the response text: "Error" is tried
                            // first, then "error". If neither appears, error stays an empty
                            // string, and only apiHitAgain can mark the row.
                            if(jObj.toString().contains("Error")) {
                                error = jObj.getString("Error");
                            } else if(jObj.toString().contains("error")) {
                                error = jObj.getString("error");
                            }

                            if(jObj.toString().contains("apiHitAgain")) {
                                hitAgain = jObj.getString("apiHitAgain");
                            }

                            // Example: a response with error "false" marks the row. One with Error
                            // "true" but apiHitAgain "false" also marks it. Error "true" without
                            // apiHitAgain leaves the row offline.
                            if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false)) || hitAgain.equalsIgnoreCase("false")) {
                                applyleaveDTO.setOffline("false");
                                long updateFlag = applyLeaveDataLoader.update(applyleaveDTO);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForOutSync applyLeaveTask = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(baseContext, networkCallback, "progressing", param, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
                String reason = applyleaveDTO.getReason();
                String processLeaveUrl = null;
                String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                // Example: an LRE user with reason "outlet closed" (case ignored) goes to the cc
                // leave path on a fixed API base written in the code. A DSE user with reason
                // "Leave", or an LRE user with any other reason, goes to url_base plus
                // url_add_leave.
                if(userRole.equalsIgnoreCase(context.getString(R.string.role_lre)) &&
                        (reason.equalsIgnoreCase("Leave") || reason.equalsIgnoreCase("Outlet Closed"))) {
                    processLeaveUrl = "https://api.vendor.example/api/v1.0/" + context.getResources().getString(R.string.url_cc_apply_leave).trim();
                } else {
                    processLeaveUrl = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_leave).trim();
                }
                mqueue.add(applyLeaveTask);
                mUrlList.add(processLeaveUrl);
            }
            applyLeave = 0;
        }
    }

    /**
     * Queues one request per payment row whose offline column equals the response_status_true
     * text. Cheque number and date are added only for cheque payments, the payment date is the day
     * of sending, and a row without a payment id gets a generated one. On success, the row gets
     * the transaction id from the response and offline "false". For DSE users, the row also moves
     * to the ack_pending_dbr status.
     */
    public void submitLocalPaymentsWithoutServerTxnId(final Context context) {
        String status = context.getResources().getString(R.string.response_status_true);
        PaymentListDataLoader paymentDetailsLoader = new PaymentListDataLoader(context);
        ArrayList<PaymentListDTO> paymentDetailsOfflineArray = paymentDetailsLoader.read("offline = ?", new String[]{status}, null, null, null);
        if (paymentDetailsOfflineArray != null && paymentDetailsOfflineArray.size() > 0) {
            for (int i = 0; i < paymentDetailsOfflineArray.size(); i++) {
                final PaymentListDTO detailsObject = paymentDetailsOfflineArray.get(i);


                final HashMap<String, String> params = new HashMap<String, String>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), detailsObject.getRetailerCode());
                String paymentMode = detailsObject.getPaymentMode();
                // The cheque check compares the mode with the cheque_1 text, ignoring case. Any
                // other mode sends no cheque fields.
                boolean chequeCheck = paymentMode.equalsIgnoreCase(context.getResources().getString(R.string.cheque_1));
                params.put(context.getResources().getString(R.string.payment_mode_1), paymentMode);
                if (chequeCheck) {

                    params.put(context.getResources().getString(R.string.cheque_no_1), detailsObject.getChequeNo());
                    params.put(context.getResources().getString(R.string.cheque_date), detailsObject.getChequeDate());

                }
                params.put(context.getResources().getString(R.string.received_amount_rtr), detailsObject.getRetailerRecievedAmount());
                params.put(context.getResources().getString(R.string.received_amount_dse1), detailsObject.getDseRecievedAmount());
                params.put(context.getResources().getString(R.string.utr_no_1), detailsObject.getUtrNo());
                // tag_pay_date is the date at send time, not the date the payment was recorded.
                params.put(context.getResources().getString(R.string.tag_pay_date), DateTimeParser.currentDbDateNoTime(context));

                // Example: an empty payment id for user U7 is replaced by the prefix_pay_id text,
                // then U7, then the current reference date string, all joined with no separators.
                if (detailsObject != null && !detailsObject.getPaymentId().equalsIgnoreCase("")) {
                    params.put(context.getResources().getString(R.string.tag_pay_id), detailsObject.getPaymentId());
                } else {
                    params.put(context.getResources().getString(R.string.tag_pay_id), context.getResources().getString(R.string.prefix_pay_id)
                                    + detailsObject.getUserId()
                                    + DateTimeParser.currentRefDate(context)
                    );
                }
                // The local id is sent under tag_local_id, a different key from the local_id used
                // by most other senders.
                params.put(context.getResources().getString(R.string.tag_local_id), detailsObject.getId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                            JSONObject jobj = new JSONObject(response);
                            // optString returns an empty string for a missing key instead of
                            // throwing, so a response without a status simply fails the check and
                            // leaves the row offline.
                            String status = jobj.optString(context.getResources().getString(R.string.response_status));
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                String msg = jobj.optString(context.getResources().getString(R.string.response_msg));
                                String txn_Id = jobj.optString(context.getResources().getString(R.string.tag_txn_id));
                                // When role_rtr and role_dse differ, the condition reduces to the
                                // role equalling role_dse; only then is the status changed.
                                if ((role == null || !role.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr)))
                                        && role != null && role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                                    detailsObject.setStatus(context.getResources().getString(R.string.ack_pending_dbr));
                                }

                                //update the status details
                                detailsObject.setPaymentId(txn_Id);
                                detailsObject.setOffline(context.getResources().getString(R.string.response_status_false));
                                PaymentListDataLoader loader = new PaymentListDataLoader(context);
                                loader.update(detailsObject);

                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "Payment response could not be parsed", e);
                        }

                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForOutSync newPaymentRequest = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                StringBuilder add_payment_url = new StringBuilder(context.getResources().getString(R.string.url_base).trim()).append(context.getResources().getString(R.string.url_add_payment).trim());
                mqueue.add(newPaymentRequest);
                // new String copies the builder's text, giving the same URL that toString would.
                mUrlList.add(new String(add_payment_url));

            }
        }
    }

    /**
     * Queues one request per offline captured retailer location. Each request sends the row's own
     * user id and role, the otp from preferences, the retailer code, the coordinates and the local
     * id under literal keys. The otp is also kept in the otp field. On Error "false", the row with
     * the echoed local id is marked as sent.
     */
    private void sendofflineRetailerLocation(Context context) {
        otp = PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_otp));

        String[] selection = {"true"};
        LocationCaptureDataloader locationCaptureLoader = new LocationCaptureDataloader(context);
        ArrayList<LocationCaptureDTO> arrayList = locationCaptureLoader.read("offline = ?", selection, null, null, null);
        if (arrayList != null && arrayList.size() > 0 ) {
            for (int i = 0; i < arrayList.size(); i++) {
                final LocationCaptureDTO locationCaptureDTO = arrayList.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", locationCaptureDTO.getUserId());
                params.put("role", locationCaptureDTO.getRole());
                params.put("otp", otp);
                params.put("retailerCode", locationCaptureDTO.getRetailerCode());
                params.put("lat", locationCaptureDTO.getLatitude());
                params.put("longi", locationCaptureDTO.getLongitude());
                params.put("localId", locationCaptureDTO.getId());
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("Error");
                            String localId = jsonObject.getString(context.getResources().getString(R.string.local_id));
                            if (error.equalsIgnoreCase("false")) {
                                //upadating offline status
                                LocationCaptureDataloader locationCaptureLoader = new LocationCaptureDataloader(context);
                                long updatedFlag = locationCaptureLoader.updateOfflineLocationData(localId);
                                Log.d("LocationCaptureOffline", "updated : " + updatedFlag);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };
                // These requests are created with an empty progress message.
                HttpRequestTaskWithProgressBarAndHeadersForOutSync sync = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(baseContext, networkCallback, "", params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
                String urlRetailerLocation = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_captured_location).trim();
                mqueue.add(sync);
                mUrlList.add(urlRetailerLocation);
            }
        }


    }

    /**
     * Queues one request per offline tertiary row, including the material price looked up by IMEI
     * at queue time. On success, the response status decides the cleanup: "invalid" deletes the
     * tertiary row itself, while any other status marks it as sent. In both cases the IMEI is
     * removed from the retailer stock master and temp tables, and its stock liquidation entry is
     * set to "Sold".
     */
    private void sendRegisterTeriary(final Context context) {

        String[] args = {"true"};
        final MyTertiaryDataLoader teritaryDataLoader = new MyTertiaryDataLoader(context);

        ArrayList<MyTertiaryDTO> tertiaryArray = teritaryDataLoader.read("offline = ?", args, null, null, null);
        if (tertiaryArray != null && tertiaryArray.size() > 0) {

            for (int i = 0; i < tertiaryArray.size(); i++) {
                regTeriary = i;
                final MyTertiaryDTO myTertiary = tertiaryArray.get(i);

                final HashMap<String, String> params = new HashMap<>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), myTertiary.getRetailerCode());
                params.put("series", myTertiary.getSeries());
                params.put("model", myTertiary.getModel());
                params.put("color", myTertiary.getColor());
                params.put("imeiNo", myTertiary.getImeiNo());
                params.put("value", myTertiary.getValue());
                params.put("placementDate", myTertiary.getPlacementDate());
                params.put("date", myTertiary.getDate());
                // The local id is kept in a final variable; the success branch marks the row with
                // this captured value rather than the id echoed in the response.
                final String localID = myTertiary.getId();
                params.put("localId", localID);
                params.put("age", myTertiary.getAge());
                params.put("stockId", myTertiary.getStockId());
                params.put("itemMainCategory", myTertiary.getCategory());
                // The price is read when the request is built, so a later stock change does not
                // alter what is sent.
                params.put("materialPrice",new RetailerStockMasterDataLoader(context).getMaterialPrice(myTertiary.getImeiNo()));
                params.put("retailerCode", myTertiary.getRetailerCode());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // updating offline flag
                            final String errorStatus = jObj.getString("Error");
                            String localId = jObj.getString(context.getResources().getString(R.string.local_id));
                            if (errorStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                String message = jObj.getString(context.getResources().getString(R.string.response_msg));
                                // status is read with getString, so a success response without it
                                // throws, and none of the cleanup below runs.
                                String status = jObj.getString("status");
                                if (status.equalsIgnoreCase("invalid")) {
                                    RetailerStockMasterTempDataLoader retailerStockMasterTempDataLoader = new RetailerStockMasterTempDataLoader(context);
                                    RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(context);
                                    retailerStockMasterDataLoader.deleteRtrStock(myTertiary.getImeiNo());

                                    retailerStockMasterTempDataLoader.deleteRtrStock(myTertiary.getImeiNo());
                                    StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(context);
                                    stockLiquidationDataLoader.updateStockLiquidationStatus(myTertiary.getImeiNo(), "Sold");
                                    MyTertiaryDataLoader tertiaryDataLoader = new MyTertiaryDataLoader(context);
                                    // The delete matches placement date, retailer code, IMEI and
                                    // stock id together, so only this tertiary entry is removed.
                                    tertiaryDataLoader.delete("my_tertiary", "placementDate = ? AND retailerCode = ? AND imeiNo = ? AND stockId = ?", new String[]{myTertiary.getPlacementDate(), myTertiary.getRetailerCode(), myTertiary.getImeiNo(), myTertiary.getStockId()});

                                    Log.d("id", "id");
                                } else {
                                    // The row is marked using the id captured at queue time, then
                                    // the stock tables are cleaned for the same IMEI.
                                    long updateFlag = teritaryDataLoader.updateOfflineData(localID);
                                    new RetailerStockMasterDataLoader(context).deleteRtrStock(myTertiary.getImeiNo());
                                    new RetailerStockMasterTempDataLoader(context).deleteRtrStock(myTertiary.getImeiNo());
                                    new StockLiquidationDataLoader(context).updateStockLiquidationStatus(myTertiary.getImeiNo(), "Sold");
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

                HttpRequestTaskWithProgressBarAndHeadersForOutSync getMyTertiary = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, "progressing", params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_register_tertiary).trim();
                mqueue.add(getMyTertiary);
                mUrlList.add(url);
            }
            regTeriary = 0;
        }
    }


    // TO SEND SCHEME ENROLLED DETAILS TO SERVER
    public void sendSchemeEnrolled(Context context) {
        SchemeTargetDataLoader schemeTargetDataLoader = new SchemeTargetDataLoader(context);
        SchemeSlabsDataLoader slabsDataLoader = new SchemeSlabsDataLoader(context);
        ArrayList<SchemeTargetDTO> schemeTargets = schemeTargetDataLoader.read("offline = ?", new String[]{"true"}, null, null, null);
        // Besides startFetch's own check, connectivity is tested once more here, before any target
        // is queued.
        if (schemeTargets != null && schemeTargets.size() > 0 && NetworkUtil.isConnected(context)) {
            for (int i = 0; i < schemeTargets.size(); i++) {

                SchemeTargetDTO schemeEnrolledObject = schemeTargets.get(i);
                ArrayList<SchemeSlabsDTO> slabArray = slabsDataLoader.read("offline = ? AND schemeMasterId = ?", new String[]{"true", schemeEnrolledObject.getSchemeMasterId()}, null, null, null);
                if (slabArray != null && slabArray.size() > 0) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    SchemeSlabsDTO slabObject = slabArray.get(0);

                    params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                    params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.scheme_master_id), schemeEnrolledObject.getSchemeMasterId());
                    params.put(context.getResources().getString(R.string.accepted_target_value), schemeEnrolledObject.getAcceptedTargetValue());
                    params.put(context.getResources().getString(R.string.enroll_status), schemeEnrolledObject.getEnrolled());
                    params.put(context.getResources().getString(R.string.scheme_slab_id), slabObject.getSchemeSlabId());
                    params.put(context.getResources().getString(R.string.local_id), schemeEnrolledObject.getId());
                    params.put(context.getResources().getString(R.string.retailer_code), schemeEnrolledObject.getRetailerCode());
                    // The slab's local id is sent under its own key, so the response can echo it
                    // separately from the target's id.
                    params.put(context.getResources().getString(R.string.slab_local_id), slabObject.getId());

                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String error = jsonObject.getString("Error");
                                String localId = jsonObject.getString(context.getResources().getString(R.string.local_id));
                                String slabLocalId = jsonObject.getString(context.getResources().getString(R.string.slab_local_id));
                                if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    // The target and slab updates run one after the other with no
                                    // shared transaction.
                                    long updateValue = schemeTargetDataLoader.updateOfflineData(localId);
                                    long updateSlabValue = slabsDataLoader.updateOfflineSlabData(slabLocalId);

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
                    HttpRequestTaskWithProgressBarAndHeadersForOutSync schemeEnrolled = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                            HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);

                    String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_scheme_enrolled).trim();
                    mqueue.add(schemeEnrolled);
                    mUrlList.add(url);
                }
            }

        }


    }

    /**
     * Queues one call-log ticket per offline row, sent as a JSON body rather than form fields. It
     * uses HttpRequestTaskWithProgressBarWithJsonObject, which receives mqueue directly in its
     * constructor. The file extension and file data fields are sent empty. On success, the ticket
     * number from the response is stored with the row's local id.
     */
    public void sendCreateCallLogOffline(final Context context) {
        String otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));
        String[] selection = {"true"};
        CallLogDataLoader callLogLoader = new CallLogDataLoader(context);
        ArrayList<CallLogDTO> callLogOffline = callLogLoader.read("offline = ?", selection, null, null, null);
        if (callLogOffline != null && callLogOffline.size() > 0) {
            for (int i = 0; i < callLogOffline.size(); i++) {
                addCallLog = i;
                final CallLogDTO calLogDto = callLogOffline.get(i);
                final JSONObject object = new JSONObject();
                try {
                    // accumulate on a key that is not yet present stores the value the same way
                    // put does. Each key here is used once, so no arrays are formed.
                    object.accumulate(context.getResources().getString(R.string.tokenNo), calLogDto.getTokenNo());
                    object.accumulate(context.getResources().getString(R.string.userCode), calLogDto.getUserId());
                    object.accumulate(context.getResources().getString(R.string.userName), calLogDto.getUserName());
                    object.accumulate(context.getResources().getString(R.string.userType), calLogDto.getRole());
                    object.accumulate(context.getResources().getString(R.string.callType), calLogDto.getCallType());
                    object.accumulate(context.getResources().getString(R.string.subType), calLogDto.getCallSubType());
                    object.accumulate(context.getResources().getString(R.string.contactNo), calLogDto.getContactNo());
                    object.accumulate(context.getResources().getString(R.string.ticket_desc), calLogDto.getTicketDesc());
                    object.accumulate(context.getResources().getString(R.string.fileExt), "");
                    object.accumulate(context.getResources().getString(R.string.base64FileData), "");
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String jResponse = object.toString();
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The queue-empty check runs before parsing, so the dialog may close
                            // before this row is updated.
                            if (mqueue.size() == 0) {
                                notifyUpdate();
                            }
                            JSONObject jObj = new JSONObject(response);
                            String ticketNo = jObj.getString("TicketNo");
                            String ackMsg = jObj.getString("AckMsg");
                            // Only a non-empty TicketNo marks the row; the acknowledgement message
                            // is read but not used.
                            if (ticketNo != null && !ticketNo.equalsIgnoreCase("")) {
                                long updatedCallLogRow = new CallLogDataLoader(context).updateOfflineCallLogData(calLogDto.getId(), ticketNo);
                                Log.d("ADD CALL LOG UPDATED", "" + updatedCallLogRow);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        if (mqueue.size() == 0) {
                            notifyUpdate();
                        }
                        Log.d("onError onError onErrorCallog", "");
                    }
                };

                HttpRequestTaskWithProgressBarWithJsonObject AddCallLogtask = new HttpRequestTaskWithProgressBarWithJsonObject(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), jResponse, false,
                        mqueue
                );

                try {
                    String add_call_log_url = context.getResources().getString(R.string.url_add_call_log).trim();
                    // The URL is parsed only as a check. A MalformedURLException is printed, and
                    // the task is still queued.
                    new URL(add_call_log_url);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                mqueue.add(AddCallLogtask);
                // The same trimmed string is stored at this task's index, keeping both lists
                // aligned.
                mUrlList.add(context.getResources().getString(R.string.url_add_call_log).trim());
            }
        }

    }



    //Reopen the submitted Quiz
    public void sendReopenQuizForLre(Context context) {
        ViewLreQuizResultDataLoader lreQuizLoader = new ViewLreQuizResultDataLoader(context);
        ArrayList<ViewLreQuizResultsDTO> lreQuizOfflineArray = lreQuizLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (lreQuizOfflineArray != null && lreQuizOfflineArray.size() > 0 && NetworkUtil.isConnected(context)) {
            for (int i = 0; i < lreQuizOfflineArray.size(); i++) {
                ViewLreQuizResultsDTO lreQuizObject = lreQuizOfflineArray.get(i);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), lreQuizObject.getRetailerCode());
                params.put(context.getResources().getString(R.string.lre_code), lreQuizObject.getLreCode());
                params.put(context.getResources().getString(R.string.lre_quiz_name), lreQuizObject.getQuizName());
                params.put(context.getResources().getString(R.string.lre_name), lreQuizObject.getLreName());
                params.put(context.getResources().getString(R.string.lre_quiz_outlet_name), lreQuizObject.getOutletName());
                params.put(context.getResources().getString(R.string.lre_quiz_no_of_attempts), lreQuizObject.getNoOfAttempts());
                params.put(context.getResources().getString(R.string.lre_quiz_attempted_date), "");
                params.put(context.getResources().getString(R.string.lre_tag_quiz_result), "");
                params.put(context.getResources().getString(R.string.lre_quiz_is_deleted), lreQuizObject.getIsDeleted());
                params.put(context.getResources().getString(R.string.lre_quiz_max_attempts), lreQuizObject.getMaxAttempts());
                params.put(context.getResources().getString(R.string.lre_quiz_start_date), lreQuizObject.getQuizStartDate());
                params.put(context.getResources().getString(R.string.lre_quiz_end_date), lreQuizObject.getQuizEndDate());
                params.put(context.getResources().getString(R.string.lre_quiz_is_reattempt_allowed), lreQuizObject.getIsReAttemptAllowed());
                params.put(context.getResources().getString(R.string.lre_quiz_server_id), lreQuizObject.getServerId());
                params.put(context.getResources().getString(R.string.lre_quiz_time_stamp), DateTimeParser.currentDbDate(context));

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // updating offline flag
                            String error = jObj.getString("Error");

                            if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                String serverId = jObj.getString("serverId");
                                // The row is found by the server id in the response, not by a
                                // local id, since no local id is sent with this request.
                                lreQuizLoader.updateOfflineStatus(context, serverId);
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
                HttpRequestTaskWithProgressBarAndHeadersForOutSync lreSendQuiz = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
                String encodedSyncVisitUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_open_lre_quiz).trim();
                mqueue.add(lreSendQuiz);
                mUrlList.add(encodedSyncVisitUrl);
            }


        }
    }

    /**
     * Queues one request per retailer row from the outer read. Each request sends that retailer's
     * offline opening-stock rows, serialized by CaptureOpeningStockFragment.writeData, in
     * stockIMEIOutput. User id, role, date and otp are taken from the outer row, not from
     * preferences. The request goes to a fixed API base written in the code, not to url_base.
     */
    public void sendCaptureOpeningStock(Context context) throws JsonProcessingException {
        final ProgressDialog progress = new ProgressDialog(context);
        CaptureOpeningStockDataLoader captureOpeningstockLoader = new CaptureOpeningStockDataLoader(context);
        ArrayList<CaptureOpeningStockDTO> list = captureOpeningstockLoader.read("offline = ? ", new String[]{"true"}, "retailer_code", null, null);
        if (list != null && list.size() > 0 && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                icaptureStock = i;
                // Re-reads every offline row of this retailer, so all of them go into one request.
                ArrayList<CaptureOpeningStockDTO> subStockOffline = captureOpeningstockLoader.read("retailer_code = ? AND offline = ? ", new String[]{list.get(i).getRetailerCode(), "true"}, null, null, null);
                if (subStockOffline != null && subStockOffline.size() > 0) {
                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put(context.getResources().getString(R.string.user_id), list.get(i).getUserId());
                    params.put(context.getResources().getString(R.string.user_role), list.get(i).getRole());
                    params.put(context.getResources().getString(R.string.retailer_code), list.get(i).getRetailerCode());
                    params.put(context.getResources().getString(R.string.date), list.get(i).getDate());
                    params.put(context.getResources().getString(R.string.user_otp), list.get(i).getOtp());

                    //for OutPut array of subStockModel which having stockIMEIArray list
                    String outputJson = "";
                    if (subStockOffline != null && !subStockOffline.isEmpty()) {
                        outputJson = CaptureOpeningStockFragment.writeData(subStockOffline);

                    }
                    params.put("stockIMEIOutput", outputJson);

                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.d("JSON IS", response);
                                JSONObject jObj = new JSONObject(response);
                                final String status = jObj.getString(context.getResources().getString(R.string.response_status));
                                // The response names the retailer under the retailer_id_code key;
                                // on success, all that retailer's offline rows are cleared through
                                // it.
                                String retailerId = jObj.getString(context.getResources().getString(R.string.retailer_id_code));
                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    captureOpeningstockLoader.updateOfflineData(retailerId);
                                    // icaptureStock is the counter shared with
                                    // sendCapturePhysicalStockStatus; incrementing it here does
                                    // not change what is sent.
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

                    HttpRequestTaskWithProgressBarAndHeadersForOutSync stockCapture = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg_stock_sync), params, false,
                            HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER
                    );

                    String stkCaptureUrl = "https://api.vendor.example/api/v1.0/" + context.getResources().getString(R.string.url_capture_opening_stock).trim();


                    mqueue.add(stockCapture);
                    mUrlList.add(stkCaptureUrl);

                }

            }
            icaptureStock = 0;
        }
    }


    /**
     * Rebuilds each offline order as a tree before sending. Its material lines are read by order
     * number, and each line gets its detail (IMEI) rows, read by order number and item code.
     * Orders with no lines are skipped. Each remaining order is serialized whole with Jackson into
     * the tag_output field of its own request.
     */
    public void sendReadyOrderDetails(Context context) throws JsonProcessingException {
        OrdersDataLoader dataloader = new OrdersDataLoader(context);
        OrdersMaterialDetailsDataloader orderMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(context);
        OrdersMaterialDataloader orderMaterialDataloader = new OrdersMaterialDataloader(context);

        ArrayList<OrdersMaterialDTO> modelArray = new ArrayList<>();
        ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailArray = new ArrayList<>();
        ArrayList<OrdersDTO> orderArray = new ArrayList<>();
        orderArray = dataloader.read("( offline = ? )", new String[]{"true"}, null, null, null);

        if (orderArray != null && orderArray.size() > 0) {
            for (OrdersDTO order : orderArray) {
                modelArray = orderMaterialDataloader.read("( order_no = ? )", new String[]{order.getOrderNo()}, null, null, null);
                if (modelArray != null && modelArray.size() > 0) {
                    for (OrdersMaterialDTO alocalOrder : modelArray) {
                        ordersMaterialDetailArray = orderMaterialDetailsDataloader.read("( order_no = ? AND item_code = ?  )", new String[]{alocalOrder.getOrderNo(), alocalOrder.getItemCode()}, null, null, null);
                        if (ordersMaterialDetailArray != null && ordersMaterialDetailArray.size() > 0) {
                            // Lines without detail rows are sent without setModel_imei being
                            // called on them.
                            alocalOrder.setModel_imei(ordersMaterialDetailArray);
                        }

                    }
                    order.setOrder_model(modelArray);
                    // This if has no braces, so the connectivity if-else below forms its entire
                    // body.
                    if (order.getOrder_model().size() > 0)
                        if (NetworkUtil.isConnected(context)) {
                            try {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

                                ObjectMapper objectMapper = new ObjectMapper();
                                // The whole order tree, with its lines and their IMEI rows, goes
                                // into a single JSON string.
                                final String outputJson = objectMapper.writeValueAsString(order);
                                params.put(context.getResources().getString(R.string.tag_output), outputJson);

                                Log.d("Final Json Output", outputJson);

                                NetworkCallback networkCallback = new NetworkCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        if (response != null) {
                                            try {
                                                JSONObject jObj = new JSONObject(response);
                                                String status = jObj.getString(context.getResources().getString(R.string.response_status));
                                                // On success, the order is marked as sent, and every
                                                // IMEI in its detail rows is deleted from the
                                                // delivery-ready stock table. The detail rows are
                                                // read again here by order number only, which covers
                                                // all lines of the order.
                                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                                    // order is the loop variable captured by this
                                                    // callback, so each callback updates its own order.
                                                    order.setOffline("false");
                                                    long update = dataloader.update(order);
                                                    DeliveryReadyStockMasterDataLoader deliveryReadyStockMasterDataloader = new DeliveryReadyStockMasterDataLoader(context);
                                                    ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailArray = new ArrayList<>();
                                                    ordersMaterialDetailArray = new OrdersMaterialDetailsDataloader(context).read("( order_no = ? )", new String[]{order.getOrderNo()}, null, null, null);
                                                    if (ordersMaterialDetailArray != null && ordersMaterialDetailArray.size() > 0) {
                                                        for (OrdersMaterialDetailsDTO obj : ordersMaterialDetailArray) {
                                                            long deletedDetailsStock = deliveryReadyStockMasterDataloader.delete("delivery_ready_stockmaster_schema", " ( imei1 = ? )", new String[]{obj.getImei()});
                                                        }
                                                    }

                                                } else {
                                                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {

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
                                HttpRequestTaskWithProgressBarAndHeadersForOutSync orderPlacement = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);


                                String order_placement_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_ready_stock_order_placement).trim();
                                Log.d("Ready Stock List Order URL", "" + order_placement_url);

                                mqueue.add(orderPlacement);
                                mUrlList.add(order_placement_url);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("TAG", e.getMessage());
                            }
                        } else {
                            // When the device is not connected, the order is written back with
                            // offline "true", so it remains pending for the next push.
                            order.setOffline("true");
                            long update = dataloader.update(order);
                        }
                }
            }
        }
    }

    /**
     * Sends all offline redeployment rows as one request. The full list is serialized once into
     * stockJson, and the loop then writes the same keys into one map for each row, so the map ends
     * with the last row's local id and the JSON of all rows. Example: rows with ids 4, 7 and 9
     * send local_id 9 with a JSON array of three entries. On success, every row in the list is
     * marked as sent, whatever local id the response echoes.
     */
    private void sendRedeploymentOffline(Context context) {
        StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(context);
        HashMap<String, String> params = new HashMap<>();
        ArrayList<StockLiquidationDTO> stockLiquidationDTO = stockLiquidationDataLoader.read("offline = ? AND action = ? ", new String[]{"true", "Redeployment"}, null, null, null);


        try {
            // Serialization runs before the emptiness and connectivity check, so stockJson is
            // overwritten even when nothing ends up being queued.
            stockJson = StockLiquidationSupportFragment.writeData(stockLiquidationDTO);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        if (stockLiquidationDTO != null && stockLiquidationDTO.size() > 0 && NetworkUtil.isConnected(context)) {
            for (int i = 0; i < stockLiquidationDTO.size(); i++) {
                if (stockLiquidationDTO != null && stockLiquidationDTO.size() > 0) {

                    StockLiquidationDTO stockLiquidationOfflineObj = stockLiquidationDTO.get(i);
                    params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_id)));
                    params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_role)));
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.local_id), stockLiquidationOfflineObj.getId());
                    params.put("StockLiquidation", stockJson);

                }
            }

            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String error = jsonObject.getString("Error");
                        String localId = jsonObject.getString(context.getResources().getString(R.string.local_id));

                        if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                            for (StockLiquidationDTO row : stockLiquidationDTO) {
                                // Every row read at queue time is marked by its own id, not just
                                // the one local id carried in the form.
                                stockLiquidationDataLoader.updateOfflineStockLiquidationData(row.getId());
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
            HttpRequestTaskWithProgressBarAndHeadersForOutSync getReallocatedReallocation = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(baseContext, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                    HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
            String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_stock_liquidation).trim();
            mqueue.add(getReallocatedReallocation);
            mUrlList.add(url);
        }
    }

    /**
     * Queues one request per offline market-support row whose market support value is not empty.
     * Each request uses a fresh map and a one-element list serialized into stockJson, so it
     * carries only that row. Example: rows A with an empty value and B with "500" queue a single
     * request for B, and A stays offline. On success, the row with the echoed local id is marked
     * as sent.
     */
    private void sendMarketSupportOffline(final Context context) {
        HashMap<String, String> params = new HashMap<>();
        final StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(context);
        ArrayList<StockLiquidationDTO> stockLiquidationDTO = new ArrayList<StockLiquidationDTO>();

        ArrayList<StockLiquidationDTO> stockLiquidationDTOArray;
        stockLiquidationDTOArray = stockLiquidationDataLoader.read("offline = ? AND action = ? ", new String[]{"true", "Market Support"}, null, null, null);
        if (stockLiquidationDTOArray != null && stockLiquidationDTOArray.size() > 0 && NetworkUtil.isConnected(context)) {
            for (int i = 0; i < stockLiquidationDTOArray.size(); i++) {

                if (stockLiquidationDTOArray != null && stockLiquidationDTOArray.size() > 0) {
                    StockLiquidationDTO stockLiquidationOfflineObj = stockLiquidationDTOArray.get(i);
                    if (stockLiquidationOfflineObj != null && !stockLiquidationOfflineObj.getMarketSupportValue().equalsIgnoreCase("")) {

                        // Clearing the shared list and creating a new map keeps the previous row's
                        // data out of this request. The map already handed to the earlier task is
                        // a different object.
                        stockLiquidationDTO.clear();
                        params = new HashMap<>();
                        stockLiquidationDTO.add(stockLiquidationOfflineObj);
                        try {
                            stockJson = StockLiquidationSupportFragment.writeData(stockLiquidationDTO);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                        params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_id)));
                        params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_role)));
                        params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, context.getResources().getString(R.string.user_otp)));
                        params.put(context.getResources().getString(R.string.local_id), stockLiquidationOfflineObj.getId());
                        params.put("StockLiquidation", stockJson);
                    } else {
                        // continue skips building a task, so nothing is queued for this row.
                        continue;
                    }
                }

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("Error");
                            String localId = jsonObject.getString(context.getResources().getString(R.string.local_id));

                            if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                long updateValue = stockLiquidationDataLoader.updateOfflineStockLiquidationData(localId);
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
                HttpRequestTaskWithProgressBarAndHeadersForOutSync getMarketSupportReallocation = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(baseContext, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
                String encodedSyncVisitUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_stock_liquidation).trim();
                mqueue.add(getMarketSupportReallocation);
                mUrlList.add(encodedSyncVisitUrl);
            }
        }
    }

    /**
     * When the device is connected, queues one request per offline new-model report, using the
     * row's own user id and role. On status "false", the DTO is marked offline "false", updated,
     * and then deleted with the echoed local id, so accepted reports leave the table. On status
     * "true", the server message is logged.
     */
    public void sendReportNewModelOffline(final Context context) {
        ReportModelDataLoader reportModelDataLoader = new ReportModelDataLoader(context);
        ArrayList<ReportModelDTO> reportModelArray = reportModelDataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (reportModelArray != null && reportModelArray.size() > 0 && NetworkUtil.isConnected(context)) {
            for (final ReportModelDTO reportModelDto : reportModelArray) {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put(context.getResources().getString(R.string.user_id), reportModelDto.getUserId());
                params.put(context.getResources().getString(R.string.user_role), reportModelDto.getRole());
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.param_report_new_brand_name), reportModelDto.getBrandName());
                params.put(context.getResources().getString(R.string.param_report_new_brand_id), reportModelDto.getBrandId());
                params.put(context.getResources().getString(R.string.param_report_new_date), reportModelDto.getDate());
                params.put(context.getResources().getString(R.string.param_report_new_model_name), reportModelDto.getModelName());
                params.put(context.getResources().getString(R.string.param_report_new_price), reportModelDto.getPrice());
                params.put(context.getResources().getString(R.string.param_report_new_retailer_code), reportModelDto.getRetailerCode());
                params.put(context.getResources().getString(R.string.param_local_id), reportModelDto.getId());

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            ReportModelDataLoader reportModelLoader = new ReportModelDataLoader(context);
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String status = jObj.getString(context.getResources().getString(R.string.response_status));
                                String localId = jObj.getString(context.getResources().getString(R.string.param_local_id));
                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    String message = jObj.getString(context.getResources().getString(R.string.response_msg));
                                    reportModelDto.setOffline("false");
                                    long updateFlag = reportModelLoader.update(reportModelDto);
                                    // The delete follows the update, so the final state of an
                                    // accepted report is removal, not a row with offline "false".
                                    long deleteFlag = reportModelLoader.delete(reportModelDto, localId);
                                    Log.d("Update Report New Model offline", "" + updateFlag);
                                    Log.d("Deleted Report New Model offline", "" + deleteFlag);
                                } else {
                                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                                        String errorMsg = jObj.getString(context.getResources().getString(R.string.response_msg));
                                        Log.e("Offline report new model error true", errorMsg);
                                    }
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
                HttpRequestTaskWithProgressBarAndHeadersForOutSync getReportNewModel = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
                String report_new_model_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_report_new_model).trim();
                Log.d("Report New Model URL", "" + report_new_model_url);
                mqueue.add(getReportNewModel);
                mUrlList.add(report_new_model_url);

            }
        }
    }

    /**
     * When the device is connected, queues one request per offline shelf-stock row with brand,
     * model, quantity, entry date and local id. On status "false", the captured DTO gets offline
     * "false" and is saved against the echoed local id. A "true" status changes nothing.
     */
    public void sendShelfStockOffline(Context context) {
        ShelfStockDataLoader shelfStockLoader = new ShelfStockDataLoader(context);
        ArrayList<ShelfStockDTO> reportShelfModelArray = shelfStockLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (reportShelfModelArray != null && reportShelfModelArray.size() > 0 && NetworkUtil.isConnected(context)) {
            for (final ShelfStockDTO shelfStockDTO : reportShelfModelArray) {
                final HashMap<String, String> params = new HashMap<String, String>();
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
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("", "onSuccess  " + response);
                        if (response != null) {
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String status = jObj.getString(context.getResources().getString(R.string.response_status));
                                String message = jObj.getString(context.getResources().getString(R.string.response_msg));
                                String localId = jObj.getString(context.getResources().getString(R.string.param_local_id));
                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    shelfStockDTO.setOffline("false");
                                    shelfStockLoader.update(shelfStockDTO, localId);
                                } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {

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

                HttpRequestTaskWithProgressBarAndHeadersForOutSync getSelfStock = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                        HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER);
                String in_store_stock_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_self_stock).trim();
                Log.d("url", "" + in_store_stock_url);

                mqueue.add(getSelfStock);
                mUrlList.add(in_store_stock_url);

            }
        }
    }

    /**
     * Sends submitted, offline bill-book entries grouped per retailer. For each row from the outer
     * read, it re-reads that retailer's entries newest first and keeps the first date as the last
     * entry date. Brand names equal to the no_sales text are blanked, and the entries are
     * serialized into billBookedEntryOutput.
     */
    public void sendBillBookedEntryOffline1(Context context) throws JsonProcessingException {
        final ProgressDialog progress = new ProgressDialog(context);
        BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);
        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        // Only entries with is_submitted "1" are picked, so entries not flagged as submitted are
        // never sent from here.
        String biilBookParam = "offline = ? AND is_submitted = ? ";
        ArrayList<BillBookEntryDTO> billBookedOffline = billBookEntryDataLoader.read(biilBookParam, new String[]{"true", "1"}, "retailer_code", null, null);
        ArrayList<BillBookEntryDTO> retailerBillBookedOffline;
        if (billBookedOffline != null && billBookedOffline.size() > 0 && !billBookedOffline.isEmpty()) {
            for (int i = 0; i < billBookedOffline.size(); i++) {
                iBillBook = i;
                String retailerCode = billBookedOffline.get(i).getRetailerCode();
                String biilBookParam1 = "offline = ? AND is_submitted = ? AND retailer_code = ? ";
                // The order clause "date DESC " puts the latest entry first; its date is captured
                // before the request is queued.
                retailerBillBookedOffline = billBookEntryDataLoader.read(biilBookParam1, new String[]{"true", "1", retailerCode}, null, null, "date DESC ");
                if (retailerBillBookedOffline != null && retailerBillBookedOffline.size() > 0) {
                    final String lastEntryDate = retailerBillBookedOffline.get(0).getDate();
                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                    params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.retailer_code), retailerCode);

                    String outputJson;
                    try {
                        for (BillBookEntryDTO model : retailerBillBookedOffline) {
                            // Entries whose brand equals the no_sales text are sent with an empty
                            // brand name. The change is made only on these in-memory objects.
                            if (model.getBrandName().equalsIgnoreCase(context.getString(R.string.no_sales))) {
                                model.setBrandName("");
                            }
                        }

                        outputJson = BillBookedListSummaryFragment.writeData(retailerBillBookedOffline);
                        params.put("billBookedEntryOutput", outputJson);
                    } catch (JsonProcessingException e) {
                        // If serialization fails, the output key is never added, but the request
                        // is still queued without it.
                        e.printStackTrace();
                    }
                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.d("JSON IS", response);
                                JSONObject jObj = new JSONObject(response);
                                final String status = jObj.getString(context.getResources().getString(R.string.response_status));
                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    final String retailerCodeResp = jObj.getString(context.getResources().getString(R.string.rtr_retailerCode));
                                    String userName = PreferenceUtils.getStringPreference(context,
                                            context.getResources().getString(R.string.user_id));
                                    String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

                                    // For LRE users, the last entry date is saved under a
                                    // preference key made of
                                    // master_pref_bill_book_entry_lre_last_submitted_date followed
                                    // by the retailer code from the response.
                                    if (role != null && !role.equalsIgnoreCase("") && role.equalsIgnoreCase(baseContext.getResources().getString(R.string.role_lre))) {
                                        PreferenceUtils.setStringPreference(baseContext,
                                                baseContext.getResources().getString(R.string.master_pref_bill_book_entry_lre_last_submitted_date) + retailerCodeResp, lastEntryDate);
                                    }

                                    try {
                                        // The retailer's capture status is updated first. A
                                        // failure there is printed and does not stop the entries
                                        // from being marked and cleaned up.
                                        retailerDataLoader.updateBillBookCaptureStatus(retailerCodeResp);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    billBookEntryDataLoader.updateOfflineStatus(userName, retailerCodeResp);
                                    // After marking the entries as sent for this user and
                                    // retailer, deleteIsSubmited is called with the user, role,
                                    // retailer code, "false" and "1".
                                    billBookEntryDataLoader.deleteIsSubmited(userName, role, retailerCodeResp, "false", "1");
                                    iBillBook++;
                                } else if (status.equalsIgnoreCase("true")) {
                                    // A "true" status whose message equals the
                                    // unauthenticated_user text logs the user out through
                                    // ServerUtilities.
                                    if (jObj.getString(baseContext.getResources().getString(R.string.response_msg)).equalsIgnoreCase(baseContext.getResources().getString(R.string.unauthenticated_user))) {
                                        ServerUtilities.logoutInActiveUser(baseContext);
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
                            progress.dismiss();
                        }
                    };

                    HttpRequestTaskWithProgressBarAndHeadersForOutSync billBookEntryTask = new HttpRequestTaskWithProgressBarAndHeadersForOutSync(context,
                            networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false,
                            HttpRequestTaskWithProgressBarAndHeadersForOutSync.BASIC_HEADER
                    );
                    String bill_entry_url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_bill_booked_entry).trim();

                    Log.d("url", "" + bill_entry_url);
                    mqueue.add(billBookEntryTask);
                    mUrlList.add(bill_entry_url);

                }
            }
            iBillBook = 0;
        }
    }

    /**
     * Replays every capture request stored in the DB_CAPTURE_RU_OFFLINE Paper book inside a
     * self-contained task. Each request carries an auth-key header built with Base64MD5Encode.md5
     * over the retailer code followed by the user id; for example, retailer R1 and user U7 hash
     * the text "R1U7". Entries whose response error is "false" (case ignored) are deleted from the
     * book, and the rest stay for the next run.
     */
    public void sendReCaptureForRuSample() throws IOException {
        AsyncTask req = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                List<InnerJoinFinalFeedBackStubs> feedBackDAO = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByInnerJoin();

                // All keys are listed when the task runs, not when it is queued.
                List<String> allKeys = Paper.book(PaperDbKeys.DB_CAPTURE_RU_OFFLINE).getAllKeys();
                for (String s : allKeys) {
                    ReCaptureRequest reCaptureRequest = Paper.book(PaperDbKeys.DB_CAPTURE_RU_OFFLINE).read(s);
                    RuCaptureFinalResponse ruCaptureFinalResponse = null;
                    String md5Key = Base64MD5Encode.md5(reCaptureRequest.getRetailer_code() + reCaptureRequest.getUser_id());
                    HashMap<String, String> feedBackReqHeaders = new HashMap<>();
                    feedBackReqHeaders.put("auth-key", md5Key);
                    try {
                        ruCaptureFinalResponse = UserAgent.getInstance().reCaptureForRuSample(feedBackReqHeaders, reCaptureRequest);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (ruCaptureFinalResponse != null && Utilities.isNotNullOrEmpty(ruCaptureFinalResponse.getError()) && ruCaptureFinalResponse.getError().equalsIgnoreCase("false")) {
                        // Deletion is per key, so one failed request does not block the removal of
                        // others that succeeded.
                        Paper.book(PaperDbKeys.DB_CAPTURE_RU_OFFLINE).delete(s);
                    }
                }


                if (mqueue != null) {
                    synchronized (mqueue) {
                        mqueue.remove(this);
                        Log.d("incoming queue", "incoming queue   " + mqueue.size());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Same last-task check as the other self-contained tasks: it closes the dialog
                // when the queue is empty.
                if (mqueue.size() == 0) {
                    notifyUpdate();
                }
            }
        };
        mqueue.add(req);
        mUrlList.add("nottoexecute");
    }

    /**
     * Replays every stored permanent shop-close request from the DB_ARO_PERMANENTSHOP_ClOSE Paper
     * book. The request's own username and retailer code are passed to the call, and each entry
     * whose response error is "false" is deleted.
     */
    public void sendParmanentShopClosedByARO() throws IOException {
        AsyncTask req = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                List<String> allKeys = Paper.book(PaperDbKeys.DB_ARO_PERMANENTSHOP_ClOSE).getAllKeys();
                for (String allKey : allKeys) {
                    PermanentShopCloseRequest shopCloseRequest = Paper.book(PaperDbKeys.DB_ARO_PERMANENTSHOP_ClOSE).read(allKey);
                    PermanentShopCloseResponse response = null;
                    try {
                        response = UserAgent.getInstance().setPermanentShopCloseForARO(shopCloseRequest, shopCloseRequest.getUsername(), shopCloseRequest.getRetailer_code());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response != null && Utilities.isNotNullOrEmpty(response.getError()) && response.getError().equalsIgnoreCase("false")) {
                        Paper.book(PaperDbKeys.DB_ARO_PERMANENTSHOP_ClOSE).delete(allKey);
                    }
                }

                if (mqueue != null) {
                    synchronized (mqueue) {
                        mqueue.remove(this);
                        Log.d("incoming queue", "incoming queue   " + mqueue.size());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (mqueue != null && mqueue.size() == 0) {
                    notifyUpdate();
                }
            }
        };
        mqueue.add(req);
        // The placeholder's exact text is never compared, so its different capitalisation has no
        // effect.
        mUrlList.add("nottoExecute");
    }

    @Override
    public void notifyUpdate() {
        if (mProgressDialog.isShowing()) {
            FragmentSyncData.isDoubleClickOutOffline = true;
        }
        mProgressDialog.dismiss();
    }

    /**
     * Sends all offline-created POSM orders in one request, built from the rows returned by
     * getOfflineOrder("1"). The response maps each temporary order number to a server order id.
     * Each matched local row is deleted, given the server id and isOfflineCreated "0", and
     * inserted again. Example: local temporary orders T1 and T2, with a response mapping only T1
     * to 5001, leave T2 pending and replace T1 by 5001.
     */
    public void createPosmOrder() throws IOException {

        AsyncTask req = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                String userId = PreferenceUtils.getStringPreference(baseContext,
                        baseContext.getResources().getString(R.string.user_id));
                List<PosmOrder> offlinePosmOrder = DataBaseBuilder.getInstance().posmOrderDAO().getOfflineOrder("1");
                if (offlinePosmOrder != null && offlinePosmOrder.size() > 0) {
                    ArrayList<PosmOrderCreationRequest> posmOrderCreationRequestsArray = new ArrayList<>();
                    for (PosmOrder posmOrder : offlinePosmOrder) {
                        PosmOrderCreationRequest posmOrderCreationRequest = new PosmOrderCreationRequest();
                        posmOrderCreationRequest.setLatitude(posmOrder.getLatitude());
                        posmOrderCreationRequest.setLongitude(posmOrder.getLongitude());
                        posmOrderCreationRequest.setMaterial_code(posmOrder.getModel_no());
                        posmOrderCreationRequest.setUsername(userId);
                        posmOrderCreationRequest.setRetailer_code(posmOrder.getRetailer_code());
                        posmOrderCreationRequest.setOrder_quantity(posmOrder.getOrder_qty());
                        // The temporary local order number travels as tempOrderId, so the response
                        // can be matched back to the local row.
                        posmOrderCreationRequest.setTempOrderId(posmOrder.getOrder_no());
                        posmOrderCreationRequest.setMaterial_name(posmOrder.getMaterial_name());
                        posmOrderCreationRequest.setTotalQuantity(posmOrder.getTotalQuantity());
                        posmOrderCreationRequestsArray.add(posmOrderCreationRequest);
                    }
                    PosmOrderCreationMainRequest mainRequest = new PosmOrderCreationMainRequest();
                    mainRequest.setData(posmOrderCreationRequestsArray);
                    try {
                        PosmOrderCreationResponse posmOrderCreationResponse = UserAgent.getInstance().addPosmOrder(mainRequest, userId);
                        // Success needs a non-empty error field equal to "false"; any other reply
                        // leaves every order pending.
                        if (posmOrderCreationResponse != null && Utilities.isNotNullOrEmpty(posmOrderCreationResponse.getError()) && posmOrderCreationResponse.getError().equalsIgnoreCase("false")) {
                            if (posmOrderCreationResponse.getOrderId() != null && posmOrderCreationResponse.getOrderId().size() > 0) {

                                ArrayList<PosmOrderIds> posmOrderIdsResponseArray = posmOrderCreationResponse.getOrderId();
                                for (int i = 0; i < offlinePosmOrder.size(); i++) {
                                    for (int j = 0; j < posmOrderIdsResponseArray.size(); j++) {
                                        PosmOrder posmOrder = offlinePosmOrder.get(i);
                                        // Matching ignores case on the temporary order number, and
                                        // each local order is compared with every returned pair.
                                        if (posmOrder.getOrder_no().equalsIgnoreCase(posmOrderIdsResponseArray.get(j).getTemp_order_id())) {
                                            DataBaseBuilder.getInstance().posmOrderDAO().deleteOfflineOrder(posmOrder.getOrder_no());
                                            posmOrder.setOrder_no(posmOrderIdsResponseArray.get(j).getOrder_id());
                                            posmOrder.setIsOfflineCreated("0");
                                            // The row is re-inserted under the server order number
                                            // after the delete by the temporary number, so the
                                            // order ends up stored once under its new key.
                                            DataBaseBuilder.getInstance().posmOrderDAO().insert(posmOrder);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // On an IOException no local row is touched, so all orders stay pending.
                        isPosmOrderCreation = false;
                        e.printStackTrace();
                    }
                }

                if (mqueue != null) {
                    synchronized (mqueue) {
                        mqueue.remove(this);
                        Log.d("incoming queue", "incoming queue   " + mqueue.size());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (mqueue != null && mqueue.size() == 0) {
                    notifyUpdate();
                }
            }
        };
        mqueue.add(req);
        mUrlList.add("nottoexecute");

    }

    /**
     * Uploads the locations saved by LocationCaptureService, only for the DM and ZM roles and only
     * when the network is connected. All saved points are serialized with Gson into one
     * coordinates string and stamped with the current time in yyyy-MM-dd HH:mm:ss format.
     * SyncLoactionToServerTask sends them and reports back to onBackRefresh.
     */
    private void syncCapturedLocationData(Context context) {
        String role = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_role));
        if (role.equalsIgnoreCase(context.getString(R.string.role_dm)) ||
                role.equalsIgnoreCase(context.getString(R.string.role_zm))) {

            if (Utilities.isNetworkConnected(context)) {
                try {
                    String userId = PreferenceUtils.getStringPreference(context,
                            context.getResources().getString(R.string.user_id));
                    SynLoactionToServerRequest synLoactionToServerRequest = new SynLoactionToServerRequest();
                    synLoactionToServerRequest.setRole(role);
                    synLoactionToServerRequest.setUserName(userId);
                    String coordinates = new Gson().toJson(LocationCaptureService.getAllSavedLocations());
                    if (Utilities.isNotNullOrEmpty(coordinates)) {
                        synLoactionToServerRequest.setCoordinates(coordinates);
                        String formattedDateTime = DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                        synLoactionToServerRequest.setDate_time(formattedDateTime);
                        // This task is started directly rather than through mqueue, so it is
                        // outside the dialog's completion tracking.
                        new SyncLoactionToServerTask(this, synLoactionToServerRequest).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onBackRefresh(Object data) {
        if(data == null) {
            return;
        }
        if (data instanceof SynLoactionToServerResponse) {
            SynLoactionToServerResponse synLoactionToServerResponse = (SynLoactionToServerResponse) data;
            if (synLoactionToServerResponse.getError().equalsIgnoreCase("False")) {
                Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).destroy();
            }
        }
    }
}
