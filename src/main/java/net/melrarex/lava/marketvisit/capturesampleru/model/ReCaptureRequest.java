/*
 * Plain request bean carrying a retailer code and a user id through snake_case getters and
 * setters; both stay null until set.
 */
package net.melrarex.lava.marketvisit.capturesampleru.model;

public class ReCaptureRequest {
    private String retailer_code;
    private String user_id;

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
