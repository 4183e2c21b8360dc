/*
 * Holds an order list response: an error flag and a message kept as Strings, the order list, a
 * filtered order list, and three String lists of values for status, outlet name and model filters.
 * The order-list presenters pass it to the view unchanged.
 */
package net.melrarex.lava.qrcode.model;

import java.util.ArrayList;

public class PosmOrderListResponse {
    private String error;
    private String msg;
    private ArrayList<PosmOrder> data;
    /**
     * filterData is separate from data, so setting one leaves the other as it was.
     */
    private ArrayList<PosmOrder> filterData;
    private ArrayList<String> arrStatusForFilter;
    private ArrayList<String> arrOutletNameForFilter;
    private ArrayList<String> arrModelForFilter;

    /**
     * getPosmOrders and setPosmOrders use the same data field as getData and setData. The two
     * pairs are aliases, and a set through either one replaces what the other returns.
     */
    public ArrayList<PosmOrder> getPosmOrders() {
        return data;
    }

    public void setPosmOrders(ArrayList<PosmOrder> posmOrders) {
        this.data = posmOrders;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<PosmOrder> getData() {
        return data;
    }

    public void setData(ArrayList<PosmOrder> data) {
        this.data = data;
    }

    public ArrayList<String> getArrStatusForFilter() {
        return arrStatusForFilter;
    }

    public void setArrStatusForFilter(ArrayList<String> arrStatusForFilter) {
        this.arrStatusForFilter = arrStatusForFilter;
    }

    public ArrayList<String> getArrOutletNameForFilter() {
        return arrOutletNameForFilter;
    }

    public void setArrOutletNameForFilter(ArrayList<String> arrOutletNameForFilter) {
        this.arrOutletNameForFilter = arrOutletNameForFilter;
    }

    public ArrayList<String> getArrModelForFilter() {
        return arrModelForFilter;
    }

    public void setArrModelForFilter(ArrayList<String> arrModelForFilter) {
        this.arrModelForFilter = arrModelForFilter;
    }

    public ArrayList<PosmOrder> getFilterData() {
        return filterData;
    }

    public void setFilterData(ArrayList<PosmOrder> filterData) {
        this.filterData = filterData;
    }
}
