package net.melrarex.lava.ccsuffling.model;

import java.util.ArrayList;

public class RetailerSuffleStub {
    private ArrayList<RetailerSuffleList> retailer_list;

    public ArrayList<RetailerSuffleList> getRetailer_list() {
        return retailer_list;
    }
}
