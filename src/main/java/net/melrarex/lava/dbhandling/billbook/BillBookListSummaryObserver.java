/*
 * Callbacks through which BillBookListSummaryDelegate delivers each kind of bill-book result, one
 * method per operation type it routes.
 */
package net.melrarex.lava.dbhandling.billbook;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.dto.BillBookEntryDTO;

public interface BillBookListSummaryObserver {

    void fetchBillBookEntryDTO(ArrayList<BillBookEntryDTO> array);
    void setTotalValue(String value);
    void onSuccess(String value);
    void setBillBookReq(HashMap<String, String> hashMap);
    void postBillBookedCaptureRequest();

}
