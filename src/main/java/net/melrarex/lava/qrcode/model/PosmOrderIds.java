/*
 * Pairs a temporary order id with an order id, both plain Strings. Nothing here links or checks
 * them, and either may be null until set.
 */
package net.melrarex.lava.qrcode.model;

public class PosmOrderIds {
    private String temp_order_id;
    private String order_id;

    public String getTemp_order_id() {
        return temp_order_id;
    }

    public void setTemp_order_id(String temp_order_id) {
        this.temp_order_id = temp_order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
