package net.melrarex.lava.dtr.model;

/**
 * Reply envelope of the D2R calls: status "success" or not, with errorMessage on failure.
 */
public class Response {
    private String status;
    public String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getStatus() {
        return status;
    }
}
