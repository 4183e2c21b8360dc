/*
 * Loads a user's leave balances, sorts them by leave type name ignoring case, and passes the
 * response to the presenter. A null response, or one with a null or empty data list, is returned
 * untouched.
 */
package net.melrarex.lava.attendance.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.melrarex.lava.attendance.dto.LeaveBalance;
import net.melrarex.lava.attendance.dto.LeaveBalanceResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class LeaveBalanceTask extends NetworkSource<LeaveBalanceResponse>{
    private PresenterContract callBack;
    private String username;
    public LeaveBalanceTask(PresenterContract contract,String username){
        this.callBack = contract;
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
    public LeaveBalanceResponse doWebRequest(UserAgent agent) throws IOException {
        LeaveBalanceResponse response =  agent.getLeaveBalance(username);
        if(response !=null
                && response.getData() !=null
                && response.getData().size()>0
        ) {
            ArrayList<LeaveBalance> leaves = response.getData();
            // Sorts the list in place. For example, "Sick", "casual" and "Earned" become casual,
            // Earned, Sick, because both sides are lowercased before comparing.
            Collections.sort(leaves, new LeaveBalanceTask.SortByAlphabeticalOrder());
            // Stores back the same list object that was just sorted.
            response.setData(leaves);
        }
        return response;
    }


    @Override
    public void onResponseSuccess(LeaveBalanceResponse response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }

    /**
     * Compares lowercased leave types, so each entry needs a non-null leave type or toLowerCase
     * throws. Names that are equal keep the server's order, because Collections.sort is stable.
     */
    class SortByAlphabeticalOrder implements Comparator<LeaveBalance> {
        @Override
        public int compare(LeaveBalance o1, LeaveBalance o2) {
            return o1.getLeave_type().toLowerCase().compareTo(o2.getLeave_type().toLowerCase());
        }
    }
}
