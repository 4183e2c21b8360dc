package net.melrarex.lava.attendance.stubs;

public class TeamAttendanceReqStubs {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
