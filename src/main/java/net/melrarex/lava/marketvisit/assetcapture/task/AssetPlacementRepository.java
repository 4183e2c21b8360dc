/*
 * Builds the screen's data for one retailer from the local database. It gathers the asset
 * placements stored for that retailer, the first saved feedback entry, the weekday name and a UI
 * date string, and returns them together in one wrapper.
 */
package net.melrarex.lava.marketvisit.assetcapture.task;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.assetcapture.model.AssetPlacementWrapperStubs;
import net.melrarex.lava.marketvisit.model.AssetPlacement;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.network.RepositorySource;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DateTimeParser;

public class AssetPlacementRepository extends RepositorySource
{
    public AssetPlacementRepository(UserAgent mAgent)
    {
        super(mAgent);
    }


    public AssetPlacementWrapperStubs fetchInfo(String mretailerCode) throws IOException
    {
        AssetPlacementWrapperStubs mAssetDataSet = new AssetPlacementWrapperStubs();
        List<AssetPlacement>mFetchedList = DataBaseBuilder.getInstance().assetPlacementDAO().fetchAllAssetPlacementByRetailer(mretailerCode);

        mAssetDataSet.setDataSet(mFetchedList);

        // The lookup key is the literal prefix followed by the retailer code, so code R1 looks up
        // assetplacementR1. The fragment passes the same prefix and code to
        // MarketVisitUtil.sendFeedBack. Only the first match is used, and with no match the
        // feedback text stays null.
        List<FeedBackInfoStubs> mFeedBackListInfo = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByKeyValue("assetplacement"+mretailerCode);
        if(mFeedBackListInfo.size() > 0)
            mAssetDataSet.setAvailableFeedbackText(mFeedBackListInfo.get(0).getFeedback());

        // Full weekday name in the device's default locale, for example Monday in English.
        String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String mDate  = DateTimeParser.currentUiDateNoTime(null);
        mAssetDataSet.setDay(day);
        mAssetDataSet.setDate(mDate);
        return mAssetDataSet;
    }
}
