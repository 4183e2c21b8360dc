/*
 * Fetches a team's attendance for one date by running TeamAttendanceTask on the shared thread
 * pool. It relays progress, errors and the WrapperTeamAttendance result to the view held in
 * mViewContract.
 */
package net.melrarex.lava.attendance.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.attendance.stubs.WrapperTeamAttendance;
import net.melrarex.lava.attendance.task.TeamAttendanceTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class TeamAttendancePresenter implements PresenterContract<WrapperTeamAttendance> {
    ViewContract mViewContract;

    public TeamAttendancePresenter(ViewContract  v)
    {
        mViewContract = v;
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
    public void onError(Exception exe) {
        // Unlike the other attendance presenters, this one passes the whole exception to the
        // view's onError instead of passing only its message to showMessage.
        mViewContract.onError(exe);

    }

    @Override
    public void onShowProgress() {
        mViewContract.showProgress();

    }

    @Override
    public void onHidProgress() {
        mViewContract.hideProgress();

    }

    @Override
    public void onDataReady(WrapperTeamAttendance wrapperTeamAttendance) {
        mViewContract.showData(wrapperTeamAttendance);

    }

    @Override
    public void startProcess(Object arg1, Object empId) {

        // The first argument is the date and the second is the employee id, both cast to String;
        // other types throw ClassCastException.
        String date = (String) arg1;
        String employeeId =  (String) empId;
        TeamAttendanceTask task = new TeamAttendanceTask(this, date, employeeId);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
