package net.melrarex.lava.marketvisit.capturesampleru.model;

public class RuCaptureFinalResponse {
    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
