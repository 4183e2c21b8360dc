/*
 * Callbacks for list results: a map with ISVALID and MSG_VALID, and the list of unsubmitted
 * entries.
 */
package net.melrarex.lava.dbhandling.billbook;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.dto.BillBookEntryDTO;

public interface BillBookListObserver {

    void validationResult(HashMap<String, Object> result);

    void fetchBillBookEntry(ArrayList<BillBookEntryDTO> output);

}
