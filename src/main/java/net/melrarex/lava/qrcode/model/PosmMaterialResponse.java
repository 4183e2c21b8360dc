/*
 * Bundles a material list with a sync time that is kept as an unparsed String. Nothing here checks
 * its format, and both fields remain null until set.
 */
package net.melrarex.lava.qrcode.model;

import java.util.ArrayList;

public class PosmMaterialResponse {
    private ArrayList<PosmMaterial> posmMaterials;
    private String syncTime;

    public ArrayList<PosmMaterial> getPosmMaterials() {
        return posmMaterials;
    }

    public void setPosmMaterials(ArrayList<PosmMaterial> posmMaterials) {
        this.posmMaterials = posmMaterials;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }
}
