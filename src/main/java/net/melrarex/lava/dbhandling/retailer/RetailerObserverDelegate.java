/*
 * Starts a RetailerCallable on a one-shot single-thread executor and relays the posted result to a
 * RetailerObserver. setOperations stores the context, operation name, callback and parameters, and
 * then registerMutables creates a new LiveData, hands it to the callable, observes it forever with
 * this delegate and submits the task. onChanged runs on the main thread when the callable posts
 * its value. Only the two retailer fetch operations are forwarded; the results of every other
 * operation are ignored.
 */
package net.melrarex.lava.dbhandling.retailer;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melrarex.lava.dto.RetailerDTO;

public class RetailerObserverDelegate implements Observer<Object> {

    String mOperationType;
    MutableLiveData<Object> mMutableLiveData;
    RetailerObserver mObserver;
    Context mContext;
    static RetailerObserverDelegate observerDelegate;
    List<Object> mParams;

    boolean mshouldShowProgress;

    private RetailerObserverDelegate() {
    }

    public static RetailerObserverDelegate getInstance() {
        return observerDelegate == null ? new RetailerObserverDelegate() : observerDelegate;
    }

    public void setOperations(Context context, String operationType, RetailerObserver dataBaseCallback, boolean show_progress_bar, List<Object> params) {
        this.mContext = context;
        this.mOperationType = operationType;
        mObserver = dataBaseCallback;
        this.mParams = params;
        this.mshouldShowProgress = show_progress_bar;
        // Has to come after the field assignments, because registerMutables reads mContext and
        // mParams.
        registerMutables(mOperationType);

    }

    private void registerMutables(String operationType) {

        this.mOperationType = operationType;
        // A new LiveData per request means an older request's holder is not reused for this
        // operation.
        mMutableLiveData = new MutableLiveData<Object>();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        RetailerCallable mCallable = RetailerCallable.getInstance(mContext);
        mCallable.setOperations(mOperationType, mParams, mMutableLiveData);
        // observeForever needs no lifecycle owner, so delivery happens regardless of any screen's
        // state.
        mMutableLiveData.observeForever(this);
        try {
            executorService.submit(mCallable);
        } catch(Exception e) {
                e.printStackTrace();
        }
        // shutdown lets the already-submitted task finish, accepts no further tasks, and allows
        // the thread to end afterwards.
        executorService.shutdown();

    }

    @Override
    public void onChanged(@Nullable Object object) {
        // Reads mOperationType at delivery time, so the operation stored by the latest
        // setOperations decides how the value is cast.
        switch (mOperationType) {
            case "db_fetch_retailers": {
                ArrayList<RetailerDTO> mValues;
                // The raw ArrayList cast is unchecked; it matches what the callable posts for this
                // operation name.
                mValues = (ArrayList) object;
                mObserver.onFetchRetailer(mValues);
            }
            break;

            case "db_fetch_active_retailers": {
                ArrayList<String> mValues;
                mValues = (ArrayList) object;
                mObserver.onFetchActiveRetailer(mValues);
            }
            break;
        }
    }
}
