package net.melrarex.lava.locationtracker.stubs;

import java.util.ArrayList;

/**
 * request_type is not sent by the server: TrackLocationTask sets it to tell the screen which call answered.
 */
public class UserTravelledDistanceListResponse {
    private String error;
    private String msg;
    private String request_type;
    private String max_amount_for_base_location;
    private String max_distance_travel_in_a_day;
    private DistanceData data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public String getMax_amount_for_base_location() {
        return max_amount_for_base_location;
    }

    public String getMax_distance_travel_in_a_day() {
        return max_distance_travel_in_a_day;
    }

    public DistanceData getData() {
        return data;
    }

    public static class DistanceData {
        private ArrayList<UserDistaanceDetail> user_data;
        private ArrayList<UserReportee> dm_data;

        public ArrayList<UserDistaanceDetail> getUser_data() {
            return user_data;
        }

        public ArrayList<UserReportee> getDm_data() {
            return dm_data;
        }
    }

    public static class UserDistaanceDetail {
        private String user_id;
        private String role_id;
        private String first_name;
        private String middle_name;
        private String last_name;
        private String total_distance;
        private String petrol_price;
        private String created_on;

        public String getUser_id() {
            return user_id;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getMiddle_name() {
            return middle_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getTotal_distance() {
            return total_distance;
        }

        public String getPetrol_price() {
            return petrol_price;
        }

        public String getCreated_on() {
            return created_on;
        }
    }

    public static class UserReportee {
        private String dm_emp_code;
        private String first_name;
        private String middle_name;
        private String last_name;

        public String getDm_emp_code() {
            return dm_emp_code;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getMiddle_name() {
            return middle_name;
        }

        public String getLast_name() {
            return last_name;
        }
    }
}
