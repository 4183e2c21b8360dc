/*
 * Runs one bill-book entry database operation on a background thread and hands its result to a
 * BillBookEntryObserver. setOperations stores the context, operation key, observer and params,
 * then registerMutable gives them, with a fresh MutableLiveData, to a BillBookEntryCallable. It
 * then observes that LiveData forever and submits the callable to a single-thread executor. When
 * the callable posts a map, postValue delivers it to onChanged on the main thread. onChanged
 * switches on the "db_operation_type" key and casts "db_operation_data" to the type the matching
 * observer method expects.
 */
package net.melrarex.lava.dbhandling.billbook;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dto.BillBookEntryDTO;

public class BillBookEntryDelegate implements Observer<HashMap<String, Object>> {

    private Context context;
    private String operationType;
    private BillBookEntryObserver observer;
    private List<Object> params;
    private boolean showProgress;
    /**
     * Nothing in this class assigns this field, so getInstance builds a new delegate on each call
     * and no state is shared between calls.
     */
    static BillBookEntryDelegate observerDelegate = null;

    private BillBookEntryDelegate() {
    }

    public static BillBookEntryDelegate getInstance() {
        return (observerDelegate == null) ? new BillBookEntryDelegate() : observerDelegate;
    }

    public void setOperations(Context context, String operationType, BillBookEntryObserver observer, List<Object> params) {
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        registerMutable(operationType);
    }

    /**
     * Only this overload sets showProgress; the four-argument form keeps the field's current
     * value, which is false on a new delegate.
     */
    public void setOperations(Context context, String operationType, BillBookEntryObserver observer, List<Object> params, boolean showProgress) {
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
        // The callable is configured and this delegate registered with observeForever before the
        // task is submitted, so a posted result reaches onChanged without any lifecycle owner.
        BillBookEntryCallable billBookEntryCallable = BillBookEntryCallable.getInstance(context);
        billBookEntryCallable.setOperations(this.operationType, params, mutableLiveData);
        mutableLiveData.observeForever(this);
        if(showProgress)
            ProgressUtil.showProgress(context, getClass().getSimpleName());
        try {
            executorService.submit(billBookEntryCallable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // shutdown lets the submitted task finish but accepts no new ones, so the worker thread
        // ends after this single operation.
        executorService.shutdown();
    }

    @Override
    public void onChanged(HashMap<String, Object> result) {
        // The branch follows the key carried in the result map, not the field, and a key not
        // listed below produces no callback.
        String operationType = result.get("db_operation_type").toString();

        Object resultValue = result.get("db_operation_data");
        switch (operationType) {
            case "BILL_BOOK_ENTRY_MODAL":
                observer.fetchModal((ArrayList<String>) resultValue);
                break;
            case "BILL_BOOK_ENTRY_LAST_ENTRY_DATE":
                observer.fetchBillBookLastEntryDate((ArrayList<BillBookEntryDTO>) resultValue);
                break;
            case "BILL_BOOK_ENTRY_GET_LAST_ENTRY_DATE":
                observer.fetchLastEntryDate(resultValue.toString());
                break;
            case "BILL_BOOK_ENTRY_UNIT_PRICE":
                observer.getUnitPrice((HashMap<String, Object>) resultValue);
                break;
            case "BILL_BOOK_ENTRY_GET_MODAL_BRAND_ID":
                observer.getModalAndBrandId((HashMap<String, String>) resultValue);
                break;
            case "BILL_BOOK_ENTRY_SUBMIT_VALIDATION":
                observer.getSubmitValidationResult((HashMap<String, Object>) resultValue, operationType);
                break;
            case "BILL_BOOK_ENTRY_VALIDATION":
            case "BILL_BOOK_ENTRY_VALIDATION_BUNDLE":
                observer.getValidationResult((HashMap<String, Object>) resultValue, operationType);
                break;

        }
    }
}
