/*
 * Holds names and mobile numbers for five contact roles: dse, dbr, ro, dm and zm. Gson reads them
 * from snake_case keys of the form role_name and role_mobile. Each role has one name field and one
 * mobile field, all Strings, with plain getters and setters and no validation.
 */
package net.melrarex.lava.marketvisit.model;

import com.google.gson.annotations.SerializedName;

public class LavaFaimlyStubs {
    /**
     * Any key absent from the JSON leaves its field null, so code that shows these contacts needs
     * a null check.
     */
    @SerializedName("dse_name")
    private String dseName;

    /**
     * Kept as a String with no format or length check, which also holds for the other mobile
     * fields.
     */
    @SerializedName("dse_mobile")
    private String dseMobile;

    @SerializedName("dbr_name")
    private String dbrName;

    @SerializedName("dbr_mobile")
    private String dbrMobile;

    @SerializedName("ro_name")
    private String roName;

    @SerializedName("ro_mobile")
    private String roMobile;

    @SerializedName("dm_name")
    private String dmName;

    @SerializedName("dm_mobile")
    private String dmMobile;

    @SerializedName("zm_name")
    private String zmName;

    @SerializedName("zm_mobile")
    private String zmMobile;


    /**
     * Each getter returns the stored value directly, including null when the key was missing.
     */
    public String getDseName() {
        return dseName;
    }

    public void setDseName(String dseName) {
        this.dseName = dseName;
    }

    public String getDseMobile() {
        return dseMobile;
    }

    public void setDseMobile(String dseMobile) {
        this.dseMobile = dseMobile;
    }

    public String getDbrName() {
        return dbrName;
    }

    public void setDbrName(String dbrName) {
        this.dbrName = dbrName;
    }

    public String getDbrMobile() {
        return dbrMobile;
    }

    public void setDbrMobile(String dbrMobile) {
        this.dbrMobile = dbrMobile;
    }

    public String getRoName() {
        return roName;
    }

    public void setRoName(String roName) {
        this.roName = roName;
    }

    public String getRoMobile() {
        return roMobile;
    }

    public void setRoMobile(String roMobile) {
        this.roMobile = roMobile;
    }

    public String getDmName() {
        return dmName;
    }

    public void setDmName(String dmName) {
        this.dmName = dmName;
    }

    public String getDmMobile() {
        return dmMobile;
    }

    public void setDmMobile(String dmMobile) {
        this.dmMobile = dmMobile;
    }

    public String getZmName() {
        return zmName;
    }

    public void setZmName(String zmName) {
        this.zmName = zmName;
    }

    public String getZmMobile() {
        return zmMobile;
    }

    public void setZmMobile(String zmMobile) {
        this.zmMobile = zmMobile;
    }
}
