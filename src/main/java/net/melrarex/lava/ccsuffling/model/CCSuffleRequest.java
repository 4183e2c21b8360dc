/*
 * Collects what a transfer request carries: the cc code, zm code and new retailer code, a reason
 * with an extra other_reason, a ctc value and per-brand promoter counts. Getters and setters only
 * pass values through.
 */
package net.melrarex.lava.ccsuffling.model;

import java.util.ArrayList;

public class CCSuffleRequest {
    private String cc_code;
    private String zm_code;
    private String new_retailer_code;
    private String transfer_reason;
    /**
     * Kept beside transfer_reason rather than replacing it; both may be set.
     */
    private String other_reason;
    /**
     * Stored as a String, with no numeric form or check.
     */
    private String ctc;
    /**
     * Same SegmentFairplay type that SegmentAdapter.getSelectedList returns, so that list can be
     * set here as it is.
     */
    private ArrayList<SegmentFairplay> existing_promoters;

    public String getCc_code() {
        return cc_code;
    }

    public void setCc_code(String cc_code) {
        this.cc_code = cc_code;
    }

    public String getNew_retailer_code() {
        return new_retailer_code;
    }

    public void setNew_retailer_code(String new_retailer_code) {
        this.new_retailer_code = new_retailer_code;
    }

    public String getTransfer_reason() {
        return transfer_reason;
    }

    public void setTransfer_reason(String transfer_reason) {
        this.transfer_reason = transfer_reason;
    }

    public String getOther_reason() {
        return other_reason;
    }

    public void setOther_reason(String other_reason) {
        this.other_reason = other_reason;
    }

    public String getCtc() {
        return ctc;
    }

    public void setCtc(String ctc) {
        this.ctc = ctc;
    }

    public ArrayList<SegmentFairplay> getExisting_promoters() {
        return existing_promoters;
    }

    public void setExisting_promoters(ArrayList<SegmentFairplay> existing_promoters) {
        this.existing_promoters = existing_promoters;
    }

    public String getZm_code() {
        return zm_code;
    }

    public void setZm_code(String zm_code) {
        this.zm_code = zm_code;
    }
}
