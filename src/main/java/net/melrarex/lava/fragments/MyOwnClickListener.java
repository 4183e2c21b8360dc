package net.melrarex.lava.fragments;

/**
 * View is a type parameter here, not android.view.View.
 */
public interface MyOwnClickListener<T, View> {
    void onClick(T t, View view);
}
