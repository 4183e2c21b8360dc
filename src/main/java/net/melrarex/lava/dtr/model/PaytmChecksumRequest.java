/*
 * Holds an order price, order number and retailer code as strings, null until set. The price stays
 * text, so no rounding or numeric check happens in this class.
 */
package net.melrarex.lava.dtr.model;

public class PaytmChecksumRequest {
    private String order_price,order_no,retailer_code;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }
}
