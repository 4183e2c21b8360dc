package net.melrarex.lava.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.work.Worker;
import com.fasterxml.jackson.core.JsonProcessingException;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.Base64MD5Encode;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.ServerUtilities;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.ShelfStockDataLoader;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.dto.ShelfStockDTO;
import net.melrarex.lava.fragments.BillBookedListSummaryFragment;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.capturesampleru.model.ReCaptureRequest;
import net.melrarex.lava.marketvisit.capturesampleru.model.RuCaptureFinalResponse;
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
import org.json.JSONException;
import org.json.JSONObject;

public class OutOfflineService extends Worker implements LocationCaptureBackgroundFused.LocationReady {
    private JSONObject object;
    public Context baseContext;

    private static int iBillBook;
    private static String lastLREEntryDate;
    private boolean isPosmOrderCreation;

    /***
     * Sends the shelf stock entries stored offline to the server
     */
    public static void sendShelfStockOffline(final Context context) {
        ShelfStockDataLoader dataLoader = new ShelfStockDataLoader(context);
        ArrayList<ShelfStockDTO> alResult = dataLoader.read("offline = ? ", new String[]{"true"}, null, null, null);
        if (alResult != null && alResult.size() > 0) {
            if (NetworkUtil.isConnected(context)) {
                for (final ShelfStockDTO dto : alResult) {
                    final HashMap<String, String> params = new HashMap<>();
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
                                    jsonObject.getString(context.getResources().getString(R.string.response_msg));
                                    String strLocalId = jsonObject.getString(context.getResources().getString(R.string.param_local_id));
                                    if (strStatus.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                        dto.setOffline("false");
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
                    HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders(context, network, context.getResources().getString(R.string.progress_bar_msg), params, false, 1);
                    String URL = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_self_stock).trim();
                    Log.d("url", "" + URL);
                    request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
                }
            }
        }
    }

