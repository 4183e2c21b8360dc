package net.melrarex.lava.marketvisit.finalfeedback.model;

/**
 * What FinalFeedbackRepositary hands back: the server's message, or the error flag and text.
 */
public class FinalFeedBackWrapperStubs extends ErrorStubs {
    private String responseMessage;

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
