/*
 * Submits a ResignationActionRequest by starting a ResignationActionTask, and relays error,
 * progress and result callbacks to the ViewContract supplied at construction. The task holds this
 * presenter, so a ResignationActionResponse can reach view.showData through onDataReady. The
 * lifecycle hooks do nothing.
 */
package net.melrarex.lava.teamhr.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.teamhr.model.ResignationActionRequest;
import net.melrarex.lava.teamhr.model.ResignationActionResponse;
import net.melrarex.lava.teamhr.tasks.ResignationActionTask;

public class CcResignationDetailsPresenter implements PresenterContract<ResignationActionResponse> {

    ViewContract view;

    public CcResignationDetailsPresenter(ViewContract view) {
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
    public void onDataReady(ResignationActionResponse obj) {
        view.showData(obj);
    }

    @Override
    public void startProcess(Object obj, Object obj1) {
        // obj must be a ResignationActionRequest or the cast throws ClassCastException; null is
        // passed on unchanged. The second argument is ignored. Because the thread-pool executor
        // runs tasks concurrently, two quick calls can send two requests at once.
        new ResignationActionTask(this, (ResignationActionRequest) obj).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
