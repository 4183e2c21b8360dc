/*
 * Wires a retailer code and a presenter into a network task whose result type is
 * PosmMaterialListFragment: progress is shown before the request and hidden after it completes,
 * and the outcome is passed to onDataReady or the exception to onError.
 */
package net.melrarex.lava.qrcode.task;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.qrcode.ui.PosmMaterialListFragment;

public class PosmAroVerificationOrderListTask extends NetworkSource<PosmMaterialListFragment> {

    public PresenterContract callback;
    public String retailerCode;

    public PosmAroVerificationOrderListTask(PresenterContract callback, String retailerCode) {
        this.callback = callback;
        this.retailerCode = retailerCode;
    }

    @Override
    public void onBeforeRequest(String message) {
        // The message argument is ignored; only the presenter's progress indicator is shown.
        callback.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callback.onHidProgress();

    }

    @Override
    public void onResponseSuccess(PosmMaterialListFragment result) {
        callback.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callback.onError(ex);
    }

    @Override
    public PosmMaterialListFragment doWebRequest(UserAgent ua) throws IOException {
        return null;
    }
}
