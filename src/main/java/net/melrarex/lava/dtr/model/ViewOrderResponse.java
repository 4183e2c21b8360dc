/*
 * Extends Response with a list of OrderList entries, a list of PaymentGateway entries and a
 * retailer name. Both lists are stored and returned by reference, and all three fields are null
 * until set.
 */
package net.melrarex.lava.dtr.model;

import java.util.ArrayList;

public class ViewOrderResponse extends Response {
    private ArrayList<OrderList> list;
    private ArrayList<PaymentGateway> paymentInfo;
    private String retailerName;

    public ArrayList<OrderList> getList() {
        return list;
    }

    public void setList(ArrayList<OrderList> list) {
        this.list = list;
    }

    public ArrayList<PaymentGateway> getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(ArrayList<PaymentGateway> paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }
}
