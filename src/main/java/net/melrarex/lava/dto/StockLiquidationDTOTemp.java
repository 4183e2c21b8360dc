package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Has the same fields and JSON keys as StockLiquidationDTO. With no any-setter, ignoreUnknown
 * drops unrecognised keys. NON_NULL omits only nulls, so the "" defaults are still written.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class StockLiquidationDTOTemp implements Serializable{
	
	/**
	 * Changing this value breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String id = "";
	
	@JsonProperty("userId")
	private String userId = "";
	
	@JsonProperty( "role" )
	private String role = "";
	
	@JsonProperty( "modelName" )
	private String modelName = "";
	
	/**
	 * Kept as text. Nothing here rejects empty, negative or non-numeric values.
	 */
	@JsonProperty( "quantity" )
	private String quantity = "";
	
	@JsonProperty( "action" )
	private String action = "";
	
	/**
	 * Both dates are plain Strings. No format is enforced, and from is never checked to come
	 * before to.
	 */
	@JsonProperty( "marketSupportFromDate" )
	private String marketSupportFromDate = "";
	
	@JsonProperty( "marketSupportToDate" )
	private String marketSupportToDate = "";
	
	@JsonProperty( "retailerCode" )
	private String retailerCode = "";
	
	@JsonProperty( "itemCode" )
	private String itemCode = "";
	
	@JsonProperty("imeiNumber")
	private String imeiNumber = "";
	
	@JsonProperty("ageing")
	private String ageing = "";
	
	private String  offline ="";
	
	@JsonProperty("status")
	private String status = "";
	
	@JsonProperty("marketSupportValue")
	private String marketSupportValue = "";
	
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

	public StockLiquidationDTOTemp(String id, String userId, String role,
			String modelName, String quantity, String action,
			String marketSupportFromDate, String marketSupportToDate,
			String retailerCode, String itemCode, String imeiNumber,
			String ageing, String offline, String status,
			String marketSupportValue, String modelCode,
			String isRedeploymentAvailable, String isMarketSupportAvailable, 
			String placementDate, String todaysDate, String modelAgeingDays, String color, String serise) {
		// Arguments follow field order, 23 Strings ending with placementDate, todaysDate,
		// modelAgeingDays, color and serise. Because they share one type, a swapped pair compiles.
		// A null argument replaces the "" default, and NON_NULL then omits that key.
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
	 * Default constructor.
	 */
	public StockLiquidationDTOTemp() {
		// Every field keeps its "" default, so no getter returns null until a setter or the other
		// constructor stores one.
		super();
	}

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the userId
	 */
	 
	@JsonProperty("userId")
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
	
	@JsonProperty("role")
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
	 
	@JsonProperty("modelName")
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
	 
	@JsonProperty("quantity")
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
	 
	@JsonProperty("action")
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
	
	@JsonProperty("marketSupportFromDate")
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
	 
	@JsonProperty("marketSupportToDate")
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
	 
	@JsonProperty("retailerCode")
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
	 
	@JsonProperty("itemCode")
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
	 
	@JsonProperty("imeiNumber")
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
	 
	@JsonProperty("ageing")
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
	 * @param offline the offline to set
	 */
	 
	public void setOffline(String offline) {
		this.offline = offline;
	}

	/**
	 * @return the status
	 */
	 
	@JsonProperty("status")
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
	 
	@JsonProperty("marketSupportValue")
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
	 
	@JsonProperty("modelCode")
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
	 * @return the modelAgeingDays
	 */
	 
	public String getModelAgeingDays() {
		return modelAgeingDays;
	}

	public void setModelAgeingDays(String modelAgeingDays) {
		this.modelAgeingDays = modelAgeingDays;
	}
	
	/**
	 * @return the color
	 */
	 
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
	
	/**
	 * @return the serise
	 */

	public String getSerise() {
		return serise;
	}

	public void setSerise(String serise) {
		this.serise = serise;
	}

	/**
	 * @param additionalProperties the additionalProperties to set
	 */
	 
	public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
		// Replaces the map reference instead of copying entries, and null is accepted. Values must
		// be Serializable for Java serialization of this object to succeed.
		this.additionalProperties = additionalProperties;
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
				+ serise +"]";
	}
	
	
}
