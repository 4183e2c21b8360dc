/*
 * Request for checking an OTP. It carries the same retailer and dm codes as the generate request,
 * plus the otp value entered for that retailer.
 */
package net.melrarex.lava.marketvisit.finalfeedback.model;

public class MatchOtpRequest {

    private String retailer_code;


    private String dm_code;
    /**
     * Left null unless setOtp is called.
     */
    private String otp;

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

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
