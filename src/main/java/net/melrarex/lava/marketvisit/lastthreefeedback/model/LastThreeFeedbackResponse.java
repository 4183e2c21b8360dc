/*
 * Gson model for a feedback reply that maps the JSON arrays visitFeedback and marketVisit onto two
 * lists through @SerializedName, so the Java field names can differ from the keys. A key missing
 * from the JSON leaves its list null, and the getters return the stored lists themselves.
 */
package net.melrarex.lava.marketvisit.lastthreefeedback.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LastThreeFeedbackResponse {

    @SerializedName("visitFeedback")
    private ArrayList<LastThreeFeedbackDetails> lastThreeFeedbackDetails;

    @SerializedName("marketVisit")
    private ArrayList<LastThreeFeedbackResponseMarketVisitStubs> marketVisitStubsArrayList;

    public ArrayList<LastThreeFeedbackResponseMarketVisitStubs> getMarketVisitStubsArrayList() {
        return marketVisitStubsArrayList;
    }

    public void setMarketVisitStubsArrayList(ArrayList<LastThreeFeedbackResponseMarketVisitStubs> marketVisitStubsArrayList) {
        this.marketVisitStubsArrayList = marketVisitStubsArrayList;
    }

    public ArrayList<LastThreeFeedbackDetails> getLastThreeFeedbackDetails() {
        return lastThreeFeedbackDetails;
    }

    public void setLastThreeFeedbackDetails(ArrayList<LastThreeFeedbackDetails> lastThreeFeedbackDetails) {
        this.lastThreeFeedbackDetails = lastThreeFeedbackDetails;
    }
}
