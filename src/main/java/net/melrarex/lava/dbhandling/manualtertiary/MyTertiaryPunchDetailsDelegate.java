/*
 * Starts one tertiary punch details database operation and passes its result to a
 * MyTertiaryPunchDetailsObserver. setOperations stores the context, operation name, observer and
 * parameters, then registerMutable creates a fresh LiveData. It hands that LiveData and the
 * operation to MyTertiaryPunchDetailCallable and runs the callable on a new single-thread
 * executor. The delegate observes the LiveData forever and, in onChanged, forwards the row list
 * and operation name to the observer.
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

public class MyTertiaryPunchDetailsDelegate implements Observer<HashMap<String, Object>> {

    private String operationType;
    private Context context;
    private List<Object> params;
    private MyTertiaryPunchDetailsObserver observer;
    private boolean showProgress;


    /**
     * observerDelegate is not assigned in the shown code, so each call returns a new delegate
     * whose showProgress starts false.
     */
    public static MyTertiaryPunchDetailsDelegate getInstance(){
        return observerDelegate == null ? new MyTertiaryPunchDetailsDelegate() : observerDelegate;
    }

    private MyTertiaryPunchDetailsDelegate() {
    }

    static MyTertiaryPunchDetailsDelegate observerDelegate;

    /**
     * The fields are set before registerMutable because it reads context and params from them;
     * this overload leaves showProgress unchanged.
     */
    public void setOperations(Context context, String operationType, MyTertiaryPunchDetailsObserver observer, List<Object> objects) {
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = objects;
        registerMutable(operationType);
    }

    public void setOperations(Context context, String operationType, MyTertiaryPunchDetailsObserver observer, List<Object> objects,
                                boolean showProgress) {
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = objects;
        this.showProgress = showProgress;
        registerMutable(operationType);
    }

    private void registerMutable(String operationType) {
        this.operationType = operationType;
        // Each operation gets a new LiveData; observeForever delivers its posted values on the
        // main thread without regard to any lifecycle.
        MutableLiveData<HashMap<String, Object>> mapMutableLiveData = new MutableLiveData<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        MyTertiaryPunchDetailCallable callable = MyTertiaryPunchDetailCallable.getInstance(context);
        callable.setOperations(this.operationType, params, mapMutableLiveData);
        mapMutableLiveData.observeForever(this);
        if (showProgress)
            ProgressUtil.showProgress(context, "MyTertiaryPunchDetails");

        try {
            executor.submit(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // shutdown lets the submitted task finish and then ends the thread, so each executor
        // serves exactly one operation.
        executor.shutdown();

    }

    /**
     * Every recognised operation name is delivered the same way; the data is cast to
     * ArrayList<MyTertiaryDTO>, which is what each branch of the callable posts.
     */
    @Override
    public void onChanged(HashMap<String, Object> stringObjectHashMap) {
        String operationType = stringObjectHashMap.get("db_operation_type").toString();
        Object data = stringObjectHashMap.get("db_operation_data");

        switch (operationType){
            case "TERTIARY_PUNCH_DETAILS_BUNDLE":
            case "TERTIARY_PUNCH_DETAILS_FROM_FILTER":
            case "TERTIARY_PUNCH_DETAILS_ON_SUCCESS":
            case "TERTIARY_PUNCH_DETAILS_ON_FAILURE":
                observer.fetchTertiary((ArrayList<MyTertiaryDTO>) data, operationType);
                break;
        }

    }
}
