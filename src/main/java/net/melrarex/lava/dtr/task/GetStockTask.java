/*
 * Fetches stock for a StockRequest on a background task and wraps it in a NewOrderWrapper for a
 * PresenterContract, with progress shown around the call and any failure rethrown as an
 * IOException.
 */
package net.melrarex.lava.dtr.task;

import java.io.IOException;

import net.melrarex.lava.dtr.model.NewOrderWrapper;
import net.melrarex.lava.dtr.model.StockRequest;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class GetStockTask extends NetworkSource<NewOrderWrapper> {

    private PresenterContract callBack;
    private StockRequest request;

    public GetStockTask(PresenterContract callBack, StockRequest request) {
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
        NewOrderWrapper newOrderWrapper = new NewOrderWrapper();

        try {
            UserAgent userAgent = UserAgent.getInstanceForJavaApi();
            // Only the stock field is filled; the submit field is set to null so the view can tell
            // this result from a submission.
            newOrderWrapper.setStockResponse(userAgent.getD2rStock(request));
            newOrderWrapper.setSubmitStockResponse(null);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is printed and then rethrown, wrapped in an IOException unless it
            // already is one, so it fits the IOException that doWebRequest declares.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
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
