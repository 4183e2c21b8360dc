package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyDbrDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("addressLine1")
    private String addressLine1 = "";
    @JsonProperty("addressLine2")
    private String addressLine2 = "";
    @JsonProperty("alternateNumber")
    private String alternateNumber = "";
    @JsonProperty("dbrCode")
    private String dbrCode = "";
    @JsonProperty("dbrName")
    private String dbrName = "";
    @JsonProperty("district")
    private String district = "";
    @JsonProperty("email")
    private String email = "";
    @JsonProperty("latitude")
    private String latitude = "";
    @JsonProperty("location")
    private String location = "";
    @JsonProperty("longitude")
    private String longitude = "";
    @JsonProperty("mobile")
    private String mobile = "";
    @JsonProperty("offline")
    private String offline = "";
    @JsonProperty("pincode")
    private String pincode = "";
    @JsonProperty("state")
    private String state = "";
    @JsonProperty("tehsil")
    private String tehsil = "";
    @JsonProperty("town")
    private String town = "";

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

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    public String getDbrCode() {
        return dbrCode;
    }

    public void setDbrCode(String dbrCode) {
        this.dbrCode = dbrCode;
    }

    public String getDbrName() {
        return dbrName;
    }

    public void setDbrName(String dbrName) {
        this.dbrName = dbrName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTehsil() {
        return tehsil;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
