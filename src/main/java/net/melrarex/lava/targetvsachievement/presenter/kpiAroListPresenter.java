package net.melrarex.lava.targetvsachievement.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.targetvsachievement.model.KpiWrapper;

public class kpiAroListPresenter implements PresenterContract<KpiWrapper> {
    private ViewContract view;

    public kpiAroListPresenter(ViewContract view) {
        this.view = view;
    }

    @Override
    public void onError(Exception error) {
        // The exception message may be null; the view receives it as it is.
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

    @Override
    public void startProcess(Object name, Object isNetworkConnected) {
        if (name instanceof HashMap) {
            HashMap<String, String> nameData = (HashMap<String, String>) name;
            new KpiListAsynTask(this, nameData.get("userName"), nameData.get("aroCode"), nameData.get("reportFor"), (boolean) isNetworkConnected).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (name instanceof String) {
            new KpiAroListAsynTask(this, (String) name, (boolean) isNetworkConnected).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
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
