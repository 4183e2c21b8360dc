/*
 * Presenter for the brand segment fetch. startProcess launches GetBrandSegmentTask on the shared
 * thread pool and passes this presenter to it as its callback target. The progress, error and data
 * callbacks go unchanged to the ViewContract given at construction, while the lifecycle hooks and
 * onReset do nothing.
 */
package net.melrarex.lava.rustatus.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.rustatus.RuCaptureBrandsSegmentResponse;
import net.melrarex.lava.rustatus.asynctask.GetBrandSegmentTask;

public class RuCapturePresenter implements PresenterContract<RuCaptureBrandsSegmentResponse> {
    ViewContract view;


    public RuCapturePresenter(ViewContract view) {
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
    public void onDataReady(RuCaptureBrandsSegmentResponse obj) {
        view.showData(obj);
    }

    @Override
    public void startProcess(Object o, Object o1) {
        // Only the first argument is used and is cast to String, so a non-String value there
        // throws ClassCastException before the task starts; the second argument is ignored.
        new GetBrandSegmentTask(RuCapturePresenter.this, (String) o).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }
}
