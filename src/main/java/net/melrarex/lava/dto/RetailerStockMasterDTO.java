/*
 * Holds one retailer stock row as a flat set of string fields that Jackson reads and writes as
 * JSON. Each field starts as an empty string, except imei_status, which starts as "available".
 * Because of that, a freshly built object writes those empty strings, and only fields set to null
 * are left out. Incoming properties with no matching field go into additionalProperties through
 * the any-setter and are written back at the top level by the any-getter. Equality and hashing
 * look only at imei1, so hash-based collections treat two rows with the same imei1 as one item.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Incoming properties that match no declared property are routed to setAdditionalProperty.
 * NON_NULL drops only null values on output, so the empty-string defaults still appear. For
 * example, a default object writes "itemCode":"", but after setItemCode(null) the itemCode key is
 * omitted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RetailerStockMasterDTO implements Comparable<RetailerStockMasterDTO>  {

    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    /**
     * No constructor assigns srNo, so rows built in Java carry an empty srNo until setSrNo is
     * called or JSON supplies "srNo".
     */
    @JsonProperty("srNo")
    private String srNo = "";
    @JsonProperty("itemCode")
    private String itemCode = "";
    @JsonProperty("itemName")
    private String itemName = "";
    @JsonProperty("itemGroup")
    private String itemGroup = "";
    @JsonProperty("itemType")
    private String itemType = "";
    @JsonProperty("itemSubtype")
    private String itemSubtype = "";
    @JsonProperty("itemMainCategory")
    private String itemMainCategory = "";
    @JsonProperty("itemCategory")
    private String itemCategory = "";
    @JsonProperty("itemSubcategory")
    private String itemSubcategory = "";
    /**
     * This is the identity field: equals and hashCode use only this value. Changing it after the
     * object has been added to a HashSet, or used as a HashMap key, leaves the entry in a bucket
     * that no longer matches its hash, so lookups stop finding it.
     */
    @JsonProperty("imei1")
    private String imei1 = "";
    /**
     * Plays no part in equals or hashCode. Two rows that differ only here compare as equal, and a
     * HashSet keeps just one of them.
     */
    @JsonProperty("imei2")
    private String imei2 = "";
    @JsonProperty("series")
    private String series = "";
    @JsonProperty("modelCode")
    private String modelCode = "";
    @JsonProperty("color")
    private String color = "";
    @JsonProperty("warrantyPeriod")
    private String warrantyPeriod = "";
    /**
     * Prices are kept as text. Nothing in this class parses or checks them, so the format is
     * whatever the constructor caller, setter caller or JSON producer supplied.
     */
    @JsonProperty("distributorPrice")
    private String distributorPrice = "";
    @JsonProperty("retailerPrice")
    private String retailerPrice = "";
    @JsonProperty("priceApplicationDate")
    private String priceApplicationDate = "";
    /**
     * This field and deleted below are separate properties, "isDeleted" and "deleted", and they
     * are set independently. The constructors that take an additionalProperties map assign
     * isDeleted but leave deleted at its empty default.
     */
    @JsonProperty("isDeleted")
    private String isDeleted = "";
    @JsonProperty("placementDate")
    private String placementDate = "";
    @JsonProperty("marketSupport")
    private String marketSupport = "";
    /**
     * Has no annotation, but Jackson still exposes it as "deleted" through getDeleted and
     * setDeleted. Only the two widest constructors and setDeleted give it a value.
     */
    private String deleted = "";
    @JsonProperty("retailerCode")
    private String retailerCode = "";
    @JsonProperty("stockId")
    private String stockId = "";
    /**
     * Stored as text, so SuggestedQuantityComparator orders it as a string, not a number. Among
     * the constructors, only the widest one assigns it.
     */
    @JsonProperty("suggestedQuantity")
    private String suggestedQuantity = "";
    /**
     * No constructor assigns this or ownFlag below. Both get values only through their setters or
     * from JSON.
     */
    @JsonProperty("isOpeningStockCaptured")
    private String isOpeningStockCaptured = "";
    @JsonProperty("ownFlag")
    private String ownFlag = "";
    /**
     * No constructor assigns this field, so it is filled only through setTertiaryWindowDate or by
     * deserialization.
     */
    @JsonProperty("tert_window_edate")
    private String tertiaryWindowDate="";
    /**
     * Unlike every other field, this one does not default to an empty string. An object from any
     * constructor, or read from JSON that lacks "imei_status", reports "available".
     */
    @JsonProperty("imei_status")
    private String imei_status="available";
    /**
     * Has no annotation; Jackson derives the JSON name is_tertiary_from_in17 from the getter. No
     * constructor assigns it.
     */
    private String is_tertiary_from_in17 = "";

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    /**
     * The Java name differs from the wire name. The field annotation maps this getter and
     * setTertiaryWindowDate to the JSON key "tert_window_edate", so code uses tertiaryWindowDate
     * while payloads carry tert_window_edate.
     */
    public String getTertiaryWindowDate() {
        return tertiaryWindowDate;
    }

    public void setTertiaryWindowDate(String tertiaryWindowDate) {
        this.tertiaryWindowDate = tertiaryWindowDate;
    }

    /**
     * Jackson links this getter and its setter to the annotated field through the shared implicit
     * name imei_status. All three therefore read and write the single JSON key "imei_status".
     */
    public String getImei_status() {
        return imei_status;
    }

    public void setImei_status(String imei_status) {
        this.imei_status = imei_status;
    }

    public String getSuggestedQuantity() {
        return suggestedQuantity;
    }

    public void setSuggestedQuantity(String suggestedQuantity) {
        this.suggestedQuantity = suggestedQuantity;
    }

    /**
     * Orders rows by suggestedQuantity for use with List.sort or Collections.sort. It is a
     * separate ordering from compareTo, so only callers that pass it explicitly get this order.
     */
    public static Comparator<RetailerStockMasterDTO> SuggestedQuantityComparator = new Comparator<RetailerStockMasterDTO>(){

        @Override
        public int compare(RetailerStockMasterDTO dto1, RetailerStockMasterDTO dto2) {
            // Compares the text character by character, not numerically. For example, "10" sorts
            // before "9" because '1' is less than '9', and "" sorts before any non-empty value. A
            // null suggestedQuantity on either side throws NullPointerException when toString is
            // called on it.
            return dto1.getSuggestedQuantity().toString().compareTo(dto2.getSuggestedQuantity().toString());
        }};

    public String getIs_tertiary_from_in17() {
        return is_tertiary_from_in17;
    }

    public void setIs_tertiary_from_in17(String is_tertiary_from_in17) {
        this.is_tertiary_from_in17 = is_tertiary_from_in17;
    }

    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Jackson builds instances through this no-argument constructor and then applies setters. Any
     * property absent from the input keeps its field default: an empty string, or "available" for
     * imei_status.
     */
    public RetailerStockMasterDTO() {
    }

    /**
     * Sets only the two IMEI fields. Because equals and hashCode consider imei1 alone, an object
     * built here can act as a lookup key. For example, list.contains(new
     * RetailerStockMasterDTO(imei, "")) matches any stored row whose imei1 equals imei.
     */
    public RetailerStockMasterDTO(String imei1, String imei2) {
        super();
        this.imei1 = imei1;
        this.imei2 = imei2;
    }

    /**
     * Fields not passed here keep their empty defaults, including imei1. As a result, any two
     * objects built with this constructor compare equal to each other, and a HashSet holds at most
     * one of them.
     */
    public RetailerStockMasterDTO(String id, String userId, String role, String itemCode, String itemName,
                                  String series) {

        super();
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.series = series;
    }

    /**
     * Arguments are matched purely by position, and all are Strings. Swapping two neighbours such
     * as imei1 and imei2 still compiles but changes the object's identity, because equals reads
     * imei1. Fields outside the assignments below keep their defaults.
     */
    public RetailerStockMasterDTO(String id, String userId, String role, String itemCode, String itemName,
                                  String itemDiscription, String batchNum, String itemGroup, String itemType,
                                  String itemSubtype, String itemMainCategory, String itemCategory, String itemSubcategory,
                                  String imei1, String imei2, String iccId, String rfId, String series, String modelCode, String color,
                                  String warrantyPeriod) {
        super();
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.itemGroup = itemGroup;
        this.itemType = itemType;
        this.itemSubtype = itemSubtype;
        this.itemMainCategory = itemMainCategory;
        this.itemCategory = itemCategory;
        this.itemSubcategory = itemSubcategory;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.series = series;
        this.modelCode = modelCode;
        this.color = color;

    }

    /**
     * Uses the same positional layout as the constructor above, with placementDate and
     * retailerPrice appended at the end; both are assigned here in addition to the earlier fields.
     */
    public RetailerStockMasterDTO(String id, String userId, String role, String itemCode, String itemName,
                                  String itemDiscription, String batchNum, String itemGroup, String itemType,
                                  String itemSubtype, String itemMainCategory, String itemCategory, String itemSubcategory,
                                  String imei1, String imei2, String iccId, String rfId, String series, String modelCode, String color,
                                  String warrantyPeriod, String placementDate, String retailerPrice) {
        super();
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.itemGroup = itemGroup;
        this.itemType = itemType;
        this.itemSubtype = itemSubtype;
        this.itemMainCategory = itemMainCategory;
        this.itemCategory = itemCategory;
        this.itemSubcategory = itemSubcategory;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.series = series;
        this.modelCode = modelCode;
        this.color = color;
        this.placementDate = placementDate;
        this.retailerPrice = retailerPrice;

    }

    /**
     * This widest form without suggestedQuantity still leaves srNo, suggestedQuantity,
     * isOpeningStockCaptured, ownFlag, tertiaryWindowDate and is_tertiary_from_in17 at their
     * defaults. Those must be set afterwards through setters if a row needs them.
     */
    public RetailerStockMasterDTO(String id, String userId, String role, String itemCode, String itemName,
                                  String itemDiscription, String batchNum, String itemGroup, String itemType,
                                  String itemSubtype, String itemMainCategory, String itemCategory, String itemSubcategory, String imei1,
                                  String imei2, String iccId, String rfId, String series, String modelCode, String color,
                                  String warrantyPeriod, String backImage, String frontImage, String type,
                                  String distributorCode, String distributorName, String soldFlag, String serializationFlag,
                                  String salesDate, String warrantyPeriodEncl, String invoiceNo, String invoiceDate, String warrantyStart,
                                  String warrantyEnd, String distributorPrice, String retailerPrice, String priceApplicationDate,
                                  String changeType, String priceEffectDate, String isDeleted, String placementDate, String createTime,
                                  String marketSupport, String status, String deleted, String retailerCode, String stockId) {
        super();
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.itemGroup = itemGroup;
        this.itemType = itemType;
        this.itemSubtype = itemSubtype;
        this.itemMainCategory = itemMainCategory;
        this.itemCategory = itemCategory;
        this.itemSubcategory = itemSubcategory;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.series = series;
        this.modelCode = modelCode;
        this.color = color;
        this.warrantyPeriod = warrantyPeriod;
        this.distributorPrice = distributorPrice;
        this.retailerPrice = retailerPrice;
        this.priceApplicationDate = priceApplicationDate;
        this.isDeleted = isDeleted;
        this.placementDate = placementDate;
        this.marketSupport = marketSupport;
        this.deleted = deleted;
        this.retailerCode = retailerCode;
        this.stockId = stockId;
    }

    /**
     * Identical to the previous constructor plus a trailing suggestedQuantity, which is the value
     * SuggestedQuantityComparator sorts on.
     */
    public RetailerStockMasterDTO(String id, String userId, String role, String itemCode, String itemName,
                                  String itemDiscription, String batchNum, String itemGroup, String itemType,
                                  String itemSubtype, String itemMainCategory, String itemCategory, String itemSubcategory, String imei1,
                                  String imei2, String iccId, String rfId, String series, String modelCode, String color,
                                  String warrantyPeriod, String backImage, String frontImage, String type,
                                  String distributorCode, String distributorName, String soldFlag, String serializationFlag,
                                  String salesDate, String warrantyPeriodEncl, String invoiceNo, String invoiceDate, String warrantyStart,
                                  String warrantyEnd, String distributorPrice, String retailerPrice, String priceApplicationDate,
                                  String changeType, String priceEffectDate, String isDeleted, String placementDate, String createTime,
                                  String marketSupport, String status, String deleted, String retailerCode, String stockId, String suggestedQuantity) {
        super();
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.itemGroup = itemGroup;
        this.itemType = itemType;
        this.itemSubtype = itemSubtype;
        this.itemMainCategory = itemMainCategory;
        this.itemCategory = itemCategory;
        this.itemSubcategory = itemSubcategory;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.series = series;
        this.modelCode = modelCode;
        this.color = color;
        this.warrantyPeriod = warrantyPeriod;
        this.distributorPrice = distributorPrice;
        this.retailerPrice = retailerPrice;
        this.priceApplicationDate = priceApplicationDate;
        this.isDeleted = isDeleted;
        this.placementDate = placementDate;
        this.marketSupport = marketSupport;
        this.deleted = deleted;
        this.retailerCode = retailerCode;
        this.stockId = stockId;
        this.suggestedQuantity = suggestedQuantity;
    }

    /**
     * Follows the long positional layout but stops after marketSupport and status, then takes a
     * map. It assigns no deleted, retailerCode or stockId, so those stay empty strings.
     */
    public RetailerStockMasterDTO(String id, String userId, String role, String itemCode, String itemName,
                                  String itemDiscription, String batchNum, String itemGroup, String itemType,
                                  String itemSubtype, String itemMainCategory, String itemCategory, String itemSubcategory, String imei1,
                                  String imei2, String iccId, String rfId, String series, String modelCode, String color,
                                  String warrantyPeriod, String backImage, String frontImage, String type,
                                  String distributorCode, String distributorName, String soldFlag, String serializationFlag,
                                  String salesDate, String warrantyPeriodEncl, String invoiceNo, String invoiceDate, String warrantyStart,
                                  String warrantyEnd, String distributorPrice, String retailerPrice, String priceApplicationDate,
                                  String changeType, String priceEffectDate, String isDeleted, String placementDate, String createTime,
                                  String marketSupport, String status, HashMap<String, Object> additionalProperties) {
        super();
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.itemGroup = itemGroup;
        this.itemType = itemType;
        this.itemSubtype = itemSubtype;
        this.itemMainCategory = itemMainCategory;
        this.itemCategory = itemCategory;
        this.itemSubcategory = itemSubcategory;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.series = series;
        this.modelCode = modelCode;
        this.color = color;
        this.warrantyPeriod = warrantyPeriod;
        this.distributorPrice = distributorPrice;
        this.retailerPrice = retailerPrice;
        this.priceApplicationDate = priceApplicationDate;
        this.isDeleted = isDeleted;
        this.placementDate = placementDate;
        this.marketSupport = marketSupport;
        // Stores the caller's map by reference instead of the per-instance empty map. Later
        // setAdditionalProperty calls on this object therefore also change the caller's map. If
        // null is passed, setAdditionalProperty throws NullPointerException.
        this.additionalProperties = additionalProperties;
    }

    /**
     * Same as the constructor above without marketSupport, so marketSupport stays an empty string.
     * The passed map is likewise shared rather than copied.
     */
    public RetailerStockMasterDTO(String id, String userId, String role, String itemCode, String itemName,
                                  String itemDiscription, String batchNum, String itemGroup, String itemType,
                                  String itemSubtype, String itemMainCategory, String itemCategory, String itemSubcategory, String imei1,
                                  String imei2, String iccId, String rfId, String series, String modelCode, String color,
                                  String warrantyPeriod, String backImage, String frontImage, String type,
                                  String distributorCode, String distributorName, String soldFlag, String serializationFlag,
                                  String salesDate, String warrantyPeriodEncl, String invoiceNo, String invoiceDate, String warrantyStart,
                                  String warrantyEnd, String distributorPrice, String retailerPrice, String priceApplicationDate,
                                  String changeType, String priceEffectDate, String isDeleted, String placementDate, String createTime,
                                  HashMap<String, Object> additionalProperties) {
        super();
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.itemGroup = itemGroup;
        this.itemType = itemType;
        this.itemSubtype = itemSubtype;
        this.itemMainCategory = itemMainCategory;
        this.itemCategory = itemCategory;
        this.itemSubcategory = itemSubcategory;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.series = series;
        this.modelCode = modelCode;
        this.color = color;
        this.warrantyPeriod = warrantyPeriod;
        this.distributorPrice = distributorPrice;
        this.retailerPrice = retailerPrice;
        this.priceApplicationDate = priceApplicationDate;
        this.isDeleted = isDeleted;
        this.placementDate = placementDate;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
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
    @JsonProperty("userId")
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
    @JsonProperty("role")
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * @return The itemCode
     */
    @JsonProperty("itemCode")
    public String getItemCode() {
        return itemCode;
    }

    /**
     * @param itemCode The itemCode
     */
    @JsonProperty("itemCode")
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * @return The itemName
     */
    @JsonProperty("itemName")
    public String getItemName() {
        return itemName;
    }

    /**
     * @param itemName The itemName
     */
    @JsonProperty("itemName")
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * @return The itemGroup
     */
    @JsonProperty("itemGroup")
    public String getItemGroup() {
        return itemGroup;
    }

    /**
     * @param itemGroup The itemGroup
     */
    @JsonProperty("itemGroup")
    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    /**
     * @return The itemType
     */
    @JsonProperty("itemType")
    public String getItemType() {
        return itemType;
    }

    /**
     * @param itemType The itemType
     */
    @JsonProperty("itemType")
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * @return The itemSubtype
     */
    @JsonProperty("itemSubtype")
    public String getItemSubtype() {
        return itemSubtype;
    }

    /**
     * @param itemSubtype The itemSubtype
     */
    @JsonProperty("itemSubtype")
    public void setItemSubtype(String itemSubtype) {
        this.itemSubtype = itemSubtype;
    }

    /**
     * @return The itemMainCategory
     */
    @JsonProperty("itemMainCategory")
    public String getItemMainCategory() {
        return itemMainCategory;
    }

    /**
     * @param itemMainCategory The itemMainCategory
     */
    @JsonProperty("itemMainCategory")
    public void setItemMainCategory(String itemMainCategory) {
        this.itemMainCategory = itemMainCategory;
    }

    /**
     * @return The itemCategory
     */
    @JsonProperty("itemCategory")
    public String getItemCategory() {
        return itemCategory;
    }

    /**
     * @param itemCategory The itemCategory
     */
    @JsonProperty("itemCategory")
    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    /**
     * @return The itemSubcategory
     */
    @JsonProperty("itemSubcategory")
    public String getItemSubcategory() {
        return itemSubcategory;
    }

    /**
     * @param itemSubcategory The itemSubcategory
     */
    @JsonProperty("itemSubcategory")
    public void setItemSubcategory(String itemSubcategory) {
        this.itemSubcategory = itemSubcategory;
    }

    /**
     * @return The imei1
     */
    @JsonProperty("imei1")
    public String getImei1() {
        return imei1;
    }

    /**
     * @param imei1 The imei1
     */
    @JsonProperty("imei1")
    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    /**
     * @return The imei2
     */
    @JsonProperty("imei2")
    public String getImei2() {
        return imei2;
    }

    /**
     * @param imei2 The imei2
     */
    @JsonProperty("imei2")
    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    /**
     * @return The series
     */
    @JsonProperty("series")
    public String getSeries() {
        return series;
    }

    /**
     * @param series The series
     */
    @JsonProperty("series")
    public void setSeries(String series) {
        this.series = series;
    }

    /**
     * @return The modelCode
     */
    @JsonProperty("modelCode")
    public String getModelCode() {
        return modelCode;
    }

    /**
     * @param modelCode The modelCode
     */
    @JsonProperty("modelCode")
    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    /**
     * @return The color
     */
    @JsonProperty("color")
    public String getColor() {
        return color;
    }

    /**
     * @param color The color
     */
    @JsonProperty("color")
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @return The warrantyPeriod
     */
    @JsonProperty("warrantyPeriod")
    public String getWarrantyPeriod() {
        return warrantyPeriod;
    }

    /**
     * @param warrantyPeriod The warrantyPeriod
     */
    @JsonProperty("warrantyPeriod")
    public void setWarrantyPeriod(String warrantyPeriod) {
        this.warrantyPeriod = warrantyPeriod;
    }

    /**
     * @return The distributorPrice
     */
    @JsonProperty("distributorPrice")
    public String getDistributorPrice() {
        return distributorPrice;
    }

    /**
     * @param distributorPrice The distributorPrice
     */
    @JsonProperty("distributorPrice")
    public void setDistributorPrice(String distributorPrice) {
        this.distributorPrice = distributorPrice;
    }

    /**
     * @return The retailerPrice
     */
    @JsonProperty("retailerPrice")
    public String getRetailerPrice() {
        return retailerPrice;
    }

    /**
     * @param retailerPrice The retailerPrice
     */
    @JsonProperty("retailerPrice")
    public void setRetailerPrice(String retailerPrice) {
        this.retailerPrice = retailerPrice;
    }

    /**
     * @return The priceApplicationDate
     */
    @JsonProperty("priceApplicationDate")
    public String getPriceApplicationDate() {
        return priceApplicationDate;
    }

    /**
     * @param priceApplicationDate The priceApplicationDate
     */
    @JsonProperty("priceApplicationDate")
    public void setPriceApplicationDate(String priceApplicationDate) {
        this.priceApplicationDate = priceApplicationDate;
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
    @JsonProperty("isDeleted")
    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * @return The placementDate
     */
    @JsonProperty("placementDate")
    public String getPlacementDate() {
        return placementDate;
    }

    /**
     * @param placementDate The placementDate
     */
    @JsonProperty("placementDate")
    public void setPlacementDate(String placementDate) {
        this.placementDate = placementDate;
    }

    /**
     * @return The marketSupport
     */
    @JsonProperty("marketSupport")
    public String getMarketSupport() {
        return marketSupport;
    }

    /**
     * @param marketSupport The marketSupport
     */
    @JsonProperty("marketSupport")
    public void setMarketSupport(String marketSupport) {
        this.marketSupport = marketSupport;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    /**
     * The getter carries the name "retailerCode", while setRetailerCode relies on the field
     * annotation; both resolve to the same JSON key. stockId below is annotated the same way.
     */
    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @JsonProperty("stockId")
    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    /**
     * Returns the live map rather than a copy. Jackson writes each entry as a top-level property
     * beside the declared ones, so a caller who edits the returned map changes what the next
     * serialization emits.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this for each incoming property that has no matching field or setter. For
     * example, {"itemCode":"A1","zone":"N"} sets itemCode normally and stores zone -> "N" here. A
     * repeated name replaces the earlier value, because HashMap.put overwrites.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * Hashes imei1 alone so the hash agrees with equals. Rows sharing an imei1 land in the same
     * bucket, and a HashSet keeps the first one added and rejects the rest. A null imei1 hashes to
     * 0.
     */
    @Override
    public int hashCode() {
        return imei1 == null ? 0 : imei1.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Also handles a null argument, since instanceof is false for null. A subclass instance
        // with the same imei1 also counts as equal.
        if (!(obj instanceof RetailerStockMasterDTO)) {
            return false;
        }
        RetailerStockMasterDTO objt = (RetailerStockMasterDTO) obj;
        // Null-safe on both sides: two rows with a null imei1 are equal, and a null imei1 never
        // equals a non-null one. For example, an imei1 of "" matches only another "", not null.
        return imei1 == null ? objt.getImei1() == null : imei1.equals(objt.getImei1());
    }

    @Override
    public int compareTo(RetailerStockMasterDTO obj) {
        return 0;
    }

    @JsonProperty("isOpeningStockCaptured")
    public String getIsOpeningStockCaptured() {
        return isOpeningStockCaptured;
    }

    @JsonProperty("isOpeningStockCaptured")
    public void setIsOpeningStockCaptured(String isOpeningStockCaptured) {
        this.isOpeningStockCaptured = isOpeningStockCaptured;
    }

    @JsonProperty("ownFlag")
    public String getOwnFlag() {
        return ownFlag;
    }

    @JsonProperty("ownFlag")
    public void setOwnFlag(String ownFlag) {
        this.ownFlag = ownFlag;
    }

}
