/*
 * Runs one attendance-history database read on a worker thread and posts the result into a
 * LiveData map. A caller first calls setOperations with an operation tag, its parameters and the
 * LiveData to fill, then submits the object to an executor. call switches on the tag, picks a data
 * loader, queries it and posts a map holding the tag and the loaded list. The tag in that map is
 * how AttendanceHistoryObserverDelegate routes the result to its observer.
 */
package net.melrarex.lava.dbhandling.attendance;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.melrarex.lava.dataloaders.AttendanceDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dto.AttendanceDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.PunchInDTO;

public class AttendanceHistoryCallable implements Callable<Object> {
    String TAG = "DB_";
    Context context;
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;
    String operationType;
    List<Object> params;

    /**
     * Stays null, since getInstance never assigns it, so each getInstance call returns a new
     * instance and the fields set by setOperations are not shared between requests.
     */
    private static AttendanceHistoryCallable callable;
    public static AttendanceHistoryCallable getInstance(Context context) {
        if(callable == null) return new AttendanceHistoryCallable(context);
        return callable;
    }
    /*---------------------------------------Constructors------------------------*/
    private AttendanceHistoryCallable(Context context) {
        this.context = context;
    }

    /**
     * Must run before call, because call switches on operationType and a null tag makes that
     * switch throw NullPointerException. The params list is stored by reference.
     */
    public void setOperations(String op, List<Object> paras, MutableLiveData<HashMap<String, Object>> mapMutableLiveData) {
        this.params = paras;
        this.operationType = op;
        this.mapMutableLiveData = mapMutableLiveData;
    }

