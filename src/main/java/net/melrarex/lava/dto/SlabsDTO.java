/*
 * Carries one slab entry for JSON exchange: name, value and volume together with retailer, user,
 * date and reference fields. Unlike the other records its fields have no defaults, so each starts
 * null, and under NON_NULL any field never set is left out of the JSON. Jackson fills declared
 * keys through setters, passes unmatched keys to setAdditionalProperty, and the any-getter writes
 * them back as top-level keys.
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

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SlabsDTO implements Serializable{
	private static final long serialVersionUID = -5719517766890381457L;
	/**
	 * This field has no annotation but is still mapped as "id" through getId/setId.
	 */
	private String id;
	@JsonProperty("referenceNo")
	private String referenceNo;
	@JsonProperty("role")
	private String role;
	@JsonProperty("serverId")
	private String serverId;
	@JsonProperty("userId")
	private String userId;
	/**
	 * Not written as a key of its own; its contents travel only through the any-getter and
	 * any-setter.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("retailerCode")
	private String retailerCode;
	@JsonProperty("slabName")
	private String slabName;
	@JsonProperty("slabValue")
	private String slabValue;
	@JsonProperty("slabVolume")
	private String slabVolume;
	@JsonProperty("date")
	private String date;
	@JsonProperty("offline")
	private String offline;

	public SlabsDTO() {
	}
	
	/**
	 * Leaves date, offline, id, referenceNo, role, serverId and userId null, so those keys are
	 * omitted from output until set; the six-argument form below also fills date and offline.
	 */
	public SlabsDTO(String retailerCode, String slabName, String slabValue, String slabVolume) {
		this.retailerCode = retailerCode;
		this.slabName = slabName;
		this.slabValue = slabValue;
		this.slabVolume = slabVolume;
	}
	public SlabsDTO(String retailerCode, String slabName, String slabValue, String slabVolume, String date, String offline) {
		this.retailerCode = retailerCode;
		this.slabName = slabName;
		this.slabValue = slabValue;
		this.slabVolume = slabVolume;
		this.date = date;
		this.offline = offline;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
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
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getRetailerCode() {
		return retailerCode;
	}
	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}
	public String getSlabName() {
		return slabName;
	}
	public void setSlabName(String slabName) {
		this.slabName = slabName;
	}

	public String getSlabValue() {
		return slabValue;
	}

	public void setSlabValue(String slabValue) {
		this.slabValue = slabValue;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}
	public String getSlabVolume() {
		return slabVolume;
	}
	public void setSlabVolume(String slabVolume) {
		this.slabVolume = slabVolume;
	}
	@JsonProperty("serverId")
	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}
	
	/**
	 * Returns the live map, so edits by callers change the extra keys written on the next
	 * serialization.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * A repeated unmatched key replaces the earlier value.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	/**
	 * referenceNo and the extra-property map are not included, and serverId is printed under the
	 * label serverID; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "SlabsDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", retailerCode=" + retailerCode
				+ ", slabName=" + slabName + ", slabValue=" + slabValue + ", slabVolume=" + slabVolume + ", date="
				+ date + ", offline=" + offline + ", serverID=" + serverId
				+ "]";
	}
}
