/*
 * Wraps a response of returns headers: a list of ReturnsDTO under output, plus the Error, Msg and
 * returnsSyncTime strings. The three strings default to empty and are always written unless set to
 * null, while output is written only once it is set. Any entries in additionalProperties are
 * emitted as top-level keys through the any-getter.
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
public class ReturnsOutputDTO implements Serializable {

    private static final long serialVersionUID = -972515015177684915L;

    @JsonProperty("output")
    private List<ReturnsDTO> output;

    /**
     * The annotations fix the capitalised keys Error and Msg; without them Jackson would derive
     * the lowercase names error and msg from getError and getMsg.
     */
    @JsonProperty("Error")
    private String Error = "";

    @JsonProperty("Msg")
    private String msg = "";

    @JsonProperty("returnsSyncTime")
    private String returnsSyncTime = "";

    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Typed as List, so any List implementation can be stored; it is returned as held, not copied.
     */
    @JsonProperty("output")
    public List<ReturnsDTO> getOutput() {
        return output;
    }

    @JsonProperty("output")
    public void setOutput(List<ReturnsDTO> output) {
        this.output = output;
    }

    @JsonProperty("Error")
    public String getError() {
        return Error;
    }

    @JsonProperty("Error")
    public void setError(String error) {
        Error = error;
    }

    @JsonProperty("Msg")
    public String getMsg() {
        return msg;
    }

    @JsonProperty("Msg")
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("returnsSyncTime")
    public String getReturnsSyncTime() {
        return returnsSyncTime;
    }

    @JsonProperty("returnsSyncTime")
    public void setReturnsSyncTime(String returnsSyncTime) {
        this.returnsSyncTime = returnsSyncTime;
    }
}
