package net.melrarex.lava.attendance.stubs;

public class DoPresentAndLeaveAttendanceResponse {
    private String errors;
    private String message;

    public String getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }
}
