package net.melrarex.lava.dtr.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One line of a D2R order as getOrdersList/getOrdersListForTracking send it; the screens pass it on in a Bundle.
 */
public class OrderList implements Serializable {
    private String orderNumber;
    private String sapOrderNumber;
    private String invoiceNumber;
    private String trackingNumber;
    private String createdOn;
    private String edd;
    private String ackDate;
    private String status;
    private String paymentStatus;
    private String paymentId;
    private String customerCode;
    private String orderPrice;
    private String quantity;
    private String materialCode;
    private String model;
    private String color;
    private String cfa;
    private String retailerPrice;
    private ArrayList<OrderDetail> ordersList;
    private ArrayList<IMEIDetail> imeiList;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getSapOrderNumber() {
        return sapOrderNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getEdd() {
        return edd;
    }

    public String getAckDate() {
        return ackDate;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public String getCfa() {
        return cfa;
    }

    public String getRetailerPrice() {
        return retailerPrice;
    }

    public ArrayList<OrderDetail> getOrdersList() {
        return ordersList;
    }

    public void setOrdersList(ArrayList<OrderDetail> ordersList) {
        this.ordersList = ordersList;
    }

    public ArrayList<IMEIDetail> getImeiList() {
        return imeiList;
    }
}
