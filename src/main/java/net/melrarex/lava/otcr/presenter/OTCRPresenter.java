/*
 * Relays between a view and background network tasks. startProcess starts a task for an action
 * name, and the task reports progress, data and errors back through this presenter, which forwards
 * each one to the view unchanged. The lifecycle hooks do nothing.
 */
package net.melrarex.lava.otcr.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.network.PresenterContractCustom;
import net.melrarex.lava.network.ViewContractCustom;

public class OTCRPresenter implements PresenterContractCustom<Object> {

    ViewContractCustom view;

    public OTCRPresenter(ViewContractCustom view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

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
    public void onReset() {

    }

    @Override
    public void onError(Exception ex) {
        view.onError(ex);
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
    public void onDataReady(Object data, String requestTagRawValue) {
        view.showData(data, requestTagRawValue);
    }

    @Override
    public void startProcess(Object inputObject, Object actionTag) {

        // Every listed action name builds the same kind of task with the same input; the name
        // itself is passed on to the task, which picks the web call from it.
        OTCRTask task = null;
        // actionTag must be a String; a name outside these seven leaves task null, so the execute
        // call below throws NullPointerException.
        switch ((String) actionTag) {

            case "validate_serial":
                task = new OTCRTask(this, inputObject);
                break;

            case "physical_verification":
                task = new OTCRTask(this, inputObject);
                break;

            case "submit_request":
                task = new OTCRTask(this, inputObject);
                break;

            case "generate_otp":
                task = new OTCRTask(this, inputObject);
                break;

            case "validate_otp":
                task = new OTCRTask(this, inputObject);
                break;

            case "view_otcr":
                task = new OTCRTask(this, inputObject);
                break;

            case "update_otcr_status":
                task = new OTCRTask(this, inputObject);
                break;

        }
        // Runs on the shared thread pool, so several actions can be in flight at once instead of
        // queuing on AsyncTask's serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, actionTag);
    }
}
