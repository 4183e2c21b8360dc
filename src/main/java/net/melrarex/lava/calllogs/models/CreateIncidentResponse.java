package net.melrarex.lava.calllogs.models;

public class CreateIncidentResponse {
    private String error;
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
