/*
 * Carries one returns header, with its list of ReturnsModelDTO lines, to and from JSON through
 * Jackson. Every string field starts as an empty string, so the class-level NON_NULL rule always
 * writes it unless a caller sets it to null. arrayReturnModels starts null and is left out until
 * set. JSON keys that match no declared property go through the private any-setter into
 * additionalProperties. The any-getter writes those entries back as top-level keys beside the
 * declared ones, so reading and then writing an object keeps its extra keys.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReturnsDTO implements Serializable {

    /**
     * Fixed so that Java serialization can read back instances written under the same value;
     * changing it makes previously serialized ReturnsDTO streams fail to deserialize.
     */
    private static final long serialVersionUID = -4455645190163469486L;

    @JsonProperty("id")
    private String id = "";

    @JsonProperty("userId")
    private String userId = "";

    @JsonProperty("role")
    private String role = "";

    @JsonProperty("offline")
    private String offline = "";

    @JsonProperty("retailerCode")
    private String retailerCode = "";

    @JsonProperty("returnsNo")
    private String returnsNo = "";

    @JsonProperty("returnsDate")
    private String returnsDate = "";

    @JsonProperty("returnsRetailer")
    private String returnsRetailer = "";

    @JsonProperty("returnsQuantity")
    private String returnsQuantity = "";

    @JsonProperty("returnsTotalValue")
    private String returnsTotalValue = "";

    @JsonProperty("returnsStatus")
    private String returnsStatus = "";

    @JsonProperty("returnsRemarks")
    private String returnsRemarks = "";

    /**
     * Ignored as a named property, so the map is never written as a nested additionalProperties
     * object; its entries reach JSON only through the any-getter.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * The only field without a default, so a header built by the no-argument or seven-argument
     * constructor leaves arrayReturnModels out of its JSON entirely rather than writing an empty
     * array.
     */
    @JsonProperty("arrayReturnModels")
    private ArrayList<ReturnsModelDTO> arrayReturnModels;

    public ReturnsDTO() {
    }

    /**
     * Leaves id, userId, role, offline and returnsRemarks as empty strings and arrayReturnModels
     * as null; any argument passed as null stays null and is then left out of the JSON.
     */
    public ReturnsDTO(String retailerCode, String returnsNo, String returnsDate, String returnsRetailer, String returnsQuantity, String returnsTotalValue,
                      String returnsStatus) {
        this.retailerCode = retailerCode;
        this.returnsNo = returnsNo;
        this.returnsDate = returnsDate;
        this.returnsRetailer = returnsRetailer;
        this.returnsQuantity = returnsQuantity;
        this.returnsTotalValue = returnsTotalValue;
        this.returnsStatus = returnsStatus;
    }

    /**
     * Adds the remarks and the model list to the seven-argument form; the list is stored as given,
     * so later changes the caller makes to it show up in this header.
     */
    public ReturnsDTO(String retailerCode, String returnsNo, String returnsDate, String returnsRetailer, String returnsQuantity, String returnsTotalValue,
                      String returnsStatus, String returnsRemarks, ArrayList<ReturnsModelDTO> arrayReturnModels) {
        this.retailerCode = retailerCode;
        this.returnsNo = returnsNo;
        this.returnsDate = returnsDate;
        this.returnsRetailer = returnsRetailer;
        this.returnsQuantity = returnsQuantity;
        this.returnsTotalValue = returnsTotalValue;
        this.returnsStatus = returnsStatus;
        this.returnsRemarks = returnsRemarks;
        this.arrayReturnModels = arrayReturnModels;
    }

    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("userId")
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("role")
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @JsonProperty("returnsNo")
    public String getReturnsNo() {
        return returnsNo;
    }

    public void setReturnsNo(String returnsNo) {
        this.returnsNo = returnsNo;
    }

    @JsonProperty("returnsDate")
    public String getReturnsDate() {
        return returnsDate;
    }

    public void setReturnsDate(String returnsDate) {
        this.returnsDate = returnsDate;
    }

    @JsonProperty("returnsRetailer")
    public String getReturnsRetailer() {
        return returnsRetailer;
    }

    public void setReturnsRetailer(String returnsRetailer) {
        this.returnsRetailer = returnsRetailer;
    }

    @JsonProperty("returnsQuantity")
    public String getReturnsQuantity() {
        return returnsQuantity;
    }

    public void setReturnsQuantity(String returnsQuantity) {
        this.returnsQuantity = returnsQuantity;
    }

    @JsonProperty("returnsTotalValue")
    public String getReturnsTotalValue() {
        return returnsTotalValue;
    }

    public void setReturnsTotalValue(String returnsTotalValue) {
        this.returnsTotalValue = returnsTotalValue;
    }

    @JsonProperty("returnsStatus")
    public String getReturnsStatus() {
        return returnsStatus;
    }

    public void setReturnsStatus(String returnsStatus) {
        this.returnsStatus = returnsStatus;
    }

    @JsonProperty("returnsRemarks")
    public String getReturnsRemarks() {
        return returnsRemarks;
    }

    public void setReturnsRemarks(String returnsRemarks) {
        this.returnsRemarks = returnsRemarks;
    }

    @JsonProperty("offline")
    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    @JsonProperty("arrayReturnModels")
    public ArrayList<ReturnsModelDTO> getArrayReturnModels() {
        return arrayReturnModels;
    }

    public void setArrayReturnModels(ArrayList<ReturnsModelDTO> arrayReturnModels) {
        this.arrayReturnModels = arrayReturnModels;
    }

    /**
     * Returns the live map, not a copy; entries put into it are written as extra top-level JSON
     * keys on the next serialization.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Replaces the map outright rather than merging; entries held in the previous map are no
     * longer written.
     */
    public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    /**
     * Jackson calls this once for each JSON key it cannot match to a declared property; a repeated
     * key overwrites the earlier value, since this is a plain HashMap put.
     */
    @JsonAnySetter
    private void putAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // Nested models print through ReturnsModelDTO.toString, and a null model list prints as
        // the text null.
        return "ReturnsDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", offline=" + offline + ", retailerCode=" + retailerCode
                + ", returnsNo=" + returnsNo + ", returnsDate=" + returnsDate + ", returnsRetailer=" + returnsRetailer + ", returnsQuantity="
                + returnsQuantity + ", returnsTotalValue=" + returnsTotalValue + ", returnsStatus=" + returnsStatus + ", returnsRemarks="
                + returnsRemarks + ", arrayReturnModels=" + arrayReturnModels + ", additionalProperties=" + additionalProperties + "]";
    }
}
