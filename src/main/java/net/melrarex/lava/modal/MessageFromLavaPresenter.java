/*
 * Bridges a ViewContract and UpdateReadStatusTask: startProcess launches the task, which calls
 * back into this presenter, and each callback is forwarded unchanged to the matching view method.
 * The lifecycle callbacks do nothing.
 */
package net.melrarex.lava.modal;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class MessageFromLavaPresenter implements PresenterContract<UpdateReadStatusResponse> {

    ViewContract view;

    public MessageFromLavaPresenter(ViewContract view) {
        this.view = view;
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
    public void onDataReady(UpdateReadStatusResponse data) {
        view.showData(data);
    }

    @Override
    public void startProcess(Object request, Object data) {
        // The request must be an UpdateReadStatusRequest or the cast throws ClassCastException,
        // and data is ignored; the task runs on AsyncTask's shared thread pool.
        new UpdateReadStatusTask(this,(UpdateReadStatusRequest)request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onCreate() {

    }

}
