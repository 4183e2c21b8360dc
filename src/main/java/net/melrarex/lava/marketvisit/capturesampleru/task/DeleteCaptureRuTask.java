/*
 * Deletes the bill book rows stored for one retailer on one date through the shelf bill book DAO.
 * It then hands the list position, given as a string, back to the presenter as an Integer so the
 * matching row can be removed. Progress and errors go through the PresenterContract callback.
 */
package net.melrarex.lava.marketvisit.capturesampleru.task;

import java.io.IOException;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class DeleteCaptureRuTask extends NetworkSource<Integer> {
    private PresenterContract callBack;
    private String retailerCode;
    private String date;
    /**
     * Must hold a decimal integer; it is parsed only after the delete has run.
     */
    private String position;

    public DeleteCaptureRuTask(PresenterContract callBack, String retailerCode,String date,String position) {
        this.callBack = callBack;
        this.retailerCode = retailerCode;
        this.date = date;
        this.position = position;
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
    public Integer doWebRequest(UserAgent agent) throws IOException {
        DataBaseBuilder.getInstance().shelfBillBookDAO().deleteBillBookOnId(retailerCode,"bill_book",date);
        // A null or non-numeric position throws NumberFormatException after the rows are already
        // deleted.
        return Integer.parseInt(position);
    }

    @Override
    public void onResponseSuccess(Integer position) {
        callBack.onDataReady(position);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callBack.onError(exception);
    }
}
