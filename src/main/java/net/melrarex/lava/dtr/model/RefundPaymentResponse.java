/*
 * Wraps a single RefundError reference, null until set, and has no other fields.
 */
package net.melrarex.lava.dtr.model;

public class RefundPaymentResponse {
     RefundError error;

    public RefundError getError() {
        return error;
    }

    public void setError(RefundError error) {
        this.error = error;
    }
}
