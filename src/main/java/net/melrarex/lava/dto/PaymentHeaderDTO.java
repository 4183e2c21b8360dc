/*
 * Holds a retailer's payment summary as Jackson-mapped JSON: user, role, retailer code, current
 * stock value, total outstanding, amount due over credit days, sales after last visit, a deletion
 * flag and an available credit limit. All values are Strings defaulting to "", and NON_NULL drops
 * only nulls. With no any-setter in this class, ignoreUnknown makes Jackson discard keys it does
 * not recognise.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentHeaderDTO implements Serializable
{

    /**
     * Neither the field nor its accessors carry an annotation, so Jackson uses the default name
     * "id".
     */
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("retailerCode")
    private String retailerCode = "";
    @JsonProperty("currentStockValue")
    private String currentStockValue = "";
    /**
     * totalOutstanding and amountDueOverCreditDays are separate text values; nothing here relates
     * them or checks one against the other.
     */
    @JsonProperty("totalOutstanding")
    private String totalOutstanding = "";
	@JsonProperty("amountDueOverCreditDays")
	private String amountDueOverCreditDays="";
	@JsonProperty("salesAfterLastVisit")
    private String salesAfterLastVisit = "";
	@JsonProperty("isDeleted")
    private String isDeleted = "";
	/**
	 * The field annotation sets the JSON key to "available_credit_limit". Jackson links the
	 * unannotated getAvailableCreditLimit and setAvailableCreditLimit to it through the Java name
	 * availableCreditLimit, so reading and writing both use the snake_case key.
	 */
	@JsonProperty("available_credit_limit")
	private String availableCreditLimit="";

    private final static long serialVersionUID = 2536733190522695884L;
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public PaymentHeaderDTO() {
    }

    /**
     * 
     * @param id
     * @param userId
     * @param role
     * @param retailerCode
     * @param currentStockValue
     * @param totalOutstanding
     * @param amountDueOverCreditDays
     * @param salesAfterLastVisit
     * @param isDeleted
     */
    public PaymentHeaderDTO(String id, String userId, String role, String retailerCode, String currentStockValue, String totalOutstanding, String amountDueOverCreditDays, String salesAfterLastVisit, String isDeleted) {
        // Takes no credit-limit argument, so availableCreditLimit keeps its "" default and must be
        // set with setAvailableCreditLimit. Null arguments replace the other "" defaults with
        // null, which NON_NULL then leaves out of the JSON.
        super();
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.retailerCode = retailerCode;
        this.currentStockValue = currentStockValue;
        this.totalOutstanding = totalOutstanding;
        this.amountDueOverCreditDays = amountDueOverCreditDays;
        this.salesAfterLastVisit = salesAfterLastVisit;
        this.isDeleted = isDeleted;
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

	@JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

	@JsonProperty("currentStockValue")
    public String getCurrentStockValue() {
        return currentStockValue;
    }

    public void setCurrentStockValue(String currentStockValue) {
        this.currentStockValue = currentStockValue;
    }

	@JsonProperty("totalOutstanding")
    public String getTotalOutstanding() {
        return totalOutstanding;
    }

    public void setTotalOutstanding(String totalOutstanding) {
        this.totalOutstanding = totalOutstanding;
    }

	@JsonProperty("amountDueOverCreditDays")
    public String getAmountDueOverCreditDays() {
        return amountDueOverCreditDays;
    }

    public void setAmountDueOverCreditDays(String amountDueOverCreditDays) {
        this.amountDueOverCreditDays = amountDueOverCreditDays;
    }

	@JsonProperty("salesAfterLastVisit")
    public String getSalesAfterLastVisit() {
        return salesAfterLastVisit;
    }

    public void setSalesAfterLastVisit(String salesAfterLastVisit) {
        this.salesAfterLastVisit = salesAfterLastVisit;
    }

	@JsonProperty("isDeleted")
    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Labels the credit limit with its JSON key available_credit_limit rather than the Java name;
     * null fields print as "null".
     */
    @Override
    public String toString() {
        return "PaymentHeaderDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", retailerCode=" + retailerCode + ", currentStockValue=" + currentStockValue + ", totalOutstanding=" + totalOutstanding + ", amountDueOverCreditDays=" + amountDueOverCreditDays + ", salesAfterLastVisit=" + salesAfterLastVisit + ", isDeleted=" + isDeleted + ", available_credit_limit=" + availableCreditLimit + "]";
    }

	public String getAvailableCreditLimit() {
		return availableCreditLimit;
	}

	public void setAvailableCreditLimit(String availableCreditLimit) {
		this.availableCreditLimit = availableCreditLimit;
	}
}
