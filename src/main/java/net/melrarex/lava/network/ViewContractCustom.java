package net.melrarex.lava.network;

import java.util.HashMap;

/* This interface acts like a bridge between view and presenter class
 * All the Ui related stuff follows here(e.g: show progress,show toast...) */
public interface ViewContractCustom<T> extends ErrorContract {

    /**
     * Same as ViewContract, except showData also receives the request type string so one view can
     * route several kinds of response.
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
    void showData(T data, String type);

    void showMessage(String errorMessage);
}
