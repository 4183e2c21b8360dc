/*
 * Connects the IMEI exception screen with its background task. startProcess builds an
 * ImeiExceptionTask bound to this presenter and starts it. The task's callbacks come back here and
 * are passed to the ViewContract: progress show and hide, data, and errors each map to a single
 * view call. Task errors reach the view as showMessage with the exception's text. The lifecycle
 * hooks do nothing.
 */
package net.melrarex.lava.imeiexception.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.imeiexception.models.ImeiExceptionRequest;
import net.melrarex.lava.imeiexception.models.WrapperImeiExceptionStubs;
import net.melrarex.lava.imeiexception.task.ImeiExceptionTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class ImeiExceptionPresenter implements PresenterContract<WrapperImeiExceptionStubs> {

    /**
     * Receives every callback forwarded from the task for as long as this presenter lives.
     */
    private ViewContract view;

    public ImeiExceptionPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onError(Exception ex) {
        view.showMessage(ex.getMessage());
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
    public void onDataReady(WrapperImeiExceptionStubs object) {
        view.showData(object);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onCreate() {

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

    /**
     * reqParam must be an ImeiExceptionRequest and isInternetConnected a Boolean; any other type
     * throws ClassCastException, and a null flag throws NullPointerException when it is unboxed.
     */
    @Override
    public void startProcess(Object reqParam, Object isInternetConnected) {
        ImeiExceptionRequest imeiExceptionRequest = (ImeiExceptionRequest) reqParam;
        boolean isConnected = (boolean) isInternetConnected;
        ImeiExceptionTask imeiExceptionTask = new ImeiExceptionTask(this, imeiExceptionRequest, isConnected);
        // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queuing it on
        // the default serial executor.
        imeiExceptionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
