/*
 * Holds an acknowledge date and a retailer code. Both start as empty strings rather than null, so
 * the getters return "" until a setter runs.
 */
package net.melrarex.lava.dtr.model;

public class PaymentRequest {
    String acknowledge_date = "";
    String retailer_code = "";

    public String getAcknowledge_date() {
        return acknowledge_date;
    }

    public void setAcknowledge_date(String acknowledge_date) {
        this.acknowledge_date = acknowledge_date;
    }

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }
}
