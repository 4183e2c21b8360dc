/*
 * Loads the ready-stock data for the current-stock screen and posts it to a LiveData from a
 * background thread. getInstance keeps one shared instance, so setOperations must store the
 * operation type and LiveData just before each submit, and call reads whatever was stored last.
 * For the load type it runs two DeliveryReadyStockMasterDataLoader queries, sorts the first by
 * item name and posts both lists in a map tagged with the operation type.
 */
package net.melrarex.lava.dbhandling.readystock;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;

public class DSECurrentStockCallable implements Callable<Object> {

    String TAG = "DB_" + DSECurrentStockCallable.class.getCanonicalName();
    Context context;
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;
    List<Object> params;
    String operationType;
    private static DSECurrentStockCallable callable;
    private String ordNum;

    public static DSECurrentStockCallable getInstance(Context context) {
        if (null == callable) {
            callable = new DSECurrentStockCallable(context);
        }
        return callable;
    }

    public void setOperations(String operationType, List<Object> params, MutableLiveData<HashMap<String, Object>> mapMutableLiveData) {
        this.params = params;
        this.operationType = operationType;
        this.mapMutableLiveData = mapMutableLiveData;
    }

    private DSECurrentStockCallable(Context context) {
        this.context = context;
    }

    @Override
    public Object call() {
        Log.i(TAG, " OperationType " + operationType);
        HashMap<String, Object> returnObject = new HashMap<>();
        // Any other operation type posts nothing. A null type throws NullPointerException from the
        // string switch.
        switch (operationType) {
            case "DSE_CURRENT_LOAD_SCREEN_DATA": {
                DeliveryReadyStockMasterDataLoader drsmdl = new DeliveryReadyStockMasterDataLoader(context);
                ArrayList<DeliveryReadyStockMasterDTO> deliveryReadyStockMasterDTOArrayList = new ArrayList<>();
                deliveryReadyStockMasterDTOArrayList.clear();
                // Rows whose is_sold_to_retailer equals "true" are left out, with the placeholder
                // bound from the argument array. The result is stored under the ADAPTER key.
                ArrayList<DeliveryReadyStockMasterDTO> adapterData = drsmdl.read(" is_sold_to_retailer != ? ",
                        new String[]{"true"},
                        "item_name, color", null, "item_name");
                // Re-sorts by item name alone. Collections.sort is stable, so rows with the same
                // name keep the order the loader returned them in, for example two colours of one
                // item.
                Collections.sort(adapterData, new MyCustomMyComparator());

                // This query also drops rows whose is_deleted equals "1", and passes no further
                // clauses.
                ArrayList<DeliveryReadyStockMasterDTO> curr_stock = drsmdl.read(" is_deleted != ? AND is_sold_to_retailer != ? ",
                        new String[]{ "1", "true"},
                        null, null, null);
                // The two lists travel under the keys ADAPTER and CURR_STOCK, and the receiver
                // must use these exact keys to read them.
                HashMap<String, ArrayList<DeliveryReadyStockMasterDTO>> hashMapToSend = new HashMap<>();
                hashMapToSend.put("ADAPTER", adapterData);
                hashMapToSend.put("CURR_STOCK", curr_stock);

                returnObject.put("db_operation_type", "DSE_CURRENT_LOAD_SCREEN_DATA");
                returnObject.put("db_operation_data", hashMapToSend);
                mapMutableLiveData.postValue(returnObject);//Setting as value - will trigger an observer if observer lifecycle is in active state

            }
            break;
        }
        return null;
    }

    /**
     * Orders names with String.compareTo, which compares UTF-16 code units, so uppercase sorts
     * first: "Zeta" (Z is 90) comes before "alpha" (a is 97). Item names must be non-null, because
     * a null name throws NullPointerException.
     */
    static class MyCustomMyComparator implements Comparator<DeliveryReadyStockMasterDTO> {

        @Override
        public int compare(DeliveryReadyStockMasterDTO lhs, DeliveryReadyStockMasterDTO rhs) {
            return lhs.getItemName().compareTo(rhs.getItemName());//To achieve case sensitive sorting

        }
    }
}
