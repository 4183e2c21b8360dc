/*
 * Forwards a request to act on an incident to a background ActionOnIncidentsTasks job, and relays
 * what comes back to the view. startProcess reads a user ID and an incident ID from a string map
 * and starts the task, with this presenter as its callback. onError, onShowProgress, onHidProgress
 * and onDataReady each pass straight through to the matching ViewContract method. The lifecycle
 * hooks are empty.
 */
package net.melrarex.lava.calllogs.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.calllogs.models.IncidentActionRequest;
import net.melrarex.lava.calllogs.tasks.ActionOnIncidentsTasks;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class ActionPresenter implements PresenterContract<BaseResponse>  {
    /**
     * Package-private and set only in the constructor. Every forwarding callback uses it without a
     * null check.
     */
    ViewContract view;

    public ActionPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onError(Exception exception) {
        view.onError(exception);
    }

    @Override
    public void onShowProgress() {
        view.showProgress();
    }

    @Override
    public void onHidProgress() {
        view.hideProgress();
    }

    @Override
    public void onDataReady(BaseResponse data) {
        view.showData(data);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void startProcess(Object o, Object o2) {
        // Unchecked cast: o must be a HashMap<String, String> and o2 an IncidentActionRequest, or
        // this throws ClassCastException. The keys are case-sensitive ("UserID", "incidentID"),
        // and a missing key gives a null ID that is passed on as is.
        HashMap<String, String> responseMap = (HashMap<String, String>) o;
        String userID = responseMap.get("UserID");
        String incidentID = responseMap.get("incidentID");
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting on
        // the default serial executor.
        new ActionOnIncidentsTasks(this, userID, incidentID,
                        (IncidentActionRequest) o2)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
