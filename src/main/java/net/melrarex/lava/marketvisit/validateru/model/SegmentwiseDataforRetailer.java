package net.melrarex.lava.marketvisit.validateru.model;

public class SegmentwiseDataforRetailer {
    private String segment;
    private String volume;

    public String getSegment() {
        return segment;
    }

    public String getVolume() {
        return volume;
    }
}
