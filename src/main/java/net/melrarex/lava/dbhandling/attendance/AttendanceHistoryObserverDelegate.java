/*
 * Starts one attendance-history query and forwards its result to an AttendanceHistoryObserver.
 * setOperations stores the request, then registerMutable creates a new LiveData, configures
 * AttendanceHistoryCallable with it, subscribes this delegate and runs the callable on a
 * single-thread executor, optionally behind a progress dialog. onChanged reads the posted tag and
 * calls the matching observer method with the cast data.
 */
package net.melrarex.lava.dbhandling.attendance;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dto.AttendanceDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.PunchInDTO;

public class AttendanceHistoryObserverDelegate implements Observer<HashMap<String, Object>> {
    /**
     * Never assigned here, so getInstance always builds a new delegate, and each request keeps its
     * own observer and parameters.
     */
    static AttendanceHistoryObserverDelegate observerDelegate;
    private List<Object> params;
    private Context context;
    private String operationType;
    private AttendanceHistoryObserver observer;
    private boolean mShouldShowPrg;
    public static AttendanceHistoryObserverDelegate getInstance() {
        if (observerDelegate == null) return new AttendanceHistoryObserverDelegate();
        else return observerDelegate;
    }

    private AttendanceHistoryObserverDelegate() {
    }

    /**
     * Fields are stored before registerMutable starts the query, since it reads params and
     * mShouldShowPrg.
     */
    public void setOperations(Context context, String operationType, AttendanceHistoryObserver observer,boolean shouldShowPrg, List<Object> params) {
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        mShouldShowPrg = shouldShowPrg;
        registerMutable(operationType);
    }

    private void registerMutable(String operationType) {
        this.operationType = operationType;
        MutableLiveData<HashMap<String, Object>> mList = new MutableLiveData<>();
        ExecutorService executors = Executors.newSingleThreadExecutor();
        AttendanceHistoryCallable attendanceContentResolverQueryCallable = AttendanceHistoryCallable.getInstance(context);
        attendanceContentResolverQueryCallable.setOperations(this.operationType, this.params, mList);
        // observeForever needs no lifecycle owner but must be called on the main thread, so
        // setOperations must be called there too.
        mList.observeForever(this);
        try {
            // This class never calls hideProgress, so the dialog shown here stays up until
            // something else dismisses it.
            if(mShouldShowPrg)
            ProgressUtil.showProgress(context,"AttendanceHistory" );
            // Exceptions thrown inside call are stored in the returned Future, which is dropped,
            // so the catch only sees submission failures such as rejection.
            executors.submit(attendanceContentResolverQueryCallable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // shutdown lets the submitted task finish and then ends the executor's thread; it does not
        // wait.
        executors.shutdown();
    }

    @Override
    public void onChanged(HashMap<String, Object> map) {
        // Runs on the main thread. A map without the type key would throw NullPointerException at
        // toString.
        String opType = map.get("db_operation_type").toString();
        Object data = map.get("db_operation_data");
        switch (opType) {
            case "ATTENDANCE_HISTORY_PUNCH_IN":case "ATTENDANCE_HISTORY_PUNCH_IN_1":
                case "ATTENDANCE_HISTORY_PUNCH_IN_2":
                observer.onAttendanceHistorPunchIn((ArrayList<PunchInDTO>) data,opType);
                break;
            case "ATTENDANCE_HISTORY_PUNCH_OUT":case "ATTENDANCE_HISTORY_PUNCH_OUT_1":case "ATTENDANCE_HISTORY_PUNCH_OUT_2":
                observer.onAttendanceHistorPunchOut((ArrayList<BeatPlanPunchoutDTO>) data,opType);
                break;
            case "ATTENDANCE_HISTORY_ATTENDANCE_DATA": case "ATTENDANCE_HISTORY_ATTENDANCE_DATA_1":
                observer.onAttendanceData((ArrayList<AttendanceDTO>) data,opType);
                break;
            case "ATTENDANCE_HISTORY_BEATPLANS":
                observer.onAttendanceBeatPlan((ArrayList<BeatPlanDTO>) data);
                break;
            case "ATTENDANCE_HISTORY_FILL_CALENDAR":case "ATTENDANCE_HISTORY_FILL_CALENDAR_1":
                observer.onAttendanceFillCalendar((ArrayList<Date>) data,opType);
                break;
        }
    }
}
