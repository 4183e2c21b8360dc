/*
 * Callback that receives either the full retailer list or the active-retailer strings once a
 * background fetch has finished.
 */
package net.melrarex.lava.dbhandling.retailer;

import java.util.ArrayList;

import net.melrarex.lava.dto.RetailerDTO;

public interface RetailerObserver {

    void onFetchRetailer(ArrayList<RetailerDTO> mValures);

    void onFetchActiveRetailer(ArrayList<String> mValures);
}
