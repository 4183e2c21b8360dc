/*
 * Builds LastThreeFeedBackWrapperStubs from the local database through the lastThreeFeedbackDAO of
 * the DataBaseBuilder singleton. The UserAgent is only passed to the RepositorySource constructor.
 */
package net.melrarex.lava.marketvisit.lastthreefeedback.task;

import java.io.IOException;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedBackWrapperStubs;
import net.melrarex.lava.network.RepositorySource;
import net.melrarex.lava.network.UserAgent;

public class LastThreeFeedBackRepository extends RepositorySource {


    public LastThreeFeedBackRepository(UserAgent agent) {
        super(agent);
    }


    /**
     * Fills only visits, with the retailer's visit feedback rows; visitDetailsList stays null.
     */
    public LastThreeFeedBackWrapperStubs fetchInfo(String retailerCode) throws IOException {

        LastThreeFeedBackWrapperStubs LastThreeFeedBackWrapperStubs = new LastThreeFeedBackWrapperStubs();
        LastThreeFeedBackWrapperStubs.setVisits(DataBaseBuilder.getInstance().lastThreeFeedbackDAO().fetchAllLastThreeVisitFeedback(retailerCode));

        return LastThreeFeedBackWrapperStubs;

    }

    /**
     * Fills only visitDetailsList, with the feedback details for the given visit; visits stays
     * null.
     */
    public LastThreeFeedBackWrapperStubs fetchFeedbackDetail(String visitId) {

        LastThreeFeedBackWrapperStubs LastThreeFeedBackWrapperStubs = new LastThreeFeedBackWrapperStubs();

        LastThreeFeedBackWrapperStubs.setVisitDetailsList(DataBaseBuilder.getInstance().lastThreeFeedbackDAO().fetchAllVisitFeedbackDetails(visitId));
        return LastThreeFeedBackWrapperStubs;
    }

}
