/*
 * Holds one stock-capture summary as JSON-mapped strings: user, role, date, retailer, offline
 * flag, total quantity and capture flag. It also keeps a map for keys the class does not declare.
 * Jackson reads declared keys through the setters and sends others to setAdditionalProperty; on
 * writing, the annotated getters and the any-getter place both sets in one JSON object. Each field
 * starts as "", so NON_NULL omits only those set to null.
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
import java.util.Map;

/**
 * The any-setter below takes unknown keys before ignoreUnknown is consulted, so extra JSON keys
 * are kept in the map rather than discarded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

@SuppressWarnings("all")
public class CapturePhysicalStockDTO implements Serializable {

	private static final long serialVersionUID = 1362625493908015754L;

	@JsonProperty("id")
	private String id = "";
	@JsonProperty("userId")
	private String userId = "";
	@JsonProperty("role")
	private String role = "";
	@JsonProperty("date")
	private String date = "";
	@JsonProperty("retailerCode")
	private String retailerCode = "";
	@JsonProperty("offline")
	private String offline = "";
	/**
	 * Kept as a string; nothing here parses it or checks that it is a number.
	 */
	@JsonProperty("totalQuantity")
	private String totalQuantity = "";
	@JsonProperty("isCaptured")
	private String isCaptured = "";

	/**
	 * Starts empty and has no whole-map setter, so it only grows through setAdditionalProperty.
	 */
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public CapturePhysicalStockDTO() {

	}

	/**
	 * Leaves the map at its empty default, so extra keys can come only from deserialization or
	 * setAdditionalProperty.
	 */
	public CapturePhysicalStockDTO(String id, String userId, String role, String date, String retailerCode,
			String offline, String totalQuantity, String isCaptured) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.date = date;
		this.retailerCode = retailerCode;
		this.offline = offline;
		this.totalQuantity = totalQuantity;
		this.isCaptured = isCaptured;
	}

	@JsonProperty("id")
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

	@JsonProperty("retailerCode")
	public String getRetailerCode() {
		return retailerCode;
	}

	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	@JsonProperty("offline")
	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	@JsonProperty("totalQuantity")
	public String getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(String totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	@JsonProperty("isCaptured")
	public String getIsCaptured() {
		return isCaptured;
	}

	public void setIsCaptured(String isCaptured) {
		this.isCaptured = isCaptured;
	}

	/**
	 * Returns the live map, so a caller's edits show up in the next JSON written.
	 */
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Called once per unknown JSON key; a repeated key overwrites the earlier value.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	/**
	 * Omits the extra map, so keys captured by the any-setter never appear in this string.
	 */
	@Override
	public String toString() {
		return "CapturePhysicalStockDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", date=" + date
				+ ", retailerCode=" + retailerCode + ", offline=" + offline + ", totalQuantity=" + totalQuantity
				+ ", isCaptured=" + isCaptured + "]";
	}

	/**
	 * Static accessor returning the same serialization constant used above.
	 */
	@JsonProperty("serialVersionUID")
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
