package net.melrarex.lava.services;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import com.fasterxml.jackson.core.JsonProcessingException;

import io.paperdb.Paper;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.MyDbrDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.MyDbrDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.finalfeedback.model.FeedbackSubmitApiRequestStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedBackApiResponseStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.InnerJoinFinalFeedBackStubs;
import net.melrarex.lava.network.LocationCaptureBackgroundFused;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.receivers.LocationRequestModel;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that pushes records saved while offline to the server and also receives fused-location
 * fixes. baseContext is public and the constructor never sets it. It must be assigned before
 * onStartService, sendLocation or pushLocation run, because every one of them dereferences it.
 */
public class OutOfflineService extends Worker implements LocationCaptureBackgroundFused.LocationReady {

    private static final String TAG = "OfflineService";
    private int applyLeave;
    private static int slabSync, returnSync;
    private int punchIn, punchOut;
    private JSONObject object;

    private Date date;
    private String otp;
    private static String lastLREEntryDate;
    private int visitLog;
    public static int SERVICE_ID = 1;
    public Context baseContext;
    private int regTeriary;

    private static URL url;
    static int k, j, orderCount, locationCapture;

    private int dbLoc;
    private static int beat;
    private static int addCallLog;
    private static int rtrUpdate;
    private static int iBillBook;
    private static int infocommunicationlog;
    private static int icaptureStock;
    private static int icaptureOpeningStock;
    private static int quiz;
    private String callLogParams;
    private static int iStock;
    private static int newRtrSync;
    private static int visitLogSync;
    private String stockJson = "";
    private int valrtr;
    private boolean isPosmOrderCreation;


    public OutOfflineService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void onLocationReady(Location location, String msg) {
        // A null fix is logged and dropped; nothing is queued for it.
        if (location != null) {
            Log.d("reciever loc thread " + Thread.currentThread().getName(), "reciever loc thread ");
            sendLocation(location);
            Log.d("reciever loc longi " + location.getLongitude(), "reciever loc lati " + location.getLatitude());
        } else {
            Log.d("reciever loc null", "reciever loc null");
        }
    }

