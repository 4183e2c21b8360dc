/*
 * Holds one call-log record as flat string fields that Jackson maps to and from JSON, plus a map
 * for any JSON keys the class does not declare. On reading, declared keys go through the setters
 * and every other key is handed to setAdditionalProperty. On writing, the annotated getters supply
 * the declared keys and getAdditionalProperties spreads the map's entries into the same JSON
 * object. Each string starts as "" rather than null, so the NON_NULL rule only drops a field that
 * a setter or the constructor has set to null.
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
 * Because the class also has an any-setter, Jackson passes unknown keys to setAdditionalProperty
 * instead of skipping them. ignoreUnknown would only decide their fate if that any-setter were
 * absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

@SuppressWarnings("all") 
public class CallLogDTO implements Serializable {

	/**
	 * Version stamp that Java serialization checks when reading an instance back. Changing it
	 * makes previously serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String id = "";
	@JsonProperty("userId")
	private String userId = "";
	@JsonProperty("role")
	private String role = "";
	/**
	 * This and the other capitalized fields keep their leading capital in JSON. The matching
	 * getter repeats the same annotation so that field and getter resolve to one key, instead of
	 * the getter adding a lower-case "callSubType" beside it.
	 */
	@JsonProperty("CallSubType")
	private String CallSubType = "";
	@JsonProperty("remark")
	private String remark = "";
	@JsonProperty("tokenId")
	private String tokenId = "";
	@JsonProperty("tokenNo")
	private String tokenNo = "";
	@JsonProperty("empowerTokenId")
	private String empowerTokenId = "";
	@JsonProperty("retailerCode")
	private String retailerCode = "";
	@JsonProperty("solutionProposed")
	private String solutionProposed = "";
	@JsonProperty("date")
	private String date = "";

	@JsonProperty("CallType")
	private String CallType = "";
	@JsonProperty("TicketStatus")
	private String TicketStatus = "";
	@JsonProperty("ClosedDate")
	private String ClosedDate = "";
	@JsonProperty("Error")
	private String Error = "";
	@JsonProperty("SubDate")
	private String SubDate = "";
	@JsonProperty("TicketDesc")
	private String TicketDesc = "";
	@JsonProperty("TicketNo")
	private String TicketNo = "";
	@JsonProperty("TicketSol")
	private String TicketSol = "";
	/**
	 * Unannotated, so it is mapped through getOffline and setOffline under the plain bean name
	 * "offline", the same as id.
	 */
	private String offline = "";
	@JsonProperty("closerComment")
	private String closerComment = "";
	@JsonProperty("userName")
	private String userName = "";
	@JsonProperty("contactNo")
	private String contactNo = "";

	/**
	 * Kept out of JSON as a property of its own; its entries are written as top-level keys by the
	 * any-getter instead. Java serialization of this object also writes the map, so its values
	 * must be serializable for that to succeed.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	public CallLogDTO() {

	}

	/**
	 * Assigns every field exactly as given, with no null checks and no copying. A null argument
	 * replaces the "" default and is then left out of JSON. The map is kept by reference, so the
	 * caller's later changes show up here; if it is null, a later setAdditionalProperty call
	 * throws NullPointerException.
	 */
	public CallLogDTO(String id, String userId, String role, String callSubType, String remark, String tokenId,
			String tokenNo, String empowerTokenId, String retailerCode, String solutionProposed, String date,
			String callType, String ticketStatus, String closedDate, String error, String subDate, String ticketDesc,
			String ticketNo, String ticketSol, String offline, String closerComment,String userName,String contactNo,
			HashMap<String, Object> additionalProperties) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		// Capital-named fields are assigned without "this." because the lower-case parameter names
		// do not shadow them.
		CallSubType = callSubType;
		this.remark = remark;
		this.tokenId = tokenId;
		this.tokenNo = tokenNo;
		this.empowerTokenId = empowerTokenId;
		this.retailerCode = retailerCode;
		this.solutionProposed = solutionProposed;
		this.date = date;
		CallType = callType;
		TicketStatus = ticketStatus;
		ClosedDate = closedDate;
		Error = error;
		SubDate = subDate;
		TicketDesc = ticketDesc;
		TicketNo = ticketNo;
		TicketSol = ticketSol;
		this.offline = offline;
		this.closerComment = closerComment;
		this.userName=userName;
		this.contactNo = contactNo;
		this.additionalProperties = additionalProperties;
	}

	/**
	 * userName and contactNo getters carry no annotation; bean naming already gives "userName" and
	 * "contactNo", which match the field annotations.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	/**
	 * Replaces the whole map rather than merging into it, so entries gathered earlier by
	 * setAdditionalProperty are dropped.
	 */
	public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
		this.additionalProperties = additionalProperties;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Annotated so the getter serializes under the same key as the field; the unannotated setter
	 * follows the getter's name.
	 */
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

	@JsonProperty("CallSubType")
	public String getCallSubType() {
		return CallSubType;
	}

	public void setCallSubType(String callSubType) {
		CallSubType = callSubType;
	}

	@JsonProperty("remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@JsonProperty("tokenId")
	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	@JsonProperty("tokenNo")
	public String getTokenNo() {
		return tokenNo;
	}

	public void setTokenNo(String tokenNo) {
		this.tokenNo = tokenNo;
	}

	@JsonProperty("empowerTokenId")
	public String getEmpowerTokenId() {
		return empowerTokenId;
	}

	public void setEmpowerTokenId(String empowerTokenId) {
		this.empowerTokenId = empowerTokenId;
	}

	@JsonProperty("retailerCode")
	public String getRetailerCode() {
		return retailerCode;
	}

	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	@JsonProperty("solutionProposed")
	public String getSolutionProposed() {
		return solutionProposed;
	}

	public void setSolutionProposed(String solutionProposed) {
		this.solutionProposed = solutionProposed;
	}

	@JsonProperty("date")
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@JsonProperty("CallType")
	public String getCallType() {
		return CallType;
	}

	public void setCallType(String callType) {
		CallType = callType;
	}

	@JsonProperty("TicketStatus")
	public String getTicketStatus() {
		return TicketStatus;
	}

	public void setTicketStatus(String ticketStatus) {
		TicketStatus = ticketStatus;
	}

	@JsonProperty("ClosedDate")
	public String getClosedDate() {
		return ClosedDate;
	}

	public void setClosedDate(String closedDate) {
		ClosedDate = closedDate;
	}

	@JsonProperty("Error")
	public String getError() {
		return Error;
	}

	public void setError(String error) {
		Error = error;
	}

	@JsonProperty("SubDate")
	public String getSubDate() {
		return SubDate;
	}

	public void setSubDate(String subDate) {
		SubDate = subDate;
	}

	@JsonProperty("TicketDesc")
	public String getTicketDesc() {
		return TicketDesc;
	}

	public void setTicketDesc(String ticketDesc) {
		TicketDesc = ticketDesc;
	}

	@JsonProperty("TicketNo")
	public String getTicketNo() {
		return TicketNo;
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}

	@JsonProperty("TicketSol")
	public String getTicketSol() {
		return TicketSol;
	}

	public void setTicketSol(String ticketSol) {
		TicketSol = ticketSol;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	@JsonProperty("closerComment")
	public String getCloserComment() {
		return closerComment;
	}

	public void setCloserComment(String closerComment) {
		this.closerComment = closerComment;
	}

	/**
	 * Returns the live map, not a copy. Changes a caller makes to it appear in the next
	 * serialization, where each entry becomes a key beside the declared fields.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Called by Jackson once for each JSON key that matches no declared property. A key that
	 * repeats overwrites the earlier value in the map.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	/**
	 * Lists every declared field and then the extra map, so its output grows with however many
	 * unknown keys were captured.
	 */
	@Override
	public String toString() {
		return "CallLogDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", CallSubType=" + CallSubType
				+ ", remark=" + remark + ", tokenId=" + tokenId + ", tokenNo=" + tokenNo + ", empowerTokenId="
				+ empowerTokenId + ", retailerCode=" + retailerCode + ", solutionProposed=" + solutionProposed
				+ ", date=" + date + ", CallType=" + CallType + ", TicketStatus=" + TicketStatus + ", ClosedDate="
				+ ClosedDate + ", Error=" + Error + ", SubDate=" + SubDate + ", TicketDesc=" + TicketDesc
				+ ", TicketNo=" + TicketNo + ", TicketSol=" + TicketSol + ", offline=" + offline + ", closerComment="
				+ closerComment + ", userName=" + userName + ", contactNo=" + contactNo + ", additionalProperties=" + additionalProperties
				+ "]";
	}

}
