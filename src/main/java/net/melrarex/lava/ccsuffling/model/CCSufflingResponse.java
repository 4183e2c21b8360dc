package net.melrarex.lava.ccsuffling.model;

import java.util.ArrayList;

public class CCSufflingResponse {
    private String error;
    private String msg;
    private ArrayList<CCSuffleListStub> cc_list;
    private int current_day;
    private String current_date;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CCSuffleListStub> getCc_list() {
        return cc_list;
    }

    public int getCurrent_day() {
        return current_day;
    }

    public String getCurrent_date() {
        return current_date;
    }
}
