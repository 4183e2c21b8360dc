package net.melrarex.lava.locationtracker.task;

import java.io.IOException;

import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerRequest;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.UserAgent;

/**
 * Sends the request through UserAgent.captureLatitudeLongitude. Both a successful response and a
 * failure exception go to the same onBackRefresh callback, so the listener has to tell them apart
 * by type.
 */
public class SyncLoactionToServerTask extends NetworkSource<SynLoactionToServerResponse> {
    private OnBackRefreshListner callBack;
    private int requestType;
    SynLoactionToServerRequest request;

    public SyncLoactionToServerTask(OnBackRefreshListner callBack, SynLoactionToServerRequest request){
        this.callBack=callBack;
        this.requestType=requestType;
        this.request=request;
    }

    @Override
    public void onBeforeRequest(String message) {

    }

    @Override
    public SynLoactionToServerResponse doWebRequest(UserAgent userAgent) throws IOException {
        return userAgent.captureLatitudeLongitude(request);
    }

    @Override
    public void onResponseSuccess(SynLoactionToServerResponse synLoactionToServerResponse) {
        // When no callback was supplied, a successful response is dropped.
        if(callBack!=null){
            callBack.onBackRefresh(synLoactionToServerResponse);
        }
    }

    @Override
    public void onResponseFailed(Exception erroMsg) {
        callBack.onBackRefresh(erroMsg);
    }

    @Override
    public void onAfterRequestCompletes() {

    }
}
