package net.melrarex.lava.qrcode.model;

/**
 * Body of posm/verifyorder: the quantity of one material verified at delivery.
 */
public class VerifyPosmOrderRequest {
    private String username;
    private String order_no;
    private String material_code;
    private String verified_quantity;
    private String latitude;
    private String longitude;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setMaterial_code(String material_code) {
        this.material_code = material_code;
    }

    public void setVerified_quantity(String verified_quantity) {
        this.verified_quantity = verified_quantity;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
