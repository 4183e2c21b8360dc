/*
 * Runs one read of MyTertiaryDTO rows per call, chosen by an operation name, and posts the rows
 * into a MutableLiveData. setOperations must be called first with the name, a params list and the
 * LiveData. MyTertiaryListObserverDelegate does this and then runs call() on a single-thread
 * executor. The posted map carries the name under "db_operation_type" and the row list under
 * "db_operation_data", and the delegate routes the result on that name. Unlike MyTertiaryCallable,
 * this class keeps the application context from getApplicationContext rather than the context
 * passed in.
 */
package net.melrarex.lava.dbhandling.mytertiary;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dto.MyTertiaryDTO;

public class MyTertiaryListCallable implements Callable<Object> {

    String TAG = "DB_"+ MyTertiaryListCallable.class.getCanonicalName();

    private static MyTertiaryListCallable callable = null;
    Context context = null;


    String operationType = null;
    List<Object> params = null;
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData=null;

    /**
     * The static field is never assigned, so every call yields a fresh instance and one request's
     * inputs are never overwritten by the next.
     */
    public static MyTertiaryListCallable getInstance(Context context){
        // Keeping the application-wide context means a read that outlives the screen that started
        // it does not hold that screen's context.
        if (callable==null)
            return new MyTertiaryListCallable(context.getApplicationContext());

        return callable;
    }


    private MyTertiaryListCallable(Context context){
        this.context = context;
    }

    /**
     * Call this before call(). A null operationType makes the switch throw NullPointerException,
     * and the cases that read params need at least two entries.
     */
    public void setOperations(String operationType, List<Object>  params, MutableLiveData<HashMap<String, Object>> mutableLiveData){
        this.params = params;
        this.operationType = operationType;
        this.mapMutableLiveData = mutableLiveData;
    }


    @Override
    public Object call() {
        Log.i(TAG, " OperationType "+operationType);
        HashMap<String, Object> data = new HashMap<>();
        // An unknown name leaves the switch without posting anything, so no observer is notified.
        switch (operationType){
            case "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO":{
                // This reads with no filter, passes "model , color" as the third argument and asks
                // for descending model order.
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read(null, null, "model , color", null, "model DESC ");
                data.put("db_operation_type", "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO");
                data.put("db_operation_data", dtos);
                mapMutableLiveData.postValue(data);
                break;
            }
            case "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_SERIES":{
                // Only "series" is passed, as the third argument, with no filter and no ordering.
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read(null, null, "series", null, null);
                data.put("db_operation_type", "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_SERIES");
                data.put("db_operation_data", dtos);
                mapMutableLiveData.postValue(data);
                break;
            }
            case "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_MODAL":{
                // params[0] supplies the selection through toString, and params[1] must be a
                // String[]. Fewer than two entries throw IndexOutOfBoundsException, and another
                // type at index 1 throws ClassCastException.
                String selection = params.get(0).toString();
                String[] selection_args = (String[]) params.get(1);
                // The caller's filter is combined with "model" as the third argument.
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read(selection, selection_args, "model", null, null);
                data.put("db_operation_type", "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_MODAL");
                data.put("db_operation_data", dtos);
                mapMutableLiveData.postValue(data);
                break;
            }
            case "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_LIST_VOLUME_VALUE":{
                // This is the only case that uses the loader's no-argument read.
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read();
                data.put("db_operation_type", "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_LIST_VOLUME_VALUE");
                data.put("db_operation_data", dtos);
                mapMutableLiveData.postValue(data);
                break;
            }
            case "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_DIALOG":{
                String selection = params.get(0).toString();
                String[] selection_args = (String[]) params.get(1);
                // The filter-dialog and filter-on-create cases run identical queries, newest date
                // first. They differ only in the echoed name, so the observer can tell which
                // request answered.
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read(selection, selection_args, null, null, "date DESC ");
                data.put("db_operation_type", "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_DIALOG");
                data.put("db_operation_data", dtos);
                mapMutableLiveData.postValue(data);
                break;
            }
            case "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_ONCREATE":{
                String selection = params.get(0).toString();
                String[] selection_args = (String[]) params.get(1);
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read(selection, selection_args, null, null, "date DESC ");
                data.put("db_operation_type", "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_ONCREATE");
                data.put("db_operation_data", dtos);
                // postValue is needed because call() runs on a worker thread. LiveData delivers on
                // the main thread and keeps only the latest value if several are posted before
                // delivery.
                mapMutableLiveData.postValue(data);
                break;
            }
        }

        // The return value is always null; results travel only through the LiveData.
        return  null;
    }
}
