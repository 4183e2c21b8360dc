/*
 * Holds the whole RU status result for one retailer: outlet name and code, RU status entries,
 * brand-wise and segment-wise reports, percentage shares, per-retailer brand and segment data, who
 * captured it and when, and feedback text. RuStatusRepository reads it from the Paper store and
 * fills availableFeedback from the feedback table before RUStatusTask hands it to the presenter.
 */
package net.melrarex.lava.marketvisit.validateru.model;

import java.util.ArrayList;
import java.util.List;

public class ValidateRuResponse {

    private List<BrandWiseReport> brand_wise_report;

    private String outlet_name;

    private List<RuStatus> ru_status;

    private String retailer_code;

    private List<SegmentWiseReport> segment_wise_report;

    /**
     * Declared as ArrayList rather than List, so its setter accepts only ArrayList instances.
     */
    private ArrayList<LavaPercentageShare> lava_percentage_share;

    private String capturedBy;
    /**
     * Both capture fields are plain strings; no date format is checked here.
     */
    private String capturedDate;
    /**
     * Starts as an empty string, so getAvailableFeedback returns "" rather than null when the
     * repository found no feedback row; passing null to the setter still stores null.
     */
    private String availableFeedback = "";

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
     * setRu_status and setRuStatus both assign this same field, so either name works and the last
     * call wins.
     */
    public void setRu_status(List<RuStatus> ru_status) {
        this.ru_status = ru_status;
    }

    public String getAvailableFeedback() {
        return availableFeedback;
    }

    public void setAvailableFeedback(String availableFeedback) {
        this.availableFeedback = availableFeedback;
    }

    public List<BrandWiseReport> getBrand_wise_report ()
    {
        return brand_wise_report;
    }

    public void setBrand_wise_report (List<BrandWiseReport> brand_wise_report)
    {
        this.brand_wise_report = brand_wise_report;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    /**
     * Returns the stored list directly; it is null if neither setter has run.
     */
    public List<RuStatus> getRu_status ()
    {
        return ru_status;
    }

    public void setRuStatus (List<RuStatus> ru_status)
    {
        this.ru_status = ru_status;
    }

    public String getRetailer_code ()
    {
        return retailer_code;
    }

    public void setRetailer_code (String retailer_code)
    {
        this.retailer_code = retailer_code;
    }

    public List<SegmentWiseReport> getSegment_wise_report ()
    {
        return segment_wise_report;
    }

    public void setSegment_wise_report (List<SegmentWiseReport> segment_wise_report)
    {
        this.segment_wise_report = segment_wise_report;
    }

    @Override
    public String toString()
    {
        // Prints only five fields; the capture data, feedback, percentage shares and per-retailer
        // lists are left out.
        return "ClassPojo [brand_wise_report = "+brand_wise_report+", outlet_name = "+outlet_name+", ru_status = "+ru_status+", retailer_code = "+retailer_code+", segment_wise_report = "+segment_wise_report+"]";
    }

    public ArrayList<LavaPercentageShare> getLava_percentage_share() {
        return lava_percentage_share;
    }

    public void setLava_percentage_share(ArrayList<LavaPercentageShare> lava_percentage_share) {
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
