package net.melrarex.lava.rustatus.model;

/**
 * Body of rucapture/saveData; data is the JSON text of the brand/segment counts.
 */
public class SaveRuCaptureRequest {
    private String user_id;
    private String role_name;
    private String retailer_code;
    private String start_date;
    private String end_date;
    private String bill_no_of_last_entries;
    private String sum_of_total_entries;
    private String data;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setBill_no_of_last_entries(String bill_no_of_last_entries) {
        this.bill_no_of_last_entries = bill_no_of_last_entries;
    }

    public void setSum_of_total_entries(String sum_of_total_entries) {
        this.sum_of_total_entries = sum_of_total_entries;
    }

    public void setData(String data) {
        this.data = data;
    }
}
