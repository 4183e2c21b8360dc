/*
 * startProcess starts BrandListTask on AsyncTask's thread pool with this presenter and a network
 * flag. The forwarding callbacks pass progress, errors and PromotorsResponse data to the view.
 * Every lifecycle method is empty.
 */
package net.melrarex.lava.qrcode.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.qrcode.model.PromotorsResponse;
import net.melrarex.lava.qrcode.task.BrandListTask;

public class NumberOfPromoterPresenter implements PresenterContract<PromotorsResponse> {

    private ViewContract view;

    public NumberOfPromoterPresenter(ViewContract view) {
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
    public void onDataReady(PromotorsResponse data) {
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
    public void startProcess(Object isNetworkConnected, Object retailerCode) {
        // Only the first argument is used, and it must be a Boolean or the cast throws
        // ClassCastException. The retailer code argument is ignored.
        new BrandListTask(this, (Boolean) isNetworkConnected)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReset() {

    }
}
