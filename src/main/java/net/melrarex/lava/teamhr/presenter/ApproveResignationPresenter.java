/*
 * Starts a CcResignationListTask and relays error, progress and data callbacks to the ViewContract
 * supplied at construction. The task is handed this presenter, so a ResignationListResponse can
 * come back through onDataReady and on to view.showData. The lifecycle hooks do nothing.
 */
package net.melrarex.lava.teamhr.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.teamhr.model.ResignationListResponse;
import net.melrarex.lava.teamhr.tasks.CcResignationListTask;

public class ApproveResignationPresenter implements PresenterContract<ResignationListResponse > {
    ViewContract view;

    public ApproveResignationPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onError(Exception e) {
        view.onError(e);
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
    public void onDataReady(ResignationListResponse obj) {
        view.showData(obj);
    }

    @Override
    public void startProcess(Object obj, Object obj1) {
        // obj has to be a String, otherwise the cast throws ClassCastException; null passes
        // through to the task. The second argument is unused. On the thread-pool executor, calls
        // made in quick succession can run at the same time.
        new CcResignationListTask(this, (String) obj).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
