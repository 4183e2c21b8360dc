/*
 * Fetches the tertiary sales pitch response for a retailer code through the supplied UserAgent and
 * reports to the presenter. onBeforeRequest shows progress, onAfterRequestCompletes hides it, a
 * success delivers the response and a failure delivers the exception.
 */
package net.melrarex.lava.marketvisit.salespitch.task;

import java.io.IOException;

import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchTertiaryResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class SalesPitchTertiaryTask extends NetworkSource<SalesPitchTertiaryResponse> {

    private PresenterContract callBack;
    /**
     * Set once in the constructor and sent unchanged with the request. SalesPitchTertiaryPresenter
     * passes its startProcess argument here.
     */
    private String retailerCode;

    public SalesPitchTertiaryTask(PresenterContract callBack, String retailerCode) {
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
    public SalesPitchTertiaryResponse doWebRequest(UserAgent agent) throws IOException {
        SalesPitchTertiaryResponse response = agent.getSalesPitchTertiary(retailerCode);
        return response;
    }

    @Override
    public void onResponseSuccess(SalesPitchTertiaryResponse response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }
}
