/*
 * Carries a material list plus two stock totals; PosmMaterialListPresenter hands this type to its
 * view.
 */
package net.melrarex.lava.qrcode.model;

import java.util.ArrayList;

public class PosmMaterialWrapper {
    private ArrayList<PosmMaterial> posmMaterials;
    /**
     * Both totals are kept as Strings exactly as set, so any arithmetic needs parsing by the
     * caller. Nothing ties them to the list's contents.
     */
    private String totalAlocatedStock;
    private String totalStockInHand;

    public ArrayList<PosmMaterial> getPosmMaterials() {
        return posmMaterials;
    }

    public void setPosmMaterials(ArrayList<PosmMaterial> posmMaterials) {
        this.posmMaterials = posmMaterials;
    }

    public String getTotalAlocatedStock() {
        return totalAlocatedStock;
    }

    public void setTotalAlocatedStock(String totalAlocatedStock) {
        this.totalAlocatedStock = totalAlocatedStock;
    }

    public String getTotalStockInHand() {
        return totalStockInHand;
    }

    public void setTotalStockInHand(String totalStockInHand) {
        this.totalStockInHand = totalStockInHand;
    }
}
