package net.melrarex.lava.qrcode.model;

import java.util.ArrayList;

/**
 * offline is not sent by the server: PosmDeployOrderTask sets it when the order was only queued.
 */
public class PosmOrderCreationResponse {
    private String error;
    private String msg;
    private ArrayList<PosmOrderIds> orderId;
    private boolean offline;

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

    public ArrayList<PosmOrderIds> getOrderId() {
        return orderId;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }
}
