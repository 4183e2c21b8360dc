/*
 * Places one batch of POSM orders and records them in the local database. Online, the whole batch
 * goes to the server in one request and each order the server confirms is stored with the server's
 * order id. Offline, each order is stored with its temporary id and marked as created offline, and
 * a success response is built locally. Every stored order also lowers the matching material's
 * stock in hand, and the caller gets a wrapper holding only the creation response.
 */
package net.melrarex.lava.qrcode.task;

import java.io.IOException;
import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.qrcode.model.PosmCreationWrapper;
import net.melrarex.lava.qrcode.model.PosmMaterial;
import net.melrarex.lava.qrcode.model.PosmOrder;
import net.melrarex.lava.qrcode.model.PosmOrderCreationMainRequest;
import net.melrarex.lava.qrcode.model.PosmOrderCreationRequest;
import net.melrarex.lava.qrcode.model.PosmOrderCreationResponse;
import net.melrarex.lava.qrcode.model.PosmOrderIds;

public class PosmDeployOrderTask extends NetworkSource<PosmCreationWrapper> {

    private PresenterContract callback;
    /**
     * Must hold at least one request when online, since the username is taken from the first
     * element.
     */
    private ArrayList<PosmOrderCreationRequest> posmOrderList;
    boolean isNetworkConnected;
    RetailerDataLoader retailerDataLoader;

    public PosmDeployOrderTask(PresenterContract callback, ArrayList<PosmOrderCreationRequest> posmOrderList, boolean isNetworkConnected, RetailerDataLoader retailerDataLoader) {
        this.callback = callback;
        this.posmOrderList = posmOrderList;
        this.isNetworkConnected = isNetworkConnected;
        this.retailerDataLoader = retailerDataLoader;
    }

    @Override
    public void onBeforeRequest(String message) {
        callback.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callback.onHidProgress();
    }

    @Override
    public PosmCreationWrapper doWebRequest(UserAgent ua) throws IOException {
        PosmOrderCreationResponse posmOrderIds = null;
        if (isNetworkConnected) {
            PosmOrderCreationMainRequest posmOrderCreationMainRequest = new PosmOrderCreationMainRequest();
            posmOrderCreationMainRequest.setData(posmOrderList);
            // An empty list throws IndexOutOfBoundsException here, before any request goes out.
            posmOrderIds = ua.addPosmOrder(posmOrderCreationMainRequest, posmOrderList.get(0).getUsername());
            // An error text of "false" in any case means success. Any other value, or a null or
            // empty order id list, stores nothing, and the server response is still returned so
            // the caller can read it.
            if (posmOrderIds != null && posmOrderIds.getError().equalsIgnoreCase("false") &&
                    posmOrderIds.getOrderId() != null && posmOrderIds.getOrderId().size() > 0) {
                // match the returned order ids to the requests by temp id
                ArrayList<PosmOrderIds> arrOrderIdsFomResponse = posmOrderIds.getOrderId();

                // Nested search on temp id, ignoring case: a request with no matching id is not
                // stored, and a request matched by two returned ids is stored twice.
                for (int i = 0; i < posmOrderList.size(); i++) {
                    for (int j = 0; j < arrOrderIdsFomResponse.size(); j++) {
                        if (posmOrderList.get(i).getTempOrderId().equalsIgnoreCase(arrOrderIdsFomResponse.get(j).getTemp_order_id())) {
                            insertOrderOffline(posmOrderList.get(i), arrOrderIdsFomResponse.get(j).getOrder_id(), "0");
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < posmOrderList.size(); i++) {
                // Offline orders use the temp id as their order number and "1" as the offline
                // flag; confirmed online orders above use "0".
                insertOrderOffline(posmOrderList.get(i), posmOrderList.get(i).getTempOrderId(), "1");
            }
            // Built locally so the caller receives a success with the offline flag set, in the
            // same response type as a server reply.
            posmOrderIds = new PosmOrderCreationResponse();
            posmOrderIds.setError("false");
            posmOrderIds.setMsg("");
            posmOrderIds.setOffline(true);
        }

        PosmCreationWrapper posmCreationWrapper = new PosmCreationWrapper();
        posmCreationWrapper.setMaterialArrayList(null);
        posmCreationWrapper.setCreationResponse(posmOrderIds);
        return posmCreationWrapper;
    }

    @Override
    public void onResponseSuccess(PosmCreationWrapper result) {
        callback.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callback.onError(ex);
    }


    /**
     * Writes one order row first and then adjusts stock, so a failed stock parse leaves the order
     * stored without its deduction.
     */
    private void insertOrderOffline(PosmOrderCreationRequest posmOrderCreationRequest, String orderId, String isOfflineValue) {
        PosmOrder posmOrder = new PosmOrder();
        posmOrder.setRetailer_code(posmOrderCreationRequest.getRetailer_code());
        posmOrder.setOrder_qty(posmOrderCreationRequest.getOrder_quantity());
        // Same pattern that the order-list sorters and the date filter parse.
        posmOrder.setOrder_date(DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        posmOrder.setIsOfflineCreated(isOfflineValue);
        // Contains "pending", so new orders sort ahead of the others in the order-list tasks.
        posmOrder.setStatus("Acknowledgement Pending");
        posmOrder.setLongitude(posmOrderCreationRequest.getLongitude());
        posmOrder.setLatitude(posmOrderCreationRequest.getLatitude());
        String retailerName = retailerDataLoader.getRetailerOutLetNameByCode(posmOrderCreationRequest.getRetailer_code());
        posmOrder.setRetailer_name(retailerName);
        posmOrder.setMaterial_name(posmOrderCreationRequest.getMaterial_name());
        posmOrder.setModel_no(posmOrderCreationRequest.getMaterial_code());
        posmOrder.setOrder_no(orderId);
        posmOrder.setTotalQuantity(posmOrderCreationRequest.getTotalQuantity());
        DataBaseBuilder.getInstance().posmOrderDAO().insert(posmOrder);

        //  remove order quantity from material
        PosmMaterial posmMaterial = DataBaseBuilder.getInstance().materialDao().fetchMaterial(posmOrderCreationRequest.getMaterial_code());
        // With no material row for the code, the order is stored and no stock changes.
        if (posmMaterial != null) {
            // Plain subtraction with no floor: stock "5" and quantity "8" store "-3". Non-numeric
            // text throws NumberFormatException.
            long newQuantity = Long.parseLong(posmMaterial.getStock_in_hand()) - Long.parseLong(posmOrderCreationRequest.getOrder_quantity());
            posmMaterial.setStock_in_hand("" + newQuantity);
            DataBaseBuilder.getInstance().materialDao().insert(posmMaterial);
        }
    }
}
