package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LreQuizResultOutputDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("Error")
    private String error = "";
    @JsonProperty("lreQuizResultSyncTime")
    private String lreQuizResultSyncTime = "";
    @JsonProperty("output")
    private List<ViewLreQuizResultsDTO> output;

    public String getError() {
        return error;
    }

    public String getLreQuizResultSyncTime() {
        return lreQuizResultSyncTime;
    }

    public List<ViewLreQuizResultsDTO> getOutput() {
        return output;
    }
}
