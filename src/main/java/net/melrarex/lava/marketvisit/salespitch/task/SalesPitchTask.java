/*
 * Loads the sales pitch model for one retailer through SalesPitchRepository and reports to the
 * presenter. onBeforeRequest and onAfterRequestCompletes turn progress on and off, a success
 * delivers the built model, and a failure delivers the exception.
 */
package net.melrarex.lava.marketvisit.salespitch.task;

import java.io.IOException;

import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchWrapperStubs;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class SalesPitchTask extends NetworkSource<SalesPitchWrapperStubs> {
    private PresenterContract callBack;
    private String retailerCode;

    public SalesPitchTask(PresenterContract callBack, String retailerCode) {
        this.callBack = callBack;
        this.retailerCode = retailerCode;
    }

    @Override
    public void onBeforeRequest(String URL) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public SalesPitchWrapperStubs doWebRequest(UserAgent agent) throws IOException {
        // The UserAgent is not used. Data comes from the local store through the repository, so no
        // network call is made here.
        return new SalesPitchRepository().getList(retailerCode);
    }

    @Override
    public void onResponseSuccess(SalesPitchWrapperStubs response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }
}
