package net.melrarex.lava.attendance.dto;

public class LeaveHistorydto {
    private String id;
    private String leave_type;
    private String apply_date;
    private String from_date;
    private String to_date;
    private String leave_count;
    private String reason;
    private String approval_status;
    private String cancellation_status;

    public String getId() {
        return id;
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

    public String getApproval_status() {
        return approval_status;
    }

    public String getCancellation_status() {
        return cancellation_status;
    }
}
