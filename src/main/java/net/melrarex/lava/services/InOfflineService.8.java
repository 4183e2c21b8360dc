package net.melrarex.lava.services;

import android.app.ProgressDialog;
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
import java.util.Date;
import java.util.HashMap;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeadersForIncommingSync;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dataloaders.OrdersDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dataloaders.ViewLreQuizResultDataLoader;
import net.melrarex.lava.dto.CaptureOpeningStockDTO;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.dto.ViewLreQuizResultsDTO;
import net.melrarex.lava.fragments.CaptureOpeningStockFragment;
import net.melrarex.lava.fragments.StockLiquidationSupportFragment;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that pushes locally saved rows marked offline = "true" to the server and clears that mark
 * when the server accepts them. It also pulls stock liquidation data.
 */
public class InOfflineService extends Worker {
    private static int  icaptureStock;
    private JSONObject object;
    /**
     * Declared but not read by any method here.
     */
    private Date date;
    private String stockJson = "";


    public static void sendReopenQuizForLre(final Context context) {
        final ViewLreQuizResultDataLoader dataLoader = new ViewLreQuizResultDataLoader(context);
        ArrayList<ViewLreQuizResultsDTO> lreQuizResultsDTOS = dataLoader.read("offline = ? ",
                new String[]{"true"},
                null,
                null, null);
        // Without a connection nothing is sent and rows keep offline = "true".
        if (lreQuizResultsDTOS != null && lreQuizResultsDTOS.size() > 0) {
            if (NetworkUtil.isConnected(context)) {

                // One request per offline quiz row. Requests run in parallel and may complete in
                // any order. Each callback therefore updates by the serverId in the response, not
                // by the loop index.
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
                    // Attempt date and result are sent as empty strings, not the stored values.
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_attempted_date), "");
                    imeiData.put(context.getResources().getString(R.string.lre_tag_quiz_result), "");
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_is_deleted), lreQuizResultsDTO.getIsDeleted());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_max_attempts), lreQuizResultsDTO.getMaxAttempts());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_start_date), lreQuizResultsDTO.getQuizStartDate());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_end_date), lreQuizResultsDTO.getQuizEndDate());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_is_reattempt_allowed), lreQuizResultsDTO.getIsReAttemptAllowed());
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_server_id), lreQuizResultsDTO.getServerId());
                    // The timestamp is the current time at send, not the time the row was stored.
                    imeiData.put(context.getResources().getString(R.string.lre_quiz_time_stamp), DateTimeParser.currentDbDate(context));


                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("Error");
                                // Success is signalled by the "Error" field equalling
                                // response_status_false. Only then is the row with the echoed
                                // serverId taken out of the offline set. Any other reply, a parse
                                // failure or onError leaves it offline to be resent on a later
                                // run.
                                if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                    String serverId = jsonObject.getString("serverId");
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
                            = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), imeiData, false, 1);
                    String url = context.getResources().getString(R.string.url_base).trim() +
                            context.getResources().getString(R.string.url_open_lre_quiz).trim();
                    // THREAD_POOL_EXECUTOR runs these requests concurrently instead of through
                    // AsyncTask's default serial executor.
                    httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            }
        }
    }

    /**
     * JsonProcessingException from writeData propagates out of the loop, so retailers after the
     * failing one are not sent in this run.
     */
    public static void sendCaptureOpeningStock(final Context context) throws JsonProcessingException {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        HashMap<String, String> imeiData;
        final CaptureOpeningStockDataLoader captureOpeningstockLoader = new CaptureOpeningStockDataLoader(context);
        // The third argument is retailer_code. Each entry is used only for its retailer code,
        // user, role, date and OTP. The rows actually sent are re-read per retailer below.
        ArrayList<CaptureOpeningStockDTO> stockDTOS = captureOpeningstockLoader.read("offline = ? ",
                new String[]{"true"},
                "retailer_code",
                null, null);

        if (stockDTOS != null && stockDTOS.size() > 0) {
            if (!stockDTOS.isEmpty()) {
                String stockData = "";

                for (int j = 0; j < stockDTOS.size(); j++) {

                    // icaptureStock is static, so every call and every callback of this class
                    // shares it. The loop sets it, successful callbacks increment it, and it is
                    // reset after the loop.
                    icaptureStock = j;

                    // Re-reads every offline row of this retailer so they all go in one request.
                    ArrayList<CaptureOpeningStockDTO> openingStockDeployDTOS = captureOpeningstockLoader.read("retailer_code = ? AND offline = ? ",
                            new String[]{stockDTOS.get(j).getRetailerCode(), "true"},
                            null,
                            null, null);

                    if (openingStockDeployDTOS != null && openingStockDeployDTOS.size() > 0) {

                        imeiData = new HashMap<>();
                        imeiData.put(context.getResources().getString(R.string.user_id), stockDTOS.get(j).getUserId());
                        imeiData.put(context.getResources().getString(R.string.user_role), stockDTOS.get(j).getRole());
                        imeiData.put(context.getResources().getString(R.string.retailer_code), stockDTOS.get(j).getRetailerCode());
                        imeiData.put(context.getResources().getString(R.string.date), stockDTOS.get(j).getDate());
                        // local_id carries the retailer code, not a row id. The server echoes it
                        // back, and onSuccess passes it to updateOfflineData, so all of this
                        // retailer's offline rows are matched by retailer code.
                        imeiData.put(context.getResources().getString(R.string.local_id), stockDTOS.get(j).getRetailerCode());
                        imeiData.put(context.getResources().getString(R.string.user_otp), stockDTOS.get(j).getOtp());

                        if (openingStockDeployDTOS != null && !openingStockDeployDTOS.isEmpty()) {
                            // The guard above means stockData always holds this retailer's rows
                            // when it is put in the map, never the previous retailer's.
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
                                context.getResources().getString(R.string.progress_bar_msg_stock_sync), imeiData, false, 1);
                        // Unlike the other requests, the base address here is fixed in code rather
                        // than taken from R.string.url_base.
                        String url = "https://api.vendor.example/api/v1.0/" + context.getResources().getString(R.string.url_capture_opening_stock).trim();
                        httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    }
                }
                // The loop only queues requests. Callbacks that arrive after this reset increment
                // from 0.
                icaptureStock = 0;
            }
        }
    }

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

                // Builds the nested order before serialising: material lines per order, then IMEI
                // detail rows per material line and item code.
                ordersMaterialDTOS = ordersMaterialDataloader.read("( order_no = ? )", new String[]{ordersDTO.getOrderNo()}, null, null, null);


                if (ordersMaterialDTOS != null && ordersMaterialDTOS.size() > 0) {
                    for (OrdersMaterialDTO ordersMaterialDTO : ordersMaterialDTOS) {
                        ordersMaterialDetailsDTOS = ordersMaterialDetailsDataloader.read("( order_no = ? AND item_code = ?  )",
                                new String[]{ordersMaterialDTO.getOrderNo(), ordersMaterialDTO.getItemCode()},
                                null, null, null);
                        // A material line with no detail rows keeps whatever model_imei it already
                        // had.
                        if (ordersMaterialDetailsDTOS != null && ordersMaterialDetailsDTOS.size() > 0) {
                            ordersMaterialDTO.setModel_imei(ordersMaterialDetailsDTOS);
                        }
                    }

                    ordersDTO.setOrder_model(ordersMaterialDTOS);
                }

                // An order is sent only if it has at least one material line.
                if (ordersDTO.getOrder_model().size() > 0) {
                    if (NetworkUtil.isConnected(context)) {
                        try {
                            HashMap<String, String> imeiData = new HashMap<>();
                            imeiData.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                            imeiData.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                            imeiData.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                            ObjectMapper orderObject = new ObjectMapper();
                            // Jackson serialises the whole DTO tree, including the material lines
                            // and IMEI rows attached above, into the tag_output field.
                            String orderResponse = orderObject.writeValueAsString(ordersDTO);
                            imeiData.put(context.getResources().getString(R.string.tag_output), orderResponse);
                            Log.d("Final Json Output", orderResponse);


                            NetworkCallback networkCallback = new NetworkCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    // A null result is ignored and the order stays offline.
                                    if (result != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String status = jsonObject.getString(context.getResources().getString(R.string.response_status));
                                            if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                                // On success the order is marked synced and written
                                                // back.
                                                ordersDTO.setOffline("false");
                                                orderDataLoader.update(ordersDTO);
                                                DeliveryReadyStockMasterDataLoader deliveryReadyStockMasterDataLoader = new DeliveryReadyStockMasterDataLoader(context);
                                                // Re-reads detail rows by order number alone, across
                                                // all item codes.
                                                ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDatas = new OrdersMaterialDetailsDataloader(context).read("( order_no = ? )", new String[]{ordersDTO.getOrderNo()}, null, null, null);
                                                if (ordersMaterialDetailsDatas != null && ordersMaterialDetailsDatas.size() > 0) {
                                                    for (OrdersMaterialDetailsDTO ordersMaterialDetailsDTO : ordersMaterialDetailsDatas) {
                                                        // Each IMEI of the synced order is removed from
                                                        // delivery_ready_stockmaster_schema by matching
                                                        // imei1.
                                                        deliveryReadyStockMasterDataLoader.delete("delivery_ready_stockmaster_schema", " ( imei1 = ? )", new String[]{ordersMaterialDetailsDTO.getImei()});
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // A malformed reply leaves the order offline.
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
                                    context.getResources().getString(R.string.progress_bar_msg), imeiData, false, 1);
                            String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_ready_stock_order_placement).trim();

                            Log.d("Ready Stock List Order URL", "" + url);
                            httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("TAG", e.getMessage());
                        }
                    } else {
                        // Without a connection the order is written back still marked offline, so
                        // a later run picks it up again.
                        ordersDTO.setOffline("true");
                        orderDataLoader.update(ordersDTO);
                    }
                }
            }
        }
    }

    /**
     * Sends all offline "Redeployment" rows in one request. The same map is reused on every pass,
     * so after the loop local_id holds the last row's id while StockLiquidation carries every row.
     * Example: rows with ids 4, 7 and 9 give local_id 9 and a JSON of all three.
     */
    private void sendRedeploymentOffline(final Context context) {
        final StockLiquidationDataLoader dataLoader = new StockLiquidationDataLoader(context);
        final HashMap<String, String> imeiData = new HashMap<>();
        ArrayList<StockLiquidationDTO> data = dataLoader.read("offline = ? AND action = ? ",
                new String[]{"true", "Redeployment"},
                null,
                null, null);
        try {
            // Runs before the null and size check. On JsonProcessingException, stockJson keeps its
            // previous value, which is initially "".
            stockJson = StockLiquidationSupportFragment.writeData(data);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        if (data != null && data.size() > 0) {
            if (NetworkUtil.isConnected(context)) {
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
                            // Only the row whose id is echoed back as local_id is marked synced.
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
                        = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), imeiData, false, 1);
                String url = context.getResources().getString(R.string.url_base).trim() +
                        context.getResources().getString(R.string.toast_offline_market_redeployment).trim();
                httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }

    /**
     * Sends offline "Market Support" rows one request per row. stockLiquidationDTOS keeps growing,
     * so the n-th request carries rows 0 to n while local_id is that row's own id. Example: with
     * three rows, the third request holds all three rows and the third row's id.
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
                        // A null row ends the whole method, so later rows are not sent in this
                        // run.
                        if (stockLiquidationDTO == null) {
                            return;
                        } else {
                            // A row whose market support value is empty also ends the method, not
                            // just this row.
                            if (stockLiquidationDTO.getMarketSupportValue().equalsIgnoreCase("")) {
                                return;
                            } else {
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
                    // The callback and request are created on every pass, even when the branch
                    // above added nothing to the map.
                    NetworkCallback networkCallback = new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String success_message = jsonObject.getString("Error");
                                // Marks only the row named by the echoed local_id as synced.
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
                            = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), imeiData, false, 1);
                    String url = context.getResources().getString(R.string.url_base).trim() +
                            context.getResources().getString(R.string.url_add_stock_liquidation).trim();
                    httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            }
        }
    }

    /**
     * Downloads stock liquidation data for the stored retailer and hands the reply to DataParser.
     * Nothing is requested without a connection.
     */
    private void getStockLiquidationFromServer(final Context context) {
        if (NetworkUtil.isConnected(context)) {
            HashMap<String, String> imeiData = new HashMap<>();
            imeiData.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            imeiData.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
            imeiData.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
            // Sent empty on every request.
            imeiData.put("marketSupportSyncTime", "");
            imeiData.put(context.getResources().getString(R.string.retailer_code), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_code)));
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // Parse failures are only logged; nothing is retried here.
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
                    // Errors are only logged.
                    Log.e("Offline", "StockLiquidationFromServer " + errorCode);
                }
            };
            HttpRequestTaskWithProgressBarAndHeadersForIncommingSync httpRequestTaskWithProgressBarAndHeadersForIncommingSync
                    = new HttpRequestTaskWithProgressBarAndHeadersForIncommingSync(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), imeiData, false, 1);
            String url = context.getResources().getString(R.string.url_base).trim() +
                    context.getResources().getString(R.string.url_get_stock_liquidation).trim();
            httpRequestTaskWithProgressBarAndHeadersForIncommingSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }




}
