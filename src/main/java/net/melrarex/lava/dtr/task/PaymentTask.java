/*
 * Requests payment details for a PaymentRequest on a background task and returns the
 * PaymentResponse to a PresenterContract, with progress shown and hidden around the call.
 */
package net.melrarex.lava.dtr.task;

import java.io.IOException;

import net.melrarex.lava.dtr.model.PaymentRequest;
import net.melrarex.lava.dtr.model.PaymentResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class PaymentTask extends NetworkSource<PaymentResponse> {

    private PresenterContract callBack;
    private PaymentRequest request;

    public PaymentTask(PresenterContract callBack, PaymentRequest request) {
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
    public PaymentResponse doWebRequest(UserAgent uas) throws IOException {
        // Starts as an empty response; a call that throws is passed on as an IOException.
        // A successful call replaces it with whatever getPaymentDetails returns.
        PaymentResponse paymentResponse = new PaymentResponse();

        try {
            UserAgent userAgent = UserAgent.getInstanceForJavaApi();
            paymentResponse = userAgent.getPaymentDetails(request);

        } catch (Exception e) {
            e.printStackTrace();
            // An IOException is rethrown unchanged and any other exception is wrapped with the
            // original as its cause; in both cases nothing is returned.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }
        return paymentResponse;
    }

    @Override
    public void onResponseSuccess(PaymentResponse paymentResponse) {
        callBack.onDataReady(paymentResponse);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
