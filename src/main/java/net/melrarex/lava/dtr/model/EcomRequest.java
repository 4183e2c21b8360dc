package net.melrarex.lava.dtr.model;

/**
 * The courier tracking query: account and airway bill number.
 */
public class EcomRequest {
    private String username;
    private String password;
    private String awb;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAwb() {
        return awb;
    }

    public void setAwb(String awb) {
        this.awb = awb;
    }
}
