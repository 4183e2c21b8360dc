/*
 * Callbacks that BillBookEntryDelegate invokes from onChanged, one per operation key. Each
 * receives the "db_operation_data" value cast to its parameter type, and the two validation
 * callbacks also receive the key that produced it.
 */
package net.melrarex.lava.dbhandling.billbook;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.dto.BillBookEntryDTO;

public interface BillBookEntryObserver {

    void getValidationResult(HashMap<String, Object> result, String operationType);

    void fetchBillBookLastEntryDate(ArrayList<BillBookEntryDTO> output);

    void fetchLastEntryDate(String output);

    void fetchModal(ArrayList<String> modals);

    void getUnitPrice(HashMap<String, Object> result);

    void getModalAndBrandId(HashMap<String, String> result);

    void getSubmitValidationResult(HashMap<String, Object> result, String operationType);

}
