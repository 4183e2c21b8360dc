/*
 * Loads the retailer list for a DSE as a NetworkSource job and reports back to a presenter. A
 * constructor flag chooses between a fresh network fetch, which also rewrites the local caches,
 * and a read of the last cached retailer list. The lifecycle hooks forward progress, results and
 * errors to the callback.
 */
package net.melrarex.lava.marketvisit.task;

import java.io.IOException;
import java.util.ArrayList;

import net.melrarex.lava.marketvisit.model.RetailerlistWraperStubs;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public   class MyRetailerAsyncTask extends NetworkSource<RetailerlistWraperStubs> {
    private String mDseCode;
    private PresenterContract mCallBack;
    /**
     * When true, doWebRequest reads the cached list and ignores mDseCode. When false, it fetches
     * from the network for mDseCode.
     */
    private boolean mIsFetchAlreadyAvaillableRetailers;
    public MyRetailerAsyncTask(PresenterContract presenterContract, String dseCode, boolean fetAllreadyRetailers) {
        mCallBack = presenterContract;
        mDseCode = dseCode;
        mIsFetchAlreadyAvaillableRetailers = fetAllreadyRetailers;
    }
    @Override
    public void onBeforeRequest(String taskCode) {
        mCallBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mCallBack.onHidProgress();
    }

    @Override
    public RetailerlistWraperStubs doWebRequest(UserAgent userAgent) throws IOException {
        GetRetailerRepository repository = new GetRetailerRepository(userAgent);
        if (!mIsFetchAlreadyAvaillableRetailers) {
            return repository.fetchInfo(mDseCode);
        } else {
            return repository.fetchLastSelectedRetailers();
        }

    }

    @Override
    public void onResponseSuccess(RetailerlistWraperStubs retailerlist) {
        mCallBack.onDataReady(retailerlist);
    }

    @Override
    public void onResponseFailed(Exception error) {
        mCallBack.onError(error);
    }

    /**
     * Case-insensitive membership test. "active" matches "ACTIVE" in the list, and an empty list
     * gives false.
     */
    private boolean isActive(String dseStatus, ArrayList<String> dseActiveStatusCodes) {
        for (String globalDSEActiveCodeItem :  dseActiveStatusCodes) {
            if (globalDSEActiveCodeItem.equalsIgnoreCase(dseStatus)) {
                return true;
            }
        }
        return false;
    }
}
