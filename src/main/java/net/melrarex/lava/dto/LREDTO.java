package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LREDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("lreMobileNum")
    private String lreMobileNum = "";
    @JsonProperty("lreName")
    private String lreName = "";

    public String getLreMobileNum() {
        return lreMobileNum;
    }

    public void setLreMobileNum(String lreMobileNum) {
        this.lreMobileNum = lreMobileNum;
    }

    public String getLreName() {
        return lreName;
    }

    public void setLreName(String lreName) {
        this.lreName = lreName;
    }
}
