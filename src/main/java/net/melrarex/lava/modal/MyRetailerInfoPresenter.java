/*
 * Starts a GetMyRetailerInfoTask for a user and retailer and passes the task's progress, result
 * and failure on to a ViewContract; the lifecycle callbacks do nothing.
 */
package net.melrarex.lava.modal;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class MyRetailerInfoPresenter implements PresenterContract<MyRetailerResponse> {

    private ViewContract view;

    public MyRetailerInfoPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onError(Exception e) {
        // Failures reach the view only as a message string, so this presenter does not call the
        // view's own onError.
        view.showMessage(e.getMessage());
    }

    @Override
    public void onShowProgress() {
        view.showProgress();
    }

    @Override
    public void onHidProgress() {
        view.hideProgress();
    }

    @Override
    public void onDataReady(MyRetailerResponse data) {
        view.showData(data);
    }

    @Override
    public void startProcess(Object userId, Object data) {
        // Both arguments must be Strings: the first is the user id and the second the retailer
        // code, swapped here into the task constructor's order.
        new GetMyRetailerInfoTask(this, (String) data, (String) userId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
