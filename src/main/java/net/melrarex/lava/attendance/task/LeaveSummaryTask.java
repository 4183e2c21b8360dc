/*
 * Loads a user's attendance summary between two dates, sorts the days oldest first, and counts how
 * many are absent, present and on leave. The counts are stored on the response itself, so the
 * presenter gets the list and the totals in one object.
 */
package net.melrarex.lava.attendance.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.attendance.stubs.LeaveSummary;
import net.melrarex.lava.attendance.stubs.LeaveSummaryResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class LeaveSummaryTask extends NetworkSource<LeaveSummaryResponse>{
    private PresenterContract callBack;
    private String username;

    /**
     * Passed to the agent as given; the task does no date parsing and no range check.
     */
    private String fromDate;
    private String toDate;
    public LeaveSummaryTask(PresenterContract contract,String username,String fromDate,String toDate){
        this.callBack = contract;
        this.username = username;
        this.toDate = toDate;
        this.fromDate = fromDate;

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
    public LeaveSummaryResponse doWebRequest(UserAgent agent) throws IOException {
        LeaveSummaryResponse response =  agent.getLeaveSummary(username,fromDate,toDate);
        // The counts start at zero and are written even when the list is null or empty, so such a
        // response carries 0, 0 and 0.
        int presentCount =0;
        int leaveCount =0;
        int absentCount =0;
        if(response !=null && response.getData()!=null && response.getData().size()>0) {
            ArrayList<LeaveSummary> leaves = response.getData();
            // Sorting before counting leaves the totals unchanged; it only orders the list that is
            // returned.
            Collections.sort(leaves,new LeaveSummaryTask.SortByName());
            // Status matching ignores case, and each status must be non-null. Statuses Present,
            // present, ABSENT, leave and holiday give present 2, absent 1 and leave 1. Holiday
            // lands in no total, so the sum can be less than the list size.
            for(LeaveSummary leaveSummary: leaves){
                if(leaveSummary.getStatus().equalsIgnoreCase("absent")){
                    absentCount+=1;
                } else if(leaveSummary.getStatus().equalsIgnoreCase("present")){
                    presentCount+=1;
                }else if(leaveSummary.getStatus().equalsIgnoreCase("leave")){
                    leaveCount +=1;
                }
            }

        }
        response.setAbsentCount(absentCount);
        response.setPresentCount(presentCount);
        response.setLeaveCount(leaveCount);
        return response;
    }


    @Override
    public void onResponseSuccess(LeaveSummaryResponse response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }

    // oldest date first
    class SortByName implements Comparator<LeaveSummary> {
        @Override
        public int compare(LeaveSummary o1, LeaveSummary o2) {
            // Days with a missing date compare equal to any other day.
            if((Utilities.isNotNullOrEmpty(o1.getDate())) && (Utilities.isNotNullOrEmpty(o2.getDate()))){
                return o1.getDate().compareTo(o2.getDate());
            }
            return 0;
        }
    }
}
