/*
 * Bridges a view to the GetCCList background task: startProcess launches the task, and the task
 * reports back through onShowProgress, onHidProgress, onDataReady or onError, each forwarded
 * unchanged to the view. The lifecycle hooks hold no logic, so the only state is the view and the
 * connectivity flag fixed at construction.
 */
package net.melrarex.lava.ccsuffling.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.ccsuffling.model.CCTransferRequestWrapper;
import net.melrarex.lava.ccsuffling.task.GetCCList;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CCListPresenter implements PresenterContract<CCTransferRequestWrapper> {

    private ViewContract view;
    /**
     * Fixed at construction and passed to every GetCCList this presenter starts; when false the
     * task makes no web calls.
     */
    private boolean isNetworkConnected;

    public CCListPresenter(ViewContract view,boolean isNetworkConnected) {
        this.view = view;
        this.isNetworkConnected=isNetworkConnected;
    }

    @Override
    public void onError(Exception e) {
        view.onError(e);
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
    public void onShowProgress() {
        view.showProgress();
    }

    @Override
    public void onHidProgress() {
        view.hideProgress();
    }

    @Override
    public void onDataReady(CCTransferRequestWrapper data) {
        view.showData(data);
    }

    @Override
    public void startProcess(Object request, Object t2) {
        // The first argument must be a String user id or the cast throws ClassCastException; the
        // second argument is ignored. Each call starts a new task on the shared thread pool, so
        // overlapping calls may run concurrently.
        new GetCCList((String)request,this,isNetworkConnected).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStop() {

    }
}
