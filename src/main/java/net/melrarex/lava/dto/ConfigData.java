/*
 * Maps a configuration payload, made of a sync-time string and a list of feature entries. Any
 * other JSON keys are collected into additionalProperties and written back out as top-level keys.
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
public class ConfigData {

    @JsonProperty("configDataSyncTime")
    private String configDataSyncTime;
    @JsonProperty("feature")
    private ArrayList<FeatureDTO> feature;
    /**
     * Excluded as a property of its own. The any-getter and any-setter below flatten its entries
     * into the surrounding JSON object, and a repeated key keeps the last value.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Has no annotation of its own, but Jackson still links it to configDataSyncTime through the
     * annotated field and setter.
     */
    public String getConfigDataSyncTime() {
        return configDataSyncTime;
    }

    @JsonProperty("configDataSyncTime")
    public void setConfigDataSyncTime(String configDataSyncTime) {
        this.configDataSyncTime = configDataSyncTime;
    }

    @JsonProperty("feature")
    public ArrayList<FeatureDTO> getFeature() {
        return feature;
    }

    public void setFeature(ArrayList<FeatureDTO> feature) {
        this.feature = feature;
    }


    @Override
    public String toString() {
        return "ClassPojo [configDataSyncTime = " + configDataSyncTime + ", feature = " + feature + "]";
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
