/*
 * Builds a retailer's details from local storage alone. It takes the first DAO row for the
 * retailer code and rewrites its two dates for display. It adds the first feedback text stored
 * under a key made from the code, then attaches two lists read from a Paper book. When no retailer
 * row matches, it returns an empty wrapper and reads no other store.
 */
package net.melrarex.lava.marketvisit.knowyourretailer.task;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.knowyourretailer.model.KnowYourRetailerWrapperStubs;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.marketvisit.model.KnowYourRetailerStubs;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.RepositorySource;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DateTimeParser;

public class KnowYourRetailerRepositary extends RepositorySource {
    public KnowYourRetailerRepositary(UserAgent userAgent) {
        super(userAgent);
    }

    public KnowYourRetailerWrapperStubs fetchInfo(String retailerCode) throws IOException {
        KnowYourRetailerWrapperStubs retailerWrapper = new KnowYourRetailerWrapperStubs();
        List<KnowYourRetailerStubs> knowYourRetailerStubs;
        knowYourRetailerStubs = DataBaseBuilder.getInstance().knowYourRetailerDAO().fetchAllKnowYourRetailerByretailerCode(retailerCode);
        // Only the first matching row is used; later rows with the same code are ignored.
        if (knowYourRetailerStubs.size() > 0) {

            /*To Get Know Your Retailer Info*/
            KnowYourRetailerStubs knowYourRetailerinfoData = knowYourRetailerStubs.get(0);
            // The dates are overwritten on the row object itself, so the returned record holds
            // whatever uiDateNoTimeFormat produced, not the stored strings.
            knowYourRetailerinfoData.setDateOfBirth(DateTimeParser.uiDateNoTimeFormat(knowYourRetailerinfoData.getDateOfBirth()));
            knowYourRetailerinfoData.setDateOfAnniversary(DateTimeParser.uiDateNoTimeFormat(knowYourRetailerinfoData.getDateOfAnniversary()));
            retailerWrapper.setKnowYourRetailerInfoData(knowYourRetailerinfoData);

            /*To Get Feedback data*/
            List<FeedBackInfoStubs> feedbackData = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByKeyValue("knowretailer" + retailerCode);
            // Feedback for this screen is keyed as "knowretailer" plus the code, so code R100 is
            // looked up as knowretailerR100; only the first row's text is kept.
            if (feedbackData.size() > 0) {
                retailerWrapper.setAvailableFeedbackText(feedbackData.get(0).getFeedback());
            }


            // Paper's read returns null for a missing key, so either list can be null; the keys
            // are lreData or ServiceCenterData followed by the retailer code.
            ArrayList lreDataList = Paper.book(PaperDbKeys.KNOW_YOUR_RETAILER_SERVICE_LRE)
                    .read("lreData" + retailerCode);

            ArrayList serviceCenterDataList = Paper.book(PaperDbKeys.KNOW_YOUR_RETAILER_SERVICE_LRE)
                    .read("ServiceCenterData" + retailerCode);

            // This still reaches the caller because the wrapper already holds this same object.
            knowYourRetailerinfoData.setLreData(lreDataList);
            knowYourRetailerinfoData.setServiceCenterData(serviceCenterDataList);

        }
        return retailerWrapper;
    }
}
