/*
 * Wraps a list of scheme-status entries together with a last-sync time and an error text for JSON
 * exchange. Keys that the class does not declare are kept in additionalProperties by the
 * any-setter instead of being dropped, and the any-getter writes them back as top-level keys.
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
public class TertiarySchemeStatusOutputDTO implements Serializable{


    /**
     * No args constructor for use in serialization
     *
     */
    public TertiarySchemeStatusOutputDTO() {
    }


    private final static long serialVersionUID = -2811347400756817144L;
    @JsonProperty("lastSyncTime")
    private String lastSyncTime;

    @JsonProperty("output")
    private List<TertairySchemeStatusDTO> output;
    /**
     * Bound under the capitalized key "Error". It starts null, so NON_NULL leaves it out of
     * written JSON unless a value is set.
     */
    @JsonProperty("Error")
    private String error = null;
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Error")
    public String getError() {
        return error;
    }

    @JsonProperty("Error")
    public void setError(String error) {
        this.error = error;
    }

    @JsonProperty("output")
    public List<TertairySchemeStatusDTO> getOutput() {
        return output;
    }

    @JsonProperty("output")
    public void setOutput(List<TertairySchemeStatusDTO> output) {
        this.output = output;
    }

    @JsonProperty("lastSyncTime")
    public String getLastSyncTime() {
        return lastSyncTime;
    }

    @JsonProperty("lastSyncTime")
    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * Returns the live map, so changes the caller makes to it affect what is serialized next.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated key overwrites the earlier value, so only the last one read is kept.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
