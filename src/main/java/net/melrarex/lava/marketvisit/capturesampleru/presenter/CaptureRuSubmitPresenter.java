/*
 * Presenter that passes a String and a List to a CaptureRuSubmitTask on the shared thread pool and
 * forwards the task's progress, results and errors to a ViewContract. The lifecycle hooks are
 * empty.
 */
package net.melrarex.lava.marketvisit.capturesampleru.presenter;

import android.os.AsyncTask;

import java.util.List;

import net.melrarex.lava.marketvisit.capturesampleru.task.CaptureRuSubmitTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CaptureRuSubmitPresenter implements PresenterContract<Object> {
    private ViewContract mView;
    /**
     * startProcess reads this when it builds the task, so set it before calling startProcess.
     */
    public boolean isNetworkConnected;

    public CaptureRuSubmitPresenter(ViewContract mView) {
        this.mView = mView;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onShowProgress() {
        mView.showProgress();
    }

    @Override
    public void onHidProgress() {
        mView.hideProgress();
    }

    @Override
    public void onDataReady(Object data) {
        mView.showData(data);
    }

    @Override
    public void startProcess(Object data1, Object data2) {
        // The first argument must be a String and the second a List or null. Both date arguments
        // are passed as null, unlike the date-range submit in CaptureSampleRuPresenter.
        new CaptureRuSubmitTask(this,(String )data1,null,null,(List)data2,isNetworkConnected).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onError(Exception e) {
        mView.onError(e);
    }
}
