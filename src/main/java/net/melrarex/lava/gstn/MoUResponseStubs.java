package net.melrarex.lava.gstn;

public class MoUResponseStubs {
    private String errors;
    private String message;
    private MoUData data;

    public String getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public MoUData getData() {
        return data;
    }
}
