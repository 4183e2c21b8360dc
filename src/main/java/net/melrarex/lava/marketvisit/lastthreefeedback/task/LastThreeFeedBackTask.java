/*
 * Runs one feedback query for LastThreeFeedBackPresenter as a NetworkSource and reports back
 * through the PresenterContract it was built with. Progress is shown in onBeforeRequest and hidden
 * in onAfterRequestCompletes. The wrapper from doWebRequest goes to onDataReady, and a failure
 * goes to onError.
 */
package net.melrarex.lava.marketvisit.lastthreefeedback.task;

import java.io.IOException;

import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedBackWrapperStubs;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class LastThreeFeedBackTask extends NetworkSource<LastThreeFeedBackWrapperStubs> {

    /**
     * These are the two type values doWebRequest accepts; mType is compared to them with equals,
     * so callers must pass exactly these strings.
     */
    public static final String FETCH_LAST_THREE_FEED_BACK = "last_three_feedback";
    public static final String FETCH_LAST_THREE_FEED_BACK_DETAILS = "last_three_feedback_details";

    PresenterContract mListner;
    String mRetailerCode;
    String mType, mVisitId;

    public LastThreeFeedBackTask(PresenterContract listner, String retailerCode, String type, String visitId) {
        mListner = listner;
        mRetailerCode = retailerCode;
        mType = type;
        mVisitId = visitId;
    }


    @Override
    public void onBeforeRequest(String requestName) {
        mListner.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mListner.onHidProgress();
    }

    @Override
    public LastThreeFeedBackWrapperStubs doWebRequest(UserAgent agent) throws IOException {
        LastThreeFeedBackRepository repository = new LastThreeFeedBackRepository(agent);
        LastThreeFeedBackWrapperStubs dataStubs = new LastThreeFeedBackWrapperStubs();
        // Example: type last_three_feedback runs fetchInfo with the retailer code and ignores the
        // visit id. Any other string returns the empty wrapper made above, with both lists null,
        // and a null type throws NullPointerException here.
        if (mType.equals(FETCH_LAST_THREE_FEED_BACK)) {
            dataStubs = repository.fetchInfo(mRetailerCode);
        } else if (mType.equals(FETCH_LAST_THREE_FEED_BACK_DETAILS)) {
            dataStubs = repository.fetchFeedbackDetail(mVisitId);
        }
        return dataStubs;
    }

    @Override
    public void onResponseSuccess(LastThreeFeedBackWrapperStubs dataStubs) {
        mListner.onDataReady(dataStubs);
    }

    @Override
    public void onResponseFailed(Exception e) {
        mListner.onError(e);
    }
}
