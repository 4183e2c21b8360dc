/*
 * Holds one model line of a return. It sits inside ReturnsDTO.arrayReturnModels and in turn
 * carries the per-IMEI ReturnsIMEIDTO entries in arrayReturnsModelImeis, giving a three-level
 * header, model and IMEI shape that Jackson reads and writes as nested JSON. Quantities and values
 * are plain strings; nothing here parses them or checks that modelQuantity or returnQuantity
 * agrees with the size of the IMEI list. Unknown keys collect in additionalProperties through the
 * any-setter and are written back flat by the any-getter. String fields default to empty, while
 * the IMEI list defaults to null and is omitted until set.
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
public class ReturnsModelDTO implements Serializable {

    /**
     * Kept constant so that Java-serialized instances written with this value still deserialize;
     * changing it invalidates them.
     */
    private static final long serialVersionUID = -6080670733644688801L;

    @JsonProperty("id")
    private String id = "";

    @JsonProperty("userId")
    private String userId = "";

    @JsonProperty("role")
    private String role = "";

    @JsonProperty("retailerCode")
    private String retailerCode = "";

    @JsonProperty("returnsNo")
    private String returnsNo = "";

    @JsonProperty("modelNo")
    private String modelNo = "";

    @JsonProperty("modelName")
    private String modelName = "";

    @JsonProperty("modelColor")
    private String modelColor = "";

    @JsonProperty("modelQuantity")
    private String modelQuantity = "";

    @JsonProperty("modelTotalValue")
    private String modelTotalValue = "";

    @JsonProperty("stockQuantity")
    private String stockQuantity = "";

    @JsonProperty("returnQuantity")
    private String returnQuantity = "";

    @JsonProperty("category")
    private String category = "";

    @JsonProperty("series")
    private String series = "";


    /**
     * Excluded as a named property, so only the any-getter puts its entries into the output.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Has no default, so only the eleven-argument constructor or the setter makes it non-null.
     * Until then it is absent from written JSON, and code reading it must handle null.
     */
    @JsonProperty("arrayReturnsModelImeis")
    private ArrayList<ReturnsIMEIDTO> arrayReturnsModelImeis;

    public ReturnsModelDTO() {
    }

    /**
     * Sets the name, quantity and total value only; modelNo, modelColor, returnsNo and the rest
     * stay empty, and the IMEI list stays null.
     */
    public ReturnsModelDTO(String modelName, String modelQuantity, String modelTotalValue) {
        this.modelName = modelName;
        this.modelQuantity = modelQuantity;
        this.modelTotalValue = modelTotalValue;
    }

    /**
     * Adds the model number and colour to the three-argument form; returnsNo, the stock and return
     * quantities, category and series remain empty.
     */
    public ReturnsModelDTO(String modelNo, String modelName, String modelColor, String modelQuantity, String modelTotalValue) {
        this.modelNo = modelNo;
        this.modelName = modelName;
        this.modelColor = modelColor;
        this.modelQuantity = modelQuantity;
        this.modelTotalValue = modelTotalValue;
    }

    /**
     * Covers the numbers and quantities but not category, series or the IMEI list, which stay
     * empty, empty and null respectively.
     */
    public ReturnsModelDTO(String returnsNo, String modelNo, String modelName, String modelColor, String modelQuantity, String modelTotalValue, String stockQuantity,
                           String returnQuantity) {
        this.returnsNo = returnsNo;
        this.modelNo = modelNo;
        this.modelName = modelName;
        this.modelColor = modelColor;
        this.modelQuantity = modelQuantity;
        this.modelTotalValue = modelTotalValue;
        this.stockQuantity = stockQuantity;
        this.returnQuantity = returnQuantity;
    }

    /**
     * The only constructor that sets category, series and the IMEI list; the list is kept by
     * reference, so the caller and this object share it.
     */
    public ReturnsModelDTO(String returnsNo, String modelNo, String modelName, String modelColor, String modelQuantity, String modelTotalValue, String stockQuantity,
                           String returnQuantity, String category, String series, ArrayList<ReturnsIMEIDTO> arrayReturnsModelImeis) {
        this.returnsNo = returnsNo;
        this.modelNo = modelNo;
        this.modelName = modelName;
        this.modelColor = modelColor;
        this.modelQuantity = modelQuantity;
        this.modelTotalValue = modelTotalValue;
        this.stockQuantity = stockQuantity;
        this.returnQuantity = returnQuantity;
        this.category = category;
        this.series = series;
        this.arrayReturnsModelImeis = arrayReturnsModelImeis;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("userId")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("userId")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("role")
    public String getRole() {
        return role;
    }

    @JsonProperty("role")
    public void setRole(String role) {
        this.role = role;
    }

    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @JsonProperty("returnsNo")
    public String getReturnsNo() {
        return returnsNo;
    }

    @JsonProperty("returnsNo")
    public void setReturnsNo(String returnsNo) {
        this.returnsNo = returnsNo;
    }

    @JsonProperty("modelNo")
    public String getModelNo() {
        return modelNo;
    }

    @JsonProperty("modelNo")
    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    @JsonProperty("modelName")
    public String getModelName() {
        return modelName;
    }

    @JsonProperty("modelName")
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @JsonProperty("modelQuantity")
    public String getModelQuantity() {
        return modelQuantity;
    }

    @JsonProperty("modelQuantity")
    public void setModelQuantity(String modelQuantity) {
        this.modelQuantity = modelQuantity;
    }

    @JsonProperty("modelTotalValue")
    public String getModelTotalValue() {
        return modelTotalValue;
    }

    @JsonProperty("modelTotalValue")
    public void setModelTotalValue(String modelTotalValue) {
        this.modelTotalValue = modelTotalValue;
    }

    @JsonProperty("stockQuantity")
    public String getStockQuantity() {
        return stockQuantity;
    }

    @JsonProperty("stockQuantity")
    public void setStockQuantity(String stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    @JsonProperty("returnQuantity")
    public String getReturnQuantity() {
        return returnQuantity;
    }

    @JsonProperty("returnQuantity")
    public void setReturnQuantity(String returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    @JsonProperty("modelColor")
    public String getModelColor() {
        return modelColor;
    }

    @JsonProperty("modelColor")
    public void setModelColor(String modelColor) {
        this.modelColor = modelColor;
    }

    @JsonProperty("category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("category")
    public void setCategory(String category) {
        this.category = category;
    }

    @JsonProperty("series")
    public String getSeries() {
        return series;
    }

    @JsonProperty("series")
    public void setSeries(String series) {
        this.series = series;
    }

    /**
     * Returns the stored list itself, so adding entries to it changes what this model serializes.
     */
    @JsonProperty("arrayReturnsModelImeis")
    public ArrayList<ReturnsIMEIDTO> getArrayReturnsModelImeis() {
        return arrayReturnsModelImeis;
    }

    @JsonProperty("arrayReturnsModelImeis")
    public void setArrayReturnsModelImeis(ArrayList<ReturnsIMEIDTO> arrayReturnsModelImeis) {
        this.arrayReturnsModelImeis = arrayReturnsModelImeis;
    }

    /**
     * Live map: entries present at write time become top-level keys of this model's JSON object.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Replaces the map reference rather than merging into it.
     */
    public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    /**
     * Jackson calls this for each key that matches no property, even though it is private; for a
     * duplicate key only the last value is kept.
     */
    @JsonAnySetter
    private void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // Nested IMEI entries print through Object.toString, since ReturnsIMEIDTO declares none,
        // so they appear as class name and hash rather than field values; a null list prints as
        // null.
        return "ReturnsModelDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", returnsNo=" + returnsNo + ", modelNo=" + modelNo + ", modelName="
                + modelName + ", modelColor=" + modelColor + ", modelQuantity=" + modelQuantity + ", modelTotalValue=" + modelTotalValue + ", stockQuantity="
                + stockQuantity + ", returnQuantity=" + returnQuantity + ", category=" + category + ", series=" + series + ", arrayReturnsModelImeis="
                + arrayReturnsModelImeis + ", additionalProperties=" + additionalProperties + "]";
    }
}
