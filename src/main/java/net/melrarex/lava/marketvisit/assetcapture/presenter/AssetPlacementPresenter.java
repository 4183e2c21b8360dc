/*
 * Connects the fragment to a background load. startProcess launches an AssetPlacementTask for the
 * retailer code. The task calls onShowProgress, onHidProgress and onDataReady, and each of these
 * forwards to the matching method on the view callback given to the constructor.
 */
package net.melrarex.lava.marketvisit.assetcapture.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.assetcapture.model.AssetPlacementWrapperStubs;
import net.melrarex.lava.marketvisit.assetcapture.task.AssetPlacementTask;
import net.melrarex.lava.marketvisit.task.MyRetailerAsyncTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class AssetPlacementPresenter implements PresenterContract<AssetPlacementWrapperStubs> {

    private ViewContract mCallback;
    private MyRetailerAsyncTask task;


    public AssetPlacementPresenter(ViewContract mCallback) {
        this.mCallback = mCallback;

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
    public void onError(Exception e) {
    }

    @Override
    public void onDataReady(AssetPlacementWrapperStubs contract) {
        mCallback.showData(contract);
    }

    @Override
    public void startProcess(Object mRetailerCode, Object mCategoryCode) {

        // The retailer code is cast to String, so callers must pass a String or null, and the
        // category argument is not used. THREAD_POOL_EXECUTOR lets this load run alongside other
        // AsyncTasks instead of queuing behind them on the default serial executor.
        new AssetPlacementTask(this, (String)mRetailerCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
