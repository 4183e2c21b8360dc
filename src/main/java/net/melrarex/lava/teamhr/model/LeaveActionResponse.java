package net.melrarex.lava.teamhr.model;

public class LeaveActionResponse {
    private String errors;
    private String message;

    public String getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }
}
