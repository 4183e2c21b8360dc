package net.melrarex.lava.network;

/**
 * Same contract as PresenterContract, except onDataReady also receives a type string so one
 * presenter can tell apart responses from several kinds of request.
 */
public interface PresenterContractCustom<T> extends ErrorContract {
    /**
     * When Activity or Fragment  on create life cycle method is called
     */
    void onCreate();

    /**
     * When Activity or Fragment  on start life cycle method is called
     */
    void onStart();

    /**
     * When Activity or Fragment  on resume life cycle method is called
     */
    void onResume();

    /**
     * When Activity or Fragment  on stop life cycle method is called
     */
    void onStop();

    /**
     * When Activity or Fragment  on isDestroyed life cycle method is called
     */
    void onReset();

    /**
     * Starts the web request with the given parameters
     */
    void startProcess(Object invoiceId, Object invoiceId1);

    /**
     * When we want show the progress by using this method
     */
    void onShowProgress();

    /**
     * Used to hide the progress when async completes
     */
    void onHidProgress();

    /**
     * When a web service success we use get the response data by using this method
     */
    void onDataReady(T data, String type);

    /**
     * When we create the view values inside the view we use this method
     */
    void onCreateView();

}
