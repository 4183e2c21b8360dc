package net.melrarex.lava.marketvisit.finalfeedback.model;

/**
 * One feedback (or the final feedback with the place it was given) entered on a market visit.
 */
public class FinalFeedbackRequestStubs {
    private String retailerCode;
    private String userId;
    private String typeOfFeedBack;
    private String feedBackText;
    private String finalFeedBackVisitTime;
    private String dateTime;
    private String latitude;
    private String longitude;
    private boolean networkConnected;

    public FinalFeedbackRequestStubs(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTypeOfFeedBack() {
        return typeOfFeedBack;
    }

    public void setTypeOfFeedBack(String typeOfFeedBack) {
        this.typeOfFeedBack = typeOfFeedBack;
    }

    public String getFeedBackText() {
        return feedBackText;
    }

    public void setFeedBackText(String feedBackText) {
        this.feedBackText = feedBackText;
    }

    public String getFinalFeedBackVisitTime() {
        return finalFeedBackVisitTime;
    }

    public void setFinalFeedBackVisitTime(String finalFeedBackVisitTime) {
        this.finalFeedBackVisitTime = finalFeedBackVisitTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
