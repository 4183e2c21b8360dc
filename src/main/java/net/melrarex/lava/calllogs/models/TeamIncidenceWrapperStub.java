/*
 * Holds team incidents split into four status lists, each with its own element type, read by Gson
 * from lower-case JSON keys.
 */
package net.melrarex.lava.calllogs.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamIncidenceWrapperStub {

    @SerializedName("need_more_info")
    private ArrayList<TeamIncidentNeedMoreInfoStub> NeedMoreInfo;
    @SerializedName("resolved")
    private ArrayList<TeamIncidentResolve> Resolved;
    @SerializedName("resolution_pending")
    private ArrayList<TeamIncidentResolutionPending> ResolutionPending;
    @SerializedName("closed")
    private ArrayList<TeamIncidentClosedIncident> Closed;

    public ArrayList<TeamIncidentNeedMoreInfoStub> getNeedMoreInfo() {
        return NeedMoreInfo;
    }

    public void setNeedMoreInfo(ArrayList<TeamIncidentNeedMoreInfoStub> needMoreInfo) {
        NeedMoreInfo = needMoreInfo;
    }

    public ArrayList<TeamIncidentResolve> getResolved() {
        return Resolved;
    }

    public void setResolved(ArrayList<TeamIncidentResolve> resolved) {
        Resolved = resolved;
    }

    public ArrayList<TeamIncidentResolutionPending> getResolutionPending() {
        return ResolutionPending;
    }

    public void setResolutionPending(ArrayList<TeamIncidentResolutionPending> resolutionPending) {
        ResolutionPending = resolutionPending;
    }

    public ArrayList<TeamIncidentClosedIncident> getClosed() {
        return Closed;
    }

    public void setClosed(ArrayList<TeamIncidentClosedIncident> closed) {
        Closed = closed;
    }
}
