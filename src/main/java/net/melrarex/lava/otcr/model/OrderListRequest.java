package net.melrarex.lava.otcr.model;

/**
 * Body of otcr/getListing.
 */
public class OrderListRequest {
    private String user_id;
    private String role;
    private String from_date;
    private String to_date;
    private String status;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
