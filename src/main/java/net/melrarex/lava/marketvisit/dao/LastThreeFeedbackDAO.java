/*
 * Declares storage for last-three-feedback data in two sets, visit records read back by code and
 * detail records read back by product id, each with bulk inserts, full clears and per-retailer
 * deletes.
 */
package net.melrarex.lava.marketvisit.dao;

import java.util.List;

import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackDetails;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackResponseMarketVisitStubs;

public interface LastThreeFeedbackDAO {

    void insertAllVisits(List<LastThreeFeedbackResponseMarketVisitStubs> lastThreeFeedbackResponseStubs);

    void insertAllVisitDetails(List<LastThreeFeedbackDetails> lastThreeFeedbackResponseStubs);

    List<LastThreeFeedbackResponseMarketVisitStubs> fetchAllLastThreeVisitFeedback(String code);

    /**
     * Details are looked up by product id, unlike visits, which are read by code.
     */
    List<LastThreeFeedbackDetails> fetchAllVisitFeedbackDetails(String productId);

    void deleteAllVisit();

    void deleteAllVisitDetails();

    void deleteVisitsOfRetailer(String retailerCode);

    /**
     * Deletes the details of the retailer's stored visits, so it must run before those visits
     * are deleted.
     */
    void deleteVisitDetailsOfRetailer(String retailerCode);
}
