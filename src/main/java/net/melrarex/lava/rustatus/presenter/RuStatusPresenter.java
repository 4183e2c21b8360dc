/*
 * Presenter for the RU status fetch. startProcess starts RUStatusTask on the shared thread pool,
 * and each callback it triggers on this presenter goes unchanged to the ViewContract given at
 * construction. The remaining lifecycle hooks and onReset are no-ops.
 */
package net.melrarex.lava.rustatus.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.rustatus.asynctask.RUStatusTask;
import net.melrarex.lava.rustatus.model.RuStatusResponse;

public class RuStatusPresenter implements PresenterContract<RuStatusResponse> {
    ViewContract view;



    public RuStatusPresenter(ViewContract view) {
        this.view = view;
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
    public void onDataReady(RuStatusResponse obj) {
        view.showData(obj);
    }

    @Override
    public void startProcess(Object o, Object o1) {
        // Both arguments are used: the first must be a String and the second a Boolean, or a cast
        // throws ClassCastException before the task starts.
        new RUStatusTask(RuStatusPresenter.this,(String)o,(Boolean) o1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }
}
