/*
 * Groups ResolvedIncidents records into four lists, one per status bucket: need more info,
 * resolution pending, resolved and escalated.
 */
package net.melrarex.lava.calllogs.models;

import java.util.ArrayList;

public class ResolveIncidentsModal {

    private ArrayList<ResolvedIncidents> need_more_info;
    private ArrayList<ResolvedIncidents> resolution_pending;
    private ArrayList<ResolvedIncidents> resolved;
    private ArrayList<ResolvedIncidents> escalated;

    public ArrayList<ResolvedIncidents> getNeed_more_info() {
        return need_more_info;
    }

    public void setNeed_more_info(ArrayList<ResolvedIncidents> need_more_info) {
        this.need_more_info = need_more_info;
    }

    public ArrayList<ResolvedIncidents> getResolution_pending() {
        return resolution_pending;
    }

    public void setResolution_pending(ArrayList<ResolvedIncidents> resolution_pending) {
        this.resolution_pending = resolution_pending;
    }

    public ArrayList<ResolvedIncidents> getResolved() {
        return resolved;
    }

    public void setResolved(ArrayList<ResolvedIncidents> resolved) {
        this.resolved = resolved;
    }

    public ArrayList<ResolvedIncidents> getEscalated() {
        return escalated;
    }

    public void setEscalated(ArrayList<ResolvedIncidents> escalated) {
        this.escalated = escalated;
    }
}
