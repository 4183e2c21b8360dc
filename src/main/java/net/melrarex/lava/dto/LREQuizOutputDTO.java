/*
 * Wraps a list of LREAttendanceDTO records with error, message and lreAttendanceSyncTime strings
 * for JSON exchange. It uses the same fields, keys and annotations as LREAttendanceOutputDTO, so a
 * body that fits one fits the other. Unknown keys are kept in additionalProperties and re-emitted
 * flat.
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
public class LREQuizOutputDTO implements Serializable{
	
	
	private static final long serialVersionUID = 5503989209296719787L;

	/**
	 * Starts null and is then left out of JSON output. Once set to a list, even an empty one, it
	 * is written.
	 */
	@JsonProperty("output")
	private List<LREAttendanceDTO> output;
	
	@JsonProperty("Error")
	private String Error = "";
		
	@JsonProperty("msg")
	private String msg ="";
	
	/**
	 * Kept as plain text; nothing here parses it as a time.
	 */
	@JsonProperty("lreAttendanceSyncTime")
	private String lreAttendanceSyncTime ="";
	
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
	public List<LREAttendanceDTO> getOutput() {
		return output;
	}

	public void setOutput(List<LREAttendanceDTO> output) {
		this.output = output;
	}
	@JsonProperty("msg")
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@JsonProperty("lreAttendanceSyncTime")
	public String getLreAttendanceSyncTime() {
		return lreAttendanceSyncTime;
	}

	public void setLreAttendanceSyncTime(String lreAttendanceSyncTime) {
		this.lreAttendanceSyncTime = lreAttendanceSyncTime;
	}

	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// Each unrecognized key is stored here, and a repeated key overwrites the earlier value.
		this.additionalProperties.put(name, value);
	}
	

}
