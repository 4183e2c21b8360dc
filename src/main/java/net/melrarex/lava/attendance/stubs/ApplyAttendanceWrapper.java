/*
 * Holds the results of one leave request so a single object reaches the presenter. ApplyLeaveTask
 * sets the leave types and, when types exist, the balance for request type 1, or only the apply
 * response for request type 2; the other fields stay null.
 */
package net.melrarex.lava.attendance.stubs;

import net.melrarex.lava.attendance.dto.LeaveBalanceResponse;
import net.melrarex.lava.calllogs.models.BaseResponse;

public class ApplyAttendanceWrapper {
    LeaveTypeResponse leaveTypeResponse;
    BaseResponse applyResponse;
    LeaveBalanceResponse leaveBalanceResponse;


    public LeaveTypeResponse getLeaveTypeResponse() {
        return leaveTypeResponse;
    }

    public void setLeaveTypeResponse(LeaveTypeResponse leaveTypeResponse) {
        this.leaveTypeResponse = leaveTypeResponse;
    }

    public BaseResponse getApplyResponse() {
        return applyResponse;
    }

    public void setApplyResponse(BaseResponse applyResponse) {
        this.applyResponse = applyResponse;
    }

    public LeaveBalanceResponse getLeaveBalanceResponse() {
        return leaveBalanceResponse;
    }

    public void setLeaveBalanceResponse(LeaveBalanceResponse leaveBalanceResponse) {
        this.leaveBalanceResponse = leaveBalanceResponse;
    }
}
