/*
 * Wraps the grouped incidents payload together with an error string, either of which is null when
 * its JSON key is absent.
 */
package net.melrarex.lava.calllogs.models;

public class ResolvedIncidentsResponse {

    private String error;
    private ResolveIncidentsModal incidents;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ResolveIncidentsModal getIncidents() {
        return incidents;
    }

    public void setIncidents(ResolveIncidentsModal incidents) {
        this.incidents = incidents;
    }
}
