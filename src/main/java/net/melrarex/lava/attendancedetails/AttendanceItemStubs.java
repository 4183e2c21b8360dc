package net.melrarex.lava.attendancedetails;

public class AttendanceItemStubs {
    private String date;
    private String day;
    private String status;

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getStatus() {
        return status;
    }
}
