/*
 * Carries a material list and an order-creation response side by side as one value. The
 * package-private fields start null, and the getters return the stored references rather than
 * copies.
 */
package net.melrarex.lava.qrcode.model;

import java.util.ArrayList;

public class PosmMaterialDeploymentWrapper {
    ArrayList<PosmMaterial> materials;
    PosmOrderCreationResponse posmOrderCreationResponse;

    public ArrayList<PosmMaterial> getMaterials() {
        return materials;
    }

    public void setMaterials(ArrayList<PosmMaterial> materials) {
        this.materials = materials;
    }

    public PosmOrderCreationResponse getPosmOrderCreationResponse() {
        return posmOrderCreationResponse;
    }

    public void setPosmOrderCreationResponse(PosmOrderCreationResponse posmOrderCreationResponse) {
        this.posmOrderCreationResponse = posmOrderCreationResponse;
    }

}
