/*
 * Gathers the data for a transfer request into one CCTransferRequestWrapper: the CC shuffling list
 * and retailer shuffling list for a user id, plus the transfer reasons. The three user agent calls
 * run in sequence inside doWebRequest, their results are set on a new wrapper, and
 * onResponseSuccess hands that wrapper to the presenter's onDataReady. Progress changes and
 * failures are forwarded to the presenter the same way.
 */
package net.melrarex.lava.ccsuffling.task;

import java.io.IOException;

import net.melrarex.lava.ccsuffling.model.CCSufflingResponse;
import net.melrarex.lava.ccsuffling.model.CCTransferRequestWrapper;
import net.melrarex.lava.ccsuffling.model.RetailerSuffleStub;
import net.melrarex.lava.ccsuffling.model.TransferReasonStub;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class GetCCList extends NetworkSource<CCTransferRequestWrapper> {

    private String userId;
    private PresenterContract callBack;
    private boolean isNetworkConnected;
    public GetCCList(String userId, PresenterContract callBack, boolean isNetworkConnected) {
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
    public CCTransferRequestWrapper doWebRequest(UserAgent userAgent) throws IOException {
        CCSufflingResponse ccSufflingResponse = null;
        RetailerSuffleStub retailerSufflingList = null;
        TransferReasonStub transferReasonStubList = null;
        // When offline no call is made, yet the wrapper is still built and returned with all three
        // fields null, so the receiver must handle nulls rather than expect an error.
        if (isNetworkConnected) {
            // The calls run one after another: if one throws IOException, the ones after it are
            // skipped and no wrapper is returned.
            ccSufflingResponse = userAgent.getCCSufflingList(userId);
            retailerSufflingList = userAgent.getRetailerSufflingList(userId);
            transferReasonStubList = userAgent.getTransferReasonList();
        }
        CCTransferRequestWrapper ccTransferRequestWrapper = new CCTransferRequestWrapper();
        ccTransferRequestWrapper.setCcSufflingResponse(ccSufflingResponse);
        ccTransferRequestWrapper.setRetailerSuffleStub(retailerSufflingList);
        ccTransferRequestWrapper.setTransferReasonStub(transferReasonStubList);
        return ccTransferRequestWrapper;
    }

    @Override
    public void onResponseSuccess(CCTransferRequestWrapper response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
