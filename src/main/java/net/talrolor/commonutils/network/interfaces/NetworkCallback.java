/*
 * Same pair as HttpNetworkCallback; DbrLocationCapture implements it to handle the server's reply.
 */
package net.talrolor.commonutils.network.interfaces;

public interface NetworkCallback
{
    public void onSuccess(String responseString);
    public void onError(int statusCode);
}
