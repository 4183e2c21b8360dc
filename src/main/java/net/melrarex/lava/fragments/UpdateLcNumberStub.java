package net.melrarex.lava.fragments;

import com.google.gson.annotations.SerializedName;

/**
 * Body of lc/update, shaped like UpdateNumberStubs with the LC code in place of the CC code.
 */
public class UpdateLcNumberStub {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("lc_code")
    private String lcCode;
    @SerializedName("phone_number")
    private String phoneNumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLcCode() {
        return lcCode;
    }

    public void setLcCode(String lcCode) {
        this.lcCode = lcCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
