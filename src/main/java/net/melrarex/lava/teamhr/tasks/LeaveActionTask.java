/*
 * Submits a leave decision built by the caller and relays the request's stages to a
 * PresenterContract listener. The progress show and hide calls bracket the request, and the
 * message argument is unused. doWebRequest hands the stored LeaveActionRequest to UserAgent as is.
 * The success and failure hooks forward the response or the exception to the same listener.
 */
package net.melrarex.lava.teamhr.tasks;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.teamhr.model.LeaveActionRequest;
import net.melrarex.lava.teamhr.model.LeaveActionResponse;

public class LeaveActionTask extends NetworkSource<LeaveActionResponse> {

    PresenterContract mListner;
    LeaveActionRequest request;

    public LeaveActionTask(PresenterContract listener, LeaveActionRequest request) {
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
    public LeaveActionResponse doWebRequest(UserAgent agent) throws IOException {
        // The request object is passed through without checks, so its fields must be filled before
        // construction. An IOException propagates uncaught.
        return agent.setActionOnLeave(request);
    }

    @Override
    public void onResponseSuccess(LeaveActionResponse response) {
        mListner.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception exp) {
        mListner.onError(exp);
    }
}
