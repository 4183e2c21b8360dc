/*
 * Submits a new incident under an escalation for a user. Once the server accepts it, the task
 * removes the local draft stored under draftKey. The outcome reaches the presenter through
 * onDataReady or onError, with progress shown and hidden around the request.
 */
package net.melrarex.lava.calllogs.tasks;

import io.paperdb.Paper;

import java.io.IOException;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.calllogs.models.CreateIncidentResponse;
import net.melrarex.lava.calllogs.models.NewIncident;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class CreateNewIncidentTask extends NetworkSource<CreateIncidentResponse> {

    private PresenterContract callBack;
    private String userId, escalationId;
    private NewIncident request;
    private String draftKey;

    public CreateNewIncidentTask(String userId, String escalationId, String draftKey, NewIncident request, PresenterContract callBack) {
        this.userId = userId;
        this.request = request;
        this.callBack = callBack;
        this.escalationId = escalationId;
        this.draftKey = draftKey;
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
    public CreateIncidentResponse doWebRequest(UserAgent agent) throws IOException {
        CreateIncidentResponse response = agent.createNewIncidentsItems(userId, escalationId, request);
        // Success means the response's error field reads "false", ignoring case. Any other value
        // leaves the draft in place, and the response is still returned.
        if (response != null && response.getError().equalsIgnoreCase("false")) {
            // With no draftKey there is nothing to delete in the drafts book, so this step is
            // skipped.
            if (Utilities.isNotNullOrEmpty(draftKey)) {
                Paper.book(PaperDbKeys.DB_CALL_LOG_DRAFTS).delete(draftKey);
            }
        }
        return response;
    }

    @Override
    public void onResponseSuccess(CreateIncidentResponse result) {
        callBack.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callBack.onError(exception);
    }
}
