/*
 * Background network task for leave application, switched by requestType. Type 1 fetches the leave
 * types and the user's leave balance, type 2 submits the leave request, and any other value
 * returns a wrapper with every field null. The overrides map NetworkSource callbacks onto the
 * presenter: progress is shown and hidden, the wrapper goes to onDataReady and an exception goes
 * to onError.
 */
package net.melrarex.lava.attendance.task;

import java.io.IOException;
import java.util.ArrayList;

import net.melrarex.lava.attendance.dto.LeaveBalance;
import net.melrarex.lava.attendance.dto.LeaveBalanceResponse;
import net.melrarex.lava.attendance.stubs.ApplyAttendanceWrapper;
import net.melrarex.lava.attendance.stubs.ApplyLeavesRequest;
import net.melrarex.lava.attendance.stubs.LeaveTypeResponse;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class ApplyLeaveTask extends NetworkSource<ApplyAttendanceWrapper>{
    private PresenterContract callBack;
    /**
     * Only 1 and 2 trigger a call; 0 or any other value yields an empty wrapper.
     */
    private int requestType =0;//1: leave type ,2: apply leave
    /**
     * Used only for request type 2, while username is used only for the type 1 balance call.
     */
    ApplyLeavesRequest request;
    String username;
    public ApplyLeaveTask(PresenterContract contract, int requestType, ApplyLeavesRequest request,String username){
        this.callBack = contract;
        this.requestType = requestType;
        this.request = request;
        this.username = username;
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
    public ApplyAttendanceWrapper doWebRequest(UserAgent agent) throws IOException {
        ApplyAttendanceWrapper wrapper = new ApplyAttendanceWrapper();
        if(requestType ==1){
            // The balance check below calls response.getData().size(). When a balance response
            // arrives, the check first confirms this response and its data list are non-null.
            LeaveTypeResponse response =  agent.getLeaveType();
            wrapper.setLeaveTypeResponse(response);

            // The balance is fetched even when the leave types call returned null or an empty
            // list; in that case it is simply not attached.
            LeaveBalanceResponse balanceResponse =  agent.getLeaveBalance(username);
            if(balanceResponse !=null) {
                ArrayList<LeaveBalance> leaveBalances = balanceResponse.getData();

                // balances are only passed on when leave types are available
                if(leaveBalances !=null && response !=null && response.getData() !=null && response.getData().size()>0) {
                    balanceResponse.setData(leaveBalances);
                    // With null or empty leave types the wrapper's balance stays null even when
                    // balances arrived. For example, 3 balances and 0 leave types give a null
                    // balance field.
                    wrapper.setLeaveBalanceResponse(balanceResponse);
                }
            }

        }else if(requestType ==2){
            // The request object goes to the agent unchanged; the task adds nothing to it.
            BaseResponse applyResponse =  agent.applyLeave(request);
            wrapper.setApplyResponse(applyResponse);
        }

        return wrapper;
    }


    @Override
    public void onResponseSuccess(ApplyAttendanceWrapper response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }
}
