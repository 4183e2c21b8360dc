package net.melrarex.lava.dto;

import java.io.Serializable;

/**
 * One IMEI of a model in stock liquidation: its ageing in days and the support value.
 */
public class StockLiquidationSupportOnIMEIDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String role;
    private String date;
    private String retailerCode;
    private String retailerName;
    private String imeiNumber;
    private String ageingInDays;
    private String value;
    private String status;
    private String isEnable;
    private String offline;

    public StockLiquidationSupportOnIMEIDTO(String id, String userId, String role, String date, String retailerCode, String retailerName, String imeiNumber, String ageingInDays, String value, String status, String isEnable, String offline) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.date = date;
        this.retailerCode = retailerCode;
        this.retailerName = retailerName;
        this.imeiNumber = imeiNumber;
        this.ageingInDays = ageingInDays;
        this.value = value;
        this.status = status;
        this.isEnable = isEnable;
        this.offline = offline;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public String getAgeingInDays() {
        return ageingInDays;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
