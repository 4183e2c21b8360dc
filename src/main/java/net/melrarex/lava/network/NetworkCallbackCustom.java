package net.melrarex.lava.network;

import java.io.IOException;

/* This callback interface provide async-methods for
* both Activity or Fragment class calls */
public interface NetworkCallbackCustom<T> {


    // Called before the web request is executed
    void onBeforeRequest(String message);

    /*  this is the main background method which executes the web request
     *  No ui updating should happen inside this method */
    T doWebRequest(UserAgent userAgent, Object type) throws IOException;

    /**
     * NetworkSourceCustom delivers published data to onResponseSuccess with the value's toString()
     * as the request type, not the type passed to doWebRequest.
     */
    public void onPublishData(T data);

    // Called if the web request success
    void onResponseSuccess(T data, String requestType);

    // Called if the web request fails
    void onResponseFailed(Exception exception);

    //Called after request completion successful or any errors
    void onAfterRequestCompletes();

}
