package net.melrarex.lava.attendancedetails;

/**
 * Body of attendance/ccattendancereport: the month (date) and the user whose attendance is asked for.
 */
public class AttendanceDetailsRequestStubs {
    private String username;
    private String date;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
