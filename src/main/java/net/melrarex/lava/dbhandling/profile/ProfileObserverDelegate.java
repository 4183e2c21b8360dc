/*
 * Starts a profile load on a background thread and forwards the result to a MyProfileObserver.
 * setOperations records the context, operation type and observer, then calls registerMutable.
 * registerMutable builds a LiveData, gives it to ProfileCallable, registers this delegate with
 * observeForever and submits the callable to a single-thread executor used only once. onChanged
 * then casts the posted object according to the stored operation type.
 */
package net.melrarex.lava.dbhandling.profile;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.melrarex.lava.dto.MyProfileDTO;

public class ProfileObserverDelegate implements Observer<Object> {

    private Context context;
    private String operationType;
    private MyProfileObserver observer;
    private List<Object> params;
    static ProfileObserverDelegate observerDelegate;
    private MutableLiveData<Object> mutableLiveData;


    public static ProfileObserverDelegate getInstance() {
        if (null == observerDelegate) {
            return new ProfileObserverDelegate();
        }
        return observerDelegate;
    }


    private ProfileObserverDelegate() {

    }

    /**
     * Must be called on the main thread, because observeForever in registerMutable requires it.
     */
    public void setOperations(Context context, String operationType, MyProfileObserver observer, List<Object> params) {
        this.context = context;
        this.operationType = operationType;
        this.observer = observer;
        this.params = params;
        registerMutable(operationType);
    }

    private void registerMutable(String operationType) {
        mutableLiveData = new MutableLiveData<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ProfileCallable profileCallable = ProfileCallable.getInstance(context);
        profileCallable.setOperations(operationType, params, mutableLiveData);
        mutableLiveData.observeForever(this);
        executor.submit(profileCallable);
        executor.shutdown();
    }

    @Override
    public void onChanged(Object object) {
        //Observing data change and forwards to specific method based on operation type
        switch (this.operationType) {
            case "DB_OPERATION_FETCH_MYPROFILE":
                observer.fetchMyProfile((ArrayList<MyProfileDTO>) object);
                break;
            case "DB_OPERATION_FETCH_ACTIVE_RETAILER_LIST":
                observer.fetchActiveRetailer((ArrayList<String>)object);
                break;
        }
    }
}
