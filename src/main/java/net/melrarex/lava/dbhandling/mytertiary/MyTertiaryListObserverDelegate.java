/*
 * Starts MyTertiaryListCallable reads and routes their results to a MyTertiaryListObserver on the
 * main thread. setOperations stores the request in fields, then registerMutable creates a fresh
 * LiveData and attaches a forever-observer bound to that request's observer. It may show a
 * progress indicator, then runs the callable on a new single-thread executor. When the callable
 * posts its map, deliver checks the operation name and casts the payload to a DTO list for the
 * observer.
 */
package net.melrarex.lava.dbhandling.mytertiary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dto.MyTertiaryDTO;

/**
 * One shared delegate. Each setOperations starts a new read, and results go to the observer set
 * for that read.
 */
public class MyTertiaryListObserverDelegate  implements Observer<HashMap<String, Object>> {

    /**
     * This is created on the first getInstance call and reused afterwards.
     */
    static MyTertiaryListObserverDelegate observerDelegate = null;

    public static MyTertiaryListObserverDelegate getInstance(){
        if (observerDelegate==null)
            observerDelegate = new MyTertiaryListObserverDelegate();

        return observerDelegate;
    }

    private Context context;
    private String operationType;
    private MyTertiaryListObserver observer;
    private List<Object> params;
    /**
     * Only the five-argument setOperations writes this field. The four-argument form keeps
     * whatever value the last five-argument call left.
     */
    private boolean showProgress;

    private MyTertiaryListObserverDelegate(){

    }

    public void setOperations(Context context, String operationType, MyTertiaryListObserver observer, List<Object> params ){
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        registerMutable(operationType);
    }

    public void setOperations(Context context, String operationType, MyTertiaryListObserver observer, List<Object> params, boolean showProgress){
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        this.showProgress = showProgress;
        registerMutable(operationType);
    }

    private void registerMutable(String operationType){
        this.operationType = operationType;
        // A new LiveData per request keeps one read's result from reaching another request's
        // observer.
        MutableLiveData<HashMap<String, Object>> mutableLiveData = new MutableLiveData<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        MyTertiaryListCallable callable = MyTertiaryListCallable.getInstance(context);
        callable.setOperations(this.operationType, params, mutableLiveData);
        // The observer is captured in a local so that a later setOperations replacing
        // this.observer cannot redirect this request's result.
        final MyTertiaryListObserver requestObserver = this.observer;
        // observeForever needs no lifecycle owner and must be called on the main thread, so
        // setOperations has to run there too.
        mutableLiveData.observeForever(hashMap -> deliver(hashMap, requestObserver));
        try {
            if (showProgress) {
                // The indicator is shown on the calling thread before the read is queued.
                ProgressUtil.showProgress(context, "MyTertiaryListObserver");
            }
            // Exceptions thrown inside call() run on the worker thread. They never reach this
            // catch, so they are logged there and the progress is hidden.
            executor.execute(() -> {
                try {
                    callable.call();
                } catch (Exception ex) {
                    // hideProgress is posted to the main looper because this catch runs on the
                    // executor's thread.
                    new Handler(Looper.getMainLooper()).post(ProgressUtil::hideProgress);
                    ex.printStackTrace();
                }
            });
        }catch(Exception e){
            // This is reached only when handing the task to the executor throws.
            ProgressUtil.hideProgress();
            e.printStackTrace();
        }
        // The task already queued still runs after shutdown; only new submissions are refused, and
        // the thread ends once the task finishes.
        executor.shutdown();
    }

    @Override
    public void onChanged(HashMap<String, Object> hashMap) {
        deliver(hashMap, observer);
    }

    private void deliver(HashMap<String, Object> hashMap, MyTertiaryListObserver observer) {
        // A map without "db_operation_type" would throw NullPointerException here; every case in
        // MyTertiaryListCallable sets both keys.
        String operation_type = hashMap.get("db_operation_type").toString();
        Object data = hashMap.get("db_operation_data");
        // Only the six names MyTertiaryListCallable posts are routed; any other name is dropped
        // without a callback.
        switch (operation_type){
            case "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO":
            case "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_ONCREATE":
            case "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_LIST_VOLUME_VALUE":
            case "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_DIALOG":
            case "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_SERIES":
            case "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_MODAL":{
                // This cast is unchecked, and every routed case stores an ArrayList<MyTertiaryDTO>
                // as its data.
                observer.fetchMyTertiary((ArrayList<MyTertiaryDTO>)data, operation_type);
                break;
            }

        }
    }


}
