/*
 * Carries one tertiary stock record between JSON and Java: Jackson binds each String field to its
 * key, and the getters and setters read and write those fields with no checks or conversions.
 * Every value, including dates, quantities, totals and the isDeleted and offline markers, is held
 * as a String exactly as received, so callers must parse them. Fields start as empty strings
 * instead of null, which affects what is written out, and a positional constructor fills the first
 * twenty-three of them.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The class has no any-setter, so unknown input keys are dropped. NON_NULL only omits nulls, so
 * the empty-string defaults are still written: a fresh instance serializes every key as "" except
 * id, which starts null and is omitted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyTertiaryDTO implements Serializable {

	/**
	 * Fixed stream version for Java serialization; the static getSerialversionuid also returns it.
	 */
	private static final long serialVersionUID = -5554595484337167194L;

	/**
	 * This is the only field without a default. It has no annotation, but the public getId and
	 * setId pair exposes it to Jackson as id.
	 */
	private String id;
	@JsonProperty("userId")
	private String userId = "";
	
	@JsonProperty("role")
	private String role ="";
	
	@JsonProperty("imeiNo")
	private String imeiNo="";
	
	@JsonProperty("placementDate")
	private String placementDate="";
	
	@JsonProperty("model")
	private String model="";
	
	@JsonProperty("color")
	private String color="";
	
	@JsonProperty("value")
	private String value="";
	
	@JsonProperty("status")
	private String status="";
	
	@JsonProperty("isDeleted")
	private String isDeleted="";
	
	/**
	 * Public as well as having accessors, so code can assign it directly; Jackson still treats the
	 * field and its getter as one tertiarySyncTime property.
	 */
	@JsonProperty("tertiarySyncTime")
	public String tertiarySyncTime = "";
	
	@JsonProperty("offline")
	private String offline="";
	
	@JsonProperty("series")
	private String series="";
	
	@JsonProperty("category")
	private String category="";

	@JsonProperty("lreCode")
	private String lreCode="";
	
	@JsonProperty("lreName")
	private String lreName="";
	
	@JsonProperty("retailerCode")
	private String retailerCode="";
	
	@JsonProperty("retailerName")
	private String retailerName="";
	
	@JsonProperty("date")
	private String date="";
	
	@JsonProperty("totalVolume")
	private String totalVolume="";
	
	@JsonProperty("totalValue")
	private String totalValue="";	
	
	@JsonProperty("stockId")
	private String stockId="";
	
	@JsonProperty("age")
	private String age="";
	
	@JsonProperty("reason")
	private String reason="";
	
	/**
	 * These keys use underscores, and the getters and setters below follow the same spelling, so
	 * the Jackson property names stay system_activation_status and system_activation.
	 */
	@JsonProperty("system_activation_status")
	private String system_activation_status="";
	
	@JsonProperty("system_activation")
	private String system_activation="";
	/**
	 * Not annotated; Jackson binds quantity and totalAdapterValue through their public getter and
	 * setter names, so renaming those methods renames the JSON keys.
	 */
	private String quantity = "";
	
	private String totalAdapterValue = "";
	
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	public MyTertiaryDTO() {
	}

	/**
	 * Takes twenty-three Strings in declared order from id to age, so swapping two arguments still
	 * compiles. reason, system_activation_status, system_activation, quantity and
	 * totalAdapterValue are not parameters and keep their empty-string defaults. Null arguments
	 * replace the defaults and are then omitted from output.
	 */
	public MyTertiaryDTO(String id, String userId, String role,
			String imeiNo, String placementDate, String model, String color,
			String value, String status, String isDeleted,
			String tertiarySyncTime, String offline, String series,
			String category, String lreCode, String lreName,
			String retailerCode, String retailerName, String date,
			String totalVolume, String totalValue, String stockId, String age) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.imeiNo = imeiNo;
		this.placementDate = placementDate;
		this.model = model;
		this.color = color;
		this.value = value;
		this.status = status;
		this.isDeleted = isDeleted;
		this.tertiarySyncTime = tertiarySyncTime;
		this.offline = offline;
		this.series = series;
		this.category = category;
		this.lreCode = lreCode;
		this.lreName = lreName;
		this.retailerCode = retailerCode;
		this.retailerName = retailerName;
		this.date = date;
		this.totalVolume = totalVolume;
		this.totalValue = totalValue;
		this.stockId = stockId;
		this.age = age;
	}
	
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	

	public String getTotalAdapterValue() {
		return totalAdapterValue;
	}



	public void setTotalAdapterValue(String totalAdapterValue) {
		this.totalAdapterValue = totalAdapterValue;
	}

	
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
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
	@JsonProperty("imeiNo")
	public String getImeiNo() {
		return imeiNo;
	}

	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	@JsonProperty("placementDate")
	public String getPlacementDate() {
		return placementDate;
	}
	public void setPlacementDate(String placementDate) {
		this.placementDate = placementDate;
	}
	@JsonProperty("model")
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	@JsonProperty("color")
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	@JsonProperty("value")
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	@JsonProperty("status")
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Holds whatever string the payload sent; nothing here maps it to a boolean, and the
	 * bean-style name getIsDeleted keeps the key isDeleted.
	 */
	@JsonProperty("isDeleted")
	public String getIsDeleted() {
		return isDeleted;
	}
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}
	@JsonProperty("tertiarySyncTime")
	public String getTertiarySyncTime() {
		return tertiarySyncTime;
	}
	public void setTertiarySyncTime(String tertiarySyncTime) {
		this.tertiarySyncTime = tertiarySyncTime;
	}
	@JsonProperty("offline")
	public String getOffline() {
		return offline;
	}
	public void setOffline(String offline) {
		this.offline = offline;
	}
	@JsonProperty("series")
	public String getSeries() {
		return series;
	}
	public void setSeries(String series) {
		this.series = series;
	}
	@JsonProperty("category")
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	@JsonProperty("lreCode")
	public String getLreCode() {
		return lreCode;
	}
	public void setLreCode(String lreCode) {
		this.lreCode = lreCode;
	}
	@JsonProperty("lreName")
	public String getLreName() {
		return lreName;
	}
	public void setLreName(String lreName) {
		this.lreName = lreName;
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
	@JsonProperty("totalVolume")
	public String getTotalVolume() {
		return totalVolume;
	}
	public void setTotalVolume(String totalVolume) {
		this.totalVolume = totalVolume;
	}
	@JsonProperty("totalValue")
	public String getTotalValue() {
		return totalValue;
	}
	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}
	@JsonProperty("stockId")
	public String getStockId() {
		return stockId;
	}
	public void setStockId(String stockId) {
		this.stockId = stockId;
	}
	@JsonProperty("age")
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	

	
	/**
	 * Prints the twenty-three constructor fields, then the two activation fields under the labels
	 * tscore_reason and activation_status; reason, quantity and totalAdapterValue are not
	 * included.
	 */
	@Override
	public String toString() {
		return "MyTertiaryDTO [id=" + id + ", userId=" + userId + ", role="
				+ role + ", imeiNo=" + imeiNo + ", placementDate="
				+ placementDate + ", model=" + model + ", color=" + color
				+ ", value=" + value + ", status=" + status + ", isDeleted="
				+ isDeleted + ", tertiarySyncTime=" + tertiarySyncTime
				+ ", offline=" + offline + ", series=" + series
				+ ", category=" + category + ", lreCode=" + lreCode
				+ ", lreName=" + lreName + ", retailerCode=" + retailerCode
				+ ", retailerName=" + retailerName + ", date=" + date
				+ ", totalVolume=" + totalVolume + ", totalValue=" + totalValue
				+ ", stockId=" + stockId + ", age=" + age + ", tscore_reason=" + system_activation_status +", activation_status="
						+ system_activation  + "]";
	}
	
	

	public String getSystem_activation_status() {
		return system_activation_status;
	}

	public void setSystem_activation_status(String system_activation_status) {
		this.system_activation_status = system_activation_status;
	}

	public String getSystem_activation() {
		return system_activation;
	}

	public void setSystem_activation(String system_activation) {
		this.system_activation = system_activation;
	}

	/**
	 * Static, so Jackson does not treat it as a property getter and no serialversionuid key
	 * appears in JSON.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	

}
