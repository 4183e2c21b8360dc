package net.melrarex.lava.dtr.model;

import java.util.ArrayList;

public class StockResponse extends Response {
    private ArrayList<StockData> data;
    private String minimumValue;
    private String committed_tat;

    public ArrayList<StockData> getData() {
        return data;
    }

    public String getMinimumValue() {
        return minimumValue;
    }

    public String getCommitted_tat() {
        return committed_tat;
    }
}
