package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StockCaptureMismatchListDTO implements Serializable{
	/**
	 * Holds the same value as StockCaptureMismatchDTO's. The constant is checked per class, so
	 * sharing it has no effect. Changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1362625493908015754L;
	/**
	 * Ignored as a field, so the map is not written as a nested additionalProperties object. Its
	 * entries go out flat through getAdditionalProperties instead.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();
	@JsonProperty("id")
	private String id;
	@JsonProperty("userId")
	private String userId;
	@JsonProperty("role")
	private String role;
	@JsonProperty("date")
	private String date;
	@JsonProperty("retailerCode")
	private String retailerCode;
	/**
	 * The JSON keys here are modelName, physicalStock and systemStock, not the materialName,
	 * physicalstock and systemstock property names used by StockCaptureMismatchDTO.
	 */
	@JsonProperty("modelName")
	private String modelName;
	@JsonProperty("physicalStock")
	private String physicalStock;
	@JsonProperty("systemStock")
	private String systemStock;
	@JsonProperty("difference")
	private String difference;
	@JsonProperty("offline")
	private String offline;

	/**
	 * @param id
	 * @param userId
	 * @param role
	 * @param date
	 * @param retailerCode
	 * @param modelName
	 * @param physicalStock
	 * @param systemStock
	 * @param difference
	 * @param offline
	 */
	public StockCaptureMismatchListDTO(String id, String userId, String role,
			String date, String retailerCode, String modelName,
			String physicalStock, String systemStock, String difference,
			String offline) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.date = date;
		this.retailerCode = retailerCode;
		this.modelName = modelName;
		this.physicalStock = physicalStock;
		this.systemStock = systemStock;
		this.difference = difference;
		this.offline = offline;
	}

	/**
	 * Default  constructor
	 */
	public StockCaptureMismatchListDTO() {
		super();
	}

	/**
	 * @return the id
	 */
	@JsonProperty("id")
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
	 * @return the date
	 */
	@JsonProperty("date")
	public String getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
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
	 * @return the physicalStock
	 */
	@JsonProperty("physicalStock")
	public String getPhysicalStock() {
		return physicalStock;
	}

	/**
	 * @param physicalStock the physicalStock to set
	 */
	public void setPhysicalStock(String physicalStock) {
		this.physicalStock = physicalStock;
	}

	/**
	 * @return the systemStock
	 */
	@JsonProperty("systemStock")
	public String getSystemStock() {
		return systemStock;
	}

	/**
	 * @param systemStock the systemStock to set
	 */
	public void setSystemStock(String systemStock) {
		this.systemStock = systemStock;
	}

	/**
	 * @return the difference
	 */
	@JsonProperty("difference")
	public String getDifference() {
		return difference;
	}

	/**
	 * @param difference the difference to set
	 */
	public void setDifference(String difference) {
		this.difference = difference;
	}

	/**
	 * @return the offline
	 */
	@JsonProperty("offline")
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
	 * @return the additionalProperties
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		// Returns the live map, not a copy. Changes made by a caller show on this object and in
		// its JSON. Entries are written as top-level keys beside the named fields.
		return additionalProperties;
	}

	/**
	 * @param key
	 * @param value
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String key, Object value) {
		// A repeated key overwrites the earlier value. The map is not transient, so Java
		// serialization of this object fails if any stored value is not Serializable.
		this.additionalProperties.put(key, value);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// additionalProperties is left out of this text.
		return "StockCaptureMismatchListDTO [id=" + id + ", userId=" + userId
				+ ", role=" + role + ", date=" + date + ", retailerCode="
				+ retailerCode + ", modelName=" + modelName + ", physicalStock="
				+ physicalStock + ", systemStock=" + systemStock
				+ ", difference=" + difference + ", offline=" + offline + "]";
	}

	
}
