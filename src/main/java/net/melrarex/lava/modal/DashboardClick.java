package net.melrarex.lava.modal;

import java.util.ArrayList;

/**
 * The dashboard clicks of a user not yet sent to AppUsageTrack/captureData, kept in a Paper book.
 */
public class DashboardClick {
    private String userid;
    private String role;
    private ArrayList<DashboardClickItem> usage_track;

    public class DashboardClickItem {
        private String icon;
        private String datetime;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }
    }

    public String getUserid() {
        return userid;
    }

    public String getRole() {
        return role;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public ArrayList<DashboardClickItem> getUsage_track() {
        return usage_track;
    }

    public void setUsage_track(ArrayList<DashboardClickItem> usage_track) {
        this.usage_track = usage_track;
    }
}
