package net.melrarex.lava.teamhr.model;

import java.util.ArrayList;

public class CcLeaveListResponse {
    private String error;
    private String msg;
    private ArrayList<CcLeaveData> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CcLeaveData> getData() {
        return data;
    }
}
