/*
 * Presenter that loads the final capture screen for one retailer. startProcess runs a
 * CaptureFinalScreenTask on the shared thread pool, and the task's progress, RuCaptureFinalWrapper
 * result and errors are forwarded to a ViewContract. The lifecycle hooks are empty.
 */
package net.melrarex.lava.marketvisit.capturesampleru.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.capturesampleru.model.RuCaptureFinalWrapper;
import net.melrarex.lava.marketvisit.capturesampleru.task.CaptureFinalScreenTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CaptureRuFinalPresenter implements PresenterContract<RuCaptureFinalWrapper> {

    private ViewContract view;
    /**
     * Public flag that startProcess reads when it builds the task, so callers must set it first;
     * changing it later does not affect a task that has already started.
     */
    public boolean isNetworkConnected;

    public CaptureRuFinalPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onResume() {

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
    public void onDataReady(RuCaptureFinalWrapper data) {
        view.showData(data);
    }

    @Override
    public void startProcess(Object data1, Object data2) {
        // Only a String first argument starts a task. The second argument must be a String or
        // null, otherwise the cast throws ClassCastException.
        if (data1 instanceof String) {
            String retailerCode = (String) data1;
            String lre = (String) data2;
            // A null second argument gives the task a null value with the flag false; any string
            // is passed through with the flag true.
            if (lre == null) {
                new CaptureFinalScreenTask(this, retailerCode, null, false, isNetworkConnected).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new CaptureFinalScreenTask(this, retailerCode, lre, true, isNetworkConnected).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }
    }
}
