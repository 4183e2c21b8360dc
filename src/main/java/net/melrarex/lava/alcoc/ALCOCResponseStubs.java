package net.melrarex.lava.alcoc;

public class ALCOCResponseStubs {
    private String errors;
    private String message;

    public String getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }
}
