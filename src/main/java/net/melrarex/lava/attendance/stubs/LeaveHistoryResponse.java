package net.melrarex.lava.attendance.stubs;

import net.melrarex.lava.attendance.dto.LeaveHistorydto;

import java.util.ArrayList;

public class LeaveHistoryResponse {
    private String msg;
    private ArrayList<LeaveHistorydto> data;

    public String getMsg() {
        return msg;
    }

    public ArrayList<LeaveHistorydto> getData() {
        return data;
    }

    public void setData(ArrayList<LeaveHistorydto> data) {
        this.data = data;
    }
}
