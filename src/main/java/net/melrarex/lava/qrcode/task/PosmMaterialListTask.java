/*
 * Reads every stored POSM material for the presenter, adds up allocated quantity and stock in hand
 * across them, and sorts the list by item name. The totals are returned as strings beside the
 * list. Nothing is fetched from the network, and progress, result and errors pass through the
 * presenter callbacks.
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
import net.melrarex.lava.qrcode.model.PosmMaterial;
import net.melrarex.lava.qrcode.model.PosmMaterialWrapper;

public class PosmMaterialListTask extends NetworkSource<PosmMaterialWrapper> {

    public PresenterContract callback;

    public PosmMaterialListTask(PresenterContract callback) {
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
    public PosmMaterialWrapper doWebRequest(UserAgent ua) throws IOException {
        PosmMaterialWrapper posmMaterialWrapper = new PosmMaterialWrapper();
        ArrayList<PosmMaterial> posmMaterialArrayList = (ArrayList<PosmMaterial>) DataBaseBuilder.getInstance().materialDao().getAll();
        // Both totals stay 0 for an empty or null list, so the wrapper then reports "0" and "0".
        long totalAllocatedStock = 0, totalStockInHand = 0;
        if (posmMaterialArrayList != null && posmMaterialArrayList.size() > 0) {
            for (PosmMaterial posmMaterial : posmMaterialArrayList) {
                // Values are trimmed before parsing, so quantities " 10" and "5 " give 15. A null
                // or non-numeric value throws and ends the task with an exception.
                totalAllocatedStock = totalAllocatedStock + Long.parseLong(posmMaterial.getQuantity().trim());
                totalStockInHand = totalStockInHand + Long.parseLong(posmMaterial.getStock_in_hand().trim());
            }
            // Sorting happens after summing, and the order does not affect the totals.
            Collections.sort(posmMaterialArrayList, new SortByName());
        }
        posmMaterialWrapper.setPosmMaterials(posmMaterialArrayList);
        posmMaterialWrapper.setTotalAlocatedStock(totalAllocatedStock + "");
        posmMaterialWrapper.setTotalStockInHand(totalStockInHand + "");
        return posmMaterialWrapper;
    }

    @Override
    public void onResponseSuccess(PosmMaterialWrapper result) {
        callback.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callback.onError(ex);
    }


    class SortByName implements Comparator<PosmMaterial> {
        public int compare(PosmMaterial c1, PosmMaterial c2) {
            // Case-sensitive comparison, so uppercase names sort before lowercase ones.
            return c1.getItemName().compareTo(c2.getItemName());
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }
}
