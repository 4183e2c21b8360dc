package net.melrarex.lava.attendance.stubs;

/**
 * Body of leaves/approvemultipleleave and leaves/rejectmultipleleave; leave_id holds one id or several joined by commas.
 */
public class ApproveRejectActionRequest {
    private String username;
    private String leave_id;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }
}
