/*
 * Presenter that hands a list to SubmitRuTask on the shared thread pool and reports to a
 * SubmitRuContract rather than a ViewContract. A result goes to onSuccess and any error goes to
 * onFailure.
 */
package net.melrarex.lava.marketvisit.capturesampleru.presenter;

import android.os.AsyncTask;

import java.util.List;

import net.melrarex.lava.marketvisit.capturesampleru.contract.SubmitRuContract;
import net.melrarex.lava.marketvisit.capturesampleru.model.SubmitRuResponse;
import net.melrarex.lava.marketvisit.capturesampleru.task.SubmitRuTask;
import net.melrarex.lava.network.PresenterContract;

public class SubmitRuPresenter implements PresenterContract<SubmitRuResponse> {
    private SubmitRuContract view;

    public SubmitRuPresenter(SubmitRuContract view) {
        this.view = view;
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
        view.showProgress();
    }

    @Override
    public void onHidProgress() {
        view.hideProgress();
    }

    @Override
    public void onDataReady(SubmitRuResponse data) {
        view.onSuccess(data);
    }

    @Override
    public void startProcess(Object data1, Object data2) {
        // The first argument must be a List or null, and the second is ignored.
        List submitRuRequestList = (List) data1;
        new SubmitRuTask(this, submitRuRequestList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The exception is not passed on, so the view only learns that the submission failed.
     */
    @Override
    public void onError(Exception e) {
        view.onFailure();
    }
}
