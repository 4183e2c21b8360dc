/*
 * Fetches the server's current date and reports it to a PresenterContract, wrapping the
 * ServerDateResponse in a ResignationWraper whose resignation slot stays null. Calls to show and
 * hide progress go to the callback, and success and failure go straight through with nothing
 * stored locally.
 */
package net.melrarex.lava.resignation.Repository;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.resignation.model.ResignationWraper;
import net.melrarex.lava.resignation.model.ServerDateResponse;

public class ServerDateTask extends NetworkSource<ResignationWraper> {
    private PresenterContract callBack;

    public ServerDateTask(PresenterContract callback){
           callBack = callback;

    }

    @Override
    public void onBeforeRequest(String method) {
     callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
      callBack.onHidProgress();
    }

    @Override
    public ResignationWraper doWebRequest(UserAgent userAgent) throws IOException {
        ServerDateResponse serverDateResponse = UserAgent.getInstance().getServerDate();
        ResignationWraper wraper = new ResignationWraper();
        // Only the server date slot is set, so the fragment's showData reaches its server date
        // branch.
        wraper.setServerDateResponse(serverDateResponse);
        return wraper ;
    }

    @Override
    public void onResponseSuccess(ResignationWraper response) {
        callBack.onDataReady(response);
    }

        @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);

    }


}
