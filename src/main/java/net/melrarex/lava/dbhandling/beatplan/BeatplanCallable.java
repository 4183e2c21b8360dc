/*
 * Performs one named beat-plan database operation when called and publishes its result through a
 * LiveData. A caller gets an instance with getInstance, sets the operation type, positional params
 * and target MutableLiveData with setOperations, then runs call, which the delegate does on an
 * executor thread. call picks a data loader by operation type, runs the query, insert or update,
 * and posts a map with the same type under db_operation_type and the result under
 * db_operation_data.
 */
package net.melrarex.lava.dbhandling.beatplan;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.melrarex.lava.dataloaders.ActiveRetailersLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;

public class BeatplanCallable implements Callable<Object> {

    MutableLiveData<HashMap<String, Object>> mMutableLiveData;
    String mOperationType;
    List<Object> mParams;
    Context mCOntext;
    private static BeatplanCallable callable;
    String TAG = BeatplanCallable.class.getCanonicalName();
    /**
     * The private static callable is never assigned, so every call returns a new instance bound to
     * the given context.
     */
    public static BeatplanCallable getInstance(Context context) {
        if (callable == null)
            return new BeatplanCallable(context);
        return callable;
    }
    private BeatplanCallable(Context context) {
        mCOntext = context;
    }

    /**
     * Must be called before call; a null operation type makes the switch in call throw a
     * NullPointerException.
     */
    public void setOperations(String operationType, List<Object> params, MutableLiveData<HashMap<String, Object>> mutableLiveData) {
        mParams = params;
        mOperationType = operationType;
        mMutableLiveData = mutableLiveData;
    }

