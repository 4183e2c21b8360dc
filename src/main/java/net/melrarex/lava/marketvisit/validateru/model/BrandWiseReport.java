/*
 * Holds one brand's totals (value, value share and volume, as strings) together with a list of
 * BrandSegmentReport entries that break that brand down by segment; ValidateRuResponse keeps a
 * list of these.
 */
package net.melrarex.lava.marketvisit.validateru.model;

import java.util.List;

public class BrandWiseReport
{
    private String brand_value_share;

    /**
     * Null until set; the getter returns this same list reference, so edits made through it change
     * this report.
     */
    private List<BrandSegmentReport> brand_segment_report;

    private String brand_value;

    private String brand_volume;

    private String brand_name;

    public String getBrand_value_share ()
    {
        return brand_value_share;
    }

    public void setBrand_value_share (String brand_value_share)
    {
        this.brand_value_share = brand_value_share;
    }

    public List<BrandSegmentReport> getBrand_segment_report ()
    {
        return brand_segment_report;
    }

    public void setBrand_segment_report (List<BrandSegmentReport> brand_segment_report)
    {
        this.brand_segment_report = brand_segment_report;
    }

    public String getBrand_value ()
    {
        return brand_value;
    }

    public void setBrand_value (String brand_value)
    {
        this.brand_value = brand_value;
    }

    public String getBrand_volume ()
    {
        return brand_volume;
    }

    public void setBrand_volume (String brand_volume)
    {
        this.brand_volume = brand_volume;
    }

    public String getBrand_name ()
    {
        return brand_name;
    }

    public void setBrand_name (String brand_name)
    {
        this.brand_name = brand_name;
    }

    @Override
    public String toString()
    {
        // The nested segment list is printed through each BrandSegmentReport's own toString.
        return "ClassPojo [brand_value_share = "+brand_value_share+", brand_segment_report = "+brand_segment_report+", brand_value = "+brand_value+", brand_volume = "+brand_volume+", brand_name = "+brand_name+"]";
    }
}
