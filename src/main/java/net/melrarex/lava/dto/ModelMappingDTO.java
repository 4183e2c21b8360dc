/*
 * Maps a model between JSON and Java for Jackson, carrying an item code, a model name and a model
 * code, and collects keys that match none of these into a map that is written back out as
 * top-level keys.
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
public class ModelMappingDTO implements Serializable {

	private static final long serialVersionUID = -6745178355948526341L;
	

	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("rtrnModelName")
	private String rtrnModelName;
	
	@JsonProperty("rtrnItemCode")
	private String rtrnItemCode;
	
	/**
	 * WRITE_ONLY means Jackson uses this field's key only when reading input, not when writing
	 * output.
	 */
	@JsonProperty(value = "rtrnModelCode", access = JsonProperty.Access.WRITE_ONLY)
	private String rtrnModelCode;
	
	public ModelMappingDTO(){
		
	}
	
	/**
	 * Arguments come item code first, then model name, which is the reverse of the field order;
	 * the model code stays null.
	 */
	public ModelMappingDTO(String rtrnItemCode, String rtrnModelName){
		this.rtrnModelName = rtrnModelName;
		this.rtrnItemCode = rtrnItemCode;
	}
	
	public ModelMappingDTO(String rtrnItemCode, String rtrnModelName, String rtrnModelCode){
		this.rtrnModelCode = rtrnModelCode;
		this.rtrnModelName = rtrnModelName;
		this.rtrnItemCode = rtrnItemCode;
	}

	@JsonProperty("rtrnmodelCode")
	public String getRtrnmodelCode() {
		return rtrnModelCode;
	}

	@JsonProperty("rtrnmodelCode")
	public void setRtrnmodelCode(String rtrnmodelCode) {
		this.rtrnModelCode = rtrnmodelCode;
	}
	
	@JsonProperty("rtrnmodelName")
	public String getRtrnmodelName() {
		return rtrnModelName;
	}

	@JsonProperty("rtrnmodelName")
	public void setRtrnmodelName(String rtrnmodelName) {
		this.rtrnModelName = rtrnmodelName;
	}

	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Replaces the map outright; passing null makes the next unmatched key throw a
	 * NullPointerException in the any-setter.
	 */
	public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
		this.additionalProperties = additionalProperties;
	}

	/**
	 * Jackson finds this any-setter despite its private access, so other code adds entries only
	 * through the map returned by getAdditionalProperties.
	 */
	@JsonAnySetter
	private void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	public String getRtrnItemCode() {
		return rtrnItemCode;
	}

	public void setRtrnItemCode(String rtrnItemCode) {
		this.rtrnItemCode = rtrnItemCode;
	}
	
}
