/*
 * Holds one retailer row from a JSON list: name, code, outlet and street. It also carries three
 * flags read from isBillBookedCaptured, isLreExist and isLcExist. The flags are Strings rather
 * than booleans, so their meaning depends on the exact text received.
 */
package net.melrarex.lava.marketvisit.model;

import com.google.gson.annotations.SerializedName;

public class RetailerApiStubs {

    @SerializedName("retailerName")
    private String retailerName;

    @SerializedName("retailerCode")
    private String retailerCode;

    @SerializedName("retailerOutlet")
    private String retailerOutlet;

    @SerializedName("retailerStreet")
    private String retailerStreet;

    /**
     * The field isBillBookCaptured is bound to the key isBillBookedCaptured. The annotation
     * string, not the field name, decides which key is read.
     */
    @SerializedName("isBillBookedCaptured")
    private String isBillBookCaptured;

    /**
     * Held as a String, while RetailerInfoAPIDataStubs reads the same key isLreExist as a boolean.
     * Values from the two classes cannot be compared directly.
     */
    @SerializedName("isLreExist")
    private String isRetailerHasLre;

    @SerializedName("isLcExist")
    private String  isLcExist;


    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getRetailerOutlet() {
        return retailerOutlet;
    }

    public void setRetailerOutlet(String retailerOutlet) {
        this.retailerOutlet = retailerOutlet;
    }

    public String getRetailerStreet() {
        return retailerStreet;
    }

    public void setRetailerStreet(String retailerStreet) {
        this.retailerStreet = retailerStreet;
    }


    /**
     * Returns the raw String, which is null if the key was absent, so callers must test it by text
     * comparison.
     */
    public String getIsBillBookCaptured() {
        return isBillBookCaptured;
    }

    public void setIsBillBookCaptured(String isBillBookCaptured) {
        this.isBillBookCaptured = isBillBookCaptured;
    }

    public String getIsRetailerHasLre() {
        return isRetailerHasLre;
    }

    public void setIsRetailerHasLre(String isRetailerHasLre) {
        this.isRetailerHasLre = isRetailerHasLre;
    }

    public String getIsLcExist() {
        return isLcExist;
    }

    public void setIsLcExist(String isLcExist) {
        this.isLcExist = isLcExist;
    }
}
