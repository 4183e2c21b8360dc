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
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.ReturnsDataLoader;
import net.melrarex.lava.dataloaders.ReturnsImeiDataLoader;
import net.melrarex.lava.dataloaders.ReturnsModelDataLoader;
import net.melrarex.lava.dataloaders.SlabsDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.QuizSelectedOpetionDTO;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;
import net.melrarex.lava.dto.SlabsDTO;
import net.melrarex.lava.dto.VisitLogDTO;
import net.melrarex.lava.fragments.BillBookedListSummaryFragment;
import net.melrarex.lava.fragments.NewReturnRequestFragment;
import net.melrarex.lava.network.LocationCaptureBackgroundFused;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that pushes locally stored rows still flagged offline = "true" to the server: returns,
 * slabs, visit logs and punch-ins. A row's flag is cleared only after the server reports no error,
 * so failed uploads are picked up again on the next run.
 */
public class OutOfflineService extends Worker implements LocationCaptureBackgroundFused.LocationReady {
    public Context baseContext;
    private static int returnSync ;
    private JSONObject object;
    private int visitLog;
    private static int slabSync;

    /**
     * Flattens one return into the string map sent as the returnsData payload. A null return gives
     * an empty map. Model and IMEI lists go in as serialized strings, or as "" when there are
     * none, so both keys are always present for a non-null return.
     */
    private static  HashMap<String, String> getReturnsData(ReturnsDTO returnData, final Context context) {
        ArrayList<ReturnsModelDTO> returnModelList = new ArrayList<>();
        ArrayList<ReturnsIMEIDTO> returnIMEIDTOS = new ArrayList<>();


        HashMap<String, String> paramsMap = new HashMap<>();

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
            paramsMap.put(context.getResources().getString(R.string.returns_returnsRemarks),returnData.getReturnsStatus());

            paramsMap.put(context.getResources().getString(R.string.returns_local_id),returnData.getId());
            try {

                // Models are only looked up when there is a non-blank return number; otherwise the
                // list stays empty and the key gets "".
                if(returnData.getReturnsNo() != null && StringUtils.isNotBlank(returnData.getReturnsNo())) {
                    returnModelList = new ReturnsModelDataLoader(context).read("return_no = ? ", new String[]{returnData.getReturnsNo()}, null, null, null);
                }
                if(returnModelList != null && returnModelList.size()>0){
                    paramsMap.put(context.getResources().getString(R.string.returns_arrayReturnModels),NewReturnRequestFragment.writeData(returnModelList));
                }else {
                    paramsMap.put(context.getResources().getString(R.string.returns_arrayReturnModels),"");
                }
                // Only IMEI rows marked is_checked = "true" for this return number are sent.
                returnIMEIDTOS = new ReturnsImeiDataLoader(context)
                        .read("return_no =? AND is_checked =?", new String[]{returnData.getReturnsNo(),"true"}, null, null, null);

                if(returnIMEIDTOS != null && returnIMEIDTOS.size() > 0){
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
     * Sends one request per offline return and returns the number of rows read. The requests run
     * concurrently on the thread pool, so responses can arrive in any order.
     */
    public static int sendNewReturnRequest(final Context context) {
        String whereClause = "offline = ?";
        String[] whereArgs = new String[]{"true"};
        ReturnsDataLoader returnDataLoader = new ReturnsDataLoader(context);

        ArrayList<ReturnsDTO> returnDTOS = returnDataLoader.read(whereClause, whereArgs, null, null, null);

        if(returnDTOS != null && returnDTOS.size() > 0){
            for(int i = 0; i< returnDTOS.size();i++){
                returnSync = i;
                final ReturnsDTO returnDTO = returnDTOS.get(i);
                HashMap<String,String> paramsMap = getReturnsData(returnDTO,context);

                final HashMap<String,String> applcationPreferenceParams = new HashMap<>();


                // If serialization fails, returnsData stays null and is still put into the request
                // parameters.
                ObjectMapper objectMapper = new ObjectMapper();
                String returnsData = null;
                try {
                    returnsData = objectMapper.writeValueAsString(paramsMap);
                } catch (JsonProcessingException jpe){
                    jpe.printStackTrace();
                }

                // Every request carries the stored user id, role and OTP from preferences
                // alongside the payload.
                applcationPreferenceParams.put(context.getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, context
                                .getResources().getString(R.string.user_id)));
                applcationPreferenceParams.put(context.getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, context
                                .getResources().getString(R.string.user_role)));
                applcationPreferenceParams.put(context.getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, context
                                .getResources().getString(R.string.user_otp)));
                // The local id is sent so the server can echo it back. The callback uses that
                // echoed id rather than the loop position, because by the time a response arrives
                // the loop has moved on.
                applcationPreferenceParams.put(context.getString(R.string.returns_local_id),returnDTO.getId());
                applcationPreferenceParams.put(context.getResources().getString(R.string.returnsData),returnsData);

                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            Log.i("JSON ADD Return : ", ">>>" + result.toString());

                            try {
                                JSONObject applicationPreferencesList = new JSONObject(result);

                                // A missing status, message or id key throws JSONException, which
                                // is only logged; the row stays offline and is retried later.
                                String status = applicationPreferencesList.getString( context.getResources().getString(R.string.response_status));
                                String msg = applicationPreferencesList.getString(context.getResources().getString(R.string.response_msg));

                                // A status of "false" means the server reported no error, so the
                                // row's offline flag is cleared. A "true" status only shows the
                                // server's message, and the row stays queued.
                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    String returns_local_id = applicationPreferencesList.getString(context.getResources().getString(R.string.returns_local_id));
                                    ReturnsDataLoader returns = new ReturnsDataLoader(context);

                                    returns.updateOffline(returns_local_id);




                                } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                                    Utilities.showShortToast (context, msg);
                                }

                            } catch (JSONException e) {
                                Log.e("TAG", e.getMessage());
                            }

                        }
                    }

                    // Network errors are ignored here, and the row keeps offline = "true" for the
                    // next run.
                    @Override
                    public void onError(int result) {
                    }
                };

                HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(context,
                        networkCallback, context.getString(R.string.progress_bar_msg),
                        applcationPreferenceParams, false,1);

                String addServerIMEIUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_return).trim();
                httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, addServerIMEIUrl);

            }
            returnSync = 0;
        }
        return returnDTOS.size();
    }

    /**
     * Sends one request per offline slab, with its fields as request parameters, and returns the
     * number of rows read.
     */
    public static int sendSlabDetails(Context context){



        String whereClause = "offline = ?";
        String[] whereArgs = new String[]{"true"};
         final SlabsDataLoader dataLoader = new SlabsDataLoader(context);

        final ArrayList<SlabsDTO> slabs = dataLoader.read(whereClause, whereArgs, null, null, null);

        if(slabs != null && slabs.size() > 0){
            for(int i = 0; i< slabs.size();i++){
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
                headParams.put(context.getResources().getString(R.string.rtr_slab_serverId),dto.getServerId());
                // The local id goes out with the request because the response must name which row
                // it answers.
                headParams.put(context.getResources().getString(R.string.local_id),dto.getId());

                // Alias captured by the anonymous callback below.
                final Context innerContext = context;
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            JSONObject object = new JSONObject(result);

                            String status = object.getString(innerContext.getResources().getString(R.string.response_status));
                            // The response carries the local id and the server-assigned slab id.
                            // On success both are handed to the loader, which stores the server id
                            // against the local row.
                            String localId = object.getString(innerContext.getResources().getString(R.string.local_id));
                            String slabServerId = object.getString(innerContext.getResources().getString(R.string.slab_server_id));

                            if(status.equalsIgnoreCase(innerContext.getResources().getString(R.string.response_status_false))){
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
                        context, networkCallback, "progressing", headParams, false,1);

                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_get_retailer_vol_val_slab).trim();
                httpRequesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            }
            slabSync = 0;
        }
        return slabs.size();
    }

    /**
     * Sends one request per offline visit log through the worker's context.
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

                headParams.put(baseContext.getResources().getString(R.string.visit_log_date), dto.getPunchInTime());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_punchinLocation), dto.getPunchinLocation());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_latitude), dto.getLatitude());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_longitude), dto.getLongitude());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_reason), dto.getReason());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_remark), dto.getRemark());

                // Sent under a literal key, unlike the resource-named keys above.
                headParams.put("status",dto.getStatus());


                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {


                        try {
                            JSONObject object = new JSONObject(result);

                            // The visit-log endpoint reports its outcome under an "Error" key, so
                            // "false" here means the upload succeeded.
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
                        baseContext, networkCallback, "progressing", headParams, false,1);

                String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_visit_log).trim();
                httpRequesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }

    /**
     * Sends all offline visit logs in a single batch request and returns the number of rows read.
     * Unlike the per-row senders, one response decides the flag for every row in the batch.
     */
    public static int sendVisitLogDetailsSync(final Context context) {


        String whereClause = "offline = ?";
        String[] whereArgs = new String[]{"true"};

        final VisitLogDataLoader dailyVisitLogLoader = new VisitLogDataLoader(context);
        final ArrayList<VisitLogDTO> visitLogs = dailyVisitLogLoader.read(whereClause, whereArgs, null, null, null);
        if (visitLogs != null && visitLogs.size() > 0) {
                // comma-separated ids of the rows sent, used to clear their offline flag
                StringBuilder sb = new StringBuilder(visitLogs.size() * 2 - 1);

                int visitLog = 0;

            for (VisitLogDTO vl : visitLogs){
                // The preference key is built from the row's date before setDate changes it.
                // Reordering these two lines would look up a different key.
                String time = PreferenceUtils.getStringPreference(context,"shopcloeTime"+vl.getDate()+vl.getRetailerCode());
                // The date is extended even when no stored time exists, while the time field is
                // only extended when one is found. These changes touch only the in-memory list
                // that is serialized below.
                vl.setDate(vl.getDate()+" "+time);
                if (time != null)
                vl.setTime(vl.getTime()+" "+time);

                // Joins ids with " , ". For example, ids 3, 7 and 12 give "3 , 7 , 12".
                if(visitLog == 0){
                    sb.append(vl.getId());
                }else{
                    sb.append(" , "+vl.getId());
                }
                visitLog++;

            }

            try{
            // The whole edited list is serialized into one visitLogData parameter. A serialization
            // failure skips the request entirely, and every row stays offline.
            String visitLogData = BillBookedListSummaryFragment.writeDataToString(visitLogs);

            HashMap<String, String> headParams = new HashMap<>();

                headParams.put(context.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context
                                , context.getResources().getString(R.string.user_id)));
                headParams.put(context.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context
                                , context.getResources().getString(R.string.user_role)));
                headParams.put(context.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context
                                , context.getResources().getString(R.string.user_otp)));


                headParams.put("visitLogData",visitLogData);


            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String result) {


                    try {
                        JSONObject object = new JSONObject(result);

                        String status = object.getString("Error");


                        if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {



                            // Clears the offline flag for exactly the ids collected above. Rows
                            // added after this read are not in the list and stay queued.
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
                    context, networkCallback, "progressing", headParams, false,1);

            String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_visit_log).trim();
            httpRequesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            }catch (JsonProcessingException e){
                e.printStackTrace();
            }
        }
        return visitLogs.size();
    }

    /**
     * Builds a comma-separated list of len SQL "?" placeholders. For example, len 3 gives "?,?,?",
     * which is 5 chars, matching the len * 2 - 1 capacity. A len below 1 throws.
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
     * Serializes the selected quiz options to a JSON array string. Serialization errors propagate
     * to the caller.
     */
    public static String writeQuizSelectionData(ArrayList<QuizSelectedOpetionDTO> selectedAnswer) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();


        String jsonData = mapper.writeValueAsString(selectedAnswer);
        return jsonData;
    }

    /**
     * Sends one request per offline punch-in, using the same success convention as the visit logs.
     */
    private void sendPunchInOffline() {


        String whereClause = "offline = ?";
        String[] whereArgs = new String[]{"true"};

        final PunchInDataLoader punchInDataLoader = new PunchInDataLoader(baseContext);
        final ArrayList<PunchInDTO> punchInDTOS = punchInDataLoader.read(whereClause, whereArgs, null, null, null);
        if (punchInDTOS != null && punchInDTOS.size() > 0) {
            for (int i = 0; i < punchInDTOS.size(); i++) {

                // Declared final per iteration so each callback updates the row its own request
                // sent, whatever order the responses come back in.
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



                headParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_code), dto.getRetailerCode());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_retailer_name), dto.getRetailerName());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_punchinTime), dto.getPunchInTime());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_punchinLocation), dto.getPunchinLocation());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_latitude), dto.getLatitude());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_longitude), dto.getLongitude());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_reason), dto.getReason());
                headParams.put(baseContext.getResources().getString(R.string.punch_in_remark), dto.getRemark());
                // Sent under a literal key alongside the resource-named punch-in fields.
                headParams.put("date", dto.getDate());


                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {


                        try {
                            JSONObject object = new JSONObject(result);

                            String status = object.getString("Error");


                            if (status.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                // The flag is set on the DTO before it is persisted, so the stored
                                // row is written with offline = "false".
                                dto.setOffline("false");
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
                        baseContext, networkCallback, "progressing", headParams, false,1);

                String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_punch_in).trim();
                httpRequesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }


}
