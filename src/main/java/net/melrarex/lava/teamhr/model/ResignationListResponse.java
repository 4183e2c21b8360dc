package net.melrarex.lava.teamhr.model;

import java.util.ArrayList;

public class ResignationListResponse {
    private String error;
    private String msg;
    private ArrayList<CcResignationData> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CcResignationData> getData() {
        return data;
    }
}
