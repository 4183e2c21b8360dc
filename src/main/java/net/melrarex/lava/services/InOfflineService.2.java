package net.melrarex.lava.services;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.HashMap;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncommingSync;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.ReturnsDataLoader;
import net.melrarex.lava.dataloaders.ReturnsImeiDataLoader;
import net.melrarex.lava.dataloaders.ReturnsModelDataLoader;
import net.melrarex.lava.dataloaders.SlabsDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;
import net.melrarex.lava.dto.SlabsDTO;
import net.melrarex.lava.dto.VisitLogDTO;
import net.melrarex.lava.fragments.NewReturnRequestFragment;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * InOfflineService class is responsible to handle the offline data and sync
 * it to the server
 */

public class InOfflineService extends Worker {

    /**
     * Index of the row each static sync method is currently queuing. Each one is set back to 0
     * after its loop ends.
     */
    private static int returnSync, slabSync, visitLogSync;
    private int punchIn, visitLog;
    /**
     * The instance sync methods read this context directly, so it must be set before
     * sendVisitLogDetails or sendPunchInOffline runs.
     */
    public Context baseContext;
    private JSONObject object;

    /**
     * Sync the return requests stored offline and return the number of them
     *
     * @param baseContext context
     * @return syncCount
     */
    public static int sendNewReturnRequest(final Context baseContext) {
        int syncCount = 0;

        // Only rows whose offline column holds the text "true" are read.
        String[] selectionArgs = {"true"};

        ReturnsDataLoader returnsDataLoader = new ReturnsDataLoader(baseContext);
        final ArrayList<ReturnsDTO> returnsDTOS = returnsDataLoader.read("offline = ?", selectionArgs, null, null, null);

        if (null != returnsDTOS && returnsDTOS.size() > 0) {

            // Each row gets its own request on the shared thread pool. The loop never waits for a
            // reply, so replies can arrive in any order and after this method has returned.
            for (int index = 0; index < returnsDTOS.size(); index++) {
                returnSync = index;
                ReturnsDTO returnsDTO = returnsDTOS.get(index);
                HashMap<String, String> returnsData = getReturnsData(returnsDTO, baseContext);
                HashMap<String, String> mMapHeaders = new HashMap<>();
                // Stays null if Jackson cannot serialize the map, and the header is then put with
                // a null value.
                String jsonStringReturnsData = null;
                ObjectMapper mapper = new ObjectMapper();
                try {
                    jsonStringReturnsData = mapper.writeValueAsString(returnsData);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                mMapHeaders.put(baseContext.getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                mMapHeaders.put(baseContext.getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                mMapHeaders.put(baseContext.getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                // The server echoes this local id back. The callback uses the echoed id, not the
                // loop index, to pick the row to mark as synced.
                mMapHeaders.put(baseContext.getString(R.string.returns_local_id), returnsDTO.getId());
                // The whole return, including its models and IMEIs, travels as one JSON string in
                // a single header.
                mMapHeaders.put(baseContext.getResources().getString(R.string.returnsData), jsonStringReturnsData);

                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(final String response) {

                        if (null != response) {

                            Log.i("JSON ADD Return : ", ">>>" + response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // A status equal to response_status_false means the return was
                                // accepted, and only then is the local row updated. A status equal
                                // to response_status_true only shows the server message as a
                                // toast, and the row stays offline.
                                String error = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));

                                String responseMsg = jsonObject.getString(baseContext.getResources().getString(R.string.response_msg));



                                if (error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                    // If the reply has no local id, getString throws and the row
                                    // stays offline.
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

                    // Nothing is done on failure. The row keeps offline = "true" and is read and
                    // sent again on the next call.
                    @Override
                    public void onError(final int error) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync mAuth = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, networkCallback, baseContext.getString(R.string.progress_bar_msg), mMapHeaders, false,
                        1);
                // The URL is the base plus the endpoint path. Each is trimmed so stray whitespace
                // in the resources does not end up inside the URL.
                String mStrMethod = baseContext.getResources().getString(R.string.url_base).trim();

                mStrMethod += baseContext.getResources().getString(R.string.url_add_return).trim();

                mAuth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStrMethod);
            }
            returnSync = 0;
        }

        // This counts the offline rows read, not the ones the server confirmed, because the
        // requests are still in flight. For example, three offline returns give 3 even if all
        // three replies later fail.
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

        // Starts empty so that the "" fallback below is used when no models are looked up.
        ArrayList<ReturnsModelDTO> returnsModelDTOArrayList = new ArrayList<>();
        ArrayList<ReturnsIMEIDTO> returnsIMEIDTOArrayList = new ArrayList<>();

        HashMap<String, String> returnsData = new HashMap<>();

        // A null return yields an empty map.
        if (null != returnsDTO) {

            returnsData.put(baseContext.getResources().getString(R.string.returns_userId), returnsDTO.getUserId());
            returnsData.put(baseContext.getResources().getString(R.string.returns_role), returnsDTO.getRole());
            returnsData.put(baseContext.getResources().getString(R.string.returns_retailerCode), returnsDTO.getRetailerCode());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsNo), returnsDTO.getReturnsNo());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsDate), returnsDTO.getReturnsDate());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsRetailer), returnsDTO.getReturnsRetailer());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsQuantity), returnsDTO.getReturnsQuantity());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsTotalValue), returnsDTO.getReturnsTotalValue());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsStatus), returnsDTO.getReturnsStatus());
            returnsData.put(baseContext.getResources().getString(R.string.returns_returnsRemarks), returnsDTO.getReturnsStatus());
            // The local id is carried inside the payload as well as in the header.
            returnsData.put(baseContext.getResources().getString(R.string.returns_local_id), returnsDTO.getId());

            try {
                // Models are looked up by return number only when that number is non-blank.
                // Otherwise the models field is sent as "".
                if (null != returnsDTO.getReturnsNo() && StringUtils.isNotBlank(returnsDTO.getReturnsNo())) {

                    ReturnsModelDataLoader returnsModelDataLoader = new ReturnsModelDataLoader(baseContext);
                    returnsModelDTOArrayList = returnsModelDataLoader.read("return_no = ? ", new String[]{returnsDTO.getReturnsNo()}, null, null, null);
                }
                if (null != returnsModelDTOArrayList && returnsModelDTOArrayList.size() > 0) {
                    returnsData.put(baseContext.getResources().getString(R.string.returns_arrayReturnModels), NewReturnRequestFragment.writeData(returnsModelDTOArrayList));
                } else {
                    returnsData.put(baseContext.getResources().getString(R.string.returns_arrayReturnModels), "");
                }

                ReturnsImeiDataLoader returnsImeiDataLoader = new ReturnsImeiDataLoader(baseContext);
                // Only IMEIs with is_checked = "true" for this return number are included. If
                // there are none, the field is sent as "".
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
                // The server echoes local_id in its reply, and the callback uses it to choose
                // which local row to update.
                mMapParams.put(baseContext.getResources().getString(R.string.local_id), slabsDTO.getId());

                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(final String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));

                            // Both the local id and the server slab id must be in the reply. A
                            // missing one throws JSONException, and the row stays offline.
                            String offLineDataId = jsonObject.getString(baseContext.getResources().getString(R.string.local_id));

                            String serverSlabId = jsonObject.getString(baseContext.getResources().getString(R.string.slab_server_id));

                            if (error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                // Stores the id the server gave this slab against the local row as
                                // it leaves offline.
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
                        1);
                String mStrMethod = baseContext.getResources().getString(R.string.url_base).trim();

                mStrMethod += baseContext.getResources().getString(R.string.url_get_retailer_vol_val_slab).trim();

                mAuth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStrMethod);
            }

            slabSync = 0;
        }

        // As with returns, this is the number of requests queued, not the number confirmed.
        syncCount = slabsDTOS.size();

        return syncCount;
    }

    /**
     * Send the visit log details stored offline and mark the synced one as no longer offline
     */
    private void sendVisitLogDetails() {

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
                // This variant puts its status under the literal key "status" and sends no local
                // id.
                mMapParams.put("status", visitLogDTO.getStatus());

                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            // The reply status is read from the literal key "Error". A value equal
                            // to response_status_false counts as success.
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
                        1);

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
                // Unlike sendVisitLogDetails, this sends local_id and time. The local_id echoed in
                // the reply picks the row marked as synced.
                mMapParams.put(baseContext.getResources().getString(R.string.local_id), visitLogDTO.getId());
                mMapParams.put(baseContext.getResources().getString(R.string.time), visitLogDTO.getTime());

                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply missing "Error" or the local id throws JSONException, and
                            // the row stays offline for the next call.
                            String error = jsonObject.getString("Error");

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
                        1);
                String mStrMethod = baseContext.getResources().getString(R.string.url_base).trim();
                mStrMethod += baseContext.getResources().getString(R.string.url_visit_log).trim();

                mAuth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStrMethod);
            }
            visitLogSync = 0;
        }

        // The number of offline visit logs read and queued. It does not wait for any reply.
        syncCount = visitLogs.size();

        return syncCount;
    }

    /**
     * Send the punch-in data stored offline and update the synced entries
     */
    private void sendPunchInOffline() {
        String[] selectionArgs = {"true"};

        PunchInDataLoader punchInDataLoader = new PunchInDataLoader(baseContext);

        final ArrayList<PunchInDTO> punchIns = punchInDataLoader.read("offline = ?", selectionArgs, null, null, null);

        if (null != punchIns && punchIns.size() > 0) {
            for (int index = 0; index < punchIns.size(); index++) {
                punchIn = index;
                // punchInDTO is a new local in each iteration, so each callback captures its own
                // entry rather than reading the shared punchIn index.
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
                // The punch-in date is sent under the literal key "date".
                mMapParams.put("date", punchInDTO.getDate());

                NetworkCallback networkCallback = new NetworkCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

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

                    // Failures leave the entry offline, so it is read and sent again on the next
                    // call.
                    @Override
                    public void onError(int error) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeadersForIncommingSync mAuth = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(baseContext, networkCallback, "progressing", mMapParams, false,
                        1);

                String mStrMethod = baseContext.getResources().getString(R.string.url_base).trim();

                mStrMethod += baseContext.getResources().getString(R.string.url_punch_in).trim();

                mAuth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStrMethod);
            }
        }
    }

}
