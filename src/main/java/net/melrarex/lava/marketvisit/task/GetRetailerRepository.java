/*
 * Downloads the retailers assigned to a DSE and caches them in two places. They go into a Paper
 * book keyed by the DSE code, alongside a record of that code as the last selection, and into the
 * retailer table of the app database. A second method rebuilds the list from the Paper cache
 * alone, without any network call. Both return the list wrapped in a RetailerlistWraperStubs.
 */
package net.melrarex.lava.marketvisit.task;

import android.content.Context;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.model.RetailerApiStubs;
import net.melrarex.lava.marketvisit.model.RetailerlistWraperStubs;
import net.melrarex.lava.network.GetRetailerRequest;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.RepositorySource;
import net.melrarex.lava.network.UserAgent;

public class GetRetailerRepository extends RepositorySource {
    private Context mContext;
    private final String selectDseConst = "Select DSE";

    public GetRetailerRepository(UserAgent userAgent) {
        super(userAgent);
    }

    /**
     * Fetches the retailers of the given DSE and caches them locally.
     */
    public RetailerlistWraperStubs fetchInfo(String DseCode) throws IOException {
        // IOException from the user agent propagates before anything local is touched, so a failed
        // fetch leaves the previous cache intact.
        GetRetailerRequest getRetailerRequest= new GetRetailerRequest();
        getRetailerRequest.setDseCode(DseCode);
        RetailerlistWraperStubs retailerlistWraperStubs = new RetailerlistWraperStubs();
        ArrayList<RetailerApiStubs> dseList = mUserAgent.fetchRetailerInfo(getRetailerRequest).getDseRetailerList();
        // save the list in paper
        Paper.book(PaperDbKeys.BOOK_LAST_SELECTED_DSE).destroy();
        Paper.book(PaperDbKeys.BOOK_LAST_SELECTED_DSE).write(DseCode, dseList);
        // This code is the key that fetchLastSelectedRetailers uses to find the list written just
        // above.
        Paper.book(PaperDbKeys.BOOK_LAST_SELECTED_DSE).write(PaperDbKeys.BOOK_LAST_SELECTED_DSE_CODE, DseCode);
        // put into database
        DataBaseBuilder.getInstance().retailerDAO().deleteAllRecords();
        DataBaseBuilder.getInstance().retailerDAO().insertAll(dseList);
        retailerlistWraperStubs.setDseList(dseList);
        return  retailerlistWraperStubs;
    }

    /**
     * Makes two reads: first the stored DSE code, then the list stored under that code. A missing
     * key makes Paper's read return null, so the wrapper's list can end up null.
     */
    public RetailerlistWraperStubs fetchLastSelectedRetailers() throws IOException {
        String lastSelectedDseCode = Paper.book(PaperDbKeys.BOOK_LAST_SELECTED_DSE).read(PaperDbKeys.BOOK_LAST_SELECTED_DSE_CODE);
        ArrayList<RetailerApiStubs> retailerMap = Paper.book(PaperDbKeys.BOOK_LAST_SELECTED_DSE).read(lastSelectedDseCode);
        RetailerlistWraperStubs retailerlistWraperStubs = new RetailerlistWraperStubs();
        retailerlistWraperStubs.setDseList(retailerMap);
        return retailerlistWraperStubs;
    }
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
