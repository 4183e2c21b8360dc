/*
 * Holds one retailer's outstanding-ageing record as Jackson-mapped JSON: user, role, date,
 * retailer name and code, outstanding totals, stock value, a credit-outstanding percentage, five
 * amount_* fields, and the crossedCreditPeriod, isDeleted and offline values. Every value is a
 * String defaulting to "", and NON_NULL drops only nulls, so unset fields are still written as
 * empty strings. Unknown keys go through setAdditionalProperty into additionalProperties and are
 * written back by getAdditionalProperties. OutstangingAgeingOutputDTO carries a list of these
 * under "output".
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

@JsonIgnoreProperties(ignoreUnknown = true)@JsonInclude(JsonInclude.Include.NON_NULL)
public class OutstandingAgeingDTO implements Serializable
{

    /**
     * Neither this field nor its accessors carry an annotation, so Jackson maps it under the
     * default name "id".
     */
    private String id = "";
	@JsonProperty("userId")
    private String userId = "";
	@JsonProperty("role")
    private String role = "";
	@JsonProperty("date")
    private String date = "";
	@JsonProperty("retailerName")
    private String retailerName = "";
	@JsonProperty("retailerCode")
    private String retailerCode = "";
	@JsonProperty("totalOutstandingAgeing")
    private String totalOutstandingAgeing = "";
	@JsonProperty("totalOutstandingAmount")
    private String totalOutstandingAmount = "";
	@JsonProperty("currentRetailerStockValue")
    private String currentRetailerStockValue = "";
	/**
	 * Field, getter and setter all derive to the same snake_case name, so Jackson resolves them to
	 * one property under this key.
	 */
	@JsonProperty("total_credit_outstanding_percent")
	private String total_credit_outstanding_percent="";
	/**
	 * The five amount_* fields are independent strings; nothing here sums them or compares them
	 * with totalOutstandingAmount.
	 */
	@JsonProperty("amount_0_7")
    private String amount_0_7 = "";
	@JsonProperty("amount_8_15")
    private String amount_8_15 = "";
	@JsonProperty("amount_16_21")
    private String amount_16_21 = "";
	@JsonProperty("amount_22_29")
    private String amount_22_29 = "";
	@JsonProperty("amount_30_45")
    private String amount_30_45 = "";
	@JsonProperty("crossedCreditPeriod")
    private String crossedCreditPeriod = "";
	/**
	 * isDeleted and offline are held as text, not booleans, so whatever value the sender uses is
	 * stored as a string exactly as given.
	 */
	@JsonProperty("isDeleted")
    private String isDeleted = "";
	@JsonProperty("offline")
    private String offline = "";


    private final static long serialVersionUID = -2241261083129934026L;
    /**
     * Because this map is a non-transient field of a Serializable class, Java serialization of the
     * object succeeds only if every stored value is Serializable.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public OutstandingAgeingDTO() {
    }

    /**
     * 
     * @param id
     * @param userId
     * @param role
     * @param date
     * @param retailerName
     * @param retailerCode
     * @param totalOutstandingAgeing
     * @param totalOutstandingAmount
     * @param currentRetailerStockValue
     * @param total_credit_outstanding_percent
     * @param amount_0_7
     * @param amount_8_15
     * @param amount_16_21
     * @param amount_22_29
     * @param amount_30_45
     * @param crossedCreditPeriod
     * @param isDeleted
     * @param offline
     */
    public OutstandingAgeingDTO(String id, String userId, String role, String date, String retailerName, String retailerCode, String totalOutstandingAgeing, String totalOutstandingAmount, String currentRetailerStockValue, String total_credit_outstanding_percent, String amount_0_7, String amount_8_15, String amount_16_21, String amount_22_29, String amount_30_45, String crossedCreditPeriod, String isDeleted, String offline) {
        // Arguments are assigned in the same order as the fields are declared. A null argument
        // overwrites the "" default with null, and NON_NULL then omits that field from JSON.
        super();
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.date = date;
        this.retailerName = retailerName;
        this.retailerCode = retailerCode;
        this.totalOutstandingAgeing = totalOutstandingAgeing;
        this.totalOutstandingAmount = totalOutstandingAmount;
        this.currentRetailerStockValue = currentRetailerStockValue;
        this.total_credit_outstanding_percent = total_credit_outstanding_percent;
        this.amount_0_7 = amount_0_7;
        this.amount_8_15 = amount_8_15;
        this.amount_16_21 = amount_16_21;
        this.amount_22_29 = amount_22_29;
        this.amount_30_45 = amount_30_45;
        this.crossedCreditPeriod = crossedCreditPeriod;
        this.isDeleted = isDeleted;
        this.offline = offline;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

	@JsonProperty("userId")
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

	@JsonProperty("role")
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

	@JsonProperty("date")
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

	@JsonProperty("retailerName")
    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

	@JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

	@JsonProperty("totalOutstandingAgeing")
    public String getTotalOutstandingAgeing() {
        return totalOutstandingAgeing;
    }

    public void setTotalOutstandingAgeing(String totalOutstandingAgeing) {
        this.totalOutstandingAgeing = totalOutstandingAgeing;
    }

	@JsonProperty("totalOutstandingAmount")
    public String getTotalOutstandingAmount() {
        return totalOutstandingAmount;
    }

    public void setTotalOutstandingAmount(String totalOutstandingAmount) {
        this.totalOutstandingAmount = totalOutstandingAmount;
    }

	@JsonProperty("currentRetailerStockValue")
    public String getCurrentRetailerStockValue() {
        return currentRetailerStockValue;
    }

    public void setCurrentRetailerStockValue(String currentRetailerStockValue) {
        this.currentRetailerStockValue = currentRetailerStockValue;
    }

	@JsonProperty("total_credit_outstanding_percent")
	public String getTotal_credit_outstanding_percent() {
		return total_credit_outstanding_percent;
	}

	public void setTotal_credit_outstanding_percent(String total_credit_outstanding_percent) {
		this.total_credit_outstanding_percent = total_credit_outstanding_percent;
	}

	/**
	 * The getter names its key explicitly, so the written JSON name stays amount_0_7 even if the
	 * method is renamed.
	 */
	@JsonProperty("amount_0_7")
    public String getAmount_0_7() {
        return amount_0_7;
    }

    public void setAmount_0_7(String amount_0_7) {
        this.amount_0_7 = amount_0_7;
    }

	@JsonProperty("amount_8_15")
    public String getAmount_8_15() {
        return amount_8_15;
    }

    public void setAmount_8_15(String amount_8_15) {
        this.amount_8_15 = amount_8_15;
    }

	@JsonProperty("amount_16_21")
    public String getAmount_16_21() {
        return amount_16_21;
    }

    public void setAmount_16_21(String amount_16_21) {
        this.amount_16_21 = amount_16_21;
    }

	@JsonProperty("amount_22_29")
    public String getAmount_22_29() {
        return amount_22_29;
    }

    public void setAmount_22_29(String amount_22_29) {
        this.amount_22_29 = amount_22_29;
    }

	@JsonProperty("amount_30_45")
    public String getAmount_30_45() {
        return amount_30_45;
    }

    public void setAmount_30_45(String amount_30_45) {
        this.amount_30_45 = amount_30_45;
    }

	@JsonProperty("crossedCreditPeriod")
    public String getCrossedCreditPeriod() {
        return crossedCreditPeriod;
    }

    public void setCrossedCreditPeriod(String crossedCreditPeriod) {
        this.crossedCreditPeriod = crossedCreditPeriod;
    }

	@JsonProperty("isDeleted")
    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

	@JsonProperty("offline")
    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    /**
     * Returns the live map; entries a caller adds are emitted as extra top-level keys the next
     * time the object is serialized.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Called by Jackson for each key not matched to a declared property; a repeated key keeps only
     * its last value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Omits total_credit_outstanding_percent and additionalProperties, so a logged record does not
     * show those values; null fields print as "null".
     */
    @Override
    public String toString() {
        return "OutstandingAgeingDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", date=" + date + ", retailerName=" + retailerName + ", retailerCode=" + retailerCode + ", totalOutstandingAgeing=" + totalOutstandingAgeing + ", totalOutstandingAmount=" + totalOutstandingAmount + ", currentRetailerStockValue=" + currentRetailerStockValue + ", amount_0_7=" + amount_0_7 + ", amount_8_15=" + amount_8_15 + ", amount_16_21=" + amount_16_21 + ", amount_22_29=" + amount_22_29 + ", amount_30_45=" + amount_30_45 + ", crossedCreditPeriod=" + crossedCreditPeriod + ", isDeleted=" + isDeleted + ", offline=" + offline + "]";
    }

}
