/*
 * Holds the feedback text and the list of placement-norm stubs together, with plain getters and
 * setters and no checks on either value.
 */
package net.melrarex.lava.marketvisit.checkplacement.model;

import java.util.List;

import net.melrarex.lava.marketvisit.model.CheckPlaceMentNormsStubs;

public class CheckPlacementNormsWrapperStubs {
    private String availableFeedbackText;
    private List<CheckPlaceMentNormsStubs> dataSet;

    public String getAvailableFeedbackText() {
        return availableFeedbackText;
    }

    public List<CheckPlaceMentNormsStubs> getDataSet() {
        return dataSet;
    }

    public void setDataSet(List<CheckPlaceMentNormsStubs> dataSet) {
        this.dataSet = dataSet;
    }

    public void setAvailableFeedbackText(String availableFeedbackText) {
        this.availableFeedbackText = availableFeedbackText;
    }
}
