/*
 * Carries one opening-stock entry as twelve plain string properties with getters, setters and no
 * Jackson annotations. Any JSON mapping therefore uses default bean names; for example,
 * getIsDeleted yields "isDeleted". Every field starts as "", and the all-arguments constructor
 * overwrites each one exactly as passed, null included.
 */
package net.melrarex.lava.dto;

import java.io.Serializable;

public class CaptureOpeningStockDTO implements Serializable {

	/**
	 * Version stamp checked by Java serialization on reading. A different value makes stored
	 * copies of this class fail to load.
	 */
	private static final long serialVersionUID = 447203151609369612L;

	/**
	 * With the "" defaults, an instance built by the no-argument constructor returns no null from
	 * any getter until a setter stores one.
	 */
	private String id = "";
	private String userId = "";
	private String role = "";
	private String otp = "";
	private String retailerCode = "";
	private String date = "";
	private String imei = "";
	/**
	 * valid, isDeleted, isChecked and isSubmited hold flags as strings; nothing here checks or
	 * converts their contents.
	 */
	private String valid = "";
	private String isDeleted = "";
	private String offline = "";
	private String isChecked = "";
	private String isSubmited = "";

	public CaptureOpeningStockDTO() {

	}

	/**
	 * Performs no validation, so empty or null values pass straight into the fields.
	 */
	public CaptureOpeningStockDTO(String id, String userId, String role, String otp, String retailerCode, String date,
			String imei, String valid, String isDeleted, String offline, String isChecked, String isSubmited) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.otp = otp;
		this.retailerCode = retailerCode;
		this.date = date;
		this.imei = imei;
		this.valid = valid;
		this.isDeleted = isDeleted;
		this.offline = offline;
		this.isChecked = isChecked;
		this.isSubmited = isSubmited;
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

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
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

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getIsSubmited() {
		return isSubmited;
	}

	public void setIsSubmited(String isSubmited) {
		this.isSubmited = isSubmited;
	}

	/**
	 * Includes otp along with every other field, in declaration order.
	 */
	@Override
	public String toString() {
		return "CaptureOpeningStockDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", otp=" + otp
				+ ", retailerCode=" + retailerCode + ", date=" + date + ", imei=" + imei + ", valid=" + valid
				+ ", isDeleted=" + isDeleted + ", offline=" + offline + ", isChecked=" + isChecked + ", isSubmited="
				+ isSubmited + "]";
	}

}
