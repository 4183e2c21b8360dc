package net.melrarex.lava.services;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncommingSync;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.MyDbrDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.MyDbrDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.parser.DateTimeParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background Worker that pulls incoming report and master data and pushes rows still flagged
 * offline. Fields declared static, such as newRtrSync, are shared by every instance in the
 * process.
 */
public class InOfflineService extends Worker {
    static int j;
    static int k;

    private static final String TAG = "OfflineService";

    private static int iStock;
    static int locationCapture;
    private int visitLog;
    private static int icaptureStock;
    private static int newRtrSync;
    private static int beat;
    private static int iBillBook;
    private int valrtr;
    private static int rtrUpdate;
    private int regTeriary;
    private static int icaptureOpeningStock;
    private int dbLoc;
    private static int returnSync;
    private int applyLeave;
    private static int slabSync;
    private int punchIn;
    private int punchOut;
    private static int visitLogSync;
    private static int infocommunicationlog;
    private static int quiz;
    private static int addCallLog;
    private static URL url;
    public Context baseContext;
    private Date date;
    private JSONObject object;
    private String otp;
    private String stockJson = "";
    private String callLogParams;

    public InOfflineService(Context applicationContext, WorkerParameters worker_params) {
        super(applicationContext, worker_params);
    }

    // Pulls report and master data from the server once the initial master sync is done.
    public void onStartService() {
        Log.d("***WorkManager", "starting incomming");
        Log.d("call incommming","call incommming");
        // With no connection this returns at once, and nothing here schedules a retry.
        if (NetworkUtil.isConnected(baseContext)) {
            // The work runs on a new thread, so onStartService returns before any fetch has been
            // issued.
            new Thread(new Runnable() {
                public void run() {
                    // The offset falls back to "0" when unset, and it is read only for the log
                    // line at the end.
                    String syncOffSet = PreferenceUtils.getStringDefaultPreference(baseContext,
                            baseContext.getResources().getString(R.string.master_sync_offset), "0");
                    String syncAgain = PreferenceUtils.getStringPreference(baseContext,
                            baseContext.getResources().getString(R.string.master_sync_again_flag));
                    // The batch runs only when master sync is marked done and the again flag
                    // equals "false", ignoring case. Any other flag value skips every fetch and
                    // both timestamp writes.
                    if (PreferenceUtils.getBooleanPreference(baseContext,
                            baseContext.getResources().getString(R.string.master_is_already_done))
                            && syncAgain.equalsIgnoreCase("false")) {
                        getlreAttendance(baseContext);
                        getlreViewTargetVsAchievement(baseContext);
                        getReportsAccountStatement(baseContext);
                        getReportsEarningFromLava(baseContext);
                        getReportsTargetVsAchievement(baseContext);
                        getReportSalesStatus(baseContext);
                        getReportsOutstanding(baseContext);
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
                        fetchPaymentListDetails(baseContext);
                        getStockLiquidationFromServer(baseContext);

                        // Both timestamps are written right after the fetch calls return. Nothing
                        // between them checks whether any fetch succeeded.
                        PreferenceUtils.setStringPreference(baseContext,
                                baseContext.getResources().getString(R.string.sync_all_date_time),
                                DateTimeParser.currentUiDate(baseContext));

                        // currentUiDate is called again for this key, so the two stored values can
                        // differ if the clock moves on between the calls.
                        PreferenceUtils.setStringPreference(baseContext,
                                baseContext.getResources().getString(R.string.offline_incoming_sync),
                                DateTimeParser.currentUiDate(baseContext));
                        Log.d("InOffline Service Called","InOffline Service:"+DateTimeParser.currentUiDate(baseContext));

                        // Callback is built but not handed to any request
                        NetworkCallback networkCallback1 = new NetworkCallback() {
                            @Override
                            public void onSuccess(String result) {
                                Log.d("MASTER", "Master Sync Done In Offline ");
                                // The otp is masked in this log line. Every other preference value
                                // is logged as stored.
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
     * Sends one request for each MyDbrDTO row whose offline column is "true". A row's offline flag
     * is cleared only when the server answers with that row's local id and the expected status.
     */
    private void sendCapturedDbrLocation(final Context context) {
        String data[] = new String[1];
        data[0] = "true";

        final MyDbrDataLoader dataLoader = new MyDbrDataLoader(context);
        // A null list and an empty list both send nothing.
        ArrayList<MyDbrDTO> leaveConsumeList = dataLoader.read("offline = ?", data, null, null, null);


        if (leaveConsumeList != null) {
            if (leaveConsumeList.size() > 0) {
                for (int i = 0; i < leaveConsumeList.size(); i++) {
                    // dbLoc holds the loop index only while requests are being started and is
                    // reset to 0 after the loop. The callback does not read it.
                    dbLoc = i;
                    MyDbrDTO myDbrDTO = leaveConsumeList.get(i);


                    HashMap<String, String> tempHashMap = new HashMap<String, String>();
                    tempHashMap.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_id))));
                    tempHashMap.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_role))));
                    tempHashMap.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_otp))));
                    tempHashMap.put(context.getResources().getString(R.string.dbr_code), myDbrDTO.getDbrCode());
                    tempHashMap.put(context.getResources().getString(R.string.punch_in_latitude), myDbrDTO.getLatitude());
                    tempHashMap.put(context.getResources().getString(R.string.punch_in_longitude), myDbrDTO.getLongitude());
                    // The local id is sent so the server can echo it back. The callback clears the
                    // row by that echoed id, not by the loop index.
                    tempHashMap.put(context.getResources().getString(R.string.local_id), myDbrDTO.getId());

                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Success here means the "Error" field equals the
                                // response_status_false string. A missing field throws
                                // JSONException, which is only printed, and the row stays flagged
                                // for the next run.
                                String status = jsonObject.getString("Error");
                                String local_id = jsonObject.getString(context.getResources().getString(R.string.local_id));
                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    dataLoader.updateOfflineData(local_id);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int code) {
                        }
                    };

                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, "progressing", tempHashMap, false, 1);
                    // Both parts are trimmed so that stray whitespace in the string resources does
                    // not end up in the URL.
                    String url = context.getResources().getString(R.string.url_base).trim()
                            + context.getResources().getString(R.string.url_dbr_location_capture).trim();
                    // These requests go to AsyncTask's shared thread pool, so requests for
                    // different rows may run in parallel and finish in any order.
                    httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
                dbLoc = 0;
            }
        }

    }


    /**
     * Sends one request for each retailer row flagged offline whose reference_no is non-null and
     * equal to retailer_code. Returns how many rows were found, not how many the server accepted.
     */
    public static int sendNewlyAddedRetailers(Context context) {
        final RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        // Rows whose reference_no differs from retailer_code are not picked up here, even when
        // they are flagged offline.
        ArrayList<RetailerDTO> retailerDTOS = retailerDataLoader.read("offline = ? AND reference_no IS NOT NULL AND reference_no = retailer_code", new String[]{"true"}, null, null, null);
        RetailerDTO retailerDTO = null;
        if (retailerDTOS != null) {
            if (retailerDTOS.size() > 0) {
                for (int i = 0; i < retailerDTOS.size(); i++) {
                    // newRtrSync is static, so concurrent calls share it. It is reset to 0 once
                    // every request has been started.
                    newRtrSync = i;
                    retailerDTO = retailerDTOS.get(i);

                    HashMap<String, String> tempHashMap = new HashMap<String, String>();
                    tempHashMap.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_id))));
                    tempHashMap.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_role))));
                    tempHashMap.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString((R.string.user_otp))));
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
                    // The local id is sent so that the server's reply can name the row to clear.
                    tempHashMap.put(context.getResources().getString(R.string.local_id), retailerDTO.getId());


                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            String response_msg = "";
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Unlike the DBR location call, the status here comes from the
                                // response_status key, and "false" is the value that clears the
                                // row.
                                String status = jsonObject.getString(context.getResources().getString(R.string.response_status));
                                if (status.equalsIgnoreCase("false")) {
                                    response_msg = jsonObject.getString(context.getResources().getString(R.string.response_msg));
                                    try {
                                        JSONObject jsonObj = new JSONObject(result);

                                        Log.d("OFFLINE NEW RETAILER : ", result);

                                        String local_id = jsonObj.getString(context.getResources().getString(R.string.local_id));

                                        retailerDTOS.get(newRtrSync).setOffline("false");
                                        // Clearing the offline flag in the database is what keeps
                                        // this retailer from being sent again on the next run.
                                        retailerDataLoader.updateOfflineRetailerData(local_id);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }


                                } else {


                                    // Any other status only logs the server message, and the row
                                    // stays flagged for the next run.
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
                    HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), tempHashMap, false, 1);

                    String url = context.getResources().getString(R.string.url_base).trim()
                            + context.getResources().getString(R.string.url_add_new_retailer).trim();
                    // Plain execute uses AsyncTask's default executor, not the thread pool used
                    // for DBR locations, so these requests are not started in parallel the same
                    // way.
                    httpRequestTaskWithProgressBarAndHeaders.execute(url);
                }
                newRtrSync = 0;
            }
        }

        // This counts rows that requests were started for, before any response has arrived.
        return retailerDTOS.size();

    }


}
