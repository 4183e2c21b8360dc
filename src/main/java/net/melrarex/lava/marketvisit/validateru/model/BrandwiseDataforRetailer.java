package net.melrarex.lava.marketvisit.validateru.model;

public class BrandwiseDataforRetailer {
    private String brand;
    private String volume;
    private String share_percentage;

    public String getBrand() {
        return brand;
    }

    public String getVolume() {
        return volume;
    }

    public String getShare_percentage() {
        return share_percentage;
    }
}
