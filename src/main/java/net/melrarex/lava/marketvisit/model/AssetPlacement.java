package net.melrarex.lava.marketvisit.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An asset placed at a retailer, kept in the Room table AssetPlacement and sent with the retailer data.
 */
@Entity
public class AssetPlacement {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String assetCategoryName;
    private String assetSubCategoryName;
    private String status;
    private int quantity;
    private String location;
    private String dateOfInstallation;
    private String otherAsset;
    private String imeiNumber;
    private String color;
    private String modelNumber;
    private String retailerCode;
    private String lastUpdatedDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAssetCategoryName() {
        return assetCategoryName;
    }

    public void setAssetCategoryName(String assetCategoryName) {
        this.assetCategoryName = assetCategoryName;
    }

    public String getAssetSubCategoryName() {
        return assetSubCategoryName;
    }

    public void setAssetSubCategoryName(String assetSubCategoryName) {
        this.assetSubCategoryName = assetSubCategoryName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDateOfInstallation() {
        return dateOfInstallation;
    }

    public void setDateOfInstallation(String dateOfInstallation) {
        this.dateOfInstallation = dateOfInstallation;
    }

    public String getOtherAsset() {
        return otherAsset;
    }

    public void setOtherAsset(String otherAsset) {
        this.otherAsset = otherAsset;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public void setImeiNumber(String imeiNumber) {
        this.imeiNumber = imeiNumber;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }
}
