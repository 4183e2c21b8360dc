/*
 * Bundles a validation response, an LRE-exists flag and a final capture response into the one
 * object that CaptureRuFinalPresenter passes to its view.
 */
package net.melrarex.lava.marketvisit.capturesampleru.model;

import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;

public class RuCaptureFinalWrapper {
    private ValidateRuResponse validateRuResponse;
    /**
     * Boxed, so it stays null until setLreExists is called; unboxing the getter's null result into
     * a boolean would throw NullPointerException.
     */
    private Boolean isLreExists;
    private RuCaptureFinalResponse ruCaptureFinalResponse;

    public ValidateRuResponse getValidateRuResponse() {
        return validateRuResponse;
    }

    public void setValidateRuResponse(ValidateRuResponse validateRuResponse) {
        this.validateRuResponse = validateRuResponse;
    }

    public Boolean getLreExists() {
        return isLreExists;
    }

    public void setLreExists(Boolean lreExists) {
        isLreExists = lreExists;
    }

    public RuCaptureFinalResponse getRuCaptureFinalResponse() {
        return ruCaptureFinalResponse;
    }

    public void setRuCaptureFinalResponse(RuCaptureFinalResponse ruCaptureFinalResponse) {
        this.ruCaptureFinalResponse = ruCaptureFinalResponse;
    }
}
