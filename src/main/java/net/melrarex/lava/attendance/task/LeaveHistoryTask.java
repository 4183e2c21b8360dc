/*
 * Either cancels one leave or loads a user's leave history, as chosen by the isCancelation flag
 * fixed at construction. Both paths take the user name, and then the leave id or the role, from
 * the params map. Both return a LeaveHistoryWrapper in which one field holds the server response
 * and the other is set to null.
 */
package net.melrarex.lava.attendance.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.attendance.dto.LeaveHistorydto;
import net.melrarex.lava.attendance.stubs.LeaveHistoryResponse;
import net.melrarex.lava.attendance.stubs.LeaveHistoryWrapper;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class LeaveHistoryTask extends NetworkSource<LeaveHistoryWrapper>{
    private PresenterContract callBack;
    /**
     * The keys read are "UserName", plus "LeaveId" for a cancellation or "Role" for the history; a
     * missing key reaches the agent as null.
     */
    private HashMap<String,String> params;
    private boolean isCancelation;
    public LeaveHistoryTask(PresenterContract contract, HashMap<String,String> params,boolean isCancelation){
        this.callBack = contract;
        this.isCancelation = isCancelation;
        this.params = params;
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
    public LeaveHistoryWrapper doWebRequest(UserAgent agent) throws IOException {
        LeaveHistoryWrapper leaveHistoryWrapper = new LeaveHistoryWrapper();
        if(isCancelation){
            BaseResponse leaveCancelationResponse  =  agent.cancelLeave(params.get("UserName"),params.get("LeaveId"));
            LeaveHistoryResponse response = null;
            leaveHistoryWrapper.setLeaveHistoryResponse(response);
            leaveHistoryWrapper.setLeaveCancelationResponse(leaveCancelationResponse);
        }else {
            LeaveHistoryResponse response = agent.getLeaveHistory(params.get("UserName"),params.get("Role"));
            leaveHistoryWrapper.setLeaveHistoryResponse(response);
            // The history path reads the data list at once, so it needs the agent to return a
            // non-null response.
            ArrayList<LeaveHistorydto> leaves = response.getData();
            if (leaves != null && leaves.size() > 0) {
                // Sorts in place, newest first, by string comparison. This matches date order only
                // when apply dates are fixed-width and year-first.
                Collections.sort(leaves, new LeaveHistoryTask.SortByName());
                response.setData(leaves);
            }
            BaseResponse leaveCancelationResponse = null;
            leaveHistoryWrapper.setLeaveCancelationResponse(leaveCancelationResponse);
        }
        return leaveHistoryWrapper;
    }


    @Override
    public void onResponseSuccess(LeaveHistoryWrapper response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }


    // newest apply date first
    class SortByName implements Comparator<LeaveHistorydto> {
        @Override
        public int compare(LeaveHistorydto o1, LeaveHistorydto o2) {
            // Entries with a null or empty apply date compare equal to any other entry.
            if((Utilities.isNotNullOrEmpty(o1.getApply_date())) && (Utilities.isNotNullOrEmpty(o2.getApply_date()))){
                // The arguments are swapped (o2 before o1), so later dates sort first.
                return o2.getApply_date().compareTo(o1.getApply_date());
            }
            return 0;
        }
    }
}
