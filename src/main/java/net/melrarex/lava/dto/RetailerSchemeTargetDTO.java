/*
 * Holds one pairing of a retailer code with a scheme master id and a target value, all as strings,
 * for Jackson JSON binding and Java serialization. Fields default to empty strings rather than
 * null, so the class-level NON_NULL rule still writes all four keys unless a caller sets one to
 * null. With no any-setter, input keys other than these four are discarded under ignoreUnknown.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

public class RetailerSchemeTargetDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With no annotation, the key "id" comes from getId and setId.
     */
    private String id = "";
    @JsonProperty("retailerCode")
    private String retailerCode = "";
    @JsonProperty("schemeMasterId")
    private String schemeMasterId = "";
    @JsonProperty("schemeTarget")
    private String schemeTarget = "";
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public RetailerSchemeTargetDTO() {

    }

    /**
     * @param id
     * @param retailerCode
     * @param schemeMasterId
     * @param schemeTarget
     */
    public RetailerSchemeTargetDTO(String id, String retailerCode, String schemeMasterId, String schemeTarget) {
        // Stores the arguments as given, so passing null replaces the empty-string default, and
        // that key is then omitted from output.
        super();
        this.id = id;
        this.retailerCode = retailerCode;
        this.schemeMasterId = schemeMasterId;
        this.schemeTarget = schemeTarget;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @JsonProperty("schemeMasterId")
    public String getSchemeMasterId() {
        return schemeMasterId;
    }

    public void setSchemeMasterId(String schemeMasterId) {
        this.schemeMasterId = schemeMasterId;
    }

    @JsonProperty("schemeTarget")
    public String getSchemeTarget() {
        return schemeTarget;
    }

    public void setSchemeTarget(String schemeTarget) {
        this.schemeTarget = schemeTarget;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as "null" and prints the map through HashMap's
        // own toString.
        return "RetailerSchemeTargetDTO [id=" + id + ", retailerCode=" + retailerCode + ", schemeMasterId=" + schemeMasterId
                + ", schemeTarget=" + schemeTarget + ", additionalProperties=" + additionalProperties + "]";
    }

}
