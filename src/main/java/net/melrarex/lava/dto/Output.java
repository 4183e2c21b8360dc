/*
 * Holds a list of ConfigSyncDTO under "configData" and a "configDataSyncTime" string. NON_NULL
 * leaves null members out of written JSON. Unknown keys are not discarded: the any-setter captures
 * them into additionalProperties and the any-getter writes them back.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Output{
	
	/**
	 * Carries no annotation itself; the JSON name "configData" comes from the annotated getter,
	 * which Jackson links by name to this field and to setConfigData.
	 */
	private  ArrayList<ConfigSyncDTO>  configData;
	
	@JsonProperty("configDataSyncTime")
    private String configDataSyncTime;
	
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	public Output() {
		super();
	}

	@JsonProperty("configData")
	public ArrayList<ConfigSyncDTO> getConfigData() {
		return configData;
	}

	public void setConfigData(ArrayList<ConfigSyncDTO> configData) {
		this.configData = configData;
	}
	@JsonProperty("configDataSyncTime")
	public String getConfigDataSyncTime() {
		return configDataSyncTime;
	}

	public void setConfigDataSyncTime(String configDataSyncTime) {
		this.configDataSyncTime = configDataSyncTime;
	}

	/**
	 * Prints only configData; configDataSyncTime and additionalProperties are not included.
	 */
	@Override
	public String toString() {
		return "ClassPojo [configData = " + configData + "]";
	}

	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
}
