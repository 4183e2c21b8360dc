/*
 * Response whose otpExpiredTime string defaults to "5" when nothing sets it, with the rest of the
 * shape inherited from BaseResponse.
 */
package net.melrarex.lava.marketvisit.finalfeedback.model;

import net.melrarex.lava.calllogs.models.BaseResponse;

public class GenerateOtpResponse extends BaseResponse {

    String otpExpiredTime="5";

    public String getOtpExpiredTime() {
        return otpExpiredTime;
    }

    public void setOtpExpiredTime(String otpExpiredTime) {
        this.otpExpiredTime = otpExpiredTime;
    }
}
