package net.melrarex.lava.capturephysicalsstock;

/**
 * One IMEI found in a retailer's physical stock: a row of capture_physical_stock_new_schema.
 */
public class CapturePhysicalStockNewDTO {
    private String id = "";
    private String userId = "";
    private String role = "";
    private String otp = "";
    private String retailerCode = "";
    private String date = "";
    private String imei = "";
    private String valid = "";
    private String isDeleted = "";
    private String offline = "";
    private String isChecked = "";
    private String isSubmited = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getIsSubmited() {
        return isSubmited;
    }

    public void setIsSubmited(String isSubmited) {
        this.isSubmited = isSubmited;
    }
}
