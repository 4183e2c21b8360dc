/*
 * Performs the network call behind each order action of DTRViewOrderPresenter, chosen at run time
 * by the action string, and reports the result back together with that action. The three
 * constructors fill different fields: a general request object, a string request with a flag, or
 * the four refund strings. The action later decides which of these fields doWebRequest reads.
 * Progress callbacks wrap the request, and every branch returns an untyped Object that the view
 * must cast according to the action.
 */
package net.melrarex.lava.dtr.task;

import java.io.IOException;
import java.util.HashMap;

import net.melrarex.lava.dtr.model.AcknowledgeRequest;
import net.melrarex.lava.dtr.model.CancelOrderRequest;
import net.melrarex.lava.dtr.model.RefundNotes;
import net.melrarex.lava.dtr.model.RefundRequest;
import net.melrarex.lava.network.NetworkSourceCustom;
import net.melrarex.lava.network.PresenterContractCustom;
import net.melrarex.lava.network.UserAgent;

public class DTRViewOrderTask extends NetworkSourceCustom<Object> {

    private PresenterContractCustom callBack;
    /**
     * Holds the per-action payload, depending on the action: a retailer code string, a cancel or
     * acknowledge request, a tracking or pin code query string, or a geocode parameter map.
     */
    private Object requestObject;
    /**
     * This field and the next three are set only by the refund constructor and read only by the
     * two refund branches.
     */
    private String paymentId;
    private String orderNumber;
    private String razorUserName;
    private String razorPassword;
    /**
     * Set only by the three-argument constructor and read only by the view_orders branch.
     */
    private String isForMyz;

    public DTRViewOrderTask(PresenterContractCustom callBack,  Object requestObject) {
        this.callBack = callBack;
        this.requestObject = requestObject;
    }

    /**
     * Parameters come as order number then payment id, while the fields are assigned in another
     * order; callers must pass by position, as the presenter's refund list does.
     */
    public DTRViewOrderTask(PresenterContractCustom callBack, String orderNumber, String paymentId, String razorUserName, String razorPassword) {
        this.callBack = callBack;
        this.paymentId = paymentId;
        this.orderNumber = orderNumber;
        this.razorPassword = razorPassword;
        this.razorUserName = razorUserName;

    }

    /**
     * Stores the retailer code in requestObject so the view_orders branch can cast it back to
     * String.
     */
    public DTRViewOrderTask(PresenterContractCustom callBack, String requestObject,String isForMyz) {
        this.callBack = callBack;
        this.isForMyz = isForMyz;
        this.requestObject = requestObject;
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
        // An action string that matches no case leaves object null, and null is returned.
        String actionString = (String) action;
        // This catch prints and swallows any failure, including a wrong cast of requestObject, so
        // a failed request returns null rather than throwing.
        try {

            switch (actionString) {
                case "view_orders":
                    object = UserAgent.getInstanceForJavaApi().getListOfOrders((String) requestObject,isForMyz);
                    break;
                case "view_orders_for_tracking":
                    object = UserAgent.getInstanceForJavaApi().getListOfOrdersForTracking((String) requestObject);
                    break;
                case "cancel_order":
                    // cancel_order calls cancelOrAcknowledge while ack_order below calls
                    // acknowledge; each casts requestObject to its own request type.
                    object = UserAgent.getInstanceForJavaApi().cancelOrAcknowledge((CancelOrderRequest) requestObject);
                    break;
                case "ack_order":
                    object = UserAgent.getInstanceForJavaApi().acknowledge((AcknowledgeRequest) requestObject);
                    break;
                case "razor_pay_refund":
                    try {
                        UserAgent userAgent = UserAgent.getInstanceForRazorPay();
                        // The refund request carries the order number as its receipt and a notes
                        // object with both keys set; payment id, user name and password go to
                        // refundPayment as separate arguments.
                        RefundRequest refundRequest = new RefundRequest();
                        RefundNotes refundNotes = new RefundNotes();
                        refundNotes.setNotes_key_1("");
                        refundNotes.setNotes_key_2("");
                        refundRequest.setReceipt(orderNumber);
                        refundRequest.setNotes(refundNotes);
                        object = userAgent.refundPayment(paymentId, refundRequest, razorUserName, razorPassword);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "paytm_refund":
                    try {
                        // Unlike the other refund branch this uses the getInstanceForJavaApi
                        // instance, and razorUserName holds the third entry of the presenter's
                        // paytm list.
                        UserAgent userAgent = UserAgent.getInstanceForJavaApi();
                        object = userAgent.refundPaymentForPaytm(orderNumber, paymentId, razorUserName);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "pin_codes":
                    object = UserAgent.getInstanceForJavaApi().fetchPincodes((String) requestObject);
                    break;
                case "geocode":
                    HashMap<String, String> map = (HashMap<String, String>) requestObject;
                    // The geocode map supplies the base URL used to get the UserAgent, and the
                    // otp, latitude and longitude for the call; a missing key gives null for that
                    // argument.
                    object = UserAgent.getInstanceForLavaUat(map.get("baseurl")).getRetailerGeoCode(map.get("otp"), map.get("latitude"), map.get("longitude"));
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public void onResponseSuccess(Object o, String action) {

        // The action is passed back with the result so the view can tell which request this Object
        // answers.
        callBack.onDataReady(o, action);
    }



    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
