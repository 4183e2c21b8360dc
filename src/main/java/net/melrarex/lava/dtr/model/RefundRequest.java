/*
 * Pairs a receipt string with a RefundNotes object; both are package-private and null until set.
 */
package net.melrarex.lava.dtr.model;

public class RefundRequest {
    String receipt;
    RefundNotes notes;


    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public RefundNotes getNotes() {
        return notes;
    }

    public void setNotes(RefundNotes notes) {
        this.notes = notes;
    }
}
