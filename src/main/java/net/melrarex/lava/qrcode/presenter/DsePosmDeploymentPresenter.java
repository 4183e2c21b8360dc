/*
 * onCreate starts PosmCreationMaterialListTask, and startProcess starts PosmDeployOrderTask with a
 * request list, the network flag and a retailer loader. Both tasks run on AsyncTask's shared
 * thread pool and receive this presenter. The forwarding callbacks pass progress, errors and
 * PosmCreationWrapper data to the view.
 */
package net.melrarex.lava.qrcode.presenter;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.qrcode.model.PosmCreationWrapper;
import net.melrarex.lava.qrcode.model.PosmOrderCreationRequest;
import net.melrarex.lava.qrcode.task.PosmCreationMaterialListTask;
import net.melrarex.lava.qrcode.task.PosmDeployOrderTask;

public class DsePosmDeploymentPresenter implements PresenterContract<PosmCreationWrapper> {

    private ViewContract view;
    /**
     * Read when startProcess builds the deploy task, so set it before each call. A task keeps the
     * value it was given, and later changes do not reach a task already built.
     */
    public boolean isNetworkconnected;

    public DsePosmDeploymentPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        new PosmCreationMaterialListTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
    public void onDataReady(PosmCreationWrapper data) {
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
    public void startProcess(Object posmOrderCreationRequestList, Object retailerObject) {

        // The list cast is unchecked for its elements, so a wrong outer type throws
        // ClassCastException here, but wrong elements fail only where they are used.
        new PosmDeployOrderTask(this,
                (ArrayList<PosmOrderCreationRequest>) posmOrderCreationRequestList, isNetworkconnected,
                (RetailerDataLoader) retailerObject)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }
}