    /*------------------------------------------------Implementation---------------------------------------*/
    @Override
    public Object call() {
        Log.i(TAG, " OperationType " + operationType);

        // A fresh map per call; its two keys, db_operation_type and db_operation_data, are what
        // onChanged reads.
        HashMap<String, Object> hashMap = new HashMap<>();
        String date = null;
        ArrayList<Date> dates = null;

        // A tag matching no case posts nothing, so the observer is never called for it.
        switch (operationType) {
            case "ATTENDANCE_HISTORY_PUNCH_IN":
                // The first parameter is turned into text with toString, so any object is accepted
                // as the date; an empty params list throws IndexOutOfBoundsException.
                date = params.get(0).toString();
                ArrayList<PunchInDTO> punchInDTOS = null;
                PunchInDataLoader punchInDataLoader = new PunchInDataLoader(context);
                // Builds an equality filter by placing the text between single quotes: a parameter
                // whose toString is X gives date = 'X'. The other arguments to read are passed as
                // null.
                String where = "date = '" + date + "'";
                punchInDTOS = punchInDataLoader.read(where, null, null, null, null);
                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_PUNCH_IN");
                hashMap.put("db_operation_data", punchInDTOS);
                // postValue may be called from this worker thread; the map reaches observers later
                // on the main thread.
                mapMutableLiveData.postValue(hashMap);
                break;
            // Runs the same query as the case above, and only the tag differs, so a screen issuing
            // several requests of one kind can tell which answer is which from the tag passed
            // back.
            case "ATTENDANCE_HISTORY_PUNCH_IN_1":
                date = params.get(0).toString();
                punchInDTOS = null;
                punchInDataLoader = new PunchInDataLoader(context);
                where = "date = '" + date + "'";
                punchInDTOS = punchInDataLoader.read(where, null, null, null, null);
                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_PUNCH_IN_1");
                hashMap.put("db_operation_data", punchInDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "ATTENDANCE_HISTORY_PUNCH_IN_2":
                date = params.get(0).toString();
                punchInDTOS = null;
                punchInDataLoader = new PunchInDataLoader(context);
                where = "date = '" + date + "'";
                punchInDTOS = punchInDataLoader.read(where, null, null, null, null);
                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_PUNCH_IN_2");
                hashMap.put("db_operation_data", punchInDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            // Punch-out rows come from BeatPlanPunchoutDataLoader, filtered by the same date
            // equality.
            case "ATTENDANCE_HISTORY_PUNCH_OUT":
                date = params.get(0).toString();
                ArrayList<BeatPlanPunchoutDTO> beatPlanPunchoutDTOS = null;
                BeatPlanPunchoutDataLoader beatPlanDataLoader = new BeatPlanPunchoutDataLoader(context);
                where = "date = '" + date + "'";
                beatPlanPunchoutDTOS = beatPlanDataLoader.read(where, null, null, null, null);
                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_PUNCH_OUT");
                hashMap.put("db_operation_data", beatPlanPunchoutDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "ATTENDANCE_HISTORY_PUNCH_OUT_1":
                date = params.get(0).toString();
                beatPlanPunchoutDTOS = null;
                beatPlanDataLoader = new BeatPlanPunchoutDataLoader(context);
                where = "date = '" + date + "'";
                beatPlanPunchoutDTOS = beatPlanDataLoader.read(where, null, null, null, null);
                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_PUNCH_OUT_1");
                hashMap.put("db_operation_data", beatPlanPunchoutDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "ATTENDANCE_HISTORY_PUNCH_OUT_2":
                date = params.get(0).toString();
                beatPlanPunchoutDTOS = null;
                beatPlanDataLoader = new BeatPlanPunchoutDataLoader(context);
                where = "date = '" + date + "'";
                beatPlanPunchoutDTOS = beatPlanDataLoader.read(where, null, null, null, null);
                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_PUNCH_OUT_2");
                hashMap.put("db_operation_data", beatPlanPunchoutDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            // Reads attendance rows for the date; the _1 variant below differs only in the tag it
            // posts.
            case "ATTENDANCE_HISTORY_ATTENDANCE_DATA":
                date = params.get(0).toString();
                ArrayList<AttendanceDTO> attendanceDTOS = null;
                AttendanceDataLoader attendanceDataLoader = new AttendanceDataLoader(context);
                where = "date = '" + date + "'";
                attendanceDTOS =
                        attendanceDataLoader.read(where, null, null
                                , null, null);

                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_ATTENDANCE_DATA");
                hashMap.put("db_operation_data", attendanceDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "ATTENDANCE_HISTORY_ATTENDANCE_DATA_1":
                date = params.get(0).toString();
                attendanceDTOS = null;
                attendanceDataLoader = new AttendanceDataLoader(context);
                where = "date = '" + date + "'";
                attendanceDTOS =
                        attendanceDataLoader.read(where, null, null
                                , null, null);
                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_ATTENDANCE_DATA_1");
                hashMap.put("db_operation_data", attendanceDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            // Beat plans for the date; this query has a single tag, matching the observer callback
            // that receives no tag.
            case "ATTENDANCE_HISTORY_BEATPLANS":
                date = params.get(0).toString();
                ArrayList<BeatPlanDTO> beatPlanDTOS = null;
                BeatPlanDataLoader beatPlanDataLoader1 = new BeatPlanDataLoader(context);
                where = "date = '" + date + "'";
                beatPlanDTOS = beatPlanDataLoader1.read(where, null, null, null, null);

                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_BEATPLANS");
                hashMap.put("db_operation_data", beatPlanDTOS);
                mapMutableLiveData.postValue(hashMap);
                break;
            // Takes two parameters: index 0 is a date type and index 1 a date, both as text. They
            // are passed in that order to fillCalender, whose returned list of dates is posted
            // back.
            case "ATTENDANCE_HISTORY_FILL_CALENDAR":
                String dateType = params.get(0).toString();
                date = params.get(1).toString();
                dates = null;
                AttendanceDataLoader attendanceDataLoader1 = new AttendanceDataLoader(context);
                dates = attendanceDataLoader1.fillCalender(dateType, date);
                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_FILL_CALENDAR");
                hashMap.put("db_operation_data", dates);
                mapMutableLiveData.postValue(hashMap);
                break;
            // Same as the case above, under a second tag.
            case "ATTENDANCE_HISTORY_FILL_CALENDAR_1":
                dateType = params.get(0).toString();
                date = params.get(1).toString();
                dates = null;
                attendanceDataLoader1 = new AttendanceDataLoader(context);
                dates = attendanceDataLoader1.fillCalender(dateType, date);

                hashMap.put("db_operation_type", "ATTENDANCE_HISTORY_FILL_CALENDAR_1");
                hashMap.put("db_operation_data", dates);
                mapMutableLiveData.postValue(hashMap);
                break;
        }

        // Always returns null, because the result travels only through the posted LiveData value.
        // An exception thrown by a loader ends call before anything is posted.
        return null;
    }
}
