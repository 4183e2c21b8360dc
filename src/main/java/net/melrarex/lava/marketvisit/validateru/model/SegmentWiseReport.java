/*
 * Holds one segment's totals (value, value share and volume, as strings) and a list of
 * SegmentBrandReport entries that break that segment down by brand, the inverse of
 * BrandWiseReport's brand-then-segment nesting; ValidateRuResponse keeps a list of these.
 */
package net.melrarex.lava.marketvisit.validateru.model;

import java.util.List;

public class SegmentWiseReport {
    /**
     * Null until set; the getter hands out this same list, not a copy.
     */
    private List<SegmentBrandReport> segment_brand_report;

    private String segment_value_share;

    private String segment_name;

    private String segment_volume;

    private String segment_value;

    public List<SegmentBrandReport> getSegment_brand_report ()
    {
        return segment_brand_report;
    }

    public void setSegment_brand_report (List<SegmentBrandReport> segment_brand_report)
    {
        this.segment_brand_report = segment_brand_report;
    }

    public String getSegment_value_share ()
    {
        return segment_value_share;
    }

    public void setSegment_value_share (String segment_value_share)
    {
        this.segment_value_share = segment_value_share;
    }

    public String getSegment_name ()
    {
        return segment_name;
    }

    public void setSegment_name (String segment_name)
    {
        this.segment_name = segment_name;
    }

    public String getSegment_volume ()
    {
        return segment_volume;
    }

    public void setSegment_volume (String segment_volume)
    {
        this.segment_volume = segment_volume;
    }

    public String getSegment_value ()
    {
        return segment_value;
    }

    public void setSegment_value (String segment_value)
    {
        this.segment_value = segment_value;
    }

    @Override
    public String toString()
    {
        // Nested brand entries are printed through SegmentBrandReport.toString, so one line grows
        // long when a segment has many brands.
        return "ClassPojo [segment_brand_report = "+segment_brand_report+", segment_value_share = "+segment_value_share+", segment_name = "+segment_name+", segment_volume = "+segment_volume+", segment_value = "+segment_value+"]";
    }

}
