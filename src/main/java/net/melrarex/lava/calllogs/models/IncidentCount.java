/*
 * Extends BaseResponse with a single IncidentCountNumber holding the counts, null until set or
 * filled by a mapper.
 */
package net.melrarex.lava.calllogs.models;

public class IncidentCount extends BaseResponse {
    private IncidentCountNumber incidents ;

    public IncidentCountNumber getIncidents() {
        return incidents;
    }

    public void setIncidents(IncidentCountNumber incidents) {
        this.incidents = incidents;
    }
}
