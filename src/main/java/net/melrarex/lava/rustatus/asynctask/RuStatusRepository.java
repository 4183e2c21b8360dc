/*
 * Returns a retailer's RU status, preferring the server and falling back to the Paper cache keyed
 * by retailer code.
 */
package net.melrarex.lava.rustatus.asynctask;

import io.paperdb.Paper;

import java.io.IOException;

import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.rustatus.model.GetRuStatusRequest;
import net.melrarex.lava.rustatus.model.RuStatusResponse;

public class RuStatusRepository {
    public RuStatusResponse fetchRuStatus(String retailerCode, boolean isNetworkConnected) throws IOException {
        RuStatusResponse response = null;
        if (isNetworkConnected) {
            GetRuStatusRequest getRuStatusRequest = new GetRuStatusRequest();
            getRuStatusRequest.setRetailer_code(retailerCode);
            UserAgent userAgent = UserAgent.getInstance();
            response = userAgent.fetchRuStatus(getRuStatusRequest);
            String date = response != null ? response.getCapturedDate() : null;
            // Reverse the order of the date parts
            try {
                if (date != null && !date.equalsIgnoreCase("")) {
                    // A date "a-b-c" becomes "c-b-a". Text with fewer than three dash-separated
                    // parts throws inside the try, and the date is left unchanged.
                    String[] dateArray = date.split("-");
                    response.setCapturedDate(dateArray[2] + "-" + dateArray[1] + "-" + dateArray[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                // The cached copy already holds the reordered date, so reads from the cache need
                // no reordering.
                Paper.book(PaperDbKeys.RU_STATUS_DB).write(retailerCode, response);
            } else {
                response = Paper.book(PaperDbKeys.RU_STATUS_DB).read(retailerCode);
            }
        } else {
            // When offline, the cached copy is the only source, and Paper returns null when
            // nothing was stored for this code.
            response = Paper.book(PaperDbKeys.RU_STATUS_DB).read(retailerCode);
        }

        return response;
    }
}
