package net.melrarex.lava.attendance.stubs;

/**
 * Body of leaves/applyleave.
 */
public class ApplyLeavesRequest {
    private String username;
    private String role_id;
    private String role_name;
    private String which_half;
    private String date;
    private String from_date;
    private String to_date;
    private String leave_duration;
    private String leave_type_id;
    private String leave_reason;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setWhich_half(String which_half) {
        this.which_half = which_half;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public void setLeave_duration(String leave_duration) {
        this.leave_duration = leave_duration;
    }

    public void setLeave_type_id(String leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    public void setLeave_reason(String leave_reason) {
        this.leave_reason = leave_reason;
    }
}
