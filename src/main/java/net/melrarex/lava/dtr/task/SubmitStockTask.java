/*
 * Submits a stock order from a SubmitStockRequest on a background task and wraps the
 * SubmitStockResponse in a NewOrderWrapper for a PresenterContract, with progress shown around the
 * call.
 */
package net.melrarex.lava.dtr.task;

import java.io.IOException;

import net.melrarex.lava.dtr.model.NewOrderWrapper;
import net.melrarex.lava.dtr.model.SubmitStockRequest;
import net.melrarex.lava.dtr.model.SubmitStockResponse;
import net.melrarex.lava.myZ.model.FgCodeDescription;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class SubmitStockTask extends NetworkSource<NewOrderWrapper> {

    private PresenterContract callBack;
    private SubmitStockRequest request;

    public SubmitStockTask(PresenterContract callBack, SubmitStockRequest request) {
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
    public NewOrderWrapper doWebRequest(UserAgent uas) throws IOException {
        // Created before the call, so it is still returned when the submission throws, but then
        // without the fields set below.
        NewOrderWrapper newOrderWrapper = new NewOrderWrapper();

        try {
            UserAgent userAgent = UserAgent.getInstanceForJavaApi();
            SubmitStockResponse submitStockResponse = userAgent.submitStock(request);
            // Runs only after submitStock returns; when myz_order equals "1" ignoring case,
            // setFgCodeDescription is also called, and a null myz_order throws here and lands in
            // the catch.
            if (request.getMyz_order().equalsIgnoreCase("1")) {
                new FgCodeDescription().setFgCodeDescription();
            }
            // Only the submit field is filled and the stock field set to null, the reverse of
            // GetStockTask, so the view can tell the two results apart.
            newOrderWrapper.setSubmitStockResponse(submitStockResponse);
            newOrderWrapper.setStockResponse(null);
        } catch (Exception e) {
            // Failures are printed and not rethrown, so doWebRequest still returns the wrapper.
            e.printStackTrace();
        }
        return newOrderWrapper;
    }

    @Override
    public void onResponseSuccess(NewOrderWrapper newOrderWrapper) {
        callBack.onDataReady(newOrderWrapper);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
