/*
 * Starts a CcLeaveListTask and forwards error, progress and data callbacks to the ViewContract
 * given at construction. The task receives this presenter, so its result can return through
 * onDataReady, which passes it on to view.showData. The lifecycle hooks are empty.
 */
package net.melrarex.lava.teamhr.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.teamhr.model.CcLeaveListResponse;
import net.melrarex.lava.teamhr.tasks.CcLeaveListTask;

public class ApproveLeavePresenter implements PresenterContract<CcLeaveListResponse> {
    ViewContract view;

    public ApproveLeavePresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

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
    public void onCreateView() {

    }

    @Override
    public void onResume() {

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
    public void onDataReady(CcLeaveListResponse obj) {
        view.showData(obj);
    }

    @Override
    public void startProcess(Object obj, Object obj1) {
        // obj must be a String or the cast throws ClassCastException; a null obj passes the cast.
        // obj1 is ignored. Using the thread-pool executor lets repeated calls run in parallel
        // instead of queueing.
        new CcLeaveListTask(this, (String) obj).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
