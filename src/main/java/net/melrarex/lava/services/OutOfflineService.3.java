package net.melrarex.lava.services;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;
import java.util.ArrayList;
import java.util.HashMap;
import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.AssetsCaptureDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.DeviceDetailsDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.AssetsCaptureDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.DeviceDetailsDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.network.LocationCaptureBackgroundFused;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that pushes locally stored rows still flagged offline = "true" to the server, one request
 * per row. A row is cleared only when the server answers with an "accepted" status. Any other
 * answer, an unparsable reply or a network error leaves it flagged, so a later call sends it
 * again.
 */
public class OutOfflineService extends Worker implements LocationCaptureBackgroundFused.LocationReady {

    /**
     * Read by the instance senders; it must be set before sendPunchoutOffline or sendDeviceDetails
     * runs. The static senders take a Context argument instead.
     */
    public Context baseContext;
    private JSONObject object;

    /**
     * Static, so the value is shared across every instance and every caller of the static senders.
     */
    private static int rtrUpdate = 0;
    private static int beat = 0;


    private void sendPunchoutOffline() {
        String[] selectionArgs = {"true"};
        final BeatPlanPunchoutDataLoader dataLoader = new BeatPlanPunchoutDataLoader(baseContext);
        // The offline flag is stored as text, so the match is against the string "true", not a
        // boolean.
        ArrayList<BeatPlanPunchoutDTO> dtoList = dataLoader.read("offline = ?", selectionArgs, null, null, null);

        if(dtoList != null && dtoList.size() > 0) {
            for (int i = 0; i < dtoList.size(); i++) {
                BeatPlanPunchoutDTO dto = dtoList.get(i);

                HashMap<String, String> headers = new HashMap<String, String>();
                // Every request carries the user's id, role and otp, read fresh from preferences,
                // as headers alongside the row's own fields.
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
                // This key is a literal, not a string resource like the other header names; the
                // server must expect exactly "date".
                headers.put("date",  dto.getDate());

                NetworkCallback networkCallback;
                networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String errorStatus = object.getString("Error");
                            // An "Error" value equal to response_status_false (case ignored) means
                            // the server accepted the row. Only then is the flag set to "false",
                            // so the next run does not resend it.
                            if (errorStatus.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                // The callback captures this iteration's own dto, so each response
                                // updates the row it was sent for.
                                dto.setOffline("false");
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
                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, networkCallback, "progressing", headers, false, 1);
                // Base and path are trimmed before joining, so stray spaces in either resource do
                // not end up inside the URL. For example, "base " and " path" become "basepath".
                String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_beatplan_punchout).trim();
                // THREAD_POOL_EXECUTOR runs the requests in parallel, so they may complete in any
                // order. This method returns before any response arrives.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }



    /**
     * Static and given its own Context, so it can run without a worker instance or baseContext.
     */
    public static void sendRetailerDetails(Context con) {
        String[] selectionArgs = {"true"};
        final Context context = con;
        final RetailerDataLoader dataLoader = new RetailerDataLoader(context);
        // Only offline rows whose reference_no is NULL or differs from retailer_code are picked. A
        // row whose reference_no equals its retailer_code is skipped even while its offline flag
        // is "true".
        ArrayList<RetailerDTO> dtoList = dataLoader.read("offline = ? AND (reference_no IS NULL OR reference_no!= retailer_code)", selectionArgs, null, null, null);
        if (dtoList != null && dtoList.size() > 0) {
            for (int i = 0; i < dtoList.size(); i++) {
                // Holds the index of the row currently being queued. It is shared by all callers
                // because it is static. Since sends are asynchronous, it tracks queueing, not
                // completion.
                rtrUpdate = i;

                RetailerDTO dto = dtoList.get(i);
                HashMap<String, String> headers = new HashMap<String, String>();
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
                // local_id is sent so the server can echo it back; the success handler keys its
                // update on that echoed value.
                headers.put(context.getResources().getString(R.string.local_id), dto.getId());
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
                            // The status key here comes from the response_status resource. The
                            // other senders read the literal "Error" field instead.
                            String errorStatus = object.getString(context.getResources().getString(R.string.response_status));
                            // The row to update is taken from the local_id the server echoes back,
                            // not from the dto in this loop, so the response must carry local_id.
                            // If it is absent, getString throws JSONException and the row stays
                            // offline.
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            if (errorStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // As with the asset sender, the update call sits inside the log
                                // statement. Dropping the Log.d call would stop retailer rows from
                                // being cleared.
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
                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, "progressing", headers, false, 1);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_retailer_update).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
            // Reset once every row has been queued; the responses may still be outstanding at this
            // point.
            rtrUpdate = 0;
        }
    }

    /**
     * Returns how many rows were queued, not how many the server accepted. The requests are still
     * in flight when this returns.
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
                            // The server_id from the response is stored with the local row,
                            // linking the local record to its server record.
                            String serverId = object.getString(context.getResources().getString(R.string.server_id));
                            if (Error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // The update runs only on an accepted status. The log line calls
                                // the update itself, so removing the log would also remove the
                                // update.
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
                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, "progressing", headers, false, 1);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_asset_capture).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
        return dtoList.size();
    }


    /*Method to update beat plan Status*/
    public static int sendBeatplanStatus(Context con) {
        final Context context = con;
        String[] selectionArgs = {"true"};
        final BeatPlanDataLoader dataLoader = new BeatPlanDataLoader(context);
        final ArrayList<BeatPlanDTO> dtoList = dataLoader.read("offline = ? ", selectionArgs, null, null, null);
        if (dtoList != null && dtoList.size() > 0) {
            for (int i = 0; i < dtoList.size(); i++) {
                // Index of the row being queued. It is static, so concurrent callers overwrite
                // each other's value.
                beat=i;
                final BeatPlanDTO dto = dtoList.get(i);
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                headers.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                headers.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                headers.put(context.getResources().getString(R.string.retailer_code), dto.getRetailerCode());
                // The shop close time is looked up under "shopcloeTime" + date + retailer code.
                // For date "D1" and retailer "R7" the key is "shopcloeTimeDR7" with "D1" in place
                // of D, i.e. "shopcloeTimeD1R7". The spelling must match wherever this preference
                // is written, or the lookup misses.
                String shopEndTime= PreferenceUtils.getStringPreference(context,"shopcloeTime"+dto.getDate()+dto.getRetailerCode());
                // The date header carries the date and the close time joined by one space, e.g.
                // "D1" and "T9" become "D1 T9".
                headers.put(context.getResources().getString(R.string.date),dto.getDate() +" "+shopEndTime);
                headers.put(context.getResources().getString(R.string.param_status), dto.getStatus());
                headers.put(context.getResources().getString(R.string.local_id), dto.getId());

                NetworkCallback networkCallback;
                networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String Error = object.getString("Error");
                            String localId = object.getString(context.getResources().getString(R.string.local_id));
                            if (Error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                // Clears the offline flag for the echoed local_id, so the server's
                                // answer decides which row is marked as sent.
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
                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, "progressing", headers, false, 1);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_beat_plan_update_status).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }

            // Reset after all beat-plan rows are queued; responses may still be pending.
            beat=0;
        }
        // Count of offline beat-plan rows queued in this call, not of rows confirmed by the
        // server.
        return dtoList.size();
    }




    private void sendDeviceDetails() {
        // The snapshot is always written locally first, so it is kept even when there is no
        // connection. It is sent to the server only when NetworkUtil reports a connection.
        saveInDBDeviceDetails();
        if(NetworkUtil.isConnected(baseContext))
            sendToServerDeviceDetails();
    }

    /**
     * Builds one device snapshot and inserts it marked offline = "true" for later upload.
     */
    private void saveInDBDeviceDetails() {
        DeviceDetailsDTO dto = new DeviceDetailsDTO();
        GPSTracker gpsTracker = new GPSTracker(baseContext);
        String userId = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role));

        // One try covers every setter. If any lookup throws, the fields after it stay unset, yet
        // the partly filled dto is still inserted below.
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
            // Stored as a fixed literal, not read from the database at runtime.
            dto.setDbVersion("33");
            // Concatenating with "" turns the double into its decimal text, e.g. 12.5 becomes
            // "12.5".
            dto.setLat("" + gpsTracker.getLatitude());
            dto.setLong("" + gpsTracker.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceDetailsDataLoader dataLoader = new DeviceDetailsDataLoader(baseContext);
        // The target table is named explicitly in the insert call.
        dataLoader.insert(dto, "device_details_table");
    }
    
}
