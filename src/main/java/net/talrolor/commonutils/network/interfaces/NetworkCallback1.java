/*
 * Variant callback whose error method carries no status code, only success data.
 */
package net.talrolor.commonutils.network.interfaces;

public interface NetworkCallback1
{
    public void onSuccess(String responseString);
    public void onError();
}
