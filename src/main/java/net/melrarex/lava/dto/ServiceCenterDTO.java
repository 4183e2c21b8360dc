/*
 * Holds one service-centre record as plain strings with getters, setters and a readable toString,
 * with no validation and no JSON annotations. Every field starts as "", so a new object returns no
 * null until a setter or the constructor stores one.
 */
package net.melrarex.lava.dto;

import java.io.Serializable;

public class ServiceCenterDTO implements Serializable {
	private static final long serialVersionUID = 1150400219083493563L;
	private String id="";
	private String userId="";
	private String role="";
	private String serverId="";
	private String pinCode="";
	private String scName="";
	private String scMobileNum="";
	private String scAddress="";
	private String isDeleted="";
	
	public ServiceCenterDTO() {
	}
	
	/**
	 * Sets only the five descriptive fields; id, userId, role and serverId keep their "" defaults
	 * and need their own setters.
	 */
	public ServiceCenterDTO(String pinCode, String scName, String scMobileNum, String scAddress, String isDeleted) {
		this.pinCode = pinCode;
		this.scName = scName;
		this.scMobileNum = scMobileNum;
		this.scAddress = scAddress;
		this.isDeleted = isDeleted;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public String getScName() {
		return scName;
	}

	public void setScName(String scName) {
		this.scName = scName;
	}

	public String getScMobileNum() {
		return scMobileNum;
	}

	public void setScMobileNum(String scMobileNum) {
		this.scMobileNum = scMobileNum;
	}

	public String getScAddress() {
		return scAddress;
	}

	public void setScAddress(String scAddress) {
		this.scAddress = scAddress;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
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

	/**
	 * Prints all nine fields; an unset field shows as an empty value, such as "id=, ", and a null
	 * one as "null".
	 */
	@Override
	public String toString() {
		return "ServiceCenterDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", serverId=" + serverId
				+ ", pinCode=" + pinCode + ", scName=" + scName + ", scMobileNum=" + scMobileNum + ", scAddress="
				+ scAddress + ", isDeleted=" + isDeleted + "]";
	}
}
