/*
 * Carries one stock suggestion for a retailer item, with suggested and delivered quantities, as
 * string fields bound to JSON by Jackson. Fields have no defaults and start as null, and the
 * NON_NULL rule leaves any null field out of written JSON, so the constructor that built an object
 * decides which keys appear. Three constructors fill different subsets, setters can fill the rest
 * afterwards, and toString prints every field.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StockSuggestedDetailsDTO  implements Serializable {

    /**
     * Java serialization compares this id when reading an object back, so changing it makes
     * previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 1362625493908015754L;

    @JsonProperty("userId")
    private String userId;
    @JsonProperty("role")
    private String role;
    @JsonProperty("retailerCode")
    private String retailerCode;
    @JsonProperty("retailerName")
    private String retailerName;
    @JsonProperty("date")
    private String date;
    @JsonProperty("itemName")
    private String itemName;
    @JsonProperty("itemCode")
    private String itemCode;
    @JsonProperty("itemCategory")
    private String itemCategory;
    /**
     * Quantities are kept as text; nothing here checks that they are numeric or compares the
     * suggested amount with the delivered one.
     */
    @JsonProperty("suggestedQuantity")
    private String suggestedQuantity;
    @JsonProperty("deliveryQuantity")
    private String deliveryQuantity;
    @JsonProperty("offline")
    private String offline;
    @JsonProperty("itemColor")
    private String itemColor;
    /**
     * Has no JSON annotation but is still bound as "tempStatus" through its public getter and
     * setter.
     */
    private String tempStatus;
    /**
     * Its annotations sit on the accessors instead, which bind it as "id".
     */
    private String id;
    @JsonProperty("creditAmount")
    private String creditAmount;

    public StockSuggestedDetailsDTO() {
    }

    /**
     * Sets all fifteen fields. The parameter order differs from the field order: itemColor follows
     * itemCategory, and creditAmount comes just before tempStatus at the end. Since every
     * parameter is a String, a misordered call compiles without any warning.
     */
    public StockSuggestedDetailsDTO(String id, String userId, String role, String retailerCode, String retailerName, String date, String itemName, String itemCode, String itemCategory, String itemColor, String suggestedQuantity, String deliveryQuantity, String offline, String creditAmount, String tempStatus) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.retailerCode = retailerCode;
        this.retailerName = retailerName;
        this.date = date;
        this.itemName = itemName;
        this.itemCode = itemCode;
        this.itemCategory = itemCategory;
        this.itemColor = itemColor;
        this.suggestedQuantity = suggestedQuantity;
        this.deliveryQuantity = deliveryQuantity;
        this.offline = offline;
        this.creditAmount = creditAmount;
        this.tempStatus = tempStatus;
    }

    /**
     * Sets thirteen fields and leaves id and creditAmount null. For example, an object built here
     * and then serialized has no "id" or "creditAmount" key until setId or setCreditAmount is
     * called.
     */
    public StockSuggestedDetailsDTO(String userId, String role, String retailerCode, String retailerName, String date, String itemName, String itemCode, String itemCategory, String itemColor, String suggestedQuantity, String deliveryQuantity, String offline, String tempStatus) {
        this.userId = userId;
        this.role = role;
        this.retailerCode = retailerCode;
        this.retailerName = retailerName;
        this.date = date;
        this.itemName = itemName;
        this.itemCode = itemCode;
        this.itemCategory = itemCategory;
        this.itemColor = itemColor;
        this.suggestedQuantity = suggestedQuantity;
        this.deliveryQuantity = deliveryQuantity;
        this.offline = offline;
        this.tempStatus = tempStatus;
    }

    /**
     * Sets eleven fields; id, itemColor, creditAmount and tempStatus stay null and are omitted
     * from JSON output. This constructor has no itemColor slot, so its ninth argument is
     * suggestedQuantity, whereas in the thirteen-argument form the ninth is itemColor.
     */
    public StockSuggestedDetailsDTO(String userId, String role, String retailerCode, String retailerName, String date, String itemName, String itemCode, String itemCategory, String suggestedQuantity, String deliveryQuantity, String offline) {
        this.userId = userId;
        this.role = role;
        this.retailerCode = retailerCode;
        this.retailerName = retailerName;
        this.date = date;
        this.itemName = itemName;
        this.itemCode = itemCode;
        this.itemCategory = itemCategory;
        this.suggestedQuantity = suggestedQuantity;
        this.deliveryQuantity = deliveryQuantity;
        this.offline = offline;
    }

    @JsonProperty("itemCategory")
    public String getItemCategory() {
        return itemCategory;
    }

    @JsonProperty("itemCategory")
    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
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

    /**
     * Carries no annotation of its own but is still matched to "role" through the annotated field
     * and getter.
     */
    public void setRole(String role) {
        this.role = role;
    }

    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @JsonProperty("retailerName")
    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @JsonProperty("itemName")
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @JsonProperty("itemCode")
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @JsonProperty("itemColor")
    public String getItemColor() {
        return itemColor;
    }

    public void setItemColor(String itemColor) {
        this.itemColor = itemColor;
    }

    @JsonProperty("suggestedQuantity")
    public String getSuggestedQuantity() {
        return suggestedQuantity;
    }

    public void setSuggestedQuantity(String suggestedQuantity) {
        this.suggestedQuantity = suggestedQuantity;
    }

    @JsonProperty("deliveryQuantity")
    public String getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(String deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    @JsonProperty("offline")
    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getTempStatus() {
        return tempStatus;
    }

    public void setTempStatus(String tempStatus) {
        this.tempStatus = tempStatus;
    }

    @JsonProperty("creditAmount")
    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    /**
     * Null fields print as the text "null" because string concatenation converts null that way.
     * The order follows the fifteen-argument constructor rather than the field declarations.
     */
    @Override
    public String toString() {
        return "StockSuggestedDetailsDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", retailerCode=" + retailerCode + ", retailerName=" + retailerName + ", date=" + date + ", itemName=" + itemName + ", itemCode=" + itemCode + ", itemCategory=" + itemCategory + ", itemColor=" + itemColor + ", suggestedQuantity=" + suggestedQuantity + ", deliveryQuantity=" + deliveryQuantity + ", offline=" + offline + ", creditAmount=" + creditAmount + ", tempStatus=" + tempStatus + "]";
    }
}
