/*
 * Carries one user's budget figures for a month and year, with total and available amounts held as
 * strings, plus an isUpdated flag, all mapped to JSON by Jackson. Only the implicit no-arg
 * constructor exists, so values come from setters or from deserialization. Every field starts as
 * "", so under NON_NULL each one is written unless it is set to null.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ROBugetDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";

	@JsonProperty("userId")
	private String userId = "";
	@JsonProperty("month")
	private String month = "";
	/**
	 * The annotation makes the JSON key "totalBuget" rather than the field name.
	 */
	@JsonProperty("totalBuget")
	private String totalBudget = "";
	/**
	 * The JSON key is set here as "availableBuget"; the accessors are getAvailableBuget and
	 * setAvailableBuget.
	 */
	@JsonProperty("availableBuget")
	private String availableBudget = "";
	@JsonProperty("year")
	private String year = "";
	/**
	 * Has no annotation; Jackson still maps it as "isUpdated" through getIsUpdated and
	 * setIsUpdated.
	 */
	private String isUpdated = "";
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	public String getIsUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(String isUpdated) {
		this.isUpdated = isUpdated;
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

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getTotalBudget() {
		return totalBudget;
	}

	public void setTotalBudget(String totalBudget) {
		this.totalBudget = totalBudget;
	}

	public String getAvailableBuget() {
		return availableBudget;
	}

	public void setAvailableBuget(String availableBudget) {
		this.availableBudget = availableBudget;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Prints every field except additionalProperties.
	 */
	@Override
	public String toString() {
		return "ROBugetDTO [id=" + id + ", userId=" + userId + ", month=" + month + ", totalBudget=" + totalBudget
				+ ", availableBudget=" + availableBudget + ", year=" + year + ", isUpdated=" + isUpdated + "]";
	}

}
