/*
 * Fetches the DSE list for a DBR code through the user agent and turns it into spinner data. Each
 * entry becomes "name code", the entries are sorted, and a "Select DSE" placeholder is put at the
 * top. An empty list yields a wrapper that carries only an error flag and message.
 */
package net.melrarex.lava.marketvisit.task;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.melrarex.lava.marketvisit.model.DSEInfoStubs;
import net.melrarex.lava.marketvisit.model.DSEListWrapperStubs;
import net.melrarex.lava.marketvisit.model.DseInfoApiDataStubs;
import net.melrarex.lava.network.GetDSERequest;
import net.melrarex.lava.network.RepositorySource;
import net.melrarex.lava.network.UserAgent;

public    class GetDSERepository extends RepositorySource {
    private Context mContext;
    /**
     * Placeholder inserted at index 0 of the spinner data, ahead of the sorted entries.
     */
    private final String selectDseConst = "Select DSE";

    public GetDSERepository(UserAgent userAgent) {
        super(userAgent);
    }

    /**
     * Builds a request for the DBR code, calls the user agent, and maps each DSE to "name code".
     * With DSEs named Ravi (R01) and Amit (A07), the spinner data becomes ["Select DSE", "Amit
     * A07", "Ravi R01"]. IOException from the user agent propagates to the caller.
     */
    public DSEListWrapperStubs fetchInfo(String dbrCode) throws IOException {
        GetDSERequest getDSERequest = new GetDSERequest();
        getDSERequest.setDbrCode(dbrCode);
        DseInfoApiDataStubs dseInfoApiData = mUserAgent.fetchDseInfo(getDSERequest);
        ArrayList<DSEInfoStubs> dseList =dseInfoApiData.getDbrDseList();
        DSEListWrapperStubs wrapperStubs = new DSEListWrapperStubs();
        ArrayList<String> dseListData = new ArrayList<>();
        // The raw API data and the spinner list are set only on this branch. The error branch
        // leaves both unset.
        if (!dseList.isEmpty()) {
            for (DSEInfoStubs  dseInfoStubs : dseList) {
                dseListData.add(dseInfoStubs.getDseName()+" "+dseInfoStubs.getDseCode());
            }

            // Plain String.compareTo ordering, which is case-sensitive, so uppercase names sort
            // before lowercase ones.
            Collections.sort(dseListData, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });


            // Added after sorting so the placeholder stays first regardless of how names compare.
            dseListData.add(0, selectDseConst);
            wrapperStubs.setDataSet(dseInfoApiData);
            wrapperStubs.setDSEListSpinnerData(dseListData);
        } else {
            wrapperStubs.setDataError(true);
            wrapperStubs.setErrorMsg("DSE information for the selected DBR not found");
        }
        return wrapperStubs;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
