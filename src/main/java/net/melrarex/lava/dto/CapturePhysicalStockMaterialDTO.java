/*
 * Carries one material's physical-stock capture record between JSON and Java, with every field
 * held as a String. Jackson fills the named fields through the annotated properties and sends any
 * other JSON key into additionalProperties, which is written back out flat beside the named
 * fields. Objects built with the no-argument constructor start with every named field set to an
 * empty string. Fields absent from incoming JSON therefore stay empty rather than null, and they
 * are still written on output, since only null values are left out.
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
import java.util.Map;

/**
 * Unknown keys are not rejected and not dropped: the any-setter below keeps them in
 * additionalProperties. NON_NULL omits only null fields when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CapturePhysicalStockMaterialDTO implements Serializable {

    private static final long serialVersionUID = 1362625493908015754L;


    @JsonProperty("id")
    private String id;

    /**
     * Jackson uses this constructor when reading JSON. Because of the empty-string defaults, a
     * field missing from the payload reads back as "" and is serialized as "", never omitted.
     */
    public CapturePhysicalStockMaterialDTO() {
        super();
        this.id = "";
        this.userId = "";
        this.role = "";
        this.date = "";
        this.retailerCode = "";
        this.materialCode = "";
        this.materialName = "";
        this.series = "";
        this.physicalstock = "";
        this.systemstock = "";
        this.difference = "";
        this.validate = "";
        this.stockId = "";
        this.offline = "";
    }

    /**
     * Stores each argument as given, so null arguments are allowed here, and those fields are then
     * left out of JSON output.
     */
    public CapturePhysicalStockMaterialDTO(String id, String userId, String role, String date, String retailerCode, String materialCode, String materialName, String series, String physicalstock, String systemstock, String difference, String validate, String stockId, String offline) {
        super();
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.date = date;
        this.retailerCode = retailerCode;
        this.materialCode = materialCode;
        this.materialName = materialName;
        this.series = series;
        this.physicalstock = physicalstock;
        this.systemstock = systemstock;
        this.difference = difference;
        this.validate = validate;
        this.stockId = stockId;
        this.offline = offline;
    }

    @JsonProperty("userId")
    private String userId;

    @JsonProperty("role")
    private String role;

    @JsonProperty("date")
    private String date;

    @JsonProperty("retailerCode")
    private String retailerCode;

    @JsonProperty("materialCode")
    private String materialCode;

    @JsonProperty("materialName")
    private String materialName;

    @JsonProperty("series")
    private String series;

    @JsonProperty("physicalstock")
    private String physicalstock;

    @JsonProperty("systemstock")
    private String systemstock;

    @JsonProperty("difference")
    private String difference;

    @JsonProperty("validate")
    private String validate;

    @JsonProperty("stockId")
    private String stockId;

    @JsonProperty("offline")
    private String offline;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * The getters and fields carry the JSON names, and the setters with matching bean names are
     * paired to the same properties when reading.
     */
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

    @JsonProperty("materialCode")
    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    @JsonProperty("materialName")
    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    @JsonProperty("series")
    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    @JsonProperty("physicalstock")
    public String getPhysicalstock() {
        return physicalstock;
    }

    public void setPhysicalstock(String physicalstock) {
        this.physicalstock = physicalstock;
    }

    @JsonProperty("systemstock")
    public String getSystemstock() {
        return systemstock;
    }

    public void setSystemstock(String systemstock) {
        this.systemstock = systemstock;
    }

    @JsonProperty("difference")
    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    @JsonProperty("validate")
    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    @JsonProperty("stockId")
    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    @JsonProperty("offline")
    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }



    /**
     * Returns the live map, not a copy, so callers can change what gets serialized. Jackson writes
     * each entry as a top-level key next to the named fields.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this once for each key it cannot match to a named property; a repeated key
     * overwrites the earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Lists only the named fields; entries in additionalProperties are not included.
     */
    @Override
    public String toString() {
        return "StockCaptureMismatchDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", date=" + date + ", retailerCode=" + retailerCode + ", materialCode=" + materialCode + ", materialName=" + materialName + ", series=" + series + ", physicalstock=" + physicalstock + ", systemstock=" + systemstock + ", difference=" + difference + ", validate=" + validate + ", stockId=" + stockId + ", offline=" + offline + "]";
    }
}
