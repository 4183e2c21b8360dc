package net.melrarex.lava.capturephysicalsstock;

import java.util.ArrayList;

/**
 * Body of retailer/imei_exception: the IMEIs found in a retailer's physical stock.
 */
public class CapturePhysicalStockReqStubs {
    private String userId;
    private String retailerCode;
    private ArrayList<String> imei;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setImei(ArrayList<String> imei) {
        this.imei = imei;
    }
}
