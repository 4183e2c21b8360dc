package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TertairySchemeStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("isDeleted")
    private String isDeleted = "";
    @JsonProperty("modelCode")
    private String modelCode = "";
    @JsonProperty("modelName")
    private String modelName = "";
    @JsonProperty("month")
    private String month = "";
    @JsonProperty("piecesSold")
    private String piecesSold = "";
    @JsonProperty("retailerCode")
    private String retailerCode = "";
    @JsonProperty("tertiaryPoints")
    private String tertiaryPoints = "";
    @JsonProperty("totalAmount")
    private String totalAmount = "";
    @JsonProperty("totalPoints")
    private String totalPoints = "";
    @JsonProperty("year")
    private String year = "";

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

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPiecesSold() {
        return piecesSold;
    }

    public void setPiecesSold(String piecesSold) {
        this.piecesSold = piecesSold;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getTertiaryPoints() {
        return tertiaryPoints;
    }

    public void setTertiaryPoints(String tertiaryPoints) {
        this.tertiaryPoints = tertiaryPoints;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
