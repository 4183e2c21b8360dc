package net.melrarex.lava.imeiexception.models;

public class ImeiExceptionResponseDataStubs {
    private String imei;
    private String status;

    public String getImei() {
        return imei;
    }

    public String getStatus() {
        return status;
    }
}
