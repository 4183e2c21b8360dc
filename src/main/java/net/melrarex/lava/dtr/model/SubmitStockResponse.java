package net.melrarex.lava.dtr.model;

import java.util.ArrayList;

public class SubmitStockResponse extends Response {
    private ArrayList<SubmitOrderData> data;
    private String order_price;
    private String fg_code_description;
    private String fg_code_retailer;
    private String price;
    private String no_of_days;
    private String order_no;
    private ArrayList<PaymentGateway> paymentInfo;

    public ArrayList<SubmitOrderData> getData() {
        return data;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setFg_code_description(String fg_code_description) {
        this.fg_code_description = fg_code_description;
    }

    public void setFg_code_retailer(String fg_code_retailer) {
        this.fg_code_retailer = fg_code_retailer;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNo_of_days(String no_of_days) {
        this.no_of_days = no_of_days;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public ArrayList<PaymentGateway> getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(ArrayList<PaymentGateway> paymentInfo) {
        this.paymentInfo = paymentInfo;
    }
}
