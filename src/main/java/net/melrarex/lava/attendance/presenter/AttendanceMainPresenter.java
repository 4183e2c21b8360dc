/*
 * Drives the attendance main screen through two tasks: a load by employee id when no request is
 * given, and a present or leave submission when one is. Both report through the same callbacks,
 * which forward to the view. The flagToHideProgess field is set by startProcess before each task
 * starts and decides whether onHidProgress actually hides the progress indicator.
 */
package net.melrarex.lava.attendance.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.attendance.stubs.ConfigurationValuesWrapper;
import net.melrarex.lava.attendance.stubs.DoPresentAndLeaveAttendanceRequest;
import net.melrarex.lava.attendance.task.AttendanceMainTask;
import net.melrarex.lava.attendance.task.DoPresentAndLeaveAttendanceTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class AttendanceMainPresenter implements PresenterContract<ConfigurationValuesWrapper> {

    private ViewContract view;
    /**
     * True for a plain load and false for a submission, so onHidProgress hides the indicator only
     * after loads.
     */
    private boolean flagToHideProgess;

    public AttendanceMainPresenter(ViewContract view) {

        this.view = view;
        this.flagToHideProgess =true;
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

    @Override
    public void onError(Exception apiError) {

        this.view.showMessage(apiError.getMessage());
    }

    @Override
    public void onShowProgress() {
        this.view.showProgress();
    }

    @Override
    public void onHidProgress() {
        if(this.flagToHideProgess) {
            this.view.hideProgress();
        }
    }

    @Override
    public void onDataReady(ConfigurationValuesWrapper dto) {

        this.view.showData(dto);
    }

    @Override
    public void startProcess(Object empId, Object requestDTO) {
        // A null request means load only. For example, startProcess("E1", null) runs
        // AttendanceMainTask; a non-null request must be a DoPresentAndLeaveAttendanceRequest or
        // the cast throws.
        if(requestDTO==null) {
            this.flagToHideProgess =true;
            AttendanceMainTask task = new AttendanceMainTask(this, (String) empId);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else{
            this.flagToHideProgess =false;
            DoPresentAndLeaveAttendanceRequest request = (DoPresentAndLeaveAttendanceRequest)requestDTO;
            DoPresentAndLeaveAttendanceTask task = new DoPresentAndLeaveAttendanceTask(this, request,(String) empId);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
