package net.melrarex.lava.exchangerequest.models;

/**
 * One handset exchange request of the "data" list of url_get_exchange_request_list, as Gson fills
 * it: the request, the handset, its status and the DSE's device checklist.
 */
public class ViewRequestModel {
    private String request_id;
    private String created_at;
    private String status;
    private String imei;
    private String brand;
    private String item_name;
    private String remarks;
    private String handset_imei;
    private boolean is_working;
    private boolean is_broken;
    private boolean is_battery_working;
    private boolean charger_available;

    public String getRequest_id() {
        return request_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }

    public String getImei() {
        return imei;
    }

    public String getBrand() {
        return brand;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getHandset_imei() {
        return handset_imei;
    }

    public boolean isIs_working() {
        return is_working;
    }

    public boolean isIs_broken() {
        return is_broken;
    }

    public boolean isIs_battery_working() {
        return is_battery_working;
    }

    public boolean isCharger_available() {
        return charger_available;
    }
}
