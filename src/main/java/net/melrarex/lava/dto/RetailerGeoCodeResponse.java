package net.melrarex.lava.dto;

/**
 * Reply of the retailer geocode call (RetailerRest/capture_location.json): {"Error", "Data"}. The
 * screens read "Error" from the raw tree and parse "Data" as RetailerGeoCodeData.
 */
public class RetailerGeoCodeResponse {

    /**
     * The address found for a latitude and longitude.
     */
    public static class RetailerGeoCodeData {
        private String state;
        private String district;
        private String tehsil;
        private String town;
        private String pincode;

        public String getState() {
            return state;
        }

        public String getDistrict() {
            return district;
        }

        public String getTehsil() {
            return tehsil;
        }

        public String getTown() {
            return town;
        }

        public String getPincode() {
            return pincode;
        }
    }
}
