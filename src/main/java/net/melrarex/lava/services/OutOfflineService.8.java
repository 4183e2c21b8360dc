package net.melrarex.lava.services;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dataloaders.OrdersDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dataloaders.ReportModelDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.ReportModelDTO;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.fragments.StockLiquidationSupportFragment;
import net.melrarex.lava.network.LocationCaptureBackgroundFused;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background worker that pushes locally stored offline records (orders, redeployment and
 * market support stock liquidations, new model reports) to the server and pulls stock
 * liquidation and tertiary scheme status data back.
 */
public class OutOfflineService extends Worker implements LocationCaptureBackgroundFused.LocationReady {

    private JSONObject object;
    /**
     * Both stock liquidation senders overwrite this instance field. It holds the JSON of the
     * records being sent in the current request.
     */
    private String stockJson ="";


    /**
     * Sends each order still flagged offline = "true" to the ready-stock order endpoint, with one
     * request per order. Requests run on the thread pool and the loop does not wait for them, so
     * several can be in flight at once. An order stays flagged until its own callback succeeds, so
     * a failed or unanswered request is read again on the next call.
     */
    public static void sendReadyOrderDetails(Context baseContext) throws JsonProcessingException {
        OrdersDataLoader ordersDataLoader = new OrdersDataLoader(baseContext);
        OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(baseContext);
        OrdersMaterialDataloader ordersMaterialDataloader = new OrdersMaterialDataloader(baseContext);
        ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDTOArrayList = new ArrayList<>();
        ArrayList<OrdersMaterialDTO> ordersMaterialDTOArrayList = new ArrayList<>();
        ArrayList<OrdersDTO> ordersDTOArrayList = new ArrayList<>();


        // The flag is stored as the text "true", not as a boolean column, so the query must pass
        // the string.
        ArrayList<OrdersDTO> ordersDTOs = ordersDataLoader.read("( offline = ? )", new String[]{"true"}, null, null, null);

        if (ordersDTOs != null) {
            if (ordersDTOs.size() > 0) {
                for (OrdersDTO dtos : ordersDTOs) {
                    // Material lines are matched to the order by order number. An order with no
                    // material rows is never sent and keeps its offline flag.
                    ArrayList<OrdersMaterialDTO> ordersMaterialDTOs = ordersMaterialDataloader.read("( order_no = ? )", new String[]{dtos.getOrderNo()}, null, null, null);
                    if (ordersMaterialDTOs != null && ordersMaterialDTOs.size() > 0) {
                        for (OrdersMaterialDTO ordersMaterialDTO : ordersMaterialDTOs) {
                            // IMEI details are matched on both order number and item code, so each
                            // material line carries only its own units.
                            ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDTOs = ordersMaterialDetailsDataloader.read("( order_no = ? AND item_code = ?  )", new String[]{ordersMaterialDTO.getOrderNo(), ordersMaterialDTO.getItemCode()}, null, null, null);
                            if (ordersMaterialDetailsDTOs != null && ordersMaterialDetailsDTOs.size() > 0) {
                                ordersMaterialDTO.setModel_imei(ordersMaterialDetailsDTOs);
                            }

                        }
                        // The nested lists must be attached before serialising, because the
                        // request body is the JSON of the whole order object.
                        dtos.setOrder_model(ordersMaterialDTOs);

                        if (dtos.getOrder_model().size() > 0) {
                            // With no connection the order is written back with offline = "true",
                            // so it stays queued for a later run.
                            if (NetworkUtil.isConnected(baseContext)) {
                                try {
                                    HashMap<String, String> dataMap = new HashMap<>();
                                    //Adding User Details
                                    dataMap.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                                    dataMap.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                                    dataMap.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                                    ObjectMapper mapper = new ObjectMapper();
                                    // Jackson serialises the order together with its material
                                    // lines and their IMEI details into the tag_output field.
                                    String s = mapper.writeValueAsString(dtos);
                                    dataMap.put(baseContext.getResources().getString(R.string.tag_output), s);
                                    Log.d("Final Json Output", s);
                                    NetworkCallback callback = new NetworkCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            if (response != null) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    String status_response = jsonObject.getString(baseContext.getResources().getString(R.string.response_status));

                                                    // A status equal to response_status_false is treated
                                                    // as success. A missing status key throws
                                                    // JSONException, which is only logged, so the order
                                                    // stays offline.
                                                    if (status_response.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                                        dtos.setOffline("false");
                                                        ordersDataLoader.update(dtos);

                                                        // After a successful send, every ready-stock row
                                                        // whose imei1 matches an IMEI in this order is
                                                        // deleted. For example, an order with 3 IMEIs
                                                        // removes up to 3 rows.
                                                        DeliveryReadyStockMasterDataLoader deliveryReadyStockMaaterloader = new DeliveryReadyStockMasterDataLoader(baseContext);
                                                        OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(baseContext);
                                                        ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDTOs = ordersMaterialDetailsDataloader.read("( order_no = ? )", new String[]{dtos.getOrderNo()}, null, null, null);
                                                        if(ordersMaterialDetailsDTOs!=null && ordersMaterialDetailsDTOs.size()>0){
                                                            for(OrdersMaterialDetailsDTO ordersMaterialDetailsDTO : ordersMaterialDetailsDTOs){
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

                                    HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), dataMap, false, 1);

                                    String accessUrl_register = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_ready_stock_order_placement).trim();
                                    Log.d("Ready Stock List Order URL", "" + accessUrl_register);
                                    http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessUrl_register);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("TAG", e.getMessage());
                                }
                            } else {
                                // Rewriting the flag keeps the record in the offline query for the
                                // next run.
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
     * Sends stock liquidation records with action "Redeployment" that are still offline. All
     * records are serialised into one JSON string and posted in a single request after the loop.
     */
    private void sendRedeploymentOffline(Context baseContext) {
        StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(baseContext);

        HashMap<String, String> dataMap = new HashMap<>();
        ArrayList<StockLiquidationDTO> stockLiquidationDTOList = stockLiquidationDataLoader.read("offline = ? AND action = ? ", new String[]{"true","Redeployment"}, null, null, null);

        try {

            // The list is serialised before the empty check, so stockJson is set even when nothing
            // is sent.
            stockJson = StockLiquidationSupportFragment.writeData(stockLiquidationDTOList);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // Nothing is sent when the query returns null or no rows, or when the device is offline.
        // The records then keep offline = "true".
        if (stockLiquidationDTOList != null && stockLiquidationDTOList.size() > 0) {

                if (NetworkUtil.isConnected(baseContext)) {
                    for (int i = 0; i < stockLiquidationDTOList.size(); i++) {
                        StockLiquidationDTO stockLiquidationDTO = stockLiquidationDTOList.get(i);

                        if (stockLiquidationDTOList != null && stockLiquidationDTOList.size() > 0) {


                            //Adding User Details
                            dataMap.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                            dataMap.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                            dataMap.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                            dataMap.put(baseContext.getResources().getString(R.string.local_id), stockLiquidationDTO.getId());
                            // Each pass writes the same keys, so the map ends up with the
                            // credentials, the last record's local id and the JSON of the whole
                            // list.
                            dataMap.put("StockLiquidation",stockJson);
                        
                        }
                    }

                    // The callback reads both the "Error" field and the local id from the
                    // response. If either is missing, a JSONException is thrown and only printed,
                    // so no record is updated.
                    NetworkCallback callback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {

                                JSONObject object = new JSONObject(response);
                                String status_response = object.getString("Error");
                                String localId = object.getString(baseContext.getResources().getString(R.string.local_id));
                                // Only the record whose local id the server echoes back is marked
                                // as sent.
                                if(status_response.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))){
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

                    HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), dataMap, false, 1);
                    String accessUrl_register = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.toast_offline_market_redeployment).trim();
                    http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessUrl_register);
                }

            }
        }

    /**
     * Sends "Market Support" stock liquidation records that are still offline, with one request
     * per record.
     */
    private void sendMarketSupportOffline(Context baseContext) {
        ArrayList<StockLiquidationDTO> stockLiquidationDTOS = new ArrayList<>();
        StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(baseContext);

        HashMap<String, String> dataMap = new HashMap<>();
        ArrayList<StockLiquidationDTO> stockLiquidationDTOList = stockLiquidationDataLoader.read("offline = ? AND action = ? ", new String[]{"true","Market Support"}, null, null, null);


        if (stockLiquidationDTOList != null && stockLiquidationDTOList.size() > 0) {

            if (NetworkUtil.isConnected(baseContext)) {
                for (int i = 0; i < stockLiquidationDTOList.size(); i++) {
                    StockLiquidationDTO stockLiquidationDTO = stockLiquidationDTOList.get(i);

                    if (stockLiquidationDTOList != null && stockLiquidationDTOList.size() > 0) {
                        // The first null record or blank market support value returns from the
                        // whole method. Records after it are not sent in this run, and no request
                        // is made for that record.
                        if(stockLiquidationDTO != null && !stockLiquidationDTO.getMarketSupportValue().equalsIgnoreCase("")){
                            stockLiquidationDTOS.add(stockLiquidationDTO);
                            try {
                                // The list accumulates across passes, so each request carries
                                // every accepted record so far. For example, the third request
                                // holds records 1 to 3, together with the third record's local id.
                                stockJson  = StockLiquidationSupportFragment.writeData(stockLiquidationDTOS);
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            }
                        }else{
                            return;
                        }

                        //Adding User Details
                        dataMap.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                        dataMap.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                        dataMap.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
                        dataMap.put(baseContext.getResources().getString(R.string.local_id), stockLiquidationDTO.getId());
                        dataMap.put("StockLiquidation",stockJson);
                        
                    }

                    // The success rule matches redeployment: a status of response_status_false
                    // marks only the echoed local id as sent.
                    NetworkCallback callback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {

                                JSONObject object = new JSONObject(response);
                                String status_response = object.getString("Error");
                                String localId = object.getString(baseContext.getResources().getString(R.string.local_id));
                                if(status_response.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))){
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

                    HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), dataMap, false, 1);
                    String accessUrl_register = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_stock_liquidation).trim();
                    http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessUrl_register);

                }
            }

        }
    }

    /**
     * Pulls stock liquidation data for the stored retailer code. It does nothing when there is no
     * connection.
     */
    private void getStockLiquidationFromServer(Context baseContext) {
        if(NetworkUtil.isConnected(baseContext)){
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext,baseContext.getResources().getString(R.string.user_id)));
            hashMap.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
            hashMap.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
            hashMap.put("marketSupportSyncTime","");
            hashMap.put(baseContext.getResources().getString(R.string.retailer_code), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.retailer_code)));

            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Parse failures of any of the four kinds are only printed, so local data
                        // is left as the parser left it.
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

            HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg),  hashMap, false, 1);
            String getStockLiquidation_register = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_get_stock_liquidation).trim();
            http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getStockLiquidation_register);
        }
    }

    /**
     * Fetches tertiary scheme status changes since the stored sync time.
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

            // The request parameter is keyed by tertiary_list_sync_time_server, but its value is
            // read from the pref_tertiary_list_sync_time preference.
            dataMap.put(context.getResources().getString(R.string.tertiary_list_sync_time_server), PreferenceUtils.getStringPreference(context, context.getResources()
                    .getString(R.string.pref_tertiary_list_sync_time)));

            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    if(response != null){
                        try {
                            DataParser.parseTertiarySchemeStatus(context, response);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    // The UI sync time is stamped after every reply, including a null response or
                    // a parse failure.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui),
                            DateTimeParser.currentUiSyncTime(context));
                }

                @Override
                public void onError(int error) {
                    // A failed request still stamps the UI sync time.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_tertiary_list_sync_time_ui),
                            DateTimeParser.currentUiSyncTime(context));
                }
            };

            HttpRequestTaskWithProgressBarAndHeaders http = new HttpRequestTaskWithProgressBarAndHeaders(
                    context, callback, context.getResources().getString(R.string.progress_bar_msg),
                    dataMap,false, 1);

            StringBuilder url_final = new StringBuilder(context.getResources().getString(R.string.url_base).trim())
                    .append(context.getResources().getString(R.string.url_tertiary_scheme_status).trim());

            http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_final.toString());
        }catch(Exception e){
            Log.e("",e.getMessage());
        }
    }

    /**
     * Sends each new-model report still flagged offline, with one request per report.
     */
    public static void sendReportNewModelOffline(Context baseContext) {
        ReportModelDataLoader reportModelDataLoader = new ReportModelDataLoader(baseContext);

        final ArrayList<ReportModelDTO> reportModelDTOS = reportModelDataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (reportModelDTOS != null && reportModelDTOS.size() > 0) {
            if (NetworkUtil.isConnected(baseContext)) {
                HashMap<String, String> dataMap;
                for (final ReportModelDTO modelDto : reportModelDTOS) {
                    // A fresh map per report keeps one report's fields out of the next request.
                    dataMap = new HashMap<>();

                    // User id and role come from the stored report rather than from preferences;
                    // only the OTP is read from preferences.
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
                                        // The local id is read before the status check. If the
                                        // response lacks it, a JSONException is thrown and only
                                        // logged, and the report stays offline.
                                        String local_id = object.getString(baseContext.getResources().getString(R.string.param_local_id));

                                    // As with orders, response_status_false means the server
                                    // accepted the report.
                                    if (status.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {
                                        String status_msg = object.getString(baseContext.getResources().getString(R.string.response_msg));
                                        modelDto.setOffline("false");
                                        // The offline flag is cleared first, then the row is
                                        // deleted using the local id from the response rather than
                                        // the id of the report object.
                                        long status_update_file = reportModelDataLoader.update(modelDto);
                                       long status_delete_local = reportModelDataLoader.delete(modelDto, local_id);

                                        Log.d("Update Report New Model offline", "" + status_update_file);
                                        Log.d("Deleted Report New Model offline", "" + status_delete_local);

                                    } else if (status.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_true))) {
                                        // On a true status the report keeps its offline flag and
                                        // is sent again on the next run.
                                        String status_msg = object.getString(baseContext.getResources().getString(R.string.response_msg));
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
                            dataMap, false, 1);

                    String access_url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_report_new_model).trim();


                    Log.d("Report New Model URL", "" + access_url);

                    http.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, access_url);

                }


            }
        }
    }

}
