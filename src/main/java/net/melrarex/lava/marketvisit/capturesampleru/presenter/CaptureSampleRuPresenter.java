/*
 * Presenter that sends capture operations to background tasks and forwards their progress, data
 * and errors to a ViewContract. startProcess chooses the task from the first argument. The string
 * Delete, in any case, goes to DeleteCaptureRuTask, any other string runs CaptureRuTask, and a
 * HashMap of dates runs CaptureRuSubmitTask. Every task runs on the shared thread pool. The
 * lifecycle hooks are empty.
 */
package net.melrarex.lava.marketvisit.capturesampleru.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.marketvisit.capturesampleru.task.CaptureRuSubmitTask;
import net.melrarex.lava.marketvisit.capturesampleru.task.CaptureRuTask;
import net.melrarex.lava.marketvisit.capturesampleru.task.DeleteCaptureRuTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CaptureSampleRuPresenter implements PresenterContract<Object> {
    private ViewContract mView;
    private String retailerCode;
    /**
     * Fixed at construction and passed only to CaptureRuTask.
     */
    private boolean isRefreshing;

    public CaptureSampleRuPresenter(ViewContract mView, boolean isRefreshing) {
        this.mView = mView;
        this.isRefreshing=isRefreshing;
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
        if (data1 instanceof String) {
            String operation = (String) data1;

            if (operation.equalsIgnoreCase("Delete")) {
                // data2 must be a map whose RETAILER_CODE, DATE and POSITION values are strings. A
                // missing key reaches the task as null, and a non-map throws ClassCastException.
                HashMap dateTotalVisit = (HashMap) data2;
                String retailerCode = (String) dateTotalVisit.get("RETAILER_CODE");
                String date = (String) dateTotalVisit.get("DATE");
                String position = (String) dateTotalVisit.get("POSITION");

                new DeleteCaptureRuTask(this, retailerCode, date, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                new CaptureRuTask(operation, this, data2,isRefreshing).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (data1 instanceof HashMap) {
            // Here the second argument must be a String. The task gets it together with both
            // dates, a null list, and true in the place where CaptureRuSubmitPresenter passes
            // isNetworkConnected.
            HashMap dateTotalVisit = (HashMap) data1;
            String startDate = (String) dateTotalVisit.get("START_DATE");
            String endDate = (String) dateTotalVisit.get("END_DATE");
            new CaptureRuSubmitTask(this, (String) data2, startDate, endDate, null,true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onError(Exception e) {
        mView.onError(e);
    }
}
