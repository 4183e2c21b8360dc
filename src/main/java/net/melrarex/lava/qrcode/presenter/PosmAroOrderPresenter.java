/*
 * Loads order lists for a retailer code. startProcess chooses between a list task and a filter
 * task by the runtime type of its first argument. The callbacks forward progress, errors and
 * PosmOrderListResponse data to the view.
 */
package net.melrarex.lava.qrcode.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.qrcode.model.PosmOrderListResponse;
import net.melrarex.lava.qrcode.task.PosmAroOrderListTask;
import net.melrarex.lava.qrcode.task.PosmOrderFilterListTask;

public class PosmAroOrderPresenter implements PresenterContract<PosmOrderListResponse> {

    private ViewContract view;
    /**
     * Copied into each task when it is built, so set it before calling startProcess.
     */
    public boolean isNetworkConnected;

    public PosmAroOrderPresenter(ViewContract view) {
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
        // A String selects PosmAroOrderListTask, and any HashMap, subclasses included, selects
        // PosmOrderFilterListTask. Null or any other type starts nothing and tells the view
        // nothing. retCode must be a String or null.
        if (hmFilter instanceof String) {
            new PosmAroOrderListTask(this, (String) hmFilter, isNetworkConnected, (String) retCode)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (hmFilter instanceof HashMap) {
            new PosmOrderFilterListTask(this, (HashMap) hmFilter, isNetworkConnected, (String) retCode)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onReset() {

    }
}
