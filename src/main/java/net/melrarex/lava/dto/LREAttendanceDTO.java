package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LREAttendanceDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("date")
    private String date = "";
    @JsonProperty("isDeleted")
    private String isDeleted = "";
    @JsonProperty("lreCode")
    private String lreCode = "";
    @JsonProperty("lreName")
    private String lreName = "";
    @JsonProperty("month")
    private String month = "";
    @JsonProperty("offline")
    private String offline = "";
    @JsonProperty("outletName")
    private String outletName = "";
    @JsonProperty("punchInLat")
    private String punchInLat = "";
    @JsonProperty("punchInLocation")
    private String punchInLocation = "";
    @JsonProperty("punchInLong")
    private String punchInLong = "";
    @JsonProperty("punchInPincode")
    private String punchInPincode = "";
    @JsonProperty("punchInTime")
    private String punchInTime = "";
    @JsonProperty("punchOutLat")
    private String punchOutLat = "";
    @JsonProperty("punchOutLocation")
    private String punchOutLocation = "";
    @JsonProperty("punchOutLong")
    private String punchOutLong = "";
    @JsonProperty("punchOutPincode")
    private String punchOutPincode = "";
    @JsonProperty("punchOutTime")
    private String punchOutTime = "";
    @JsonProperty("retailerCode")
    private String retailerCode = "";
    @JsonProperty("serverId")
    private String serverId = "";
    @JsonProperty("status")
    private String status = "";
    @JsonProperty("syncTime")
    private String syncTime = "";
    @JsonProperty("time")
    private String time = "";
    @JsonProperty("year")
    private String year = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getLreCode() {
        return lreCode;
    }

    public void setLreCode(String lreCode) {
        this.lreCode = lreCode;
    }

    public String getLreName() {
        return lreName;
    }

    public void setLreName(String lreName) {
        this.lreName = lreName;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getPunchInLat() {
        return punchInLat;
    }

    public void setPunchInLat(String punchInLat) {
        this.punchInLat = punchInLat;
    }

    public String getPunchInLocation() {
        return punchInLocation;
    }

    public void setPunchInLocation(String punchInLocation) {
        this.punchInLocation = punchInLocation;
    }

    public String getPunchInLong() {
        return punchInLong;
    }

    public void setPunchInLong(String punchInLong) {
        this.punchInLong = punchInLong;
    }

    public String getPunchInPincode() {
        return punchInPincode;
    }

    public void setPunchInPincode(String punchInPincode) {
        this.punchInPincode = punchInPincode;
    }

    public String getPunchInTime() {
        return punchInTime;
    }

    public void setPunchInTime(String punchInTime) {
        this.punchInTime = punchInTime;
    }

    public String getPunchOutLat() {
        return punchOutLat;
    }

    public void setPunchOutLat(String punchOutLat) {
        this.punchOutLat = punchOutLat;
    }

    public String getPunchOutLocation() {
        return punchOutLocation;
    }

    public void setPunchOutLocation(String punchOutLocation) {
        this.punchOutLocation = punchOutLocation;
    }

    public String getPunchOutLong() {
        return punchOutLong;
    }

    public void setPunchOutLong(String punchOutLong) {
        this.punchOutLong = punchOutLong;
    }

    public String getPunchOutPincode() {
        return punchOutPincode;
    }

    public void setPunchOutPincode(String punchOutPincode) {
        this.punchOutPincode = punchOutPincode;
    }

    public String getPunchOutTime() {
        return punchOutTime;
    }

    public void setPunchOutTime(String punchOutTime) {
        this.punchOutTime = punchOutTime;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
