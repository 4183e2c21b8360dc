/*
 * Holds one brand's earlier figures (name, value, volume share and volume, all as Strings) so they
 * can travel inside a capture request, stored in a map keyed by String.
 */
package net.melrarex.lava.rustatus.model;

import java.io.Serializable;

/**
 * Serializable because RuCaptureRequest, itself Serializable, stores these in its previousShare
 * map; any field added here must also be serializable or the whole request cannot be serialized.
 */
public class BrandWisePreviousShareData implements Serializable {

    String brand_name;
    String brand_value;
    String brand_vol_share;
    String brand_volume;


    public String getBrand_volume() {
        return brand_volume;
    }

    public void setBrand_volume(String brand_volume) {
        this.brand_volume = brand_volume;
    }

    public String getBrand_value() {
        return brand_value;
    }

    public void setBrand_value(String brand_value) {
        this.brand_value = brand_value;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_vol_share() {
        return brand_vol_share;
    }

    public void setBrand_vol_share(String brand_vol_share) {
        this.brand_vol_share = brand_vol_share;
    }
}
