package net.melrarex.lava.marketvisit.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

/**
 * The profile of one retailer, kept in the Room table KnowYourRetailerStubs; the LRE and service centre lists are kept in a Paper book instead.
 */
@Entity
public class KnowYourRetailerStubs {
    private String outletName;
    @PrimaryKey
    @NonNull
    private String retailerCode;
    private String retailerName;
    private String mobileOne;
    private String mobileSecond;
    private String email;
    private String dateOfBirth;
    private String maritalStatus;
    private String dateOfAnniversary;
    private String address;
    private String town;
    private String district;
    private String tehsil;
    private String state;
    private String pincode;
    private String dseLastVisit;
    private String dseNextVisit;
    private String accountHolder;
    private String accountNumber;
    private String bankName;
    private String branchName;
    private String branchLocation;
    private String ifscCode;
    private String aadharNumber;
    private String panNumber;
    private Double asp;
    private String productSold;
    private String promoters;
    private int numberOfPromoters;
    private String mobileBrands;
    private String mobileHandSet;
    private String typeOfOutLet;
    private String weekOffDay;
    private String shopSizeFront;
    private String shopSizeDepth;
    private String deliveryMode;
    private String qstin;
    private String financeCompany;
    private String consultant;
    private String shopManager;
    private String dseName;
    private String dseMobile;
    private String dbrName;
    private String dbrMobile;
    private String roName;
    private String roMobile;
    private String dmName;
    private String dmMobile;
    private String zmName;
    private String zmMobile;
    private String currentStockValue;
    private String outstandingValue;
    private String localLanguage;
    private String locationCategory;
    private String availableCreditLimit;
    private String outlet_category;
    @Ignore
    private ArrayList<LreData> lreData;
    @Ignore
    private ArrayList<ServiceCenterStubs> serviceCenterData;

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getMobileOne() {
        return mobileOne;
    }

    public void setMobileOne(String mobileOne) {
        this.mobileOne = mobileOne;
    }

    public String getMobileSecond() {
        return mobileSecond;
    }

