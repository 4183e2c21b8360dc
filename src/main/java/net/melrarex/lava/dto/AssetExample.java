/*
 * Jackson-mapped response holding an error text and a list of AssetsCaptureDTO items. Keys other
 * than the two named ones go into additionalProperties through the any-setter and are written back
 * by the any-getter.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"Error", "output"})
public class AssetExample {

    @JsonProperty("Error")
    private String error = "";
    // Starts as an empty list, so it is written as [] rather than left out, unless it is set to
    // null.
    @JsonProperty("output")
    private List<AssetsCaptureDTO> output = new ArrayList<>();
    // Not written as a field of its own; its entries appear only through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("Error")
    public String getError() {
        return error;
    }

    @JsonProperty("Error")
    public void setError(String error) {
        this.error = error;
    }

    @JsonProperty("output")
    public List<AssetsCaptureDTO> getOutput() {
        return output;
    }

    @JsonProperty("output")
    public void setOutput(List<AssetsCaptureDTO> output) {
        this.output = output;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
