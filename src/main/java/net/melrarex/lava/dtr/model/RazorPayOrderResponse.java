package net.melrarex.lava.dtr.model;

/**
 * Reply of the payment gateway order call: the gateway's order id and its status ("created"
 * until the payment is received, then "paid").
 */
public class RazorPayOrderResponse {
    private String id;
    private String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
