/*
 * Holds the final feedback for a visit to one retailer, with visit time and location kept as
 * Strings. Gson maps four fields to the keys visittime, latitude, longitude and retailer_code.
 */
package net.melrarex.lava.marketvisit.model;

import com.google.gson.annotations.SerializedName;

public class FinalFeedBackSync {

    @SerializedName("visittime")
    private String finalVisitTime;

    /**
     * Coordinates are kept as text, with no numeric parse or range check here.
     */
    @SerializedName("latitude")
    private String finaLatitude;

    @SerializedName("longitude")
    private String finalLongitude;

    @SerializedName("retailer_code")
    private String retailerCode;

    private String finalFeedBack;


    public String getFinalVisitTime() {
        return finalVisitTime;
    }

    public void setFinalVisitTime(String finalVisitTime) {
        this.finalVisitTime = finalVisitTime;
    }

    /**
     * The getter and setter keep the field's spelling finaLatitude, so renaming them means
     * updating every caller.
     */
    public String getFinaLatitude() {
        return finaLatitude;
    }

    public void setFinaLatitude(String finaLatitude) {
        this.finaLatitude = finaLatitude;
    }

    public String getFinalLongitude() {
        return finalLongitude;
    }

    public void setFinalLongitude(String finalLongitude) {
        this.finalLongitude = finalLongitude;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getFinalFeedBack() {
        return finalFeedBack;
    }

    public void setFinalFeedBack(String finalFeedBack) {
        this.finalFeedBack = finalFeedBack;
    }
}
