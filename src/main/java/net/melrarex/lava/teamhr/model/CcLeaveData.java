package net.melrarex.lava.teamhr.model;

public class CcLeaveData {
    private String id;
    private String username;
    private String first_name;
    private String last_name;
    private String leave_start_date;
    private String leave_end_date;
    private String reason_for_leave;
    private String final_status;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getLeave_start_date() {
        return leave_start_date;
    }

    public String getLeave_end_date() {
        return leave_end_date;
    }

    public String getReason_for_leave() {
        return reason_for_leave;
    }

    public String getFinal_status() {
        return final_status;
    }
}
