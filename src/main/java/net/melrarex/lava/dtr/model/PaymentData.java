/*
 * Holds one payment record as eight strings. PaymentD2rListAdapter reads five of them to fill a
 * row: order number, transaction id, status code, payment date-time and price. Retailer name,
 * outlet name and acknowledge date are not read there.
 */
package net.melrarex.lava.dtr.model;

public class PaymentData {
    String order_number;
    String order_payment_trasaction_id;

    String payment_datetime;
    /**
     * The list row maps "0", "1" and "2", after trimming, to Pending, Success and Cancelled, and
     * it calls trim without a null check.
     */
    String payment_status;
    String acknowledge_date;
    /**
     * Kept as text. When it is non-empty, the list row parses it with BigDecimal, so it must be a
     * plain decimal numeral such as "1499.50".
     */
    String order_price;
    String retailer_name;
    String outlet_name;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getPayment_datetime() {
        return payment_datetime;
    }

    public void setPayment_datetime(String payment_datetime) {
        this.payment_datetime = payment_datetime;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getOrder_payment_trasaction_id() {
        return order_payment_trasaction_id;
    }

    public void setOrder_payment_trasaction_id(String order_payment_trasaction_id) {
        this.order_payment_trasaction_id = order_payment_trasaction_id;
    }

    public String getAcknowledge_date() {
        return acknowledge_date;
    }

    public void setAcknowledge_date(String acknowledge_date) {
        this.acknowledge_date = acknowledge_date;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getRetailer_name() {
        return retailer_name;
    }

    public void setRetailer_name(String retailer_name) {
        this.retailer_name = retailer_name;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }
}
