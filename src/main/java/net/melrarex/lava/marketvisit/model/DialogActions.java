/*
 * Dialog callbacks: onDone passes a typed result, and the other two report a yes or no choice.
 */
package net.melrarex.lava.marketvisit.model;

public interface DialogActions<T>{
    void onDone(T value);
    void onYesClick();
    void onNoClick();
}
