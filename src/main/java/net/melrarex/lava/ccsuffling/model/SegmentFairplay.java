/*
 * One brand name with a promoter count. SegmentAdapter fills the count from a spinner index and
 * later uses it as that index again.
 */
package net.melrarex.lava.ccsuffling.model;

public class SegmentFairplay {
    private String brand_name;
    private int promoter_count;

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public int getPromoter_count() {
        return promoter_count;
    }

    public void setPromoter_count(int promoter_count) {
        this.promoter_count = promoter_count;
    }
}
