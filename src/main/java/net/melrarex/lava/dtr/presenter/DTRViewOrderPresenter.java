/*
 * Routes order-screen actions from a ViewContractCustom to a DTRViewOrderTask and relays the
 * task's callbacks back to that view. startProcess picks a task constructor by the action string,
 * unpacks data into the shape that constructor expects, and runs the task on AsyncTask's shared
 * thread pool with the action as its argument. The task's progress, data and error callbacks are
 * passed straight to the view. The action travels with the data so one view can tell the results
 * of different requests apart. The lifecycle hooks have empty bodies.
 */
package net.melrarex.lava.dtr.presenter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.dtr.task.DTRViewOrderTask;
import net.melrarex.lava.network.PresenterContractCustom;
import net.melrarex.lava.network.ViewContractCustom;

public class DTRViewOrderPresenter implements PresenterContractCustom<Object> {

    /**
     * The only state in this presenter; every callback below is forwarded to it, so it must be set
     * before any task starts.
     */
    ViewContractCustom view;

    public DTRViewOrderPresenter(ViewContractCustom view) {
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
        // The action must be a String or this cast throws ClassCastException; the same object is
        // handed to the task at the end.
        String actionString = (String) action;

        switch (actionString) {
            case "view_orders":
                // For view_orders, data is a map of strings; its RetailerCode and isForMyz entries
                // go to the three-argument constructor, and a missing key gives null.
                HashMap<String, String> view_orderNetworkRequest = (HashMap<String, String>) data;
                String retailerCode = view_orderNetworkRequest.get("RetailerCode");
                String isForMyz = view_orderNetworkRequest.get("isForMyz");
                networkTask = new DTRViewOrderTask(this, retailerCode,isForMyz);
                break;
            case "cancel_order":
                networkTask = new DTRViewOrderTask(this, data);
                break;
            case "ack_order":
                networkTask = new DTRViewOrderTask(this, data);
                break;
            case "razor_pay_refund":
                // Refund data is a list read by position: order number, payment id, user name,
                // password, matching the five-argument constructor's parameter order.
                ArrayList arrayList = (ArrayList) data;
                networkTask = new DTRViewOrderTask(this, (String) arrayList.get(0), (String) arrayList.get(1), (String) arrayList.get(2), (String) arrayList.get(3));
                break;
            case "paytm_refund":
                ArrayList paytmDataList = (ArrayList) data;
                // Only the first three list entries are read; the fourth slot is null, so the
                // task's razorPassword stays null and razorUserName carries the third entry.
                networkTask = new DTRViewOrderTask(this, (String) paytmDataList.get(0), (String) paytmDataList.get(1), (String) paytmDataList.get(2), null);
                break;
            case "pin_codes":
                networkTask = new DTRViewOrderTask(this, data);
                break;
            case "view_orders_for_tracking":
                networkTask = new DTRViewOrderTask(this, data);
                break;
            case "geocode":
                networkTask = new DTRViewOrderTask(this, data);
                break;

        }

        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks rather than
        // queued behind them; action is the task's single parameter and is the string its
        // doWebRequest switches on.
        networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, action);

    }

}
