/*
 * Groups three separately set pieces, namely retailer data, transfer reasons and a shuffle
 * response, into one object. Each stays null until its setter runs, and the getters return the
 * stored reference.
 */
package net.melrarex.lava.ccsuffling.model;

public class CCTransferRequestWrapper {
    private RetailerSuffleStub retailerSuffleStub;
    /**
     * Holds the list of TransferReasonList entries that TransferReasonStub carries.
     */
    private TransferReasonStub transferReasonStub;
    private CCSufflingResponse ccSufflingResponse;

    public CCSufflingResponse getCcSufflingResponse() {
        return ccSufflingResponse;
    }

    public void setCcSufflingResponse(CCSufflingResponse ccSufflingResponse) {
        this.ccSufflingResponse = ccSufflingResponse;
    }

    public RetailerSuffleStub getRetailerSuffleStub() {
        return retailerSuffleStub;
    }

    public void setRetailerSuffleStub(RetailerSuffleStub retailerSuffleStub) {
        this.retailerSuffleStub = retailerSuffleStub;
    }

    public TransferReasonStub getTransferReasonStub() {
        return transferReasonStub;
    }

    public void setTransferReasonStub(TransferReasonStub transferReasonStub) {
        this.transferReasonStub = transferReasonStub;
    }
}
