/*
 * Fetches payment details for a PaymentRequest through PaymentTask and hands progress, the
 * PaymentResponse or the error to a ViewContract; the action argument is not read.
 */
package net.melrarex.lava.dtr.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.dtr.model.PaymentRequest;
import net.melrarex.lava.dtr.model.PaymentResponse;
import net.melrarex.lava.dtr.task.PaymentTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class PaymentPresenter implements PresenterContract<PaymentResponse> {

    ViewContract view;

    public PaymentPresenter(ViewContract view) {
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
    public void onDataReady(PaymentResponse data) {
        view.showData(data);
    }

    @Override
    public void startProcess(Object data, Object action) {
        AsyncTask networkTask = null;
        // data is cast to PaymentRequest without a check, so any other type fails here with
        // ClassCastException before a task starts; null passes the cast.
        networkTask = new PaymentTask(this, (PaymentRequest) data);

        networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

}
