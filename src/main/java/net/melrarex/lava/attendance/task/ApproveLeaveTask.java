/*
 * Approves leaves through UserAgent and passes the server's BaseResponse to the presenter. The
 * leave id string decides between a bulk call and a single-leave call.
 */
package net.melrarex.lava.attendance.task;

import java.io.IOException;

import net.melrarex.lava.attendance.stubs.ApproveRejectActionRequest;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class ApproveLeaveTask extends NetworkSource<BaseResponse>{
    private PresenterContract callBack;
    private int requestType =0;
    ApproveRejectActionRequest request;
    public ApproveLeaveTask(PresenterContract contract, ApproveRejectActionRequest request){
        this.callBack = contract;
        this.requestType = requestType;
        this.request = request;
    }



    @Override
    public void onBeforeRequest(String taskMessage) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public BaseResponse doWebRequest(UserAgent agent) throws IOException {
        // getLeave_id must be non-null, because contains is called on it and a null id throws
        // NullPointerException before any network call.
        BaseResponse baseResponse = null;


        // a comma separated id list means several leaves at once
        if(request.getLeave_id().contains(",")){
            // The whole request object goes to the bulk call; for example, a leave id of "12,15"
            // takes this branch.
            baseResponse =  agent.approveMultipleLeaves(request);

        }else{
            // An id such as "12" has no comma, so only the username and that id are sent.
            baseResponse =  agent.approveOneLeave(request.getUsername(),request.getLeave_id());

        }


        return baseResponse;
    }


    @Override
    public void onResponseSuccess(BaseResponse response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }
}
