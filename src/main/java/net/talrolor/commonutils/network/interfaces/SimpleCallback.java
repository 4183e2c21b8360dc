/*
 * Single-method callback that receives one message string when work finishes.
 */
package net.talrolor.commonutils.network.interfaces;

public interface SimpleCallback
{
    public void onFinish(String message);
}
