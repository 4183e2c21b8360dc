/*
 * Runs payment steps for an order through OrderConfirmationTask, one step per action string:
 * update_payment_info, create_razor_pay_order or create_paytm_checksum. The task's progress,
 * result and errors come back to the matching callbacks here. The callbacks pass them to a
 * ViewContractCustom, and each result is paired with the action that produced it. The lifecycle
 * hooks have empty bodies.
 */
package net.melrarex.lava.dtr.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.dtr.task.OrderConfirmationTask;
import net.melrarex.lava.network.PresenterContractCustom;
import net.melrarex.lava.network.ViewContractCustom;

public class PaymentGatewayPresenter implements PresenterContractCustom<Object> {

    ViewContractCustom view;

    public PaymentGatewayPresenter(ViewContractCustom view) {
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
    public void onDataReady(Object data, String action) {
        view.showData(data, action);
    }

    @Override
    public void startProcess(Object data, Object action) {
        AsyncTask networkTask = null;
        String actionString = (String) action;

        // All three cases build the same task with data unchanged; the action string alone, passed
        // on below, decides which request the task makes, so data must be of the type that branch
        // casts to.
        switch (actionString) {
            case "update_payment_info":
                networkTask = new OrderConfirmationTask(this, data);
                break;
            case "create_razor_pay_order":
                networkTask = new OrderConfirmationTask(this, data);
                break;
            case "create_paytm_checksum":
                networkTask = new OrderConfirmationTask(this, data);
                break;
        }

        // actionString is the task's only execute parameter and also the value its doWebRequest
        // switches on.
        networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, actionString);
    }

}
