/*
 * Background task that runs one feedback submission through FinalFeedbackRepositary and reports to
 * a PresenterContract. Progress is shown before the request and hidden once it completes. The
 * repository's wrapper goes to onDataReady, and a failure is passed on as an exception to onError.
 */
package net.melrarex.lava.marketvisit.finalfeedback.task;

import java.io.IOException;

import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedBackWrapperStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedbackRequestStubs;
import net.melrarex.lava.marketvisit.finalfeedback.repositary.FinalFeedbackRepositary;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class FinalFeedbackTask extends NetworkSource<FinalFeedBackWrapperStubs> {

    /**
     * Package-private and set only by the constructor, it receives every callback from this task.
     */
    PresenterContract mListner;
    private FinalFeedbackRequestStubs mRequestData;

    public FinalFeedbackTask(PresenterContract mListner, FinalFeedbackRequestStubs mRequestData){
        this.mListner=mListner;
        this.mRequestData=mRequestData;
    }
    @Override
    public void onBeforeRequest(String requestInfo) {
        mListner.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mListner.onHidProgress();

    }

    @Override
    public FinalFeedBackWrapperStubs doWebRequest(UserAgent userAgent) throws IOException {
        return new FinalFeedbackRepositary(userAgent).fetchInfo(mRequestData);
    }

    @Override
    public void onResponseSuccess(FinalFeedBackWrapperStubs response) {
        mListner.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        mListner.onError(exception);
    }
}
