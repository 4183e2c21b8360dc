/*
 * Top-level Gson response for team incidents: an error string read under its field name, and the
 * incidents key decoded into a TeamIncidenceWrapperStub.
 */
package net.melrarex.lava.calllogs.models;

import com.google.gson.annotations.SerializedName;

public class TeamIncidentResponse {
    private String error;
    @SerializedName("incidents")
    private TeamIncidenceWrapperStub incidents;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public TeamIncidenceWrapperStub getIncidents() {
        return incidents;
    }

    public void setIncidents(TeamIncidenceWrapperStub incidents) {
        this.incidents = incidents;
    }
}
