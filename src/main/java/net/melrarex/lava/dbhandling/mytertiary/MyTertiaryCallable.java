/*
 * Runs one database read of MyTertiaryDTO rows on a worker thread and returns the rows through
 * LiveData. The caller first gets an instance and calls setOperations with an operation name, its
 * params and a MutableLiveData. Only after that is the object handed to an executor. call() picks
 * the query by name, reads through MyTertiaryDataLoader and posts a map. That map holds the name
 * under "db_operation_type" and the row list under "db_operation_data". MyTertiaryObserverDelegate
 * drives this sequence and routes the posted map by that name.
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

public class MyTertiaryCallable implements Callable<Object> {

    String TAG = "DB_"+ MyTertiaryCallable.class.getCanonicalName();

    private static MyTertiaryCallable callable = null;
    Context context = null;


    String operationType = null;
    List<Object> params = null;
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData=null;

    // The static field is never assigned, so every call yields a fresh instance
    public static MyTertiaryCallable getInstance(Context context){
        if (callable==null)
            return new MyTertiaryCallable(context);

        return callable;
    }


    private MyTertiaryCallable(Context context){
        this.context = context;
    }

    /**
     * This must run before call(), because call() reads all three fields. Switching on a null
     * operationType throws NullPointerException. The params list is kept by reference.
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
        // A name that matches no case posts nothing and returns null, so whoever watches the
        // LiveData never gets a value.
        switch (operationType){
            case "MY_TERTIARY_FETCH_TERTIARY":{
                // The filtered cases need params[0] as the selection, taken through toString, and
                // params[1] as a String[] of arguments. A list with fewer than two entries throws
                // IndexOutOfBoundsException, and another type at index 1 throws
                // ClassCastException.
                String selection = params.get(0).toString();
                String[] selection_args = (String[]) params.get(1);
                // The last argument, "color DESC ", asks for rows in descending color order.
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read(selection, selection_args, null, null, "color DESC ");
                data.put("db_operation_type", "MY_TERTIARY_FETCH_TERTIARY");
                data.put("db_operation_data", dtos);
                // postValue is used because call() runs off the main thread. LiveData hands the
                // map to observers on the main thread, and if two posts land before that happens,
                // only the later one is seen.
                mapMutableLiveData.postValue(data);
                break;
            }
            case "MY_TERTIARY_FETCH_TERTIARY_VOLUME":{
                String selection = params.get(0).toString();
                String[] selection_args = (String[]) params.get(1);
                // The filter is the same as in the plain fetch, but no ordering is passed, so rows
                // come back in whatever order the loader returns.
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read(selection, selection_args, null, null, null);
                data.put("db_operation_type", "MY_TERTIARY_FETCH_TERTIARY_VOLUME");
                data.put("db_operation_data", dtos);
                mapMutableLiveData.postValue(data);
                break;
            }
            case "MY_TERTIARY_FETCH_TERTIARY_ON_SUCCESS":{
                // This case takes no params and reads with no filter, ordered by placementDate
                // ascending. The ON_FAILURE case below runs the identical query; only the echoed
                // name differs, and that lets the receiver tell the two apart.
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read(null, null, null, null, "placementDate ASC ");
                data.put("db_operation_type", "MY_TERTIARY_FETCH_TERTIARY_ON_SUCCESS");
                data.put("db_operation_data", dtos);
                mapMutableLiveData.postValue(data);
                break;
            }
            case "MY_TERTIARY_FETCH_TERTIARY_ON_FAILURE":{
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read(null, null, null, null, "placementDate ASC ");
                data.put("db_operation_type", "MY_TERTIARY_FETCH_TERTIARY_ON_FAILURE");
                data.put("db_operation_data", dtos);
                mapMutableLiveData.postValue(data);
                break;
            }
            case "MY_TERTIARY_FETCH_TERTIARY_ON_CREATE":{
                String selection = params.get(0).toString();
                String[] selection_args = (String[]) params.get(1);
                // This is filtered like the first case but ordered by date, newest first.
                ArrayList<MyTertiaryDTO> dtos = new MyTertiaryDataLoader(context).read(selection, selection_args, null, null, "date DESC ");
                data.put("db_operation_type", "MY_TERTIARY_FETCH_TERTIARY_ON_CREATE");
                data.put("db_operation_data", dtos);
                mapMutableLiveData.postValue(data);
                break;
            }
        }

        // Results travel only through the LiveData, so the return value is always null.
        return  null;
    }
}
