package net.melrarex.lava.network;

import java.util.HashMap;

/* This interface acts like a bridge between view and presenter class
 * All the Ui related stuff follows here(e.g: show progress,show toast...) */
public interface ViewContract<T> extends ErrorContract {

    /**
     * LocationCaptureFused calls validationText on this type and discards the returned map.
     */
    void showProgress();

    void hideProgress();

    /*
     * Validates the view's data and returns the validation results
     */
    HashMap<String, String> validationText();

    /*
     * This method pass showData with given request parameter
     */
    void showData(T data);

    void showMessage(String errorMessage);
}
