package net.melrarex.lava.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;
import java.util.ArrayList;
import java.util.HashMap;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncommingSync;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.AssetsCaptureDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.AssetsCaptureDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.RetailerDTO;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that pushes locally stored rows still flagged offline to the server, one HTTP request per
 * row. A row's flag is cleared only after the server reports success for that row, so anything not
 * confirmed is picked up again on a later run.
 */
public class InOfflineService extends Worker {
    /**
     * Must be set before the instance methods run, since they read resources, preferences and the
     * database through it.
     */
    public Context baseContext;
    /**
     * Static, so shared by every instance. Each is only written with the current loop index and
     * reset after the loop; callbacks never read it.
     */
    private static int beat,rtrUpdate;
    private JSONObject object;
    private int punchOut;

    private void sendPunchoutOffline() {
        final BeatPlanPunchoutDataLoader dataLoader = new BeatPlanPunchoutDataLoader(baseContext);
        // The offline flag is stored as the text "true", not as a boolean, so the selection
        // argument must be that exact string.
        final ArrayList updateOffline = dataLoader.read("offline = ?", new String[]{"true"}, null, null, null);
        if (updateOffline != null && updateOffline.size() > 0) {
            for (int i = 0; i < updateOffline.size(); i++) {
                // Only tracks the loop position. By the time any callback runs, this field already
                // holds the last index.
                punchOut = i;
                // Held in a final local so each anonymous callback captures its own row rather
                // than reading the list by index later.
                final BeatPlanPunchoutDTO beatPlanPunchoutDTO = (BeatPlanPunchoutDTO) updateOffline.get(i);
                HashMap<String, String> params = new HashMap<>();
                // The same resource string serves as both the request parameter name and the
                // preference key for the stored credential.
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
                // Unlike its neighbours, this parameter name is a literal rather than a resource.
                params.put("date", beatPlanPunchoutDTO.getDate());
                // Runs after the loop has moved on. Requests execute concurrently, so callbacks
                // can arrive in any order.
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success means the "Error" field equals the response_status_false
                            // string. A missing field throws JSONException, which is caught, so
                            // the row stays offline.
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

                    // Left empty, so a failed request leaves the row flagged offline and it is
                    // sent again next time.
                    @Override
                    public void onError(int status) {
                    }
                };
                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync networkTask = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, callback,
                        "progressing", params, false,1);
                // Both parts are trimmed so stray whitespace in the resources does not end up
                // inside the URL.
                String url = baseContext.getResources().getString(R.string.url_base).trim()
                        + baseContext.getResources().getString(R.string.url_beatplan_punchout).trim();
                // The thread pool executor lets all queued requests run in parallel, instead of
                // one after another as with plain execute().
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }

    /**
     * Static and driven by the passed context, so it can be called without a worker instance.
     */
    public static void sendRetailerDetails(final Context context) {
        final RetailerDataLoader dataLoader = new RetailerDataLoader(context);
        // In SQLite, NULL != x yields NULL rather than true. Without the IS NULL clause, rows with
        // no reference_no would never be selected. Rows whose reference_no equals retailer_code
        // are skipped.
        final ArrayList<RetailerDTO> retailerDTOS = dataLoader.read("offline = ? AND (reference_no IS NULL OR reference_no!= retailer_code)", new String[]{"true"}, null, null, null);
        if (retailerDTOS != null && retailerDTOS.size() > 0) {
            for (int i = 0; i < retailerDTOS.size(); i++) {
                rtrUpdate = i;
                // Unlike the punch-out loop, the callback below does not use this DTO. It finds
                // the row through the local id echoed back by the server.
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
                params.put(context.getResources().getString(R.string.rtr_latitiude),retailerDTO.getLatitude());
                params.put(context.getResources().getString(R.string.rtr_longitude),retailerDTO.getLongitude());
                params.put(context.getResources().getString(R.string.rtr_locationName),retailerDTO.getLocationName());
                params.put(context.getResources().getString(R.string.rtr_creditDays),retailerDTO.getCreditDays());
                params.put(context.getResources().getString(R.string.rtr_creditValues),retailerDTO.getCreditValues());
                params.put(context.getResources().getString(R.string.rtr_rtgsCode),retailerDTO.getRtgsCode());
                // The row id is sent so the response can name which local row it confirms. The
                // callback relies on that echo rather than on captured state.
                params.put(context.getResources().getString(R.string.local_id), retailerDTO.getId());


                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The status key comes from a resource here, while the other senders
                            // use the literal "Error".
                            String status = object.getString(context.getResources().getString(R.string.response_status));
                            // Read before the status check, so a response without a local id
                            // throws and the update is skipped even on success.
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // The database update happens inside the log message. Removing or
                                // rewriting the Log.d call would drop the update.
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
                        "progressing", params, false,1);
                String url = context.getResources().getString(R.string.url_base).trim()
                        + context.getResources().getString(R.string.url_retailer_update).trim();
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            // Reset as soon as all requests are queued, not when they complete.
            rtrUpdate=0;
        }
    }

