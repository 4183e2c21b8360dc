package net.melrarex.lava.tertiarypunch;

/**
 * One tertiary sale punched offline (kept in a Paper book) and the body of tertiary/registertemptertiary.
 */
public class MyTertairyPuchSchemaSendData {
    private String username;
    private String retailer_code;
    private String imei;
    private String price;
    private String tertiary_date;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTertiary_date(String tertiary_date) {
        this.tertiary_date = tertiary_date;
    }
}
