package net.melrarex.lava.attendance.stubs;

public class LeaveType {
    private String id;
    private String leave_type;
    public boolean is_half_day_allowed;

    public void setIs_half_day_allowed(boolean is_half_day_allowed) {
        this.is_half_day_allowed = is_half_day_allowed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }
}
