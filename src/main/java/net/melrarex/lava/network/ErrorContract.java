/*
 * Single-method callback that passes a failure on as an Exception.
 */
package net.melrarex.lava.network;

public interface ErrorContract {
    void onError(Exception exception);
}
