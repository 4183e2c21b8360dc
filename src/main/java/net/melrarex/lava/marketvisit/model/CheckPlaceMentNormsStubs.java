package net.melrarex.lava.marketvisit.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The suggested and current stock of one model at a retailer, kept in the Room table CheckPlaceMentNormsStubs.
 */
@Entity
public class CheckPlaceMentNormsStubs {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String itemCode;
    private String modelCode;
    private String color;
    private int suggestedQuantity;
    private String currentStock;
    private String retailerCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getSuggestedQuantity() {
        return suggestedQuantity;
    }

    public void setSuggestedQuantity(int suggestedQuantity) {
        this.suggestedQuantity = suggestedQuantity;
    }

    public String getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(String currentStock) {
        this.currentStock = currentStock;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }
}
