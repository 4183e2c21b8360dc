/*
 * Fetches team incidents with TeamIncidentTask, which receives one string, this presenter as its
 * callback, and the network flag captured at construction. Progress, errors and the
 * TeamIncidentResponse are each handed straight to the view. The lifecycle hooks are empty.
 */
package net.melrarex.lava.calllogs.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.calllogs.models.TeamIncidentResponse;
import net.melrarex.lava.calllogs.tasks.TeamIncidentTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class TeamIncidentPresenter implements PresenterContract<TeamIncidentResponse>{

    private ViewContract view;
    /**
     * Set only in the constructor, with no way to update it, so every task started by this
     * presenter gets the same connectivity value.
     */
    private boolean isNetworkConnected;

    public TeamIncidentPresenter(ViewContract view, boolean isNetworkConnected) {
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
    public void onDataReady(TeamIncidentResponse data) {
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
        // o must be a String or this throws; o2 is ignored. The task uses the parallel thread pool
        // rather than AsyncTask's serial default.
        new TeamIncidentTask((String) o,
                this, isNetworkConnected)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
