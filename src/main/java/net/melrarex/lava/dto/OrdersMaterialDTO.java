/*
 * Holds one order line as Jackson-mapped JSON: item, retailer, quantities, values, category,
 * series, colour and price, plus a list of OrdersMaterialDetailsDTO under "model_imei". Every
 * scalar is a String defaulting to "", so a field that is never set is written as an empty string
 * rather than null. model_imei, by contrast, stays null until setModel_imei is called. Keys
 * Jackson cannot match to a declared property go to setAdditionalProperty and are kept in
 * additionalProperties. getAdditionalProperties writes them back at top level, so they survive a
 * read-then-write round trip.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class OrdersMaterialDTO implements Serializable {

	@JsonIgnoreProperties(ignoreUnknown = true)@JsonInclude(JsonInclude.Include.NON_NULL)
	private static final long serialVersionUID = 8647537544915543907L;

	@JsonProperty("model_imei")
	private ArrayList<OrdersMaterialDetailsDTO> model_imei ;
	@JsonProperty("id")
	private String id = "";
	@JsonProperty("orderNo")
	private String orderNo = "";
	@JsonProperty("itemCode")
	private String itemCode = "";
	@JsonProperty("itemName")
	private String itemName = "";
	@JsonProperty("retailerCode")
	private String retailerCode = "";
	/**
	 * Quantities, values and price are kept as text exactly as received; nothing here parses or
	 * checks them, so "5", "5.0" or "" all pass through unchanged.
	 */
	@JsonProperty("orderedQuantity")
	private String orderedQuantity = "";
	@JsonProperty("deliveredQuantity")
	private String deliveredQuantity = "";
	@JsonProperty("orderedValue")
	private String orderedValue = "";
	@JsonProperty("deliveredValue")
	private String deliveredValue = "";
	@JsonProperty("itemMainCategory")
	private String itemMainCategory = "";
	@JsonProperty("series")
	private String series = "";
	@JsonProperty("color")
	private String color = "";

	@JsonProperty("price")
	private String price = "";
	/**
	 * Hidden from normal property mapping and reached only through the any-getter and any-setter
	 * below. Because the class is Serializable, Java serialization of this object fails if any
	 * stored value is not itself Serializable.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public OrdersMaterialDTO() {
	}

	/**
	 * Accepts the values but leaves every field at its default.
	 */
	public OrdersMaterialDTO(String id, String orderNo, String itemCode, String itemName, String retailerCode,
			String orderedQuantity, String deliveredQuantity, String orderedValue, String deliveredValue,
			String itemMainCategory, String series, String color) {
		super();
	}

	/**
	 * 
	 * @param id
	 * @param orderNo
	 * @param itemCode
	 * @param retailerCode
	 * @param itemName
	 * @param orderedQuantity
	 * @param deliveredQuantity
	 * @param orderedValue
	 * @param deliveredValue
	 * @param itemMainCategory
	 * @param series
	 * @param color
	 * @param price
	 */
	public OrdersMaterialDTO(String id, String orderNo, String itemCode, String retailerCode, String itemName,
			String orderedQuantity, String deliveredQuantity, String orderedValue, String deliveredValue,
			String itemMainCategory, String series, String color, String price) {
		// Parameter order is id, orderNo, itemCode, retailerCode, itemName, which swaps itemName
		// and retailerCode relative to the 12-argument overload; both are Strings, so the compiler
		// cannot catch a mix-up. A null argument replaces the "" default with null.
		super();
		this.id = id;
		this.orderNo = orderNo;
		this.itemCode = itemCode;
		this.itemName = itemName;
		this.retailerCode = retailerCode;
		this.orderedQuantity = orderedQuantity;
		this.deliveredQuantity = deliveredQuantity;
		this.orderedValue = orderedValue;
		this.deliveredValue = deliveredValue;
		this.itemMainCategory = itemMainCategory;
		this.series = series;
		this.color = color;
		this.price = price;
	}

	/**
	 * Returns the live map, so changes a caller makes to it alter what the object serializes next;
	 * Jackson writes each entry as a top-level key beside the declared properties.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}




	/**
	 * Called by Jackson once per unmatched key; a repeated key overwrites the earlier value, since
	 * HashMap.put keeps only the last one.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	public ArrayList<OrdersMaterialDetailsDTO> getModel_imei()  {
		return model_imei;
	}

	public void setModel_imei(ArrayList<OrdersMaterialDetailsDTO> arrayList) {
		this.model_imei = arrayList;
	}

	public String getId() {
		return id;
	}

	/**
	 * This annotation and the field's both name "id", so Jackson joins the unannotated getter,
	 * this setter and the field into one property.
	 */
	@JsonProperty("id")
	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("orderNo")
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@JsonProperty("itemCode")
	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	@JsonProperty("itemName")
	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	@JsonProperty("orderedQuantity")
	public String getOrderedQuantity() {
		return orderedQuantity;
	}

	public void setOrderedQuantity(String orderedQuantity) {
		this.orderedQuantity = orderedQuantity;
	}

	@JsonProperty("deliveredQuantity")
	public String getDeliveredQuantity() {
		return deliveredQuantity;
	}

	public void setDeliveredQuantity(String deliveredQuantity) {
		this.deliveredQuantity = deliveredQuantity;
	}

	@JsonProperty("orderedValue")
	public String getOrderedValue() {
		return orderedValue;
	}

	public void setOrderedValue(String orderedValue) {
		this.orderedValue = orderedValue;
	}

	@JsonProperty("deliveredValue")
	public String getDeliveredValue() {
		return deliveredValue;
	}

	public void setDeliveredValue(String deliveredValue) {
		this.deliveredValue = deliveredValue;
	}

	@JsonProperty("itemMainCategory")
	public String getItemMainCategory() {
		return itemMainCategory;
	}

	public void setItemMainCategory(String itemMainCategory) {
		this.itemMainCategory = itemMainCategory;
	}

	@JsonProperty("series")
	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	@JsonProperty("color")
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}


	@JsonProperty("price")
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	@JsonProperty("retailerCode")
	public String getRetailerCode() {
		return retailerCode;
	}

	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	/**
	 * Builds the text by concatenation, so null fields appear as "null"; model_imei and
	 * additionalProperties are rendered through their own toString, which for the list calls each
	 * OrdersMaterialDetailsDTO's toString.
	 */
	@Override
	public String toString() {
		return "OrdersMaterialDTO [id=" + id + ", orderNo=" + orderNo + ", itemCode=" + itemCode + ", itemName="
				+ itemName + ", retailerCode=" + retailerCode + ", orderedQuantity=" + orderedQuantity
				+ ", deliveredQuantity=" + deliveredQuantity + ", orderedValue=" + orderedValue + ", deliveredValue="
				+ deliveredValue + ", itemMainCategory=" + itemMainCategory + ", series=" + series + ", color=" + color
				+ ", price=" + price + ", model_imei=" + model_imei + ", additionalProperties=" + additionalProperties
				+ "]";
	}
	
	


}
