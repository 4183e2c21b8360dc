/*
 * Connects a view to GSTNASyncTask. startProcess builds a task for the requested type, hands it
 * the payload along with the user and identity values held since construction, and runs it on the
 * shared thread pool. Progress, data and error callbacks from the task go straight to the view,
 * and the lifecycle hooks do nothing.
 */
package net.melrarex.lava.gstn;

import android.content.Context;
import android.os.AsyncTask;

import net.melrarex.lava.dto.GSTNResponseStubs;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

import okhttp3.MultipartBody;

public class GSTNPresenter implements PresenterContract<GSTNResponseStubs> {
    private ViewContract mViewContract;
    String userId;
    String identityId;
    Context context;
    int mouId;
    String IdentitySubmit;

    public GSTNPresenter(ViewContract viewContract, String userId, String identityId, Context context, int mouId, String IdentitySubmit){
        this.mViewContract = viewContract;
        this.userId = userId;
        this.identityId = identityId;
        this.context = context;
        this.mouId = mouId;
        this.IdentitySubmit = IdentitySubmit;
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
    public void onStart() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onError(Exception e) {
        mViewContract.onError(e);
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
    public void onDataReady(GSTNResponseStubs result) {
        mViewContract.showData(result);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void startProcess(Object params, Object type) {

        // type must be an Integer (1 or 2); any other object throws ClassCastException here.
        GSTNASyncTask task = new GSTNASyncTask((Integer) type, this);

        // params must match the type: a SaveDetailsRequestStubs for a save, or a
        // MultipartBody.Part for an upload. A type that matches neither case sets no payload, and
        // the task then returns null.
        switch ((int)(Integer) type){

            case GSTNASyncTask.type_save_info:

                task.setSaveDetailsRequest((SaveDetailsRequestStubs) params, userId, context);

                break;

            case GSTNASyncTask.type_upload:

                task.setUploadRequestPayload((MultipartBody.Part) params, userId, identityId, mouId, IdentitySubmit);

                break;
        }

        // Each call builds a new task, so repeated calls may run concurrently on the pool.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
