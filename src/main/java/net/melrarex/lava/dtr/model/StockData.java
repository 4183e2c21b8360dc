package net.melrarex.lava.dtr.model;

public class StockData {
    private String material_code;
    private String model;
    private String color;
    private String rp;
    private String min;
    private String max;
    private String quantity;
    private String requestedQty;
    private String message;

    public String getMaterial_code() {
        return material_code;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public String getRp() {
        return rp;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRequestedQty() {
        return requestedQty;
    }

    public void setRequestedQty(String requestedQty) {
        this.requestedQty = requestedQty;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
