package net.melrarex.lava.attendance.stubs;

import java.util.ArrayList;

/**
 * The three counts are not sent by the server: LeaveSummaryTask computes them from data.
 */
public class LeaveSummaryResponse {
    private String msg;
    private ArrayList<LeaveSummary> data;
    private int presentCount;
    private int leaveCount;
    private int absentCount;

    public String getMsg() {
        return msg;
    }

    public ArrayList<LeaveSummary> getData() {
        return data;
    }

    public int getPresentCount() {
        return presentCount;
    }

    public void setPresentCount(int presentCount) {
        this.presentCount = presentCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public int getAbsentCount() {
        return absentCount;
    }

    public void setAbsentCount(int absentCount) {
        this.absentCount = absentCount;
    }
}
