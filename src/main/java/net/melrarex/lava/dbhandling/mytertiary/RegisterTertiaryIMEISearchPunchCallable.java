/*
 * Loads today's punch-in rows on a background thread and returns them through LiveData. A delegate
 * first calls setOperations to store the operation type, parameters and target LiveData, then
 * submits the instance to an executor. call reads those stored fields, queries PunchInDataLoader
 * and posts a map tagged with the operation type.
 */
package net.melrarex.lava.dbhandling.mytertiary;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dto.PunchInDTO;

public class RegisterTertiaryIMEISearchPunchCallable implements Callable<Object> {
    String TAG = "DB_" + RegisterTertiaryIMEISearchPunchCallable.class.getCanonicalName();
    Context context;
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;
    List<Object> params;
    String operationType;
    private static RegisterTertiaryIMEISearchPunchCallable callable;

    public static RegisterTertiaryIMEISearchPunchCallable getInstance(Context context) {
        if (null == callable) {
            return new RegisterTertiaryIMEISearchPunchCallable(context);
        }
        return callable;
    }

    public void setOperations(String operationType, List<Object> params, MutableLiveData<HashMap<String, Object>> mapMutableLiveData) {
        this.params=params;
        this.operationType = operationType;
        this.mapMutableLiveData = mapMutableLiveData;
    }

    private RegisterTertiaryIMEISearchPunchCallable(Context context)
    {
        this.context = context;
    }

    @Override
    public Object call() {
        Log.i(TAG, " OperationType " + operationType);
        HashMap<String, Object> returnObject = new HashMap<>();
        // Only the punch-in fetch type is handled. Any other type posts nothing, so no callback
        // fires. A null operationType throws NullPointerException from the string switch.
        switch (operationType) {
            case "REGISTER_TERTIARY_IMEI_PUNCH_FETCH_PUNCH_IN": {
                // The date uses the device's default time zone, so "today" means the local
                // calendar day in yyyy-MM-dd form. Only rows whose date column equals that exact
                // text are returned.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = df.format(new Date());
                String whereCluase = "date = '" + currentDate + "'";
                PunchInDataLoader punchInDataLoader = new PunchInDataLoader(context);
                ArrayList<PunchInDTO> punchInDTOArrayList= punchInDataLoader.read(whereCluase, null, null, null, null);

                // The delegate's onChanged switches on this tag, so it must match that case label
                // character for character.
                returnObject.put("db_operation_type", "REGISTER_TERTIARY_IMEI_PUNCH_FETCH_PUNCH_IN");
                returnObject.put("db_operation_data", punchInDTOArrayList);
                // postValue is used because call runs on an executor thread, and it hands the map
                // over to the main thread.
                mapMutableLiveData.postValue(returnObject);//Setting as value - will trigger an observer if observer lifecycle is in active state
            }
            break;

        }
        return null;
    }
}
