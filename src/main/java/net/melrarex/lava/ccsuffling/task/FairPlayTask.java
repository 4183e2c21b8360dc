/*
 * Sends a FairplayRequestStub through the user agent's fair-play call and passes the result to a
 * presenter. doWebRequest wraps the returned FairPlayStub in a new DeploymentWraper, so
 * DeployementPresenter and CCTransferRequestPresenter, which both launch this task, receive it
 * through the same result type that CCSuffleTask produces. Progress, success and failure are
 * forwarded to the callback.
 */
package net.melrarex.lava.ccsuffling.task;

import java.io.IOException;

import net.melrarex.lava.ccsuffling.model.DeploymentWraper;
import net.melrarex.lava.ccsuffling.model.FairPlayStub;
import net.melrarex.lava.ccsuffling.model.FairplayRequestStub;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class FairPlayTask extends NetworkSource<DeploymentWraper> {

    private FairplayRequestStub request;
    private PresenterContract callBack;

    public FairPlayTask(FairplayRequestStub request, PresenterContract callBack) {
        this.request = request;
        this.callBack = callBack;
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
    public DeploymentWraper doWebRequest(UserAgent userAgent) throws IOException {
        // The stub is stored in the wrapper as returned, even if null; an IOException propagates
        // out of doWebRequest.
        FairPlayStub fairPlay = userAgent.getFairPlay(request);
        DeploymentWraper deploymentWraper = new DeploymentWraper();
        deploymentWraper.setFairPlayStub(fairPlay);
        return deploymentWraper;
    }

    @Override
    public void onResponseSuccess(DeploymentWraper response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
