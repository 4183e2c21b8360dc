/*
 * Jackson-mapped, Serializable record of one beat plan entry for a user on a date. It holds the
 * retailer's code, name, address and contact number, a time, and visit target and actual values.
 * It also holds status, deletion, sync time and offline markers, all as Strings. Unknown JSON keys
 * land in additionalProperties through the any-setter and are written back by the any-getter. The
 * constructor fills every field except permanentShopClosedPopup and additionalProperties, which
 * are set only through their setters or by Jackson.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Because an any-setter exists, unknown keys are kept rather than dropped. NON_NULL omits only
 * null fields, so the "" defaults are still written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeatPlanDTO implements Serializable {


    /**
     * Kept fixed so that Java-serialized instances stay readable after the fields change.
     */
    private final static long serialVersionUID = 1362625493908015754L;

    /**
     * Carries no annotation, but Jackson still maps it as "id" through getId and setId.
     */
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("month")
    private String month = "";
    @JsonProperty("year")
    private String year = "";
    @JsonProperty("date")
    private String date = "";

    @JsonProperty("retailerCode")
    private String retailerCode = "";
    @JsonProperty("retailerName")
    private String retailerName = "";
    @JsonProperty("retailerAddress")
    private String retailerAddress = "";
    @JsonProperty("retailerContactNo")
    private String retailerContactNo = "";
    @JsonProperty("time")
    private String time = "";


    @JsonProperty("visitTarget")
    private String visitTarget = "";
    @JsonProperty("visitActual")
    private String visitActual = "";

    @JsonProperty("status")
    private String status = "";
    @JsonProperty("isDeleted")
    private String isDeleted = "";
    /**
     * Stored as text exactly as received; nothing in this class parses it as a time.
     */
    @JsonProperty("beatPlanSyncTime")
    private String beatPlanSyncTime = "";
    @JsonProperty("offline")
    private String offline = "";
    /**
     * Excluded as a field; its entries are read and written only through the any-getter and
     * any-setter below.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<>();
    /**
     * Has no default, so it stays null and is left out of written JSON until a value is set.
     */
    @JsonProperty("permanentShopClosedPopup")
    private String permanentShopClosedPopup;

    /**
     * Keeps the empty-string defaults. Jackson uses this constructor and then fills the fields
     * through setters.
     */
    public BeatPlanDTO() {
    }

    /**
     * Takes seventeen Strings by position, so swapped arguments still compile. The order is id,
     * user, role, month, year and date, then retailer code, name, address and contact number,
     * time, visit target and actual, status, isDeleted, sync time and offline. A null argument
     * replaces the "" default and is then omitted from written JSON.
     */
    public BeatPlanDTO(String id, String userId, String role, String month, String year, String date, String retailerCode, String retailerName, String retailerAddress, String retailerContactNo, String time, String visitTarget, String visitActual, String status, String isDeleted, String beatPlanSyncTime, String offline) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.month = month;
        this.year = year;
        this.date = date;

        this.retailerCode = retailerCode;
        this.retailerName = retailerName;
        this.retailerAddress = retailerAddress;
        this.retailerContactNo = retailerContactNo;
        this.time = time;


        this.visitTarget = visitTarget;
        this.visitActual = visitActual;


        this.status = status;
        this.isDeleted = isDeleted;
        this.beatPlanSyncTime = beatPlanSyncTime;
        this.offline = offline;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The userId
     */
    @JsonProperty("userId")
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId The userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return The role
     */
    @JsonProperty("role")
    public String getRole() {
        return role;
    }

    /**
     * @param role The role
     */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * @return The month
     */
    @JsonProperty("month")
    public String getMonth() {
        return month;
    }

    /**
     * @param month The month
     */
    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * @return The year
     */
    @JsonProperty("year")
    public String getYear() {
        return year;
    }

    /**
     * @param year The year
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * @return The date
     */
    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return The retailerCode
     */
    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    /**
     * @param retailerCode The retailerCode
     */
    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    /**
     * @return The retailerName
     */
    @JsonProperty("retailerName")
    public String getRetailerName() {
        return retailerName;
    }

    /**
     * @param retailerName The retailerName
     */
    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    /**
     * @return The retailerAddress
     */
    @JsonProperty("retailerAddress")
    public String getRetailerAddress() {
        return retailerAddress;
    }

    /**
     * @param retailerAddress The retailerAddress
     */
    public void setRetailerAddress(String retailerAddress) {
        this.retailerAddress = retailerAddress;
    }

    /**
     * @return The retailerContactNo
     */
    @JsonProperty("retailerContactNo")
    public String getRetailerContactNo() {
        return retailerContactNo;
    }

    /**
     * @param retailerContactNo The retailerContactNo
     */
    public void setRetailerContactNo(String retailerContactNo) {
        this.retailerContactNo = retailerContactNo;
    }

    /**
     * @return The time
     */
    @JsonProperty("time")
    public String getTime() {
        return time;
    }

    /**
     * @param time The time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * @return The visittarget
     */
    @JsonProperty("visitTarget")
    public String getVisitTarget() {
        return visitTarget;
    }

    /**
     * An unannotated setter that Jackson links to "visitTarget" through the annotated field and
     * getter.
     */
    public void setVisitTarget(String visitTarget) {
        this.visitTarget = visitTarget;
    }

    /**
     * @return The visitActual
     */
    @JsonProperty("visitActual")
    public String getVisitActual() {
        return visitActual;
    }

    /**
     * @param visitActual The visitactual
     */
    public void setVisitActual(String visitActual) {
        this.visitActual = visitActual;
    }

    /**
     * @return The status
     */
    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The isDeleted
     */
    @JsonProperty("isDeleted")
    public String getIsDeleted() {
        return isDeleted;
    }

    /**
     * @param isDeleted The isDeleted
     */
    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * @return The beatPlanSyncTime
     */
    @JsonProperty("beatPlanSyncTime")
    public String getBeatPlanSyncTime() {
        return beatPlanSyncTime;
    }


    public void setBeatPlanSyncTime(String beatPlanSyncTime) {
        this.beatPlanSyncTime = beatPlanSyncTime;
    }

    /**
     * Written under the key "offline"; the setter below has no annotation and is matched by name.
     */
    @JsonProperty("offline")
    public String getOffline() {
        return offline;
    }


    public void setOffline(String offline) {
        this.offline = offline;
    }


    /**
     * Returns the live map, so entries a caller adds or removes show up in the next serialization.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated unknown key overwrites the earlier value in the map.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Returns null until a value is set, because this field has no default.
     */
    public String getPermanentShopClosedPopup() {
        return permanentShopClosedPopup;
    }

    public void setPermanentShopClosedPopup(String permanentShopClosedPopup) {
        this.permanentShopClosedPopup = permanentShopClosedPopup;
    }

    /**
     * Static, so Jackson does not see it as a bean property and it never appears in written JSON.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
