/*
 * Submits a resignation decision built by the caller and relays the request's stages to a
 * PresenterContract listener. The progress show and hide calls bracket the request, and the
 * message text is ignored. doWebRequest passes the stored ResignationActionRequest to UserAgent
 * unchanged. The success and failure hooks hand the response or the exception to the listener for
 * display.
 */
package net.melrarex.lava.teamhr.tasks;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.teamhr.model.ResignationActionRequest;
import net.melrarex.lava.teamhr.model.ResignationActionResponse;

public class ResignationActionTask extends NetworkSource<ResignationActionResponse> {

    PresenterContract mListner;
    ResignationActionRequest request;

    public ResignationActionTask(PresenterContract listener, ResignationActionRequest request) {
        this.mListner = listener;
        this.request = request;
    }

    @Override
    public void onBeforeRequest(String message) {
        mListner.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mListner.onHidProgress();
    }

    @Override
    public ResignationActionResponse doWebRequest(UserAgent agent) throws IOException {
        // No field of the request is checked here, so the caller must fill it before constructing
        // the task. An IOException propagates uncaught.
        return agent.setActionOnResignation(request);
    }

    @Override
    public void onResponseSuccess(ResignationActionResponse response) {
        mListner.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception exp) {
        mListner.onError(exp);
    }
}
