/*
 * Callback that receives an arbitrary Object, which implementers must cast to whatever type they
 * expect.
 */
package net.melrarex.lava.calllogs.models;

public interface OnBackRefreshListner {
    void onBackRefresh(Object o);
}
