package net.melrarex.lava.attendance.dto;

/**
 * selected is the screen's checkbox state, not sent by the server.
 */
public class PendingLeave {
    private String id;
    private String applied_by;
    private String full_name;
    private String leave_type;
    private String apply_date;
    private String from_date;
    private String to_date;
    private String leave_count;
    private String reason;
    private String current_leave_balance;
    private String approval_status;
    private String cancellation_status;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getApplied_by() {
        return applied_by;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public String getApply_date() {
        return apply_date;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getLeave_count() {
        return leave_count;
    }

    public String getReason() {
        return reason;
    }

    public String getCurrent_leave_balance() {
        return current_leave_balance;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public String getCancellation_status() {
        return cancellation_status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
