/*
 * Sends one read-status update through UserAgent and reports back to the given PresenterContract:
 * progress is shown before and hidden after, then either the response goes to onDataReady or the
 * exception to onError.
 */
package net.melrarex.lava.modal;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class UpdateReadStatusTask extends NetworkSource<UpdateReadStatusResponse> {

    private PresenterContract callBack;
    private UpdateReadStatusRequest request;

    /**
     * Both arguments are stored without null checks; a null callBack throws NullPointerException
     * in whichever hook runs first.
     */
    public UpdateReadStatusTask(PresenterContract callBack, UpdateReadStatusRequest request) {
        this.request=request;
        this.callBack = callBack;
    }

    @Override
    public void onBeforeRequest(String operation) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public UpdateReadStatusResponse doWebRequest(UserAgent agent) throws IOException {
        return agent.updateReadStatus(request);
    }

    @Override
    public void onResponseSuccess(UpdateReadStatusResponse response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
