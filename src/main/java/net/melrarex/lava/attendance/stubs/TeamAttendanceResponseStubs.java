package net.melrarex.lava.attendance.stubs;

/**
 * timeStamp is not sent: TeamAttendanceTask sets it from attendanceDate.
 */
public class TeamAttendanceResponseStubs {
    private String empCode;
    private String empName;
    private String empRole;
    private String attendanceDate;
    private String time;
    private String status;
    private String type;
    private long timeStamp;

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpRole() {
        return empRole;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
