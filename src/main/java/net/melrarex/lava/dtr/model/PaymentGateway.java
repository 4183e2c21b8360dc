package net.melrarex.lava.dtr.model;

import java.io.Serializable;

public class PaymentGateway implements Serializable {
    private String name;
    private String key1;
    private String key2;

    public String getName() {
        return name;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }
}
