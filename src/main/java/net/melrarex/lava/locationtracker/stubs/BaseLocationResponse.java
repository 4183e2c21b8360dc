package net.melrarex.lava.locationtracker.stubs;

public class BaseLocationResponse {
    private String error;
    private String msg;
    private BaseLocationData data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public BaseLocationData getData() {
        return data;
    }

    public static class BaseLocationData {
        private String location_captured;
        private String address;
        private String status;

        public String getLocation_captured() {
            return location_captured;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }
    }
}
