/*
 * Drives two loads for the view held from construction. onCreate and onReset each start a fresh
 * SalesPitchSchemeDetailTask, and startProcess starts SalesPitchTertiaryTask for a given id. Both
 * tasks get this presenter as their callback, so their progress calls and results pass through
 * onShowProgress, onHidProgress and onDataReady to the view.
 */
package net.melrarex.lava.marketvisit.salespitch.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchTertiaryResponse;
import net.melrarex.lava.marketvisit.salespitch.task.SalesPitchSchemeDetailTask;
import net.melrarex.lava.marketvisit.salespitch.task.SalesPitchTertiaryTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class SalesPitchTertiaryPresenter implements PresenterContract<SalesPitchTertiaryResponse> {

    private ViewContract mView;


    public SalesPitchTertiaryPresenter(ViewContract view) {
        mView = view;
    }

    @Override
    public void onCreate() {
        //call to salespitchScheme tasks
        new SalesPitchSchemeDetailTask(this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
//        call to schemeTask task
        new SalesPitchSchemeDetailTask(this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
    public void onDataReady(SalesPitchTertiaryResponse data) {
        mView.showData(data);
    }

    @Override
    public void startProcess(Object o, Object o1) {
        // The first argument must be a String, and the task uses it as the retailer code. The
        // second argument is ignored.
        String id = (String) o;
        new SalesPitchTertiaryTask(this, id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onError(Exception ex) {

    }

}
