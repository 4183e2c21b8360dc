package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BrandModelDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("brandId")
    private String brandId = "";
    @JsonProperty("brandName")
    private String brandName = "";
    @JsonProperty("isDeleted")
    private String isDeleted = "";
    @JsonProperty("maxPrice")
    private String maxPrice = "";
    @JsonProperty("minPrice")
    private String minPrice = "";
    @JsonProperty("modelId")
    private String modelId = "";
    @JsonProperty("modelName")
    private String modelName = "";
    @JsonProperty("offline")
    private String offline = "";
    @JsonProperty("tolernace")
    private String tolernace = "";
    @JsonProperty("typeOfBrand")
    private String typeOfBrand = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getTolernace() {
        return tolernace;
    }

    public void setTolernace(String tolernace) {
        this.tolernace = tolernace;
    }

    public String getTypeOfBrand() {
        return typeOfBrand;
    }

    public void setTypeOfBrand(String typeOfBrand) {
        this.typeOfBrand = typeOfBrand;
    }
}
