/*
 * Request body naming the retailer and dm code for which an OTP is generated; both stay null until
 * set.
 */
package net.melrarex.lava.marketvisit.finalfeedback.model;

public class GenrateOtpRequest {

    private String retailer_code;

    private String dm_code;

    public String getDm_code() {
        return dm_code;
    }

    public void setDm_code(String dm_code) {
        this.dm_code = dm_code;
    }

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }
}
