package net.melrarex.lava.locationtracker.stubs;

import java.util.ArrayList;

/**
 * request_type is not sent by the server: TrackLocationTask sets it to tell the screen which call answered.
 */
public class PendingBaseLocResponse {
    private String error;
    private String msg;
    private String request_type;
    private ArrayList<PendingBaseLocations> data;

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

    public ArrayList<PendingBaseLocations> getData() {
        return data;
    }

    public static class PendingBaseLocations {
        private String username;
        private String first_name;
        private String middle_name;
        private String last_name;
        private String address;
        private String status;
        private boolean selected;

        public String getUsername() {
            return username;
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

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
