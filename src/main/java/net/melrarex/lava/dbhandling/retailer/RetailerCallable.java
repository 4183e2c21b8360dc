/*
 * Runs one database read or write, chosen by an operation-type string, and delivers the result
 * both by posting it to a LiveData and by returning it from call(). setOperations must run before
 * call() so that the operation name, the positional parameter list and the target LiveData are in
 * place. call() then switches on the name, builds a fresh data loader for the matching table and
 * runs the query or write. Parameters are read by position: a date, a date with a beat plan id, a
 * DTO, or a table name with a selection-argument array and a trailing column. An unrecognised name
 * returns null and posts nothing.
 */
package net.melrarex.lava.dbhandling.retailer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.melrarex.lava.dataloaders.ActiveRetailersLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.MaterialMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.dto.RetailerDTO;

public class RetailerCallable implements Callable<Object> {


    @SuppressLint("StaticFieldLeak")
    private static RetailerCallable retailerCallable;
    String TAG = RetailerCallable.class.getCanonicalName();
    /**
     * Positional arguments whose meaning depends on mOperationType; cases that need no parameters
     * ignore the list.
     */
    List<Object> mParams;
    Context mCOntext;
    String mOperationType;
    /**
     * Receives each result through postValue, because call() runs on an executor thread rather
     * than the main thread.
     */
    MutableLiveData<Object> mMutableLiveData;

    private RetailerCallable(Context mContext) {
        mCOntext = mContext;
    }

    public static RetailerCallable getInstance(Context mContext) {
        return retailerCallable == null ? new RetailerCallable(mContext) : retailerCallable;
    }

    public void setOperations(String mOperationType,List<Object> params, MutableLiveData<Object> mMutableLiveData) {
        mParams = params;
        this.mOperationType = mOperationType;
        this.mMutableLiveData = mMutableLiveData;
    }

