package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AssetsCaptureDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("assetCategory")
    private String assetCategory = "";
    @JsonProperty("color")
    private String color = "";
    @JsonProperty("date")
    private String date = "";
    @JsonProperty("dateOfInstallation")
    private String dateOfInstallation = "";
    @JsonProperty("IMEInumber")
    private String IMEInumber = "";
    @JsonProperty("isUpdate")
    private String isUpdate = "";
    @JsonProperty("lastUpdatedDate")
    private String lastUpdatedDate = "";
    @JsonProperty("location")
    private String location = "";
    @JsonProperty("materialCode")
    private String materialCode = "";
    @JsonProperty("modelName")
    private String modelName = "";
    @JsonProperty("offline")
    private String offline = "";
    @JsonProperty("otherAsset")
    private String otherAsset = "";
    @JsonProperty("quantity")
    private String quantity = "";
    @JsonProperty("retailerCode")
    private String retailerCode = "";
    @JsonProperty("serverId")
    private String serverId = "";
    @JsonProperty("status")
    private String status = "";
    @JsonProperty("subCategory")
    private String subCategory = "";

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

    public String getAssetCategory() {
        return assetCategory;
    }

    public void setAssetCategory(String assetCategory) {
        this.assetCategory = assetCategory;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateOfInstallation() {
        return dateOfInstallation;
    }

    public void setDateOfInstallation(String dateOfInstallation) {
        this.dateOfInstallation = dateOfInstallation;
    }

    @JsonProperty("IMEInumber")
    public String getIMEInumber() {
        return IMEInumber;
    }

    @JsonProperty("IMEInumber")
    public void setIMEInumber(String IMEInumber) {
        this.IMEInumber = IMEInumber;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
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

    public String getOtherAsset() {
        return otherAsset;
    }

    public void setOtherAsset(String otherAsset) {
        this.otherAsset = otherAsset;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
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

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }
}
