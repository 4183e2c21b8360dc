/*
 * Presenter that loads brand and model data on a background thread and relays progress, results
 * and errors to a ViewContract. startProcess starts a BrandModelTask on the shared thread pool.
 * The task reports back through onShowProgress, onHidProgress, onDataReady and onError, and each
 * forwards to the view. The lifecycle hooks are empty.
 */
package net.melrarex.lava.marketvisit.capturesampleru.presenter;

import android.content.Context;
import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.capturesampleru.model.BrandModelWrapper;
import net.melrarex.lava.marketvisit.capturesampleru.task.BrandModelTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class BrandModelPresenter implements PresenterContract<BrandModelWrapper> {

    private ViewContract mView;
    private String retailerCode;
    private Context context;

    public BrandModelPresenter(ViewContract mView) {
        this.mView = mView;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onShowProgress() {
        mView.showProgress();
    }

    @Override
    public void onHidProgress() {
        mView.hideProgress();
    }

    @Override
    public void onDataReady(BrandModelWrapper data) {
        mView.showData(data);
    }

    /**
     * Call this before startProcess, because the task receives whatever context is held at that
     * moment.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void startProcess(Object data,Object data2) {
        // Both arguments are ignored, and the task always gets an empty string as its first
        // argument.
        new BrandModelTask("",this, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onError(Exception e) {
        mView.onError(e);
    }
}
