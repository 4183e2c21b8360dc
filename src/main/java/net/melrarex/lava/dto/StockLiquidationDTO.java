package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * With no any-setter, ignoreUnknown drops unrecognised JSON keys, and none reach
 * additionalProperties. NON_NULL omits only nulls. The "" defaults are still written, so an object
 * from the no-arg constructor serializes every field as an empty string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StockLiquidationDTO implements Serializable{
	
	/**
	 * Changing this value breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String id = "";
	@JsonProperty("userId")
	private String userId="";
	@JsonProperty("role")
	private String role="";
	@JsonProperty("modelName")
	private String modelName="";
	/**
	 * Kept as text. Nothing here rejects empty, negative or non-numeric values.
	 */
	@JsonProperty("quantity")
	private String quantity="";
	@JsonProperty("action")
	private String action="";
	/**
	 * Both dates are plain Strings. No format is enforced, and from is never checked to come
	 * before to.
	 */
	@JsonProperty("marketSupportFromDate")
	private String marketSupportFromDate="";
	@JsonProperty("marketSupportToDate")
	private String marketSupportToDate="";
	@JsonProperty("retailerCode")
	private String retailerCode="";
	@JsonProperty("itemCode")
	private String itemCode="";
	@JsonProperty("imeiNumber")
	private String imeiNumber="";
	@JsonProperty("ageing")
	private String ageing="";
	private String  offline ="";
	@JsonProperty("status")
	private String status="";
	@JsonProperty("marketSupportValue")
	private String marketSupportValue="";
	
	@JsonProperty("modelCode")
	private String modelCode = "";
	/**
	 * This flag and isMarketSupportAvailable are Strings, not booleans, so any text is accepted.
	 */
	@JsonProperty("isRedeploymentAvailable")
	private String isRedeploymentAvailable = "";
	@JsonProperty("isMarketSupportAvailable")
	private String isMarketSupportAvailable = "";
	@JsonProperty("placementDate")
	private String placementDate = "";
	@JsonProperty("todaysDate")
	private String todaysDate = "";
	
	@JsonProperty("modelAgeingDays")
	private String modelAgeingDays = "";
	@JsonProperty("color")
	private String color = "";
	/**
	 * The JSON key is serise, spelled exactly as the field, and incoming data must use that key.
	 */
	@JsonProperty("serise")
	private String serise = "";
	
	
    @JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	
	
    
	/**
	 * @param id
	 * @param userId
	 * @param role
	 * @param modelName
	 * @param quantity
	 * @param action
	 * @param marketSupportFromDate
	 * @param marketSupportToDate
	 * @param retailerCode
	 * @param itemCode
	 * @param imeiNumber
	 * @param ageing
	 * @param offline
	 * @param status
	 * @param marketSupportValue
	 * @param modelCode
	 * @param isRedeploymentAvailable
	 * @param isMarketSupportAvailable
	 */
	
	public StockLiquidationDTO(String id, String userId, String role,
			String modelName, String quantity, String action,
			String marketSupportFromDate, String marketSupportToDate,
			String retailerCode, String itemCode, String imeiNumber,
			String ageing, String offline, String status,
			String marketSupportValue, String modelCode,
			String isRedeploymentAvailable, String isMarketSupportAvailable, 
			String placementDate, String todaysDate, String modelAgeingDays, String color, String serise ) {
		// Arguments follow field order, ending with placementDate, todaysDate, modelAgeingDays,
		// color and serise, for 23 Strings in all. A null argument replaces the "" default, and
		// NON_NULL then leaves that key out of the output.
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.modelName = modelName;
		this.quantity = quantity;
		this.action = action;
		this.marketSupportFromDate = marketSupportFromDate;
		this.marketSupportToDate = marketSupportToDate;
		this.retailerCode = retailerCode;
		this.itemCode = itemCode;
		this.imeiNumber = imeiNumber;
		this.ageing = ageing;
		this.offline = offline;
		this.status = status;
		this.marketSupportValue = marketSupportValue;
		this.modelCode = modelCode;
		this.isRedeploymentAvailable = isRedeploymentAvailable;
		this.isMarketSupportAvailable = isMarketSupportAvailable;
		this.placementDate = placementDate;
		this.todaysDate = todaysDate;
		this.modelAgeingDays = modelAgeingDays;
		this.color = color;
		this.serise = serise;
	}
	
	/**
	 * Default Constructor
	 */	
	public StockLiquidationDTO() {
		// Every field keeps its "" default, so no getter returns null until a setter or the other
		// constructor stores one.
		super();
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return role;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole(String role) {
		this.role = role;
	}

	 

	/**
	 * @return the modelName
	 */
	 
	public String getModelName() {
		return modelName;
	}

	/**
	 * @param modelName the modelName to set
	 */
	
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * @return the quantity
	 */
	 
	public String getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity the quantity to set
	 */
	
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the action
	 */
	 
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @return the marketSupportFromDate
	 */
	 
	public String getMarketSupportFromDate() {
		return marketSupportFromDate;
	}

	/**
	 * @param marketSupportFromDate the marketSupportFromDate to set
	 */
	 
	public void setMarketSupportFromDate(String marketSupportFromDate) {
		this.marketSupportFromDate = marketSupportFromDate;
	}

	/**
	 * @return the marketSupportToDate
	 */
	 
	public String getMarketSupportToDate() {
		return marketSupportToDate;
	}

	/**
	 * @param marketSupportToDate the marketSupportToDate to set
	 */
	
	public void setMarketSupportToDate(String marketSupportToDate) {
		this.marketSupportToDate = marketSupportToDate;
	}

	/**
	 * @return the retailerCode
	 */
	 
	public String getRetailerCode() {
		return retailerCode;
	}

	/**
	 * @param retailerCode the retailerCode to set
	 */
	 
	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	/**
	 * @return the itemCode
	 */
	 
	public String getItemCode() {
		return itemCode;
	}

	/**
	 * @param itemCode the itemCode to set
	 */
	 
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	/**
	 * @return the imeiNumber
	 */
	 
	public String getImeiNumber() {
		return imeiNumber;
	}

	/**
	 * @param imeiNumber the imeiNumber to set
	 */
	 
	public void setImeiNumber(String imeiNumber) {
		this.imeiNumber = imeiNumber;
	}

	/**
	 * @return the ageing
	 */
	 
	public String getAgeing() {
		return ageing;
	}

	/**
	 * @param ageing the ageing to set
	 */
	
	public void setAgeing(String ageing) {
		this.ageing = ageing;
	}

	/**
	 * @return the offline
	 */
	 
	public String getOffline() {
		return offline;
	}
    
	/**
	 * @param offline
	 */
	 
	public void setOffline(String offline) {
		this.offline = offline;
	}

	/**
	 * @return the status
	 */
	 
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	 
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the marketSupportValue
	 */
	 
	public String getMarketSupportValue() {
		return marketSupportValue;
	}

	/**
	 * @param marketSupportValue the marketSupportValue to set
	 */
	 
	public void setMarketSupportValue(String marketSupportValue) {
		this.marketSupportValue = marketSupportValue;
	}

	/**
	 * @return the modelCode
	 */
	 
	public String getModelCode() {
		return modelCode;
	}

	/**
	 * @param modelCode the modelCode to set
	 */
	 
	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}

	/**
	 * @return the isRedeploymentAvailable
	 */
	 
	public String getIsRedeploymentAvailable() {
		return isRedeploymentAvailable;
	}

	/**
	 * @param isRedeploymentAvailable the isRedeploymentAvailable to set
	 */
	 
	public void setIsRedeploymentAvailable(String isRedeploymentAvailable) {
		this.isRedeploymentAvailable = isRedeploymentAvailable;
	}

	/**
	 * @return the isMarketSupportAvailable
	 */
	 
	public String getIsMarketSupportAvailable() {
		return isMarketSupportAvailable;
	}

	/**
	 * @param isMarketSupportAvailable the isMarketSupportAvailable to set
	 */
	 
	public void setIsMarketSupportAvailable(String isMarketSupportAvailable) {
		this.isMarketSupportAvailable = isMarketSupportAvailable;
	}
	/**
	 * @return the placementDate
	 */
	 
	public String getPlacementDate() {
		return placementDate;
	}

	public void setPlacementDate(String placementDate) {
		this.placementDate = placementDate;
	}
	
    /**
	 * @return the todaysDate
	 */
	public String getTodaysDate() {
		return todaysDate;
	}

	public void setTodaysDate(String todaysDate) {
		this.todaysDate = todaysDate;
	}
	/**
	 * @return the additionalProperties
	 */
	 
	public HashMap<String, Object> getAdditionalProperties() {
		// Returns the live map, not a copy, so changes made by a caller affect this object.
		return additionalProperties;
	}

	/**
	 * @param additionalProperties the additionalProperties to set
	 */
	 
	public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
		// Replaces the map reference instead of copying entries. Passing null makes the getter
		// return null. Values must be Serializable for Java serialization of this object to
		// succeed.
		this.additionalProperties = additionalProperties;
	}
	
	public String getModelAgeingDays() {
		return modelAgeingDays;
	}

	public void setModelAgeingDays(String modelAgeingDays) {
		this.modelAgeingDays = modelAgeingDays;
	}
	
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
	
	public String getSerise() {
		return serise;
	}

	public void setSerise(String serise) {
		this.serise = serise;
	}

	@Override
	public String toString() {
		// Prints every field except additionalProperties.
		return "StockLiquidationDTO [id=" + id + ", userId=" + userId
				+ ", role=" + role + ", modelName=" + modelName + ", quantity="
				+ quantity + ", action=" + action + ", marketSupportFromDate="
				+ marketSupportFromDate + ", marketSupportToDate="
				+ marketSupportToDate + ", retailerCode=" + retailerCode
				+ ", itemCode=" + itemCode + ", imeiNumber=" + imeiNumber
				+ ", ageing=" + ageing + ", offline=" + offline + ", status="
				+ status + ", marketSupportValue=" + marketSupportValue
				+ ", modelCode=" + modelCode + ", isRedeploymentAvailable="
				+ isRedeploymentAvailable + ", isMarketSupportAvailable="
				+ isMarketSupportAvailable + ", placementDate="
				+ placementDate + ", todaysDate="
				+ todaysDate + ", modelAgeingDays="
				+ modelAgeingDays + ", color="
				+ color + ", serise="
				+ serise+"]";
	}
	
	
}
