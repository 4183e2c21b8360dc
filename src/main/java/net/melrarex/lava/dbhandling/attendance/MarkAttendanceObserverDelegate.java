/*
 * Starts one mark-attendance database task and routes its result to a MarkAttendanceObserver.
 * setOperations records the request and calls registerMutable, which wires a new LiveData to
 * MarkAttendanceCallable, subscribes this delegate and runs the callable on a single-thread
 * executor. onChanged then maps the posted tag to one observer method. Unlike the
 * attendance-history delegate, it shows no progress dialog.
 */
package net.melrarex.lava.dbhandling.attendance;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerDTO;

public class MarkAttendanceObserverDelegate implements Observer<HashMap<String, Object>> {
    /**
     * Never assigned, so getInstance always returns a new delegate.
     */
    static MarkAttendanceObserverDelegate observerDelegate;
    private List<Object> params;
    private Context context;
    private String operationType;
    private MarkAttendanceObserver observer;

    public static MarkAttendanceObserverDelegate getInstance() {
        if (observerDelegate == null) return new MarkAttendanceObserverDelegate();
        else return observerDelegate;
    }

    private MarkAttendanceObserverDelegate() {
    }

    /**
     * Must be called on the main thread, because registerMutable calls observeForever, which
     * LiveData allows only there.
     */
    public void setOperations(Context context, String operationType, MarkAttendanceObserver observer, List<Object> params) {
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        registerMutable(operationType);
    }

    private void registerMutable(String operationType) {
        this.operationType = operationType;
        MutableLiveData<HashMap<String, Object>> mList = new MutableLiveData<>();
        ExecutorService executors = Executors.newSingleThreadExecutor();
        MarkAttendanceCallable markAttendanceCallable = MarkAttendanceCallable.getInstance(context);
        markAttendanceCallable.setOperations(this.operationType, this.params, mList);
        mList.observeForever(this);
        try {
            // Failures inside call end up in the discarded Future; this catch only covers
            // submission errors.
            executors.submit(markAttendanceCallable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The task already submitted still runs; shutdown only stops new submissions and lets the
        // thread end afterwards.
        executors.shutdown();
    }


    @Override
    public void onChanged(HashMap<String, Object> map) {
        // A tag with no matching case is ignored, so no observer method runs.
        String opType = map.get("db_operation_type").toString();
        Object data = map.get("db_operation_data");
        switch (opType) {
            case "DB_OPERATION_MARK_ATTENDANCE_FETCH_RETAILER":
                observer.fetchRetailer((ArrayList<RetailerDTO>) data);
                break;
            case "DB_OPERATION_MARK_ATTENDANCE_PUNCH_IN":
                observer.fetchPunchInData((ArrayList<PunchInDTO>) data);
                break;
            case "DB_OPERATION_MARK_ATTENDANCE_IS_PUNCH_OUT":
                observer.fetchBeatPlanPunchOut((ArrayList<BeatPlanPunchoutDTO>) data);
                break;
            case "DB_OPERATION_FETCH_MARK_ATTENDANCE_BEAT_PLAN":
                observer.fetchBeatPlanDTO((ArrayList<BeatPlanDTO>) data);
                break;
            case "DB_OPERATION_SAVE_PUNCH_IN":
                // The posted value, true, is not passed on.
                observer.savePunchInData();
                break;
            case "DB_OPERATION_MARK_ATTENDANCE_UPDATE":
                observer.updatePunchInData((String)data);
                break;
            case "DB_OPERATION_MARK_ATTENDANCE_INSERT":
                // Unboxing cast; it holds because the callable posts the long from insert,
                // autoboxed to Long.
                observer.insertApplyLeaveData((Long) data);
                break;
            case "MARK_ATTENDANCE_LEAVE_APPLY_UPDATE":
                observer.applyLeaveUpdate((String)data);
                break;
        }
    }
}
