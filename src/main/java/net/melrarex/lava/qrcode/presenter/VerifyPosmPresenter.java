/*
 * startProcess starts VerifyPosmTask on AsyncTask's thread pool with this presenter and a request
 * object. The forwarding callbacks pass progress, errors and VerifyPosmResponse data to the view.
 * Every lifecycle method is empty, so nothing runs until startProcess is called.
 */
package net.melrarex.lava.qrcode.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.qrcode.model.VerifyPosmOrderRequest;
import net.melrarex.lava.qrcode.model.VerifyPosmResponse;
import net.melrarex.lava.qrcode.task.VerifyPosmTask;

public class VerifyPosmPresenter implements PresenterContract<VerifyPosmResponse> {

    private ViewContract view;

    public VerifyPosmPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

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
    public void onDataReady(VerifyPosmResponse data) {
        view.showData(data);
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
    public void startProcess(Object verifyPosmOrderRequest, Object o2) {
        // The first argument must be a VerifyPosmOrderRequest or null, otherwise the cast throws
        // ClassCastException before any task starts. The second argument is ignored.
        new VerifyPosmTask(this, (VerifyPosmOrderRequest) verifyPosmOrderRequest)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }
}
