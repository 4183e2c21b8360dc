/*
 * Gathers a date, a retailer code, a list of SubmitOrderData lines, two myz values and an
 * AddressData into one request object. Only myz_order has a default, "0"; every other field is
 * null until set.
 */
package net.melrarex.lava.dtr.model;

import java.util.ArrayList;

public class SubmitStockRequest {

    String currentDate;
    String retailer_code;
    ArrayList<SubmitOrderData> order;
    private String myz_order= "0";
    private String myz_price;

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public ArrayList<SubmitOrderData> getOrder() {
        return order;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are seen through getOrder.
     */
    public void setOrder(ArrayList<SubmitOrderData> order) {
        this.order = order;
    }

    public String getMyz_order() {
        return myz_order;
    }

    public void setMyz_order(String myz_order) {
        this.myz_order = myz_order;
    }

    public String getMyz_price() {
        return myz_price;
    }

    public void setMyz_price(String myz_price) {
        this.myz_price = myz_price;
    }

    public AddressData getAddress() {
        return address;
    }

    public void setAddress(AddressData address) {
        this.address = address;
    }

    AddressData address;
}
