/*
 * Carries one module's menu and display settings for a user and role as a JSON-mapped bean.
 * Jackson reads and writes each String field under the key named in its @JsonProperty. Any key it
 * does not recognize goes through setAdditionalProperty into a map, and getAdditionalProperties
 * writes that map back out at the top level. Every field except id starts as an empty string, so
 * under NON_NULL inclusion only id, or fields explicitly set to null, are missing from the output.
 * The class holds no logic beyond field access and toString.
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
 * ignoreUnknown only applies to keys that no any-setter takes. Because setAdditionalProperty
 * accepts every unrecognized key, unknown keys are collected into additionalProperties rather than
 * dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FeatureDTO implements Serializable{
	
	/**
	 * Fixed stream version for Java serialization. Changing it makes instances serialized before
	 * the change fail to deserialize.
	 */
	private static final long serialVersionUID = 2183066054446114304L;

	/**
	 * The only field without an initializer, so it stays null, and is left out of JSON, until set.
	 * It has no annotation, so Jackson maps it as "id" through getId and setId.
	 */
	private String id;
	
	@JsonProperty("userId")
	private String userId = "";
	
	@JsonProperty("role")
	private String role = "";
	
	@JsonProperty("moduleId")
	private String moduleId = "";
	
	@JsonProperty("moduleName")
	private String moduleName = "";
	
	@JsonProperty("moduleTag")
	private String moduleTag = "";
	
	@JsonProperty("dashboardImgName")
	private String dashboardImgName = "";
	
	@JsonProperty("actionMenuImgName")
	private String actionMenuImgName = "";
	
	@JsonProperty("checklistMenu")
	private String checklistMenu = "";
	
	@JsonProperty("dashboardMenu")
	private String dashboardMenu = "";
	
	@JsonProperty("actionMenu")
	private String actionMenu = "";
	
	/**
	 * Like the other sequence fields, this is held as text. Nothing in this class parses,
	 * validates or orders it.
	 */
	@JsonProperty("dashboardSequence")
	private String dashboardSequence = "";
	
	@JsonProperty("actionMenuSequence")
	private String actionMenuSequence = "";
	
	@JsonProperty("checklistSequence")
	private String checklistSequence = "";
	
	@JsonProperty("infoComm")
	private String infoComm = "";
	
	@JsonProperty("infoCommSequence")
	private String infoCommSequence = "";
	
	/**
	 * The Java name ends in Img but the JSON key is infoCommImgName. Renaming either side changes
	 * the wire format for clients.
	 */
	@JsonProperty("infoCommImgName")
	private String infoCommImg = "";
	
	@JsonProperty("report")
	private String report = "";
	
	@JsonProperty("reportSequence")
	private String reportSequence = "";
	
	@JsonProperty("myPerformance")
	private String myPerformance = "";
	
	@JsonProperty("myPerformanceSequence")
	private String myPerformanceSequence = "";
	
	@JsonProperty("teamPerformance")
	private String teamPerformance = "";
	
	@JsonProperty("teamPerformanceSequence")
	private String teamPerformanceSequence = "";
	
	@JsonProperty("marketVisitMenu")
	private String marketVisitMenu = "";
	@JsonProperty("marketVisitMenuSequence")
	private String marketVisitMenuSequence = "";

	@JsonProperty("callLogMenu")
	private String callLogMenu = "";
	
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();
	
	/**
	 * @return the marketVisitMenu
	 */
	public String getMarketVisitMenu() {
		return marketVisitMenu;
	}

	/**
	 * @param marketVisitMenu the marketVisitMenu to set
	 */
	public void setMarketVisitMenu(String marketVisitMenu) {
		this.marketVisitMenu = marketVisitMenu;
	}

	/**
	 * @return the marketVisitMenuSequence
	 */
	public String getMarketVisitMenuSequence() {
		return marketVisitMenuSequence;
	}

	/**
	 * @param marketVisitMenuSequence the marketVisitMenuSequence to set
	 */
	public void setMarketVisitMenuSequence(String marketVisitMenuSequence) {
		this.marketVisitMenuSequence = marketVisitMenuSequence;
	}

	/**
	 * Jackson creates instances through this no-argument constructor and then fills them via
	 * setters or fields. All fields then keep their initializer defaults until a key overrides
	 * them.
	 */
	public FeatureDTO() {
	}

	/**
	 * 
	 * @param id
	 * @param userId
	 * @param role
	 * @param moduleId
	 * @param dashboardImgName
	 * @param moduleName
	 * @param actionMenuImgName
	 * @param checklistMenu
	 * @param dashboardMenu
	 * @param checklistSequence
	 * @param dashboardSequence
	 * @param actionMenuSequence
	 * @param actionMenu
	 * @param infoComm
	 * @param infoCommSequence
	 * @param infoCommImg
	 * @param additionalProperties
	 * @param report
	 * @param reportSequence
	 * @param moduleTag
	 * @param myPerformance
	 * @param myPerformanceSequence
	 * @param teamPerformance
	 * @param teamPerformanceSequence
	 * @param callLogMenu
	 */
	public FeatureDTO(String id, String userId, String role, String moduleId, String moduleName, String moduleTag,
			String dashboardImgName, String actionMenuImgName, String checklistMenu, String dashboardMenu,
			String actionMenu, String dashboardSequence, String actionMenuSequence, String checklistSequence,
			String infoComm, String infoCommSequence, String infoCommImg, String report, String reportSequence,
			String myPerformance, String myPerformanceSequence, String teamPerformance, String teamPerformanceSequence,
			String callLogMenu,
			HashMap<String, Object> additionalProperties) {
		// Assigns every argument as given, without checks. A null argument replaces the
		// empty-string default, and that key is then left out of JSON output.
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.moduleId = moduleId;
		this.moduleName = moduleName;
		this.moduleTag = moduleTag;
		this.dashboardImgName = dashboardImgName;
		this.actionMenuImgName = actionMenuImgName;
		this.checklistMenu = checklistMenu;
		this.dashboardMenu = dashboardMenu;
		this.actionMenu = actionMenu;
		this.dashboardSequence = dashboardSequence;
		this.actionMenuSequence = actionMenuSequence;
		this.checklistSequence = checklistSequence;
		this.infoComm = infoComm;
		this.infoCommSequence = infoCommSequence;
		this.infoCommImg = infoCommImg;
		this.report = report;
		this.reportSequence = reportSequence;
		this.myPerformance = myPerformance;
		this.myPerformanceSequence = myPerformanceSequence;
		this.teamPerformance = teamPerformance;
		this.teamPerformanceSequence = teamPerformanceSequence;
		this.callLogMenu =callLogMenu;
		// The map is stored by reference, so the caller and this object share it and later puts on
		// either side are visible to both. Passing null here makes setAdditionalProperty throw
		// NullPointerException.
		this.additionalProperties = additionalProperties;
	}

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

	@JsonProperty("moduleId")
	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	@JsonProperty("moduleName")
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	
	@JsonProperty("moduleTag")	
	public String getModuleTag() {
		return moduleTag;
	}

	public void setModuleTag(String moduleTag) {
		this.moduleTag = moduleTag;
	}

	@JsonProperty("dashboardImgName")
	public String getDashboardImgName() {
		return dashboardImgName;
	}

	public void setDashboardImgName(String dashboardImgName) {
		this.dashboardImgName = dashboardImgName;
	}

	@JsonProperty("actionMenuImgName")
	public String getActionMenuImgName() {
		return actionMenuImgName;
	}

	public void setActionMenuImgName(String actionMenuImgName) {
		this.actionMenuImgName = actionMenuImgName;
	}

	@JsonProperty("checklistMenu")
	public String getChecklistMenu() {
		return checklistMenu;
	}

	public void setChecklistMenu(String checklistMenu) {
		this.checklistMenu = checklistMenu;
	}

	@JsonProperty("dashboardMenu")
	public String getDashboardMenu() {
		return dashboardMenu;
	}

	public void setDashboardMenu(String dashboardMenu) {
		this.dashboardMenu = dashboardMenu;
	}

	@JsonProperty("actionMenu")
	public String getActionMenu() {
		return actionMenu;
	}

	public void setActionMenu(String actionMenu) {
		this.actionMenu = actionMenu;
	}

	@JsonProperty("dashboardSequence")
	public String getDashboardSequence() {
		return dashboardSequence;
	}

	public void setDashboardSequence(String dashboardSequence) {
		this.dashboardSequence = dashboardSequence;
	}

	@JsonProperty("actionMenuSequence")
	public String getActionMenuSequence() {
		return actionMenuSequence;
	}

	public void setActionMenuSequence(String actionMenuSequence) {
		this.actionMenuSequence = actionMenuSequence;
	}

	@JsonProperty("checklistSequence")
	public String getChecklistSequence() {
		return checklistSequence;
	}

	public void setChecklistSequence(String checklistSequence) {
		this.checklistSequence = checklistSequence;
	}

	@JsonProperty("infoComm")
	public String getInfoComm() {
		return infoComm;
	}

	public void setInfoComm(String infoComm) {
		this.infoComm = infoComm;
	}

	@JsonProperty("infoCommSequence")
	public String getInfoCommSequence() {
		return infoCommSequence;
	}

	public void setInfoCommSequence(String infoCommSequence) {
		this.infoCommSequence = infoCommSequence;
	}

	/**
	 * Carries the same infoCommImgName key as the field, so serialization and deserialization
	 * agree on the renamed key.
	 */
	@JsonProperty("infoCommImgName")
	public String getInfoCommImg() {
		return infoCommImg;
	}

	public void setInfoCommImg(String infoCommImg) {
		this.infoCommImg = infoCommImg;
	}

	/**
	 * Each entry is written as a sibling of the named properties. For example, a map holding
	 * region=North adds "region":"North" to the object. The live map is returned, so callers can
	 * change it in place.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Jackson calls this once for each JSON key that has no matching property. A repeated key
	 * overwrites the earlier value through HashMap.put.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("report")
	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}

	@JsonProperty("reportSequence")
	public String getReportSequence() {
		return reportSequence;
	}

	public void setReportSequence(String reportSequence) {
		this.reportSequence = reportSequence;
	}

	/**
	 * @return the myPerformance
	 */
	@JsonProperty("myPerformance")
	public String getMyPerformance() {
		return myPerformance;
	}

	/**
	 * @return the teamPerformance
	 */
	@JsonProperty("teamPerformance")
	public String getTeamPerformance() {
		return teamPerformance;
	}

	/**
	 * @param teamPerformance the teamPerformance to set
	 */
	public void setTeamPerformance(String teamPerformance) {
		this.teamPerformance = teamPerformance;
	}

	/**
	 * @return the teamPerformanceSequence
	 */
	@JsonProperty("teamPerformanceSequence")
	public String getTeamPerformanceSequence() {
		return teamPerformanceSequence;
	}

	/**
	 * @param teamPerformanceSequence the teamPerformanceSequence to set
	 */
	public void setTeamPerformanceSequence(String teamPerformanceSequence) {
		this.teamPerformanceSequence = teamPerformanceSequence;
	}

	/**
	 * @param myPerformance the myPerformance to set
	 */
	public void setMyPerformance(String myPerformance) {
		this.myPerformance = myPerformance;
	}

	/**
	 * @return the myPerformanceSequence
	 */
	@JsonProperty("myPerformanceSequence")
	public String getMyPerformanceSequence() {
		return myPerformanceSequence;
	}

	/**
	 * @param myPerformanceSequence the myPerformanceSequence to set
	 */
	public void setMyPerformanceSequence(String myPerformanceSequence) {
		this.myPerformanceSequence = myPerformanceSequence;
	}

	/**
	 * @param additionalProperties the additionalProperties to set
	 */
	public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
		// Replaces the map outright, with no copy. Later setAdditionalProperty calls write into
		// the map passed here.
		this.additionalProperties = additionalProperties;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Builds one line of name=value pairs. A null field prints as "null" and an untouched one
		// as nothing after "=". additionalProperties are not part of the text.
		return "FeatureDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", moduleId=" + moduleId
				+ ", moduleName=" + moduleName + ", moduleTag=" + moduleTag + ", dashboardImgName=" + dashboardImgName
				+ ", actionMenuImgName=" + actionMenuImgName + ", checklistMenu=" + checklistMenu + ", dashboardMenu="
				+ dashboardMenu + ", actionMenu=" + actionMenu + ", dashboardSequence=" + dashboardSequence
				+ ", actionMenuSequence=" + actionMenuSequence + ", checklistSequence=" + checklistSequence
				+ ", infoComm=" + infoComm + ", infoCommSequence=" + infoCommSequence + ", infoCommImg=" + infoCommImg
				+ ", report=" + report + ", reportSequence=" + reportSequence + ", myPerformance=" + myPerformance
				+ ", myPerformanceSequence=" + myPerformanceSequence + ", teamPerformance=" + teamPerformance
				+ ", teamPerformanceSequence=" + teamPerformanceSequence + ", callLogMenu=" + callLogMenu + "]";
	}

	/**
	 * @return the callLogMenu
	 */
	public String getCallLogMenu() {
		return callLogMenu;
	}

	/**
	 * @param callLogMenu the callLogMenu to set
	 */
	public void setCallLogMenu(String callLogMenu) {
		this.callLogMenu = callLogMenu;
	}
	
	
}
