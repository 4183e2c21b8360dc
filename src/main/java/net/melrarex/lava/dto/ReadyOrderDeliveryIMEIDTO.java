/*
 * Carries one delivery record for a ready order, with retailer, date, model and an IMEI value plus
 * an isImei flag, along with the user, role and an offline marker. It has no Jackson annotations,
 * so any JSON mapping falls back on the public getters and setters. All fields start null. The
 * two-argument constructor fills just the IMEI pair, and the longer one fills the record fields.
 */
package net.melrarex.lava.dto;

import java.io.Serializable;

public class ReadyOrderDeliveryIMEIDTO implements Serializable {

	private static final long serialVersionUID = 1362625493908015754L;
	// Fields
	private String isImei;
	private String modelimei;

	private String id;
	private String userId;
	private String role;
	private String retailerCode;
	private String date;
	private String modelName;
	private String offline;

	public String getIsImei() {
		return isImei;
	}

	public void setIsImei(String isImei) {
		this.isImei = isImei;
	}
	/**
	 * Leaves every field null.
	 */
	public ReadyOrderDeliveryIMEIDTO() {
	}

	/**
	 * Copies the identifying fields, the model data, isImei and offline into the new object as
	 * given.
	 */
	public ReadyOrderDeliveryIMEIDTO(String id, String userId, String role, String retailerCode, String date,
			String modelName, String modelimei, String deliveredQty, String isImei, String offline) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.retailerCode = retailerCode;
		this.date = date;
		this.modelName = modelName;
		this.modelimei = modelimei;
		this.isImei = isImei;
		this.offline = offline;
	}
	
	/**
	 * Sets only isImei and modelimei; id, userId, role, retailerCode, date, modelName and offline
	 * stay null.
	 */
	public ReadyOrderDeliveryIMEIDTO(String isImei, String modelimei) {
		super();
		this.isImei = isImei;
		this.modelimei= modelimei;
	}

	public String getModelimei() {
		return modelimei;
	}

	public void setModelimei(String modelimei) {
		this.modelimei = modelimei;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRetailerCode() {
		return retailerCode;
	}

	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	/**
	 * Prints the record fields and modelimei but not isImei; the label reads
	 * ReadyOrderDeliveryImeiDTO.
	 */
	@Override
	public String toString() {
		return "ReadyOrderDeliveryImeiDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", retailerCode="
				+ retailerCode + ", date=" + date + ", modelName=" + modelName + ", modelimei=" + modelimei
				+ ", offline=" + offline + "]";
	}

	/**
	 * Static accessor for the serialization version constant; it plays no part in serialization
	 * itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
