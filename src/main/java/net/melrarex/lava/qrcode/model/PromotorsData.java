/*
 * Holds a brand and its count. The count is kept as a String exactly as set, so any sum or
 * comparison needs parsing.
 */
package net.melrarex.lava.qrcode.model;

public class PromotorsData {
    private String brand;
    private String brandCount;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandCount() {
        return brandCount;
    }

    public void setBrandCount(String brandCount) {
        this.brandCount = brandCount;
    }
}
