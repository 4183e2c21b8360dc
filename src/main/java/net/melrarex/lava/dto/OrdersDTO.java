/*
 * Carries one order header, plus an optional list of OrdersMaterialDTO lines, between Java objects
 * and JSON through Jackson, and also supports Java serialization. Jackson reads and writes the
 * declared fields under the names given in @JsonProperty. Any JSON key without a matching property
 * is collected into a map by the any-setter and written back at the top level by the any-getter,
 * so such keys survive a read-then-write round trip. Text fields default to empty strings, the two
 * flag fields to the text "false", and the material list stays null until it is set.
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

/**
 * Because the class has an any-setter, unmatched JSON keys go to setAdditionalProperty rather than
 * being dropped. NON_NULL makes serialization skip null properties, so order_model is absent from
 * the JSON until a list is set, while fields holding "" are still written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrdersDTO implements Serializable {

	/**
	 * Reading back a serialized object fails with InvalidClassException if this value differs from
	 * the one it was written with.
	 */
	private static final long serialVersionUID = -4455645190163469486L;

	/**
	 * Each field-level name here matches the Java name, so renaming a field keeps its JSON key
	 * only while this annotation keeps the old text.
	 */
	@JsonProperty("id")
	private String id = "";

	@JsonProperty("userId")
	private String userId = "";

	@JsonProperty("role")
	private String role = "";

	@JsonProperty("orderNo")
	private String orderNo = "";

	@JsonProperty("orderDate")
	private String orderDate = "";

	@JsonProperty("retailerCode")
	private String retailerCode = "";

	@JsonProperty("retailerName")
	private String retailerName = "";

	@JsonProperty("orderedQuantity")
	private String orderedQuantity = "";

	@JsonProperty("deliveredQuantity")
	private String deliveredQuantity = "";

	@JsonProperty("deliveryOption")
	private String deliveryOption = "";

	@JsonProperty("orderedValue")
	private String orderedValue = "";

	@JsonProperty("deliveredValue")
	private String deliveredValue = "";

	@JsonProperty("status")
	private String status = "";

	@JsonProperty("remarks")
	private String remarks = "";

	@JsonProperty("orderType")
	private String orderType = "";

	@JsonProperty("deliveryNote")
	private String deliveryNote = "";

	@JsonProperty("dnDate")
	private String dnDate = "";

	@JsonProperty("invoiceNumber")
	private String invoiceNumber = "";

	@JsonProperty("deliveredBy")
	private String deliveredBy = "";

	/**
	 * Stored as the text "false", not a boolean, so the JSON carries a string and any check needs
	 * a text comparison such as "true".equals(getOffline()).
	 */
	@JsonProperty("offline")
	private String offline = "false";

	@JsonProperty("dateTime")
	private String dateTime = "";

	/**
	 * Null by default, so a new object has no material list and NON_NULL leaves the key out; code
	 * reading getOrder_model() must handle null before iterating.
	 */
	@JsonProperty("order_model")
	private ArrayList<OrdersMaterialDTO> order_model = null;

	/**
	 * The Java name differs from the JSON key is_failed, and this annotation together with the one
	 * on getIsFailed keeps reads and writes on that key. Like offline, it defaults to the text
	 * "false".
	 */
	@JsonProperty("is_failed")
	private String isFailed = "false";

	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * No constructor sets this field and toString does not print it; only its accessors and the
	 * JSON mapping touch it.
	 */
	@JsonProperty("dateTimeModified")
	private String dateTimeModified = "";

	/**
	 * Jackson's default bean deserialization needs this no-argument constructor, since none of the
	 * others is marked as a creator.
	 */
	public OrdersDTO() {

	}

	/**
	 * Sets only the eight summary fields in its parameter list; identifiers, retailer code,
	 * delivery details and flags keep their defaults, and order_model stays null.
	 */
	public OrdersDTO(String orderNo, String orderDate, String retailerName,
			String orderedQuantity, String deliveredQuantity,
			String deliveryOption, String orderedValue, String status) {
		super();

		this.orderNo = orderNo;
		this.orderDate = orderDate;
		this.retailerName = retailerName;
		this.orderedQuantity = orderedQuantity;
		this.deliveredQuantity = deliveredQuantity;
		this.deliveryOption = deliveryOption;
		this.orderedValue = orderedValue;
		this.status = status;

	}

	/**
	 * Argument count alone picks this overload over the 20-argument one. Here position 17 is
	 * invoiceNumber, whereas there it is dnDate, so a shifted argument ends up in the wrong field
	 * without a compile error. dnDate keeps "".
	 */
	public OrdersDTO(String id, String userId, String role, String orderNo,
			String orderDate, String retailerCode, String retailerName,
			String orderedQuantity, String deliveredQuantity,
			String deliveryOption, String orderedValue, String deliveredValue,
			String status, String remarks, String orderType,
			String deliveryNote, String invoiceNumber, String deliveredBy,
			String offline) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.orderNo = orderNo;
		this.orderDate = orderDate;
		this.retailerCode = retailerCode;
		this.retailerName = retailerName;
		this.orderedQuantity = orderedQuantity;
		this.deliveredQuantity = deliveredQuantity;
		this.deliveryOption = deliveryOption;
		this.orderedValue = orderedValue;
		this.deliveredValue = deliveredValue;
		this.status = status;
		this.remarks = remarks;
		this.orderType = orderType;
		this.deliveryNote = deliveryNote;
		this.invoiceNumber = invoiceNumber;
		this.deliveredBy = deliveredBy;
		this.offline = offline;
	}

	/**
	 * Inserts dnDate between deliveryNote and invoiceNumber; dateTime, order_model, isFailed,
	 * additionalProperties and dateTimeModified keep their defaults.
	 */
	public OrdersDTO(String id, String userId, String role, String orderNo,
			String orderDate, String retailerCode, String retailerName,
			String orderedQuantity, String deliveredQuantity,
			String deliveryOption, String orderedValue, String deliveredValue,
			String status, String remarks, String orderType,
			String deliveryNote, String dnDate, String invoiceNumber,
			String deliveredBy, String offline) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.orderNo = orderNo;
		this.orderDate = orderDate;
		this.retailerCode = retailerCode;
		this.retailerName = retailerName;
		this.orderedQuantity = orderedQuantity;
		this.deliveredQuantity = deliveredQuantity;
		this.deliveryOption = deliveryOption;
		this.orderedValue = orderedValue;
		this.deliveredValue = deliveredValue;
		this.status = status;
		this.remarks = remarks;
		this.orderType = orderType;
		this.deliveryNote = deliveryNote;
		this.dnDate = dnDate;
		this.invoiceNumber = invoiceNumber;
		this.deliveredBy = deliveredBy;
		this.offline = offline;
	}

	/**
	 * Sets everything except dateTimeModified and stores the caller's list and map references as
	 * given, so later changes made through either reference are visible in both places. The map
	 * must be non-null for setAdditionalProperty to work.
	 */
	public OrdersDTO(String id, String userId, String role, String orderNo,
			String orderDate, String retailerCode, String retailerName,
			String orderedQuantity, String deliveredQuantity,
			String deliveryOption, String orderedValue, String deliveredValue,
			String status, String remarks, String orderType,
			String deliveryNote, String dnDate, String invoiceNumber,
			String deliveredBy, String offline, String dateTime,
			ArrayList<OrdersMaterialDTO> order_model, String isFailed,
			HashMap<String, Object> additionalProperties) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.orderNo = orderNo;
		this.orderDate = orderDate;
		this.retailerCode = retailerCode;
		this.retailerName = retailerName;
		this.orderedQuantity = orderedQuantity;
		this.deliveredQuantity = deliveredQuantity;
		this.deliveryOption = deliveryOption;
		this.orderedValue = orderedValue;
		this.deliveredValue = deliveredValue;
		this.status = status;
		this.remarks = remarks;
		this.orderType = orderType;
		this.deliveryNote = deliveryNote;
		this.dnDate = dnDate;
		this.invoiceNumber = invoiceNumber;
		this.deliveredBy = deliveredBy;
		this.offline = offline;
		this.dateTime = dateTime;
		this.order_model = order_model;
		this.isFailed = isFailed;
		this.additionalProperties = additionalProperties;
	}

	/**
	 * Jackson writes each entry of this map as a top-level key beside the declared properties. The
	 * live map is returned, so changes a caller makes to it alter what is serialized.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	/**
	 * Jackson calls this for each JSON key with no matching property; for example,
	 * "region":"north" becomes the entry region -> "north". A repeated key replaces the earlier
	 * value, as HashMap.put does.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		additionalProperties.put(name, value);
	}

	/**
	 * These accessors carry no annotation, but Jackson still binds them to the key order_model,
	 * which the getter name and the field annotation both give.
	 */
	public ArrayList<OrdersMaterialDTO> getOrder_model() {
		return order_model;
	}

	public void setOrder_model(ArrayList<OrdersMaterialDTO> order_model) {
		this.order_model = order_model;
	}

	/**
	 * Getter annotations repeat the field's JSON name, so change both together when renaming a
	 * key.
	 */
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

	@JsonProperty("orderNo")
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@JsonProperty("orderDate")
	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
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

	@JsonProperty("deliveryOption")
	public String getDeliveryOption() {
		return deliveryOption;
	}

	public void setDeliveryOption(String deliveryOption) {
		this.deliveryOption = deliveryOption;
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

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@JsonProperty("orderType")
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	@JsonProperty("deliveryNote")
	public String getDeliveryNote() {
		return deliveryNote;
	}

	public void setDeliveryNote(String deliveryNote) {
		this.deliveryNote = deliveryNote;
	}

	@JsonProperty("invoiceNumber")
	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	@JsonProperty("deliveredBy")
	public String getDeliveredBy() {
		return deliveredBy;
	}

	public void setDeliveredBy(String deliveredBy) {
		this.deliveredBy = deliveredBy;
	}

	@JsonProperty("offline")
	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	@JsonProperty("dnDate")
	public String getDnDate() {
		return dnDate;
	}

	public void setDnDate(String dnDate) {
		this.dnDate = dnDate;
	}

	@JsonProperty("dateTime")
	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	@JsonProperty("is_failed")
	public String getIsFailed() {
		return isFailed;
	}

	public void setIsFailed(String isFailed) {
		this.isFailed = isFailed;
	}

	/**
	 * Lists every field except dateTimeModified, including each element of order_model through its
	 * own toString and the additionalProperties map; isFailed is labelled with its JSON key
	 * is_failed.
	 */
	@Override
	public String toString() {
		return "OrdersDTO [id=" + id + ", userId=" + userId + ", role=" + role
				+ ", orderNo=" + orderNo + ", orderDate=" + orderDate
				+ ", retailerCode=" + retailerCode + ", retailerName="
				+ retailerName + ", orderedQuantity=" + orderedQuantity
				+ ", deliveredQuantity=" + deliveredQuantity
				+ ", deliveryOption=" + deliveryOption + ", orderedValue="
				+ orderedValue + ", deliveredValue=" + deliveredValue
				+ ", status=" + status + ", remarks=" + remarks
				+ ", orderType=" + orderType + ", deliveryNote=" + deliveryNote
				+ ", dnDate=" + dnDate + ", invoiceNumber=" + invoiceNumber
				+ ", deliveredBy=" + deliveredBy + ", offline=" + offline
				+ ", dateTime=" + dateTime + ", order_model=" + order_model
				+ ", is_failed=" + isFailed + ", additionalProperties="
				+ additionalProperties + "]";
	}

	public String getDateTimeModified() {
		return dateTimeModified;
	}

	public void setDateTimeModified(String dateTimeModified) {
		this.dateTimeModified = dateTimeModified;
	}
}
