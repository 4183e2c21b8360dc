/*
 * Holds one retailer record as plain string properties for Jackson JSON binding and Java
 * serialization. On reading, keys with a declared property fill that field, and every other key is
 * passed to setAdditionalProperty and kept in a map whose entries are written back as top-level
 * keys, so undeclared keys survive a read-and-write round trip. Null properties are left out of
 * written JSON, while empty strings are still written. Each constructor fills an overlapping
 * subset of fields and leaves the rest null. Nothing is validated or converted, so dates, amounts
 * and flags stay as the supplied text.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Retailer DTO.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RetailerDTO2 implements Serializable {

    /**
     * Fixed so that Java deserialization accepts streams written by other builds of this class;
     * changing it makes reading earlier streams fail with InvalidClassException. Being static, it
     * is neither a serialized field nor a JSON key.
     */
    private static final long serialVersionUID = -8205592477215468451L;
    /**
     * With no annotation here, Jackson finds this property through getId and setId, so its JSON
     * key "id" comes from those accessor names. No constructor sets it, so it stays null, and is
     * left out of output, until setId or input JSON supplies it.
     */
    private String id;
    /**
     * Like userId below, this is set only through its setter or input JSON; no constructor takes
     * it.
     */
    @JsonProperty("role")
    private String role;

    @JsonProperty("userId")
    private String userId;

    /**
     * Ignored as a property of its own so that the map is not written as a nested object; its
     * entries are read and written flattened by the any-setter and any-getter at the end of the
     * class. The field initializer runs under every constructor, so each instance gets its own map
     * and setAdditionalProperty never finds it null. Every value put here must itself be
     * Serializable, or Java serialization of the whole DTO throws NotSerializableException.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * retailerCode, retailerName and the five bank fields below are the only properties that all
     * three argument-taking constructors set.
     */
    @JsonProperty("retailerCode")
    private String retailerCode;
    @JsonProperty("retailerName")
    private String retailerName;

    @JsonProperty("accountHolderName")
    private String accountHolderName;
    @JsonProperty("bankName")
    private String bankName;
    @JsonProperty("accountNumber")
    private String accountNumber;
    @JsonProperty("accountType")
    private String accountType;
    @JsonProperty("ifscCode")
    private String ifscCode;
    /**
     * These four fields have no annotation, so their JSON keys come from the names of getRejected,
     * getDeactivated, getOffline and getReason, and renaming an accessor changes the key. They are
     * strings, so whatever flag text arrives is kept as is.
     */
    private String rejected;
    private String deactivated;
    private String offline;
    private String reason;

    /**
     * The outlet and contact fields from here to postalAddress are set by the fourteen-argument
     * and full constructors but not by the eleven-argument one.
     */
    @JsonProperty("outletName")
    private String outletName;
    @JsonProperty("outletCategory")
    private String outletCategory;
    @JsonProperty("retailerMobile1")
    private String retailerMobile1;
    @JsonProperty("retailerMobile2")
    private String retailerMobile2;
    @JsonProperty("emailId")
    private String emailId;
    @JsonProperty("postalAddress")
    private String postalAddress;
    /**
     * This holds only the date; dseLastTime is a separate field. The fourteen-argument constructor
     * sets this one but leaves dseLastTime null.
     */
    @JsonProperty("dseLastDate")
    private String dseLastDate;

    /**
     * The explicit name keeps the key exactly "dOB", whatever Jackson would derive from the
     * getdOB/setdOB spelling. This field and every one declared after it are set only by the full
     * constructor, their setters or input JSON.
     */
    @JsonProperty("dOB")
    private String dOB;
    @JsonProperty("anniversaryDate")
    private String anniversaryDate;
    @JsonProperty("aadharNum")
    private String aadharNum;
    @JsonProperty("panNum")
    private String panNum;
    @JsonProperty("locationCategory")
    private String locationCategory;
    @JsonProperty("localLanguage")
    private String localLanguage;
    @JsonProperty("branchLocation")
    private String branchLocation;
    @JsonProperty("branchName")
    private String branchName;
    @JsonProperty("micrCode")
    private String micrCode;
    @JsonProperty("monthlySale")
    private String monthlySale;
    @JsonProperty("monthlySaleVol")
    private String monthlySaleVol;
    /**
     * Each one-line declaration below gives its JSON key the same spelling as the field, so
     * renaming a field in Java leaves the wire name unchanged.
     */
    @JsonProperty("productsSold") private String productsSold;
    @JsonProperty("promoters") private String promoters;
    @JsonProperty("typeOfOutlet") private String typeOfOutlet;
    @JsonProperty("weeklyOffday") private String weeklyOffday;
    @JsonProperty("dseName") private String dseName;
    @JsonProperty("dseMobileNum") private String dseMobileNum;
    @JsonProperty("distributorName") private String distributorName;
    @JsonProperty("distributorMobileNum") private String distributorMobileNum;
    @JsonProperty("roName") private String roName;
    @JsonProperty("roMobileNum") private String roMobileNum;
    @JsonProperty("dmName") private String dmName;
    @JsonProperty("dmMobileNum") private String dmMobileNum;
    @JsonProperty("zmName") private String zmName;
    @JsonProperty("zmMobileNum") private String zmMobileNum;
    @JsonProperty("lreName") private String lreName;
    @JsonProperty("lreMobileNum") private String lreMobileNum;
    @JsonProperty("lre2Name") private String lre2Name;
    @JsonProperty("lre2MobileNum") private String lre2MobileNum;
    @JsonProperty("serviceCenterCode") private String serviceCenterCode;
    @JsonProperty("dseLastTime") private String dseLastTime;
    /**
     * Kept as a String rather than a boolean, so any text sent, not only true or false, is stored
     * unchanged.
     */
    @JsonProperty("isFavourite") private String isFavourite;
    /**
     * Annotated for the same reason as dOB: the accessors getmOpAggreement and setmOpAggreement
     * keep a lowercase letter after get and set, and the explicit name fixes the key as
     * "mOpAggreement".
     */
    @JsonProperty("mOpAggreement") private String mOpAggreement;
    @JsonProperty("recordStatus") private String recordStatus;

    /**
     * No args constructor for use in serialization
     * 
     */
    public RetailerDTO2() {
    }

    /**
     * @param rejected
     * @param deactivated
     * @param reason
     */
    public RetailerDTO2(String retailerCode, String retailerName, String accountHolderName, String bankName, String accountNumber,
            String accountType, String ifscCode, String rejected, String deactivated, String offline, String reason) {
        // Fills the retailer's code and name, the bank fields and the four status fields; outlet,
        // contact and all other fields stay null and are omitted from output. Every parameter is a
        // String, so arguments passed in the wrong order still compile and silently land in the
        // wrong fields.
        super();
        this.retailerCode = retailerCode;
        this.retailerName = retailerName;
        this.accountHolderName = accountHolderName;
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.accountType = accountType;
        this.ifscCode = ifscCode;
        this.rejected = rejected;
        this.deactivated = deactivated;
        this.offline = offline;
        this.reason = reason;
    }

    /**
     * @param retailerCode
     * @param retailerName
     * @param outletName
     * @param outletCategory
     * @param retailerMobile1
     * @param retailerMobile2
     * @param emailId
     * @param postalAddress
     * @param accountHolderName
     * @param bankName
     * @param accountNumber
     * @param accountType
     * @param ifscCode
     * @param dseLastDate
     */
    public RetailerDTO2(String retailerCode, String retailerName, String outletName, String outletCategory,
            String retailerMobile1, String retailerMobile2, String emailId, String postalAddress, String accountHolderName,
            String bankName, String accountNumber, String accountType, String ifscCode, String dseLastDate) {
        // Sets code, name, outlet, contact, postal address, bank fields and dseLastDate, in that
        // argument order. The status flags, reason and dseLastTime stay null. Here postalAddress
        // comes just before the bank fields, whereas in the full constructor it follows panNum.
        super();
        this.retailerCode = retailerCode;
        this.retailerName = retailerName;
        this.outletName = outletName;
        this.outletCategory = outletCategory;
        this.retailerMobile1 = retailerMobile1;
        this.retailerMobile2 = retailerMobile2;
        this.emailId = emailId;
        this.postalAddress = postalAddress;
        this.accountHolderName = accountHolderName;
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.accountType = accountType;
        this.ifscCode = ifscCode;
        this.dseLastDate = dseLastDate;
    }

    /**
     * @param retailerCode
     * @param retailerName
     * @param outletName
     * @param outletCategory
     * @param retailerMobile1
     * @param retailerMobile2
     * @param emailId
     * @param dOB
     * @param anniversaryDate
     * @param aadharNum
     * @param panNum
     * @param postalAddress
     * @param locationCategory
     * @param localLanguage
     * @param accountHolderName
     * @param bankName
     * @param accountNumber
     * @param accountType
     * @param branchLocation
     * @param branchName
     * @param ifscCode
     * @param micrCode
     * @param monthlySale
     * @param monthlySaleVol
     * @param productsSold
     * @param promoters
     * @param typeOfOutlet
     * @param weeklyOffday
     * @param dseName
     * @param dseMobileNum
     * @param distributorName
     * @param distributorMobileNum
     * @param roName
     * @param roMobileNum
     * @param dmName
     * @param dmMobileNum
     * @param zmName
     * @param zmMobileNum
     * @param lreName
     * @param lreMobileNum
     * @param lre2Name
     * @param lre2MobileNum
     * @param serviceCenterCode
     * @param dseLastDate
     * @param dseLastTime
     * @param isFavourite
     * @param mOpAggreement
     * @param recordStatus
     * @param offline
     * @param rejected
     * @param deactivated
     */
    public RetailerDTO2(String retailerCode, String retailerName, String outletName, String outletCategory,
            String retailerMobile1, String retailerMobile2, String emailId, String dOB, String anniversaryDate,
            String aadharNum, String panNum, String postalAddress, String locationCategory, String localLanguage,
            String accountHolderName, String bankName, String accountNumber, String accountType, String branchLocation,
            String branchName, String ifscCode, String micrCode, String monthlySale, String monthlySaleVol,
            String productsSold, String promoters, String typeOfOutlet, String weeklyOffday, String dseName,
            String dseMobileNum, String distributorName, String distributorMobileNum, String roName, String roMobileNum,
            String dmName, String dmMobileNum, String zmName, String zmMobileNum, String lreName, String lreMobileNum,
            String lre2Name, String lre2MobileNum, String serviceCenterCode, String dseLastDate, String dseLastTime,
            String isFavourite, String mOpAggreement, String recordStatus, String offline, String rejected, String deactivated) {
        // Sets every declared property except id, role, userId and reason, which are left for
        // their setters. The trailing flags arrive as offline, rejected, deactivated, while the
        // eleven-argument constructor takes rejected, deactivated, offline: passing "Y", "N", "N"
        // as the last three here gives offline "Y", but passing them as those three flag arguments
        // there gives rejected "Y".
        super();
        this.retailerCode = retailerCode;
        this.retailerName = retailerName;
        this.outletName = outletName;
        this.outletCategory = outletCategory;
        this.retailerMobile1 = retailerMobile1;
        this.retailerMobile2 = retailerMobile2;
        this.emailId = emailId;
        this.dOB = dOB;
        this.anniversaryDate = anniversaryDate;
        this.aadharNum = aadharNum;
        this.panNum = panNum;
        this.postalAddress = postalAddress;
        this.locationCategory = locationCategory;
        this.localLanguage = localLanguage;
        this.accountHolderName = accountHolderName;
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.accountType = accountType;
        this.branchLocation = branchLocation;
        this.branchName = branchName;
        this.ifscCode = ifscCode;
        this.micrCode = micrCode;
        this.monthlySale = monthlySale;
        this.monthlySaleVol = monthlySaleVol;
        this.productsSold = productsSold;
        this.promoters = promoters;
        this.typeOfOutlet = typeOfOutlet;
        this.weeklyOffday = weeklyOffday;
        this.dseName = dseName;
        this.dseMobileNum = dseMobileNum;
        this.distributorName = distributorName;
        this.distributorMobileNum = distributorMobileNum;
        this.roName = roName;
        this.roMobileNum = roMobileNum;
        this.dmName = dmName;
        this.dmMobileNum = dmMobileNum;
        this.zmName = zmName;
        this.zmMobileNum = zmMobileNum;
        this.lreName = lreName;
        this.lreMobileNum = lreMobileNum;
        this.lre2Name = lre2Name;
        this.lre2MobileNum = lre2MobileNum;
        this.serviceCenterCode = serviceCenterCode;
        this.dseLastDate = dseLastDate;
        this.dseLastTime = dseLastTime;
        this.isFavourite = isFavourite;
        this.mOpAggreement = mOpAggreement;
        this.recordStatus = recordStatus;
        this.offline = offline;
        this.rejected = rejected;
        this.deactivated = deactivated;
    }

    /**
     * reason is written only here and by the eleven-argument constructor; no other constructor
     * accepts it.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    /**
     * Repeating the key on the getter, as most getters below do, keeps the written name fixed even
     * if the field's annotation changes.
     */
    @JsonProperty("isFavourite")
    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Every constructor except the no-argument one sets retailerCode. Jackson builds instances
     * with the no-argument constructor, so after reading JSON this is null unless the input
     * carries the key.
     */
    @JsonProperty("retailerCode")
    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @JsonProperty("retailerName")
    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    @JsonProperty("outletName")
    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    @JsonProperty("outletCategory")
    public String getOutletCategory() {
        return outletCategory;
    }

    public void setOutletCategory(String outletCategory) {
        this.outletCategory = outletCategory;
    }

    @JsonProperty("retailerMobile1")
    public String getRetailerMobile1() {
        return retailerMobile1;
    }

    public void setRetailerMobile1(String retailerMobile1) {
        this.retailerMobile1 = retailerMobile1;
    }

    @JsonProperty("retailerMobile2")
    public String getRetailerMobile2() {
        return retailerMobile2;
    }

    public void setRetailerMobile2(String retailerMobile2) {
        this.retailerMobile2 = retailerMobile2;
    }

    @JsonProperty("emailId")
    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    @JsonProperty("dOB")
    public String getdOB() {
        return dOB;
    }

    public void setdOB(String dOB) {
        this.dOB = dOB;
    }

    @JsonProperty("anniversaryDate")
    public String getAnniversaryDate() {
        return anniversaryDate;
    }

    public void setAnniversaryDate(String anniversaryDate) {
        this.anniversaryDate = anniversaryDate;
    }

    @JsonProperty("aadharNum")
    public String getAadharNum() {
        return aadharNum;
    }

    public void setAadharNum(String aadharNum) {
        this.aadharNum = aadharNum;
    }

    @JsonProperty("panNum")
    public String getPanNum() {
        return panNum;
    }

    public void setPanNum(String panNum) {
        this.panNum = panNum;
    }

    @JsonProperty("postalAddress")
    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    @JsonProperty("locationCategory")
    public String getLocationCategory() {
        return locationCategory;
    }

    public void setLocationCategory(String locationCategory) {
        this.locationCategory = locationCategory;
    }

    @JsonProperty("localLanguage")
    public String getLocalLanguage() {
        return localLanguage;
    }

    public void setLocalLanguage(String localLanguage) {
        this.localLanguage = localLanguage;
    }

    @JsonProperty("accountHolderName")
    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    @JsonProperty("bankName")
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @JsonProperty("accountNumber")
    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @JsonProperty("accountType")
    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    @JsonProperty("branchLocation")
    public String getBranchLocation() {
        return branchLocation;
    }

    public void setBranchLocation(String branchLocation) {
        this.branchLocation = branchLocation;
    }

    @JsonProperty("branchName")
    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    @JsonProperty("ifscCode")
    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    @JsonProperty("micrCode")
    public String getMicrCode() {
        return micrCode;
    }

    public void setMicrCode(String micrCode) {
        this.micrCode = micrCode;
    }

    @JsonProperty("monthlySale")
    public String getMonthlySale() {
        return monthlySale;
    }

    public void setMonthlySale(String monthlySale) {
        this.monthlySale = monthlySale;
    }

    @JsonProperty("monthlySaleVol")
    public String getMonthlySaleVol() {
        return monthlySaleVol;
    }

    public void setMonthlySaleVol(String monthlySaleVol) {
        this.monthlySaleVol = monthlySaleVol;
    }

    @JsonProperty("productsSold")
    public String getProductsSold() {
        return productsSold;
    }

    public void setProductsSold(String productsSold) {
        this.productsSold = productsSold;
    }

    @JsonProperty("promoters")
    public String getPromoters() {
        return promoters;
    }

    public void setPromoters(String promoters) {
        this.promoters = promoters;
    }

    @JsonProperty("typeOfOutlet")
    public String getTypeOfOutlet() {
        return typeOfOutlet;
    }

    public void setTypeOfOutlet(String typeOfOutlet) {
        this.typeOfOutlet = typeOfOutlet;
    }

    @JsonProperty("weeklyOffday")
    public String getWeeklyOffday() {
        return weeklyOffday;
    }

    public void setWeeklyOffday(String weeklyOffday) {
        this.weeklyOffday = weeklyOffday;
    }

    @JsonProperty("dseName")
    public String getDseName() {
        return dseName;
    }

    public void setDseName(String dseName) {
        this.dseName = dseName;
    }

    @JsonProperty("dseMobileNum")
    public String getDseMobileNum() {
        return dseMobileNum;
    }

    public void setDseMobileNum(String dseMobileNum) {
        this.dseMobileNum = dseMobileNum;
    }

    @JsonProperty("distributorName")
    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    @JsonProperty("distributorMobileNum")
    public String getDistributorMobileNum() {
        return distributorMobileNum;
    }

    public void setDistributorMobileNum(String distributorMobileNum) {
        this.distributorMobileNum = distributorMobileNum;
    }

    @JsonProperty("roName")
    public String getRoName() {
        return roName;
    }

    public void setRoName(String roName) {
        this.roName = roName;
    }

    @JsonProperty("roMobileNum")
    public String getRoMobileNum() {
        return roMobileNum;
    }

    public void setRoMobileNum(String roMobileNum) {
        this.roMobileNum = roMobileNum;
    }

    @JsonProperty("dmName")
    public String getDmName() {
        return dmName;
    }

    public void setDmName(String dmName) {
        this.dmName = dmName;
    }

    @JsonProperty("dmMobileNum")
    public String getDmMobileNum() {
        return dmMobileNum;
    }

    public void setDmMobileNum(String dmMobileNum) {
        this.dmMobileNum = dmMobileNum;
    }

    @JsonProperty("zmName")
    public String getZmName() {
        return zmName;
    }

    public void setZmName(String zmName) {
        this.zmName = zmName;
    }

    @JsonProperty("zmMobileNum")
    public String getZmMobileNum() {
        return zmMobileNum;
    }

    public void setZmMobileNum(String zmMobileNum) {
        this.zmMobileNum = zmMobileNum;
    }

    @JsonProperty("lreName")
    public String getLreName() {
        return lreName;
    }

    public void setLreName(String lreName) {
        this.lreName = lreName;
    }

    @JsonProperty("lreMobileNum")
    public String getLreMobileNum() {
        return lreMobileNum;
    }

    public void setLreMobileNum(String lreMobileNum) {
        this.lreMobileNum = lreMobileNum;
    }

    @JsonProperty("lre2Name")
    public String getLre2Name() {
        return lre2Name;
    }

    public void setLre2Name(String lre2Name) {
        this.lre2Name = lre2Name;
    }

    @JsonProperty("lre2MobileNum")
    public String getLre2MobileNum() {
        return lre2MobileNum;
    }

    public void setLre2MobileNum(String lre2MobileNum) {
        this.lre2MobileNum = lre2MobileNum;
    }

    @JsonProperty("serviceCenterCode")
    public String getServiceCenterCode() {
        return serviceCenterCode;
    }

    public void setServiceCenterCode(String serviceCenterCode) {
        this.serviceCenterCode = serviceCenterCode;
    }

    @JsonProperty("dseLastDate")
    public String getDseLastDate() {
        return dseLastDate;
    }

    /**
     * The parameter is called dseLastDateTime, but its value is stored only in dseLastDate;
     * dseLastTime is changed only through setDseLastTime.
     */
    public void setDseLastDate(String dseLastDateTime) {
        this.dseLastDate = dseLastDateTime;
    }

    @JsonProperty("dseLastTime")
    public String getDseLastTime() {
        return dseLastTime;
    }

    public void setDseLastTime(String dseLastTime) {
        this.dseLastTime = dseLastTime;
    }

    @JsonProperty("mOpAggreement")
    public String getmOpAggreement() {
        return mOpAggreement;
    }

    public void setmOpAggreement(String mOpAggreement) {
        this.mOpAggreement = mOpAggreement;
    }

    /**
     * Among the constructors, only the full one sets recordStatus. It is written only when
     * non-null, because of the class-level inclusion rule.
     */
    @JsonProperty("recordStatus")
    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    /**
     * Returns null until offline is set by its setter, input JSON, or the eleven-argument or full
     * constructor; the fourteen-argument constructor leaves it null.
     */
    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getRejected() {
        return rejected;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }

    /**
     * Like offline, this is null after the fourteen-argument constructor; the eleven-argument and
     * full constructors set it.
     */
    public String getDeactivated() {
        return deactivated;
    }

    public void setDeactivated(String deactivated) {
        this.deactivated = deactivated;
    }

    /**
     * Jackson writes each map entry as a top-level key beside the declared ones. Reading
     * {"retailerCode":"R1","extra":5} stores "extra" mapped to the number 5 here, and writing
     * gives back both keys at the same level. The live map is returned rather than a copy, so
     * entries a caller adds or removes change this DTO and its next output.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this for each input key that matches no declared property, so such keys are
     * kept here rather than dropped by ignoreUnknown. A key seen twice keeps its last value, and a
     * null value is stored as a null entry.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Because it is static, Jackson does not treat it as a getter, and it adds no key to the
     * output.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
