/*
 * Holds seven strings: date, retailer code, order number, transaction status, transaction id,
 * payment order id and payment gateway, each null until set. No field is checked or converted
 * here, so callers must supply values in whatever form the receiver expects.
 */
package net.melrarex.lava.dtr.model;

public class OrderConfirmationRequest {
    /**
     * Fields are package-private, so classes in this package may read or write them without the
     * accessors.
     */
    String    currentDate;
    String retailer_code;
    String order_no;
    String transaction_status;
    String transaction_id ;
    String payment_order_id ;
    String payment_gateway;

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

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getPayment_order_id() {
        return payment_order_id;
    }

    public void setPayment_order_id(String payment_order_id) {
        this.payment_order_id = payment_order_id;
    }

    public String getPayment_gateway() {
        return payment_gateway;
    }

    public void setPayment_gateway(String payment_gateway) {
        this.payment_gateway = payment_gateway;
    }
}
