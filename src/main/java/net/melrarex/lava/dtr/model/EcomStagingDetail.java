/*
 * Holds one tracking scan entry as plain strings: update time, status, location and city, plus
 * scan, employee and reason fields. TrackingDetailAdapter trims or splits updated_on, status,
 * location and location_city without null checks, so those four must be set before a row is bound.
 */
package net.melrarex.lava.dtr.model;

public class EcomStagingDetail {
    private String reason_code_number;
    private String updated_on, status, Employee, scan_stages;

    private String location_city, location, scan_status, location_type;

    public String getEmployee() {
        return Employee;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the field
     * without this.
     */
    public void setEmployee(String employee) {
        Employee = employee;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getLocation_city() {
        return location_city;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getScan_status() {
        return scan_status;
    }

    public void setScan_status(String scan_status) {
        this.scan_status = scan_status;
    }

    public String getReason_code_number() {
        return reason_code_number;
    }

    public void setReason_code_number(String reason_code_number) {
        this.reason_code_number = reason_code_number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * No date format is enforced here; the adapter displays this string as given.
     */
    public String getUpdated_on() {
        return updated_on;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }

    public String getScan_stages() {
        return scan_stages;
    }

    public void setScan_stages(String scan_stages) {
        this.scan_stages = scan_stages;
    }

}
