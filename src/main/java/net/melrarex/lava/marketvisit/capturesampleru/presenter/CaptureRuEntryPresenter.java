/*
 * Presenter that starts capture work on the shared thread pool and forwards the task's progress,
 * data and errors to a ViewContract. startProcess branches on the type of its first argument. A
 * String operation other than Delete runs a CaptureRuTask with the second argument and the refresh
 * flag fixed in the constructor. The lifecycle hooks are empty.
 */
package net.melrarex.lava.marketvisit.capturesampleru.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.marketvisit.capturesampleru.task.CaptureRuTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CaptureRuEntryPresenter implements PresenterContract<Object> {
    private ViewContract mView;
    private String retailerCode;
    /**
     * Fixed at construction and handed to every CaptureRuTask this presenter starts.
     */
    private boolean isRefreshing;

    public CaptureRuEntryPresenter(ViewContract mView,boolean isRefreshing) {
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

            // Matches Delete in any case, so delete or DELETE also take this branch. The map
            // values are cast to String, so a non-String value under RETAILER_CODE, DATE or
            // POSITION throws ClassCastException. A missing key gives null.
            if (operation.equalsIgnoreCase("Delete")) {
                HashMap dateTotalVisit = (HashMap) data2;
                String retailerCode = (String) dateTotalVisit.get("RETAILER_CODE");
                String date = (String) dateTotalVisit.get("DATE");
                String position = (String) dateTotalVisit.get("POSITION");

            } else {
                new CaptureRuTask(operation, this, data2,isRefreshing).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (data1 instanceof HashMap) {
            // A map as the first argument is read for START_DATE and END_DATE, and both values are
            // cast to String as in the Delete branch.
            HashMap dateTotalVisit = (HashMap) data1;
            String startDate = (String) dateTotalVisit.get("START_DATE");
            String endDate = (String) dateTotalVisit.get("END_DATE");
        }
    }

    @Override
    public void onError(Exception e) {
        mView.onError(e);
    }
}
