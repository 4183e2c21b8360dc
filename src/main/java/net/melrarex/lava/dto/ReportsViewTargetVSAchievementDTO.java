/*
 * Carries one row of a target-versus-achievement report between JSON and Java as a Jackson-mapped
 * bean whose values are all strings. Every text field starts as an empty string, so a new instance
 * writes each key with "" rather than leaving it out. The class-level NON_NULL rule drops only
 * fields that were later set to null. Unknown JSON keys are skipped on read, and the
 * additionalProperties map is kept out of JSON in both directions. The wide constructor fills the
 * core fields but leaves the four monthly secondary and return fields at their empty defaults.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The additionalProperties map has no any-setter in this class, so extra keys in the input are
 * dropped rather than collected, and ignoreUnknown is what keeps them from failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportsViewTargetVSAchievementDTO implements Serializable {

	/**
	 * Java serialization checks this value when reading, so it must stay the same for previously
	 * serialized instances to load.
	 */
	private static final long serialVersionUID = 1362625493908015754L;
	@JsonProperty("id")
	private String id = "";
	@JsonProperty("userId")
	private String userId = "";
	@JsonProperty("role")
	private String role = "";
	@JsonProperty("retailerCode")
	private String retailerCode = "";
	@JsonProperty("userName")
	private String userName = "";
	@JsonProperty("userCode")
	private String userCode = "";
	@JsonProperty("userMobile")
	private String userMobile = "";
	@JsonProperty("kpiHeads")
	private String kpiHeads = "";
	@JsonProperty("target")
	private String target = "";
	@JsonProperty("achievement")
	private String achievement = "";
	@JsonProperty("achievementPercentage")
	private String achievementPercentage = "";
	/**
	 * The Java field is score but its JSON key is overallScore, and getScore carries the same
	 * name.
	 */
	@JsonProperty("overallScore")
	private String score = "";
	@JsonProperty("isdeleted")
	private String isdeleted = "";
	@JsonProperty("serverId")
	private String serverId = "";
	@JsonProperty("weight")
	private String weight = "";
	
	/**
	 * Set only by its setter or by JSON; the wide constructor never touches it, so objects built
	 * that way keep the empty string here.
	 */
	@JsonProperty("secondary_for_the_month")
	private String secondary_for_the_month = "";
	@JsonProperty("prev_srn_adjustment")
	private String prev_srn_adjustment = "";

	@JsonProperty("secondary_for_the_month")
	public String getSecondary_for_the_month() {
		return secondary_for_the_month;
	}

	public void setSecondary_for_the_month(String secondary_for_the_month) {
		this.secondary_for_the_month = secondary_for_the_month;
	}

	@JsonProperty("prev_srn_adjustment")
	public String getPrev_srn_adjustment() {
		return prev_srn_adjustment;
	}
	public void setPrev_srn_adjustment(String prev_srn_adjustment) {
		this.prev_srn_adjustment = prev_srn_adjustment;
	}

	@JsonProperty("weight")
	public String getWeight() {
		return weight;
	}

	/**
	 * @param weight
	 *            the weight to set
	 */
	public void setWeight(String weight) {
		this.weight = weight;
	}

	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public ReportsViewTargetVSAchievementDTO() {
	}

	/**
	 * 
	 * @param id
	 * @param serverId
	 * @param kpiHeads
	 * @param userCode
	 * @param additionalProperties
	 * @param userName
	 * @param userMobile
	 * @param userId
	 * @param retailerCode
	 * @param role
	 * @param target
	 * @param score
	 * @param achievement
	 * @param isdeleted
	 * @param achievementPercentage
	 */
	public ReportsViewTargetVSAchievementDTO(String id, String userId, String role, String retailerCode,
			String userName, String userCode, String userMobile, String kpiHeads, String target, String achievement,
			String achievementPercentage, String score, String isdeleted, String serverId, String weight,
			HashMap<String, Object> additionalProperties) {
		// Each argument is stored exactly as given with no null check. A null here replaces the
		// empty-string default, and the NON_NULL rule then leaves that key out when serializing.
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.retailerCode = retailerCode;
		this.userName = userName;
		this.userCode = userCode;
		this.userMobile = userMobile;
		this.kpiHeads = kpiHeads;
		this.target = target;
		this.achievement = achievement;
		this.achievementPercentage = achievementPercentage;
		this.score = score;
		this.isdeleted = isdeleted;
		this.serverId = serverId;
		this.weight = weight;
		// The caller's map is stored by reference rather than copied, so later changes made
		// through either reference are seen by both.
		this.additionalProperties = additionalProperties;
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

	@JsonProperty("userName")
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@JsonProperty("userCode")
	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	@JsonProperty("userMobile")
	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	@JsonProperty("kpiHeads")
	public String getKpiHeads() {
		return kpiHeads;
	}

	public void setKpiHeads(String kpiHeads) {
		this.kpiHeads = kpiHeads;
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

	@JsonProperty("overallScore")
	public String getScore() {
		return score;
	}

	/**
	 * Jackson joins this unannotated setter to the renamed score property, so on read it receives
	 * the value sent under the key overallScore, not under score.
	 */
	public void setScore(String score) {
		this.score = score;
	}

	@JsonProperty("isdeleted")
	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	@JsonProperty("serverId")
	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * Returns the live map, so a caller that changes it changes this object; Jackson never reads
	 * it because the field is ignored.
	 */
	public HashMap<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
		this.additionalProperties = additionalProperties;
	}

	@Override
	public String toString() {
		// Builds a debug string from every field, including the two monthly fields declared below.
		// It labels the JSON key overallScore by its Java name score, and any field set to null
		// prints as the text null.
		return "ReportViewTargetVSAchievementDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", retailerCode="
				+ retailerCode + ", userName=" + userName + ", userCode=" + userCode + ", userMobile=" + userMobile
				+ ", kpiHeads=" + kpiHeads + ", target=" + target + ", achievement=" + achievement
				+ ", achievementPercentage=" + achievementPercentage + ", score=" + score + ", isdeleted=" + isdeleted
				+ ", serverId=" + serverId + ", weight=" + weight
				+ ", secondary_for_the_month=" + secondary_for_the_month+ ", prev_srn_adjustment=" +prev_srn_adjustment+ ","
				+ ", return_for_the_month=" +  return_for_the_month + ", secondary_minus_return_for_month=" +  secondary_minus_return_for_month+ " additionalProperties=" + additionalProperties + "]";
	}
	
	/**
	 * Declared after toString, but instance field initialisers run before any constructor body, so
	 * toString sees either the empty default or whatever was set later.
	 */
	@JsonProperty("return_for_the_month")
	private String return_for_the_month = "";
	
	@JsonProperty("secondary_minus_return_for_month")
	private String secondary_minus_return_for_month = "";

	public String getReturn_for_the_month() {
		return return_for_the_month;
	}
	public void setReturn_for_the_month(String return_for_the_month) {
		this.return_for_the_month = return_for_the_month;
	}

	public String getSecondary_minus_return_for_month() {
		return secondary_minus_return_for_month;
	}
	public void setSecondary_minus_return_for_month(String secondary_minus_return_for_month) {
		this.secondary_minus_return_for_month = secondary_minus_return_for_month;
	}
}
