/*
 * Submits a signed MoU through mouSignAsyncTask using the mou id, user id and request given at
 * construction, then relays progress and the resulting MouWrapperStub to the view. Error callbacks
 * stop in onError with no action taken, and the lifecycle hooks are empty.
 */
package net.melrarex.lava.gstn;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class MouSignPresenter implements PresenterContract<MouWrapperStub>{
    private ViewContract mViewContract;
    private String mUserId;
    private int mMouId;
    /**
     * Fixed at construction and reused by every startProcess call.
     */
    private MouSignRequestStubs mMouSignRequestStubs;

    public MouSignPresenter(ViewContract viewContract, int mouId, String userId, MouSignRequestStubs pMouSignRequestStubs){
        this.mViewContract = viewContract;
        this.mMouId = mouId;
        this.mUserId = userId;
        this.mMouSignRequestStubs = pMouSignRequestStubs;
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
        // Each call sends the same stored request again; params and type are ignored, and the user
        // id is passed as the retailer code.
        mouSignAsyncTask tt = new mouSignAsyncTask(this, mUserId, mMouId, mMouSignRequestStubs);
        tt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
