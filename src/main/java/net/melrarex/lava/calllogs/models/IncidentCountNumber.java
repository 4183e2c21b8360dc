/*
 * Holds three int counts: need more info, resolution pending and assigned incidents. Because the
 * fields are primitive ints, an unset count reads 0, so a missing value cannot be told apart from
 * a real zero.
 */
package net.melrarex.lava.calllogs.models;

public class IncidentCountNumber {
    private int need_more_info_count ;
    private int resolution_pending_count ;
    private int assigned_incidents_count ;

    public int getNeed_more_info_count() {
        return need_more_info_count;
    }

    public void setNeed_more_info_count(int need_more_info_count) {
        this.need_more_info_count = need_more_info_count;
    }

    public int getResolution_pending_count() {
        return resolution_pending_count;
    }

    public void setResolution_pending_count(int resolution_pending_count) {
        this.resolution_pending_count = resolution_pending_count;
    }

    public int getAssigned_incidents_count() {
        return assigned_incidents_count;
    }

    public void setAssigned_incidents_count(int assigned_incidents_count) {
        this.assigned_incidents_count = assigned_incidents_count;
    }
}
