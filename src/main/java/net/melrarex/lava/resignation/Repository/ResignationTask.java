/*
 * Submits a resignation request over the network and passes progress, result and failure on to a
 * PresenterContract. The request given to the constructor is sent through the shared UserAgent.
 * The response is wrapped in a ResignationWraper, so the same callback type serves both this task
 * and the server date task. When the response's error field reads "false", two Paper entries are
 * written to the resignation book before the wrapper is handed on.
 */
package net.melrarex.lava.resignation.Repository;

import io.paperdb.Paper;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.resignation.model.ResignationRequest;
import net.melrarex.lava.resignation.model.ResignationResponse;
import net.melrarex.lava.resignation.model.ResignationWraper;

public class ResignationTask extends NetworkSource<ResignationWraper> {
    /**
     * Receives the progress, data and error calls; ResignationPresenter passes itself in here when
     * it starts a submission.
     */
    private PresenterContract callBack;
    private ResignationRequest resignationRequest;

    public ResignationTask(PresenterContract callback, ResignationRequest resignationRequest){
           callBack = callback;
           this.resignationRequest = resignationRequest;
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
        ResignationResponse resignationResponse = UserAgent.getInstance().applyResignation(resignationRequest);
        ResignationWraper resignationWraper = new ResignationWraper();
        // Only the resignation slot is filled, which is how the fragment's showData tells this
        // result apart from a server date result.
        resignationWraper.setResignationResponse(resignationResponse);
        return resignationWraper ;
    }

    @Override
    public void onResponseSuccess(ResignationWraper response) {

        // The Paper writes happen only for a non-null response whose error reads "false", with
        // case ignored; onDataReady below runs for every outcome, including a null response.
        if ((response != null && response.getResignationResponse() !=null)&& response.getResignationResponse().getError().equalsIgnoreCase("false"))
        {
            Paper.book(PaperDbKeys.DB_RESIGNATION).write(PaperDbKeys.KEY_IS_RESIGNATION_SHOW,"false");
            Paper.book(PaperDbKeys.DB_RESIGNATION).write(PaperDbKeys.KEY_IS_RESIGNATION_STATUS_MSG,"Resignation already in process.");
        }
        callBack.onDataReady(response);
    }

        @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);

    }


}
