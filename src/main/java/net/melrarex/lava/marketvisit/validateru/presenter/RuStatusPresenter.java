/*
 * Connects a ViewContract to RUStatusTask: startProcess launches the task, and the task's
 * callbacks for progress, data and errors are forwarded one-to-one to the view.
 */
package net.melrarex.lava.marketvisit.validateru.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.validateru.asynctask.RUStatusTask;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class RuStatusPresenter implements PresenterContract<ValidateRuResponse> {
    ViewContract view;

    public RuStatusPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onError(Exception e) {
        view.onError(e);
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
    public void onDataReady(ValidateRuResponse pojo) {
        view.showData(pojo);
    }

    @Override
    public void startProcess(Object input, Object network) {
        // Casts input to String and network to Boolean, so other types throw ClassCastException
        // and a null network fails on unboxing; THREAD_POOL_EXECUTOR lets several lookups run in
        // parallel instead of queuing one after another.
        new RUStatusTask(this, (String) input, (Boolean) network).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
}
