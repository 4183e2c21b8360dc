/*
 * Connects a ViewContract screen to LastThreeFeedBackTask. startProcess launches the task, and the
 * task's callbacks return through onShowProgress, onHidProgress and onDataReady, which forward to
 * the view. The type given at construction is passed to every task and decides which query that
 * task runs.
 */
package net.melrarex.lava.marketvisit.lastthreefeedback.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedBackWrapperStubs;
import net.melrarex.lava.marketvisit.lastthreefeedback.task.LastThreeFeedBackTask;
import net.melrarex.lava.marketvisit.task.MyRetailerAsyncTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class LastThreeFeedBackPresenter implements PresenterContract<LastThreeFeedBackWrapperStubs> {

    private ViewContract mCallback;
    private String mType;
    private MyRetailerAsyncTask task;

    public LastThreeFeedBackPresenter(ViewContract callback, String type) {
        mCallback = callback;
        mType = type;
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
    public void onShowProgress() {
        mCallback.showProgress();
    }

    @Override
    public void onHidProgress() {
        mCallback.hideProgress();
    }

    @Override
    public void onDataReady(LastThreeFeedBackWrapperStubs stubs) {

        mCallback.showData(stubs);

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onReset() {

    }


    @Override
    public void startProcess(Object retailerCodeObject, Object visitIdObject) {

        String retailerCode = (String) retailerCodeObject;
        String visitId = (String) visitIdObject;

        new LastThreeFeedBackTask(this, retailerCode, mType, visitId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
