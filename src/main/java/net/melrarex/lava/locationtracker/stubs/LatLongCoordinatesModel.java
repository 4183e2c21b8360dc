package net.melrarex.lava.locationtracker.stubs;

public class LatLongCoordinatesModel {

    private String latitude;
    private String longitude;
    private String captured_at;

    /**
     * A missing (null) or non-numeric latitude returns null instead of throwing, so it can be
     * told apart from a real zero coordinate.
     */
    public Double getLatitude() {
        try {
            return Double.parseDouble(latitude);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Same fallback as the latitude getter: a null or unparsable value gives null.
     */
    public Double getLongitude() {
        try {
            return Double.parseDouble(longitude);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCaptured_at() {
        return captured_at;
    }

    public void setCaptured_at(String captured_at) {
        this.captured_at = captured_at;
    }
}
