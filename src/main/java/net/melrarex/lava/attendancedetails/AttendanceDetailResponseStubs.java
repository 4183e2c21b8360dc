package net.melrarex.lava.attendancedetails;

public class AttendanceDetailResponseStubs {
    private boolean error;
    private String msg;
    private DataSets data;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataSets getData() {
        return data;
    }
}
