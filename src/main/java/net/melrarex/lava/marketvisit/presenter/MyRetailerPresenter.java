/*
 * Starts a retailer-list fetch for an employee code and relays progress, results and errors
 * unchanged to the ViewContract. Unlike the DSE presenter it takes no Context; instead it passes
 * its stored mIsFetchALready flag into each task it creates. The lifecycle hooks are empty.
 */
package net.melrarex.lava.marketvisit.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.model.RetailerlistWraperStubs;
import net.melrarex.lava.marketvisit.task.MyRetailerAsyncTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class MyRetailerPresenter implements PresenterContract<RetailerlistWraperStubs> {
    private ViewContract mCallback;
    /**
     * Fixed at construction and passed to every MyRetailerAsyncTask, so all fetches from one
     * presenter share the same value.
     */
    private boolean mIsFetchALready;
    private MyRetailerAsyncTask task;

    public MyRetailerPresenter(ViewContract viewContract, boolean isFetched) {
        mCallback = viewContract;
        mIsFetchALready = isFetched;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onShowProgress() {

        mCallback.showProgress();
    }

    @Override
    public void onHidProgress() {

        mCallback.hideProgress();
    }

    @Override
    public void onDataReady(RetailerlistWraperStubs retailerlistWraperStubs) {
        mCallback.showData(retailerlistWraperStubs);
    }

    @Override
    public void startProcess(Object empCode, Object isShowData) {
        // The thread-pool executor lets this fetch run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor; a non-String empCode fails the cast
        // before any task starts.
        new MyRetailerAsyncTask(this, (String) empCode, mIsFetchALready).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onError(Exception e) {
        mCallback.onError(e);
    }
}
