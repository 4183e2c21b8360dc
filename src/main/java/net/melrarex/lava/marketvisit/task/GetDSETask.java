/*
 * Runs a DSE-list lookup for one DBR code as a NetworkSource job and reports back to a presenter.
 * The request itself is delegated to GetDSERepository. Each lifecycle hook forwards straight to
 * the listener: progress shown and hidden, data delivered or error passed on.
 */
package net.melrarex.lava.marketvisit.task;

import android.content.Context;

import java.io.IOException;

import net.melrarex.lava.marketvisit.model.DSEListWrapperStubs;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class GetDSETask extends NetworkSource<DSEListWrapperStubs> {
    PresenterContract mListner;
    String mDBRCode;
    private Context mContext;
    private boolean mIsNetworkConnected;

    /**
     * The DBR code is fixed at construction and reused by every call to doWebRequest.
     */
    public GetDSETask(PresenterContract mListner, String dbrCode) {
        this.mListner = mListner;
        mDBRCode = dbrCode;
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
    public DSEListWrapperStubs doWebRequest(UserAgent userAgent) throws IOException {
        GetDSERepository repository =new GetDSERepository(userAgent);
        return repository.fetchInfo(mDBRCode);
    }

    @Override
    public void onResponseSuccess(DSEListWrapperStubs dseDataList) {
        mListner.onDataReady(dseDataList);
    }

    @Override
    public void onResponseFailed(Exception error) {
        mListner.onError(error);
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
