package net.melrarex.lava.qrcode.model;

import java.util.ArrayList;

public class PromotorsResponse {
    private ArrayList<String> brand;

    public ArrayList<String> getBrand() {
        return brand;
    }
}
