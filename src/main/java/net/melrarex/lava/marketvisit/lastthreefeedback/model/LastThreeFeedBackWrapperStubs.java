package net.melrarex.lava.marketvisit.lastthreefeedback.model;

import java.util.List;

/**
 * Carries the result of one feedback lookup. LastThreeFeedBackRepository fills visits for a
 * retailer query or visitDetailsList for a visit query, and leaves the other list null.
 */
public class LastThreeFeedBackWrapperStubs {

    private List<LastThreeFeedbackResponseMarketVisitStubs> visits;
    private List<LastThreeFeedbackDetails> visitDetailsList;

    public List<LastThreeFeedbackResponseMarketVisitStubs> getVisits() {
        return visits;
    }

    public List<LastThreeFeedbackDetails> getVisitDetailsList() {
        return visitDetailsList;
    }

    public void setVisits(List<LastThreeFeedbackResponseMarketVisitStubs> visits) {
        this.visits = visits;
    }


    public void setVisitDetailsList(List<LastThreeFeedbackDetails> visitDetailsList) {
        this.visitDetailsList = visitDetailsList;
    }
}
