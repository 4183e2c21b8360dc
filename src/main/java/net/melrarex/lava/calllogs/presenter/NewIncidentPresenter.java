/*
 * Starts NewIncidentTask with one string, this presenter as its callback, and the network flag
 * given at construction. It forwards the task's progress, errors and NewIncidentWrapper result to
 * the view without change. The lifecycle methods are empty.
 */
package net.melrarex.lava.calllogs.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.calllogs.models.NewIncidentWrapper;
import net.melrarex.lava.calllogs.tasks.NewIncidentTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class NewIncidentPresenter implements PresenterContract<NewIncidentWrapper>{

    private ViewContract view;
    /**
     * Fixed at construction with no setter, so every task started by this presenter sees the same
     * connectivity value.
     */
    private boolean isNetworkConnected;

    public NewIncidentPresenter(ViewContract view, boolean isNetworkConnected) {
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
    public void onDataReady(NewIncidentWrapper data) {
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
        // o must be a String or the cast throws; o2 is not used. The thread pool executor lets
        // this run alongside other tasks.
        new NewIncidentTask((String)o, this, isNetworkConnected)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
