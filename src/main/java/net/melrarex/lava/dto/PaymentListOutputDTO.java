/*
 * Jackson wrapper for a payment-list response: a list of PaymentListDTO records under "output", an
 * error text under "Error", and a sync timestamp under "lastSyncTime". Its fields start as null,
 * so with NON_NULL any field that is never set is left out of the written JSON. Unrecognised keys
 * are kept in additionalProperties and written back out.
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
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentListOutputDTO implements Serializable {

	private static final long serialVersionUID = 8942175931602320682L;
	
	/**
	 * The field itself is named Error; setError assigns it through that capitalised name.
	 */
	@JsonProperty("Error")
	private String Error;
	
	@JsonProperty("output")
	private List<PaymentListDTO> output;
	
	/**
	 * Stored as paymentListSyncTime but exchanged under the JSON key "lastSyncTime".
	 */
	@JsonProperty("lastSyncTime")
	private String paymentListSyncTime;

	
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("output")
	public List<PaymentListDTO> getOutput() {
		return output;
	}
	
	
	public void setOutput(List<PaymentListDTO> output) {
		this.output = output;
	}

	@JsonProperty("Error")
	public String getError() {
		return Error;
	}

	public void setError(String error) {
		Error = error;
	}
	
	@JsonProperty("lastSyncTime")
	public String getPaymentListSyncTime() {
		return paymentListSyncTime;
	}

	public void setPaymentListSyncTime(String paymentListSyncTime) {
		this.paymentListSyncTime = paymentListSyncTime;
	}
	
	
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
	
	

	/**
	 * Log text labels the object "PaymentListDTO" and prints the sync time under "statusSyncTime".
	 * The list elements print with Object's default toString, because PaymentListDTO does not
	 * override it.
	 */
	@Override
	public String toString() {

		return "PaymentListDTO [output=" + output + ", Error=" + Error + 
				", statusSyncTime=" + paymentListSyncTime + "]";
		
	}
	

}
