package net.melrarex.lava.marketvisit.finalfeedback.model;

import java.util.List;

/**
 * Body of MarketVisit/addvisitfeedback: the feedback rows kept offline for the user.
 */
public class FeedbackSubmitApiRequestStubs {
    private String userId;
    private String dateTime;
    private List<InnerJoinFinalFeedBackStubs> feedbacDetails;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setFeedbacDetails(List<InnerJoinFinalFeedBackStubs> feedbacDetails) {
        this.feedbacDetails = feedbacDetails;
    }
}
