/*
 * Loads a retailer's placement norms off the main thread and relays the outcome to a view.
 * startProcess starts a task on the shared thread pool, and that task reports back through the
 * progress, data and error methods, each of which forwards straight to the view. The lifecycle
 * hooks hold no logic.
 */
package net.melrarex.lava.marketvisit.checkplacement.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.checkplacement.model.CheckPlacementNormsWrapperStubs;
import net.melrarex.lava.marketvisit.checkplacement.task.CheclPlacementNormsTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class CheckPlacementNormsPresenter implements PresenterContract<CheckPlacementNormsWrapperStubs> {

    /**
     * The view every callback forwards to; it is set once in the constructor.
     */
    private ViewContract mListner;

    public CheckPlacementNormsPresenter(ViewContract listner) {
        mListner = listner;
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
    public void onDataReady(CheckPlacementNormsWrapperStubs stubs) {
         mListner.showData(stubs);
    }

    @Override
    public void startProcess(Object arg0, Object arg1) {
        // The first argument must be a String retailer code, or this cast throws
        // ClassCastException; the second argument is ignored.
        String mRetailerCode = (String) arg0;

        CheclPlacementNormsTask task = new CheclPlacementNormsTask(this,mRetailerCode);
        // The shared pool lets this load run alongside other AsyncTasks instead of waiting in line
        // on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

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
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onReset() {

    }
}
