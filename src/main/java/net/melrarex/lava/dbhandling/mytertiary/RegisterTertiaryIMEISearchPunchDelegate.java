/*
 * Starts the punch-in fetch and routes its result to a RegisterTertiaryIMEISearchPunchObserver.
 * setOperations stores the caller's context, observer, parameters and progress flag, then calls
 * registerMutable. That method creates a fresh LiveData, wires it into the callable, registers
 * this delegate with observeForever, optionally shows a progress dialog and submits the callable
 * to a new single-thread executor. When the callable posts its tagged map, onChanged runs on the
 * main thread, unpacks the map and calls the observer.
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
import net.melrarex.lava.dto.PunchInDTO;

public class RegisterTertiaryIMEISearchPunchDelegate implements Observer<HashMap<String, Object>> {

    private Context context;
    private String operationType;
    private RegisterTertiaryIMEISearchPunchObserver observer;
    private List<Object> params;
    private boolean showProgress;
    static RegisterTertiaryIMEISearchPunchDelegate observerDelegate;


    public static RegisterTertiaryIMEISearchPunchDelegate getInstance() {
        if (null == observerDelegate) {
            return new RegisterTertiaryIMEISearchPunchDelegate();
        }
        return observerDelegate;
    }


    private RegisterTertiaryIMEISearchPunchDelegate() {

    }

    /**
     * Must be called on the main thread, because registerMutable calls observeForever, which
     * requires it.
     */
    public void setOperations(Context context, String operationType, RegisterTertiaryIMEISearchPunchObserver observer, List<Object> params, boolean showProgress) {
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
        // A new executor is created for each request. The shutdown call below lets the submitted
        // task finish, then releases the thread and refuses any further tasks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        RegisterTertiaryIMEISearchPunchCallable registerTertiaryIMEISearchPunchCallable = RegisterTertiaryIMEISearchPunchCallable.getInstance(context);
        registerTertiaryIMEISearchPunchCallable.setOperations(this.operationType, params, mutableLiveData);
        mutableLiveData.observeForever(this);
        try {
            if(showProgress) {
                ProgressUtil.showProgress(context, "RegisterTertiaryIMEISearchDelegate");
            }
            executor.submit(registerTertiaryIMEISearchPunchCallable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        executor.shutdown();
    }

    @Override
    public void onChanged(HashMap<String, Object> object) {

        // The posted map must contain the type key, or this line throws NullPointerException. Tags
        // that match no case are ignored.
        String dbOperationType = object.get("db_operation_type").toString();

        Object obj = object.get("db_operation_data");

        switch (dbOperationType) {

            case "REGISTER_TERTIARY_IMEI_PUNCH_FETCH_PUNCH_IN":
                // This unchecked cast relies on the callable having stored an ArrayList of
                // PunchInDTO under the data key.
                ArrayList<PunchInDTO> punchInDTOArrayList = (ArrayList<PunchInDTO>) obj;
                observer.fetchPunchIn(punchInDTOArrayList);
                break;
        }

    }
}
