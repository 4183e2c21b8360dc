/*
 * Describes one shuffle request: the cc moved, its old and new retailer codes, status, reason,
 * approval and timestamps, plus nested zm and cc info. CcshaffleListAdapter reads cc, cc_code, the
 * two retailer codes, status, approved_on and transfer_reason to fill a row. Every value is kept
 * as received, with no parsing.
 */
package net.melrarex.lava.ccsuffling.model;

public class CcShuffleModal {
    private String id;
    private String zm_code;
    private String cc_code;
    private String hub_code;
    /**
     * Shown in the row's old retailer cell; new_retailer_code fills the retailer code cell.
     */
    private String old_retailer_code;
    private String new_retailer_code;
    /**
     * Shown as it is; no set of allowed values is checked here.
     */
    private String status;
    private String transfer_reason;
    private String other_reason;
    private String comment;
    private String fair_play;
    private String last_transfer_date;
    /**
     * May hold the literal text "null"; the list adapter treats that like an empty value and shows
     * no date.
     */
    private String approved_on;
    /**
     * A String here, while CCSuffleRequest sends the same name as a list of SegmentFairplay; this
     * class keeps whatever text it gets without converting it.
     */
    private String existing_promoters;
    /**
     * Timestamps are kept as text, so any ordering by time needs them parsed first.
     */
    private String created_at;
    private String updated_at;
    private ZmInfoModal zm;
    /**
     * May be null; the list adapter then leaves the name blank instead of reading its name parts.
     */
    private CcInfoModal cc;
    /**
     * Kept next to new_retailer_code; the list adapter shows only the code.
     */
    private String new_retailer_outlet_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZm_code() {
        return zm_code;
    }

    public void setZm_code(String zm_code) {
        this.zm_code = zm_code;
    }

    public String getCc_code() {
        return cc_code;
    }

    public void setCc_code(String cc_code) {
        this.cc_code = cc_code;
    }

    public String getHub_code() {
        return hub_code;
    }

    public void setHub_code(String hub_code) {
        this.hub_code = hub_code;
    }

    public String getOld_retailer_code() {
        return old_retailer_code;
    }

    public void setOld_retailer_code(String old_retailer_code) {
        this.old_retailer_code = old_retailer_code;
    }

    public String getNew_retailer_code() {
        return new_retailer_code;
    }

    public void setNew_retailer_code(String new_retailer_code) {
        this.new_retailer_code = new_retailer_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFair_play() {
        return fair_play;
    }

    public void setFair_play(String fair_play) {
        this.fair_play = fair_play;
    }

    public String getLast_transfer_date() {
        return last_transfer_date;
    }

    public void setLast_transfer_date(String last_transfer_date) {
        this.last_transfer_date = last_transfer_date;
    }

    public String getApproved_on() {
        return approved_on;
    }

    public void setApproved_on(String approved_on) {
        this.approved_on = approved_on;
    }

    public String getExisting_promoters() {
        return existing_promoters;
    }

    public void setExisting_promoters(String existing_promoters) {
        this.existing_promoters = existing_promoters;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public ZmInfoModal getZm() {
        return zm;
    }

    public void setZm(ZmInfoModal zm) {
        this.zm = zm;
    }

    public CcInfoModal getCc() {
        return cc;
    }

    public void setCc(CcInfoModal cc) {
        this.cc = cc;
    }

    public String getNew_retailer_outlet_name() {
        return new_retailer_outlet_name;
    }

    public void setNew_retailer_outlet_name(String new_retailer_outlet_name) {
        this.new_retailer_outlet_name = new_retailer_outlet_name;
    }
}
