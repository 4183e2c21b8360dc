/*
 * Jackson bean for one payment record. Every named field is a String that starts as "". Because
 * NON_NULL removes only nulls, an unset record still writes each key with an empty value, and a
 * key disappears only when its setter is given null. Several Java names differ from their JSON
 * keys, so the key in the annotation, not the field name, is what appears on the wire. Unknown
 * incoming keys land in additionalProperties rather than being dropped.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentListDTO implements Serializable {

	private static final long serialVersionUID = 1556909692381897472L;

	/**
	 * id has no annotation; Jackson still maps it as "id" through getId and setId.
	 */
	private String id = "";

	@JsonProperty("userId")
	private String userId = "";
	@JsonProperty("role")
	private String role = "";
	@JsonProperty("paymentDate")
	private String paymentDate = "";
	@JsonProperty("retailerCode")
	private String retailerCode = "";
	@JsonProperty("paymentId")
	private String paymentId = "";
	/**
	 * The Java name is status, but the JSON key is "paymentStatus". The getter repeats the key so
	 * that both directions agree.
	 */
	@JsonProperty("paymentStatus")
	private String status = "";
	@JsonProperty("paymentMode")
	private String paymentMode = "";
	@JsonProperty("chequeNo")
	private String chequeNo = "";
	@JsonProperty("chequeDate")
	private String chequeDate = "";
	/**
	 * offline is not annotated, so it is read and written as "offline" through its accessors.
	 */
	private String offline = "";
	@JsonProperty("retailerRecievedAmount")
	private String retailerRecievedAmount = "";
	@JsonProperty("dseRecievedAmount")
	private String dseRecievedAmount = "";
	@JsonProperty("utrNo")
	private String utrNo = "";
	@JsonProperty("finalAmount")
	private String finalAmount = "";
	/**
	 * The field, getter and setter share the implicit name dbrApprovedAmount, so this annotation
	 * renames all three. The value is read from and written to the key "dbrRecievedAmount", not
	 * "dbrApprovedAmount".
	 */
	@JsonProperty("dbrRecievedAmount")
	private String dbrApprovedAmount = "";
	@JsonProperty("paymentEnteredTime")
	private String paymentEnteredTime = "";	

	@JsonProperty("outletName")
	private String outletName = "";

	/**
	 * Any key that matches no property is stored here by setAdditionalProperty. The any-setter
	 * takes precedence over ignoreUnknown, so unknown keys are kept, not discarded.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	public String getDbrApprovedAmount() {
		return dbrApprovedAmount;
	}

	public void setDbrApprovedAmount(String dbrApprovedAmount) {
		this.dbrApprovedAmount = dbrApprovedAmount;
	}

	public String getOutletName() {
		return outletName;
	}

	
	public void setOutletName(String outletName) {
		this.outletName = outletName;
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

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getRetailerCode() {
		return retailerCode;
	}

	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	@JsonProperty("paymentStatus")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getChequeNo() {
		return chequeNo;
	}

	public void setChequeNo(String chequeNo) {
		this.chequeNo = chequeNo;
	}

	public String getChequeDate() {
		return chequeDate;
	}

	public void setChequeDate(String chequeDate) {
		this.chequeDate = chequeDate;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	/**
	 * Entries are written beside the named properties at the same level. A key captured on reading
	 * is therefore emitted again on writing.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * A repeated key overwrites the earlier value, because HashMap.put keeps only the last one.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("retailerRecievedAmount")
	public String getRetailerRecievedAmount() {
		return retailerRecievedAmount;
	}

	public void setRetailerRecievedAmount(String retailerRecievedAmount) {
		this.retailerRecievedAmount = retailerRecievedAmount;
	}

	@JsonProperty("dseRecievedAmount")
	public String getDseRecievedAmount() {
		return dseRecievedAmount;
	}

	public void setDseRecievedAmount(String dseRecievedAmount) {
		this.dseRecievedAmount = dseRecievedAmount;
	}

	@JsonProperty("utrNo")
	public String getUtrNo() {
		return utrNo;
	}

	public void setUtrNo(String utrNo) {
		this.utrNo = utrNo;
	}

	@JsonProperty("finalAmount")
	public String getFinalAmount() {
		return finalAmount;
	}

	@JsonProperty("finalAmount")
	public void setFinalAmount(String finalAmount) {
		this.finalAmount = finalAmount;
	}
	
	@JsonProperty("paymentEnteredTime")
	public String getPaymentEnteredTime() {
		return paymentEnteredTime;
	}

	@JsonProperty("paymentEnteredTime")
	public void setPaymentEnteredTime(String paymentEnteredTime) {
		this.paymentEnteredTime = paymentEnteredTime;
	}	

}
