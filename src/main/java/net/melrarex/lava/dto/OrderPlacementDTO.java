/*
 * Holds one order line's values as plain strings, with getters, setters and Java serialization
 * support. No computation or validation happens here. Every field starts as an empty string except
 * the quantity limits, which start at "0", and message, which starts as a single space. A
 * default-constructed object therefore returns non-null values until a setter or constructor
 * stores null. Each of the two filling constructors sets a subset of fields, and the rest keep
 * those defaults.
 */
package net.melrarex.lava.dto;

import java.io.Serializable;

public class OrderPlacementDTO implements Serializable {

	/**
	 * Java serialization compares this value when reading an object back, and a stream written
	 * with a different value fails with InvalidClassException, so keep it unless the serialized
	 * form is meant to change incompatibly.
	 */
	private static final long serialVersionUID = -1849285816783877030L;

	/**
	 * Text fields start as "" rather than null, so methods such as length() or equals work on a
	 * fresh object; constructors and setters assign without checks and may still store null.
	 */
	private String id = "";
	private String userId = "";
	private String role = "";
	private String itemCode = "";
	private String itemCategory = "";
	private String sereis = "";
	private String modelName = "";
	private String modelColor = "";

	/**
	 * Quantities are kept as text and never parsed here, so arithmetic on them must parse first;
	 * an untouched field holds "", which Integer.parseInt rejects with NumberFormatException.
	 */
	private String currentStock = "";
	private String orderSuggested = "";
	private String orderPending = "";
	private String finalOrder = "";

	/**
	 * Prices and totals are strings too, and nothing here keeps totalValue in step with
	 * individualPrice or a quantity; each is stored exactly as given.
	 */
	private String individualPrice = "";
	private String totalValue = "";
	private String deliveryOption = "";
	private String totalOrderQuantity = "";

	private String indicativeOrderValue = "";
	private String offline = "";
	private String currentDate = "";
	private String currentTime = "";
	private String orderDate = "";
	private String orderTime = "";
	private String selected = "";
	private String rs = "";

	/**
	 * Unlike the other fields these default to "0", so parsing them on an untouched object yields
	 * 0 instead of failing on "". Neither constructor sets them; only their setters do.
	 */
	private String max_quantity = "0";
	private String min_quantity = "0";
	
	/**
	 * Defaults to a single space, so message.isEmpty() is false on a new object while
	 * message.trim().isEmpty() is true.
	 */
	private String message = " ";

	/**
	 * Leaves every field at its declared default; values then arrive only through setters.
	 */
	public OrderPlacementDTO() {

	}

	/**
	 * Fills only the model, stock, order-quantity and selection fields; identifiers, prices, dates
	 * and limits keep their defaults. All seven parameters are Strings, so arguments given in the
	 * wrong order still compile and land in the wrong fields.
	 */
	public OrderPlacementDTO(String modelName, String modelColor,
			String currentStock, String orderSuggested, String orderPending,
			String finalOrder, String selected) {
		super();

		this.modelName = modelName;
		this.modelColor = modelColor;
		this.currentStock = currentStock;
		this.orderSuggested = orderSuggested;
		this.orderPending = orderPending;
		this.finalOrder = finalOrder;
		this.selected = selected;

	}

	/**
	 * Sets all 23 fields in declaration order except rs, max_quantity, min_quantity and message,
	 * which keep "", "0", "0" and " " respectively.
	 */
	public OrderPlacementDTO(String id, String userId, String role,
			String itemCode, String itemCategory, String sereis,
			String modelName, String modelColor, String currentStock,
			String orderSuggested, String orderPending, String finalOrder,
			String individualPrice, String totalValue, String deliveryOption,
			String totalOrderQuantity, String indicativeOrderValue,
			String offline, String currentDate, String currentTime,
			String orderDate, String orderTime, String selected) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.itemCode = itemCode;
		this.itemCategory = itemCategory;
		this.sereis = sereis;
		this.modelName = modelName;
		this.modelColor = modelColor;
		this.currentStock = currentStock;
		this.orderSuggested = orderSuggested;
		this.orderPending = orderPending;
		this.finalOrder = finalOrder;
		this.individualPrice = individualPrice;
		this.totalValue = totalValue;
		this.deliveryOption = deliveryOption;
		this.totalOrderQuantity = totalOrderQuantity;
		this.indicativeOrderValue = indicativeOrderValue;
		this.offline = offline;
		this.currentDate = currentDate;
		this.currentTime = currentTime;
		this.orderDate = orderDate;
		this.orderTime = orderTime;
		this.selected = selected;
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

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemCategory() {
		return itemCategory;
	}

