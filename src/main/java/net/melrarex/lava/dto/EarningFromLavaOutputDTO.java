/*
 * Wraps a list of EarningFromLavaDTO records in a response envelope with an error string, a
 * message and a sync-time string, bound to JSON by Jackson under the pinned keys output, Error,
 * msg and earningFromLavaSyncTime. Unrecognised keys are kept in additionalProperties and written
 * back out as top-level keys.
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
public class EarningFromLavaOutputDTO implements Serializable {
	private static final long serialVersionUID = 5503989209296719787L;
	/**
	 * No initializer, so output stays null and, under NON_NULL, is left out of the JSON until
	 * setOutput is called.
	 */
	@JsonProperty("output")
	private List<EarningFromLavaDTO> output;
	/**
	 * The annotation keeps the key as capitalised Error; the getter alone would give the default
	 * property name error, so removing the annotations would change the key.
	 */
	@JsonProperty("Error")
	private String Error = "";
	@JsonProperty("msg")
	private String msg = "";
	@JsonProperty("earningFromLavaSyncTime")
	private String earningFromLavaSyncTime = "";
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * @return the error
	 */
	@JsonProperty("Error")
	public String getError() {
		return Error;
	}

	/**
	 * @param error
	 *            the error to set
	 */
	public void setError(String error) {
		// The parameter is lower-case error, so the bare Error here names the field.
		Error = error;
	}

	/**
	 * @return the output
	 */
	@JsonProperty("output")
	public List<EarningFromLavaDTO> getOutput() {
		return output;
	}

	/**
	 * @param earningFromLavaDTOs
	 *            the output to set
	 */
	public void setOutput(List<EarningFromLavaDTO> earningFromLavaDTOs) {
		this.output = earningFromLavaDTOs;
	}

	/**
	 * @return the msg
	 */
	@JsonProperty("msg")
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the earningFromLavaSyncTime
	 */
	@JsonProperty("earningFromLavaSyncTime")
	public String getEarningFromLavaSyncTime() {
		return earningFromLavaSyncTime;
	}

	/**
	 * @param earningFromLavaSyncTime
	 *            the earningFromLavaSyncTime to set
	 */
	public void setEarningFromLavaSyncTime(String earningFromLavaSyncTime) {
		this.earningFromLavaSyncTime = earningFromLavaSyncTime;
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
