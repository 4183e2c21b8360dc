/*
 * Launches a CcShuffleListTask for a given id and forwards the task's progress,
 * CcShuffleListResponse result and errors to the view unchanged. Unlike CCListPresenter and
 * SegmentPresenter, the connectivity flag is supplied on each call rather than at construction.
 */
package net.melrarex.lava.ccsuffling.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.ccsuffling.model.CcShuffleListResponse;
import net.melrarex.lava.ccsuffling.task.CcShuffleListTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CcShuffleMainListPresenter implements PresenterContract<CcShuffleListResponse> {


    ViewContract view;
    public CcShuffleMainListPresenter(ViewContract view) {
        this.view = view;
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
    public void onDataReady(CcShuffleListResponse data) {
        view.showData(data);
    }

    @Override
    public void startProcess(Object id, Object isNetworkConnected) {
        // The id must be a String and the flag a Boolean; any other type throws
        // ClassCastException, and a null flag throws NullPointerException when unboxed. Each call
        // starts a new task on the shared thread pool.
        new CcShuffleListTask((String)id,this,(boolean) isNetworkConnected).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStop() {

    }
}
