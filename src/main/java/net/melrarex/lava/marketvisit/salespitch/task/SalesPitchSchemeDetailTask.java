/*
 * Task behind the scheme detail list: onBeforeRequest shows progress through the callback,
 * onResponseSuccess hands the result to onDataReady, and onAfterRequestCompletes hides progress.
 */
package net.melrarex.lava.marketvisit.salespitch.task;

import java.io.IOException;
import java.util.ArrayList;

import net.melrarex.lava.marketvisit.salespitch.model.SchemeDetailStub;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class SalesPitchSchemeDetailTask extends NetworkSource<ArrayList<SchemeDetailStub>> {

    /**
     * Raw PresenterContract type, so any presenter can be passed, and the result reaches its
     * onDataReady without a type check.
     */
    private PresenterContract callBack;
    private boolean isRefersh;


    //Call back in Params
    public SalesPitchSchemeDetailTask(PresenterContract callBack, boolean refresh) {
        this.callBack = callBack;
        isRefersh = refresh;
    }

    @Override
    public void onBeforeRequest(String URL) {
        callBack.onShowProgress();
    }

    @Override
    public ArrayList<SchemeDetailStub> doWebRequest(UserAgent agent) throws IOException {
        ArrayList<SchemeDetailStub> response = null;

        return response;
    }

    @Override
    public void onResponseSuccess(ArrayList<SchemeDetailStub> response) {
        // The list goes straight to the presenter, which passes it on to its view.
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {

    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

}
