/*
 * Holds one stock-liquidation record as plain strings for Jackson JSON binding and Java
 * serialization. Nothing here parses or checks the values, so callers must convert fields such as
 * value, availableLimit or submitedDate themselves. Every string field starts as an empty string,
 * so the NON_NULL rule still writes each one out unless a caller has set it to null.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * With no any-setter present, ignoreUnknown makes Jackson skip JSON keys the class does not list
 * instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StockLiquidationMarketSupportDTO implements Serializable {


    private final static long serialVersionUID = 1L;
    /**
     * Has no field annotation but is still bound as "id" through the public getId and setId pair.
     */
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("imeiNumberOne")
    private String imeiNumberOne = "";
    @JsonProperty("imeiNumberTwo")
    private String imeiNumberTwo = "";
    @JsonProperty("ageing")
    private String ageing = "";
    @JsonProperty("status")
    private String status = "";
    @JsonProperty("value")
    private String value = "";
    @JsonProperty("availableLimit")
    private String availableLimit = "";
    @JsonProperty("submitedDate")
    private String submitedDate = "";
    @JsonProperty("retailerCode")
    private String retailerCode = "";
    @JsonProperty("isEnable")
    private String isEnable = "";
    @JsonProperty("modelCode")
    private String modelCode = "";
    /**
     * The JsonIgnore here covers the whole property, including the public getter and setter below,
     * so this map is neither read from nor written to JSON. It only changes through the
     * constructor or setAdditionalProperties.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<>();
    /**
     * Bound as "offline" through its public getter and setter.
     */
    private String offline = "";


    public StockLiquidationMarketSupportDTO() {


    }



    /**
     * Assigns every argument as given, so a null argument replaces the empty-string default and is
     * then left out of JSON output. The map is kept by reference, so later changes the caller
     * makes to it show through getAdditionalProperties. All arguments are positional Strings, so a
     * swapped pair such as imeiNumberOne and imeiNumberTwo compiles without error.
     */
    public StockLiquidationMarketSupportDTO(String id, String userId, String role, String imeiNumberOne, String imeiNumberTwo, String ageing, String status, String value, String availableLimit, String submitedDate, String retailerCode, String isEnable, String modelCode, HashMap<String, Object> additionalProperties, String offline) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.imeiNumberOne = imeiNumberOne;
        this.imeiNumberTwo = imeiNumberTwo;
        this.ageing = ageing;
        this.status = status;
        this.value = value;
        this.availableLimit = availableLimit;
        this.submitedDate = submitedDate;
        this.retailerCode = retailerCode;
        this.isEnable = isEnable;
        this.modelCode = modelCode;
        this.additionalProperties = additionalProperties;
        this.offline = offline;

    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @JsonProperty("ageing")
    public String getAgeing() {
        return ageing;
    }

    public void setAgeing(String ageing) {
        this.ageing = ageing;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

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

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    /**
     * Replaces the map reference itself, so passing null makes getAdditionalProperties return
     * null.
     */
    public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    public String getImeiNumberOne() {
        return imeiNumberOne;
    }

    public void setImeiNumberOne(String imeiNumberOne) {
        this.imeiNumberOne = imeiNumberOne;
    }

    public String getImeiNumberTwo() {
        return imeiNumberTwo;
    }

    public void setImeiNumberTwo(String imeiNumberTwo) {
        this.imeiNumberTwo = imeiNumberTwo;
    }

    public String getAvailableLimit() {
        return availableLimit;
    }

    public void setAvailableLimit(String availableLimit) {
        this.availableLimit = availableLimit;
    }

    public String getSubmitedDate() {
        return submitedDate;
    }

    public void setSubmitedDate(String submitedDate) {
        this.submitedDate = submitedDate;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public HashMap<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public String getModelCode() {
        return modelCode;
    }


    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
}
