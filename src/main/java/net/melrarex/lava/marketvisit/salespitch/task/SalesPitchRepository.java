/*
 * Assembles one retailer's sales pitch model from local data: the record cached in Paper under the
 * retailer code, plus saved feedback text from the app database.
 */
package net.melrarex.lava.marketvisit.salespitch.task;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.List;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchDataStubs;
import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchWrapperStubs;
import net.melrarex.lava.network.PaperDbKeys;

public class SalesPitchRepository {

    public SalesPitchWrapperStubs getList(String retailerCode) throws IOException {

        // Paper's read returns null when no record is stored under retailerCode, and the next line
        // then throws NullPointerException to the caller.
        SalesPitchDataStubs data = Paper.book(PaperDbKeys.SALES_PITCH).read(retailerCode);
        SalesPitchWrapperStubs salesPitchWrapperStubs = new SalesPitchWrapperStubs();
        salesPitchWrapperStubs.setSchemeInfo(data.getSchemeInfo());
        salesPitchWrapperStubs.setEarningFromLava(data.getEarningFromLavaStubs());
        salesPitchWrapperStubs.settargetVsAchievement(data.getTargetVsAchievementStubses());
        salesPitchWrapperStubs.setProductAndPriceModel(data.getProductAndPriceModels());
        // Feedback is keyed by the prefix plus the code, so retailer R42 looks up salespitchR42.
        List<FeedBackInfoStubs> feedbackList = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByKeyValue("salespitch" + retailerCode);
        // Only the first match is used. With no match, the feedback text stays unset.
        if (feedbackList.size() > 0) {
            FeedBackInfoStubs feedBackInfoStubs = feedbackList.get(0);
            salesPitchWrapperStubs.setAvailableFeedbackText(feedBackInfoStubs.getFeedback());
        }
        return salesPitchWrapperStubs;
    }
}
