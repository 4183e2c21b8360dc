/*
 * Rejects leave requests over the network as a NetworkSource task, and reports progress, the
 * response or the error to the PresenterContract it is given.
 */
package net.melrarex.lava.attendance.task;

import java.io.IOException;

import net.melrarex.lava.attendance.stubs.ApproveRejectActionRequest;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class RejectLeaveTask extends NetworkSource<BaseResponse> {
    private PresenterContract callBack;
    private int requestType;
    ApproveRejectActionRequest request;
    public RejectLeaveTask(PresenterContract callBack, ApproveRejectActionRequest request) {
        this.callBack = callBack;
        this.requestType = requestType;
        this.request = request;
    }

    @Override
    public void onBeforeRequest(String msg) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public BaseResponse doWebRequest(UserAgent agent) throws IOException {
        // A comma in the leave id marks a batch: "12,15" sends the whole request to
        // rejectMultipleLeaves, while "12" sends only the username and id to rejectOneLeave. A
        // null leave id throws before either call.
        return request.getLeave_id().contains(",")?agent.rejectMultipleLeaves(request):agent.rejectOneLeave(request.getUsername(),request.getLeave_id());
    }

    @Override
    public void onResponseSuccess(BaseResponse baseResponse) {
       callBack.onDataReady(baseResponse);
    }

    @Override
    public void onResponseFailed(Exception e) {
   callBack.onError(e);
    }
}
