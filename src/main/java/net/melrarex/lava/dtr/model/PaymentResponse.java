package net.melrarex.lava.dtr.model;

import java.util.ArrayList;

public class PaymentResponse extends Response {
    private ArrayList<PaymentData> data;

    public ArrayList<PaymentData> getData() {
        return data;
    }
}
