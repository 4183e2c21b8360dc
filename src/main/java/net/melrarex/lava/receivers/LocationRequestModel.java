package net.melrarex.lava.receivers;

/**
 * One location point queued in a Paper book and sent to checkin/default.
 */
public class LocationRequestModel {
    private String userId;
    private String role;
    private String retailerCode;
    private String lat;
    private String lon;
    private String type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setType(String type) {
        this.type = type;
    }
}
