package net.melrarex.lava.attendance.stubs;

public class AttendanceConfigurationResponse {
    private String error;
    private String msg;
    private AttendanceConfigurationDataModel data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public AttendanceConfigurationDataModel getData() {
        return data;
    }
}
