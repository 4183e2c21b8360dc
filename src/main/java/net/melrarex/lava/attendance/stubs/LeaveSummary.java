package net.melrarex.lava.attendance.stubs;

public class LeaveSummary {
    private String date;
    private String day;
    private String punch_in;
    private String punch_out;
    private String status;

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getPunch_in() {
        return punch_in;
    }

    public String getPunch_out() {
        return punch_out;
    }

    public String getStatus() {
        return status;
    }
}
