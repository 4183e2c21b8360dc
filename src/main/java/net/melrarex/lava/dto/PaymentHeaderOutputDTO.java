/*
 * Jackson wrapper for a payment-header response: a list of PaymentHeaderDTO items under the key
 * "output" and an error text under "Error". Because of NON_NULL, a null list or error is left out
 * of the written JSON. Any other incoming key is caught by the any-setter into
 * additionalProperties, and the any-getter writes those keys back as top-level entries.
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
public class PaymentHeaderOutputDTO implements Serializable{

	private static final long serialVersionUID = -2811347400756817144L;
	
	@JsonProperty("output")
	private List<PaymentHeaderDTO> output;
	
	@JsonProperty("Error")
	private String error=null;
	
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("Error")
	public String getError() {
		return error;
	}

	@JsonProperty("Error")
	public void setError(String error) {
		this.error = error;
	}

	@JsonProperty("output")
	public List<PaymentHeaderDTO> getOutput() {
		return output;
	}

	@JsonProperty("output")
	public void setOutput(List<PaymentHeaderDTO> output) {
		this.output = output;
	}

	/**
	 * Hands out the live map, not a copy, so entries a caller adds here appear in the next
	 * serialization.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
	
}
