/*
 * Submits a present or leave attendance request by running DoPresentAndLeaveAttendanceTask on the
 * shared thread pool, and forwards errors and the ConfigurationValuesWrapper result to the view.
 */
package net.melrarex.lava.attendance.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.attendance.stubs.ConfigurationValuesWrapper;
import net.melrarex.lava.attendance.stubs.DoPresentAndLeaveAttendanceRequest;
import net.melrarex.lava.attendance.task.DoPresentAndLeaveAttendanceTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class PresentAttendancePresenter implements PresenterContract<ConfigurationValuesWrapper> {

    private ViewContract view;

    public PresentAttendancePresenter(ViewContract view) {

        this.view = view;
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

    /**
     * Left empty, so this presenter shows the progress indicator but never hides it; any hiding is
     * up to the view, for example when data or an error arrives.
     */
    @Override
    public void onHidProgress() {

    }

    @Override
    public void onDataReady(ConfigurationValuesWrapper dto) {

        this.view.showData(dto);
    }

    @Override
    public void startProcess(Object requestDTO, Object empId) {
        // The request comes first and the employee id second, the reverse of
        // AttendanceMainPresenter's order. A first argument that is not a request throws
        // ClassCastException.
        DoPresentAndLeaveAttendanceRequest request = (DoPresentAndLeaveAttendanceRequest)requestDTO;
        DoPresentAndLeaveAttendanceTask task = new DoPresentAndLeaveAttendanceTask(this, request,(String) empId);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
