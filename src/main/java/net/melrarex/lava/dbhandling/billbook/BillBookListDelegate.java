/*
 * Runs one bill-book list operation on a background thread and returns its result to a
 * BillBookListObserver on the main thread. setOperations records the context, operation key,
 * observer and params. registerMutable configures a BillBookListCallable with a new
 * MutableLiveData and observes it forever. It calls ProgressUtil.showProgress when showProgress is
 * set, then submits the callable to a single-thread executor. onChanged reads the operation key
 * from the posted map and casts the payload for the matching observer method.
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

public class BillBookListDelegate implements Observer<HashMap<String, Object>> {

    private Context context;
    private String operationType;
    private BillBookListObserver observer;
    private List<Object> params;
    private boolean showProgress;
    /**
     * This field is never assigned in this class, so getInstance returns a new delegate on each
     * call.
     */
    static BillBookListDelegate observerDelegate = null;

    private BillBookListDelegate() {
    }

    public static BillBookListDelegate getInstance() {
        return (observerDelegate == null) ? new BillBookListDelegate() : observerDelegate;
    }

    public void setOperations(Context context, String operationType, BillBookListObserver observer, List<Object> params) {
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        registerMutable(operationType);
    }

    /**
     * showProgress is set only by this overload; the other leaves it at its current value, which
     * is false on a new delegate.
     */
    public void setOperations(Context context, String operationType, BillBookListObserver observer, List<Object> params, boolean showProgress) {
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
        BillBookListCallable billBookListCallable = BillBookListCallable.getInstance(context);
        billBookListCallable.setOperations(this.operationType, params, mutableLiveData);
        mutableLiveData.observeForever(this);
        if(showProgress)
            ProgressUtil.showProgress(context, getClass().getSimpleName());
        try {
            executorService.submit(billBookListCallable);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shutting down in finally ends the worker thread after the submitted task, even when
            // submit throws.
            executorService.shutdown();
        }
    }

    @Override
    public void onChanged(HashMap<String, Object> result) {
        // Keys other than the two handled below produce no callback.
        String operationType = result.get("db_operation_type").toString();
        Object resultValue = result.get("db_operation_data");
        switch (operationType) {
            case "BILL_BOOK_LIST_VALID":
                observer.validationResult((HashMap<String, Object>) resultValue);
                break;
            case "BILL_BOOK_LIST_FETCH":
                observer.fetchBillBookEntry((ArrayList<BillBookEntryDTO>) resultValue);
                break;

        }
    }
}
