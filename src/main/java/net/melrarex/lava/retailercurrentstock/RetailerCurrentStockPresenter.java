/*
 * Connects a retailer current-stock screen to a background task. startProcess unpacks the request
 * values and launches RetailerCurrentStockTask. The task calls back into onShowProgress,
 * onHidProgress, onDataReady or onError, and each of these forwards to the view. The lifecycle
 * hooks hold no logic.
 */
package net.melrarex.lava.retailercurrentstock;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.retailercurrentstock.view.RetailerCurrentStockViewContract;

public class RetailerCurrentStockPresenter implements PresenterContract<RetailerCurrentStockResponseWrapper> {

    /**
     * Receives every progress, data and error callback; it is set once in the constructor.
     */
    private RetailerCurrentStockViewContract view;


    public RetailerCurrentStockPresenter(RetailerCurrentStockViewContract view) {
        this.view = view;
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
    public void onResume() {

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
    public void onDataReady(RetailerCurrentStockResponseWrapper response) {
        view.showData(response);
    }

    /**
     * requestParam must be a HashMap of strings and context must be an Android Context, or the
     * casts throw ClassCastException; a missing key passes null on to the task.
     */
    @Override
    public void startProcess(Object requestParam, Object context) {
        HashMap<String, String> map = (HashMap<String, String>) requestParam;
        Context context1 = (Context) context;
        final String userId = map.get("user_id");
        final String retailerCode = map.get("retailer_code");
        final String syncTime = map.get("sync_time");

        // Running on AsyncTask's shared thread pool lets several fetches run in parallel instead
        // of queuing on the serial default executor; both loaders are built from the same context.
        new RetailerCurrentStockTask(userId,  retailerCode, syncTime,
                this,new RetailerStockMasterDataLoader(context1),new RetailerStockMasterTempDataLoader(context1)) .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onError(Exception e) {
        view.onError(e);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReset() {

    }
}
