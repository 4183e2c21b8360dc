package net.melrarex.lava.locationtracker.dto;

import java.util.ArrayList;

public class DistanceDetailsResponse {
    private String error;
    private String msg;
    private ArrayList<DistanceTravel> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DistanceTravel> getData() {
        return data;
    }
}
