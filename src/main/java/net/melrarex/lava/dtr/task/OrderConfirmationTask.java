/*
 * Carries out one of three payment steps, chosen by the action string, with a single request
 * object cast to the type that step expects. It returns the untyped result to the presenter
 * together with the action. Each branch catches and prints its own exception, so a step that
 * throws, or an action that matches no case, yields null instead of an error.
 */
package net.melrarex.lava.dtr.task;

import io.paperdb.Paper;

import java.io.IOException;

import net.melrarex.lava.dtr.model.OrderConfirmationRequest;
import net.melrarex.lava.dtr.model.PaytmChecksumRequest;
import net.melrarex.lava.dtr.model.RazorPayOrderRequest;
import net.melrarex.lava.network.NetworkSourceCustom;
import net.melrarex.lava.network.PresenterContractCustom;
import net.melrarex.lava.network.UserAgent;

public class OrderConfirmationTask extends NetworkSourceCustom<Object> {

    private PresenterContractCustom callBack;
    private Object request;

    public OrderConfirmationTask(PresenterContractCustom callBack, Object request) {
        this.callBack = callBack;
        this.request = request;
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
    public Object doWebRequest(UserAgent uas, Object action) throws IOException {
        Object object = null;
        String actionString = (String) action;
        switch (actionString) {
            case "update_payment_info":
                try {
                    UserAgent userAgent = UserAgent.getInstanceForJavaApi();
                    // The cast must match the action: OrderConfirmationRequest here,
                    // RazorPayOrderRequest and PaytmChecksumRequest in the branches below.
                    object = userAgent.orderConfirmation((OrderConfirmationRequest) request);
                    // Deletes the stored StockOrder entry from Paper's default book only once
                    // orderConfirmation returns without throwing; if it throws, the entry is kept.
                    Paper.book().delete("StockOrder");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "create_razor_pay_order":
                try {
                    // Uses the getInstanceForRazorPay instance, unlike the other two branches,
                    // which use getInstanceForJavaApi.
                    UserAgent userAgent = UserAgent.getInstanceForRazorPay();
                    object = userAgent.getRazorPayOrderId((RazorPayOrderRequest) request);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "create_paytm_checksum":
                try {
                    UserAgent userAgent = UserAgent.getInstanceForJavaApi();
                    object = userAgent.getPaytmChecksum((PaytmChecksumRequest) request);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return object;

    }

    @Override
    public void onResponseSuccess(Object o, String action) {
        callBack.onDataReady(o,action);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
