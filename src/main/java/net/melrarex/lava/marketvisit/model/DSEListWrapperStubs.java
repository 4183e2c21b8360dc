/*
 * Bundles a parsed DSE list result with an error flag, an error message and a list of strings for
 * a spinner. It has no Gson annotations and no logic, so whoever fills it must keep errorMsg,
 * isDataError, dataSet and DSEListSpinnerData consistent.
 */
package net.melrarex.lava.marketvisit.model;

import java.util.ArrayList;

public class DSEListWrapperStubs {

    private String errorMsg;
    /**
     * Defaults to false, so a wrapper built without setDataError reads as having no error.
     */
    private boolean isDataError;
    private DseInfoApiDataStubs dataSet;
    /**
     * The list is stored and returned by reference, so changes made through getDSEListSpinnerData
     * show up in the wrapper.
     */
    private ArrayList<String> DSEListSpinnerData;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isDataError() {
        return isDataError;
    }

    public void setDataError(boolean dataError) {
        isDataError = dataError;
    }

    public DseInfoApiDataStubs getDataSet() {
        return dataSet;
    }

    public ArrayList<String> getDSEListSpinnerData() {
        return DSEListSpinnerData;
    }

    public void setDataSet(DseInfoApiDataStubs dataSet) {
        this.dataSet = dataSet;
    }

    public void setDSEListSpinnerData(ArrayList<String> DSEListSpinnerData) {
        this.DSEListSpinnerData = DSEListSpinnerData;
    }

}
