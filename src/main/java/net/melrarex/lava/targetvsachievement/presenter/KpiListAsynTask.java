package net.melrarex.lava.targetvsachievement.presenter;

import java.io.IOException;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.targetvsachievement.model.KpiWrapper;
import net.melrarex.lava.targetvsachievement.model.TargetVsAchievementResponse;

public class KpiListAsynTask extends NetworkSource<KpiWrapper> {
    private PresenterContract mCallBack;
    private String userName, aroCode, reportFor;
    private boolean isNetworkConnected;

    public KpiListAsynTask(PresenterContract callBack, String userdd, String aroCode, String reportFor, boolean isNetworkConnected) {
        this.mCallBack = callBack;
        this.userName = userdd;
        this.aroCode = aroCode;
        this.isNetworkConnected = isNetworkConnected;
        this.reportFor = reportFor;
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
        // aroCode may be null or empty; the repository then keys its cache by report type and day
        // only.
        TargetVsAchievementResponse data = new KpiRepository().getKpiList(userName, aroCode, reportFor, isNetworkConnected);
        KpiWrapper wrapper = new KpiWrapper();
        wrapper.setTargetVsAchievementResponse(data);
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
