/*
 * Connects the attendance view to the network task. startProcess builds and runs an
 * AttendanceDetailASyncTask with this presenter as its callback target. Each callback the task
 * makes is relayed unchanged to the matching ViewContract method, while the lifecycle hooks have
 * no body.
 */
package net.melrarex.lava.attendancedetails;

import android.content.Context;
import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class AttendanceDetailsPresenter implements PresenterContract<AttendanceDetailResponseStubs> {
    ViewContract viewContract;
    private Context mContext;

    AttendanceDetailsPresenter(ViewContract viewContract) {
        this.viewContract = viewContract;
    }

    public void setContext(Context context) {
        this.mContext = context;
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
    public void onError(Exception exception) {
        viewContract.onError(exception);
    }

    @Override
    public void onShowProgress() {
        viewContract.showProgress();
    }

    @Override
    public void onHidProgress() {
        viewContract.hideProgress();

    }

    @Override
    public void onDataReady(AttendanceDetailResponseStubs listStubs) {
        viewContract.showData(listStubs);
    }

    @Override
    public void startProcess(Object requestStub, Object identifier) {
        // requestStub must be an AttendanceDetailsRequestStubs or the cast throws
        // ClassCastException; identifier is not used.
        AttendanceDetailsRequestStubs detailsRequestStubs = (AttendanceDetailsRequestStubs) requestStub;
        AttendanceDetailASyncTask attendanceDetailASyncTask = new AttendanceDetailASyncTask(this);
        // setAttendanceDetailsRequest returns the task, which lets setContext be chained; both
        // must be set before execution.
        attendanceDetailASyncTask.setAttendanceDetailsRequest(detailsRequestStubs).setContext(mContext);
        // Runs on AsyncTask's shared thread pool, so requests from several presenters can run in
        // parallel rather than one after another.
        attendanceDetailASyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
