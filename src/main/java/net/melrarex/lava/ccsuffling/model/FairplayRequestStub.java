/*
 * Carries the new retailer code, ctc and per-brand promoter counts. These are the same three
 * values CCSuffleRequest holds, without its cc, zm or reason fields.
 */
package net.melrarex.lava.ccsuffling.model;

import java.util.ArrayList;

public class FairplayRequestStub {
    private String new_retailer_code;
    private String ctc;
    /**
     * Same SegmentFairplay list type that SegmentAdapter.getSelectedList builds.
     */
    private ArrayList<SegmentFairplay> existing_promoters;

        public String getNew_retailer_code() {
            return new_retailer_code;
        }

        public void setNew_retailer_code(String new_retailer_code) {
            this.new_retailer_code = new_retailer_code;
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
}
