/*
 * Requests a leave summary for a user over a date range. It unpacks the range from a map, runs
 * LeaveSummaryTask on the shared thread pool, and passes the error message, progress changes and
 * result to the view.
 */
package net.melrarex.lava.attendance.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.attendance.stubs.LeaveSummaryResponse;
import net.melrarex.lava.attendance.task.LeaveSummaryTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class LeaveSummaryPresenter implements PresenterContract<LeaveSummaryResponse> {
    private ViewContract view;

    public LeaveSummaryPresenter(ViewContract view) {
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
    public void onError(Exception exception) {
        view.showMessage(exception.getMessage());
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
    public void onDataReady(LeaveSummaryResponse leaveSummaryResponse) {
        this.view.showData(leaveSummaryResponse);
    }

    @Override
    public void startProcess(Object params, Object arg2) {
        // The map must hold the keys userName, fromDate and toDate. A missing key yields null for
        // that value rather than an error, so {userName=u1, fromDate=d1} reaches the task with a
        // null toDate. arg2 is ignored.
        HashMap<String, String> dataMap = (HashMap<String, String>) params;
        String loginId = dataMap.get("userName");
        String fromDate = dataMap.get("fromDate");
        String toDate = dataMap.get("toDate");


        LeaveSummaryTask task = new LeaveSummaryTask(this, loginId, fromDate, toDate);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
