/*
 * Loads retailer modules in the background and forwards progress, data and errors to the
 * ViewContract. startProcess is the only method that starts work: it builds a RetailerModuleTask
 * from a retailer code and a Boolean flag, gives it the Context, and runs it on the thread pool.
 */
package net.melrarex.lava.marketvisit.presenter;

import android.content.Context;
import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.model.RetailerModuleStubs;
import net.melrarex.lava.marketvisit.task.RetailerModuleTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class RetailerModulesPresenter implements PresenterContract<RetailerModuleStubs> {

    private ViewContract mListner;
    private Context mContext;

    public RetailerModulesPresenter(ViewContract listener, Context context) {
        this.mListner = listener;
        mContext = context;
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
    public void onError(Exception e) {
        mListner.onError(e);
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
    public void onDataReady(RetailerModuleStubs stubs) {
        mListner.showData(stubs);
    }

    @Override
    public void startProcess(Object retailerCode,Object isProcessIncompleteTask) {
        // Both arguments are cast, so the first must be a String and the second a Boolean; any
        // other type throws ClassCastException before the task exists.
        RetailerModuleTask task = new RetailerModuleTask(this, (String) retailerCode,(Boolean)isProcessIncompleteTask);
        // Set before executeOnExecutor so the task already holds the context at the moment it is
        // started.
        task.setContext(mContext);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
