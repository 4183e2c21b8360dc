/*
 * Starts one ready-order delivery operation on a background thread and routes its tagged result to
 * a ReadyOrderDeliveryObserver. The shared delegate stores each request through one of two
 * setOperations overloads, then calls registerMutable. registerMutable makes a fresh LiveData,
 * passes it and the operation to ReadyOrderDeliveryCallable, and observes it with a lambda bound
 * to the current observer. It then optionally shows progress and submits the callable to a new
 * single-thread executor. dispatch maps each operation tag to one observer method and casts the
 * payload to that method's type.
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
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.StockSuggestedDetailsDTO;

public class ReadyOrderDeliveryDelegate implements Observer<HashMap<String, Object>> {
    private Context context;
    private String operationType;
    private ReadyOrderDeliveryObserver observer;
    private List<Object> params;
    private boolean showProgress;
    static ReadyOrderDeliveryDelegate observerDelegate;

    public static ReadyOrderDeliveryDelegate getInstance() {
        if (null == observerDelegate) {
            observerDelegate = new ReadyOrderDeliveryDelegate();
        }
        return observerDelegate;
    }

    private ReadyOrderDeliveryDelegate() {

    }

    /**
     * Both overloads must be called on the main thread, because registerMutable calls
     * observeForever. This overload leaves showProgress unchanged, so the value from the last
     * five-argument call on the shared instance still applies; before any such call it is false.
     */
    public void setOperations(Context context, String operationType, ReadyOrderDeliveryObserver observer, List<Object> params) {
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        registerMutable(operationType);
    }

    public void setOperations(Context context, String operationType, ReadyOrderDeliveryObserver observer, List<Object> params, boolean showProgress) {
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
        ReadyOrderDeliveryCallable readyOrderDeliveryCallable = ReadyOrderDeliveryCallable.getInstance(context);
        readyOrderDeliveryCallable.setOperations(this.operationType, params, mutableLiveData);
        // The observer is captured here, so each result goes to the observer of the request that
        // started it. This holds even if a later setOperations on this shared delegate replaces
        // the field before the result arrives.
        final ReadyOrderDeliveryObserver runObserver = this.observer;
        mutableLiveData.observeForever(result -> dispatch(result, runObserver));
        if(showProgress) {
            ProgressUtil.showProgress(context, "ReadyOrderDeliveryDelegate");
        }
        try {
            executorService.submit(readyOrderDeliveryCallable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // shutdown lets the submitted operation finish, then the executor's thread ends.
        executorService.shutdown();
    }

    /**
     * Dispatches to the observer held in the field at delivery time. The lambda in registerMutable
     * instead uses the observer captured at registration.
     */
    @Override
    public void onChanged(HashMap<String, Object> object) {
        dispatch(object, observer);
    }

    private void dispatch(HashMap<String, Object> object, ReadyOrderDeliveryObserver observer) {
        // The payload map must carry the type key, or this throws NullPointerException. Tags that
        // match no case are ignored.
        String dbOpType = object.get("db_operation_type").toString();
        Object obj = object.get("db_operation_data");

        switch (dbOpType) {
            case "READY_ORDER_DELIVERY_GET_ORDER_LIST":
                ArrayList<StockSuggestedDetailsDTO> stockSuggestedDetailsDTOArrayList = (ArrayList<StockSuggestedDetailsDTO>) obj;
                observer.getReadyOrderList(stockSuggestedDetailsDTOArrayList);
                break;
            case "READY_ORDER_DELIVERY_SUBMIT":
                HashMap<String, Object> responseMap = (HashMap<String, Object>) obj;
                observer.submitDeliveryButton(responseMap);
                break;
            case "READY_ORDER_DELIVERY__IMEI_CHILD":
                HashMap<StockSuggestedDetailsDTO, ArrayList<OrdersMaterialDetailsDTO>> hashMap = (HashMap<StockSuggestedDetailsDTO, ArrayList<OrdersMaterialDetailsDTO>>) obj;
                observer.getIMEIForChild(hashMap);
                break;
            // The update tag and the update-response tag both reach submitUpdateOperation, each
            // with its payload cast to a map.
            case "READY_ORDER_DELIVERY_SUBMIT_UPDATE":
                HashMap<String, Object> updateResp = (HashMap<String, Object>) obj;
                observer.submitUpdateOperation(updateResp);
                break;
            case "READY_ORDER_DELIVERY_SUBMIT_UPDATE_RESPONSE":
                HashMap<String, Object> responseMapToPass = (HashMap<String, Object>) obj;
                observer.submitUpdateOperation(responseMapToPass);
                break;
            case "READY_ORDER_DELIVERY_ADD_FILTER":
                HashMap<String, Object> responseMapOfFilter = (HashMap<String, Object>) obj;
                observer.addFilter(responseMapOfFilter);
                break;

            case "READY_ORDER_DELIVERY_IMAGE_FILTER_CLICK":
                ArrayList<DeliveryReadyStockMasterDTO> deliveryReadyStockMasterDTOArrayList = (ArrayList<DeliveryReadyStockMasterDTO>) obj;
                observer.imageFilter(deliveryReadyStockMasterDTOArrayList);
                break;
            // Every tag must match the posting side's string exactly, including the dollar sign
            // here and the double underscore in the IMEI child tag.
            case "READY_ORDER_DELIVERY_FILL_TEMP_ORDER$CLEAN_DATABASE":
                // The payload is cast to String and passed on unchanged.
                String str = (String) obj;
                observer.updateOrderNumber(str);
                break;
        }
    }
}
