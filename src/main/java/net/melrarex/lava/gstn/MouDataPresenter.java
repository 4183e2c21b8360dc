/*
 * Starts a MouDataAsyncTask with the stored mou id, user id and context, then relays its progress,
 * data and errors to the view; the lifecycle hooks do nothing. The context comes only from
 * setContext, which must run before startProcess because the task's local reads depend on it.
 */
package net.melrarex.lava.gstn;

import android.content.Context;
import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

/**
 * Loads MoU data for display. Failures are passed to the view's onError.
 */
public class MouDataPresenter implements PresenterContract<MouWrapperStub> {
    private ViewContract mViewContract;
    private int mMouId;
    private String mUserId;
    private Context context;

    public MouDataPresenter(ViewContract viewContract, int mouId, String userId){
        this.mViewContract = viewContract;
        this.mMouId = mouId;
        this.mUserId = userId;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onError(Exception e) {
        mViewContract.onError(e);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreateView() {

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
    public void onDataReady(MouWrapperStub result) {
        mViewContract.showData(result);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void startProcess(Object params, Object type) {
        // The user id is passed as the task's retailer code; params and type are ignored.
        MouDataAsyncTask dataMoUAsyncTask = new MouDataAsyncTask(this, mUserId, mMouId);
        // The context is copied at call time, so a later setContext does not reach a task that has
        // already started.
        dataMoUAsyncTask.setContext(context);
        dataMoUAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setContext(Context context){
        this.context = context;
    }
}
