/*
 * Holds one brand's value, value share and volume within a segment, the mirror of
 * BrandSegmentReport; SegmentWiseReport keeps a list of these, and this class has no nested list
 * of its own.
 */
package net.melrarex.lava.marketvisit.validateru.model;

public class SegmentBrandReport
{
    /**
     * All figures are strings, so any arithmetic or sorting by them needs parsing first.
     */
    private String brand_value_share;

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
        // Uses the same ClassPojo label as the other report models, so a log line does not show
        // which model printed it.
        return "ClassPojo [brand_value_share = "+brand_value_share+", brand_value = "+brand_value+", brand_volume = "+brand_volume+", brand_name = "+brand_name+"]";
    }
}
