package net.melrarex.lava.teamhr.model;

public class CcResignationData {
    private String username;
    private String first_name;
    private String last_name;
    private String reason;
    private String serve_notice_period;
    private String last_working_day;
    private String created_on;
    private String final_status;

    public String getUsername() {
        return username;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getReason() {
        return reason;
    }

    public String getServe_notice_period() {
        return serve_notice_period;
    }

    public String getLast_working_day() {
        return last_working_day;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getFinal_status() {
        return final_status;
    }
}
