package net.melrarex.lava.usagetracker;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.IOException;

import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.modal.DashboardClick;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.network.ViewContract;

/**
 * Sends the stored dashboard clicks of a user to AppUsageTrack/captureData and hands the server's
 * reply to the view.
 */
public class UsageTrackerPresenter implements PresenterContract<BaseResponse> {

    private ViewContract view;

    public UsageTrackerPresenter(ViewContract view) {
        this.view = view;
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
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onError(Exception exe) {
        view.onError(exe);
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
    public void onDataReady(BaseResponse data) {
        view.showData(data);
    }

    /**
     * clicks is the DashboardClick read from the Paper book; the second argument is unused.
     */
    @Override
    public void startProcess(Object clicks, Object arg2) {
        final DashboardClick dashboardClick = (DashboardClick) clicks;
        new NetworkSource<BaseResponse>() {
            @Override
            public void onBeforeRequest(String message) {
                onShowProgress();
            }

            @Override
            public BaseResponse doWebRequest(UserAgent agent) throws IOException {
                return agent.captureUserClick(dashboardClick.getUserid(), dashboardClick.getRole(),
                        new Gson().toJson(dashboardClick.getUsage_track()));
            }

            @Override
            public void onResponseSuccess(BaseResponse data) {
                onDataReady(data);
            }

            @Override
            public void onResponseFailed(Exception exception) {
                onError(exception);
            }

            @Override
            public void onAfterRequestCompletes() {
                onHidProgress();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
