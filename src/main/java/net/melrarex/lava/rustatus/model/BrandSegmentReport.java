/*
 * Plain data holder for one segment row inside a brand report: segment name, volume, value and
 * value share, each kept as a String with a matching getter and setter. Nothing converts or checks
 * the numbers, so callers must parse them; toString prints every field for logging.
 */
package net.melrarex.lava.rustatus.model;

public class BrandSegmentReport {
    private String segment_value_share;

    private String segment_name;

    private String segment_volume;

    private String segment_value;

    public String getSegment_value_share() {
        return segment_value_share;
    }

    public void setSegment_value_share(String segment_value_share) {
        this.segment_value_share = segment_value_share;
    }

    public String getSegment_name() {
        return segment_name;
    }

    public void setSegment_name(String segment_name) {
        this.segment_name = segment_name;
    }

    public String getSegment_volume() {
        return segment_volume;
    }

    public void setSegment_volume(String segment_volume) {
        this.segment_volume = segment_volume;
    }

    public String getSegment_value() {
        return segment_value;
    }

    public void setSegment_value(String segment_value) {
        this.segment_value = segment_value;
    }

    @Override
    public String toString() {
        // The printed label reads ClassPojo, not the class name, so anyone searching logs for this
        // object must look for that label.
        return "ClassPojo [segment_value_share = " + segment_value_share + ", segment_name = " + segment_name + ", segment_volume = " + segment_volume + ", segment_value = " + segment_value + "]";
    }
}