    /**
     * Returns how many rows were queued in this call, not how many the server confirmed; the
     * requests are still in flight when it returns.
     */
    public static int sendAssetCaptureDetails(final Context context) {
        final AssetsCaptureDataLoader dataLoader = new AssetsCaptureDataLoader(context);
        // String.valueOf on a literal gives the same "true" the other queries pass directly.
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
                // The stored server id is sent along with is_update, so the server receives the
                // row's existing server-side id together with the update flag.
                params.put(context.getResources().getString(R.string.param_server_id), assetsCaptureDTO.getServerId());
                params.put(context.getResources().getString(R.string.param_date_of_installation), assetsCaptureDTO.getDateOfInstallation());
                params.put(context.getResources().getString(R.string.is_update), assetsCaptureDTO.getIsUpdate());
                // Echoed back by the server and used in the callback to find the local row.
                params.put(context.getResources().getString(R.string.local_id),assetsCaptureDTO.getId());

                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("Error");
                            // Both ids are read before the status check. If either key is absent,
                            // JSONException skips the update even when the status reports success.
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            String serverId = object.getString(context.getResources().getString(R.string.server_id));
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // The update call sits inside the log string and runs only because
                                // the message is built. It records the server id returned for the
                                // row.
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
                        "progressing", params, false,1);
                String url = context.getResources().getString(R.string.url_base).trim()
                        + context.getResources().getString(R.string.url_asset_capture).trim();
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
        // The count covers every row sent this call, whatever the outcome of the requests.
        return list.size();
    }


    /**
     * Same queue-and-confirm pattern for beat plan status. The return value is the number of rows
     * sent, not the number confirmed.
     */
    public static int sendBeatplanStatus(final Context context) {
        final BeatPlanDataLoader dataLoader = new BeatPlanDataLoader(context);
        // The trailing space in the selection has no effect on the query.
        final ArrayList<BeatPlanDTO> beatPlanDTOS = dataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (beatPlanDTOS != null && beatPlanDTOS.size() > 0) {
            for (int i = 0; i < beatPlanDTOS.size(); i++) {
                // Records only the loop position. No callback reads it.
                beat = i;
                BeatPlanDTO beatPlanDTO = beatPlanDTOS.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), beatPlanDTO.getRetailerCode());
                params.put(context.getResources().getString(R.string.date), beatPlanDTO.getDate());
                params.put(context.getResources().getString(R.string.param_status),beatPlanDTO.getStatus());
                // The local id is sent so the response can identify the row to clear.
                params.put(context.getResources().getString(R.string.local_id), beatPlanDTO.getId());
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("Error");
                            // Taken from the response, not from beatPlanDTO. A response without it
                            // throws, and the row stays offline.
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // Clears the offline flag for the echoed id only when the status
                                // matches response_status_false.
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
                        "progressing", params, false,1);
                String url = context.getResources().getString(R.string.url_base).trim()
                        + context.getResources().getString(R.string.url_beat_plan_update_status).trim();
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            // Reset right after queuing; callbacks may still be pending.
            beat=0;
        }
        // Counts rows sent this call, including ones whose requests later fail.
        return beatPlanDTOS.size();
    }

    /**
     * Saves the details locally first so they are stored whether or not a network is available.
     * They are sent only when a connection is present at call time.
     */
    private void sendDeviceDetails() {
        saveInDBDeviceDetails();
        if (NetworkUtil.isConnected(baseContext)){
            sendToServerDeviceDetails();
        }
    }

}
