/*
 * Pairs one retailer code with its outlet text; both are plain strings with pass-through getters
 * and setters, null until set.
 */
package net.melrarex.lava.ccsuffling.model;

public class RetailerSuffleList {
    private String retailer_code;
    private String retailer_outlet;

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public String getRetailer_outlet() {
        return retailer_outlet;
    }

    public void setRetailer_outlet(String retailer_outlet) {
        this.retailer_outlet = retailer_outlet;
    }
}
