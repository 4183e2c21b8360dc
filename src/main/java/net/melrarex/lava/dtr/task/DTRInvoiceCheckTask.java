/*
 * Loads a retailer's order list as a ViewOrderResponse on a background task and reports it to a
 * PresenterContract, with progress shown and hidden around the request.
 */
package net.melrarex.lava.dtr.task;

import java.io.IOException;

import net.melrarex.lava.dtr.model.ViewOrderResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class DTRInvoiceCheckTask extends NetworkSource<ViewOrderResponse> {

    private PresenterContract callBack;
    private String retailerCode;
    private String isForMyz;

    public DTRInvoiceCheckTask(PresenterContract callBack, String retailerCode,String isForMyz) {
        this.callBack = callBack;
        this.retailerCode = retailerCode;
        this.isForMyz = isForMyz;

    }

    @Override
    public void onBeforeRequest(String s) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public ViewOrderResponse doWebRequest(UserAgent uas) throws IOException {
        // Stays null when the call throws: the exception is printed rather than rethrown, so the
        // caller receives null instead of an exception.
        ViewOrderResponse listOfOrders = null;
        try {
            // The uas argument is not used; the instance from getInstanceForJavaApi makes the call
            // instead.
            UserAgent userAgent = UserAgent.getInstanceForJavaApi();
            listOfOrders = userAgent.getListOfOrders(retailerCode, isForMyz);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listOfOrders;
    }

    @Override
    public void onResponseSuccess(ViewOrderResponse viewOrderResponse) {
        callBack.onDataReady(viewOrderResponse);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
