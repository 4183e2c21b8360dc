/*
 * Fetches the resignation list for one user and relays each stage of that request to a
 * PresenterContract listener. The before and after hooks toggle the listener's progress display,
 * and the message argument is unused. doWebRequest queries UserAgent with the stored user name.
 * The success and failure hooks forward the response or the exception unchanged.
 */
package net.melrarex.lava.teamhr.tasks;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.teamhr.model.ResignationListResponse;

public class CcResignationListTask extends NetworkSource<ResignationListResponse> {

    String userName;
    PresenterContract mListner;

    public CcResignationListTask(PresenterContract listener, String username) {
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
    public ResignationListResponse doWebRequest(UserAgent agent) throws IOException {
        // Only the user name given at construction is sent. An IOException is not caught here and
        // propagates to the caller of doWebRequest.
        return agent.getCcResignationList(userName);
    }

    @Override
    public void onResponseSuccess(ResignationListResponse response) {
        mListner.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception exp) {
        mListner.onError(exp);
    }
}
