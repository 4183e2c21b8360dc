/*
 * Starts SalesPitchTask for a retailer code and acts as its callback, so the task's progress,
 * result and failure reach the ViewContract held from construction. The lifecycle hooks do
 * nothing, so loading begins only when startProcess is called.
 */
package net.melrarex.lava.marketvisit.salespitch.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchWrapperStubs;
import net.melrarex.lava.marketvisit.salespitch.task.SalesPitchTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

/**
 * Presenter for the sales pitch screen. It passes progress, data and errors from SalesPitchTask on to the
 * view.
 */
public class SalesPitchPresenter implements PresenterContract<SalesPitchWrapperStubs> {

    private ViewContract mView;

    public SalesPitchPresenter(ViewContract view) {
        mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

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

    @Override
    public void onReset() {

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
    public void onDataReady(SalesPitchWrapperStubs data) {
        mView.showData(data);
    }

    @Override
    public void startProcess(Object o, Object o1) {
        // The first argument must be a String retailer code, or a ClassCastException is thrown
        // before any task starts. The second argument is ignored.
        String retailerCode = (String) o;
        SalesPitchTask salesPitchTask = new SalesPitchTask(this, retailerCode);
        // Each call builds a new task because an AsyncTask runs only once. THREAD_POOL_EXECUTOR
        // runs it on AsyncTask's shared pool.
        salesPitchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onError(Exception ex) {
        mView.onError(ex);
    }


}
