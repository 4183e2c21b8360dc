package net.melrarex.lava.rustatus.model;

/**
 * One segment and its captured volume, built on the RU capture screen.
 */
public class SegmentWiseData {
    private String segment;
    private String volume;

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
