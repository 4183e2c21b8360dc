package net.melrarex.lava.alcoc;

/**
 * Body of users/agreement_al_coc: the user's acceptance of the AL-COC with the place it was given.
 */
public class ALCOCRequestStubs {
    private String userId;
    private String lat;
    private String longitude;
    private String imei;
    private String signed;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
