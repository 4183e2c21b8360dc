/*
 * Describes one line of a SubmitStockRequest order list: a material code plus order and request
 * quantities. Quantities stay strings, so nothing here checks that they are numeric, positive or
 * consistent with each other.
 */
package net.melrarex.lava.dtr.model;

public class SubmitOrderData {
    String material_code;
    String order_quantity;
    String request_quantity;

    public String getMaterial_code() {
        return material_code;
    }

    public void setMaterial_code(String material_code) {
        this.material_code = material_code;
    }

    public String getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getRequest_quantity() {
        return request_quantity;
    }

    public void setRequest_quantity(String request_quantity) {
        this.request_quantity = request_quantity;
    }
}
