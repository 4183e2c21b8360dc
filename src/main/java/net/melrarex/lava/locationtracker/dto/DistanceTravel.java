package net.melrarex.lava.locationtracker.dto;

public class DistanceTravel {
    private String time;
    private String distance;
    private String address;

    public String getTime() {
        return time;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }
}
