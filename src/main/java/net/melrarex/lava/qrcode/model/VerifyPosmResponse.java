package net.melrarex.lava.qrcode.model;

public class VerifyPosmResponse {
    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
