/*
 * Gets the IMEI exception report for one retailer and wraps it for the presenter. When the device
 * is offline it reads the last saved reply from the Paper store. When online it calls the
 * UserAgent and saves the reply under a key made of KEY_IMEI_EXCEPTION_DATA plus the retailer
 * code, so a later offline run reads the latest reply for that same retailer. The hooks pass
 * progress, the wrapped result and any failure to the presenter callback.
 */
package net.melrarex.lava.imeiexception.task;

import io.paperdb.Paper;

import java.io.IOException;

import net.melrarex.lava.imeiexception.models.ImeiExceptionMainResponseStubs;
import net.melrarex.lava.imeiexception.models.ImeiExceptionRequest;
import net.melrarex.lava.imeiexception.models.WrapperImeiExceptionStubs;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class ImeiExceptionTask extends NetworkSource<WrapperImeiExceptionStubs> {

    private PresenterContract callBack;
    /**
     * Connectivity is fixed when the task is built; it decides between cache and network and is
     * not checked again.
     */
    boolean isNetworkConnected;

    public ImeiExceptionTask(PresenterContract callback, ImeiExceptionRequest request, boolean isNetworkConnected) {
        this.callBack = callback;
        this.imeiExceptionRequest = request;
        this.isNetworkConnected = isNetworkConnected;
    }

    private ImeiExceptionRequest imeiExceptionRequest;

    @Override
    public void onBeforeRequest(String methodName) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public WrapperImeiExceptionStubs doWebRequest(UserAgent userAgent) throws IOException {
        WrapperImeiExceptionStubs wrapperImeiExceptionStubs = new WrapperImeiExceptionStubs();
        ImeiExceptionMainResponseStubs imeiExceptionMainResponseStubs = null;

        if (!isNetworkConnected) {
            // Paper returns null when nothing was saved for this retailer, which sends setResponse
            // down its error branch.
            imeiExceptionMainResponseStubs = (ImeiExceptionMainResponseStubs) Paper.book().read(PaperDbKeys.KEY_IMEI_EXCEPTION_DATA + imeiExceptionRequest.getRetailerCode());
        } else {
            imeiExceptionMainResponseStubs = userAgent.doGetImeiExceptionReportData(imeiExceptionRequest);
            // Each online fetch overwrites the saved reply for this retailer only.
            Paper.book().write(PaperDbKeys.KEY_IMEI_EXCEPTION_DATA + imeiExceptionRequest.getRetailerCode(), imeiExceptionMainResponseStubs);
        }
        setResponse(imeiExceptionMainResponseStubs, wrapperImeiExceptionStubs);

        return wrapperImeiExceptionStubs;
    }

    public void setResponse(ImeiExceptionMainResponseStubs imeiExceptionMainResponseStubs,
                            WrapperImeiExceptionStubs wrapperImeiExceptionStubs) {
        // The message, error flag and data set are copied from the reply unchanged.
        if (imeiExceptionMainResponseStubs != null) {
            wrapperImeiExceptionStubs.setMsg(imeiExceptionMainResponseStubs.getMsg());
            wrapperImeiExceptionStubs.setError(imeiExceptionMainResponseStubs.isError());
            wrapperImeiExceptionStubs.setImeiExceptionResponseDataSet(imeiExceptionMainResponseStubs
                    .getImeiExceptionResponseDataStubses());
        } else {
            // With no reply at all, whether from the cache or the network, the wrapper is marked
            // as an error carrying a generic network message, so the view shows that message
            // instead of receiving null.
            wrapperImeiExceptionStubs.setError(true);
            wrapperImeiExceptionStubs.setMsg("Some network error occurred make sure you are " +
                    "connected with working internet");
        }
    }

    @Override
    public void onResponseSuccess(WrapperImeiExceptionStubs object) {
        callBack.onDataReady(object);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }
}
