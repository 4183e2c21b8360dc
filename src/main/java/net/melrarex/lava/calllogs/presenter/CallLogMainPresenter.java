/*
 * Loads call-log data through CallLogMainTask and relays the task's progress, errors and
 * CallLogWrapper result to the view unchanged. startProcess takes a user ID and a role from a
 * parameter map, plus a FeatureDataLoader, and adds the current isNetworkConnected value.
 * Connectivity here is a public mutable field rather than a constructor argument, so callers
 * control it directly.
 */
package net.melrarex.lava.calllogs.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.calllogs.models.CallLogWrapper;
import net.melrarex.lava.calllogs.tasks.CallLogMainTask;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CallLogMainPresenter implements PresenterContract<CallLogWrapper>{

    private ViewContract view;
    /**
     * Defaults to false. Its value is copied into the task when startProcess runs, so set it
     * before that call; later changes do not reach a task that is already running.
     */
    public boolean isNetworkConnected;

    public CallLogMainPresenter(ViewContract view) {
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
    public void onDataReady(CallLogWrapper data) {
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
        HashMap<String, String> params = (HashMap<String, String>) o;
        // These keys are upper case ("USER_ID", "ROLE"), unlike the keys the other presenters
        // read. A key that is absent gives null.
        String userID = params.get("USER_ID");
        String role = params.get("ROLE");
        // o2 must be a FeatureDataLoader, or the cast throws ClassCastException.
        new CallLogMainTask(userID, role, (FeatureDataLoader) o2, this, isNetworkConnected)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
