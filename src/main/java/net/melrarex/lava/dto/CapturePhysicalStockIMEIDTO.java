/*
 * Holds a single IMEI entry as strings mapped to JSON keys of the same names: user, role,
 * retailer, material code and name, exectionType, imei, stockId, date, offline and isChecked.
 * Unlike CapturePhysicalStockDTO, it has no any-getter or any-setter. With ignoreUnknown set, JSON
 * keys not declared here are skipped on reading and never stored. Each field defaults to "", so
 * NON_NULL omits only fields set to null.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * With no any-setter present, ignoreUnknown is what keeps undeclared keys from failing
 * deserialization, since Jackson rejects unknown properties by default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

@SuppressWarnings("all")
public class CapturePhysicalStockIMEIDTO implements Serializable {

	/**
	 * Has the same number as CapturePhysicalStockDTO. Java serialization checks it only against
	 * this class, so the match links the two classes in no way.
	 */
	private static final long serialVersionUID = 1362625493908015754L;

	@JsonProperty("id")
	private String id = "";
	@JsonProperty("userId")
	private String userId = "";
	@JsonProperty("role")
	private String role = "";
	@JsonProperty("retailerCode")
	private String retailerCode = "";
	@JsonProperty("materialCode")
	private String materialCode = "";
	@JsonProperty("materialName")
	private String materialName = "";
	/**
	 * The JSON key is exactly "exectionType"; a sender must use that spelling or the value is
	 * dropped as unknown.
	 */
	@JsonProperty("exectionType")
	private String exectionType = "";
	/**
	 * Stored as received; nothing here checks its length or digits.
	 */
	@JsonProperty("imei")
	private String imei = "";
	@JsonProperty("stockId")
	private String stockId = "";
	@JsonProperty("date")
	private String date = "";

	@JsonProperty("offline")
	private String offline = "";
	@JsonProperty("isChecked")
	private String isChecked = "";
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public CapturePhysicalStockIMEIDTO() {

	}

	/**
	 * Copies each argument as given with no checks. The map field keeps its default.
	 */
	public CapturePhysicalStockIMEIDTO(String id, String userId, String role, String retailerCode, String materialCode,
			String materialName, String exectionType, String imei, String stockId, String date, String offline,
			String isChecked) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.retailerCode = retailerCode;
		this.materialCode = materialCode;
		this.materialName = materialName;
		this.exectionType = exectionType;
		this.imei = imei;
		this.stockId = stockId;
		this.date = date;
		this.offline = offline;
		this.isChecked = isChecked;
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

	@JsonProperty("retailerCode")
	public String getRetailerCode() {
		return retailerCode;
	}

	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	@JsonProperty("materialCode")
	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	@JsonProperty("materialName")
	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	@JsonProperty("exectionType")
	public String getExectionType() {
		return exectionType;
	}

	public void setExectionType(String exectionType) {
		this.exectionType = exectionType;
	}

	@JsonProperty("imei")
	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * Getter order does not matter to Jackson's key names, which come from the annotations.
	 */
	@JsonProperty("date")
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@JsonProperty("stockId")
	public String getStockId() {
		return stockId;
	}

	public void setStockId(String stockId) {
		this.stockId = stockId;
	}

	@JsonProperty("offline")
	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	@JsonProperty("isChecked")
	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Covers the twelve declared fields.
	 */
	@Override
	public String toString() {
		return "CapturePhysicalStockIMEIDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", retailerCode="
				+ retailerCode + ", materialCode=" + materialCode + ", materialName=" + materialName + ", exectionType="
				+ exectionType + ", imei=" + imei + ", stockId=" + stockId + ", date=" + date + ", offline=" + offline
				+ ", isChecked=" + isChecked + "]";
	}

}
