/*
 * Carries just a retailer code; the public field can also be set directly.
 */
package net.melrarex.lava.rustatus.model;

public class GetRuStatusRequest {
    public String retailer_code;

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

}
