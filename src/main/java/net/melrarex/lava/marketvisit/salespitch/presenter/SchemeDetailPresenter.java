/*
 * Loads the scheme detail list for the view held from construction. onCreate and onReset each
 * start a new SalesPitchSchemeDetailTask with this presenter as callback, and the task's progress
 * calls and list result go on to the view. startProcess and the other lifecycle hooks do nothing,
 * so after creation a reload happens only through onReset.
 */
package net.melrarex.lava.marketvisit.salespitch.presenter;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.melrarex.lava.marketvisit.salespitch.model.SchemeDetailStub;
import net.melrarex.lava.marketvisit.salespitch.task.SalesPitchSchemeDetailTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class SchemeDetailPresenter implements PresenterContract<ArrayList<SchemeDetailStub>> {
    private ViewContract mView;

    public SchemeDetailPresenter(ViewContract view) {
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
    public void onDataReady(ArrayList<SchemeDetailStub> data) {
        mView.showData(data);
    }

    @Override
    public void startProcess(Object o, Object o1) {

    }

    @Override
    public void onError(Exception ex) {

    }
}
