/*
 * Routes a request object to one of two background tasks by its type and relays that task's
 * callbacks to the view. FairPlayTask and CCSuffleTask both produce a DeploymentWraper, so one
 * onDataReady serves both: the view gets a wrapper with the fair-play stub set in the first case
 * and only a message set in the second.
 */
package net.melrarex.lava.ccsuffling.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.ccsuffling.model.CCSuffleRequest;
import net.melrarex.lava.ccsuffling.model.DeploymentWraper;
import net.melrarex.lava.ccsuffling.model.FairplayRequestStub;
import net.melrarex.lava.ccsuffling.task.CCSuffleTask;
import net.melrarex.lava.ccsuffling.task.FairPlayTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class DeployementPresenter implements PresenterContract<DeploymentWraper> {

    private ViewContract view;
    public DeployementPresenter(ViewContract view) {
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
        // Dispatch depends only on the runtime type of request, and t2 is ignored. A null request
        // or any other type matches neither branch, so no task starts and the view gets no
        // progress, data or error callback at all.
        if(request instanceof FairplayRequestStub)
            new FairPlayTask((FairplayRequestStub) request,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else if (request instanceof CCSuffleRequest)
            new CCSuffleTask((CCSuffleRequest) request,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStop() {

    }
}
