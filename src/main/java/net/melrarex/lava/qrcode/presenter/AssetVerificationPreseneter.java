/*
 * Forwards error, progress and data callbacks to the view it was built with. Every lifecycle
 * method and startProcess are empty, so this presenter never starts loading by itself. It shows
 * data only when other code calls onDataReady.
 */
package net.melrarex.lava.qrcode.presenter;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.qrcode.model.PosmOrderListResponse;

public class AssetVerificationPreseneter implements PresenterContract<PosmOrderListResponse> {

    /**
     * Set once in the constructor; a null view makes every forwarding method throw
     * NullPointerException.
     */
    private ViewContract view;

    public AssetVerificationPreseneter(ViewContract view) {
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
    public void startProcess(Object hmFilter, Object roleType) {

    }

    @Override
    public void onReset() {

    }

}
