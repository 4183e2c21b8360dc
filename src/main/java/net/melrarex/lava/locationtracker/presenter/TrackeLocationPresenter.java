package net.melrarex.lava.locationtracker.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.locationtracker.task.TrackLocationTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

/**
 * Presenter for the base-location and travelled-distance screens. Each startProcess runs a new
 * TrackLocationTask for the request type, and every callback goes directly to the view.
 */
public class TrackeLocationPresenter implements PresenterContract<Object> {

    private ViewContract view;

    public TrackeLocationPresenter(ViewContract view) {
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
    public void onCreateView() {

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
    public void onDataReady(Object data) {
        view.showData(data);
    }

    /**
     * params is the HashMap of query values the task reads for the request type, a String.
     */
    @Override
    public void startProcess(Object params, Object requestType) {
        new TrackLocationTask(this, params, requestType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
