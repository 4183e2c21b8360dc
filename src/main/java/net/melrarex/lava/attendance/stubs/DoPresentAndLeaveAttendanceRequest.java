package net.melrarex.lava.attendance.stubs;

/**
 * Body of attendance/lavaexecutiveattendance: a present (status 2) or leave/punch-out (status 3) mark.
 */
public class DoPresentAndLeaveAttendanceRequest {
    private String username;
    private String role;
    private String lat;
    private String lng;
    private String type;
    private String status;
    private String remark;
    private String attendance_from_date;
    private String attendance_end_date;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAttendance_from_date(String attendance_from_date) {
        this.attendance_from_date = attendance_from_date;
    }

    public void setAttendance_end_date(String attendance_end_date) {
        this.attendance_end_date = attendance_end_date;
    }
}
