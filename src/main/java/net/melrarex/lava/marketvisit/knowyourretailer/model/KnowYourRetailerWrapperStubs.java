/*
 * Holds the outcome of one retailer lookup: the stored retailer record and the first saved
 * feedback text for it. Both fields start null, and fetchInfo leaves them null when nothing
 * matches.
 */
package net.melrarex.lava.marketvisit.knowyourretailer.model;

import net.melrarex.lava.marketvisit.model.KnowYourRetailerStubs;

public class KnowYourRetailerWrapperStubs {
    /**
     * fetchInfo leaves this null when no feedback row exists under the retailer's key.
     */
    private String availableFeedbackText;
    private KnowYourRetailerStubs knowYourRetailerInfoData;

    public String getAvailableFeedbackText() {
        return availableFeedbackText;
    }

    public KnowYourRetailerStubs getKnowYourRetailerInfoData() {
        return knowYourRetailerInfoData;
    }

    public void setKnowYourRetailerInfoData(KnowYourRetailerStubs knowYourRetailerInfoData) {
        this.knowYourRetailerInfoData = knowYourRetailerInfoData;
    }

    public void setAvailableFeedbackText(String availableFeedbackText) {
        this.availableFeedbackText = availableFeedbackText;
    }
}
