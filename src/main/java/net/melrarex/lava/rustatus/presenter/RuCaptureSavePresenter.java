/*
 * Presenter for saving an RU capture. startProcess runs SaveRuCaptureTask on the shared thread
 * pool, and that task's progress, error and BaseResponse result go straight to the ViewContract
 * supplied at construction. The lifecycle hooks and onReset are empty.
 */
package net.melrarex.lava.rustatus.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.rustatus.asynctask.SaveRuCaptureTask;
import net.melrarex.lava.rustatus.model.RuCaptureRequest;

public class RuCaptureSavePresenter implements PresenterContract<BaseResponse> {
    public boolean isNetworkConnected;
    private ViewContract view;

    public RuCaptureSavePresenter(ViewContract view) {
        this.view = view;
    }



    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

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
    public void onDataReady(BaseResponse model) {
        view.showData(model);
    }

    @Override
    public void startProcess(Object o, Object o1) {
        // The request comes from the second argument, cast to RuCaptureRequest, and the first
        // argument is ignored; the segment presenter does the reverse and reads the first.
        new SaveRuCaptureTask(RuCaptureSavePresenter.this, (RuCaptureRequest) o1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }

}
