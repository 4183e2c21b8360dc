/*
 * Fetches the leave list for one user and relays each stage of that request to a PresenterContract
 * listener. The before and after hooks toggle the listener's progress display, and the incoming
 * message text is ignored. doWebRequest asks UserAgent for the list using the stored user name.
 * The success and failure hooks pass the response or the exception straight to the listener.
 */
package net.melrarex.lava.teamhr.tasks;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.teamhr.model.CcLeaveListResponse;

public class CcLeaveListTask extends NetworkSource<CcLeaveListResponse> {

    String userName;
    PresenterContract mListner;

    public CcLeaveListTask(PresenterContract listener, String username) {
        this.mListner = listener;
        this.userName = username;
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
    public CcLeaveListResponse doWebRequest(UserAgent agent) throws IOException {
        // The stored user name is the only input. Any IOException is not caught here, so it
        // propagates to whatever calls doWebRequest.
        return agent.getCcLeaveList(userName);
    }

    @Override
    public void onResponseSuccess(CcLeaveListResponse response) {
        mListner.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception exp) {
        mListner.onError(exp);
    }
}
