package net.melrarex.lava.network;

import java.io.IOException;

/**
 * NetworkSource drives these hooks: doWebRequest runs on a background thread and the others on the
 * main thread.
 */
public interface NetworkCallBack<T> {


    // Called before the web request is executed
    void onBeforeRequest(String message);

    /*  this is the main background method which executes the web request
     *  No ui updating should happen inside this method */
    T doWebRequest(UserAgent userAgent) throws IOException;

    /**
     * Hands intermediate data to the main thread, where NetworkSource delivers it through
     * onResponseSuccess.
     */
    public void onPublishData(T data);

    // Called if the web request success
    void onResponseSuccess(T data);

    // Called if the web request fails
    void onResponseFailed(Exception exception);

    //Called after request completion successful or any errors
    void onAfterRequestCompletes();

}
