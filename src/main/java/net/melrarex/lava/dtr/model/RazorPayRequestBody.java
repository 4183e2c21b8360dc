package net.melrarex.lava.dtr.model;

/**
 * Body of the payment gateway order call: the amount in paise, its currency and the order number
 * as receipt.
 */
public class RazorPayRequestBody {
    private long amount;
    private String currency;
    private String receipt;

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }
}