    public void setMobileSecond(String mobileSecond) {
        this.mobileSecond = mobileSecond;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getDateOfAnniversary() {
        return dateOfAnniversary;
    }

    public void setDateOfAnniversary(String dateOfAnniversary) {
        this.dateOfAnniversary = dateOfAnniversary;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTehsil() {
        return tehsil;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getDseLastVisit() {
        return dseLastVisit;
    }

    public void setDseLastVisit(String dseLastVisit) {
        this.dseLastVisit = dseLastVisit;
    }

    public String getDseNextVisit() {
        return dseNextVisit;
    }

    public void setDseNextVisit(String dseNextVisit) {
        this.dseNextVisit = dseNextVisit;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchLocation() {
        return branchLocation;
    }

    public void setBranchLocation(String branchLocation) {
        this.branchLocation = branchLocation;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public Double getAsp() {
        return asp;
    }

    public void setAsp(Double asp) {
        this.asp = asp;
    }

    public String getProductSold() {
        return productSold;
    }

    public void setProductSold(String productSold) {
        this.productSold = productSold;
    }

    public String getPromoters() {
        return promoters;
    }

    public void setPromoters(String promoters) {
        this.promoters = promoters;
    }

    public int getNumberOfPromoters() {
        return numberOfPromoters;
    }

    public void setNumberOfPromoters(int numberOfPromoters) {
        this.numberOfPromoters = numberOfPromoters;
    }

    public String getMobileBrands() {
        return mobileBrands;
    }

    public void setMobileBrands(String mobileBrands) {
        this.mobileBrands = mobileBrands;
    }

    public String getMobileHandSet() {
        return mobileHandSet;
    }

    public void setMobileHandSet(String mobileHandSet) {
        this.mobileHandSet = mobileHandSet;
    }

    public String getTypeOfOutLet() {
        return typeOfOutLet;
    }

    public void setTypeOfOutLet(String typeOfOutLet) {
        this.typeOfOutLet = typeOfOutLet;
    }

    public String getWeekOffDay() {
        return weekOffDay;
    }

    public void setWeekOffDay(String weekOffDay) {
        this.weekOffDay = weekOffDay;
    }

    public String getShopSizeFront() {
        return shopSizeFront;
    }

    public void setShopSizeFront(String shopSizeFront) {
        this.shopSizeFront = shopSizeFront;
    }

    public String getShopSizeDepth() {
        return shopSizeDepth;
    }

    public void setShopSizeDepth(String shopSizeDepth) {
        this.shopSizeDepth = shopSizeDepth;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getQstin() {
        return qstin;
    }

    public void setQstin(String qstin) {
        this.qstin = qstin;
    }

    public String getFinanceCompany() {
        return financeCompany;
    }

    public void setFinanceCompany(String financeCompany) {
        this.financeCompany = financeCompany;
    }

    public String getConsultant() {
        return consultant;
    }

    public void setConsultant(String consultant) {
        this.consultant = consultant;
    }

    public String getShopManager() {
        return shopManager;
    }

    public void setShopManager(String shopManager) {
        this.shopManager = shopManager;
    }

    public String getDseName() {
        return dseName;
    }

    public void setDseName(String dseName) {
        this.dseName = dseName;
    }

    public String getDseMobile() {
        return dseMobile;
    }

    public void setDseMobile(String dseMobile) {
        this.dseMobile = dseMobile;
    }

    public String getDbrName() {
        return dbrName;
    }

    public void setDbrName(String dbrName) {
        this.dbrName = dbrName;
    }

    public String getDbrMobile() {
        return dbrMobile;
    }

    public void setDbrMobile(String dbrMobile) {
        this.dbrMobile = dbrMobile;
    }

    public String getRoName() {
        return roName;
    }

    public void setRoName(String roName) {
        this.roName = roName;
    }

    public String getRoMobile() {
        return roMobile;
    }

    public void setRoMobile(String roMobile) {
        this.roMobile = roMobile;
    }

    public String getDmName() {
        return dmName;
    }

    public void setDmName(String dmName) {
        this.dmName = dmName;
    }

    public String getDmMobile() {
        return dmMobile;
    }

    public void setDmMobile(String dmMobile) {
        this.dmMobile = dmMobile;
    }

    public String getZmName() {
        return zmName;
    }

    public void setZmName(String zmName) {
        this.zmName = zmName;
    }

    public String getZmMobile() {
        return zmMobile;
    }

    public void setZmMobile(String zmMobile) {
        this.zmMobile = zmMobile;
    }

    public String getCurrentStockValue() {
        return currentStockValue;
    }

    public void setCurrentStockValue(String currentStockValue) {
        this.currentStockValue = currentStockValue;
    }

    public String getOutstandingValue() {
        return outstandingValue;
    }

    public void setOutstandingValue(String outstandingValue) {
        this.outstandingValue = outstandingValue;
    }

    public String getLocalLanguage() {
        return localLanguage;
    }

    public void setLocalLanguage(String localLanguage) {
        this.localLanguage = localLanguage;
    }

    public String getLocationCategory() {
        return locationCategory;
    }

    public void setLocationCategory(String locationCategory) {
        this.locationCategory = locationCategory;
    }

    public String getAvailableCreditLimit() {
        return availableCreditLimit;
    }

    public void setAvailableCreditLimit(String availableCreditLimit) {
        this.availableCreditLimit = availableCreditLimit;
    }

    public String getOutlet_category() {
        return outlet_category;
    }

    public void setOutlet_category(String outlet_category) {
        this.outlet_category = outlet_category;
    }

    public ArrayList<LreData> getLreData() {
        return lreData;
    }

    public void setLreData(ArrayList<LreData> lreData) {
        this.lreData = lreData;
    }

    public ArrayList<ServiceCenterStubs> getServiceCenterData() {
        return serviceCenterData;
    }

    public void setServiceCenterData(ArrayList<ServiceCenterStubs> serviceCenterData) {
        this.serviceCenterData = serviceCenterData;
    }
}
