package net.melrarex.lava.calllogs.models;

/**
 * The plain reply envelope of the Retrofit calls; some endpoints put their text in msg, others in message.
 */
public class BaseResponse {
    private String error;
    private String msg;
    private String message;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }
}