    public static void sendBillBookedEntryOffline1(final Context context) throws JsonProcessingException {
        final ProgressDialog pd = new ProgressDialog(context);
        final BillBookEntryDataLoader loader = new BillBookEntryDataLoader(context);
        final RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        ArrayList<BillBookEntryDTO> alBillBookRetailerData = loader.read("offline = ? AND is_submitted = ? ", new String[]{"true", "1"}, "retailer_code", null, null);
        if (alBillBookRetailerData != null && alBillBookRetailerData.size() > 0 && !alBillBookRetailerData.isEmpty()) {

            for (int i = 0; i < alBillBookRetailerData.size(); i++) {
                iBillBook = i;
                final String strRetailerCode = alBillBookRetailerData.get(i).getRetailerCode();
                ArrayList<BillBookEntryDTO> alBillBook = loader.read("offline = ? AND is_submitted = ? AND retailer_code = ? ", new String[]{"true", "1", strRetailerCode}, null, null, "date DESC ");
                if (alBillBook != null && alBillBook.size() > 0) {
                    lastLREEntryDate = alBillBook.get(0).getDate();

                    final HashMap<String, String> params = new HashMap<>();
                    params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                    params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                    params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                    params.put(context.getResources().getString(R.string.retailer_code), strRetailerCode);

                    try {
                        for (BillBookEntryDTO billBookEntryDTO : alBillBook) {
                            if (billBookEntryDTO.getBrandName().equalsIgnoreCase(context.getString(R.string.no_sales))) {
                                billBookEntryDTO.setBrandName("");
                            }

                        }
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
                                    String retailerCode = jsObject.getString(context.getResources().getString(R.string.rtr_retailerCode));
                                    String strUserId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                                    String user = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                                    if (user != null && !user.equalsIgnoreCase("")) {
                                        if (user.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_pref_bill_book_entry_lre_last_submitted_date) + retailerCode, lastLREEntryDate);

                                        }
                                    }
                                    try {
                                         retailerDataLoader.updateBillBookCaptureStatus(retailerCode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    loader.updateOfflineStatus(strUserId, retailerCode);
                                    loader.deleteIsSubmited(strUserId, user, retailerCode, "false", "1");
                                    iBillBook++;

                                } else if (strStatus.equalsIgnoreCase("true")) {
                                    String strMsg = jsObject.getString(context.getResources().getString(R.string.response_msg));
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
                            pd.dismiss();
                        }
                    };
                    HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, context.getResources().getString(R.string.progress_bar_msg), params, false, 1);
                    String URL = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_bill_booked_entry).trim();
                    Log.d("url", "" + URL);
                    request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
                }
            }
            iBillBook = 0;
        }
    }

    public static void getShelfStockData(Context context) {
        final HashMap<String, String> params = new HashMap<>();
        String windowOpenDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_open_date)).trim();
        String windowCloseDate = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_close_date)).trim();
        String date = DateTimeParser.currentDbDateNoTime((context));

        ShelfStockDataLoader loader = new ShelfStockDataLoader(context);

        if (windowOpenDate != null && !windowOpenDate.equalsIgnoreCase("") && windowCloseDate != null && !windowCloseDate.equalsIgnoreCase("")
                && date != null && !date.equalsIgnoreCase("")) {
            ArrayList<ShelfStockDTO> result = loader.read();
            if (Utilities.isWithInDateRange("yyyy-MM-dd", windowOpenDate, windowCloseDate, date)) {
                if (result == null || result.size() == 0) {
                    if (NetworkUtil.isConnected(context)) {
                        params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                        params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                        params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                        params.put(context.getResources().getString(R.string.retailer_code), "");
                        params.put(context.getResources().getString(R.string.date), DateTimeParser.currentDbDateNoTime(context));

                        NetworkCallback model = new NetworkCallback() {
                            @Override
                            public void onSuccess(String result) {
                                Log.d("", "onSuccess  " + result);
                                if (result != null) {
                                    try {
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
                        HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders(context, model, context.getResources().getString(R.string.progress_bar_msg), params, false, 1);
                        String URL = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_get_shelf_stock_from_server).trim();
                        Log.d("url", "" + URL);
                        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
                    }
                }
            }
        }
    }

    public void sendReCaptureForRuSample() throws IOException {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByInnerJoin();

                List<String> offlineCreateOrderId = Paper.book(PaperDbKeys.DB_CAPTURE_RU_OFFLINE).getAllKeys();

                for (String key : offlineCreateOrderId) {
                    ReCaptureRequest obj = (ReCaptureRequest) Paper.book(PaperDbKeys.DB_CAPTURE_RU_OFFLINE).read(key);
                    String auth = Base64MD5Encode.md5(obj.getRetailer_code() + obj.getUser_id());
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("auth-key", auth);
                    RuCaptureFinalResponse ruCaptureFinalResponse = null;
                    try {
                        ruCaptureFinalResponse = UserAgent.getInstance().reCaptureForRuSample(hashMap, obj);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (ruCaptureFinalResponse != null&& Utilities.isNotNullOrEmpty(ruCaptureFinalResponse.getError())&&ruCaptureFinalResponse.getError().equalsIgnoreCase("false")) {
                        Paper.book(PaperDbKeys.DB_CAPTURE_RU_OFFLINE).delete(key);

                    }

                }
            }
        });
    }

    public void sendParmanentShopClosedByARO() throws IOException {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<String> offlineCreateOrderId = Paper.book(PaperDbKeys.DB_ARO_PERMANENTSHOP_ClOSE).getAllKeys();

                for (String key : offlineCreateOrderId) {
                    PermanentShopCloseRequest obj = (PermanentShopCloseRequest) Paper.book(PaperDbKeys.DB_ARO_PERMANENTSHOP_ClOSE).read(key);
                   PermanentShopCloseResponse response = null;
                    try {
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

    public void createPosmOrder() throws IOException {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (!isPosmOrderCreation) {
                    isPosmOrderCreation = true;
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
                            request.setTempOrderId(posmOrder.getOrder_no());
                            request.setMaterial_name(posmOrder.getMaterial_name());
                            request.setTotalQuantity(posmOrder.getTotalQuantity());
                            arrayList.add(request);

                        }
                        PosmOrderCreationMainRequest posmOrderCreationMainRequest = new PosmOrderCreationMainRequest();
                        posmOrderCreationMainRequest.setData(arrayList);
                        try {
                            PosmOrderCreationResponse response = UserAgent.getInstance().addPosmOrder(posmOrderCreationMainRequest, user_id);
                            if (response != null && Utilities.isNotNullOrEmpty(response.getError()) && response.getError().equalsIgnoreCase("false") && response.getOrderId() != null && response.getOrderId().size() > 0) {
                                ArrayList<PosmOrderIds> posmOrderIdsList = response.getOrderId();

                                for (int i = 0; i < posmOrderOfflineList.size(); i++) {
                                    for (int j = 0; j < posmOrderIdsList.size(); j++) {
                                        PosmOrder posmOrder = posmOrderOfflineList.get(i);
                                        if (posmOrder.getOrder_no().equalsIgnoreCase(posmOrderIdsList.get(j).getTemp_order_id())) {
                                            DataBaseBuilder.getInstance().posmOrderDAO().deleteOfflineOrder(posmOrder.getOrder_no());
                                            posmOrder.setOrder_no(posmOrderIdsList.get(j).getOrder_id());
                                            posmOrder.setIsOfflineCreated("0");

                                            DataBaseBuilder.getInstance().posmOrderDAO().insert(posmOrder);
                                        }
                                    }
                                }
                            }

                        } catch (IOException e) {
                            isPosmOrderCreation = false;
                            e.printStackTrace();
                        }

                    }
                  isPosmOrderCreation = false;
                }
            }
        });
    }

    @Override
    public Result doWork() {
        //get context
        baseContext = getApplicationContext();
        //run job
        onStartService();
        return Result.success();
    }
}
