/*
 * Generic callback that reports a tapped row's item and index, optionally with a boolean flag.
 */
package net.melrarex.lava.qrcode.adapter;

public interface OnItemClickWithPosition <T>{

    void onItemClickWithPosition(T object, int position);
    void onItemClickWithPosition(T object, int position, boolean isEdit);


}
