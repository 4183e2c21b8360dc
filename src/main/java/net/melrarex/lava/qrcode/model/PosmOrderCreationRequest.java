/*
 * Describes one requested order line: a retailer code, a username, a material code and name, a
 * quantity, a longitude and latitude, a total quantity and a temporary id. Every field is a String
 * that only its setter changes, so quantities and coordinates are neither parsed nor validated
 * here. DsePosmDeploymentPresenter passes a list of these to its deploy task.
 */
package net.melrarex.lava.qrcode.model;

public class PosmOrderCreationRequest {
    private String retailer_code;
    /**
     * order_quantity and totalQuantity are independent fields, and nothing in this class keeps
     * them consistent.
     */
    private String order_quantity;
    private String material_code;
    private String username;
    private String material_name;
    private String longitude;
    private String latitude;
    private String totalQuantity;
    /**
     * This field and totalQuantity are camelCase, unlike the snake_case fields above. Any
     * name-based mapping of this object will see them spelled differently from the rest.
     */
    private String tempOrderId;

    public String getRetailer_code() {
        return retailer_code;
    }

    public void setRetailer_code(String retailer_code) {
        this.retailer_code = retailer_code;
    }

    public String getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getMaterial_code() {
        return material_code;
    }

    public void setMaterial_code(String material_code) {
        this.material_code = material_code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public void setMaterial_name(String material_name) {
        this.material_name = material_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getTempOrderId() {
        return tempOrderId;
    }

    public void setTempOrderId(String tempOrderId) {
        this.tempOrderId = tempOrderId;
    }
}
