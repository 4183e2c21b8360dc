/*
 * Carries the status reply for one retailer: outlet name and code, who captured it and when,
 * status entries, brand-wise and segment-wise reports, per-retailer brand and segment data from
 * the validateru package, and a percentage-share list. Every field starts null until its setter
 * runs. toString prints only five of these fields, so captured-by, captured-date, the percentage
 * share and the two retailer data lists do not appear in its output.
 */
package net.melrarex.lava.rustatus.model;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.marketvisit.validateru.model.BrandwiseDataforRetailer;
import net.melrarex.lava.marketvisit.validateru.model.SegmentwiseDataforRetailer;

public class RuStatusResponse {
    private String outlet_name;

    private String retailer_code;

    private List<BrandWiseReport> brand_wise_report;

    private List<RuStatus> ru_status;

    private List<SegmentWiseReport> segment_wise_report;

    /**
     * Brand and segment figures typed from the validateru model package, so changes to those
     * classes reach this response too.
     */
    private List<BrandwiseDataforRetailer> brandwiseDataforRetailer;
    private List<SegmentwiseDataforRetailer> segmentwiseDataforRetailer;


    public String getCapturedBy() {
        return capturedBy;
    }

    public void setCapturedBy(String capturedBy) {
        this.capturedBy = capturedBy;
    }

    public String getCapturedDate() {
        return capturedDate;
    }

    public void setCapturedDate(String capturedDate) {
        this.capturedDate = capturedDate;

    }

    /**
     * Declared after its accessors; Java allows this because field order does not matter to
     * methods.
     */
    private String capturedBy;

    private String capturedDate;

    /**
     * Two setters write ru_status, this one and setRuStatus below; both store the same field, so
     * either works and a later call replaces the earlier list.
     */
    public void setRu_status(List<RuStatus> ru_status) {
        this.ru_status = ru_status;
    }

    public List<BrandWiseReport> getBrand_wise_report() {
        return brand_wise_report;
    }

    public void setBrand_wise_report(List<BrandWiseReport> brand_wise_report) {
        this.brand_wise_report = brand_wise_report;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public List<RuStatus> getRu_status() {
        return ru_status;
    }

    public void setRuStatus(List<RuStatus> ru_status) {
        this.ru_status = ru_status;
    }

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public List<SegmentWiseReport> getSegment_wise_report() {
        return segment_wise_report;
    }

    public void setSegment_wise_report(List<SegmentWiseReport> segment_wise_report) {
        this.segment_wise_report = segment_wise_report;
    }

    @Override
    public String toString() {
        // Lists print through their elements' toString, so BrandWiseReport and SegmentWiseReport
        // entries nest their own ClassPojo text here.
        return "ClassPojo [brand_wise_report = " + brand_wise_report + ", outlet_name = " + outlet_name + ", ru_status = " + ru_status + ", retailer_code = " + retailer_code + ", segment_wise_report = " + segment_wise_report + "]";
    }

    /**
     * Declared as ArrayList rather than List, so its setter accepts only ArrayList instances.
     */
    private ArrayList<LavaPercentageShareRuStatus> lava_percentage_share;

    public ArrayList<LavaPercentageShareRuStatus> getLava_percentage_share() {
        return lava_percentage_share;
    }

    public void setLava_percentage_share(ArrayList<LavaPercentageShareRuStatus> lava_percentage_share) {
        this.lava_percentage_share = lava_percentage_share;
    }

    public List<BrandwiseDataforRetailer> getBrandwiseDataforRetailer() {
        return brandwiseDataforRetailer;
    }

    public void setBrandwiseDataforRetailer(List<BrandwiseDataforRetailer> brandwiseDataforRetailer) {
        this.brandwiseDataforRetailer = brandwiseDataforRetailer;
    }

    public List<SegmentwiseDataforRetailer> getSegmentwiseDataforRetailer() {
        return segmentwiseDataforRetailer;
    }

    public void setSegmentwiseDataforRetailer(List<SegmentwiseDataforRetailer> segmentwiseDataforRetailer) {
        this.segmentwiseDataforRetailer = segmentwiseDataforRetailer;
    }

}
