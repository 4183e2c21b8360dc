/*
 * Holds, as plain strings, one employee's code and name parts together with a retailer's code,
 * outlet, name and master id and a last transfer date. Each field has a matching getter and
 * setter, and nothing is checked or converted.
 */
package net.melrarex.lava.ccsuffling.model;

public class CCSuffleListStub {
    /**
     * The three name parts below are kept separate; no joined name is built here.
     */
    private String lre_emp_code;
    private String lre_first_name;
    private String lre_middle_name;
    private String lre_last_name;
    private String retailer_code;
    /**
     * Outlet and retailer_name are kept as separate fields.
     */
    private String retailer_outlet;
    private String retailer_name;
    /**
     * Kept as a String, so no number parsing happens when it is set.
     */
    private String retailer_master_id;
    /**
     * Stored as received; no date format is assumed or checked.
     */
    private String last_transfer_date;

    public String getLre_emp_code() {
        return lre_emp_code;
    }

    public void setLre_emp_code(String lre_emp_code) {
        this.lre_emp_code = lre_emp_code;
    }

    public String getLre_first_name() {
        return lre_first_name;
    }

    public void setLre_first_name(String lre_first_name) {
        this.lre_first_name = lre_first_name;
    }

    public String getLre_middle_name() {
        return lre_middle_name;
    }

    public void setLre_middle_name(String lre_middle_name) {
        this.lre_middle_name = lre_middle_name;
    }

    public String getLre_last_name() {
        return lre_last_name;
    }

    public void setLre_last_name(String lre_last_name) {
        this.lre_last_name = lre_last_name;
    }

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public String getRetailer_outlet() {
        return retailer_outlet;
    }

    public void setRetailer_outlet(String retailer_outlet) {
        this.retailer_outlet = retailer_outlet;
    }

    public String getRetailer_name() {
        return retailer_name;
    }

    public void setRetailer_name(String retailer_name) {
        this.retailer_name = retailer_name;
    }

    public String getRetailer_master_id() {
        return retailer_master_id;
    }

    public void setRetailer_master_id(String retailer_master_id) {
        this.retailer_master_id = retailer_master_id;
    }

    /**
     * Returns null until its setter has been called, as every getter here does.
     */
    public String getLast_transfer_date() {
        return last_transfer_date;
    }

    public void setLast_transfer_date(String last_transfer_date) {
        this.last_transfer_date = last_transfer_date;
    }
}
