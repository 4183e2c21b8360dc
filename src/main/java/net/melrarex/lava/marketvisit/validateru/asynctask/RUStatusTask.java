/*
 * Runs the RU status lookup for one retailer as a NetworkSource task and relays each hook to a
 * PresenterContract: onBeforeRequest shows progress, onAfterRequestCompletes hides it,
 * doWebRequest reads through RuStatusRepository, and the result or exception goes to onDataReady
 * or onError.
 */
package net.melrarex.lava.marketvisit.validateru.asynctask;

import java.io.IOException;

import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class RUStatusTask extends NetworkSource<ValidateRuResponse> {
    private PresenterContract callBack;
    private String retailerCode;
    /**
     * Passed to the repository unchanged.
     */
    private boolean isNetworkConnected;

    public RUStatusTask(PresenterContract callBack, String retailerCode,boolean isNetworkConnected) {
        this.callBack = callBack;
        this.retailerCode = retailerCode;
        this.isNetworkConnected = isNetworkConnected;
    }

    @Override
    public void onBeforeRequest(String request) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public ValidateRuResponse doWebRequest(UserAgent agent) throws IOException {
        try {
            // A new repository is built for each request; the result is null when nothing is
            // stored for retailerCode, and an IOException is printed and also yields null instead
            // of propagating.
            return new RuStatusRepository().fetchRuStatus(retailerCode,isNetworkConnected);
        } catch (IOException io) {
            io.printStackTrace();
        }

        return null;
    }

    @Override
    public void onResponseSuccess(ValidateRuResponse pojo) {
        callBack.onDataReady(pojo);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
