/*
 * Runs one mark-attendance database read or write on a worker thread and posts the outcome into a
 * LiveData map. setOperations supplies the tag, parameters and LiveData. call then switches on the
 * tag: it reads retailers, punch-ins, punch-outs or beat plans, or saves and updates punch-in and
 * leave records. It posts a map holding the tag and a result, which MarkAttendanceObserverDelegate
 * uses to choose the observer callback.
 */
package net.melrarex.lava.dbhandling.attendance;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.melrarex.lava.dataloaders.ApplyLeaveDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.ApplyLeaveDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerDTO;

public class MarkAttendanceCallable implements Callable<Object> {
    /**
     * Never assigned, so getInstance returns a fresh instance bound to the given context on each
     * call.
     */
    private static MarkAttendanceCallable callable;
    /**
     * The log tag combines the prefix with the class's canonical name.
     */
    String TAG = "DB_" + MarkAttendanceCallable.class.getCanonicalName();
    Context context;
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;
    String operationType;
    List<Object> params;

    /*---------------------------------------Constructors------------------------*/
    public static MarkAttendanceCallable getInstance(Context context) {
        if (callable == null) return new MarkAttendanceCallable(context);
        else return callable;
    }

    private MarkAttendanceCallable(Context context) {
        this.context = context;
    }

    /**
     * Must run before call; while operationType is still null, the switch in call throws
     * NullPointerException.
     */
    public void setOperations(String operationType, List<Object> params, MutableLiveData<HashMap<String, Object>> mapMutableLiveData) {
        this.params = params;
        this.operationType = operationType;
        this.mapMutableLiveData = mapMutableLiveData;
    }

    @Override
    public Object call() {
        ArrayList<RetailerDTO> retailerDTOList = null;
        RetailerDataLoader retailerDataLoader = null;
        HashMap<String, Object> hashMap = new HashMap<>();
        Log.i(TAG, " OperationType " + operationType);
        String date = null;
        String status = null;
        switch (operationType) {
            // The only case that ignores params; it uses the loader's no-argument read.
            case "DB_OPERATION_MARK_ATTENDANCE_FETCH_RETAILER":
                retailerDataLoader = new RetailerDataLoader(context);
                retailerDTOList = retailerDataLoader.read();

                hashMap.put("db_operation_type", "DB_OPERATION_MARK_ATTENDANCE_FETCH_RETAILER");
                hashMap.put("db_operation_data", retailerDTOList);
                // postValue is usable from this worker thread; the main thread delivers the map to
                // observers later.
                mapMutableLiveData.postValue(hashMap);
                break;
            case "DB_OPERATION_MARK_ATTENDANCE_PUNCH_IN":
                date = params.get(0).toString();
                ArrayList<PunchInDTO> punchInDTOS = null;
                PunchInDataLoader punchInDataLoader = new PunchInDataLoader(context);
                // The first parameter's text is wrapped in single quotes, so a parameter whose
                // toString is X gives the filter date = 'X'. The two date cases below build it the
                // same way.
                String where = "date = '" + date + "'";
                punchInDTOS = punchInDataLoader.read(where, null, null, null,null);

                hashMap.put("db_operation_type", "DB_OPERATION_MARK_ATTENDANCE_PUNCH_IN");
                hashMap.put("db_operation_data", punchInDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "DB_OPERATION_MARK_ATTENDANCE_IS_PUNCH_OUT":
                date = params.get(0).toString();
                ArrayList<BeatPlanPunchoutDTO> beatPlanPunchoutDTOS = null;
                BeatPlanPunchoutDataLoader beatPlanPunchoutDataLoader = new BeatPlanPunchoutDataLoader(context);
                where = "date = '" + date + "'";
                beatPlanPunchoutDTOS = beatPlanPunchoutDataLoader.read(where, null, null, null,null);

                hashMap.put("db_operation_type", "DB_OPERATION_MARK_ATTENDANCE_IS_PUNCH_OUT");
                hashMap.put("db_operation_data", beatPlanPunchoutDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "DB_OPERATION_FETCH_MARK_ATTENDANCE_BEAT_PLAN":
                date = params.get(0).toString();
                ArrayList<BeatPlanDTO> beatPlanDTOS = null;
                BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(context);
                where = "date = '" + date + "'";
                beatPlanDTOS = beatPlanDataLoader.read(where, null, null, null,null);

                hashMap.put("db_operation_type", "DB_OPERATION_FETCH_MARK_ATTENDANCE_BEAT_PLAN");
                hashMap.put("db_operation_data", beatPlanDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "DB_OPERATION_SAVE_PUNCH_IN":
                // params[0] must be a PunchInDTO, or the cast throws ClassCastException before
                // anything is posted.
                PunchInDTO punchInData = (PunchInDTO) params.get(0);
                PunchInDataLoader punchInDataLoader2 = new PunchInDataLoader(context);
                punchInDataLoader2.insert(punchInData,"punch_in");
                hashMap.put("db_operation_type", "DB_OPERATION_SAVE_PUNCH_IN");
                // Posts true whatever insert returned, so the observer learns only that the call
                // finished without an exception.
                hashMap.put("db_operation_data", true);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "DB_OPERATION_MARK_ATTENDANCE_UPDATE":
                // params[0] is only echoed back as the posted data; the update itself uses the
                // PunchInDTO at index 1.
                String updatetoken = params.get(0).toString();
                PunchInDTO punchInDTO =  (PunchInDTO) params.get(1);
                new PunchInDataLoader(context).updateNew(punchInDTO);
                hashMap.put("db_operation_type", "DB_OPERATION_MARK_ATTENDANCE_UPDATE");
                hashMap.put("db_operation_data", updatetoken);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "DB_OPERATION_MARK_ATTENDANCE_INSERT":
                ApplyLeaveDTO applyLeaveDTO2 = (ApplyLeaveDTO) params.get(0);
                // The long returned by insert is posted boxed as a Long, which the delegate
                // unboxes for insertApplyLeaveData.
                long res = new ApplyLeaveDataLoader(context).insert(applyLeaveDTO2,"apply_leave_table");
                hashMap.put("db_operation_type", "DB_OPERATION_MARK_ATTENDANCE_INSERT");
                hashMap.put("db_operation_data", res);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "MARK_ATTENDANCE_LEAVE_APPLY_UPDATE":
                ApplyLeaveDTO applyLeaveDTO3 = (ApplyLeaveDTO) params.get(0);
                // Index 1 must be a String, since it is cast and then echoed back unchanged; only
                // the ApplyLeaveDTO at index 0 goes to update.
                status = (String) params.get(1);
                new ApplyLeaveDataLoader(context).update(applyLeaveDTO3);
                hashMap.put("db_operation_type", "MARK_ATTENDANCE_LEAVE_APPLY_UPDATE");
                hashMap.put("db_operation_data", status);
                mapMutableLiveData.postValue(hashMap);
                break;
        }

        // Always null; callers get results only from the posted map, and a tag matching no case
        // posts nothing.
        return null;
    }
}
