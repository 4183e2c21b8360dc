/*
 * Holds one shipment's tracking snapshot: identifiers, origin and destination, current location,
 * status and reason codes, several dates, a group of rts_ fields, a pincode, city and state, and a
 * list of scan entries. Every field is a String except scansList, and all start null. Nothing here
 * parses dates or codes or links fields to each other; the class only stores and returns what it
 * is given.
 */
package net.melrarex.lava.dtr.model;

import java.util.ArrayList;

public class TrackingData {
    /**
     * The location code and current_location_name are stored independently, and nothing keeps them
     * in step.
     */
    private String current_location_code;
    private String pickupdate;
    /**
     * tracking_status and status are two separate fields with no link between them.
     */
    private String tracking_status;
    private String status;
    /**
     * reason_code, reason_code_number and reason_code_description are three independent strings;
     * none is derived from another here.
     */
    private String reason_code;
    private String reason_code_number;
    /**
     * consignee and customer are set separately, and either may be null while the other is set.
     */
    private String consignee;
    private String customer;
    private String current_location_name;
    /**
     * origin and destination are plain strings set separately; nothing checks that they differ.
     */
    private String origin;
    private String destination;
    private String awb_number;

    /**
     * Its element type is the one TrackingDetailAdapter renders. getScansList returns this same
     * list object, so changes made through it are visible here.
     */
    private ArrayList<EcomStagingDetail> scansList;
    /**
     * Fourteen strings declared in one statement; each has its own getter and setter below.
     */
    private String reason_code_description, receiver, expected_date, last_update_date, delivery_date,
            ref_awb, rts_shipment, system_delivery_update, rts_system_delivery_status, rts_reason_code_number,
            rts_last_update, pincode, city, state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Kept as a string, so leading zeros or spaces survive exactly as given.
     */
    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getRts_last_update() {
        return rts_last_update;
    }

    public void setRts_last_update(String rts_last_update) {
        this.rts_last_update = rts_last_update;
    }

    /**
     * The rts_ fields sit beside reason_code_number, system_delivery_update and last_update_date,
     * but each is stored on its own and none updates another.
     */
    public String getRts_reason_code_number() {
        return rts_reason_code_number;
    }

    public void setRts_reason_code_number(String rts_reason_code_number) {
        this.rts_reason_code_number = rts_reason_code_number;
    }

    public String getRts_system_delivery_status() {
        return rts_system_delivery_status;
    }

    public void setRts_system_delivery_status(String rts_system_delivery_status) {
        this.rts_system_delivery_status = rts_system_delivery_status;
    }

    public String getSystem_delivery_update() {
        return system_delivery_update;
    }

    public void setSystem_delivery_update(String system_delivery_update) {
        this.system_delivery_update = system_delivery_update;
    }

    public String getRts_shipment() {
        return rts_shipment;
    }

    public void setRts_shipment(String rts_shipment) {
        this.rts_shipment = rts_shipment;
    }

    public String getRef_awb() {
        return ref_awb;
    }

    public void setRef_awb(String ref_awb) {
        this.ref_awb = ref_awb;
    }

    /**
     * Like the other dates here, this is raw text with no format check and no ordering check
     * against expected_date or last_update_date.
     */
    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getLast_update_date() {
        return last_update_date;
    }

    public void setLast_update_date(String last_update_date) {
        this.last_update_date = last_update_date;
    }

    public String getExpected_date() {
        return expected_date;
    }

    public void setExpected_date(String expected_date) {
        this.expected_date = expected_date;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReason_code_description() {
        return reason_code_description;
    }

    public void setReason_code_description(String reason_code_description) {
        this.reason_code_description = reason_code_description;
    }

    public String getReason_code_number() {
        return reason_code_number;
    }

    public void setReason_code_number(String reason_code_number) {
        this.reason_code_number = reason_code_number;
    }

    public String getReason_code() {
        return reason_code;
    }

    public void setReason_code(String reason_code) {
        this.reason_code = reason_code;
    }

    public String getTracking_status() {
        return tracking_status;
    }

    public void setTracking_status(String tracking_status) {
        this.tracking_status = tracking_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPickupdate() {
        return pickupdate;
    }

    public void setPickupdate(String pickupdate) {
        this.pickupdate = pickupdate;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCurrent_location_code() {
        return current_location_code;
    }

    public void setCurrent_location_code(String current_location_code) {
        this.current_location_code = current_location_code;
    }

    public String getCurrent_location_name() {
        return current_location_name;
    }

    public void setCurrent_location_name(String current_location_name) {
        this.current_location_name = current_location_name;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getAwb_number() {
        return awb_number;
    }

    public void setAwb_number(String awb_number) {
        this.awb_number = awb_number;
    }

    public ArrayList<EcomStagingDetail> getScansList() {
        return scansList;
    }

    /**
     * Stores the caller's list reference and replaces any earlier list; passing null makes
     * getScansList return null.
     */
    public void setScansList(ArrayList<EcomStagingDetail> scansList) {
        this.scansList = scansList;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
