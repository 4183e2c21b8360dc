/*
 * Starts a FairPlayTask and relays its progress, DeploymentWraper result and error callbacks
 * straight to the view. The lifecycle hooks hold no logic, so the view is the only state.
 */
package net.melrarex.lava.ccsuffling.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.ccsuffling.model.DeploymentWraper;
import net.melrarex.lava.ccsuffling.model.FairplayRequestStub;
import net.melrarex.lava.ccsuffling.task.FairPlayTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CCTransferRequestPresenter implements PresenterContract<DeploymentWraper> {

    private ViewContract view;
    public CCTransferRequestPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onError(Exception e) {
        view.onError(e);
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
    public void onShowProgress() {
        view.showProgress();
    }

    @Override
    public void onHidProgress() {
        view.hideProgress();
    }

    @Override
    public void onDataReady( DeploymentWraper data) {
        view.showData(data);
    }

    @Override
    public void startProcess( Object request,  Object t2) {
        // Only the second argument is used, and it must be a FairplayRequestStub or the cast
        // throws ClassCastException; the first argument is ignored. Each call launches a fresh
        // task on the shared thread pool.
        new FairPlayTask((FairplayRequestStub) t2,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStop() {

    }
}
