package net.melrarex.lava.dto;

public class GSTNResponseStubs {
    private String errors;
    private String message;

    public String getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }
}
