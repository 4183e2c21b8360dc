package net.melrarex.lava.gstn;

/**
 * Body of mou/signed/{id}.
 */
public class MouSignRequestStubs {
    private String user_id;
    private String lat;
    private String longitude;
    private String imei;
    private String signed;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }
}
