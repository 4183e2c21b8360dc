/*
 * Carries a date string, an order number and a retailer code as plain strings, all null until set.
 * Nothing here checks their format or presence.
 */
package net.melrarex.lava.dtr.model;

public class AcknowledgeRequest {

    private String currentDate;
    private String order_no;
    private String retailer_code;

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
