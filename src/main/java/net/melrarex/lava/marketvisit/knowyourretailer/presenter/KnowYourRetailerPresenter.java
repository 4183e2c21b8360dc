/*
 * Links a view to a background retailer lookup. startProcess launches a KnowYourRetailerTask, and
 * that task calls back into this presenter, which passes progress, data and errors to the view
 * unchanged. The remaining lifecycle callbacks do nothing.
 */
package net.melrarex.lava.marketvisit.knowyourretailer.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.knowyourretailer.model.KnowYourRetailerWrapperStubs;
import net.melrarex.lava.marketvisit.knowyourretailer.task.KnowYourRetailerTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class KnowYourRetailerPresenter implements PresenterContract<KnowYourRetailerWrapperStubs> {
    private ViewContract mListner;

    public KnowYourRetailerPresenter(ViewContract listener) {
        mListner = listener;
    }

    @Override
    public void onError(Exception exc) {
        mListner.onError(exc);
    }

    @Override
    public void onShowProgress() {
        mListner.showProgress();
    }

    @Override
    public void onHidProgress() {
        mListner.hideProgress();
    }

    @Override
    public void onDataReady(KnowYourRetailerWrapperStubs mArrayDatSheet) {
        mListner.showData(mArrayDatSheet);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void startProcess(Object params, Object params1) {
        // Only the first parameter is used and it must be a String retailer code, or the cast
        // throws ClassCastException; params1 is ignored.
        String distributor_name = (String) params;
        // A new task is built for each call and run on AsyncTask's shared thread pool, so it does
        // not wait behind other AsyncTasks on the serial executor.
        new KnowYourRetailerTask(this, distributor_name).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
