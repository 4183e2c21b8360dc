package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyProfileDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("emailId")
    private String emailId = "";
    @JsonProperty("firstName")
    private String firstName = "";
    @JsonProperty("lastName")
    private String lastName = "";
    @JsonProperty("lreTeamSize")
    private String lreTeamSize = "";
    @JsonProperty("middleName")
    private String middleName = "";
    @JsonProperty("mobileNumber")
    private String mobileNumber = "";
    @JsonProperty("myProfileSyncTime")
    private String myProfileSyncTime = "";
    @JsonProperty("noOfBu")
    private String noOfBu = "";
    @JsonProperty("noOfDistributors")
    private String noOfDistributors = "";
    @JsonProperty("noOfDm")
    private String noOfDm = "";
    @JsonProperty("noOfOutlets")
    private String noOfOutlets = "";
    @JsonProperty("noOfZm")
    private String noOfZm = "";
    @JsonProperty("retailerCode")
    private String retailerCode = "";
    @JsonProperty("retailerShop")
    private String retailerShop = "";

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

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLreTeamSize() {
        return lreTeamSize;
    }

    public void setLreTeamSize(String lreTeamSize) {
        this.lreTeamSize = lreTeamSize;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMyProfileSyncTime() {
        return myProfileSyncTime;
    }

    public void setMyProfileSyncTime(String myProfileSyncTime) {
        this.myProfileSyncTime = myProfileSyncTime;
    }

    public String getNoOfBu() {
        return noOfBu;
    }

    public void setNoOfBu(String noOfBu) {
        this.noOfBu = noOfBu;
    }

    public String getNoOfDistributors() {
        return noOfDistributors;
    }

    public void setNoOfDistributors(String noOfDistributors) {
        this.noOfDistributors = noOfDistributors;
    }

    public String getNoOfDm() {
        return noOfDm;
    }

    public void setNoOfDm(String noOfDm) {
        this.noOfDm = noOfDm;
    }

    public String getNoOfOutlets() {
        return noOfOutlets;
    }

    public void setNoOfOutlets(String noOfOutlets) {
        this.noOfOutlets = noOfOutlets;
    }

    public String getNoOfZm() {
        return noOfZm;
    }

    public void setNoOfZm(String noOfZm) {
        this.noOfZm = noOfZm;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getRetailerShop() {
        return retailerShop;
    }

    public void setRetailerShop(String retailerShop) {
        this.retailerShop = retailerShop;
    }
}
