/*
 * Presenter that forwards each task callback straight to a ViewContract: progress goes to
 * showProgress and hideProgress, data to showData, and errors to showMessage as their message
 * text. Its lifecycle hooks do nothing, and work starts only through startProcess.
 */
package net.melrarex.lava.marketvisit.attendance.presenter;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.melrarex.lava.marketvisit.attendance.model.AttendanceMarketVisitModal;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class TeamAttendanceMarketVisitPresenter implements PresenterContract<ArrayList<AttendanceMarketVisitModal>> {

    private ViewContract view;

    public TeamAttendanceMarketVisitPresenter(ViewContract view) {
        this.view = view;

    }


    @Override
    public void onError(Exception exception) {
        // getMessage can return null, in which case the view is asked to show a null message.
        view.showMessage(exception.getMessage());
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
    public void onDataReady(ArrayList<AttendanceMarketVisitModal> data) {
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
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void startProcess(Object data, Object extraData) {
        // data must be the retailer code String, or the cast throws. THREAD_POOL_EXECUTOR lets
        // this load run alongside other AsyncTasks instead of queuing behind them.
        new AttendanceMarketVisitTask(this, (String) data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
