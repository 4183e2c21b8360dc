/*
 * Loads a stored ValidateRuResponse for one retailer from the Paper book RU_STATUS_DB and, when
 * there is one, attaches the first saved feedback the feedback DAO holds under that retailer's
 * key.
 */
package net.melrarex.lava.marketvisit.validateru.asynctask;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.List;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;
import net.melrarex.lava.network.PaperDbKeys;

public class RuStatusRepository {
    // Reads the cached status; the network flag is not used.
    public ValidateRuResponse fetchRuStatus(String retailerCode, boolean isNetworkConnected) throws IOException {

        ValidateRuResponse validateRuResponse = Paper.book(PaperDbKeys.RU_STATUS_DB).read(retailerCode);
        // Feedback rows are keyed by the literal prefix plus the code, e.g. retailer "R17" looks
        // up "validateruR17"; only the first match is copied, and nothing is attached when no
        // cached response exists.
        List<FeedBackInfoStubs> list = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByKeyValue("validateru" + retailerCode);
        if (validateRuResponse != null && list.size() > 0)
            validateRuResponse.setAvailableFeedback(list.get(0).getFeedback());

        return validateRuResponse;
    }
}
