/*
 * Starts one database operation on its own background thread and relays the result to a
 * RegisterTertiaryIMEISearchObserver. setOperations stores the context, type, observer, params and
 * progress flag, then launches the work at once: a new LiveData is created, this delegate
 * registers on it, and the callable is given its settings and submitted. When the callable posts
 * its map, onChanged reads db_operation_type and casts db_operation_data to the type that each
 * observer method expects.
 */
package net.melrarex.lava.dbhandling.mytertiary;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;

public class RegisterTertiaryIMEISearchDelegate implements Observer<HashMap<String, Object>> {
    private Context context;
    private String operationType;
    private boolean showProgress;
    private RegisterTertiaryIMEISearchObserver myTertiaryObserver;
    private List<Object> params;
    static RegisterTertiaryIMEISearchDelegate observerDelegate;

    private RegisterTertiaryIMEISearchDelegate() {
    }

    public static RegisterTertiaryIMEISearchDelegate getInstance() {
        return observerDelegate == null ? new RegisterTertiaryIMEISearchDelegate() : observerDelegate;
    }

    /**
     * Must be called on the main thread because it ends in observeForever, which LiveData only
     * allows there; showProgress decides whether ProgressUtil is shown before the task is
     * submitted.
     */
    public void setOperations(Context context, String operationType, RegisterTertiaryIMEISearchObserver myTertiaryObserver,
                              List<Object> params, boolean showProgress) {
        this.context = context;
        this.operationType = operationType;
        this.myTertiaryObserver = myTertiaryObserver;
        this.params = params;
        this.showProgress = showProgress;
        registerMutable(operationType);
    }

    private void registerMutable(String type) {
        this.operationType = type;
        MutableLiveData<HashMap<String, Object>> observable = new MutableLiveData<>();
        // A new single-thread executor per operation; shutdown right after submit still lets the
        // queued task finish, and then the thread ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        RegisterTertiaryIMEISearchCallable callable = RegisterTertiaryIMEISearchCallable.getInstance(context);
        callable.setOperations(this.operationType, params, observable);
        observable.observeForever(this);
        try {
            if (showProgress)
                ProgressUtil.showProgress(context, "RegisterTertiaryIMEISearch");
            // Exceptions thrown inside call are captured in the Future that submit returns, which
            // is not read, so this catch only sees failures in showing progress or submitting.
            executorService.submit(callable);
            executorService.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(HashMap<String, Object> objectHashMap) {
        String type = objectHashMap.get("db_operation_type").toString();
        Object object = objectHashMap.get("db_operation_data");

        switch (type) {
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_CREATE":
                myTertiaryObserver.fetchTertiary((ArrayList<MyTertiaryDTO>) object, type);
                break;
            case "REGISTER_TERTIARY_IMEI_SEARCH_SETUP_MIXED_OPERATION":
                myTertiaryObserver.fetchMixedOperations((Map<String, String>) object);
                break;
            case "REGISTER_TERTIARY_IMEI_SEARCH_SERVER_REQ":
                myTertiaryObserver.createServerReq((Map<String, String>) object);
                break;
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL":
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL_TEMP":
                myTertiaryObserver.fetchRetailerStockMaster((ArrayList<RetailerStockMasterDTO>) object, type);
                break;
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS_INVALID":
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS":
                myTertiaryObserver.success((String) object);
                break;

            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_VALUES":
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_MODAL_VALUES":
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_COLOR_VALUES":
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_IMEI_VALUES":
                myTertiaryObserver.fetchSeriesSpinner((Map<String, ArrayList<RetailerStockMasterDTO>>) object, type);
                break;
            case "REGISTER_TERTIARY_IMEI_SEARCH_SAVE":
                myTertiaryObserver.fetchPunchIn((ArrayList<PunchInDTO>) object);
                break;
        }

    }
}
