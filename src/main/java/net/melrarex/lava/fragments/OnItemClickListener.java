/*
 * Callback for reporting a click on a single item of type T.
 */
package net.melrarex.lava.fragments;

public interface OnItemClickListener<T> {

    public void onItemClick(T objects);
}
