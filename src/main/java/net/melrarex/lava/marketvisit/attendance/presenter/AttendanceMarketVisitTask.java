/*
 * Background task that loads the stored attendance rows for one retailer code and relays the
 * outcome to a PresenterContract. The progress hooks call onShowProgress and onHidProgress, and
 * the result or exception goes to onDataReady or onError.
 */
package net.melrarex.lava.marketvisit.attendance.presenter;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;

import net.melrarex.lava.marketvisit.attendance.model.AttendanceMarketVisitModal;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class AttendanceMarketVisitTask extends NetworkSource<ArrayList<AttendanceMarketVisitModal>> {

    private PresenterContract callBack;
    private String retailerCode;

    public AttendanceMarketVisitTask(PresenterContract callBack, String retailerCode){
        this.callBack=callBack;
        this.retailerCode = retailerCode;
    }

    @Override
    public void onBeforeRequest(String message) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public ArrayList<AttendanceMarketVisitModal> doWebRequest(UserAgent postAgent) throws IOException {

        // Reads the list saved under the retailer code in a local Paper book. showData treats a
        // null result the same as an empty one.
        ArrayList<AttendanceMarketVisitModal> list = Paper.book(PaperDbKeys.KEY_ATTANDANCE_MARKET_VISIT).read(retailerCode);
        return list;
    }

    @Override
    public void onResponseSuccess(ArrayList<AttendanceMarketVisitModal> model) {
        callBack.onDataReady(model);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callBack.onError(exception);
    }
}
