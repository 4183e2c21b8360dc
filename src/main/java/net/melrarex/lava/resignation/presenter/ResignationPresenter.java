/*
 * Connects the two resignation network tasks to a ViewContract: it starts a task, and each
 * callback from that task goes to the matching view method. The lifecycle hooks are empty. Both
 * tasks run on AsyncTask's thread pool executor, so a server date fetch and a submission can run
 * at the same time.
 */
package net.melrarex.lava.resignation.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.resignation.Repository.ResignationTask;
import net.melrarex.lava.resignation.Repository.ServerDateTask;
import net.melrarex.lava.resignation.model.ResignationRequest;
import net.melrarex.lava.resignation.model.ResignationWraper;

public class ResignationPresenter implements PresenterContract<ResignationWraper> {

    private ViewContract mView;

    public ResignationPresenter(ViewContract testMainView) {
        this.mView = testMainView;
    }

    @Override
    public void onError(Exception exception) {
        mView.onError(exception);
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
    public void onDataReady(ResignationWraper data) {
            mView.showData(data);
    }

    @Override
    public void onCreate() {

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
    public void onCreateView() {

    }

    @Override
    public void startProcess(Object request, Object hashMAp) {
        // Only a ResignationRequest starts a submission. Any other request object, null included,
        // starts a server date fetch, which is how the fragment's startProcess(null, null) gets
        // today's date. The second argument is ignored.
        if(request instanceof ResignationRequest){
            ResignationTask resignationTask = new ResignationTask(this, (ResignationRequest) request);
            resignationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            ServerDateTask serverDateTask = new ServerDateTask(this);
            serverDateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }
}
