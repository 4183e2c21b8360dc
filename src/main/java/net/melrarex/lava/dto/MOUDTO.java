package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MOUDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id = "";
    @JsonProperty("identityArr")
    private List<IdentityMOUDTO> identityArr;
    @JsonProperty("mou_id")
    private String mou_id = "";
    @JsonProperty("status")
    private String status = "";

    public void setId(String id) {
        this.id = id;
    }

    public List<IdentityMOUDTO> getIdentityArr() {
        return identityArr;
    }

    public String getMou_id() {
        return mou_id;
    }

    public void setMou_id(String mou_id) {
        this.mou_id = mou_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
