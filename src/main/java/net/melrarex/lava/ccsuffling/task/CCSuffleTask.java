/*
 * Sends a CCSuffleRequest through the user agent's deployment-status call and hands the outcome to
 * a presenter. doWebRequest copies only the message of the returned BaseResponse into a new
 * DeploymentWraper, leaving its other fields unset; the remaining overrides forward progress,
 * success and failure to the callback.
 */
package net.melrarex.lava.ccsuffling.task;

import java.io.IOException;

import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.ccsuffling.model.CCSuffleRequest;
import net.melrarex.lava.ccsuffling.model.DeploymentWraper;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class CCSuffleTask extends NetworkSource<DeploymentWraper> {

    private CCSuffleRequest request;
    private PresenterContract callBack;

    public CCSuffleTask(CCSuffleRequest request, PresenterContract callBack) {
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
        // An IOException from this call propagates out of doWebRequest rather than being caught
        // here, and a null response would make getMsg throw NullPointerException.
        BaseResponse ccDeploymentStatus = userAgent.getCCDeploymentStatus(request);
        DeploymentWraper deploymentWraper = new DeploymentWraper();
        deploymentWraper.setMsg(ccDeploymentStatus.getMsg());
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
