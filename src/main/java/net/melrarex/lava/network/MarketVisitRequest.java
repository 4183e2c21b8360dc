/*
 * Request body that adds a single retailer code to whatever BaseResponse already declares.
 */
package net.melrarex.lava.network;

import net.melrarex.lava.calllogs.models.BaseResponse;

public class MarketVisitRequest extends BaseResponse {
    private String retailerCode;

    public String getRetailerCode() {
        return retailerCode;
    }
    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }
}
