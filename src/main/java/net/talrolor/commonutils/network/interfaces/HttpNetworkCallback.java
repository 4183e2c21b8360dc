/*
 * Callback pair for an HTTP request: body on success, status code on error.
 */
package net.talrolor.commonutils.network.interfaces;

public interface HttpNetworkCallback
{
    public void onSuccess(String responseString);
    public void onError(int statusCode);
}
