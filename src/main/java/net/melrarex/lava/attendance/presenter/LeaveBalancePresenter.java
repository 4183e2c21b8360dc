/*
 * Fetches an employee's leave balances by running LeaveBalanceTask on the shared thread pool. It
 * relays errors, progress changes and the resulting LeaveBalanceResponse to the view; the
 * lifecycle hooks do nothing.
 */
package net.melrarex.lava.attendance.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.attendance.dto.LeaveBalanceResponse;
import net.melrarex.lava.attendance.task.LeaveBalanceTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class LeaveBalancePresenter implements PresenterContract<LeaveBalanceResponse> {


    private ViewContract view;

    public LeaveBalancePresenter(ViewContract view) {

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
    public void onError(Exception exe) {
        // Only the exception's message reaches the view, and that message may be null.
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
    public void onDataReady(LeaveBalanceResponse dto) {
        this.view.showData(dto);
    }

    @Override
    public void startProcess(Object empId, Object arg2) {
        // Only the first argument is used, and it must be a String employee id or null; the second
        // argument is ignored.
        LeaveBalanceTask task = new LeaveBalanceTask(this, (String)empId);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
