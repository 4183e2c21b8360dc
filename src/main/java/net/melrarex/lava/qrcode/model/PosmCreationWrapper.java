/*
 * Pairs an order-creation response with a list of materials so both can travel as one object. Both
 * fields are package-private and stay null until their setters run.
 */
package net.melrarex.lava.qrcode.model;

import java.util.ArrayList;

public class PosmCreationWrapper {
    PosmOrderCreationResponse creationResponse;
    ArrayList<PosmMaterial> materialArrayList;

    public PosmOrderCreationResponse getCreationResponse() {
        return creationResponse;
    }

    public void setCreationResponse(PosmOrderCreationResponse creationResponse) {
        this.creationResponse = creationResponse;
    }

    public ArrayList<PosmMaterial> getMaterialArrayList() {
        return materialArrayList;
    }

    public void setMaterialArrayList(ArrayList<PosmMaterial> materialArrayList) {
        this.materialArrayList = materialArrayList;
    }
}
