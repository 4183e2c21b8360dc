/*
 * Starts a GetInvoiceTask on AsyncTask's thread pool executor and relays its callbacks to the
 * ViewContract; the lifecycle hooks do nothing.
 */
package net.melrarex.lava.invoice.presenter;

import android.os.AsyncTask;

import java.util.HashMap;

import net.melrarex.lava.invoice.model.InvoiceStub;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

/**
 * Passes task progress, results and failures straight to the view.
 */
public class InvoicePresenter implements PresenterContract<InvoiceStub> {
    private ViewContract view;

    public InvoicePresenter(ViewContract view) {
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

    /**
     * The type of extra picks the task mode: a String is a user id and a HashMap is the
     * date-filter map. Null reads the cache, and any other non-null type starts nothing. extra1 is
     * ignored, and each call creates a new task.
     */
    @Override
    public void startProcess(Object extra, Object extra1) {
        if (extra != null) {
            if (extra instanceof String) {
                new GetInvoiceTask(this, (String) extra,null)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else if(extra instanceof HashMap) {
                // The cast is unchecked; the task reads the entries as Strings.
                new GetInvoiceTask(this, null, (HashMap<String, String>) extra)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }else{
            new GetInvoiceTask(this, null, null)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    @Override
    public void onReset() {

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
    public void onError(Exception err) {
        view.onError(err);
    }

    @Override
    public void onDataReady(InvoiceStub invoiceStub) {
        view.showData(invoiceStub);
    }
}
