/*
 * Starts stock lookups and stock submissions for a new-order screen and forwards their progress,
 * results and errors to a ViewContract. startProcess chooses the task by the runtime type of data
 * and ignores action. Both tasks deliver a NewOrderWrapper in which they set the field for their
 * own request and set the other to null.
 */
package net.melrarex.lava.dtr.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.dtr.model.NewOrderWrapper;
import net.melrarex.lava.dtr.model.StockRequest;
import net.melrarex.lava.dtr.model.SubmitStockRequest;
import net.melrarex.lava.dtr.task.GetStockTask;
import net.melrarex.lava.dtr.task.SubmitStockTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class NewOrderPresenter implements PresenterContract<NewOrderWrapper> {

    ViewContract view;

    public NewOrderPresenter(ViewContract view) {
        this.view = view;

    }

    @Override
    public void onResume() {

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
    public void onStop() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onError(Exception e) {
        view.onError(e);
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
    public void onDataReady(NewOrderWrapper data) {
        view.showData(data);
    }

    @Override
    public void startProcess(Object data, Object action) {
        AsyncTask networkTask = null;
        // StockRequest goes to GetStockTask and SubmitStockRequest to SubmitStockTask; any other
        // type, including null, matches neither and no task runs.
        if (data instanceof StockRequest) {
            networkTask = new GetStockTask(this, (StockRequest) data);
        } else if (data instanceof SubmitStockRequest) {
            networkTask = new SubmitStockTask(this, (SubmitStockRequest) data);
        }
        if (networkTask != null) {
            // Both tasks take no execute parameters, so an empty Void array is passed.
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

}
