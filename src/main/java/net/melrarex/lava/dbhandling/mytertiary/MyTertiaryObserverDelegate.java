/*
 * Starts MyTertiaryCallable reads and passes each result to the MyTertiaryObserver given with that
 * request. setOperations stores the request, then registerMutable builds a new LiveData and binds
 * a forever-observer to that request's observer. It may show progress, then submits the callable
 * to a fresh single-thread executor. The name in the posted map selects the route in dispatch.
 */
package net.melrarex.lava.dbhandling.mytertiary;

import android.content.Context;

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
 * Shared delegate for MyTertiaryCallable requests. Results go to the observer passed with the
 * setOperations call that started each request.
 */
public class MyTertiaryObserverDelegate  implements Observer<HashMap<String, Object>> {

    static MyTertiaryObserverDelegate observerDelegate = null;

    public static MyTertiaryObserverDelegate getInstance(){
        if (observerDelegate==null)
            observerDelegate = new MyTertiaryObserverDelegate();

        return observerDelegate;
    }

    private Context context;
    private String operationType;
    private MyTertiaryObserver observer;
    private List<Object> params;
    /**
     * Only the five-argument setOperations writes this field; the four-argument form reuses the
     * last value set.
     */
    private boolean showProgress;

    private MyTertiaryObserverDelegate(){

    }

    public void setOperations(Context context, String operationType, MyTertiaryObserver observer, List<Object> params ){
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        registerMutable(operationType);
    }

    public void setOperations(Context context, String operationType, MyTertiaryObserver observer, List<Object> params, boolean showProgress){
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        this.showProgress = showProgress;
        registerMutable(operationType);
    }

    private void registerMutable(String operationType){
        this.operationType = operationType;
        MutableLiveData<HashMap<String, Object>> mutableLiveData = new MutableLiveData<>();
        // A local copy keeps this request's result bound to its own observer even if setOperations
        // runs again before the read ends.
        final MyTertiaryObserver requestObserver = this.observer;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        MyTertiaryCallable callable = MyTertiaryCallable.getInstance(context);
        callable.setOperations(this.operationType, params, mutableLiveData);
        // observeForever must be called on the main thread and needs no lifecycle owner.
        mutableLiveData.observeForever(hashMap -> dispatch(hashMap, requestObserver));
        if (showProgress) {
            ProgressUtil.showProgress(context, "MyTertiaryObserverDelegate");
        }
        try {
            // submit wraps the callable in a Future, and an exception thrown by call() is stored
            // in that Future. The Future is not kept, so the exception reaches neither this catch
            // nor the log.
            executor.submit(callable);
            // Shutdown still lets the submitted read finish.
            executor.shutdown();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(HashMap<String, Object> hashMap) {
        // This uses the observer field, which holds the most recent request's observer.
        dispatch(hashMap, observer);
    }

    private void dispatch(HashMap<String, Object> hashMap, MyTertiaryObserver observer) {
        // A map without "db_operation_type" would throw NullPointerException here; every case in
        // MyTertiaryCallable sets both keys.
        String operation_type = hashMap.get("db_operation_type").toString();
        Object data = hashMap.get("db_operation_data");
        // Only the five names MyTertiaryCallable posts are routed, and each carries an
        // ArrayList<MyTertiaryDTO>; any other name is ignored.
        switch (operation_type){
            case "MY_TERTIARY_FETCH_TERTIARY":
            case "MY_TERTIARY_FETCH_TERTIARY_ON_SUCCESS":
            case "MY_TERTIARY_FETCH_TERTIARY_ON_FAILURE":
            case "MY_TERTIARY_FETCH_TERTIARY_ON_CREATE":
            case "MY_TERTIARY_FETCH_TERTIARY_VOLUME":{
                observer.fetchMyTertiary((ArrayList<MyTertiaryDTO>)data, operation_type);
                break;
            }
        }
    }
}
