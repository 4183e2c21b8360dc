/*
 * Gets the user's incidents through MyIncidentTask. The task receives one string, this presenter
 * as its callback, and the network flag fixed when the presenter was built. Progress, errors and
 * the MyIncidenceResponse pass straight to the view.
 */
package net.melrarex.lava.calllogs.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.calllogs.models.MyIncidenceResponse;
import net.melrarex.lava.calllogs.tasks.MyIncidentTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class MyIncidentPresenter implements PresenterContract<MyIncidenceResponse>{

    private ViewContract view;
    /**
     * Captured in the constructor and never changed, so every task this presenter starts gets the
     * same value. To reflect new connectivity, build a new presenter.
     */
    private boolean isNetworkConnected;

    public MyIncidentPresenter(ViewContract view, boolean isNetworkConnected) {
        this.view = view;
        this.isNetworkConnected = isNetworkConnected;
    }

    @Override
    public void onError(Exception exception) {
        view.onError(exception);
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
    public void onDataReady(MyIncidenceResponse data) {
        view.showData(data);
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
    public void onStop() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void startProcess(Object o, Object o2) {
        // Only o is used and it must be a String; o2 is ignored.
        new MyIncidentTask((String) o,
                this, isNetworkConnected)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
