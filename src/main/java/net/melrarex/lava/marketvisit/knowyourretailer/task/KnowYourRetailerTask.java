/*
 * Runs one retailer lookup through the NetworkSource base class. doWebRequest builds a repository
 * from the supplied UserAgent and fetches by retailer code. The before, after, success and failure
 * hooks each forward to the presenter.
 */
package net.melrarex.lava.marketvisit.knowyourretailer.task;

import java.io.IOException;

import net.melrarex.lava.marketvisit.knowyourretailer.model.KnowYourRetailerWrapperStubs;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class KnowYourRetailerTask extends NetworkSource<KnowYourRetailerWrapperStubs> {

    PresenterContract mListner;
    private String mRetailerCode;

    public KnowYourRetailerTask(PresenterContract listener, String searchQuery) {
        mListner = listener;
        // The searchQuery argument is the retailer code later passed to fetchInfo.
        mRetailerCode = searchQuery;
    }

    @Override
    public void onBeforeRequest(String message) {
        mListner.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mListner.onHidProgress();
    }

    @Override
    public KnowYourRetailerWrapperStubs doWebRequest(UserAgent userAgent) throws IOException {
        KnowYourRetailerRepositary repository = new KnowYourRetailerRepositary(userAgent);
        // An IOException from the repository is not caught here and propagates to the
        // NetworkSource caller.
        return repository.fetchInfo(mRetailerCode);
    }

    @Override
    public void onResponseSuccess(KnowYourRetailerWrapperStubs mlistArray) {
        mListner.onDataReady(mlistArray);
    }

    @Override
    public void onResponseFailed(Exception exc) {
        mListner.onError(exc);
    }
}
