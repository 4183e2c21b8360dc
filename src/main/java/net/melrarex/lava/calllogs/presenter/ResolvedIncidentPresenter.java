/*
 * Loads resolved incidents through ResolvedIncidentTask, passing one string, this presenter as its
 * callback, and the connectivity flag from the constructor. The view gets the task's progress,
 * errors and ResolvedIncidentsResponse directly. The lifecycle hooks do nothing.
 */
package net.melrarex.lava.calllogs.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.calllogs.models.ResolvedIncidentsResponse;
import net.melrarex.lava.calllogs.tasks.ResolvedIncidentTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class ResolvedIncidentPresenter implements PresenterContract<ResolvedIncidentsResponse>{

    private ViewContract view;
    /**
     * Stored once and never reassigned, so a presenter created while offline keeps passing false
     * to each task it starts.
     */
    private boolean isNetworkConnected;

    public ResolvedIncidentPresenter(ViewContract view, boolean isNetworkConnected) {
        this.view = view;
        this.isNetworkConnected = isNetworkConnected;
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
    public void onDataReady(ResolvedIncidentsResponse data) {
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
        // Casts o to String, and a non-String throws ClassCastException; the second argument is
        // discarded. The task runs on the shared thread pool.
        new ResolvedIncidentTask((String) o,
                this, isNetworkConnected)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
