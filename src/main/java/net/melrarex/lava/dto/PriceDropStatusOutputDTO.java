/*
 * Jackson wrapper for a price-drop status response: a list of PriceDropStatusDTO under "output",
 * plus "Error", "msg" and "priceDropClaimSyncTime" strings. The three strings default to "", so
 * they are always written even when never set. The list defaults to null and is omitted until it
 * is assigned. Unknown keys are retained through the any-setter and re-emitted by the any-getter.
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
public class PriceDropStatusOutputDTO implements Serializable {
	private static final long serialVersionUID = 5503989209296719787L;

	@JsonProperty("output")
	private List<PriceDropStatusDTO> output;

	/**
	 * With no error set, the value is "" rather than null, so the "Error" key still appears in the
	 * output. An empty string is what signals "no error" here.
	 */
	@JsonProperty("Error")
	private String Error = "";

	@JsonProperty("msg")
	private String msg = "";

	@JsonProperty("priceDropClaimSyncTime")
	private String priceDropClaimSyncTime = "";

	/**
	 * Holds the keys that match no declared property. The getter returns this same map, not a
	 * copy.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("Error")
	public String getError() {
		return Error;
	}

	public void setError(String error) {
		Error = error;
	}

	@JsonProperty("output")
	public List<PriceDropStatusDTO> getOutput() {
		return output;
	}

	public void setOutput(List<PriceDropStatusDTO> output) {
		this.output = output;
	}

	@JsonProperty("msg")
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@JsonProperty("priceDropClaimSyncTime")
	public String getPriceDropClaimSyncTime() {
		return priceDropClaimSyncTime;
	}

	public void setPriceDropClaimSyncTime(String priceDropClaimSyncTime) {
		this.priceDropClaimSyncTime = priceDropClaimSyncTime;
	}

	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
