package net.melrarex.lava.dto;

import java.io.Serializable;

/**
 * A model of a retailer's stock with the liquidation action proposed for it.
 */
public class StockLiquidationSupportOnModelsDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String role;
    private String date;
    private String retailerCode;
    private String retailerName;
    private String modelName;
    private String quantity;
    private String action;
    private String status;
    private String isEnable;
    private String offline;

    public StockLiquidationSupportOnModelsDTO(String id, String userId, String role, String date, String retailerCode, String retailerName, String modelName, String quantity, String action, String status, String isEnable, String offline) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.date = date;
        this.retailerCode = retailerCode;
        this.retailerName = retailerName;
        this.modelName = modelName;
        this.quantity = quantity;
        this.action = action;
        this.status = status;
        this.isEnable = isEnable;
        this.offline = offline;
    }

    public String getModelName() {
        return modelName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAction() {
        return action;
    }
}
