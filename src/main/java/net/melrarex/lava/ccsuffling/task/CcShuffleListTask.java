/*
 * Fetches a CcShuffleListResponse for one user id through the user agent and reports progress, the
 * response or the failure to a presenter. doWebRequest returns the user agent's result as is, with
 * no wrapping; the other overrides only forward to the callback.
 */
package net.melrarex.lava.ccsuffling.task;

import java.io.IOException;

import net.melrarex.lava.ccsuffling.model.CcShuffleListResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class CcShuffleListTask extends NetworkSource<CcShuffleListResponse> {
    private String userId;
    private PresenterContract callBack;
    private boolean isNetworkConnected;
    public CcShuffleListTask(String  userId, PresenterContract callBack,boolean isNetworkConnected) {
        this.userId = userId;
        this.callBack = callBack;
        this.isNetworkConnected=isNetworkConnected;
    }

    @Override
    public void onBeforeRequest(String requestName) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public CcShuffleListResponse doWebRequest(UserAgent userAgent) throws IOException {
        // Called unconditionally; an IOException propagates out of doWebRequest and a null result
        // is returned as null.
        CcShuffleListResponse response = userAgent.getCcShuffleForZmList(userId);

        return response;
    }

    @Override
    public void onResponseSuccess(CcShuffleListResponse response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
