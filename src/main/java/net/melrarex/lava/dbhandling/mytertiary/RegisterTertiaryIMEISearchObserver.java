/*
 * Callbacks through which the delegate hands each operation's result back on the main thread, one
 * method per kind of result.
 */
package net.melrarex.lava.dbhandling.mytertiary;

import java.util.ArrayList;
import java.util.Map;

import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;

public interface RegisterTertiaryIMEISearchObserver {
    void fetchTertiary(ArrayList<MyTertiaryDTO> arrayList, String tertiaryImei);

    void fetchMixedOperations(Map<String, String> operations);

    void success(String message);

    /**
     * The second argument receives the operation type string, which tells master-table results
     * from temp-table results.
     */
    void fetchRetailerStockMaster(ArrayList<RetailerStockMasterDTO> arrayList, String exchangeImei);

    void fetchSeriesSpinner(Map<String, ArrayList<RetailerStockMasterDTO>> maps, String operation);

    void fetchPunchIn(ArrayList<PunchInDTO> punchInDTOS);

    void createServerReq(Map<String, String> maps);

}
