package net.melrarex.lava.dtr.model;

import java.io.Serializable;

public class IMEIDetail implements Serializable {
    private String imei;
    private String color;
    private String value;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
