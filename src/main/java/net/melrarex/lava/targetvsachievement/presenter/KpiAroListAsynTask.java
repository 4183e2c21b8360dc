/*
 * Loads the ARO list for one user in a background task and reports to a PresenterContract.
 * doWebRequest asks KpiRepository for the list, from the server or from today's cache as the
 * connected flag says, and wraps it in a KpiWrapper. The success and failure hooks forward that
 * wrapper or the exception to the callback, and the before and after hooks show and hide its
 * progress.
 */
package net.melrarex.lava.targetvsachievement.presenter;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.targetvsachievement.model.AroLisResponse;
import net.melrarex.lava.targetvsachievement.model.KpiWrapper;

public class KpiAroListAsynTask extends NetworkSource<KpiWrapper> {
    private PresenterContract mCallBack;
    private String userName;
    private boolean isNetworkConnected;

    public KpiAroListAsynTask(PresenterContract callBack, String userdd, boolean isNetworkConnected) {
        this.mCallBack = callBack;
        this.userName = userdd;
        this.isNetworkConnected = isNetworkConnected;
    }

    @Override
    public void onBeforeRequest(String message) {
        mCallBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mCallBack.onHidProgress();
    }

    @Override
    public KpiWrapper doWebRequest(UserAgent useragent) throws IOException {
        AroLisResponse data = new KpiRepository().getAroList(userName, isNetworkConnected);
        KpiWrapper wrapper = new KpiWrapper();
        wrapper.setAroLisResponse(data);
        return wrapper;
    }

    @Override
    public void onResponseSuccess(KpiWrapper wrapper) {
        mCallBack.onDataReady(wrapper);
    }

    @Override
    public void onResponseFailed(Exception e) {
        mCallBack.onError(e);
    }
}
