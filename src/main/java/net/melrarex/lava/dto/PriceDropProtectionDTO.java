package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PriceDropProtectionDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("date")
    private String date = "";
    @JsonProperty("expiryDate")
    private String expiryDate = "";
    @JsonProperty("fromDate")
    private String fromDate = "";
    @JsonProperty("imeiNumber")
    private String imeiNumber = "";
    @JsonProperty("launchDate")
    private String launchDate = "";
    @JsonProperty("longDescription")
    private String longDescription = "";
    @JsonProperty("mandatory")
    private String mandatory = "";
    @JsonProperty("modelName")
    private String modelName = "";
    @JsonProperty("offline")
    private String offline = "";
    @JsonProperty("picture1")
    private String picture1 = "";
    @JsonProperty("picture2")
    private String picture2 = "";
    @JsonProperty("picture3")
    private String picture3 = "";
    @JsonProperty("picture4")
    private String picture4 = "";
    @JsonProperty("priceDropAmount")
    private String priceDropAmount = "";
    @JsonProperty("priceDropId")
    private String priceDropId = "";
    @JsonProperty("priceDropstatus")
    private String priceDropstatus = "";
    @JsonProperty("quantity")
    private String quantity = "";
    @JsonProperty("shortDescription")
    private String shortDescription = "";
    @JsonProperty("status")
    private String status = "";
    @JsonProperty("time")
    private String time = "";
    @JsonProperty("title")
    private String title = "";
    @JsonProperty("toDate")
    private String toDate = "";
    @JsonProperty("totalAmount")
    private String totalAmount = "";
    @JsonProperty("totalClaimAmount")
    private String totalClaimAmount = "";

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

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public void setImeiNumber(String imeiNumber) {
        this.imeiNumber = imeiNumber;
    }

    public String getLaunchDate() {
        return launchDate;
    }

    public void setLaunchDate(String launchDate) {
        this.launchDate = launchDate;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getPicture1() {
        return picture1;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public String getPicture3() {
        return picture3;
    }

    public void setPicture3(String picture3) {
        this.picture3 = picture3;
    }

    public String getPicture4() {
        return picture4;
    }

    public void setPicture4(String picture4) {
        this.picture4 = picture4;
    }

    public String getPriceDropAmount() {
        return priceDropAmount;
    }

    public void setPriceDropAmount(String priceDropAmount) {
        this.priceDropAmount = priceDropAmount;
    }

    public String getPriceDropId() {
        return priceDropId;
    }

    public void setPriceDropId(String priceDropId) {
        this.priceDropId = priceDropId;
    }

    public String getPriceDropstatus() {
        return priceDropstatus;
    }

    public void setPriceDropstatus(String priceDropstatus) {
        this.priceDropstatus = priceDropstatus;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalClaimAmount() {
        return totalClaimAmount;
    }

    public void setTotalClaimAmount(String totalClaimAmount) {
        this.totalClaimAmount = totalClaimAmount;
    }
}
