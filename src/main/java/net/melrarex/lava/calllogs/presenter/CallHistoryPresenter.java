/*
 * Starts GetHistoryTask with two strings and this presenter as its callback. It then passes the
 * task's progress, errors and result straight to the view. The result is a map from string keys to
 * lists of HistoryIncident. The lifecycle hooks do nothing.
 */
package net.melrarex.lava.calllogs.presenter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.calllogs.models.HistoryIncident;
import net.melrarex.lava.calllogs.tasks.GetHistoryTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CallHistoryPresenter implements PresenterContract<HashMap<String, ArrayList<HistoryIncident>>> {

    /**
     * Assigned once in the constructor. Each callback uses it without checking for null.
     */
    private ViewContract view;

    public CallHistoryPresenter(ViewContract view) {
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
    public void onDataReady(HashMap<String, ArrayList<HistoryIncident>> data) {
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
        // Both arguments are cast to String, so any other type throws ClassCastException before
        // the task exists. They reach GetHistoryTask in the same order they were given, and the
        // thread pool lets the task overlap other AsyncTasks.
        new GetHistoryTask((String) o, (String) o2,
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