    @Override
    public Object call() {
        Log.d(TAG,Thread.currentThread().getName());
        // A new map per call, so a result already posted is not changed by a later operation.
        HashMap<String, Object> hashMap = new HashMap<>();
        switch (mOperationType) {

                case "db_fetch_beatplans":
                    Log.d(TAG, "call with params" + mParams.toString());
                    // The first param is the date, written into the where clause as date =
                    // '<value>'; cases that log mParams need a non-null list.
                    String date = mParams.get(0).toString();
                    BeatPlanDataLoader beatplanDataLoader = new BeatPlanDataLoader(mCOntext);
                    // This case alone uses read1 with a leading true flag; the other date fetches
                    // use read with the same clause.
                    ArrayList<BeatPlanDTO> listbeatplans = beatplanDataLoader.read1(true, "date = '" + date+"'", null,
                            null, null, null);


                    hashMap.put("db_operation_type", "db_fetch_beatplans");
                    hashMap.put("db_operation_data", listbeatplans);
                    mMutableLiveData.postValue(hashMap);
                    break;

            // Runs the same query as db_fetch_beatplans_2; the two differ only in the type tag
            // posted back, letting the observer tell which request answered.
            case "db_fetch_beatplans_1":
                Log.d(TAG, "call with params" + mParams.toString());
                date = mParams.get(0).toString();
                beatplanDataLoader = new BeatPlanDataLoader(mCOntext);
                listbeatplans = beatplanDataLoader.read("date = '" + date+"'", null,
                        null, null, null);

                hashMap.put("db_operation_type", "db_fetch_beatplans_1");
                hashMap.put("db_operation_data", listbeatplans);
                mMutableLiveData.postValue(hashMap);
                break;

            case "db_fetch_beatplans_2":
                Log.d(TAG, "call with params" + mParams.toString());
                date = mParams.get(0).toString();
                beatplanDataLoader = new BeatPlanDataLoader(mCOntext);
                listbeatplans = beatplanDataLoader.read("date = '" + date+"'", null,
                        null, null, null);

                hashMap.put("db_operation_type", "db_fetch_beatplans_2");
                hashMap.put("db_operation_data", listbeatplans);
                mMutableLiveData.postValue(hashMap);
                break;

            case "db_fetch_beatplans_punch":
                Log.d(TAG, "call with params" + mParams.toString());
                date = mParams.get(0).toString();
                BeatPlanPunchoutDataLoader ba = new BeatPlanPunchoutDataLoader(mCOntext);
                ArrayList<BeatPlanPunchoutDTO> listbeatplansPunch = ba.read("date = '" + date+"'", null,
                        null,  null,null);

                hashMap.put("db_operation_type", "db_fetch_beatplans_punch");
                hashMap.put("db_operation_data", listbeatplansPunch);
                mMutableLiveData.postValue(hashMap);
                break;

            case "db_insert_beatplan_punchout":

                // The first param must be a BeatPlanPunchoutDTO or the cast throws
                // ClassCastException before anything is written.
                BeatPlanPunchoutDTO beatPlanPunchoutDTO = (BeatPlanPunchoutDTO)mParams.get(0);
                BeatPlanPunchoutDataLoader ba1 = new BeatPlanPunchoutDataLoader(mCOntext);
                long lastID = ba1.insert(beatPlanPunchoutDTO,"beatplan_punchout_reason");

                hashMap.put("db_operation_type", "db_insert_beatplan_punchout");
                // The long returned by insert is sent as a string, so an id of 42 reaches the
                // observer as "42".
                hashMap.put("db_operation_data", ""+lastID);
                mMutableLiveData.postValue(hashMap);
                break;

            case "db_update_beatplan_punchout":

                BeatPlanPunchoutDTO beatPlanPunchoutDTOUpdate = (BeatPlanPunchoutDTO)mParams.get(0);
                BeatPlanPunchoutDataLoader bUpdate = new BeatPlanPunchoutDataLoader(mCOntext);
                // The long returned by update is also posted as a string, for example 1 becomes
                // "1".
                long notify = bUpdate.update(beatPlanPunchoutDTOUpdate);

                hashMap.put("db_operation_type", "db_update_beatplan_punchout");
                hashMap.put("db_operation_data", ""+notify);
                mMutableLiveData.postValue(hashMap);
                break;


            case "db_fetch_beatplan_sync":
                Log.d(TAG, "call with params" + mParams.toString());
                // Expects two params in order, the user id then the retailer code.
                String userId = mParams.get(0).toString();
                String retailerCode = mParams.get(1).toString();
                BeatPlanDataLoader beatplanDataLoaderSync = new BeatPlanDataLoader(mCOntext);
                String sync_time =beatplanDataLoaderSync.getSyncTime(userId,retailerCode);


                hashMap.put("db_operation_type", "db_fetch_beatplan_sync");
                hashMap.put("db_operation_data", sync_time);
                mMutableLiveData.postValue(hashMap);
                break;

            case "db_fetch_active_retailers":
                // Does not read mParams, so any list or null works for this operation.
                ActiveRetailersLoader activeRetailersLoader = new ActiveRetailersLoader(mCOntext);
                ArrayList<String> list_eligibleretailer = activeRetailersLoader.read();
                hashMap.put("db_operation_type", "db_fetch_active_retailers");
                hashMap.put("db_operation_data", list_eligibleretailer);
                mMutableLiveData.postValue(hashMap);
                break;

            case "db_fetch_outlet_by_code":

                Log.d(TAG, "call with params" + mParams.toString());
                // The outlet code comes from the first param; the posted value is whatever name
                // getOutletNameByCode returns for it.
                String outlet_code = mParams.get(0).toString();
                RetailerDataLoader retailerDataLoader1 = new RetailerDataLoader(mCOntext);
                String  nam = retailerDataLoader1.getOutletNameByCode(outlet_code);
                hashMap.put("db_operation_type", "db_fetch_outlet_by_code");
                hashMap.put("db_operation_data", nam);
                mMutableLiveData.postValue(hashMap);
                break;


            case "db_fill_calendar":
                Log.d(TAG, "call with params" + mParams.toString());
                // Expects the user name first and the date second; the resulting date list feeds
                // onFillCalendar.
                String username = mParams.get(0).toString();
                String dateCalendar = mParams.get(1).toString();
                beatplanDataLoader = new BeatPlanDataLoader(mCOntext);
                ArrayList<Date> listbeatplans1 = beatplanDataLoader.fillCalender(username,dateCalendar);

                hashMap.put("db_operation_type", "db_fill_calendar");
                hashMap.put("db_operation_data", listbeatplans1);
                mMutableLiveData.postValue(hashMap);
                break;



        }
        return null;
    }


}
