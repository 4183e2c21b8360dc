/*
 * Wraps the repository read in a NetworkSource task. The task shows progress before the request
 * and hides it afterwards, then reports the loaded wrapper or the exception to the presenter
 * passed in, which forwards it to the view.
 */
package net.melrarex.lava.marketvisit.checkplacement.task;

import java.io.IOException;

import net.melrarex.lava.marketvisit.checkplacement.model.CheckPlacementNormsWrapperStubs;
import net.melrarex.lava.marketvisit.checkplacement.repositary.CheckPlacementNormsRepositary;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class CheclPlacementNormsTask extends NetworkSource<CheckPlacementNormsWrapperStubs> {

    /**
     * The presenter that receives every callback. It is package-visible, unlike the retailer code.
     */
    PresenterContract mListner;
    private String mRetailerCode;

    public CheclPlacementNormsTask(PresenterContract listner,String retailerCode) {
        mListner = listner;
        mRetailerCode = retailerCode;
    }

    @Override
    public void onBeforeRequest(String tag) {
        mListner.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mListner.onHidProgress();
    }

    @Override
    public CheckPlacementNormsWrapperStubs doWebRequest(UserAgent userAgent) throws IOException {
        CheckPlacementNormsRepositary execute = new CheckPlacementNormsRepositary(userAgent);
        return execute.fetchInfo(mRetailerCode);
    }

    @Override
    public void onResponseSuccess(CheckPlacementNormsWrapperStubs stubs) {
        mListner.onDataReady(stubs);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        mListner.onError(ex);
    }
}
