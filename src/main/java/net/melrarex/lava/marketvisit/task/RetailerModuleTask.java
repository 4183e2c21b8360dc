/*
 * Loads retailer module data for one retailer code as a NetworkSource job and reports to a
 * presenter. A constructor flag switches between the final-feedback check, which reads only the
 * local database, and the full module fetch. The lifecycle hooks forward progress, results and
 * errors to the listener.
 */
package net.melrarex.lava.marketvisit.task;

import android.content.Context;

import java.io.IOException;

import net.melrarex.lava.marketvisit.model.RetailerModuleStubs;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class RetailerModuleTask extends NetworkSource<RetailerModuleStubs> {
    PresenterContract mListner;
    private String mRetailerCode;
    private Context mContext;
    /**
     * When true, doWebRequest returns the feedback check and skips the module fetch entirely.
     */
    private boolean isForFeedBack;

    public RetailerModuleTask(PresenterContract presenterContract, String retailerCode, boolean isForFeedBack) {
        this.mListner = presenterContract;
        this.mRetailerCode = retailerCode;
        this.isForFeedBack = isForFeedBack;
    }

    @Override
    public void onBeforeRequest(String taskCode) {
        mListner.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mListner.onHidProgress();
    }

    @Override
    public RetailerModuleStubs doWebRequest(UserAgent userAgent) throws IOException {
        RetailerModuleRepositary repository = new RetailerModuleRepositary(userAgent);
        if (isForFeedBack)
            return repository.getisFinalFeedBackSubmitted(mRetailerCode);
        repository.setContext(mContext);
        return repository.fetchInfo(mRetailerCode);
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onResponseSuccess(RetailerModuleStubs responseData) {
        mListner.onDataReady(responseData);
    }

    @Override
    public void onResponseFailed(Exception error) {
        mListner.onError(error);
    }
}
