package net.melrarex.lava.locationtracker.stubs;

/**
 * Holds configuration values exactly as received. Every value, including the ones that look
 * numeric, is a String, so callers must parse them and handle null for any value that was never
 * set.
 */
public class GetLocationConfigDataResponse {

    /**
     * A field left unset stays null, and no getter here supplies a default or converts the value.
     */
    String error;
    String msg;
    String petrol_price_per_km;
    String time_interval_for_capturing_location;
    String max_distance_travel_in_a_day;
    String max_amount_for_base_location;
    String punch_out_time;
    String no_of_days_allowed_to_set_base_location;
    String capture_lat_long;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPetrol_price_per_km() {
        return petrol_price_per_km;
    }

    public void setPetrol_price_per_km(String petrol_price_per_km) {
        this.petrol_price_per_km = petrol_price_per_km;
    }

    public String getTime_interval_for_capturing_location() {
        return time_interval_for_capturing_location;
    }

    public void setTime_interval_for_capturing_location(String time_interval_for_capturing_location) {
        this.time_interval_for_capturing_location = time_interval_for_capturing_location;
    }

    public String getMax_distance_travel_in_a_day() {
        return max_distance_travel_in_a_day;
    }

    public void setMax_distance_travel_in_a_day(String max_distance_travel_in_a_day) {
        this.max_distance_travel_in_a_day = max_distance_travel_in_a_day;
    }

    public String getMax_amount_for_base_location() {
        return max_amount_for_base_location;
    }

    public void setMax_amount_for_base_location(String max_amount_for_base_location) {
        this.max_amount_for_base_location = max_amount_for_base_location;
    }

    public String getPunch_out_time() {
        return punch_out_time;
    }

    public void setPunch_out_time(String punch_out_time) {
        this.punch_out_time = punch_out_time;
    }

    public String getNo_of_days_allowed_to_set_base_location() {
        return no_of_days_allowed_to_set_base_location;
    }

    public void setNo_of_days_allowed_to_set_base_location(String no_of_days_allowed_to_set_base_location) {
        this.no_of_days_allowed_to_set_base_location = no_of_days_allowed_to_set_base_location;
    }

    public String getCapture_lat_long() {
        return capture_lat_long;
    }

    public void setCapture_lat_long(String capture_lat_long) {
        this.capture_lat_long = capture_lat_long;
    }
}
