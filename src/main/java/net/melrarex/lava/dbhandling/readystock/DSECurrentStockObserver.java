/*
 * Callback that receives the current-stock lists, keyed ADAPTER and CURR_STOCK, after the
 * background load.
 */
package net.melrarex.lava.dbhandling.readystock;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;

public interface DSECurrentStockObserver {
    void loadScreenData(HashMap<String, ArrayList<DeliveryReadyStockMasterDTO>> hashMap);
}
