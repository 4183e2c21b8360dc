/*
 * Single-method callback that hands the clicked item, of type T, to the listener.
 */
package net.melrarex.lava.marketvisit.model;

public interface OnItemClickListener<T> {

    void onItemClick(T s);
}
