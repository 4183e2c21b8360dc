/*
 * Connects a view to a background DSE lookup. startProcess launches a GetDSETask for a retailer
 * code on the shared thread pool. The progress, data and error callbacks each forward straight to
 * the ViewContract given at construction. The lifecycle hooks hold no logic, so the presenter
 * keeps no state beyond its listener, context and connection flag.
 */
package net.melrarex.lava.marketvisit.presenter;

import android.content.Context;
import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.model.DSEListWrapperStubs;
import net.melrarex.lava.marketvisit.task.GetDSETask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class DSEInfoPresenter implements PresenterContract<DSEListWrapperStubs> {
    /**
     * Handed to each new task through setContext before that task is executed.
     */
    private Context mContext;
    private ViewContract mListner;
    private boolean isNetworkConnected;

    public DSEInfoPresenter(ViewContract lisnter, Context context, boolean isConnected) {
        this.mListner = lisnter;
        this.mContext = context;
        isNetworkConnected = isConnected;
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
    public void onShowProgress() {
        mListner.showProgress();
    }

    @Override
    public void onHidProgress() {
        mListner.hideProgress();
    }

    @Override
    public void onDataReady(DSEListWrapperStubs dseListWrapperStubs) {
        mListner.showData(dseListWrapperStubs);
    }

    @Override
    public void startProcess(Object retailerCode, Object isShowData) {

        // A new task is built on every call because an AsyncTask instance can run only once; the
        // cast throws ClassCastException unless the code is a String.
        GetDSETask getDSETask = new GetDSETask(this, (String) retailerCode);
        getDSETask.setContext(mContext);
        getDSETask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onError(Exception e) {
        mListner.onError(e);
    }
}
