package net.melrarex.lava.dto;

public class LocationResponseStubs {
    private LocationData data;

    public LocationData getData() {
        return data;
    }

    public static class LocationData {
        private String punchInLocation;
        private String punchOutLocation;
        private String punchInTime;
        private String punchOutTime;
        private String retailer_name_punchin;
        private String retailer_name_punchout;

        public String getPunchInLocation() {
            return punchInLocation;
        }

        public String getPunchOutLocation() {
            return punchOutLocation;
        }

        public String getPunchInTime() {
            return punchInTime;
        }

        public String getPunchOutTime() {
            return punchOutTime;
        }

        public String getRetailer_name_punchin() {
            return retailer_name_punchin;
        }

        public String getRetailer_name_punchout() {
            return retailer_name_punchout;
        }
    }
}
