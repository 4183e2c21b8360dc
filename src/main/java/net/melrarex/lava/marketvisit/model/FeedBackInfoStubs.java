/*
 * Holds one feedback entry for a retailer: its text, a type, a key value and a sync flag kept as a
 * String.
 */
package net.melrarex.lava.marketvisit.model;

public class FeedBackInfoStubs {


    private String retailerCode;
    private String feedback;
    /**
     * Stored as a String, not a boolean, so callers must compare it as text, such as the "0" the
     * constructor sets.
     */
    private String isSyncedWithServer;


    private String keyValue;
    private String typeOfFeedBack;

    /**
     * Starts the sync flag at the string "0" rather than null. retailerCode, feedback, keyValue
     * and typeOfFeedBack start as null until set.
     */
    public FeedBackInfoStubs(){
        isSyncedWithServer = "0";
    }


    public String getIsSyncedWithServer() {
        return isSyncedWithServer;
    }

    public void setIsSyncedWithServer(String isSyncedWithServer) {
        this.isSyncedWithServer = isSyncedWithServer;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getTypeOfFeedBack() {
        return typeOfFeedBack;
    }

    public void setTypeOfFeedBack(String typeOfFeedBack) {
        this.typeOfFeedBack = typeOfFeedBack;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
