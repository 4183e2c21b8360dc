/*
 * Flat row produced by fetchFeedBackByInnerJoin, which joins stored feedback entries with their
 * final-visit details. The repository places a list of these in the submit request sent to the
 * server. Gson serialises each field under its @SerializedName key rather than its Java name, so
 * renaming a field leaves the JSON unchanged while changing an annotation changes the key the
 * server receives.
 */
package net.melrarex.lava.marketvisit.finalfeedback.model;

import com.google.gson.annotations.SerializedName;

public class InnerJoinFinalFeedBackStubs {
    @SerializedName("feedback_text")
    private String feedback;
    @SerializedName("retailer_code")
    private String  retailerCode;
    /**
     * Visit time, latitude and longitude are all kept as strings, so any parsing or formatting is
     * up to whoever fills them in.
     */
    @SerializedName("visittime")
    private String finalVisitTime;
    @SerializedName("latitude")
    private String finaLatitude;
    @SerializedName("longitude")
    private String finalLongitude;
    @SerializedName("feedback_type")
    private String typeOfFeedBack;

    public String getTypeOfFeedBack() {
        return typeOfFeedBack;
    }

    public void setTypeOfFeedBack(String typeOfFeedBack) {
        this.typeOfFeedBack = typeOfFeedBack;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getFinalVisitTime() {
        return finalVisitTime;
    }

    public void setFinalVisitTime(String finalVisitTime) {
        this.finalVisitTime = finalVisitTime;
    }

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
}
