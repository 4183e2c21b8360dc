/*
 * Result of LeaveHistoryTask. For a cancellation only the cancellation response is set and the
 * history is null. Otherwise the history is set and the cancellation response is null, so callers
 * read the field that matches the request they made.
 */
package net.melrarex.lava.attendance.stubs;

import net.melrarex.lava.calllogs.models.BaseResponse;

public class LeaveHistoryWrapper {
    LeaveHistoryResponse leaveHistoryResponse;
    BaseResponse leaveCancelationResponse;

    public LeaveHistoryResponse getLeaveHistoryResponse() {
        return leaveHistoryResponse;
    }

    public void setLeaveHistoryResponse(LeaveHistoryResponse leaveHistoryResponse) {
        this.leaveHistoryResponse = leaveHistoryResponse;
    }

    public BaseResponse getLeaveCancelationResponse() {
        return leaveCancelationResponse;
    }

    public void setLeaveCancelationResponse(BaseResponse leaveCancelationResponse) {
        this.leaveCancelationResponse = leaveCancelationResponse;
    }
}
