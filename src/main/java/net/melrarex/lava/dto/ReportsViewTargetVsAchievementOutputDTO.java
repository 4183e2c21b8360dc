/*
 * Wraps a list of report rows, status text, a sync time and a total score in one JSON envelope.
 * Unlike the row type, unrecognised keys are kept on read: the any-setter stores each one in
 * additionalProperties, and the any-getter writes them back out as top-level keys beside the
 * declared ones. The output list starts as null, so it is left out of the JSON until a list is
 * set.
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
public class ReportsViewTargetVsAchievementOutputDTO implements Serializable {
	
	private static final long serialVersionUID = 5503989209296719787L;
	@JsonProperty ("output")
	private List<ReportsViewTargetVSAchievementDTO> output;
	
	/**
	 * The JSON key is capitalised Error, and getError uses the same name. Input written as
	 * lowercase error does not match it and is stored in additionalProperties instead.
	 */
	@JsonProperty ("Error")
	private String Error = "";
	@JsonProperty ("msg")
	private String msg = "";
	@JsonProperty ("reportViewTargetAchievementSyncTime")
	private String reportViewTargetAchievementSyncTime = "";
	@JsonProperty ("totalOverAllScore")
	private String totalOverAllScore = "";
	/**
	 * @return the totalOverAllScore
	 */
	public String getTotalOverAllScore() {
		return totalOverAllScore;
	}

	/**
	 * @param totalOverAllScore the totalOverAllScore to set
	 */
	public void setTotalOverAllScore(String totalOverAllScore) {
		this.totalOverAllScore = totalOverAllScore;
	}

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
	public List<ReportsViewTargetVSAchievementDTO> getOutput() {
		return output;
	}

	
	public void setOutput(List<ReportsViewTargetVSAchievementDTO> output) {
		this.output = output;
	}

	/**
	 * @return the reportViewTargetAchievementSyncTime
	 */
	public String getReportViewTargetAchievementSyncTime() {
		return reportViewTargetAchievementSyncTime;
	}

	/**
	 * @param reportViewTargetAchievementSyncTime the reportViewTargetAchievementSyncTime to set
	 */
	public void setReportViewTargetAchievementSyncTime(String reportViewTargetAchievementSyncTime) {
		this.reportViewTargetAchievementSyncTime = reportViewTargetAchievementSyncTime;
	}

	
	/**
	 * @return the additionalProperties
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	/**
	 * @param name
	 *            the property name
	 * @param value
	 *            the property value
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// Each unmatched key is put into the map, so a key that repeats keeps only its last value.
		additionalProperties.put(name, value);
	}
}
