/*
 * Starts a SegmentTask with the connectivity flag captured at construction and forwards its
 * progress, SegmentStub result and errors to the view. The lifecycle hooks hold no logic.
 */
package net.melrarex.lava.ccsuffling.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.ccsuffling.model.SegmentStub;
import net.melrarex.lava.ccsuffling.task.SegmentTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class SegmentPresenter implements PresenterContract<SegmentStub> {

    private ViewContract view;
    /**
     * Passed to every SegmentTask; when false the task's doWebRequest returns null instead of
     * calling the user agent.
     */
    private boolean isNetworkConnected;
    public SegmentPresenter(ViewContract view,boolean isNetworkConnected) {
        this.view = view;
        this.isNetworkConnected=isNetworkConnected;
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
    public void onDataReady(SegmentStub data) {
        view.showData(data);
    }

    @Override
    public void startProcess(Object request, Object t2) {
        // Both arguments are ignored; every call starts a new task on the shared thread pool with
        // a constant id string and the stored flag.
        new SegmentTask("",this,isNetworkConnected).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStop() {

    }
}
