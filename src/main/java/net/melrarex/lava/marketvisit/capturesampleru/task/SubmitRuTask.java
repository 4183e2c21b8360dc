/*
 * Sends the captured shelf and bill book entries to the server with the agent's submitRuDetails
 * call and passes the SubmitRuResponse to the presenter. onBeforeRequest and
 * onAfterRequestCompletes show and hide progress, and a failure is forwarded to onError.
 */
package net.melrarex.lava.marketvisit.capturesampleru.task;

import java.io.IOException;
import java.util.List;

import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.marketvisit.capturesampleru.model.SubmitRuResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class SubmitRuTask extends NetworkSource<SubmitRuResponse> {
    private PresenterContract callBack;
    private List<ShelfBillBookCommon> dataSet;

    public SubmitRuTask(PresenterContract callBack, List<ShelfBillBookCommon> dataSet) {
        this.callBack = callBack;
        this.dataSet = dataSet;

    }

    @Override
    public void onBeforeRequest(String reqType) {
        callBack.onShowProgress();

    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();

    }

    @Override
    public SubmitRuResponse doWebRequest(UserAgent agent) throws IOException {
        // Uses the agent handed in to doWebRequest and returns its reply unchanged.
        return agent.submitRuDetails(dataSet);
    }

    @Override
    public void onResponseSuccess(SubmitRuResponse object) {
        callBack.onDataReady(object);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callBack.onError(exception);

    }
}
