/*
 * startProcess ignores both arguments and starts PosmMaterialListTask on AsyncTask's thread pool.
 * The callbacks forward progress, errors and PosmMaterialWrapper data to the view, and every
 * lifecycle method is empty.
 */
package net.melrarex.lava.qrcode.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.qrcode.model.PosmMaterialWrapper;
import net.melrarex.lava.qrcode.task.PosmMaterialListTask;

public class PosmMaterialListPresenter implements PresenterContract<PosmMaterialWrapper> {

    private ViewContract view;

    public PosmMaterialListPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onError(Exception e) {
        view.onError(e);
    }

    @Override
    public void onShowProgress() {
        view.showProgress();
    }

    @Override
    public void onHidProgress() {
        view.hideProgress();
    }

    @Override
    public void onDataReady(PosmMaterialWrapper data) {
        view.showData(data);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void startProcess(Object o, Object o2) {
        // Each call builds a new task, and THREAD_POOL_EXECUTOR lets tasks run in parallel, so two
        // quick calls can start two overlapping loads.
        new PosmMaterialListTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onReset() {

    }
}