	public void setItemCategory(String itemCategory) {
		this.itemCategory = itemCategory;
	}

	public String getSereis() {
		return sereis;
	}

	public void setSereis(String sereis) {
		this.sereis = sereis;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelColor() {
		return modelColor;
	}

	public void setModelColor(String modelColor) {
		this.modelColor = modelColor;
	}

	public String getCurrentStock() {
		return currentStock;
	}

	public void setCurrentStock(String currentStock) {
		this.currentStock = currentStock;
	}

	public String getOrderSuggested() {
		return orderSuggested;
	}

	public void setOrderSuggested(String orderSuggested) {
		this.orderSuggested = orderSuggested;
	}

	public String getOrderPending() {
		return orderPending;
	}

	public void setOrderPending(String orderPending) {
		this.orderPending = orderPending;
	}

	public String getFinalOrder() {
		return finalOrder;
	}

	public void setFinalOrder(String finalOrder) {
		this.finalOrder = finalOrder;
	}

	public String getIndividualPrice() {
		return individualPrice;
	}

	public void setIndividualPrice(String individualPrice) {
		this.individualPrice = individualPrice;
	}

	public String getTotalValue() {
		return totalValue;
	}

	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}

	public String getDeliveryOption() {
		return deliveryOption;
	}

	public void setDeliveryOption(String deliveryOption) {
		this.deliveryOption = deliveryOption;
	}

	public String getTotalOrderQuantity() {
		return totalOrderQuantity;
	}

	public void setTotalOrderQuantity(String totalOrderQuantity) {
		this.totalOrderQuantity = totalOrderQuantity;
	}

	public String getIndicativeOrderValue() {
		return indicativeOrderValue;
	}

	public void setIndicativeOrderValue(String indicativeOrderValue) {
		this.indicativeOrderValue = indicativeOrderValue;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	/**
	 * Prints the 23 fields the long constructor sets, in that order; rs, max_quantity,
	 * min_quantity and message do not appear in the output.
	 */
	@Override
	public String toString() {
		return "OrderPlacementDTO [id=" + id + ", userId=" + userId + ", role="
				+ role + ", itemCode=" + itemCode + ", itemCategory="
				+ itemCategory + ", sereis=" + sereis + ", modelName="
				+ modelName + ", modelColor=" + modelColor + ", currentStock="
				+ currentStock + ", orderSuggested=" + orderSuggested
				+ ", orderPending=" + orderPending + ", finalOrder="
				+ finalOrder + ", individualPrice=" + individualPrice
				+ ", totalValue=" + totalValue + ", deliveryOption="
				+ deliveryOption + ", totalOrderQuantity=" + totalOrderQuantity
				+ ", indicativeOrderValue=" + indicativeOrderValue
				+ ", offline=" + offline + ", currentDate=" + currentDate
				+ ", currentTime=" + currentTime + ", orderDate=" + orderDate
				+ ", orderTime=" + orderTime + ", selected=" + selected + "]";
	}

	public String getRs() {
		return rs;
	}

	public void setRs(String rs) {
		this.rs = rs;
	}

	public String getMax_quantity() {
		return max_quantity;
	}

	public void setMax_quantity(String max_quantity) {
		this.max_quantity = max_quantity;
	}

	public String getMin_quantity() {
		return min_quantity;
	}

	public void setMin_quantity(String min_quantity) {
		this.min_quantity = min_quantity;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
