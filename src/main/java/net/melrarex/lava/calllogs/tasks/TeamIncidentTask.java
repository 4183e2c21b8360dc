/*
 * Fetches a user's team incidents, caching the whole response in Paper when online and reading it
 * back when offline. When connected, the agent's response is written to the call-log book only if
 * it and its incidents are non-null, so an empty reply leaves the earlier cache in place.
 * Progress, success and failure are passed on to the PresenterContract given to the constructor.
 */
package net.melrarex.lava.calllogs.tasks;

import io.paperdb.Paper;

import java.io.IOException;

import net.melrarex.lava.calllogs.models.TeamIncidentResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class TeamIncidentTask extends NetworkSource<TeamIncidentResponse> {
    private String userId;
    private PresenterContract callBack;
    private boolean isNetworkConnected;

    public TeamIncidentTask(String userId, PresenterContract callback, boolean isNetworkConnected) {
        this.userId = userId;
        this.callBack = callback;
        this.isNetworkConnected= isNetworkConnected;
    }

    @Override
    public void onBeforeRequest(String progressMessage) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public TeamIncidentResponse doWebRequest(UserAgent agent) throws IOException {
        TeamIncidentResponse result = null;
        if (isNetworkConnected){
            result = agent.getTeamIncidents(userId);
            if (result != null && result.getIncidents() != null){
                // The whole response is stored, so the offline branch returns it unchanged with no
                // wrapping or sorting.
                Paper.book(PaperDbKeys.DB_CALL_LOG).write(PaperDbKeys.KEY_CALL_LOG_TEAMINCIDENCE, result);
            }
        }else {
            // Paper gives null when nothing was cached yet, and that null is returned as the
            // result.
            result = Paper.book(PaperDbKeys.DB_CALL_LOG).read(PaperDbKeys.KEY_CALL_LOG_TEAMINCIDENCE);
        }
        return result;
    }

    @Override
    public void onResponseSuccess(TeamIncidentResponse response) {
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }

}
