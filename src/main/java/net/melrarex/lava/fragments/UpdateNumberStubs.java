/*
 * Request body for the number update sent for roles other than "lc". Gson serializes the three
 * fields under the snake_case names given in their SerializedName annotations.
 */
package net.melrarex.lava.fragments;

import com.google.gson.annotations.SerializedName;

public class UpdateNumberStubs {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("cc_code")
    private String ccCode;
    @SerializedName("phone_number")
    private String phoneNumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCcCode() {
        return ccCode;
    }

    public void setCcCode(String ccCode) {
        this.ccCode = ccCode;

    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
