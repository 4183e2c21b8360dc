/*
 * Supplies the material list for the order-creation screen from the local material table only; the
 * UserAgent is not used, so nothing goes to the network. The list is sorted by item name and
 * wrapped with a null creation response, the reverse of what PosmDeployOrderTask puts in the same
 * wrapper type.
 */
package net.melrarex.lava.qrcode.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.qrcode.model.PosmCreationWrapper;
import net.melrarex.lava.qrcode.model.PosmMaterial;

public class PosmCreationMaterialListTask extends NetworkSource<PosmCreationWrapper> {

    public PresenterContract callback;

    public PosmCreationMaterialListTask(PresenterContract callback) {
        this.callback = callback;
    }

    @Override
    public void onBeforeRequest(String message) {
        callback.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callback.onHidProgress();

    }

    @Override
    public PosmCreationWrapper doWebRequest(UserAgent ua) throws IOException {
        PosmCreationWrapper posmCreationWrapper = new PosmCreationWrapper();
        ArrayList<PosmMaterial> posmMaterialArrayList = (ArrayList<PosmMaterial>) DataBaseBuilder.getInstance().materialDao().getAll();
        // Sorting is skipped for an empty or null read, and that same value is still placed in the
        // wrapper.
        if (posmMaterialArrayList != null && posmMaterialArrayList.size() > 0) {
            Collections.sort(posmMaterialArrayList, new SortByName());
        }
        posmCreationWrapper.setMaterialArrayList(posmMaterialArrayList);
        // A deploy result from PosmDeployOrderTask has the opposite shape: a null material list
        // and a set creation response.
        posmCreationWrapper.setCreationResponse(null);
        return posmCreationWrapper;
    }

    @Override
    public void onResponseSuccess(PosmCreationWrapper result) {
        callback.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callback.onError(ex);
    }


    class SortByName implements Comparator<PosmMaterial> {
        public int compare(PosmMaterial c1, PosmMaterial c2) {
            // Case-sensitive String order on item names, so uppercase letters come first: "Zone"
            // sorts before "banner".
            return c1.getItemName().compareTo(c2.getItemName());
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }
}
