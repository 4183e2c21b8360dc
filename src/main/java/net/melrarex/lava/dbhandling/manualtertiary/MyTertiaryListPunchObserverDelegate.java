/*
 * Starts one manual tertiary punch query in the background and hands the resulting list to a
 * MyTertiaryListPunchObserver. setOperations stores the caller's settings and, through
 * registerMutable, gives MyTertiaryListPunchCallable the operation, params and a fresh
 * MutableLiveData. registerMutable then observes that LiveData and submits the callable to a
 * one-thread executor. onChanged forwards the posted list together with its operation type.
 */
package net.melrarex.lava.dbhandling.manualtertiary;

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

public class MyTertiaryListPunchObserverDelegate implements Observer<HashMap<String, Object>> {

    private Context context;
    private String operationType;
    private MyTertiaryListPunchObserver observer;
    private List<Object> params;
    private boolean showProgress;

    static MyTertiaryListPunchObserverDelegate observerDelegate;

    /**
     * Returns the stored delegate if set, otherwise a new one that is not stored.
     */
    public static MyTertiaryListPunchObserverDelegate getInstance(){
        return observerDelegate == null ? new MyTertiaryListPunchObserverDelegate() : observerDelegate;
    }

    private MyTertiaryListPunchObserverDelegate(){
    }

    public void  setOperations(Context context, String operationType, MyTertiaryListPunchObserver observer, List<Object> params){
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        registerMutable(operationType);
    }

    /**
     * The four-argument form leaves showProgress unchanged, which is false on a new delegate.
     */
    public void  setOperations(Context context, String operationType, MyTertiaryListPunchObserver observer, List<Object> params, boolean showProgress){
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
        MyTertiaryListPunchCallable myTertiaryListPunchCallable = MyTertiaryListPunchCallable.getInstance(context);
        myTertiaryListPunchCallable.setOperations(this.operationType, params, mutableLiveData);
        // The observer is attached before the submit so the result posted by the callable reaches
        // onChanged; observeForever requires the main thread.
        mutableLiveData.observeForever(this);

        if(showProgress)
            ProgressUtil.showProgress(context,"MyTertiaryListPunchObserverDelegate");

        try {
            executorService.submit(myTertiaryListPunchCallable);
        } catch (Exception e){
            e.printStackTrace();
        }
        // The submitted task still runs to completion after shutdown; only new tasks are refused.
        executorService.shutdown();
    }

    @Override
    public void onChanged(HashMap<String, Object> stringObjectHashMap) {
        String modeType = stringObjectHashMap.get("db_operation_type").toString();
        Object object = stringObjectHashMap.get("db_operation_data");

        // All four filter types share one callback; passing modeType lets the observer tell the
        // series, model, colour and result lists apart. Other types are ignored.
        switch (modeType){
            case "TERTIARY_LIST_PUNCH_FILTER_SERIES":
            case "TERTIARY_LIST_PUNCH_FILTER_MODAL":
            case "TERTIARY_LIST_PUNCH_FILTER_COLOR":
            case "TERTIARY_LIST_PUNCH_FILTER_LIST":
                observer.fetchMyTertiary((ArrayList<MyTertiaryDTO>) object, modeType);
                break;
        }
    }
}
