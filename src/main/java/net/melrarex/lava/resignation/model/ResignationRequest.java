package net.melrarex.lava.resignation.model;

/**
 * Body of resignation/resign.
 */
public class ResignationRequest {
    private String username;
    private String reason;
    private String last_working_day;
    private String serve_notice_period;
    private String resignation_created_on;
    private String lattitude;
    private String longitude;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setLast_working_day(String last_working_day) {
        this.last_working_day = last_working_day;
    }

    public void setServe_notice_period(String serve_notice_period) {
        this.serve_notice_period = serve_notice_period;
    }

    public void setResignation_created_on(String resignation_created_on) {
        this.resignation_created_on = resignation_created_on;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
