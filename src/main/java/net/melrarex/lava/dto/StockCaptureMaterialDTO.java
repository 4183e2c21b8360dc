/*
 * Carries one material line tied to a retailer and a date: material code, name, series, quantity
 * and a stockId, moved between JSON and Java. Every declared field starts as "", so under NON_NULL
 * each one is written unless something sets it to null. Keys the class does not declare are
 * gathered by setAdditionalProperty on reading and written back as top-level keys by the
 * any-getter, so they survive a read-write round trip. The class only stores values.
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
public class StockCaptureMaterialDTO implements Serializable{
    /**
     * Java serialization compares this value only for streams of this same class name, so matching
     * StockCaptureDTO's value has no effect between the two; changing it stops earlier streams of
     * this class from reading back.
     */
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
    @JsonProperty("materialCode")
    private String materialCode="";
    @JsonProperty("materialName")
    private String materialName="";
    @JsonProperty("series")
    private String series="";
    /**
     * Held as text; a JSON number such as 3 arrives as "3", and no range or numeric check happens
     * here.
     */
    @JsonProperty("quantity")
    private String quantity="";
    /**
     * A plain string; this class does not check that it matches any other record's id.
     */
    @JsonProperty("stockId")
    private String stockId="";
    @JsonProperty("offline")
    private String offline="";

    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Jackson's entry point; any key missing from the input keeps its "" default.
     */
    public StockCaptureMaterialDTO() {
    }

    /**
     * Eleven String parameters in a row mean a swapped pair, such as materialCode and
     * materialName, compiles without error, so argument order must follow this list; null
     * arguments drop their keys from JSON output.
     */
    public StockCaptureMaterialDTO(String id, String userId, String role, String date, String retailerCode, String materialCode, String materialName, String series, String quantity, String stockId, String offline) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.date = date;
        this.retailerCode = retailerCode;
        this.materialCode = materialCode;
        this.materialName = materialName;
        this.series = series;
        this.quantity = quantity;
        this.stockId = stockId;
        this.offline = offline;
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
    @JsonProperty("quantity")
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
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
     * Returns the live map, not a copy, so entries callers add or remove here change what is
     * serialized as extra top-level keys.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Called once per unmatched JSON key; HashMap.put makes a repeated key replace the earlier
     * value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Prints the eleven declared fields only; the extra-property map is not included.
     */
    @Override
    public String toString() {
        return "StockCaptureMaterialDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", date=" + date + ", retailerCode=" + retailerCode + ", materialCode=" + materialCode + ", materialName=" + materialName + ", series=" + series + ", quantity=" + quantity + ", stockId=" + stockId + ", offline=" + offline + "]";
    }
}
