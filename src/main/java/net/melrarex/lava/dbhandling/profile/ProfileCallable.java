/*
 * Background task that loads profile rows through MyProfileDataLoader and posts them to a LiveData
 * supplied by ProfileObserverDelegate. setOperations must run before the task is submitted,
 * because call reads the stored operation type and LiveData.
 */
package net.melrarex.lava.dbhandling.profile;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dto.MyProfileDTO;

public class ProfileCallable implements Callable<Object> {
    private static ProfileCallable callable;
    String TAG = "DB_" + ProfileCallable.class.getCanonicalName();
    Context context;
    MutableLiveData<Object> mutableLiveData;
    List<Object> params;
    String operationType;


    public static ProfileCallable getInstance(Context context) {
        if (null == callable) {
            return new ProfileCallable(context);
        }
        return callable;
    }

    public void setOperations(String operationType, List<Object> params, MutableLiveData<Object> mutableLiveData) {
        this.params=params;
        this.operationType = operationType;
        this.mutableLiveData = mutableLiveData;
    }

    private ProfileCallable(Context context)
    {
        this.context = context;
    }

    @Override
    public Object call() {
        //  Fetch operation type
        switch (this.operationType) {
            // Only the profile fetch type is handled, and other types post nothing. The bare list
            // is posted with no type tag, so the delegate chooses the route from its own stored
            // operation type.
            case "DB_OPERATION_FETCH_MYPROFILE":
                Log.i(TAG,"Fetching_MY_PROFILE");
                MyProfileDataLoader fetchMyProfileDTO = new MyProfileDataLoader(context);
                ArrayList<MyProfileDTO> myprofiledtoList = fetchMyProfileDTO.read();
                // postValue moves the list to the main thread, because call runs on an executor
                // thread.
                mutableLiveData.postValue(myprofiledtoList);
                break;
        }
        return null;
    }


}
