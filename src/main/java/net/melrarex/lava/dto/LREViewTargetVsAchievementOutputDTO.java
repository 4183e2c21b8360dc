/*
 * Response envelope for a list of LREViewTargetVSAchievementDTO rows plus error, message and
 * sync-time strings. Jackson maps the named keys and routes unknown ones through the
 * additional-properties map, which the any-getter writes back flat.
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
public class LREViewTargetVsAchievementOutputDTO implements Serializable{
	
	
	private static final long serialVersionUID = 5503989209296719787L;

	/**
	 * Null until set, and left out of JSON while null. An empty list is written as [].
	 */
	@JsonProperty("output")
	private List<LREViewTargetVSAchievementDTO> output;
	
	@JsonProperty("Error")
	private String Error = "";
		
	@JsonProperty("msg")
	private String msg ="";
	
	/**
	 * The key is spelled "TargetvsAchievement" with a lower-case vs, unlike the capitals in the
	 * class names. Clients must send and expect exactly this spelling.
	 */
	@JsonProperty("lreViewTargetvsAchievementSyncTime")
	private String lreViewTargetvsAchievementSyncTime ="";
	
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("Error")
	public String getError() {
		return Error;
	}

	public void setError(String error) {
		// The parameter is lower-case error, so the bare Error names the field.
		Error = error;
	}
	@JsonProperty("output")
	public List<LREViewTargetVSAchievementDTO> getOutput() {
		return output;
	}

	public void setOutput(List<LREViewTargetVSAchievementDTO> output) {
		this.output = output;
	}
	@JsonProperty("msg")
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the lreViewTargetvsAchievementSyncTime
	 */
	@JsonProperty("lreViewTargetvsAchievementSyncTime")
	public String getLreViewTargetvsAchievementSyncTime() {
		return lreViewTargetvsAchievementSyncTime;
	}

	/**
	 * @param lreViewTargetvsAchievementSyncTime the lreViewTargetvsAchievementSyncTime to set
	 */
	public void setLreViewTargetvsAchievementSyncTime(String lreViewTargetvsAchievementSyncTime) {
		this.lreViewTargetvsAchievementSyncTime = lreViewTargetvsAchievementSyncTime;
	}

	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Any key with no matching property is stored here, and a repeated key keeps only its last
	 * value.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
	

}
