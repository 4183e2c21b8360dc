/*
 * Handles both listing pending leaves and approving or rejecting one. startProcess picks the task
 * from its arguments: an ApproveRejectActionRequest with an action word starts ApproveLeaveTask or
 * RejectLeaveTask, while a parameter map starts PendingLeavesTask. All results arrive as a
 * BaseResponse and are passed to the view, as are errors and progress changes.
 */
package net.melrarex.lava.attendance.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.attendance.stubs.ApproveRejectActionRequest;
import net.melrarex.lava.attendance.task.ApproveLeaveTask;
import net.melrarex.lava.attendance.task.PendingLeavesTask;
import net.melrarex.lava.attendance.task.RejectLeaveTask;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class PendingLeavePresenter implements PresenterContract<BaseResponse> {

    private ViewContract view;

    public PendingLeavePresenter(ViewContract view) {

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
    public void onDataReady(BaseResponse dto) {
        this.view.showData(dto);
    }

    @Override
    public void startProcess(Object params, Object arg2) {

        if (params instanceof ApproveRejectActionRequest) {
            // The action is matched ignoring case, so "approve" and "APPROVE" both approve. Any
            // other word starts no task, and a null action throws NullPointerException.
            String action = (String) arg2;
            if (action.equalsIgnoreCase("Approve")) {
                ApproveLeaveTask task = new ApproveLeaveTask(this, (ApproveRejectActionRequest) params);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (action.equalsIgnoreCase("Reject")) {
                RejectLeaveTask task = new RejectLeaveTask(this, (ApproveRejectActionRequest) params);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } else {
            // The map supplies userName, fromDate, toDate and userId, and userId is passed on as
            // the org id. arg2 goes to the task as a String, and missing keys become nulls.
            HashMap<String, String> dataMap = (HashMap<String, String>) params;
            String loginId = dataMap.get("userName");
            String fromDate = dataMap.get("fromDate");
            String toDate = dataMap.get("toDate");
            String orgId = dataMap.get("userId");
            PendingLeavesTask task = new PendingLeavesTask(this, loginId, fromDate, toDate, orgId, (String) arg2);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
