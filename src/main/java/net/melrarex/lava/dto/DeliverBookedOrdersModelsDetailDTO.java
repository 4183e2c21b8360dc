package net.melrarex.lava.dto;

import java.io.Serializable;

/**
 * Every field is a String defaulting to "", so getters return "" rather than null unless a
 * constructor or setter was given null. The constructors store their arguments as passed, null
 * included.
 */
public class DeliverBookedOrdersModelsDetailDTO implements Serializable {
	/**
	 * Keep this fixed. Changing it makes earlier Java-serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6080670733644688801L;
	private String id = "";
	private String userid = "";
	private String role = "";
	private String orderNo = "";
	private String modelNo = "";
	private String modelName = "";
	/**
	 * Quantities and value are kept as text and never parsed here. Callers must parse them and
	 * handle "" or non-numeric input themselves.
	 */
	private String orderedQuantity = "";
	private String deliveredQuantity = "";
	private String modelTotalValue = "";
	private String itemMainCategory = "";

	public DeliverBookedOrdersModelsDetailDTO() {
		super();
	}

	/**
	 * Only these three fields are set. orderNo, modelNo, deliveredQuantity, itemMainCategory, id,
	 * userid and role stay "".
	 */
	public DeliverBookedOrdersModelsDetailDTO(String modelName, String orderedQuantity, String modelTotalValue) {
		super();
		this.modelName = modelName;
		this.orderedQuantity = orderedQuantity;
		this.modelTotalValue = modelTotalValue;
	}

	/**
	 * itemMainCategory stays "" here. Use the seven-argument form to set it.
	 */
	public DeliverBookedOrdersModelsDetailDTO(String orderNo, String modelNo, String modelName,
			String orderedQuantity, String deliveredQuantity, String modelTotalValue) {
		super();
		this.orderNo = orderNo;
		this.modelNo = modelNo;
		this.modelName = modelName;
		this.orderedQuantity = orderedQuantity;
		this.deliveredQuantity = deliveredQuantity;
		this.modelTotalValue = modelTotalValue;
	}

	/**
	 * All arguments are Strings with the same types in a row, so swapped positions still compile
	 * and silently put values in the wrong fields.
	 */
	public DeliverBookedOrdersModelsDetailDTO(String orderNo, String modelNo, String modelName, String orderedQuantity,
			String deliveredQuantity, String modelTotalValue, String itemMainCategory) {
		super();
		this.orderNo = orderNo;
		this.modelNo = modelNo;
		this.modelName = modelName;
		this.orderedQuantity = orderedQuantity;
		this.deliveredQuantity = deliveredQuantity;
		this.modelTotalValue = modelTotalValue;
		this.itemMainCategory = itemMainCategory;
	}

	/**
	 * @return the modelNo
	 */
	public String getModelNo() {
		return modelNo;
	}

	/**
	 * @param modelNo the modelNo to set
	 */
	public void setModelNo(String modelNo) {
		this.modelNo = modelNo;
	}

	/**
	 * @return the id
	 */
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
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the role
	 */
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
	 * @return the deliveredQuantity
	 */
	public String getDeliveredQuantity() {
		return deliveredQuantity;
	}

	/**
	 * @param deliveredQuantity the deliveredQuantity to set
	 */
	public void setDeliveredQuantity(String deliveredQuantity) {
		this.deliveredQuantity = deliveredQuantity;
	}

	/**
	 * @return the orderedQuantity
	 */
	public String getOrderedQuantity() {
		return orderedQuantity;
	}

	/**
	 * @param orderedQuantity the orderedQuantity to set
	 */
	public void setOrderedQuantity(String orderedQuantity) {
		this.orderedQuantity = orderedQuantity;
	}

	/**
	 * @return the modelTotalValue
	 */
	public String getModelTotalValue() {
		return modelTotalValue;
	}

	/**
	 * @param modelTotalValue the modelTotalValue to set
	 */
	public void setModelTotalValue(String modelTotalValue) {
		this.modelTotalValue = modelTotalValue;
	}

	/**
	 * @return the orderNo
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * @param orderNo the orderNo to set
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * @return the itemMainCategory
	 */
	public String getItemMainCategory() {
		return itemMainCategory;
	}

	/**
	 * @param itemMainCategory the itemMainCategory to set
	 */
	public void setItemMainCategory(String itemMainCategory) {
		this.itemMainCategory = itemMainCategory;
	}

}
