/*
 * Wraps a list of order-creation requests under one field named data, which is null until setData
 * is called.
 */
package net.melrarex.lava.qrcode.model;

import java.util.ArrayList;

public class PosmOrderCreationMainRequest {

    ArrayList<PosmOrderCreationRequest> data;

    public ArrayList<PosmOrderCreationRequest> getData() {
        return data;
    }

    public void setData(ArrayList<PosmOrderCreationRequest> data) {
        this.data = data;
    }
}
