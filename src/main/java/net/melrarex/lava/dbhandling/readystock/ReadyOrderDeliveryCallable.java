/*
 * Runs the database side of the ready-stock delivery screen as one Callable: a caller sets an
 * operation name, a positional parameter list and a LiveData, then runs call(). call() switches on
 * the name, reads or writes the order, model, IMEI, suggestion and ready-stock tables through the
 * data loaders, and posts a map holding db_operation_type and db_operation_data. A submit spans
 * three calls: READY_ORDER_DELIVERY_SUBMIT totals the temp order and posts the filled OrdersDTO,
 * READY_ORDER_DELIVERY_SUBMIT_UPDATE stores a DTO and posts request parameters, and
 * READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE applies the server reply. The shared instance
 * carries ordNum from the submit step to the response step, so these must run in that order on it.
 * Other operations create the temp order, list and add suggested items, and map items to their
 * unsold IMEI rows.
 */
package net.melrarex.lava.dbhandling.readystock;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dataloaders.OrdersDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.StockSuggestedDetailsDataLoader;
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.StockSuggestedDetailsDTO;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadyOrderDeliveryCallable implements Callable<Object> {

    /** Logging */
    String TAG = "DB_" + ReadyOrderDeliveryCallable.class.getCanonicalName();
    /**
     * Process-wide single instance. getInstance builds it once with the first Context it is given
     * and returns it after that, so later contexts are ignored and every caller shares params,
     * operationType, the LiveData and ordNum.
     */
    private static ReadyOrderDeliveryCallable callable = null;

    /** Context */
    Context context;

    /** Surrounding Variables */
    List<Object> params;
    /**
     * Every result leaves through postValue, so call() can run off the main thread; observers
     * always get a map keyed db_operation_type and db_operation_data.
     */
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;
    /**
     * Written into the type column of the temp order that fillTemporaryOrder creates.
     */
    private static final String ORDER_TYPE_READY = "ready";
    /**
     * Marks rows as unsubmitted: cleanDataBase deletes suggestions carrying it, and
     * getOrderToUpdate finds the order to submit by it.
     */
    private static final String ORDER_STATUS_TEMP = "temp";
    /**
     * Status the submit step puts on the filled order DTO.
     */
    private static final String ORDER_STATUS_ACK_PENDING = "acknowledgement pending";
    private static final String DELIVERY_OPTIONS = "Same Day";
    /**
     * Picks the branch in call(); a name that matches no case means nothing is posted, and a null
     * name throws NullPointerException from the String switch.
     */
    String operationType;
    /**
     * Order number saved by READY_ORDER_DELIVERY_SUBMIT and read by
     * READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE, whose params hold no order number; if the
     * response step runs first it is still null.
     */
    private String ordNum;

    private ReadyOrderDeliveryCallable(Context context) {
        this.context = context;
    }

    public static ReadyOrderDeliveryCallable getInstance(Context context) {
        if (callable == null) {
            callable = new ReadyOrderDeliveryCallable(context);
        }
        return callable;
    }

    /**
     * Must be called before each call(), since it replaces all three inputs; two tasks sharing the
     * instance must not interleave their set and run steps.
     */
    public void setOperations(String operationType, List<Object> params, MutableLiveData<HashMap<String, Object>> mapMutableLiveData) {
        this.params = params;
        this.operationType = operationType;
        this.mapMutableLiveData = mapMutableLiveData;
    }

    /**
     * Always returns null; the outcome goes only to mapMutableLiveData. Each case reads params by
     * position, so the list order is part of each operation's contract.
     */
    @Override
    public Object call() {

        Log.i(TAG, " OperationType "+ operationType);
        HashMap<String, Object> returnMap = new HashMap<>();
        switch (operationType) {
            // params: index 0 is handed to cleanDataBase, index 1 is the retailer code. Every temp
            // order and temp suggestion is removed before the new temp order is inserted.
            case "READY_ORDER_DELIVERY_FILL_TEMP_ORDER$CLEAN_DATABASE": {
                String itemCode = params.get(0).toString();
                String retailerCode = params.get(1).toString();

                cleanDataBase(itemCode);

                // The order number is the ready-order prefix string, the stored user id and the
                // current reference date joined; it is posted back so the caller learns the number
                // given to the temp order.
                String readyOrderSuffix = context.getString(R.string.ready_order_prefix)+
                                        PreferenceUtils.getStringPreference(context, context.getString(R.string.user_id))+
                                        DateTimeParser.currentRefDate(context);
                fillTemporaryOrder(readyOrderSuffix, retailerCode);

                returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_FILL_TEMP_ORDER$CLEAN_DATABASE");
                returnMap.put("db_operation_data", readyOrderSuffix);
                mapMutableLiveData.postValue(returnMap);
            }
            break;

            case "READY_ORDER_DELIVERY_GET_ORDER_LIST": {
                String userId = params.get(0).toString();
                String retailerCode = params.get(1).toString();

                StockSuggestedDetailsDataLoader stockSuggestedDetailsDataLoader = new StockSuggestedDetailsDataLoader(context);
                // Today's suggestions for this user and retailer, sorted by item name; today's UI
                // date is converted to the DB date format so it compares with the stored date
                // column.
                ArrayList<StockSuggestedDetailsDTO> stockSuggestedList = stockSuggestedDetailsDataLoader.read("(user_id =  ? "+
                                " AND retailer_code = ?"+
                                " AND date = ?"+
                                " )",
                        new String[]{userId, retailerCode, DateTimeParser.dBDateNoTimeFormat(context, DateTimeParser.currentUiDateNoTime(context))},
                        null, null, "item_name ASC ");

                // An empty result is turned into null, so the observer sees a single "no rows"
                // value for both cases.
                if (stockSuggestedList== null || stockSuggestedList.size() == 0) {
                    stockSuggestedList = null;
                }

                returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_GET_ORDER_LIST");
                returnMap.put("db_operation_data", stockSuggestedList);
                mapMutableLiveData.postValue(returnMap);
            }
            break;

            // params: index 0 is matched as order_no, index 1 is matched as retailer_code in
            // getOrderToUpdate and used to look up the retailer name.
            case "READY_ORDER_DELIVERY_SUBMIT": {
                String itemCode = params.get(0).toString();
                String readyOrderNumber = params.get(1).toString();
                // Kept for the later response step, which marks this order's IMEIs and deletes its
                // stock rows.
                ordNum = itemCode;

                OrdersMaterialDataloader ordersMaterialDataloader = new OrdersMaterialDataloader(context);
                OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(context);

                String[] itemCodeArg = new String[] {itemCode};
                ArrayList<OrdersMaterialDTO> ordersMaterialDTOArrayList = ordersMaterialDataloader.read( " ( order_no = ? )", itemCodeArg, null, null, null);
                ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDTOArrayList = ordersMaterialDetailsDataloader.read(" ( order_no = ? )", itemCodeArg, null, null, null);

                // Goes on only when the order has both model rows and IMEI rows; otherwise the "no
                // item selected" toast is posted.
                if (ordersMaterialDTOArrayList != null &&
                        ordersMaterialDTOArrayList.size() > 0 &&
                        ordersMaterialDetailsDTOArrayList != null &&
                        ordersMaterialDetailsDTOArrayList.size() > 0) {
                    updateOrderData(itemCode, readyOrderNumber, returnMap);
                } else {
                    HashMap<String, Object> innerMap = new HashMap<>();

                    innerMap.put("SHOW_TOAST", true);
                    innerMap.put("MSG_VALID", context.getString(R.string.toast_ready_no_item_selected));

                    returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_SUBMIT");
                    returnMap.put("db_operation_data", innerMap);
                    mapMutableLiveData.postValue(returnMap);
                }
            }
            break;

            // params index 0 is the OrdersDTO, written to the orders table before its model and
            // IMEI rows are gathered for sending.
            case "READY_ORDER_DELIVERY_SUBMIT_UPDATE": {
                OrdersDTO ordersDTO = (OrdersDTO) params.get(0);
                OrdersDataLoader ordersDataLoader = new OrdersDataLoader(context);
                ordersDataLoader.update(ordersDTO);

                getOrderDetailsForPlacement(ordersDTO, returnMap);
            }
            break;

            // params: index 0 is the connection flag, index 1 the server response text, index 2
            // the OrdersDTO that was sent. An alert is posted on every path except a status that
            // matches neither configured value, where nothing is posted.
            case "READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE": {
                try {
                    boolean isConnected = (boolean) params.get(0);
                    String responseOutput = null;

                    // When not connected, indexes 1 and 2 are never read.
                    if (isConnected == true) {
                        responseOutput = params.get(1).toString();
                        OrdersDTO ordersDTO = (OrdersDTO) params.get(2);

                        if (responseOutput != null) {

                            // Invalid JSON or a missing status or message key throws
                            // JSONException, which falls to the generic alert below.
                            JSONObject jsonObjectResp = new JSONObject(responseOutput);
                            String responseStatus = jsonObjectResp.getString(context.getResources().getString(R.string.response_status));

                            OrdersDataLoader ordersDataLoader = new OrdersDataLoader(context);
                            ArrayList<String>  imeiList = new ArrayList<>();

                            // The status is compared to the resource strings ignoring case.
                            if (responseStatus.equalsIgnoreCase(context.getResources()
                                    .getString(R.string.response_status_false))) {

                                String message = jsonObjectResp.getString(context.getResources()
                                        .getString(R.string.response_msg));

                                // On this status the order's offline flag becomes "false" and is
                                // saved, then the order's IMEIs are marked sold before their stock
                                // rows are deleted.
                                ordersDTO.setOffline("false");
                                ordersDataLoader.update(ordersDTO);
                                updateImeiStatus(ordNum);
                                DeliveryReadyStockMasterDataLoader deliveryReadyStockMasterDataLoader = new DeliveryReadyStockMasterDataLoader(context);
                                OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(context);
                                ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDTOS = ordersMaterialDetailsDataloader.read("( order_no = ? )",
                                        new String[]{ordNum},null,null,null);

                                if (ordersMaterialDetailsDTOS!=null && ordersMaterialDetailsDTOS.size()>0)
                                {
                                    for (OrdersMaterialDetailsDTO ordersMaterialDetailsDTO : ordersMaterialDetailsDTOS)
                                    {
                                        // Deletes by both IMEI and stock id, so a row with the
                                        // same IMEI under another stock id stays.
                                        deliveryReadyStockMasterDataLoader.delete("delivery_ready_stockmaster_schema",
                                    " ( imei1 = ? AND stock_id = ?  )",
                            new String[]{ordersMaterialDetailsDTO.getImei(),ordersMaterialDetailsDTO.getStockId()});

                                    imeiList.add(ordersMaterialDetailsDTO.getImei());

                                    }
                                }

                                // Stores the IMEIs of this order under "OrderStocksToRetailer";
                                // the list is empty when the order has no IMEI rows.
                                PreferenceUtils.setArrayStringPreference(context,"OrderStocksToRetailer",imeiList);

                                HashMap<String, Object> innerMap = new HashMap<>();
                                innerMap.put("SHOW_ALERT", true);
                                innerMap.put("MSG_VALID", message);

                                returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE");
                                returnMap.put("db_operation_data", innerMap);
                                mapMutableLiveData.postValue(returnMap);

                            } else if (responseStatus.equalsIgnoreCase(context.getResources()
                                    .getString(R.string.response_status_true))) {

                                String message = jsonObjectResp.getString(context.getResources()
                                        .getString(R.string.response_msg));

                                HashMap<String, Object> innerMap = new HashMap<>();
                                innerMap.put("SHOW_ALERT", true);
                                innerMap.put("MSG_VALID", message);

                                returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE");
                                returnMap.put("db_operation_data", innerMap);
                                mapMutableLiveData.postValue(returnMap);
                            }
                        }
                    } else {
                        // Show Alert
                        HashMap<String, Object> innerMap = new HashMap<>();
                        // Same generic alert as the JSON failure path, so the observer cannot tell
                        // the two apart.
                        innerMap.put("SHOW_ALERT", true);
                        innerMap.put("MSG_VALID", "Error occured. Please try again later");

                        returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE");
                        returnMap.put("db_operation_data", innerMap);
                        mapMutableLiveData.postValue(returnMap);
                    }
                } catch (JSONException ex) {
                    Log.i(TAG, " EXCEPTION "+ ex.getMessage());
                    HashMap<String, Object> innerMap = new HashMap<>();
                    innerMap.put("SHOW_ALERT", true);
                    innerMap.put("MSG_VALID", "Error occured. Please try again later");

                    returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE");
                    returnMap.put("db_operation_data", innerMap);
                    mapMutableLiveData.postValue(returnMap);
                }
            }
            break;

            // params: index 0 is the suggested item list, index 1 the order number. Posts each
            // item mapped to its unsold IMEI rows, or null when no item qualifies.
            case "READY_ORDER_DELIVERY__IMEI_CHILD": {
                ArrayList<StockSuggestedDetailsDTO> arrayList = (ArrayList<StockSuggestedDetailsDTO>)params.get(0);
                String refOrderId = params.get(1).toString();

                HashMap<StockSuggestedDetailsDTO, ArrayList<OrdersMaterialDetailsDTO>> responseMap = getChildImeiForArrayList(arrayList, refOrderId);

                returnMap.put("db_operation_type", "READY_ORDER_DELIVERY__IMEI_CHILD");
                returnMap.put("db_operation_data", responseMap);
                mapMutableLiveData.postValue(returnMap);
            }
            break;

            // params: index 0 main category, 1 series, 2 model (matched against item_name), 3
            // color, 4 retailer code.
            case "READY_ORDER_DELIVERY_ADD_FILTER": {
                String itemMainCategory = params.get(0).toString();
                String series = params.get(1).toString();
                String model = params.get(2).toString();
                String color = params.get(3).toString();
                String retailerCode = params.get(4).toString();

                HashMap<String, Object> returnMap1 = new HashMap<>();

                DeliveryReadyStockMasterDataLoader deliveryReadyStockMasterDataLoader = new DeliveryReadyStockMasterDataLoader(context);
                StockSuggestedDetailsDataLoader stockSuggestedDetailsDataLoader = new StockSuggestedDetailsDataLoader(context);

                ArrayList<DeliveryReadyStockMasterDTO> deliveryReadyStockMasterArraylist = deliveryReadyStockMasterDataLoader.read(" ( item_main_category = ? AND series = ? AND color = ? AND item_name = ? )",
                        new String[]{itemMainCategory, series, color, model},
                        null, null, null);

                if (deliveryReadyStockMasterArraylist != null && deliveryReadyStockMasterArraylist.size() > 0) {
                    // Only the first matching stock row is used; the new suggestion gets counts
                    // "0" and "0" and the temp status, so the next cleanDataBase removes it if it
                    // is never submitted.
                    DeliveryReadyStockMasterDTO deliveryReadyStockMasterDTO  = deliveryReadyStockMasterArraylist.get(0);

                    String retailerName = getRetailerDetails(context, retailerCode);
                    StockSuggestedDetailsDTO stockSuggestedDetailsDTO = new StockSuggestedDetailsDTO(
                            deliveryReadyStockMasterDTO.getUserId(),
                            deliveryReadyStockMasterDTO.getRole(),
                            retailerCode,
                            retailerName,
                            DateTimeParser.currentDbDateNoTime(context),
                            deliveryReadyStockMasterDTO.getItemName(),
                            deliveryReadyStockMasterDTO.getItemCode(),
                            deliveryReadyStockMasterDTO.getItemMainCategory(),
                            deliveryReadyStockMasterDTO.getColor(),
                            "0","0","",ORDER_STATUS_TEMP);

                    // The row is inserted only when the item code is not yet suggested for this
                    // retailer; otherwise the data map also carries the "already exists" toast.
                    if (!stockSuggestedDetailsDataLoader.itemExistsInDatabase(
                            stockSuggestedDetailsDTO.getItemCode(), retailerCode)) {

                        stockSuggestedDetailsDataLoader.insert(stockSuggestedDetailsDTO,
                                "stock_suggested_details_schema");

                    } else {
                        returnMap1.put("SHOW_TOAST", true);
                        returnMap1.put("MSG_VALID", context.getString(R.string.toast_ready_model_aleady_exist));

                        returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_ADD_FILTER");
                        returnMap.put("db_operation_data", returnMap1);
                    }

                    // REFRESH_ADAPTER is added on both the insert and the duplicate path, and the
                    // map is posted once with any toast keys already in it.
                    returnMap1.put("REFRESH_ADAPTER", true);

                    returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_ADD_FILTER");
                    returnMap.put("db_operation_data", returnMap1);
                    mapMutableLiveData.postValue(returnMap);
                } else {
                    // No stock row matches the filter, so the data is null.
                    returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_ADD_FILTER");
                    returnMap.put("db_operation_data", null);
                    mapMutableLiveData.postValue(returnMap);
                }
            }
            break;

            // params index 0 is the retailer code. Lists this user's ready stock not yet sold to a
            // retailer, leaving out item codes already suggested for that retailer.
            case "READY_ORDER_DELIVERY_IMAGE_FILTER_CLICK": {
                String retailerCode = params.get(0).toString();

                DeliveryReadyStockMasterDataLoader deliveryReadyStockMasterDataLoader =
                        new DeliveryReadyStockMasterDataLoader(context);
                StockSuggestedDetailsDataLoader stockSuggestedDetailsDataLoader =
                        new StockSuggestedDetailsDataLoader(context);

                ArrayList<DeliveryReadyStockMasterDTO> deliveryArrayList = new ArrayList<>();

                String userId = PreferenceUtils.getStringPreference(context, context.getString(R.string.user_id));

                // Suggestions are read by retailer only, across all dates and users.
                ArrayList<StockSuggestedDetailsDTO> stockSuggestedDetailsDTOArrayList = stockSuggestedDetailsDataLoader
                        .read("( retailer_code = ? )", new String[]{retailerCode},
                                null, null, null);

                ArrayList<DeliveryReadyStockMasterDTO> arrayList = null;
                StringBuilder whereClause = new StringBuilder();
                ArrayList<String> whereClauseArray = new ArrayList<>();

                // One placeholder per suggested code; for codes A, B, C the clause becomes " (
                // item_code NOT IN (  ?  ,  ?  ,  ?  )  AND user_id = ? AND is_sold_to_retailer !=
                // ? )" with arguments A, B, C, the user id and "true".
                if (stockSuggestedDetailsDTOArrayList != null && stockSuggestedDetailsDTOArrayList.size() > 0) {

                    // Exclude the items already suggested for this retailer
                    whereClause.append(" ( item_code NOT IN ( ");

                    // The single-code branch yields the same text as the loop's first pass.
                    if (stockSuggestedDetailsDTOArrayList.size()==1)
                    {
                        whereClause.append(" ? ");
                        whereClauseArray.add(stockSuggestedDetailsDTOArrayList.get(0).getItemCode());

                    }
                    else
                    {
                        for (int i=0; i<stockSuggestedDetailsDTOArrayList.size(); i++) {

                            if (i==0)
                            {
                                whereClause.append(" ? ");
                                whereClauseArray.add(stockSuggestedDetailsDTOArrayList.get(i).getItemCode());

                            } else {
                                whereClause.append(" , ");

                                whereClause.append(" ? ");
                                whereClauseArray.add(stockSuggestedDetailsDTOArrayList.get(i).getItemCode());

                            }
                        }
                    }

                    // Rows whose sold flag is anything but "true" are kept; in SQL a NULL flag
                    // fails the != test and is left out.
                    whereClause.append(" ) ").append(" AND user_id = ? AND is_sold_to_retailer != ? )");
                    whereClauseArray.add(userId);
                    whereClauseArray.add("true");

                    String[] whereClauseArr = new String[whereClauseArray.size()];
                    whereClauseArr = whereClauseArray.toArray(whereClauseArr);

                    arrayList = deliveryReadyStockMasterDataLoader.read(whereClause.toString(),
                            whereClauseArr, null, null, null);
                } else {
                    arrayList = deliveryReadyStockMasterDataLoader.read(" ( user_id = ? AND is_sold_to_retailer != ? ) ",
                            new String[]{userId, "true"}, null, null, null);
                }

                // Copies rows into the result list, skipping any that
                // DeliveryReadyStockMasterDTO.equals reports as already present.
                if (arrayList != null && arrayList.size() > 0) {

                    for (DeliveryReadyStockMasterDTO deliveryReadyStockMasterDTO : arrayList) {

                        if (!deliveryArrayList.contains(deliveryReadyStockMasterDTO)) {
                            deliveryArrayList.add(deliveryReadyStockMasterDTO);
                        }
                    }
                }


                // An empty list, not null, is posted when nothing matches, unlike the order-list
                // case.
                returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_IMAGE_FILTER_CLICK");
                returnMap.put("db_operation_data", deliveryArrayList);
                mapMutableLiveData.postValue(returnMap);
            }
            break;
        }
        return null;
    }

    /**
     * Builds the nested payload: each order row with this number gets its model rows, each model
     * row gets its IMEI rows, and orders with at least one model row go to sendOrderToServer.
     */
    private void getOrderDetailsForPlacement(OrdersDTO ordersDTO, HashMap<String, Object> returnMap)
    {
        ArrayList<OrdersDTO> arrayList = null;

        OrdersDataLoader ordersDataLoader = new OrdersDataLoader(context);
        OrdersMaterialDetailsDataloader detailsDataloader = new OrdersMaterialDetailsDataloader(context);
        OrdersMaterialDataloader materialDataloader = new OrdersMaterialDataloader(context);

        arrayList = ordersDataLoader.read("( order_no = ? )",
                new String[] {ordersDTO.getOrderNo()}, null, null, null);

        if (arrayList != null && arrayList.size() > 0)
        {
            for (OrdersDTO ordersDTO1 : arrayList)
            {
                ArrayList<OrdersMaterialDTO> ordersMaterialDTOArrayList = materialDataloader.read("( order_no = ? )",
                        new String[]{ordersDTO1.getOrderNo()}, null, null, null);

                if (ordersMaterialDTOArrayList != null && ordersMaterialDTOArrayList.size() > 0)
                {
                    for (OrdersMaterialDTO ordersMaterialDTO : ordersMaterialDTOArrayList)
                    {
                        // IMEI rows are matched on both order and item code, so each model row
                        // holds only its own IMEIs.
                        ArrayList<OrdersMaterialDetailsDTO> ordersMaterialDetailsDTOArrayList = detailsDataloader.read("( order_no = ? AND item_code = ?  )",
                                new String[]{ordersMaterialDTO.getOrderNo(), ordersMaterialDTO.getItemCode()}, null, null, null);

                        if (ordersMaterialDetailsDTOArrayList!=null && ordersMaterialDetailsDTOArrayList.size()>0)
                        {
                            ordersMaterialDTO.setModel_imei(ordersMaterialDetailsDTOArrayList);
                        }
                    }

                    ordersDTO1.setOrder_model(ordersMaterialDTOArrayList);
                }

                if (ordersDTO1.getOrder_model().size()>0)
                {
                    sendOrderToServer(ordersDTO1, returnMap);
                }
            }
        }
    }

    /**
     * The offline flag "true" and the IMEI sold marks are saved before the network check, so local
     * state is already changed whether or not a request follows.
     */
    private void sendOrderToServer(OrdersDTO ordersDTO, HashMap<String, Object> returnMap)
    {   OrdersDataLoader ordersDataLoader1 = new OrdersDataLoader(context);
        ordersDTO.setOffline("true");
        ordersDataLoader1.update(ordersDTO);

        updateImeiStatus(ordersDTO.getOrderNo());
        boolean isConnected = NetworkUtil.isConnected(context);
        if (isConnected)
        {

            try {
                // Request map: user id, role and OTP read from preferences under the same
                // resource-string keys, plus the Jackson JSON of the whole order, nested model and
                // IMEI lists included, under the output tag.
                HashMap<String,String> jsonParamObject = new HashMap<>();

                jsonParamObject.put(context.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                jsonParamObject.put(context.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                jsonParamObject.put(context.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

                ObjectMapper objectMapper = new ObjectMapper();
                String jsonInString = objectMapper.writeValueAsString(ordersDTO);

                jsonParamObject.put(context.getResources().getString(R.string.tag_output),jsonInString);

                Log.d("Final Json Output",jsonInString);

                // No request is made here; SEND_ORDER hands the parameters and the DTO to the
                // observer, and the response case takes that DTO back as params index 2.
                HashMap<String, Object> innerMap = new HashMap<>();
                innerMap.put("SEND_ORDER", true);
                innerMap.put("PARAM_REQ", jsonParamObject);
                innerMap.put("ORDER_DTO", ordersDTO);

                returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_SUBMIT_UPDATE");
                returnMap.put("db_operation_data", innerMap);
                mapMutableLiveData.postValue(returnMap);

            } catch (Exception ex) {
                // Any failure here, serialization included, is only logged and nothing is posted.
                Log.i(TAG, " EXCEPTION "+ ex.getMessage());
            }

        }
        else
        {
            // Offline path: the flag and IMEI update run again, then the offline-booking toast is
            // posted.
            OrdersDataLoader ordersDataLoader = new OrdersDataLoader(context);
            ordersDTO.setOffline("true");
            ordersDataLoader.update(ordersDTO);
            updateImeiStatus(ordersDTO.getOrderNo());

            HashMap<String, Object> innerMap = new HashMap<>();
            innerMap.put("SHOW_TOAST", true);
            innerMap.put("MSG_VALID", context.getString(R.string.toast_offline_ready_order_booking));

            returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_SUBMIT_UPDATE");
            returnMap.put("db_operation_data", innerMap);
            mapMutableLiveData.postValue(returnMap);
        }

    }


    /**
     * Takes an order number despite the parameter name. Reads all ready stock once, and for each
     * IMEI row of the order marks every stock row whose imei1 contains that IMEI as sold and saves
     * it.
     */
    private void updateImeiStatus(String itemCode) {
        OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader =
                new OrdersMaterialDetailsDataloader(context);
        DeliveryReadyStockMasterDataLoader deliveryReadyStockMasterDataLoader = new DeliveryReadyStockMasterDataLoader(context);

        ArrayList<OrdersMaterialDetailsDTO> outterArrayList = ordersMaterialDetailsDataloader.read("( order_no = ?  )",
                new String[]{itemCode}, null, null, null);

        ArrayList<DeliveryReadyStockMasterDTO> readyStockMasterArrayList = deliveryReadyStockMasterDataLoader.read();

        if (outterArrayList != null && outterArrayList.size() > 0) {
            if (readyStockMasterArrayList != null && readyStockMasterArrayList.size() > 0) {
                for (OrdersMaterialDetailsDTO ordersMaterialDetailsDTO : outterArrayList) {

                    for (DeliveryReadyStockMasterDTO deliveryReadyStockMasterDTO : readyStockMasterArrayList) {

                        // A substring test, not equality: an imei1 of "0123456" contains "12345".
                        if (deliveryReadyStockMasterDTO.getImei1().contains(ordersMaterialDetailsDTO.getImei())) {
                            deliveryReadyStockMasterDTO.setIsSoldToRetailer("true");

                            boolean result = deliveryReadyStockMasterDataLoader.update(deliveryReadyStockMasterDTO) > 0;
                            Log.d("IsSoldToRetailer", "" + result);
                        }
                    }
                }

            }
        }

    }

    /**
     * itemCode is the order number and readyOrderNumber the retailer code. Posts each matching
     * temp order filled with totals, dates and names; the filled DTO is not saved here, and
     * nothing at all is posted when either total is zero.
     */
    private void updateOrderData(String itemCode,
                                 String readyOrderNumber,
                                 HashMap<String, Object> returnMap)
    {
        int totalQuantity = getDeliveredQuantity(itemCode);
        long totalPrice = getTotalPrice(itemCode);

        ArrayList<OrdersDTO> updateOrderDTOArrayList = getOrderToUpdate(itemCode, readyOrderNumber);

        if (totalQuantity != 0 && totalPrice != 0)
        {
            if (updateOrderDTOArrayList != null && !updateOrderDTOArrayList.isEmpty())
            {
                for (OrdersDTO ordersDTO : updateOrderDTOArrayList)
                {
                    // The order date and the delivery-note date are both today's date in DB
                    // format.
                    String date = DateTimeParser.dBDateNoTimeFormat(context, DateTimeParser.currentUiDateNoTime(context));
                    String retailerName = getRetailerDetails(context, readyOrderNumber);

                    ordersDTO.setOrderDate(date);
                    ordersDTO.setRetailerName(retailerName);

                    ordersDTO.setOrderedQuantity(String.valueOf(totalQuantity));
                    ordersDTO.setDeliveredQuantity(String.valueOf(totalQuantity));

                    ordersDTO.setOrderedValue(String.valueOf(totalPrice));
                    ordersDTO.setDeliveredValue(String.valueOf(totalPrice));

                    // The delivery note receives the total price string, the same text as the
                    // ordered and delivered values.
                    ordersDTO.setDeliveryNote(String.valueOf(totalPrice));
                    ordersDTO.setDeliveryOption(DELIVERY_OPTIONS);

                    String deliveredDate = DateTimeParser.dBDateNoTimeFormat(context, DateTimeParser.currentUiDateNoTime(context));
                    ordersDTO.setDnDate(deliveredDate);

                    // Delivered-by is the first profile row's first and last name joined by a
                    // space, or "" when there is no profile row.
                    MyProfileDataLoader profileDataLoader = new MyProfileDataLoader(context);
                    ArrayList<MyProfileDTO> profileDTOArrayList = profileDataLoader.read();

                    String deliveredBy = "";
                    if (profileDTOArrayList!=null && profileDTOArrayList.size() > 0)
                    {
                        deliveredBy = profileDTOArrayList.get(0).getFirstName() + " " +
                                profileDTOArrayList.get(0).getLastName();
                    }
                    ordersDTO.setDeliveredBy(deliveredBy);

                    ordersDTO.setStatus(ORDER_STATUS_ACK_PENDING);

                    HashMap<String, Object> innerMap = new HashMap<>();
                    innerMap.put("SHOW_ALERT", true);
                    // MSG_VALID holds the OrdersDTO object here rather than text, so observers of
                    // this operation must check its type.
                    innerMap.put("MSG_VALID", ordersDTO);

                    returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_SUBMIT");
                    returnMap.put("db_operation_data", innerMap);
                    mapMutableLiveData.postValue(returnMap);
                }
            }
            else
            {
                // No temp order matches, so the "already placed" toast is posted.
                HashMap<String, Object> innerMap = new HashMap<>();
                innerMap.put("SHOW_TOAST", true);
                innerMap.put("MSG_VALID", context.getString(R.string.toast_ready_order_already_placed));

                returnMap.put("db_operation_type", "READY_ORDER_DELIVERY_SUBMIT");
                returnMap.put("db_operation_data", innerMap);
                mapMutableLiveData.postValue(returnMap);
            }
        }

    }

    /**
     * Matches order_no, the temp status and retailer_code together; once the stored order's status
     * is no longer temp it stops matching.
     */
    private ArrayList<OrdersDTO> getOrderToUpdate(String itemCode,
                                                  String readyOrderNumber)
    {
        OrdersDataLoader ordersDataLoader = new OrdersDataLoader(context);
        ArrayList<OrdersDTO> updateOrderDTOArrayList = ordersDataLoader.read( "( order_no = ? AND status = ? AND retailer_code = ? )",
                new String[]{itemCode, ORDER_STATUS_TEMP, readyOrderNumber}, null, null, null
        );

        return updateOrderDTOArrayList;
    }

    /**
     * Sums the ordered quantity of the order's model rows, re-reading them by order and item code;
     * with rows for item A at "2" and item B at "3" the total is 5. No rows give 0.
     */
    private int getDeliveredQuantity(String itemCode)
    {
        OrdersMaterialDataloader ordersMaterialDataloader = new OrdersMaterialDataloader(context);

        ArrayList<OrdersMaterialDTO> ordersMaterialDTOOutterList = ordersMaterialDataloader.read("( order_no = ? )", new String[]{itemCode}, null, null, null);

        int totalQuantity = 0;
        if (ordersMaterialDTOOutterList != null && !ordersMaterialDTOOutterList.isEmpty()) {
            for (OrdersMaterialDTO ordersMaterialDTO : ordersMaterialDTOOutterList) {
                ArrayList<OrdersMaterialDTO> ordersMaterialDTOInnerList = ordersMaterialDataloader.read("( order_no = ? AND item_code = ? )",
                        new String[]{ordersMaterialDTO.getOrderNo(), ordersMaterialDTO.getItemCode()}, null, null, null);

                if (ordersMaterialDTOInnerList != null && !ordersMaterialDTOInnerList.isEmpty())
                {
                    for (OrdersMaterialDTO ordersMaterialDTOInner : ordersMaterialDTOInnerList) {
                        // Integer.parseInt throws NumberFormatException on an empty or non-numeric
                        // quantity, which escapes call() uncaught.
                        totalQuantity = totalQuantity + Integer.parseInt(ordersMaterialDTOInner.getOrderedQuantity());
                    }
                }
            }
        }

        if (totalQuantity != 0) {
            return totalQuantity;
        }
        return 0;
    }

    /**
     * Same walk as getDeliveredQuantity over ordered value; each value is parsed as int and added
     * into a long, so "15000" and "12000" give 27000.
     */
    private long getTotalPrice(String itemCode)
    {
        OrdersMaterialDataloader ordersMaterialDataloader = new OrdersMaterialDataloader(context);

        ArrayList<OrdersMaterialDTO> ordersMaterialDTOOutterList = ordersMaterialDataloader.read("( order_no = ? )",
                new String[]{itemCode}, null, null, null);

        long totalPrice = 0;
        if (ordersMaterialDTOOutterList != null && !ordersMaterialDTOOutterList.isEmpty()) {
            for (OrdersMaterialDTO ordersMaterialDTO : ordersMaterialDTOOutterList) {
                ArrayList<OrdersMaterialDTO> ordersMaterialDTOInnerList = ordersMaterialDataloader.read("( order_no = ? AND item_code = ? )",
                        new String[]{ordersMaterialDTO.getOrderNo(), ordersMaterialDTO.getItemCode()}, null, null, null);

                if (ordersMaterialDTOInnerList != null && !ordersMaterialDTOInnerList.isEmpty()) {
                    for (OrdersMaterialDTO ordersMaterialDTOInner : ordersMaterialDTOInnerList) {
                        totalPrice = totalPrice + Integer.parseInt(ordersMaterialDTOInner.getOrderedValue());
                    }
                }
            }
        }

        if (totalPrice != 0) {
            return totalPrice;
        }

        return 0;
    }
    /**
     * Returns the outlet name of the last retailer row with this code; "" when no row matches;
     * null when the code is null or empty or that outlet name is null.
     */
    private String getRetailerDetails (Context context, String retailerCode) {

        if (retailerCode == null && StringUtils.isEmpty(retailerCode)) {
            return null;
        }

        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        ArrayList<RetailerDTO> retailerDTOArrayList = retailerDataLoader.read(
                "retailer_code = ? ",new  String[] {retailerCode}, null, null, null);

        String outletName = "";
        if (retailerDTOArrayList != null && retailerDTOArrayList.size() > 0) {
            for (RetailerDTO retailerDTO : retailerDTOArrayList) {
                outletName = retailerDTO.getOutletName();
            }
        }

        // An empty code reaches this line and returns null here, since retailer_code = "" still
        // ran the read above.
        if (outletName != null && !StringUtils.isEmpty(retailerCode)) {
            return outletName;
        }

        return null;
    }

    /**
     * Removes every temp suggestion, then each temp order with its model and IMEI rows, deleting
     * child rows before the order row.
     */
    private void cleanDataBase(String orderNumber) {
        OrdersDataLoader dataLoader = new OrdersDataLoader(context);
        OrdersMaterialDataloader ordersMaterialDataloader = new OrdersMaterialDataloader(context);
        OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(context);
        StockSuggestedDetailsDataLoader stockSuggestedDetailsDataLoader = new StockSuggestedDetailsDataLoader(context);

        ArrayList<OrdersDTO> arrayList = dataLoader.read("(status = ? )",
                new String[] {"temp"}, null, null, null);
        stockSuggestedDetailsDataLoader.delete("stock_suggested_details_schema",
                " ( temp_status = ? )", new String[]{ORDER_STATUS_TEMP});

        if (arrayList == null || arrayList.isEmpty()) {
            // do nothing
        } else {
            for (OrdersDTO ordersDTO : arrayList) {
                long x = 0, y = 0, z = 0;
                String[] orderIDArray = new String[] {ordersDTO.getOrderNo().toString()};

                // Each delete returns a row count, logged together for each order.
                x = ordersMaterialDataloader.delete("model_details_one", "(order_no = ? )" , orderIDArray);
                y = ordersMaterialDetailsDataloader.delete("imei_details", "(order_no = ? )", orderIDArray);
                z = dataLoader.delete("order_details", "(order_no = ? )", orderIDArray);

                Log.d("Delete::", x+ " " + y+ " " +z);
            }
        }
    }

    /**
     * itemCode is matched as order_no in getImeiList. Each suggestion becomes a key once; items
     * whose IMEI lookup returns null are left out, an empty list is kept, and the whole result is
     * null when no item is kept.
     */
    private HashMap<StockSuggestedDetailsDTO, ArrayList<OrdersMaterialDetailsDTO>>getChildImeiForArrayList(
            ArrayList<StockSuggestedDetailsDTO> stockSuggestedDetailsDTOArrayList, String itemCode) {
        HashMap<StockSuggestedDetailsDTO, ArrayList<OrdersMaterialDetailsDTO>> returnCurrentHashMap = new HashMap<>();

        for (StockSuggestedDetailsDTO stockSuggestedDetailsDTO : stockSuggestedDetailsDTOArrayList) {

            if (!returnCurrentHashMap.containsKey(stockSuggestedDetailsDTO))
            {
                ArrayList<OrdersMaterialDetailsDTO> imeiArrayList =
                        getImeiList(itemCode, stockSuggestedDetailsDTO.getItemCode());

                if (imeiArrayList != null) {
                    returnCurrentHashMap.put(stockSuggestedDetailsDTO, imeiArrayList);
                }
            }
        }

        if (returnCurrentHashMap.size()>0) {
            return returnCurrentHashMap;
        } else {
            return null;
        }
    }

    /**
     * Matches order_no with itemCode and item_code with orderCode. Returns an empty list when
     * there are no IMEI rows, and null as soon as one IMEI has no stock row dated today in
     * current_datess.
     */
    private ArrayList<OrdersMaterialDetailsDTO> getImeiList (String itemCode, String orderCode) {
        ArrayList<OrdersMaterialDetailsDTO> returnCurrentOrderList = new ArrayList<>();

        OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader =
                new OrdersMaterialDetailsDataloader(context);
        DeliveryReadyStockMasterDataLoader deliveryReadyStockMasterDataLoader =
                new DeliveryReadyStockMasterDataLoader(context);

        String refTodayDate = DateTimeParser.dBDateNoTimeFormat(context, DateTimeParser.currentUiDateNoTime(context));
        ArrayList<OrdersMaterialDetailsDTO> secondOutersArrayList = ordersMaterialDetailsDataloader.read("(order_no =  ?  AND item_code = ? )" ,
                new String[]{itemCode, orderCode}, null, null, null);

        if (secondOutersArrayList != null && secondOutersArrayList.size() > 0) {

            for (OrdersMaterialDetailsDTO ordersMaterialDetailsDTO : secondOutersArrayList)
            {
                ArrayList<DeliveryReadyStockMasterDTO> deliveryReadyStockMasterDTOArrayList =
                        deliveryReadyStockMasterDataLoader
                                .read(" ( imei1 = ? AND current_datess = ? ) ",
                                        new String[]{ordersMaterialDetailsDTO.getImei()
                                                , refTodayDate}, null, null, null);

                // Only the first stock row is checked; with three IMEIs whose rows are flagged
                // "false", "true", "false", two are returned.
                if (deliveryReadyStockMasterDTOArrayList.size()>0) {
                    DeliveryReadyStockMasterDTO deliveryReadyStockMasterDTO =
                            deliveryReadyStockMasterDTOArrayList.get(0);

                    // The flag must equal "false" exactly; any other text leaves the IMEI out.
                    if (deliveryReadyStockMasterDTO != null &&
                            deliveryReadyStockMasterDTO.getIsSoldToRetailer().equals("false")) {
                        if (!returnCurrentOrderList.contains(ordersMaterialDetailsDTO)) {
                            returnCurrentOrderList.add(ordersMaterialDetailsDTO);
                        }
                    }
                } else {
                    return null;
                }
            }

        } else {
            return new ArrayList<>();
        }

        return returnCurrentOrderList;
    }

    /**
     * Writes the temp order header: user id and role from preferences, today's DB date, order
     * number refOutNumber, the retailer code, temp status and ready type, with the other fields
     * blank.
     */
    private void fillTemporaryOrder(String refOutNumber, String refRetailerCode){
        String userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        String orderDate = DateTimeParser.dBDateNoTimeFormat(context, DateTimeParser.currentUiDateNoTime(context));
        // A fixed literal; updateOrderData later sets the real name from getRetailerDetails on the
        // DTO it posts.
        String retailerName = "Robin Hale";

        OrdersDTO ordersDTO = new OrdersDTO(
                "", userId, role, refOutNumber, orderDate, refRetailerCode,
                retailerName, "", "", "", "", "",
                ORDER_STATUS_TEMP, "", ORDER_TYPE_READY, "", "", "",
                ""
        );

        OrdersDataLoader ordersDataLoaderTemp = new OrdersDataLoader(context);
        ordersDataLoaderTemp.insert(ordersDTO, "order_details");
    }
}
