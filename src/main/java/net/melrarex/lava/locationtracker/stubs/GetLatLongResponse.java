package net.melrarex.lava.locationtracker.stubs;

import java.util.ArrayList;

public class GetLatLongResponse {
    private String error;
    private ArrayList<LatLongCoordinatesModel> coordinates;
    private String punch_in_address;
    private String punch_out_address;

    public String getError() {
        return error;
    }

    public ArrayList<LatLongCoordinatesModel> getCoordinates() {
        return coordinates;
    }

    public String getPunch_in_address() {
        return punch_in_address;
    }

    public String getPunch_out_address() {
        return punch_out_address;
    }
}
