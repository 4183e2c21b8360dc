/*
 * Wraps a list of OutstandingAgeingDTO under "output" with "Error", "msg" and
 * "outstandingAgeingSyncTime" strings that default to "". NON_NULL omits output while it is null.
 * Unknown keys are collected by the any-setter into additionalProperties and re-emitted by the
 * any-getter.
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
public class OutstangingAgeingOutputDTO implements Serializable {

	@JsonProperty("output")
	private List<OutstandingAgeingDTO> output;

	@JsonProperty("Error")
	private String Error = "";

	/**
	 * The key is lowercase "msg" here, whereas OrdersOutputDTO uses "Msg"; a client reading both
	 * envelopes must expect both spellings.
	 */
	@JsonProperty("msg")
	private  String msg="";

	@JsonProperty("outstandingAgeingSyncTime")
	private  String outstandingAgeingSyncTime="";

	private final static long serialVersionUID = 5503989209296719787L;

	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("Error")
	public String getError() {
		return Error;
	}

	public void setError(String error) {
		this.Error = error;
	}

	@JsonProperty("output")
	public List<OutstandingAgeingDTO> getOutput() {
		return output;
	}

	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list show
	 * up in this object.
	 */
	public void setOutput(List<OutstandingAgeingDTO> userValueslist) {
		this.output = userValueslist;
	}

	@JsonProperty("msg")
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@JsonProperty("outstandingAgeingSyncTime")
	public String getOutstandingAgeingSyncTime() {
		return outstandingAgeingSyncTime;
	}

	public void setOutstandingAgeingSyncTime(String outstandingAgeingSyncTime) {
		this.outstandingAgeingSyncTime = outstandingAgeingSyncTime;
	}

	/**
	 * Returns the live map; its entries are written as top-level keys beside output, Error, msg
	 * and outstandingAgeingSyncTime.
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
