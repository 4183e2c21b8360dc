package net.melrarex.lava.locationtracker.dto;

/**
 * Body of the location sync: the user's coordinates (a JSON text of points) at date_time.
 */
public class SynLoactionToServerRequest {
    private String userName;
    private String role;
    private String coordinates;
    private String date_time;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
