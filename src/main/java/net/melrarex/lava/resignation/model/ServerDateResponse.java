package net.melrarex.lava.resignation.model;

public class ServerDateResponse {
    private String error;
    private String date;

    public String getError() {
        return error;
    }

    public String getDate() {
        return date;
    }
}
