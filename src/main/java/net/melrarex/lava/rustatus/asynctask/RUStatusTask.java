/*
 * Wraps the RU status lookup for one retailer in the NetworkSource lifecycle. Progress shows
 * before the request, RuStatusRepository does the fetch-or-cache work, and the result or error is
 * passed to the PresenterContract callback.
 */
package net.melrarex.lava.rustatus.asynctask;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.rustatus.model.RuStatusResponse;

public class RUStatusTask extends NetworkSource<RuStatusResponse> {
    private PresenterContract callBack;
    private String retailerCode;
    private boolean isNetworkConnected;

    public RUStatusTask(PresenterContract callBack, String retailerCode, boolean isNetworkConnected) {
        this.callBack = callBack;
        this.retailerCode = retailerCode;
        this.isNetworkConnected = isNetworkConnected;
    }

    @Override
    public void onBeforeRequest(String message) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public RuStatusResponse doWebRequest(UserAgent userAgent) throws IOException {
        try {
            // The UserAgent handed in is not used here, because the repository gets its own
            // through UserAgent.getInstance(). The connectivity flag decides whether the
            // repository calls the server or only reads the cache.
            return new RuStatusRepository().fetchRuStatus(retailerCode, isNetworkConnected);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResponseSuccess(RuStatusResponse result) {
        callBack.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
