/*
 * Carries one stock-capture summary between JSON and Java: retailer, date, total quantity and the
 * submitting user. Every declared field starts as "", so under NON_NULL each one is written even
 * when never set, and only an explicit null removes a key. Keys the class does not declare are
 * kept in additionalProperties on reading and written back as top-level keys.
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

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StockCaptureDTO implements Serializable{
    private static final long serialVersionUID = 1362625493908015754L;

    @JsonProperty("id")
    private String id="";
    @JsonProperty("userId")
    private String userId="";
    @JsonProperty("role")
    private String role="";
    @JsonProperty("date")
    private String date="";
    @JsonProperty("retailerCode")
    private String retailerCode="";
    @JsonProperty("offline")
    private String offline="";
    /**
     * Stored as text; Jackson's default coercion turns a JSON number such as 12 into "12", and
     * nothing here checks that the text is numeric.
     */
    @JsonProperty("totalQuantity")
    private String totalQuantity="";

    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Jackson's entry point; any key missing from the input leaves its field at "".
     */
    public StockCaptureDTO() {
    }

    /**
     * Copies the seven arguments as given; a null argument drops that key from JSON output.
     */
    public StockCaptureDTO(String id, String userId, String role, String date, String retailerCode, String offline, String totalQuantity) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.date = date;
        this.retailerCode = retailerCode;
        this.offline = offline;
        this.totalQuantity = totalQuantity;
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
    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }
    @JsonProperty("offline")
    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    @JsonProperty("totalQuantity")
    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    /**
     * Live map, not a copy, so entries added by callers are serialized.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Receives each unmatched JSON key; a repeated key overwrites the earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Prints the seven declared fields only; extra properties are left out.
     */
    @Override
    public String toString() {
        return "StockCaptureDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", date=" + date + ", retailerCode=" + retailerCode + ", offline=" + offline + ", totalQuantity=" + totalQuantity + "]";
    }
}
