/*
 * Runs one of two repository operations off the presenter and reports the outcome. With no dataSet
 * and both dates present, it returns the dates in that range that still lack a bill book entry, as
 * an ArrayList of strings. Any other combination appends dataSet to the retailer's stored list and
 * returns Boolean true. onDataReady therefore receives either type, and the caller has to tell
 * them apart.
 */
package net.melrarex.lava.marketvisit.capturesampleru.task;

import java.io.IOException;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class CaptureRuEntrySubmitTask extends NetworkSource<Object> {
    private   PresenterContract callBack;
    private String retailerCode;
    private String startDate,endDate;
    private  List<ShelfBillBookCommon> dataSet;
    /**
     * Passed through to addBillBook, which does not read it.
     */
    boolean isNetworkConnected;
    public CaptureRuEntrySubmitTask(PresenterContract callBack, String retailerCode, String startDate, String endDate, List<ShelfBillBookCommon> dataSet,boolean isNetworkConnected) {
        this.callBack = callBack;
        this.retailerCode = retailerCode;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dataSet = dataSet;
        this.isNetworkConnected = isNetworkConnected;
    }

    @Override
    public void onBeforeRequest(String reqType) {
        callBack.onShowProgress();

    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();

    }

    @Override
    public Object doWebRequest(UserAgent agent) throws IOException {
        // All three conditions must hold; a missing date sends even a null dataSet down the append
        // path.
        if (dataSet == null&& Utilities.isNotNullOrEmpty(endDate) && Utilities.isNotNullOrEmpty(startDate)){
            return  new CaptureRuRepository().validateDataForBillBook(startDate,endDate,retailerCode);
        }
        else return  new  CaptureRuRepository().addBillBook(dataSet,retailerCode,isNetworkConnected);
    }

    @Override
    public void onResponseSuccess(Object object) {
        callBack.onDataReady(object);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callBack.onError(exception);

    }
}
