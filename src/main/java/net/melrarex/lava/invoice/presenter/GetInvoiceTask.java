/*
 * Fetches an invoice list for InvoicePresenter in one of three modes. The constructor arguments
 * pick the mode: a user id for a full fetch, a filter map for a date-range fetch, or neither to
 * read the list last cached with Paper. The full fetch is the only path that writes that cache, so
 * the cache branch replays the last non-empty full result. Each lifecycle hook that NetworkSource
 * calls forwards to the PresenterContract, which shows or hides progress and delivers the
 * InvoiceStub or the exception.
 */
package net.melrarex.lava.invoice.presenter;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.invoice.model.InvoiceData;
import net.melrarex.lava.invoice.model.InvoiceStub;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class GetInvoiceTask extends NetworkSource<InvoiceStub> {

    private PresenterContract<InvoiceStub> callBack;
    private String userId;
    private HashMap<String, String> map;


    /**
     * userId and the map choose the branch in doWebRequest; userId wins when both are set, and
     * with both null the task only reads the cache.
     */
    public GetInvoiceTask(PresenterContract presenterContract, String extra, HashMap<String, String> userFilterDataHashMap) {
        this.callBack = presenterContract;
        this.userId = extra;
        this.map = userFilterDataHashMap;
    }


    @Override
    public void onBeforeRequest(String url) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public InvoiceStub doWebRequest(UserAgent userAgent) throws IOException {
        InvoiceStub invoiceStub = null;

        // A full fetch passes empty strings in place of the date range.
        if (userId != null) {
            invoiceStub = UserAgent.getInstance().getInvoiceList(userId,"","");
            // Only a non-empty result overwrites the cache, so an empty or failed fetch keeps the
            // last good list for the cache branch.
            if (invoiceStub != null && invoiceStub.getData() != null && invoiceStub.getData().size() > 0) {
                Paper.book(PaperDbKeys.DB_INVOICE).write(PaperDbKeys.KEY_INVOICE,  invoiceStub.getData() );
            }

        } else {
            if (map != null) {
                String fromDate = map.get("FromDate");
                String toDate = map.get("ToDate");
                // This local shadows the field, which is null in this branch, so the map's own
                // userId entry is sent.
                String userId = map.get("userId");

                // The dialog produces dd-MM-yyyy text; the request gets the same dates as
                // yyyy-MM-dd.
                String filterFromDate = DateTimeFormatter.FormatDate("dd-MM-yyyy", fromDate, "yyyy-MM-dd");
                String filterToDate = DateTimeFormatter.FormatDate("dd-MM-yyyy", toDate, "yyyy-MM-dd");

                // If either date is missing or does not format, no request is made and invoiceStub
                // stays null.
                if (Utilities.isNotNullOrEmpty(filterFromDate) && Utilities.isNotNullOrEmpty(filterToDate)) {
                    invoiceStub = UserAgent.getInstance().getInvoiceList(userId,filterFromDate,filterToDate);
                }

            } else {
                // Offline fallback: serve the last cached invoice list
                ArrayList<InvoiceData> invoicesDataArrayList = Paper.book(PaperDbKeys.DB_INVOICE).read(PaperDbKeys.KEY_INVOICE);

                // The cached list is null if no non-empty fetch was ever stored; the stub wraps it
                // anyway and is marked not in error.
                invoiceStub = new InvoiceStub();

                invoiceStub.setData(invoicesDataArrayList);

                invoiceStub.setError("false");

            }
        }
        return invoiceStub;
    }


    @Override
    public void onResponseSuccess(InvoiceStub object) {
        callBack.onDataReady(object);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }
}
