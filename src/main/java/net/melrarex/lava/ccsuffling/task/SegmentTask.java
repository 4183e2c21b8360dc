/*
 * Fetches the segment list through the user agent and reports progress, the SegmentStub or the
 * failure to a presenter. The list call takes no arguments, and the flag given at construction
 * decides whether any call is made.
 */
package net.melrarex.lava.ccsuffling.task;

import java.io.IOException;

import net.melrarex.lava.ccsuffling.model.SegmentStub;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class SegmentTask extends NetworkSource<SegmentStub> {

    private String userId;
    private PresenterContract callBack;
    private boolean isNetworkConnected;
    public SegmentTask(String userId, PresenterContract callBack, boolean isNetworkConnected) {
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
    public SegmentStub doWebRequest(UserAgent userAgent) throws IOException {
         SegmentStub segmentList = null;
        // When offline, doWebRequest returns null without calling the user agent and without
        // throwing.
        if (isNetworkConnected) {
            segmentList = userAgent.getSegmentList();
        }
        return segmentList;
    }

    @Override
    public void onResponseSuccess(SegmentStub response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }


}
