/*
 * Callbacks through which ReadyOrderDeliveryDelegate delivers each operation's result on the main
 * thread, with roughly one method per tag. The update and update-response tags both arrive at
 * submitUpdateOperation, so that method must handle either payload map.
 */
package net.melrarex.lava.dbhandling.readystock;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.StockSuggestedDetailsDTO;

public interface ReadyOrderDeliveryObserver {

    void getReadyOrderList(ArrayList<StockSuggestedDetailsDTO> stockSuggestedDetailsDTOArrayList);
    void submitDeliveryButton(HashMap<String, Object> responseMap);
    void getIMEIForChild(HashMap<StockSuggestedDetailsDTO, ArrayList<OrdersMaterialDetailsDTO>> hashMap);
    void submitUpdateOperation(HashMap<String, Object> resp);
    void addFilter(HashMap<String, Object> response);
    void imageFilter(ArrayList<DeliveryReadyStockMasterDTO> deliveryReadyStockMasterDTOArrayList);
    void updateOrderNumber(String str);
}
