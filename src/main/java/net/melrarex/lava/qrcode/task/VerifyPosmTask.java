/*
 * Sends a POSM order verification request to the server through the user agent and hands the reply
 * to the presenter. Progress is shown in onBeforeRequest and hidden in onAfterRequestCompletes,
 * and failures go to the presenter's error callback.
 */
package net.melrarex.lava.qrcode.task;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.qrcode.model.VerifyPosmOrderRequest;
import net.melrarex.lava.qrcode.model.VerifyPosmResponse;

public class VerifyPosmTask extends NetworkSource<VerifyPosmResponse> {

    private PresenterContract callback;
    /**
     * Built by the caller and sent as given.
     */
    private VerifyPosmOrderRequest request;

    public VerifyPosmTask(PresenterContract callback, VerifyPosmOrderRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onBeforeRequest(String message) {
        callback.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callback.onHidProgress();
    }

    @Override
    public VerifyPosmResponse doWebRequest(UserAgent agent) throws IOException {
        // Unlike the order list task, nothing is stored locally; the reply goes to
        // onResponseSuccess as returned.
        VerifyPosmResponse response = agent.verifyPosmOrder(request);
        return response;
    }

    @Override
    public void onResponseSuccess(VerifyPosmResponse response) {
        callback.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callback.onError(e);
    }
}
