/*
 * Carries one delivery-note record together with the requesting user id and role, with every value
 * as a string. It has plain getters and setters, is Serializable, and has no JSON annotations.
 */
package net.melrarex.lava.dto;

import java.io.Serializable;

public class DeliverBookedOrderDTO implements Serializable {

	private static final long serialVersionUID = -4455645190163469486L;
	
	/**
	 * Every field starts as the empty string, so an unset value reads as "" rather than null.
	 * Passing null to a constructor or setter replaces that default with null.
	 */
	private String id = "";
	
	private String userid = "";
	
	private String role = "";
	
	private String dnNo = "";
	
	private String dnDate ="";
	
	private String dnRetailer = "";
	
	private String dnQuantity = "";
	
	private String dnTotalValue = "";
	
	private String dnStatus = "";
	
	

	public DeliverBookedOrderDTO() {}

	/**
	 * Fills only the six dn fields, leaving id, userid and role as "". Example: new
	 * DeliverBookedOrderDTO("D1","d","r","2","50","s").getUserid() returns "".
	 */
	public DeliverBookedOrderDTO(String dnNo, String dnDate,
			String dnRetailer, String dnQuantity, String dnTotalValue, String dnStatus) {
		this.dnNo = dnNo;
		this.dnDate = dnDate;
		this.dnRetailer = dnRetailer;
		this.dnQuantity = dnQuantity;
		this.dnTotalValue = dnTotalValue;
		this.dnStatus = dnStatus;
	}
	
	


	/**
	 * Adds userid and role to the six dn fields; id stays "" and can be changed only through
	 * setId.
	 */
	public DeliverBookedOrderDTO(String userid, String role, String dnNo, String dnDate,
			String dnRetailer, String dnQuantity, String dnTotalValue, String dnStatus) {
		this.userid = userid;
		this.role = role;
		this.dnNo = dnNo;
		this.dnDate = dnDate;
		this.dnRetailer = dnRetailer;
		this.dnQuantity = dnQuantity;
		this.dnTotalValue = dnTotalValue;
		this.dnStatus = dnStatus;
	}
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getDnNo() {
		return dnNo;
	}

	public void setDnNo(String dnNo) {
		this.dnNo = dnNo;
	}

	public String getDnDate() {
		return dnDate;
	}

	public void setDnDate(String dnDate) {
		this.dnDate = dnDate;
	}

	public String getDnRetailer() {
		return dnRetailer;
	}

	public void setDnRetailer(String dnRetailer) {
		this.dnRetailer = dnRetailer;
	}

	public String getDnQuantity() {
		return dnQuantity;
	}

	public void setDnQuantity(String dnQuantity) {
		this.dnQuantity = dnQuantity;
	}

	public String getDnTotalValue() {
		return dnTotalValue;
	}

	public void setDnTotalValue(String dnTotalValue) {
		this.dnTotalValue = dnTotalValue;
	}

	public String getDnStatus() {
		return dnStatus;
	}

	public void setDnStatus(String dnStatus) {
		this.dnStatus = dnStatus;
	}
	
	
	
}
