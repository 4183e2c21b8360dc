/*
 * Creates an incident by passing a NewIncident to CreateNewIncidentTask. It reads the user,
 * escalation and draft identifiers from a string map, and the view receives the task's progress,
 * errors and CreateIncidentResponse unchanged. The lifecycle hooks are no-ops.
 */
package net.melrarex.lava.calllogs.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.calllogs.models.CreateIncidentResponse;
import net.melrarex.lava.calllogs.models.NewIncident;
import net.melrarex.lava.calllogs.tasks.CreateNewIncidentTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CreateNewIncidentPresenter implements PresenterContract<CreateIncidentResponse> {
    /**
     * Set once in the constructor; all of the forwarding callbacks depend on it.
     */
    private ViewContract view;

    public CreateNewIncidentPresenter(ViewContract view) {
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
    public void onDataReady(CreateIncidentResponse data) {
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
        // Unchecked cast of o to a string map. The keys "UserId", "EscalationId" and "DraftKey"
        // are case-sensitive, so a map built with "UserID" gives null here, and any absent entry
        // reaches the task as null.
        HashMap<String, String> params = (HashMap<String, String>) o;
        String userID = params.get("UserId");
        String escalationID = params.get("EscalationId");
        String draftKey = params.get("DraftKey");
        // o2 must be a NewIncident or the cast throws. The task runs on the shared thread pool,
        // not the serial executor.
        new CreateNewIncidentTask(userID, escalationID, draftKey, (NewIncident) o2, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
