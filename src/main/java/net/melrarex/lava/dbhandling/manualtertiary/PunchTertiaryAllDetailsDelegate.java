/*
 * Starts a PunchTertiaryAllDetailsCallable run and routes the map it posts to a
 * PunchTertiaryAllDetailsObserver. setOperations stores the context, operation, observer and
 * parameters. registerMutable then creates a fresh MutableLiveData, hands it to the callable,
 * observes it with this delegate and submits the callable to a new single-thread executor.
 * onChanged reads db_operation_type and db_operation_data from the posted map and calls the
 * observer method for that operation, casting the data to the type that method expects.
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

public class PunchTertiaryAllDetailsDelegate implements Observer<HashMap<String, Object>> {
    static PunchTertiaryAllDetailsDelegate observerDelegate;
    private String operationType;
    private List<Object> params;
    private Context context;
    private PunchTertiaryAllDetailsObserver observer;
    private boolean showProgress;

    public static PunchTertiaryAllDetailsDelegate getInstance() {
        if (observerDelegate == null) {
            return new PunchTertiaryAllDetailsDelegate();
        }
        return observerDelegate;
    }

    private PunchTertiaryAllDetailsDelegate() {
    }

    public void setOperations(Context mcontext, String operation, PunchTertiaryAllDetailsObserver observer, List<Object> params) {
        context = mcontext;
        operationType = operation;
        this.observer = observer;
        this.params = params;
        registerMutable(operation);
    }

    /**
     * Same as the four-argument form but also sets showProgress; the four-argument form leaves
     * that field unchanged.
     */
    public void setOperations(Context mcontext, String operation, PunchTertiaryAllDetailsObserver observer, List<Object> params, boolean showProgress) {
        context = mcontext;
        operationType = operation;
        this.observer = observer;
        this.params = params;
        this.showProgress = showProgress;
        registerMutable(operation);
    }

    /**
     * observeForever must be called on the main thread, so setOperations has to be invoked there;
     * the executor then runs the database work off it.
     */
    private void registerMutable(String operation) {
        operationType = operation;
        MutableLiveData<HashMap<String, Object>> mutableLiveData = new MutableLiveData<>();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        PunchTertiaryAllDetailsCallable callable = PunchTertiaryAllDetailsCallable.getInstance(context);
        callable.setOperations(operationType, params, mutableLiveData);
        // Each run observes its own new LiveData, so this delegate receives that run's map through
        // onChanged.
        mutableLiveData.observeForever(this);
        if (showProgress) {
            ProgressUtil.showProgress(context, "PunchDetailsDelegate");
        }
        try {
            // Exceptions thrown inside call() are captured in the returned Future, which is not
            // kept, so this catch only sees failures at submission.
            executorService.submit(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // shutdown() lets the submitted task finish and then ends the executor, so each run uses
        // one short-lived thread.
        executorService.shutdown();
    }

    /**
     * Runs on the main thread, where LiveData dispatches posted values. A map without
     * db_operation_type throws NullPointerException at toString().
     */
    @Override
    public void onChanged(HashMap<String, Object> stringObjectHashMap) {
        String operationType = stringObjectHashMap.get("db_operation_type").toString();
        Object object = stringObjectHashMap.get("db_operation_data");

        // PUNCH_ALL_DETAILS_DELETE posts nothing and so has no case here; unknown types fall to
        // default and are ignored.
        switch (operationType) {

            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_BUNDLE":
                observer.fetchMyTertiary((ArrayList<MyTertiaryDTO>) object, operationType);
                break;

            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_SPINNER":
                observer.setMaterialAndSpinnerList((HashMap<String, ArrayList>) object, operationType);
                break;

            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_MODAL":
                observer.setMaterialAndModalList((HashMap<String, ArrayList>) object, operationType);
                break;

            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_COLOR":
                observer.setMaterialAndColorList((HashMap<String, ArrayList>) object, operationType);
                break;

            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_IMEI":
                observer.setIMEI((HashMap<String, ArrayList>) object, operationType);
                break;

            case "PUNCH_ALL_DETAILS_SAVE":
                // The save and success callbacks receive no operation type; onSuccess gets the
                // string the callable posted as data.
                observer.callNetworkRequest((HashMap<String, Object>) object);
                break;
            case "PUNCH_ALL_DETAILS_ON_SUCCESS":
                observer.onSuccess((String) object);
                break;

            default:
                break;
        }
    }
}