    @Override
    public Object call() {

        // Logs the executing thread's name, which shows whether the work left the main thread.
        Log.i(TAG, Thread.currentThread().getName());

        // A null mOperationType makes this switch throw NullPointerException, so setOperations has
        // to be called first.
        switch (mOperationType) {

            case "db_fetch_beatplans":  {
                Log.d(TAG, "call with params"+mParams.toString());
                // An empty list throws IndexOutOfBoundsException here, and a null first element
                // fails on toString below.
                Object object = mParams.get(0);
                String date = object.toString();
                ArrayList<BeatPlanDTO> mList;
                BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(mCOntext);
                // Quotes in the date are doubled so the value stays inside the SQL literal
                mList = beatPlanDataLoader.read1(true ,"date = '" + date.replace("'", "''") + "'" , null ,  null ,  null ,  null );
                mMutableLiveData.postValue(mList);
                return mList;
            }
            // Uses the same date filter as the case above but calls read without the leading
            // boolean argument.
            case "db_fetch_beatplans_1":  {
                Log.d(TAG, "call with params"+mParams.toString());
                Object object = mParams.get(0);
                String date = object.toString();
                ArrayList<BeatPlanDTO> mList;
                BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(mCOntext);
                // Example: a date parameter of a'b becomes the filter date = 'a''b', so the
                // embedded quote cannot end the literal early.
                mList = beatPlanDataLoader.read( "date = '" + date.replace("'", "''") + "'" , null ,  null ,  null ,  null );
                mMutableLiveData.postValue(mList);
                return mList;
            }
            // Expects two parameters, a date and a beat plan id, and posts the sync-time string
            // that the loader returns for them.
            case "db_fetch_beatplan_sync": {
                Log.d(TAG, "call with params"+mParams.toString());
                Object object1 = mParams.get(0);
                Object object2 = mParams.get(1);
                String date = object1.toString();
                String beatPlanId = object2.toString();

                BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(mCOntext);
                String planSyncTime = beatPlanDataLoader.getSyncTime(date, beatPlanId);
                mMutableLiveData.postValue(planSyncTime);
                return planSyncTime;

            }
            case "db_fetch_beatplans_punch": {
                Log.d(TAG, "call with params"+mParams.toString());
                Object object = mParams.get(0);
                String date = object.toString();
                BeatPlanPunchoutDataLoader beatPlanDataLoader;
                ArrayList<BeatPlanPunchoutDTO> beatPlanPunchoutDTOS ;
                beatPlanDataLoader = new BeatPlanPunchoutDataLoader(mCOntext);
                // Applies the same quote doubling to filter the punch-out table by date.
                beatPlanPunchoutDTOS = beatPlanDataLoader.read("date = '" + date.replace("'", "''") + "'", null, null, null, null);
                mMutableLiveData.postValue(beatPlanPunchoutDTOS);
                return beatPlanPunchoutDTOS;
            }
            case "db_insert_beatplan_punchout": {
                Object object = mParams.get(0);
                // The first parameter must be a BeatPlanPunchoutDTO, otherwise this cast throws
                // ClassCastException.
                BeatPlanPunchoutDTO mBeatPlanPunchoutDTO = (BeatPlanPunchoutDTO) object;
                BeatPlanPunchoutDataLoader beatPlanDataLoader;
                long id = 0;
                beatPlanDataLoader = new BeatPlanPunchoutDataLoader(mCOntext);
                // Inserts into the table named beatplan_punchout_reason, and the returned long is
                // posted as a boxed Long.
                id = beatPlanDataLoader.insert(mBeatPlanPunchoutDTO, "beatplan_punchout_reason");
                mMutableLiveData.postValue(id);
                return id;
            }
            case "db_update_beatplan_punchout": {
                Object object = mParams.get(0);
                BeatPlanPunchoutDTO mBeatPlanPunchoutDTO = (BeatPlanPunchoutDTO) object;
                BeatPlanPunchoutDataLoader beatPlanDataLoader;
                long id = 0;
                beatPlanDataLoader = new BeatPlanPunchoutDataLoader(mCOntext);
                // Posts whatever long the loader's update returns, using the same DTO cast rule as
                // the insert case.
                id = beatPlanDataLoader.update(mBeatPlanPunchoutDTO);
                mMutableLiveData.postValue(id);
                return id;
            }
            case "db_fetch_retailers": {
                ArrayList<RetailerDTO> mList;
                RetailerDataLoader retailerDataLoader = new RetailerDataLoader(mCOntext);
                // Takes no parameters and orders the rows by outlet name with SQLite's NOCASE
                // collation, so differences in letter case do not affect the sort.
                mList = retailerDataLoader.read(null, null, null, null, "outlet_name COLLATE NOCASE ASC");
                mMutableLiveData.postValue(mList);
                return mList;
            }
            case "db_fetch_active_retailers": {
                ActiveRetailersLoader activeRetailersLoader = new ActiveRetailersLoader(mCOntext);
                // Returns plain strings rather than DTOs, and these are the values passed on to
                // onFetchActiveRetailer.
                ArrayList<String> mList = activeRetailersLoader.read();
                mMutableLiveData.postValue(mList);
                return mList;
            }
            case "db_fetch_material_master_dto": {
                String table = mParams.get(0).toString();
                // The second parameter must be an actual String[], otherwise this cast throws
                // ClassCastException.
                String params[] = (String[]) mParams.get(1);
                ArrayList<MaterialMasterDTO> mList = null;
                MaterialMasterDataLoader mMaterialMasterDataLoasder = new MaterialMasterDataLoader(mCOntext);
                // Passes the fixed column itemMainCategory as the last argument; the variant below
                // takes that column from the third parameter instead.
                mList = mMaterialMasterDataLoasder.read(table, params, null, null, "itemMainCategory");
                mMutableLiveData.postValue(mList);
                return mList;
            }

            case "db_fetch_material_master_dto_1": {
                String table = mParams.get(0).toString();
                String params[] = (String[]) mParams.get(1);
                String groupingColumn = mParams.get(2).toString();
                ArrayList<MaterialMasterDTO> mList = null;
                MaterialMasterDataLoader mMaterialMasterDataLoasder = new MaterialMasterDataLoader(mCOntext);
                mList = mMaterialMasterDataLoasder.read(table, params, null, null, groupingColumn);
                mMutableLiveData.postValue(mList);
                return mList;
            }
        }
        // Reached only for unknown operation names, and because nothing is posted, any observer
        // waiting on the LiveData never fires.
        return null;
    }
}
