/*
 * Extends BaseResponse with a list of HistoryIncident entries, which stays null until setIncidents
 * runs or a mapper fills it.
 */
package net.melrarex.lava.calllogs.models;

import java.util.ArrayList;

public class HistoryResponse extends BaseResponse {
    private ArrayList<HistoryIncident> incidents ;

    public ArrayList<HistoryIncident> getIncidents() {
        return incidents;
    }

    public void setIncidents(ArrayList<HistoryIncident> incidents) {
        this.incidents = incidents;
    }
}
