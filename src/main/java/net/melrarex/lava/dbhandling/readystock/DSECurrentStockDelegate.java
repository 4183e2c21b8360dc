/*
 * Requests the current-stock screen data and hands it to a DSECurrentStockObserver once it has
 * loaded. getInstance keeps one shared delegate, and setOperations overwrites its context,
 * observer and flags before calling registerMutable. registerMutable builds a fresh LiveData,
 * attaches it to the shared DSECurrentStockCallable, registers with observeForever, optionally
 * shows progress and submits the callable to a new single-thread executor. onChanged runs on the
 * main thread and uses whichever observer the delegate holds at that moment.
 */
package net.melrarex.lava.dbhandling.readystock;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;

public class DSECurrentStockDelegate implements Observer<HashMap<String, Object>> {
    private Context context;
    private String operationType;
    private DSECurrentStockObserver observer;
    private List<Object> params;
    private boolean showProgress;
    static DSECurrentStockDelegate observerDelegate;

    public static DSECurrentStockDelegate getInstance() {
        if (null == observerDelegate) {
            observerDelegate = new DSECurrentStockDelegate();
        }
        return observerDelegate;
    }

    private DSECurrentStockDelegate() {

    }

    /**
     * Must be called on the main thread, because registerMutable calls observeForever.
     */
    public void setOperations(Context context, String operationType, DSECurrentStockObserver observer, List<Object> params, boolean showProgress) {
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        this.showProgress = showProgress;
        registerMutable(operationType);
    }

    private void registerMutable(String operationType) {
        this.operationType = operationType;
        MutableLiveData<HashMap<String, Object>> mutableLiveData = new MutableLiveData<>();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DSECurrentStockCallable dseCurrentStockCallable = DSECurrentStockCallable.getInstance(context);
        dseCurrentStockCallable.setOperations(this.operationType, params, mutableLiveData);
        // The shared delegate itself is the registered observer, so results from every request are
        // delivered through the same onChanged and reach the most recently set observer.
        mutableLiveData.observeForever(this);
        if(showProgress) {
            ProgressUtil.showProgress(context, "DSECURRENTStock");
        }
        try {
            executorService.submit(dseCurrentStockCallable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // shutdown lets the submitted load finish, then the executor's thread ends.
        executorService.shutdown();
    }

    @Override
    public void onChanged(HashMap<String, Object> object) {
        // A missing type key throws NullPointerException. An unknown type is ignored.
        String dbOperationType = object.get("db_operation_type").toString();
        Object obj = object.get("db_operation_data");

        switch (dbOperationType) {
            case "DSE_CURRENT_LOAD_SCREEN_DATA":
                // This unchecked cast relies on the callable's map of lists keyed ADAPTER and
                // CURR_STOCK.
                HashMap<String, ArrayList<DeliveryReadyStockMasterDTO>> hashMap = (HashMap<String, ArrayList<DeliveryReadyStockMasterDTO>>) obj;
                observer.loadScreenData(hashMap);
                break;
        }
    }
}
