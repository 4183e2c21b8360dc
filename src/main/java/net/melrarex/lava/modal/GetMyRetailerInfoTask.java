/*
 * Fetches one retailer's info on a background task and relays each stage to a PresenterContract:
 * progress is shown before the request and hidden after it, and the UserAgent result or exception
 * goes to onDataReady or onError.
 */
package net.melrarex.lava.modal;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class GetMyRetailerInfoTask extends NetworkSource<MyRetailerResponse> {

    String mUserId;
    String mRetailerCode;
    PresenterContract mListner;

    /**
     * Note the order: the retailer code comes before the user id here, while doWebRequest passes
     * the user id first.
     */
    public GetMyRetailerInfoTask(PresenterContract listner, String retailerCode, String userId) {
        this.mListner = listner;
        this.mRetailerCode = retailerCode;
        this.mUserId = userId;
    }

    @Override
    public void onBeforeRequest(String operation) {
        mListner.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mListner.onHidProgress();
    }

    @Override
    public MyRetailerResponse doWebRequest(UserAgent agent) throws IOException {
        return agent.getMyRetailerInfo(mUserId, mRetailerCode);
    }

    @Override
    public void onResponseSuccess(MyRetailerResponse response) {
        mListner.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception e) {
        mListner.onError(e);
    }
}
