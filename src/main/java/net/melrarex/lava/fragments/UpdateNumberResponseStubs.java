package net.melrarex.lava.fragments;

public class UpdateNumberResponseStubs {
    private boolean errors;
    private String msg;

    public boolean isErrors() {
        return errors;
    }

    public String getMsg() {
        return msg;
    }
}
