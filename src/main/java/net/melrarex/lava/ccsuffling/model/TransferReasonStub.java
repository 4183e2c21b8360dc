/*
 * Wraps the list of TransferReasonList entries; the getter returns the stored list itself, null
 * until set.
 */
package net.melrarex.lava.ccsuffling.model;

import java.util.ArrayList;

public class TransferReasonStub {
    /**
     * Package-private, so classes in the same package can read it without the getter.
     */
    ArrayList<TransferReasonList> transfer_reason;

    public ArrayList<TransferReasonList> getTransfer_reason() {
        return transfer_reason;
    }

    public void setTransfer_reason(ArrayList<TransferReasonList> transfer_reason) {
        this.transfer_reason = transfer_reason;
    }
}
