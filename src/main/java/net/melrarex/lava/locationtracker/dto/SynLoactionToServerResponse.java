package net.melrarex.lava.locationtracker.dto;

public class SynLoactionToServerResponse {
    private String error;

    public String getError() {
        return error;
    }
}
