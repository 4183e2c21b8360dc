package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeliveryReadyStockMasterDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Set once the delivery screen has added this item to the stock it sends. */
    @JsonIgnore
    public boolean isAddedToStock;

    @JsonProperty("id")
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("allocatedStock")
    private String allocatedStock = "";
    @JsonProperty("color")
    private String color = "";
    @JsonProperty("currentdate")
    private String currentdate = "";
    @JsonProperty("imei1")
    private String imei1 = "";
    @JsonProperty("imei2")
    private String imei2 = "";
    @JsonProperty("isDeleted")
    private String isDeleted = "";
    @JsonProperty("isOrderProcess")
    private String isOrderProcess = "";
    @JsonProperty("isSoldToRetailer")
    private String isSoldToRetailer = "";
    @JsonProperty("itemCategory")
    private String itemCategory = "";
    @JsonProperty("itemCode")
    private String itemCode = "";
    @JsonProperty("itemGroup")
    private String itemGroup = "";
    @JsonProperty("itemMainCategory")
    private String itemMainCategory = "";
    @JsonProperty("itemName")
    private String itemName = "";
    @JsonProperty("itemSubcategory")
    private String itemSubcategory = "";
    @JsonProperty("itemSubtype")
    private String itemSubtype = "";
    @JsonProperty("itemType")
    private String itemType = "";
    @JsonProperty("materialType")
    private String materialType = "";
    @JsonProperty("modelCode")
    private String modelCode = "";
    @JsonProperty("placementDate")
    private String placementDate = "";
    @JsonProperty("priceApplicationDate")
    private String priceApplicationDate = "";
    @JsonProperty("retailerPrice")
    private String retailerPrice = "";
    @JsonProperty("series")
    private String series = "";
    @JsonProperty("specification")
    private String specification = "";
    @JsonProperty("stockId")
    private String stockId = "";
    @JsonProperty("warrantyPeriod")
    private String warrantyPeriod = "";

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

    public String getAllocatedStock() {
        return allocatedStock;
    }

    public void setAllocatedStock(String allocatedStock) {
        this.allocatedStock = allocatedStock;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCurrentdate() {
        return currentdate;
    }

    public void setCurrentdate(String currentdate) {
        this.currentdate = currentdate;
    }

    public String getImei1() {
        return imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIsOrderProcess() {
        return isOrderProcess;
    }

    public String getIsSoldToRetailer() {
        return isSoldToRetailer;
    }

    public void setIsSoldToRetailer(String isSoldToRetailer) {
        this.isSoldToRetailer = isSoldToRetailer;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    public String getItemMainCategory() {
        return itemMainCategory;
    }

    public void setItemMainCategory(String itemMainCategory) {
        this.itemMainCategory = itemMainCategory;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemSubcategory() {
        return itemSubcategory;
    }

    public void setItemSubcategory(String itemSubcategory) {
        this.itemSubcategory = itemSubcategory;
    }

    public String getItemSubtype() {
        return itemSubtype;
    }

    public void setItemSubtype(String itemSubtype) {
        this.itemSubtype = itemSubtype;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getPlacementDate() {
        return placementDate;
    }

    public void setPlacementDate(String placementDate) {
        this.placementDate = placementDate;
    }

    public String getPriceApplicationDate() {
        return priceApplicationDate;
    }

    public void setPriceApplicationDate(String priceApplicationDate) {
        this.priceApplicationDate = priceApplicationDate;
    }

    public String getRetailerPrice() {
        return retailerPrice;
    }

    public void setRetailerPrice(String retailerPrice) {
        this.retailerPrice = retailerPrice;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public void setWarrantyPeriod(String warrantyPeriod) {
        this.warrantyPeriod = warrantyPeriod;
    }

    /**
     * One stock unit per IMEI: the delivery screen drops rows it already holds by this equality.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DeliveryReadyStockMasterDTO
                && Objects.equals(imei1, ((DeliveryReadyStockMasterDTO) obj).imei1);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(imei1);
    }
}
