package net.melrarex.lava.ccsuffling.model;

import java.util.ArrayList;

public class SegmentStub {
    private ArrayList<String> brand;

    public ArrayList<String> getBrand() {
        return brand;
    }
}
