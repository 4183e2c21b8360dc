/*
 * Holds one IMEI-level item of a return, which is what a ReturnsModelDTO keeps in its
 * arrayReturnsModelImeis list, and maps it to and from JSON through Jackson. Apart from stockId
 * and the map, every field has a non-null default. imeiStatus starts as the string available
 * rather than empty, so a JSON body that omits imeiStatus still yields available after reading.
 * The two argument constructors fill different subsets of fields and rely on these defaults for
 * the rest.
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
 * Unknown properties are kept in additionalProperties on read and only null members are dropped on write. stockId is
 * the one field with no default, so it is omitted until set; every other field is always written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReturnsIMEIDTO implements Serializable {

    /**
     * Fixed so that Java-serialized instances stay readable across builds; altering it breaks
     * reading of instances serialized under this value.
     */
    private static final long serialVersionUID = 4965346220732252811L;

    @JsonProperty("stockId")
    private String stockId;

    @JsonProperty("id")
    private String id = "";

    @JsonProperty("userId")
    private String userId = "";

    @JsonProperty("role")
    private String role = "";

    @JsonProperty("retailerCode")
    private String retailerCode = "";

    @JsonProperty("returnsNo")
    private String returnsNo = "";

    @JsonProperty("modelNo")
    private String modelNo = "";

    @JsonProperty("itemImeiNo")
    private String itemImeiNo = "";

    @JsonProperty("itemColor")
    private String itemColor = "";

    @JsonProperty("itemName")
    private String itemName = "";

    @JsonProperty("itemCategory")
    private String itemCategory = "";

    @JsonProperty("itemValue")
    private String itemValue = "";

    @JsonProperty("itemApprovalFlag")
    private String itemApprovalFlag = "";

    @JsonProperty("srNo")
    private String srNo = "";

    @JsonProperty("orderPlacementDate")
    private String orderPlacementDate = "";

    @JsonProperty("isChecked")
    private String isChecked = "";

    /**
     * Keeps its default when the key is absent from input: reading {"itemImeiNo":"X"} leaves
     * imeiStatus as available, and writing a fresh instance always emits imeiStatus available.
     */
    @JsonProperty("imeiStatus")
    private String imeiStatus = "available";


    /**
     * Marked ignored so the map never appears as a nested object; the any-getter writes its
     * contents flat.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    public ReturnsIMEIDTO() {
    }

    /**
     * Sets only the return number, model, IMEI and approval flag; id, userId, role and the other
     * item fields stay empty, stockId stays null and imeiStatus stays available.
     */
    public ReturnsIMEIDTO(String returnsNo, String modelNo, String itemImeiNo, String itemApprovalFlag) {
        this.returnsNo = returnsNo;
        this.modelNo = modelNo;
        this.itemImeiNo = itemImeiNo;
        this.itemApprovalFlag = itemApprovalFlag;
    }

    /**
     * Fills every string field except stockId, itemApprovalFlag and imeiStatus, which keep null,
     * empty and available respectively. The given map becomes this object's own
     * additionalProperties, so the caller shares it and any-setter writes go into it.
     */
    public ReturnsIMEIDTO(String id, String userId, String role, String retailerCode, String returnsNo, String modelNo, String itemImeiNo, String itemColor, String itemName, String itemCategory,
                          String itemValue, String srNo, String orderPlacementDate, String isChecked, HashMap<String, Object> additionalProperties) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.retailerCode = retailerCode;
        this.returnsNo = returnsNo;
        this.modelNo = modelNo;
        this.itemImeiNo = itemImeiNo;
        this.itemColor = itemColor;
        this.itemName = itemName;
        this.itemCategory = itemCategory;
        this.itemValue = itemValue;
        this.srNo = srNo;
        this.orderPlacementDate = orderPlacementDate;
        this.isChecked = isChecked;
        this.additionalProperties = additionalProperties;
    }

    public String getImeiStatus() {
        return imeiStatus;
    }

    public void setImeiStatus(String imeiStatus) {
        this.imeiStatus = imeiStatus;
    }

    @JsonProperty("userId")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("userId")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("role")
    public String getRole() {
        return role;
    }

    @JsonProperty("role")
    public void setRole(String role) {
        this.role = role;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("returnsNo")
    public String getReturnsNo() {
        return returnsNo;
    }

    @JsonProperty("returnsNo")
    public void setReturnsNo(String returnsNo) {
        this.returnsNo = returnsNo;
    }

    @JsonProperty("modelNo")
    public String getModelNo() {
        return modelNo;
    }

    @JsonProperty("modelNo")
    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    @JsonProperty("itemImeiNo")
    public String getItemImeiNo() {
        return itemImeiNo;
    }

    @JsonProperty("itemImeiNo")
    public void setItemImeiNo(String itemImeiNo) {
        this.itemImeiNo = itemImeiNo;
    }

    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    @JsonProperty("retailerCode")
    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @JsonProperty("itemColor")
    public String getItemColor() {
        return itemColor;
    }

    @JsonProperty("itemColor")
    public void setItemColor(String itemColor) {
        this.itemColor = itemColor;
    }

    @JsonProperty("itemValue")
    public String getItemValue() {
        return itemValue;
    }

    @JsonProperty("itemValue")
    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    @JsonProperty("itemApprovalFlag")
    public String getItemApprovalFlag() {
        return itemApprovalFlag;
    }

    @JsonProperty("itemApprovalFlag")
    public void setItemApprovalFlag(String itemApprovalFlag) {
        this.itemApprovalFlag = itemApprovalFlag;
    }

    @JsonProperty("srNo")
    public String getSrNo() {
        return srNo;
    }

    @JsonProperty("srNo")
    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    /**
     * Hands back the live map; whatever it holds at write time is emitted as top-level keys next
     * to the declared fields.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Replaces the map reference outright, dropping any entries gathered so far.
     */
    public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    /**
     * Jackson finds this through its annotation even though it is private; each unmatched key is
     * put into the map, and a later duplicate key replaces the earlier value.
     */
    @JsonAnySetter
    private void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("stockId")
    public String getStockId() {
        return stockId;
    }

    @JsonProperty("stockId")
    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    @JsonProperty("isChecked")
    public String getIsChecked() {
        return isChecked;
    }

    /**
     * Unlike most setters here it has no annotation, which changes nothing for binding because the
     * field already carries the isChecked name.
     */
    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    @JsonProperty("orderPlacementDate")
    public String getOrderPlacementDate() {
        return orderPlacementDate;
    }

    public void setOrderPlacementDate(String orderPlacementDate) {
        this.orderPlacementDate = orderPlacementDate;
    }

    /**
     * itemName and itemCategory bind through their field annotations; the fifteen-argument
     * constructor is the only constructor that sets them.
     */
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }
}
