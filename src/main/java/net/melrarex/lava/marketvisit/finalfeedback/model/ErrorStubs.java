/*
 * Mutable holder pairing a data-error flag with a message, both left at their defaults of false
 * and null until set.
 */
package net.melrarex.lava.marketvisit.finalfeedback.model;

public class ErrorStubs {
    private boolean isDataError;
    private String errorMessage;

    public boolean isDataError() {
        return isDataError;
    }

    public void setDataError(boolean dataError) {
        isDataError = dataError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
