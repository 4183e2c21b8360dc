/*
 * Submits a LeaveActionRequest by starting a LeaveActionTask, and forwards error, progress and
 * result callbacks to the ViewContract it was built with. The task gets this presenter, so a
 * LeaveActionResponse can reach the view through onDataReady. The lifecycle hooks are empty.
 */
package net.melrarex.lava.teamhr.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.teamhr.model.LeaveActionRequest;
import net.melrarex.lava.teamhr.model.LeaveActionResponse;
import net.melrarex.lava.teamhr.tasks.LeaveActionTask;

public class CcLeaveDetailsPresenter implements PresenterContract<LeaveActionResponse> {

    ViewContract view;

    public CcLeaveDetailsPresenter(ViewContract view) {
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
    public void onDataReady(LeaveActionResponse obj) {
        view.showData(obj);
    }

    @Override
    public void startProcess(Object obj, Object obj1) {
        // obj must be a LeaveActionRequest, or the cast throws ClassCastException; a null obj
        // passes the cast unchanged. obj1 is ignored. The thread-pool executor allows several
        // submissions to run in parallel, so repeated taps can send the same request more than
        // once.
        new LeaveActionTask(this, (LeaveActionRequest) obj).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
