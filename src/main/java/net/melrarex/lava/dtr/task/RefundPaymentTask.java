/*
 * Requests a refund of one payment through the getInstanceForRazorPay UserAgent on a background
 * task. It builds a RefundRequest whose receipt is the order number, and sends it with the payment
 * id and the user name and password. Progress and errors go to a PresenterContract.
 */
package net.melrarex.lava.dtr.task;

import java.io.IOException;

import net.melrarex.lava.dtr.model.RefundNotes;
import net.melrarex.lava.dtr.model.RefundPaymentResponse;
import net.melrarex.lava.dtr.model.RefundRequest;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class RefundPaymentTask extends NetworkSource<RefundPaymentResponse> {

    private PresenterContract callBack;
    private String paymentId;
    private String orderNumber;
    private String razorUserName;
    private String razorPassword;

    /**
     * Here the payment id comes before the order number, the reverse of DTRViewOrderTask's refund
     * constructor.
     */
    public RefundPaymentTask(PresenterContract callBack, String paymentId, String orderNumber, String razorUserName, String razorPassword) {
        this.callBack = callBack;
        this.paymentId = paymentId;
        this.orderNumber = orderNumber;
        this.razorPassword = razorPassword;
        this.razorUserName = razorUserName;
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
    public RefundPaymentResponse doWebRequest(UserAgent uas) throws IOException {
        // Stays null when the call throws, since the exception is only printed and not rethrown.
        RefundPaymentResponse refundPaymentResponse = null;
        try {
            UserAgent userAgent = UserAgent.getInstanceForRazorPay();
            RefundRequest refundRequest = new RefundRequest();
            RefundNotes refundNotes = new RefundNotes();
            refundNotes.setNotes_key_1("");
            refundNotes.setNotes_key_2("");
            // The order number becomes the refund receipt; both note keys are set before the notes
            // are attached.
            refundRequest.setReceipt(orderNumber);
            refundRequest.setNotes(refundNotes);
            refundPaymentResponse = userAgent.refundPayment(paymentId, refundRequest, razorUserName, razorPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return refundPaymentResponse;
    }

    @Override
    public void onResponseSuccess(RefundPaymentResponse refundPaymentResponse) {

    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
