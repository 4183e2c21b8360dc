/*
 * Sends an action on one incident for one user and passes the outcome to a presenter.
 * onBeforeRequest shows progress, onAfterRequestCompletes hides it, a parsed BaseResponse goes to
 * onDataReady and any exception goes to onError.
 */
package net.melrarex.lava.calllogs.tasks;

import java.io.IOException;

import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.calllogs.models.IncidentActionRequest;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class ActionOnIncidentsTasks extends NetworkSource<BaseResponse> {

    private PresenterContract callBack;
    String incidentId , userID;
    IncidentActionRequest request ;
    public ActionOnIncidentsTasks(PresenterContract callBack,
                                  String userId , String incidentId , IncidentActionRequest req) {
        this.callBack = callBack;
        this.userID = userId;
        this.incidentId = incidentId ;
        this.request = req;

    }

    @Override
    public void onBeforeRequest(String message) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public BaseResponse doWebRequest(UserAgent agent) throws IOException {
        // The request body is passed through unchanged. userID and incidentId are fixed at
        // construction, so each task instance acts on exactly one incident.
        return agent.actionOnIncident(userID,incidentId ,request);
    }

    @Override
    public void onResponseSuccess(BaseResponse result) {
        callBack.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callBack.onError(exception);
    }
}
