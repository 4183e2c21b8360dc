package net.melrarex.lava.locationtracker.dto;

/**
 * One captured location point (dateTime in epoch milliseconds), kept per day in a Paper book and sent as coordinates.
 */
public class LocationCaptureDto {
    private String latitude;
    private String longitude;
    private String dateTime;
    private String is_punch_in;
    private String is_punch_out;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setIs_punch_in(String is_punch_in) {
        this.is_punch_in = is_punch_in;
    }

    public void setIs_punch_out(String is_punch_out) {
        this.is_punch_out = is_punch_out;
    }
}
