/*
 * Connects a ViewContract to ConsolidatedRetailerFilterTask. startProcess launches the task, and
 * the task's progress, data and error callbacks come back here and are forwarded to the view. The
 * lifecycle hooks do nothing.
 */
package net.melrarex.lava.consolidate_tertiary.presenter;

import android.os.AsyncTask;

import java.util.Date;
import java.util.HashMap;

import net.melrarex.lava.consolidate_tertiary.model.ConsolidatedTertiaryData;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class ConsolidatedRetailerTertiaryModelPresenter implements PresenterContract<ConsolidatedTertiaryData> {
    ViewContract view;

    public ConsolidatedRetailerTertiaryModelPresenter(ViewContract view) {
        this.view = view;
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
    public void onShowProgress() {
        view.showProgress();
    }

    @Override
    public void onHidProgress() {
        view.hideProgress();
    }

    @Override
    public void onDataReady(ConsolidatedTertiaryData data) {
        view.showData(data);

    }

    @Override
    public void startProcess(Object args, Object args1) {
        // The first argument must be the ConsolidatedTertiaryData to filter and the second a map
        // holding TO_DATE and FROM_DATE; arguments of other types fail the casts. The thread pool
        // executor lets this task run alongside other AsyncTasks instead of queuing behind them.
        ConsolidatedRetailerFilterTask task = new ConsolidatedRetailerFilterTask(this, (ConsolidatedTertiaryData) args, (HashMap<String, Date>) args1);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onError(Exception e) {
        view.onError(e);
    }
}
