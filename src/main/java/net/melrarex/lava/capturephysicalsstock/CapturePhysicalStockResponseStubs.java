package net.melrarex.lava.capturephysicalsstock;

public class CapturePhysicalStockResponseStubs {
    private String errors;
    private String message;

    public String getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }
}