    private void sendLocation(Location location) {
        String userId, role;
        userId = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));
        // Only the RO, DSE and DM roles report location; any other role drops the fix. The role is
        // dereferenced directly, so the user_role preference must be present.
        if (role.equals("RO") || role.equals("DSE") || role.equals("DM")) {
            LocationRequestModel requestModel = new LocationRequestModel();
            requestModel.setLat("" + location.getLatitude());
            requestModel.setLon("" + location.getLongitude());
            requestModel.setUserId(userId);
            requestModel.setRole(role);
            requestModel.setRetailerCode("");
            requestModel.setType("Default");

            if (NetworkUtil.isConnected(baseContext)) {
                // The fix is written to the default location book before any upload. The key is
                // the default prefix plus the current millis, so each fix gets its own entry.
                Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_DEFAULT).write(PaperDbKeys.KEY_LOCATION_SEND_DEFAULT + System.currentTimeMillis(), requestModel);
                // The HTTP calls run on their own thread, so the location callback returns without
                // waiting on the network.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The default book is destroyed only when the call returns 200. Any
                            // other status, or an exception, keeps the entries queued for the next
                            // connected attempt.
                            if (UserAgent.getInstanceForExistingFunctionality().sendLocationDefault() == 200) {
                                Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_DEFAULT).destroy();
                            }

                            // The punch-in location book is flushed in the same pass, with a null
                            // argument. It is destroyed only on 200, independently of the default
                            // book's result.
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
                // With no connection the fix is only queued. It goes out with a later connected
                // send.
                Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_DEFAULT).write(PaperDbKeys.KEY_LOCATION_SEND_DEFAULT + System.currentTimeMillis(), requestModel);
            }
        }
    }

    private void pushLocation(Intent intent) {
        String value = intent.getStringExtra("type_of_alarm");
        // Only an intent whose type_of_alarm extra is exactly "location" starts a fetch. A missing
        // or different extra is ignored. The result arrives through onLocationReady.
        if (value != null && value.equals("location")) {
            Log.d("reciever loc", "reciever loc");
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        // This instance is passed as the LocationReady listener, so the fetched
                        // fix ends up in sendLocation.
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
     * Runs only when the device is connected, master sync is marked done, and the again flag
     * equals "false", ignoring case. The again preference is dereferenced directly, so it must be
     * present. Each send call dispatches its own asynchronous work, so this method returns before
     * the uploads finish.
     */
    public void onStartService() {
        Log.d("***WorkManager**", "OutGoing Service running");
        try {
            // Paper is initialised on every run. Any exception is swallowed so the sync continues.
            Paper.init(baseContext);
        } catch (Exception exception) {

        }

        if (NetworkUtil.isConnected(baseContext)) {
            String offset = PreferenceUtils.getStringDefaultPreference(baseContext, baseContext.getResources().getString(R.string.master_sync_offset), "0");
            String again = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.master_sync_again_flag));
            if (PreferenceUtils.getBooleanPreference(baseContext, baseContext.getResources().getString(R.string.master_is_already_done))
                    && again.equalsIgnoreCase("false")) {
                sendVisitLogDetailsSync(baseContext);
                sendValidateRetailerStatus(baseContext);
                sendAssetCaptureDetails(baseContext);
                sendBeatplanStatus(baseContext);
                sendCheckListLogToServer(baseContext);
                sendRetailerDetails(baseContext);
                sendPunchInOffline();
                sendPunchoutOffline();
                sendApplyForLeaveOffline(baseContext);
                sendNewlyAddedRetailers(baseContext);
                sendNewReturnRequest(baseContext);
                sendInfoCommunicationLogToServer(baseContext);
                // These three calls share one try block. An exception from an earlier one skips
                // the later ones in the block, but the sends after the block still run.
                try {
                    sendStockCaptureStatus(baseContext);
                    sendCapturePhysicalStockStatus(baseContext);
                    sendCaptureOpeningStock(baseContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("send offline data", "data is sending");
                sendRegisterTeriary(baseContext);
                sendofflineRetailerLocation(baseContext);
                sendCreateCallLogOffline(baseContext);
                sendSchemeEnrolled(baseContext);
                submitLocalPaymentsWithoutServerTxnId(baseContext);
                sendMarketSupportOffline(baseContext);
                sendRedeploymentOffline(baseContext);
                sendReopenQuizForLre(baseContext);
                try {
                    sendReadyOrderDetails(baseContext);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                sendCapturedDbrLocation(baseContext);
                // An exception from any call here skips every call after it in this block. For
                // example, if sendShelfStockOffline throws, then sendBillBookedEntryOffline1
                // through createPosmOrder do not run in this pass.
                try {
                    sendReportNewModelOffline(baseContext);
                    sendShelfStockOffline(baseContext);
                    sendBillBookedEntryOffline1(baseContext);
                    sendFeedBackData();
                    sendReCaptureForRuSample();
                    sendParmanentShopClosedByARO();
                    createPosmOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The sync-all and outgoing-sync times record when the requests were dispatched,
                // not when they succeeded. A run where every upload fails still updates both
                // times.
                PreferenceUtils.setStringPreference(baseContext, baseContext.getResources().getString(R.string.sync_all_date_time), DateTimeParser.currentUiDate(baseContext));
                PreferenceUtils.setStringPreference(baseContext, baseContext.getResources().getString(R.string.offline_outgoing_sync), DateTimeParser.currentUiDate(baseContext));
                Log.d("OutOffline Service Called", "OutOffline Service:" + DateTimeParser.currentUiDate(baseContext));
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
                Log.d("MASTER", "Offline offset = " + offset + " = Again " + again);
            }

        }
    }

    /**
     * Sends one request per DBR row whose offline column holds the text "true". Rows stay queued
     * until a response clears them.
     */
    private void sendCapturedDbrLocation(Context context) {
        String[] selectionArgs = {"true"};
        MyDbrDataLoader dataLoader;
        dataLoader = new MyDbrDataLoader(context);
        // The offline flag is stored as text, so the selection compares against the string "true".
        ArrayList<MyDbrDTO> myDbrDTOS = dataLoader.read("offline = ?", selectionArgs, null, null, null);
        if (myDbrDTOS != null && myDbrDTOS.size() > 0) {
            for (int i = 0; i < myDbrDTOS.size(); i++) {
                dbLoc = i;
                MyDbrDTO dbrDTO = myDbrDTOS.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put("username", PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put("distributor_code", dbrDTO.getDbrCode());
                params.put("lattitude", dbrDTO.getLatitude());
                params.put("longitude", dbrDTO.getLongitude());
                // The local id is echoed back by the server. The success handler clears the row
                // named in the reply, so replies arriving in any order clear the right row.
                params.put(context.getResources().getString(R.string.local_id), dbrDTO.getId());

                NetworkCallback callback = new NetworkCallback() {

                    @Override
                    public void onSuccess(String output) {
                        try {
                            JSONObject object = new JSONObject(output);
                            String status = object.getString("Error");
                            String offlineRemoveId = object.getString(context.getResources().getString(R.string.local_id));
                            // The row is marked synced only when the "Error" field equals the
                            // response_status_false string. Any other value, a JSON failure or
                            // onError leaves it for the next run.
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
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
                task = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, "progressing", params, false, 1);
                // The DBR location endpoint is built on UserAgent's baseUrlNew, not on the
                // url_base resource used for new retailers. Both parts are trimmed before joining.
                String url = UserAgent.getInstance().baseUrlNew.trim() + context.getResources().getString(R.string.url_dbr_location_capture).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            dbLoc = 0;
        }
    }

    /**
     * Uploads every joined feedback row in a single request on the thread-pool executor. The
     * method returns before the upload completes.
     */
    public void sendFeedBackData() throws IOException {
        AsyncTask<Void, Void, Void> syncServerTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                List<InnerJoinFinalFeedBackStubs> innerJoinFinalFeedBackStubs = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByInnerJoin();

                String userId = "";
                userId = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));


                FeedbackSubmitApiRequestStubs stubs = new FeedbackSubmitApiRequestStubs();
                stubs.setFeedbacDetails(innerJoinFinalFeedBackStubs);
                stubs.setUserId(userId);
                stubs.setDateTime("");
                // An empty join result sends nothing.
                if (!innerJoinFinalFeedBackStubs.isEmpty()) {
                    FinalFeedBackApiResponseStubs response = null;
                    try {
                        response = UserAgent.getInstance().submitFinalFeedBack(stubs);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Feedback is deleted only when a response came back and isError is false. An
                    // IOException leaves the response null, so the rows are kept for the next run.
                    if (response != null) {
                        if (!response.isError()) {
                            DataBaseBuilder.getInstance().feedbackDAO().deleteAllFeedbackIfSyncedToServer();

                        }
                    }
                }
                return null;
            }

        };
        syncServerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Pushes retailers created on the device: rows flagged offline "true" whose reference_no is
     * non-null and equal to retailer_code. The return value is the number of rows selected and
     * dispatched, not the number the server accepted, because each request completes
     * asynchronously.
     */
    public static int sendNewlyAddedRetailers(Context context) {
        RetailerDataLoader leaveDataLoader = new RetailerDataLoader(context);
        ArrayList<RetailerDTO> retailerDTOList;
        retailerDTOList = leaveDataLoader.read("offline = ? AND reference_no IS NOT NULL AND reference_no = retailer_code", new String[]{"true"}, null, null, null);
        if (retailerDTOList != null && retailerDTOList.size() > 0) {
            for (int i = 0; i < retailerDTOList.size(); i++) {
                newRtrSync = i;
                RetailerDTO retailerDTO = retailerDTOList.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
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
                // The local row id travels with the request so the reply can name the row to
                // clear.
                params.put(context.getResources().getString(R.string.local_id), retailerDTO.getId());
                params.put(("ro_code"), retailerDTO.getRoCode());
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String output) {
                        try {
                            JSONObject object = new JSONObject(output);
                            String status = object.getString(context.getResources().getString(R.string.response_status));
                            String message = "";
                            // For this endpoint a status of "false" means the retailer was
                            // accepted. The row identified by the echoed local id is then marked
                            // no longer offline.
                            if (status.equalsIgnoreCase("false")) {
                                message = object.getString(context.getResources().getString(R.string.response_msg));
                                try {
                                    JSONObject responseObject = new JSONObject(output);
                                    Log.d("OFFLINE NEW RETAILER : ", output);
                                    String offlineRemoveId = responseObject.getString(context.getResources().getString(R.string.local_id));
                                    retailerDTOList.get(newRtrSync).setOffline("false");
                                    // Only this database update persists the synced state. A JSON
                                    // error before it leaves the row offline, so it is sent again
                                    // next run.
                                    leaveDataLoader.updateOfflineRetailerData(offlineRemoveId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                message = object.getString(context.getResources().getString(R.string.response_msg));
                                Log.d("OFFLINE NEW RETAILER : ", message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport errors are ignored, and the row stays queued.
                    @Override
                    public void onError(int componentStatus) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeaders task;
                task = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, 1);
                // New retailers go to the url_base resource plus the add-retailer path, with both
                // parts trimmed.
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_new_retailer).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            newRtrSync = 0;
        }
        return retailerDTOList.size();
    }


}
