package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AroInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("code")
    private String code = "";
    @JsonProperty("name")
    private String name = "";

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
