package net.melrarex.lava.attendance.stubs;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamAttendanceMainResponseStubs {
    private boolean error;
    private String msg;
    @SerializedName("data")
    private ArrayList<TeamAttendanceResponseStubs> teamAttendanceResponseStubses;

    public boolean isError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<TeamAttendanceResponseStubs> getTeamAttendanceResponseStubses() {
        return teamAttendanceResponseStubses;
    }
}
