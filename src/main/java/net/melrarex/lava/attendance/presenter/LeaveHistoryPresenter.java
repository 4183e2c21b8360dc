/*
 * Loads leave history by running LeaveHistoryTask on the shared thread pool, then relays errors,
 * progress changes and the LeaveHistoryWrapper result to the view; the lifecycle hooks do nothing.
 */
package net.melrarex.lava.attendance.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.attendance.stubs.LeaveHistoryWrapper;
import net.melrarex.lava.attendance.task.LeaveHistoryTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class LeaveHistoryPresenter implements PresenterContract<LeaveHistoryWrapper> {


    private ViewContract view;

    public LeaveHistoryPresenter(ViewContract view) {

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
    public void onDataReady(LeaveHistoryWrapper dto) {
        this.view.showData(dto);
    }

    @Override
    public void startProcess(Object params, Object arg2) {
        // params must be a HashMap and arg2 a Boolean or null; any other type throws
        // ClassCastException. The map's generic types are not checked at runtime, so non-String
        // entries fail only when they are read.
        LeaveHistoryTask task = new LeaveHistoryTask(this, (HashMap<String, String>)params, (Boolean) arg2);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
