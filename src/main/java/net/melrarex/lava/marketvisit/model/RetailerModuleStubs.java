/*
 * Holds state for a retailer module view: an error flag and message, day and date text, a list of
 * FeatureDTO entries, and a flag for whether the final feedback pop-up was shown. It has no Gson
 * annotations and is filled through its setters.
 */
package net.melrarex.lava.marketvisit.model;

import java.util.ArrayList;

import net.melrarex.lava.dto.FeatureDTO;

public class RetailerModuleStubs {

    /**
     * Both booleans default to false, so a new instance reports no data error and the pop-up as
     * not yet shown.
     */
    private boolean dataError;
    private String errorMessage;
    /**
     * Day and date are plain text, with no parsing and no check that the two agree.
     */
    private String day;
    private String date;
    /**
     * The list is stored and returned by reference. The field is spelled fetauresInfo, and its
     * accessors use the same spelling.
     */
    private ArrayList<FeatureDTO> fetauresInfo;
    private boolean isFinalFeedBackPopUpShown;

    public boolean isDataError() {
        return dataError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<FeatureDTO> getFetauresInfo() {
        return fetauresInfo;
    }

    public void setFetauresInfo(ArrayList<FeatureDTO> fetauresInfo) {
        this.fetauresInfo = fetauresInfo;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDataError(boolean dataError) {
        this.dataError = dataError;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isFinalFeedBackPopUpShown() {
        return isFinalFeedBackPopUpShown;
    }

    public void setFinalFeedBackPopUpShown(boolean finalFeedBackPopUpShown) {
        isFinalFeedBackPopUpShown = finalFeedBackPopUpShown;
    }
}
