/*
 * Loads order lists without a retailer code. startProcess chooses between a list task and a filter
 * task by the runtime type of its first argument. The callbacks forward progress, errors and
 * PosmOrderListResponse data to the view, and the lifecycle methods are empty.
 */
package net.melrarex.lava.qrcode.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.qrcode.model.PosmOrderListResponse;
import net.melrarex.lava.qrcode.task.PosmOrderFilterListTask;
import net.melrarex.lava.qrcode.task.PosmOrderListTask;

public class PosmOrderPresenter implements PresenterContract<PosmOrderListResponse> {

    private ViewContract view;
    /**
     * Copied into each task when it is built, so set it before calling startProcess.
     */
    public boolean isNetworkConnected;

    public PosmOrderPresenter(ViewContract view) {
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
    public void onDataReady(PosmOrderListResponse data) {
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
    public void startProcess(Object hmFilter, Object retCode) {
        // retCode is ignored here. A String selects PosmOrderListTask, a HashMap selects
        // PosmOrderFilterListTask, and null or any other type starts nothing.
        if (hmFilter instanceof String) {
            new PosmOrderListTask(this, (String) hmFilter, isNetworkConnected)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (hmFilter instanceof HashMap) {
            new PosmOrderFilterListTask(this, (HashMap) hmFilter, isNetworkConnected)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onReset() {

    }
}
