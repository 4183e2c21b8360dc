package net.melrarex.lava.gstn;

public class MouSignResponseStub {
    private String errors;
    private String message;

    public String getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }
}
