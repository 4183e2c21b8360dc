/*
 * Connects a view to ApplyLeaveTask: onCreate and startProcess start the task on the shared thread
 * pool, and the error, progress and data callbacks pass straight through to the view. The task is
 * given this presenter and a mode number, with either a request or a string.
 */
package net.melrarex.lava.attendance.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.attendance.stubs.ApplyAttendanceWrapper;
import net.melrarex.lava.attendance.stubs.ApplyLeavesRequest;
import net.melrarex.lava.attendance.task.ApplyLeaveTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class ApplyLeavePresenter implements PresenterContract<ApplyAttendanceWrapper> {


    private ViewContract view;

    public ApplyLeavePresenter(ViewContract view) {

        this.view = view;
    }

    @Override
    public void onCreate() {
        ApplyLeaveTask task = new ApplyLeaveTask(this, 1, null, null);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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

    @Override
    public void onError(Exception exe) {
        view.showMessage(exe.getMessage());
    }

    @Override
    public void onShowProgress() {
        this.view.showProgress();
    }

    @Override
    public void onHidProgress() {
        this.view.hideProgress();
    }

    @Override
    public void onDataReady(ApplyAttendanceWrapper dto) {
        this.view.showData(dto);
    }

    @Override
    public void startProcess(Object arg1, Object arg2) {
        // A String argument starts mode 1 with that string; anything else is cast to
        // ApplyLeavesRequest for mode 2. For example, startProcess("x", null) runs mode 1, while a
        // null arg1 fails instanceof and runs mode 2 with a null request. Any other type throws
        // ClassCastException.
        if(arg1 instanceof String){
            ApplyLeaveTask task = new ApplyLeaveTask(this, 1,null,(String)arg1);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
        else{
            ApplyLeaveTask task = new ApplyLeaveTask(this, 2,(ApplyLeavesRequest)arg1,null);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }
}
