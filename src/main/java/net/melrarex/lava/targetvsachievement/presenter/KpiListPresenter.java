package net.melrarex.lava.targetvsachievement.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.targetvsachievement.model.KpiWrapper;

public class KpiListPresenter  implements PresenterContract<KpiWrapper> {
    private ViewContract view;

    public KpiListPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onError(Exception error) {
        view.showMessage(error.getMessage());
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
    public void onDataReady(KpiWrapper data) {
        view.showData(data);
    }

    /**
     * name must be a HashMap and isNetworkConnected a non-null Boolean, or the casts throw. The
     * keys read are "userName", "aroCode" and "report_for", and a missing key passes null on. Each
     * call starts a new task on the shared thread pool, so calls can overlap.
     */
    @Override
    public void startProcess(Object name, Object isNetworkConnected) {
        HashMap<String, String> nameData = (HashMap<String, String>) name;
        new KpiListAsynTask(this, nameData.get("userName"), nameData.get("aroCode"), nameData.get("report_for"), (boolean) isNetworkConnected).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onCreate() {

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

    @Override
    public void onCreateView() {

    }
}
