/*
 * Holds one request record as string fields: when it was entered, its status, remark, reference
 * and replacement ids, a sort field, the defective and replaced serial numbers, and the retailer
 * and product it concerns. Every accessor reads or writes its field directly with no checks, so
 * nulls and empty strings pass through unchanged. It implements Serializable so instances can be
 * written out with standard Java serialization.
 */
package net.melrarex.lava.otcr.model;

import java.io.Serializable;

/**
 * All state is String, including the entry date-time and the ids, so any parsing or ordering by
 * these values has to happen in callers.
 */
public class OTCRDEtalRequest implements Serializable{
	private String datetime_entered;
	private String status;
	private String remark;
	private String reference_id;
	/**
	 * Kept as plain text; nothing in this class compares or sorts on it.
	 */
	private String sortfield;
	private String defective_serial_no;
	private String replaced_serial_no;
	private String replacement_id;
	/**
	 * These retailer code accessors come before the field they use; Java resolves fields across
	 * the whole class body, so the order has no effect.
	 */
	public String getRetailer_code() {
		return retailer_code;
	}

	public void setRetailer_code(String retailer_code) {
		this.retailer_code = retailer_code;
	}

	private String retailer_code;
	private String retailer_name;
	private String retailer_outlet;
	private String product_name;
	private String product_category_code;
	
	public String getReplacement_id() {
		return replacement_id;
	}
	public void setReplacement_id(String replacement_id) {
		this.replacement_id = replacement_id;
	}
	public String getDefective_serial_no() {
		return defective_serial_no;
	}
	public void setDefective_serial_no(String defective_serial_no) {
		this.defective_serial_no = defective_serial_no;
	}
	public String getReplaced_serial_no() {
		return replaced_serial_no;
	}
	public void setReplaced_serial_no(String replaced_serial_no) {
		this.replaced_serial_no = replaced_serial_no;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getDatetime_entered() {
		return datetime_entered;
	}
	public void setDatetime_entered(String datetime_entered) {
		this.datetime_entered = datetime_entered;
	}
	public String getSortfield() {
		return sortfield;
	}
	public void setSortfield(String sortfield) {
		this.sortfield = sortfield;
	}
	public String getReference_id() {
		return reference_id;
	}
	public void setReference_id(String reference_id) {
		this.reference_id = reference_id;
	}
	public String getRetailer_name() {
		return retailer_name;
	}
	public void setRetailer_name(String retailer_name) {
		this.retailer_name = retailer_name;
	}
	public String getRetailer_outlet() {
		return retailer_outlet;
	}
	public void setRetailer_outlet(String retailer_outlet) {
		this.retailer_outlet = retailer_outlet;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getProduct_category_code() {
		return product_category_code;
	}
	public void setProduct_category_code(String product_category_code) {
		this.product_category_code = product_category_code;
	}
}
