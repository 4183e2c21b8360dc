/*
 * Groups incidents into four lists, each decoded by Gson from its own JSON key into its own
 * element type: need_more_info, resolved, resolution_pending and closed.
 */
package net.melrarex.lava.calllogs.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class myincidencewrapperstub {

    @SerializedName("need_more_info")
    private ArrayList<NeedMoreInfoStub> NeedMoreInfo;

    public ArrayList<NeedMoreInfoStub> getNeedMoreInfo() {
        return NeedMoreInfo;
    }

    public void setNeedMoreInfo(ArrayList<NeedMoreInfoStub> needMoreInfo) {
        NeedMoreInfo = needMoreInfo;
    }

    public ArrayList<Resolve> getResolved() {
        return Resolved;
    }

    public void setResolved(ArrayList<Resolve> resolved) {
        Resolved = resolved;
    }

    public ArrayList<ResolutionPending> getResolutionPending() {
        return ResolutionPending;
    }

    public void setResolutionPending(ArrayList<ResolutionPending> resolutionPending) {
        ResolutionPending = resolutionPending;
    }

    public ArrayList<ClosedIncident> getClosed() {
        return Closed;
    }

    public void setClosed(ArrayList<ClosedIncident> closed) {
        Closed = closed;
    }

    @SerializedName("resolved")
    private ArrayList<Resolve> Resolved;

    @SerializedName("resolution_pending")
    private ArrayList<ResolutionPending> ResolutionPending;

    @SerializedName("closed")
    private ArrayList<ClosedIncident> Closed;


}
