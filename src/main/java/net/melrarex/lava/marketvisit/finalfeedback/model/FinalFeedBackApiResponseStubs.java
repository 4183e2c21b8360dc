package net.melrarex.lava.marketvisit.finalfeedback.model;

public class FinalFeedBackApiResponseStubs {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
