/*
 * Fetches pending leaves for a date range and user filters, then sorts them. It builds a map from
 * each employee's full name to the applied_by value and a sorted list of those names, and stores
 * all three on the response for the presenter.
 */
package net.melrarex.lava.attendance.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.melrarex.lava.attendance.dto.PendingLeave;
import net.melrarex.lava.attendance.dto.PendingLeaveResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class PendingLeavesTask extends NetworkSource<PendingLeaveResponse>{
    private PresenterContract callBack;
    private String username;
    private String fromDate;
    private String toDate;
    private String userId;
    private String is_pending;
    public PendingLeavesTask(PresenterContract contract, String username,String fromDate,String toDate,String userId,String is_pending){
        this.callBack = contract;
        this.username = username;
        this.is_pending = is_pending;
        this.toDate = toDate;
        this.fromDate = fromDate;
        this.userId = userId;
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
    public PendingLeaveResponse doWebRequest(UserAgent agent) throws IOException {
        // The request arguments go straight to the agent; the task itself does no filtering.
        PendingLeaveResponse response =  agent.getPendingLeave(username,fromDate,toDate,userId,is_pending);
        ArrayList<PendingLeave> arrPendingList = response.getData();
        // SortByName runs before the map is built, so the order of the sorted list decides which
        // entry is seen last for each name.
        if(arrPendingList != null )
            Collections.sort(arrPendingList, new SortByName());
        // employee full name -> applied_by
        HashMap<String,String> mapEmpData = new HashMap<>();
        if(arrPendingList != null) {
            for (PendingLeave pendingLeave:arrPendingList) {
                // Keys are full names, so for a repeated name the later entry's applied_by
                // overwrites the earlier one. For example, 4 leaves from 3 people give 3 keys.
                mapEmpData.put (pendingLeave.getFull_name(),pendingLeave.getApplied_by());

            }
        }

        // Built from the map's key set, whose order HashMap does not specify, so the sort that
        // follows fixes the order.
        ArrayList<String> arrEmpName = new ArrayList<String>(mapEmpData.keySet());
        if(arrEmpName.size()>0) {
            Collections.sort(arrEmpName, new SortByAlphabetical());


        }
        response.setArrEmpName(arrEmpName);
        response.setMapEmpData(mapEmpData);
        // Stores the same list object that was sorted in place above.
        response.setData(arrPendingList);
        return response;
    }


    @Override
    public void onResponseSuccess(PendingLeaveResponse response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }
}
