package net.melrarex.lava.ccsuffling.model;

public class TransferReasonList {
    private String reason;

    public String getReason() {
        return reason;
    }
}
