package net.melrarex.lava.targetvsachievement.model;

import java.util.ArrayList;

public class AroLisResponse {
    private String error;
    private String msg;
    private ArrayList<AroData> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<AroData> getData() {
        return data;
    }
}
