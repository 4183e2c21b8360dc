/*
 * Holds one item line of an order: order and model numbers, the item's IMEI, colour and value,
 * plus the requesting user id and role, all as strings. Fields default to "", so unset values read
 * as empty, and toString prints every field, including id.
 */
package net.melrarex.lava.dto;

import java.io.Serializable;

public class DeliverBookedOrdersIMEIDetailsDTO implements Serializable {

	private static final long serialVersionUID = 4965346220732252811L;

	/**
	 * id has no getter or setter; it is set only by the eight-argument constructor and read only
	 * by toString.
	 */
	private String id = "";
	
	private String userid = "";
	
	private String role = "";
	
	private String orderNo = "";
	
	private String modelNo = "";
	
	private String modelItemImei = "";
	
	private String modelItemColor = "";
	
	private String modelItemValue = "";

	public DeliverBookedOrdersIMEIDetailsDTO() {}
	
	/**
	 * Sets only the three item fields, leaving id, userid, role, orderNo and modelNo as "".
	 * Example: new DeliverBookedOrdersIMEIDetailsDTO("I1","Black","100") prints orderNo= and
	 * modelNo= with nothing after them.
	 */
	public DeliverBookedOrdersIMEIDetailsDTO(String modelItemImei,
			String modelItemColor, String modelItemValue) {
		this.modelItemImei = modelItemImei;
		this.modelItemColor = modelItemColor;
		this.modelItemValue = modelItemValue;
	}

	public DeliverBookedOrdersIMEIDetailsDTO(String id, String userid, String role,
			String orderNo, String modelNo, String modelItemImei,
			String modelItemColor, String modelItemValue) {
		this.id = id;
		this.userid = userid;
		this.role = role;
		this.orderNo = orderNo;
		this.modelNo = modelNo;
		this.modelItemImei = modelItemImei;
		this.modelItemColor = modelItemColor;
		this.modelItemValue = modelItemValue;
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

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getModelNo() {
		return modelNo;
	}

	public void setModelNo(String modelNo) {
		this.modelNo = modelNo;
	}

	public String getModelItemImei() {
		return modelItemImei;
	}

	public void setModelItemImei(String modelItemImei) {
		this.modelItemImei = modelItemImei;
	}

	public String getModelItemColor() {
		return modelItemColor;
	}

	public void setModelItemColor(String modelItemColor) {
		this.modelItemColor = modelItemColor;
	}

	public String getModelItemValue() {
		return modelItemValue;
	}

	public void setModelItemValue(String modelItemValue) {
		this.modelItemValue = modelItemValue;
	}

	/**
	 * Builds the text by string concatenation, so a null field appears as the word null.
	 */
	@Override
	public String toString() {
		return "DeliverBookedOrdersIMEIDetailsDTO [id=" + id + ", userid="
				+ userid + ", role=" + role + ", orderNo=" + orderNo
				+ ", modelNo=" + modelNo + ", modelItemImei=" + modelItemImei
				+ ", modelItemColor=" + modelItemColor + ", modelItemValue="
				+ modelItemValue + "]";
	}
	
	

}
