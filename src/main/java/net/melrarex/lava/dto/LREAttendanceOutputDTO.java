/*
 * Wraps a list of LREAttendanceDTO records with an error string, a message and a sync-time string
 * as one JSON response object. Jackson fills the named keys. Any other key lands in
 * additionalProperties via setAdditionalProperty and is written back out flat by
 * getAdditionalProperties.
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
public class LREAttendanceOutputDTO implements Serializable{
	
	
	private static final long serialVersionUID = 5503989209296719787L;

	/**
	 * Starts null, so under NON_NULL the "output" key is absent until a list is set. An empty list
	 * is still written as [].
	 */
	@JsonProperty("output")
	private List<LREAttendanceDTO> output;
	
	/**
	 * Both the field and its JSON key are spelled with a capital E. The setter's parameter is
	 * lower-case, so the bare Error in setError names the field.
	 */
	@JsonProperty("Error")
	private String Error = "";
		
	@JsonProperty("msg")
	private String msg ="";
	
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
		// Unrecognized keys accumulate here. A key seen twice keeps only its last value.
		this.additionalProperties.put(name, value);
	}
	

}
