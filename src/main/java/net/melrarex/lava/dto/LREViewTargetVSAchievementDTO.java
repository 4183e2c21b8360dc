/*
 * Holds one row of KPI target-versus-achievement figures for a retailer code, user and role, with
 * last-month values and a server id, mapped to JSON by Jackson. Every value, numeric ones
 * included, is a String defaulting to empty, so every named key is written even on a fresh
 * instance. Unrecognized keys are gathered by setAdditionalProperty and written back flat by
 * getAdditionalProperties. LREViewTargetVsAchievementOutputDTO carries a list of these rows.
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

/**
 * Unknown keys reach the any-setter below instead of being ignored. NON_NULL only drops fields
 * that have been set to null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LREViewTargetVSAchievementDTO implements Serializable{


	private static final long serialVersionUID = 1362625493908015754L;

	/**
	 * Unlike FeatureDTO's id, this one is annotated and starts empty, so it appears in output
	 * unless explicitly set to null.
	 */
	@JsonProperty("id")
	private String id = "";

	@JsonProperty("userId")
	private String userId = "";

	@JsonProperty("role")
	private String role = "";

	@JsonProperty("retailerCode")
	private String retailerCode = "";

	/**
	 * The capitalized keys LREName and KPIHeads depend on these annotations and the matching ones
	 * on the getters. Without them, Jackson's default naming would derive lowercased names such as
	 * "lrename" from getLREName.
	 */
	@JsonProperty("LREName")
	private String LREName = "";

	@JsonProperty("overallScore")
	private String overallScore = "";

	@JsonProperty("KPIHeads")
	private String KPIHeads = "";

	@JsonProperty("weight")
	private String weight = "";

	@JsonProperty("target")
	private String target = "";

	@JsonProperty("achievement")
	private String achievement = "";

	/**
	 * Stored as received. Nothing here computes it from target and achievement, so it can disagree
	 * with them.
	 */
	@JsonProperty("achievementPercentage")
	private String achievementPercentage = "";

	@JsonProperty("lastMonthTarget")
	private String lastMonthTarget = "";

	@JsonProperty("lastMonthAchievement")
	private String lastMonthAchievement = "";
	
	@JsonProperty("serverId")
	private String serverId = "";

	/**
	 * Excluded as a property so that only its entries, not the map itself, reach the JSON.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * No-argument constructor through which Jackson builds instances before applying values.
	 */
	public LREViewTargetVSAchievementDTO() {
	}

	
	/**
	 * @param id
	 * @param userId
	 * @param role
	 * @param retailerCode
	 * @param lREName
	 * @param overallScore
	 * @param kPIHeads
	 * @param weight
	 * @param target
	 * @param achievement
	 * @param achievementPercentage
	 * @param lastMonthTarget
	 * @param lastMonthAchievement
	 * @param serverId
	 */
	public LREViewTargetVSAchievementDTO(String id, String userId, String role, String retailerCode, String lREName,
			String overallScore, String kPIHeads, String weight, String target, String achievement,
			String achievementPercentage, String lastMonthTarget, String lastMonthAchievement, String serverId) {
		// Assigns each argument as given, so nulls override the empty defaults.
		// additionalProperties is not a parameter and keeps the fresh empty map from its
		// initializer.
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.retailerCode = retailerCode;
		// No "this." is needed because the parameter is lREName with a lower-case l, so LREName
		// names only the field. KPIHeads below works the same way.
		LREName = lREName;
		this.overallScore = overallScore;
		KPIHeads = kPIHeads;
		this.weight = weight;
		this.target = target;
		this.achievement = achievement;
		this.achievementPercentage = achievementPercentage;
		this.lastMonthTarget = lastMonthTarget;
		this.lastMonthAchievement = lastMonthAchievement;
		this.serverId = serverId;
	}


	@JsonProperty("id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("userId")
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	} 

	@JsonProperty("role")
	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	@JsonProperty("retailerCode")
	public String getRetailerCode() {
		return retailerCode;
	}

	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	@JsonProperty("LREName")
	public String getLREName() {
		return LREName;
	}

	public void setLREName(String lREName) {
		LREName = lREName;
	}

	@JsonProperty("overallScore")
	public String getOverallScore() {
		return overallScore;
	}

	public void setOverallScore(String overallScore) {
		this.overallScore = overallScore;
	}

	@JsonProperty("KPIHeads")
	public String getKPIHeads() {
		return KPIHeads;
	}

	public void setKPIHeads(String kPIHeads) {
		KPIHeads = kPIHeads;
	}

	@JsonProperty("weight")
	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	@JsonProperty("target")
	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@JsonProperty("achievement")
	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	@JsonProperty("achievementPercentage")
	public String getAchievementPercentage() {
		return achievementPercentage;
	}

	public void setAchievementPercentage(String achievementPercentage) {
		this.achievementPercentage = achievementPercentage;
	}

	@JsonProperty("lastMonthTarget")
	public String getLastMonthTarget() {
		return lastMonthTarget;
	}

	public void setLastMonthTarget(String lastMonthTarget) {
		this.lastMonthTarget = lastMonthTarget;
	}

	@JsonProperty("lastMonthAchievement")
	public String getLastMonthAchievement() {
		return lastMonthAchievement;
	}

	public void setLastMonthAchievement(String lastMonthAchievement) {
		this.lastMonthAchievement = lastMonthAchievement;
	}
	
	


	/**
	 * @return the serverId
	 */
	@JsonProperty("serverId")
	public String getServerId() {
		return serverId;
	}

	/**
	 * @param serverId the serverId to set
	 */
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * Writes each stored entry as a top-level key next to the named fields. The live map is
	 * returned.
	 */
	@JsonAnyGetter		
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Takes every key with no matching property. A duplicate key overwrites the earlier value.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists the named fields in declaration order. Nulls print as "null" and the extra map is
		// not included.
		return "LREViewTargetVSAchievementDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", retailerCode="
				+ retailerCode + ", LREName=" + LREName + ", overallScore=" + overallScore + ", KPIHeads=" + KPIHeads
				+ ", weight=" + weight + ", target=" + target + ", achievement=" + achievement
				+ ", achievementPercentage=" + achievementPercentage + ", lastMonthTarget=" + lastMonthTarget
				+ ", lastMonthAchievement=" + lastMonthAchievement + ", serverId=" + serverId + "]";
	}




}
