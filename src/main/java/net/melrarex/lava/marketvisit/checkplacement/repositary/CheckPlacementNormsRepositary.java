/*
 * Builds the data for the check-placement screen from the local database. fetchInfo reads a
 * retailer's placement norm rows, orders them by model code and then by color, and attaches any
 * feedback already saved under that retailer's check-placement key.
 */
package net.melrarex.lava.marketvisit.checkplacement.repositary;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.checkplacement.model.CheckPlacementNormsWrapperStubs;
import net.melrarex.lava.marketvisit.model.CheckPlaceMentNormsStubs;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.network.RepositorySource;
import net.melrarex.lava.network.UserAgent;

public class CheckPlacementNormsRepositary extends RepositorySource {
    public CheckPlacementNormsRepositary(UserAgent userAgent) {
        super(userAgent);
    }

    /**
     * Queries the local database through the DataBaseBuilder singleton; the user agent passed to
     * the constructor is not used here.
     */
    public CheckPlacementNormsWrapperStubs fetchInfo(String retailerCode) throws IOException {
        CheckPlacementNormsWrapperStubs stubsWrapper = new CheckPlacementNormsWrapperStubs();
        List<CheckPlaceMentNormsStubs> listDatabase = DataBaseBuilder.getInstance().placementNormDAO().fetchAllKnowPlacementNormsByRetailer(retailerCode);

        // This sort by color comes first on purpose. Collections.sort is stable, so the later sort
        // by model code keeps this color order among rows with the same model. Rows
        // (B,red),(A,red),(A,blue) become (A,blue),(B,red),(A,red) here, then
        // (A,blue),(A,red),(B,red). A null color or model code throws NullPointerException.
        Collections.sort(listDatabase, new Comparator<CheckPlaceMentNormsStubs>() {
            @Override
            public int compare(CheckPlaceMentNormsStubs stubs, CheckPlaceMentNormsStubs t1) {
                return stubs.getColor().compareTo(t1.getColor());
            }
        });

        Collections.sort(listDatabase, new Comparator<CheckPlaceMentNormsStubs>() {
            @Override
            public int compare(CheckPlaceMentNormsStubs stubs, CheckPlaceMentNormsStubs t1) {
                return stubs.getModelCode().compareTo(t1.getModelCode());
            }
        });

        stubsWrapper.setDataSet(listDatabase);

        // The feedback key is the literal prefix joined to the code, so retailer R12 gives
        // "checkplacement" + "R12" = "checkplacementR12".
        List<FeedBackInfoStubs> listDatabase1 = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByKeyValue("checkplacement"+retailerCode);
        // Only the first matching row is used. When there is none, the wrapper's feedback text
        // keeps its default.
        if (listDatabase1.size() > 0){
            stubsWrapper.setAvailableFeedbackText(listDatabase1.get(0).getFeedback());
        }

        return stubsWrapper;
    }


}
