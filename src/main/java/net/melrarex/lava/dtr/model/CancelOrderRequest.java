package net.melrarex.lava.dtr.model;

/**
 * Body of acknowledgeOrCancelOrder when a retailer cancels a D2R order.
 */
public class CancelOrderRequest {
    private String orderNumber;
    private String status;
    private String amount;
    private String checkoutId;
    private String sapOrderId;
    private String customer;
    private String retailerCode;

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCheckoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public void setSapOrderId(String sapOrderId) {
        this.sapOrderId = sapOrderId;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }
}
