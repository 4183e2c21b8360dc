package net.melrarex.lava.resignation.model;

public class ResignationResponse {
    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
