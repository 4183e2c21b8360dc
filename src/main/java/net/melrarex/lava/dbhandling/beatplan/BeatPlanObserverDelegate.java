/*
 * Runs one beat-plan database operation on a background thread and hands its result to a caller's
 * BeatplanObserver. setOperations stores the caller's inputs, then registerMutables creates a
 * fresh MutableLiveData, binds it to a BeatplanCallable, subscribes this delegate to it and
 * submits the callable to a single-thread executor. The callable posts a map holding the operation
 * type and data, and onChanged reads that map on the main thread and calls the matching observer
 * method.
 */
package net.melrarex.lava.dbhandling.beatplan;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;

public class BeatPlanObserverDelegate implements Observer<HashMap<String, Object>> {

    public MutableLiveData<HashMap<String,Object>> mMutableLiveData;
    String mOperationType;
    List<Object> mParams;
    Context mContext;
    boolean mshouldShowProgress;
    BeatplanObserver mObserver;
    static BeatPlanObserverDelegate observerDelegate;


    /**
     * Nothing in this class assigns observerDelegate, so while it is null each call builds a new
     * delegate and callers share no state.
     */
    public static BeatPlanObserverDelegate getInstance(){
        if(observerDelegate ==null)
            return new BeatPlanObserverDelegate();
        return observerDelegate;
    }

    private BeatPlanObserverDelegate() {

    }


    /**
     * Must run on the main thread, because registerMutables calls observeForever, which LiveData
     * only allows there; params are read by position, differently for each operation type.
     */
    public  void setOperations(Context context,String operationType, BeatplanObserver observer, boolean showprogress, List<Object> params){
        mContext = context;
        mOperationType = operationType;
        mObserver = observer;
        mParams = params;
        mshouldShowProgress = showprogress;
        registerMutables(mOperationType);
    }

    private void registerMutables(String operationType){
        mOperationType = operationType;
        mMutableLiveData = new MutableLiveData<>();
        // The executor runs a single task, and shutdown right after submit lets that task finish
        // and then ends its thread. An exception inside the callable stays in the discarded
        // Future, so nothing is posted and no observer method runs.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        BeatplanCallable beatplanCallable = BeatplanCallable.getInstance(mContext);
        beatplanCallable.setOperations(mOperationType, mParams,mMutableLiveData);
        mMutableLiveData.observeForever(this);
        try {
            executorService.submit(beatplanCallable);
            executorService.shutdown();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(HashMap<String, Object> stringObjectHashMap) {
        // Unknown types reach the default branch and are dropped; the three beat-plan fetch types
        // share one callback and pass operationType so the observer can tell them apart.
        String operationType = stringObjectHashMap.get("db_operation_type").toString();
        Object result = stringObjectHashMap.get("db_operation_data");
        switch (operationType) {
            case "db_fetch_beatplans":
            case "db_fetch_beatplans_1":
            case "db_fetch_beatplans_2":
                mObserver.onFetchBeatPlan((ArrayList<BeatPlanDTO>) result, operationType);
                break;
            case "db_fetch_active_retailers":
                mObserver.onFetchActiveRetailer((ArrayList<String>) result);
                break;
            case "db_fetch_beatplan_sync":
                mObserver.onFetchBeatPlanSync((String) result, operationType);
                break;
            case "db_fetch_outlet_by_code":
                mObserver.onFetchOutlet((String) result);
                break;
            case "db_update_beatplan_punchout":
                mObserver.onUpdateBeatplanPunchOut((String) result);
                break;
            case "db_fetch_beatplans_punch":
                mObserver.onFetchBeatplanPunch((ArrayList<BeatPlanPunchoutDTO>) result);
                break;
            case "db_insert_beatplan_punchout":
                mObserver.onInsertBeatplanPunch((String) result);
                break;
            case "db_fill_calendar":
                mObserver.onFillCalendar((ArrayList<Date>) result);
                break;
            default:
                break;
        }
    }

}
