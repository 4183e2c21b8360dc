/*
 * Runs one bill-book list query in the background and routes its result to a
 * BillBookListSummaryObserver. setOperations stores the caller's settings, then hands the
 * operation type and params to a BillBookListSummaryCallable along with a fresh MutableLiveData.
 * It observes that LiveData and submits the callable to a one-thread executor. When the callable
 * posts a map, onChanged reads its type key and calls the matching observer method, casting the
 * data to the type that method takes.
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

public class BillBookListSummaryDelegate implements Observer<HashMap<String, Object>> {

    private Context context;
    private String operationType;
    private BillBookListSummaryObserver observer;
    private List<Object> params;
    private boolean showProgress;

    static BillBookListSummaryDelegate observerDelegate;

    /**
     * Returns the stored delegate if one is set; otherwise it builds a new one without storing it,
     * so each such call yields a separate delegate with its own fields.
     */
    public static BillBookListSummaryDelegate getInstance(){
        return observerDelegate == null ? new BillBookListSummaryDelegate() : observerDelegate;
    }

    private BillBookListSummaryDelegate(){
    }

    public void  setOperations(Context context, String operationType, BillBookListSummaryObserver observer, List<Object> params){
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        registerMutable(operationType);
    }

    /**
     * Same as the four-argument form but also sets whether a progress indicator is shown; the
     * other form leaves showProgress at its last value, which is false on a new delegate.
     */
    public void  setOperations(Context context, String operationType, BillBookListSummaryObserver observer, List<Object> params, boolean showProgress){
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        this.showProgress = showProgress;
        registerMutable(operationType);
    }

    private void  registerMutable(String operationType){
        this.operationType = operationType;
        MutableLiveData<HashMap<String, Object>> mutableLiveData = new MutableLiveData<>();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        BillBookListSummaryCallable billBookListSummaryCallable = BillBookListSummaryCallable.getInstance(context);
        billBookListSummaryCallable.setOperations(this.operationType, params, mutableLiveData);
        // Observing before the submit means the posted result is not missed; observeForever must
        // run on the main thread, so setOperations must be called there too.
        mutableLiveData.observeForever(this);

        if(showProgress)
            ProgressUtil.showProgress(context,"BillBookListSummary");

        try {
            executorService.submit(billBookListSummaryCallable);
        } catch (Exception e){
            e.printStackTrace();
        }
        // shutdown lets the already submitted task finish and then ends the thread; the executor
        // accepts no further tasks.
        executorService.shutdown();
    }

    @Override
    public void onChanged(HashMap<String, Object> hashMap) {
        String operationType = hashMap.get("db_operation_type").toString();
        Object object = hashMap.get("db_operation_data");

        // Each case maps one db_operation_type to one observer method; a type not listed here is
        // ignored.
        switch (operationType){
            case "BILL_BOOK_SUMMARY_ENTRY_DTO":
                observer.fetchBillBookEntryDTO((ArrayList<BillBookEntryDTO>) object);
                break;
            case "BILL_BOOK_SUMMARY_SET_VALUE":
                observer.setTotalValue(object.toString());
                break;
            case "BILL_BOOK_ON_SUCCESS":
                observer.onSuccess(object.toString());
                break;
            case "BILL_BOOK_CAPTURE_REQ":
                observer.setBillBookReq((HashMap<String, String>) object);
                break;
            case "BILL_BOOK_LIST_MIXED_OP":
                observer.postBillBookedCaptureRequest();
                break;
        }
    }
}
