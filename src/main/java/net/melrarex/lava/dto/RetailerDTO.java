/*
 * Holds one retailer record as a flat set of mostly String fields. Jackson reads and writes it
 * through the annotated fields and getters, and Gson names apply to the two fields marked for it.
 * Almost every field starts as an empty string or "0", so a fresh object serializes with those
 * values instead of dropping keys; the NON_NULL rule drops only fields left null. Keys Jackson
 * does not map go into a side map through the any-setter, and the any-getter writes them back out,
 * so a round trip keeps them. Instances sort by retailer name.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RetailerDTO implements Serializable, Comparable<RetailerDTO> {

	/**
	 * Fixed stream identifier for Java serialization, so streams written with a different set of
	 * fields still match on class identity. Java deserialization skips this class's constructor
	 * and field initializers, so a field absent from an older stream comes back null, not "".
	 */
	private static final long serialVersionUID = -8205592477215468451L;
	private String id = "";

	@JsonProperty("userId")
	private String userId = "";
	@JsonProperty("role")
	private String role = "";

	/**
	 * Nothing in this class checks the format or uniqueness of this code, and compareTo ignores
	 * it, so two records with the same retailerCode can coexist in sorted collections.
	 */
	@JsonProperty("retailerCode")
	private String retailerCode = "";
	@JsonProperty("referenceNo")
	private String referenceNo = "";
	@JsonProperty("retailerName")
	private String retailerName = "";
	@JsonProperty("outletName")
	private String outletName = "";
	@JsonProperty("outletCategory")
	private String outletCategory = "";
	@JsonProperty("retailerMobile1")
	private String retailerMobile1 = "";
	@JsonProperty("retailerMobile2")
	private String retailerMobile2 = "";
	@JsonProperty("emailId")
	private String emailId = "";
	@JsonProperty("dOB")
	private String dOB = "";
	@JsonProperty("anniversaryDate")
	private String anniversaryDate = "";
	/**
	 * Identity numbers are kept as plain text with no format check, so leading zeros or spaces in
	 * the input survive unchanged.
	 */
	@JsonProperty("aadharNum")
	private String aadharNum = "";
	@JsonProperty("panNum")
	private String panNum = "";
	@JsonProperty("address")
	private String address = "";
	@JsonProperty("locationCategory")
	private String locationCategory = "";
	@JsonProperty("localLanguage")
	private String localLanguage = "";
	/**
	 * The bank block from here to micrCode is all free text. Account numbers are Strings, so
	 * leading zeros are kept and no numeric overflow can happen, but nothing validates their
	 * length or characters.
	 */
	@JsonProperty("accountHolderName")
	private String accountHolderName = "";
	@JsonProperty("bankName")
	private String bankName = "";
	@JsonProperty("accountNumber")
	private String accountNumber = "";
	@JsonProperty("accountType")
	private String accountType = "";
	@JsonProperty("branchLocation")
	private String branchLocation = "";
	@JsonProperty("branchName")
	private String branchName = "";
	@JsonProperty("ifscCode")
	private String ifscCode = "";
	@JsonProperty("micrCode")
	private String micrCode = "";
	/**
	 * Sales figures are Strings too. Any arithmetic needs a parse by the caller, and
	 * Integer.parseInt on the "" default throws NumberFormatException, so callers must handle
	 * empty values first.
	 */
	@JsonProperty("monthlySale")
	private String monthlySale = "";
	@JsonProperty("monthlySaleVol")
	private String monthlySaleVol = "";

	@JsonProperty("productsSold")
	private String productsSold = "";
	@JsonProperty("promoters")
	private String promoters = "";
	@JsonProperty("typeOfOutlet")
	private String typeOfOutlet = "";
	@JsonProperty("weeklyOffday")
	private String weeklyOffday = "";
	/**
	 * Contacts come in name-plus-mobile pairs for the dse, distributor, ro, dm and zm entries.
	 * Each half is its own field, so nothing keeps a name and its number in step when only one is
	 * updated.
	 */
	@JsonProperty("dseName")
	private String dseName = "";
	@JsonProperty("dseMobileNum")
	private String dseMobileNum = "";
	@JsonProperty("distributorName")
	private String distributorName = "";
	@JsonProperty("distributorMobileNum")
	private String distributorMobileNum = "";
	@JsonProperty("roName")
	private String roName = "";
	@JsonProperty("roMobileNum")
	private String roMobileNum = "";
	/**
	 * The blank line below does not detach the annotation; it still applies to dmName and sets its
	 * key to "dmName".
	 */
	@JsonProperty("dmName")

	private String dmName = "";
	@JsonProperty("dmMobileNum")
	private String dmMobileNum = "";
	@JsonProperty("zmName")
	private String zmName = "";
	@JsonProperty("zmMobileNum")
	private String zmMobileNum = "";

	/**
	 * The unnumbered lre trio and the lre2 trio sit here; lre3 to lre9 come later, and a separate
	 * lre1 trio is declared near the end. lreCode and lre1Code are distinct fields with distinct
	 * JSON keys, so filling one never fills the other.
	 */
	@JsonProperty("lreCode")
	private String lreCode = "";
	@JsonProperty("lreName")
	private String lreName = "";
	@JsonProperty("lreMobileNum")
	private String lreMobileNum = "";
	@JsonProperty("lre2Code")
	private String lre2Code = "";
	@JsonProperty("lre2Name")
	private String lre2Name = "";
	@JsonProperty("lre2MobileNum")
	private String lre2MobileNum = "";
	@JsonProperty("serviceCenterCode")
	private String serviceCenterCode = "";
	/**
	 * Dates and times of the dse visits are held as separate text fields. Comparing or sorting
	 * visits means joining date and time in the caller, and the empty defaults must be handled
	 * there.
	 */
	@JsonProperty("dseLastDate")
	private String dseLastDate = "";
	@JsonProperty("dseLastTime")
	private String dseLastTime = "";
	@JsonProperty("dseNextDate")
	private String dseNextDate = "";
	@JsonProperty("dseNextTime")
	private String dseNextTime = "";
	/**
	 * Flags such as this one are Strings, not booleans, so callers compare text, and Jackson
	 * writes them as quoted JSON strings rather than JSON true or false.
	 */
	@JsonProperty("isFavourite")
	private String isFavourite = "";
	// Serialized under the "mopAggreement" key
	@JsonProperty("mopAggreement")
	private String mopAdherenceStatus = "";
	@JsonProperty("mopAdherenceDate")
	private String mopAdherenceDate = "";

	/**
	 * isDeleted, offline, rejected, deactivated and approved are independent text fields. The
	 * class does not stop several from being set at once, and reason is stored on its own with no
	 * link to any one of them.
	 */
	@JsonProperty("isDeleted")
	private String isDeleted = "";
	@JsonProperty("offline")
	private String offline = "";
	@JsonProperty("rejected")
	private String rejected = "";
	@JsonProperty("deactivated")
	private String deactivated = "";
	@JsonProperty("approved")
	private String approved = "";
	@JsonProperty("reason")
	private String reason = "";
	@JsonProperty("isRegistered")
	private String isRegistered = "";

	/**
	 * Address parts are kept apart from the free-text address field, and setting one never updates
	 * the other. pincode is a String, so leading zeros are kept.
	 */
	@JsonProperty("tehsil")
	private String tehsil = "";
	@JsonProperty("district")
	private String district = "";
	@JsonProperty("town")
	private String town = "";
	@JsonProperty("state")
	private String state = "";
	@JsonProperty("pincode")
	private String pincode = "";

	@JsonProperty("isInactive")
	private String isInactive = "";
	@JsonProperty("outletCoverageStatus")
	private String outletCoverageStatus = "";
	@JsonProperty("outletClass")
	private String outletClass = "";

	/**
	 * Nothing in this class generates a value; it stays "" until a setter, a constructor argument
	 * or incoming JSON provides one.
	 */
	@JsonProperty("guid")
	private String guid = "";

	@JsonProperty("salesman")
	private String salesman = "";

	/**
	 * Stored raw. Only the getters map a missing or "null" coordinate to "", so toString and Gson,
	 * which read the field directly, can still show the literal text.
	 */
	@JsonProperty("latitude")
	private String latitude = "";
	@JsonProperty("longitude")
	private String longitude = "";
	@JsonProperty("locationName")
	private String locationName = "";
	/**
	 * Credit terms are text like the rest; a numeric check or parse is up to the caller.
	 */
	@JsonProperty("creditDays")
	private String creditDays = "";
	@JsonProperty("creditValues")
	private String creditValues = "";
	@JsonProperty("rtgsCode")
	private String rtgsCode = "";

	@JsonProperty("mobileBrands")
	private String mobileBrands = "";
	@JsonProperty("mobileHandsetsSold")
	private String mobileHandsetsSold = "";
	@JsonProperty("mobileBrandsType")
	private String mobileBrandsType = "";
	/**
	 * Shop dimensions are separate strings with no unit attached, so any area calculation needs
	 * both parsed by the caller.
	 */
	@JsonProperty("shopSizeFront")
	private String shopSizeFront = "";
	@JsonProperty("shopSizeDepth")
	private String shopSizeDepth = "";
	@JsonProperty("noOfPromoters")
	private String noOfPromoters = "";
	@JsonProperty("asp")
	private String asp = "";
	@JsonProperty("status")
	private String status = "";
	@JsonProperty("deliveryMode")
	private String deliveryMode = "";
	@JsonProperty("maritalStatus")
	private String maritalStatus = "";
	@JsonProperty("tinNo")
	private String tinNo = "";
	@JsonProperty("rtrCreationStatus")
	private String rtrCreationStatus = "";
	@JsonProperty("rtrCreationRemark")
	private String rtrCreationRemark = "";

	/**
	 * Each of lre3 to lre9 has a code, a name and a mobile number. All of them are taken by the
	 * all-arguments constructor and printed by toString, unlike the lre1 trio.
	 */
	@JsonProperty("lre3Code")
	private String lre3Code = "";
	@JsonProperty("lre3Name")
	private String lre3Name = "";
	@JsonProperty("lre3MobileNum")
	private String lre3MobileNum = "";
	@JsonProperty("lre4Code")
	private String lre4Code = "";
	@JsonProperty("lre4Name")
	private String lre4Name = "";
	@JsonProperty("lre4MobileNum")
	private String lre4MobileNum = "";
	@JsonProperty("lre5Code")
	private String lre5Code = "";
	@JsonProperty("lre5Name")
	private String lre5Name = "";
	@JsonProperty("lre5MobileNum")
	private String lre5MobileNum = "";
	@JsonProperty("lre6Code")
	private String lre6Code = "";
	@JsonProperty("lre6Name")
	private String lre6Name = "";
	@JsonProperty("lre6MobileNum")
	private String lre6MobileNum = "";
	@JsonProperty("lre7Code")
	private String lre7Code = "";
	@JsonProperty("lre7Name")
	private String lre7Name = "";
	@JsonProperty("lre7MobileNum")
	private String lre7MobileNum = "";
	@JsonProperty("lre8Code")
	private String lre8Code = "";
	@JsonProperty("lre8Name")
	private String lre8Name = "";
	@JsonProperty("lre8MobileNum")
	private String lre8MobileNum = "";
	@JsonProperty("lre9Code")
	private String lre9Code = "";
	@JsonProperty("lre9Name")
	private String lre9Name = "";
	@JsonProperty("lre9MobileNum")
	private String lre9MobileNum = "";

	@JsonProperty("dseCode")
	private String dseCode = "";
	@JsonProperty("dbrCode")
	private String dbrCode = "";
	@JsonProperty("isCapturedOpeningStock")
	private String isCapturedOpeningStock = "";
	/**
	 * isBillBookedCaptured and the shelf-stock flag below are taken by the long constructor but
	 * left out of toString, unlike isCapturedOpeningStock above.
	 */
	@JsonProperty("isBillBookedCaptured")
	private String isBillBookedCaptured = "";
	@JsonProperty("isShelfStockCaptured")
	private String isShelfStockCaptured = "";

	/**
	 * The four fields from here to shopManager use JSON keys that differ from their Java names:
	 * financeAvailable, financeCompany, consultant and shopManagedBy. Jackson joins each key to
	 * its getter and setter through the shared Java name. So the accessor is getFinanceList while
	 * the key on the wire is financeCompany.
	 */
	@JsonProperty("financeAvailable")
	private String financeAvailabilityStatus = "";
	@JsonProperty("financeCompany")
	private String financeList = "";
	@JsonProperty("consultant")
	private String financeConsultant = "";

	@JsonProperty("shopManagedBy")
	private String shopManager = "";

	/**
	 * Apart from sapReason and outlet_category, this is the only field with no initializer. It
	 * starts null and NON_NULL keeps it out of the JSON until a list is set, so callers must check
	 * for null before iterating.
	 */
	@JsonProperty(value = "retailerSchemeTarget")
	private ArrayList<RetailerSchemeTargetDTO> retailerSchemeTarget;
	/**
	 * The key uses underscores and matches the accessor names getStock_capture_date and
	 * setStock_capture_date, so field and methods form one Jackson property.
	 */
	@JsonProperty(value = "stock_capture_date")
	private String stock_capture_date = "";

	/**
	 * A separate lre1 trio with its own keys. Neither constructor takes it and toString does not
	 * print it.
	 */
	@JsonProperty("lre1Code")
	private String lre1Code = "";
	@JsonProperty("lre1Name")
	private String lre1Name = "";
	@JsonProperty("lre1MobileNum")
	private String lre1MobileNum = "";

	/**
	 * Written to JSON as "ro_code" although the accessors are getRoCode and setRoCode; roName and
	 * roMobileNum above keep camelCase keys.
	 */
	@JsonProperty("ro_code")
	private String roCode = "";

	/**
	 * Has no annotation; Jackson maps it through its public getter and setter under the name
	 * isCapturedPhysicalStockCurMon. Only a setter changes it from "", and toString leaves it out.
	 */
	private String isCapturedPhysicalStockCurMon = "";

	@JsonProperty("owner_id")
	private String owner_id = "";

	/**
	 * The accessors are getIsLcExist and setIsLcExist rather than names that follow the field; the
	 * annotation here keeps the JSON key lc_exist.
	 */
	@JsonProperty("lc_exist")
	private String lc_exist = "";

	@SerializedName("sapReason")
	private String sapReason;

	/**
	 * Separate from outletCategory above: the keys differ (outlet_category and outletCategory) and
	 * nothing copies one into the other. It starts null, so Jackson omits it until it is set.
	 */
	@SerializedName("outlet_category")
	private String outlet_category;

	/**
	 * Starts as "0" rather than "", like the flag fields below, so an untouched object reports
	 * "0". The field name begins with a capital letter, and setUpdate_address assigns it without
	 * this. because its parameter differs only in case.
	 */
	@JsonProperty("Update_address")
	private String Update_address = "0";

	/**
	 * These flags all default to "0", not "", so a record built by the no-argument constructor
	 * reports "0" for each until it is set. Neither constructor takes them.
	 */
	@JsonProperty("myz_flag")
	private String myz_flag = "0";
	@JsonProperty("myz_term")
	private String myz_term = "0";
	@JsonProperty("myz_doc_verify")
	private String myz_doc_verify = "0";
	@JsonProperty("myz_register")
	private String myz_register = "0";

	/**
	 * The accessors are getIs_retailer_blocked and setIs_retailer_blocked, and toString labels the
	 * value is_retailer_blocked, while the field's JSON key stays is_retailerblock_started. Search
	 * for all three names when changing it.
	 */
	@JsonProperty("is_retailerblock_started")
	private String is_retailerblock_started = "0";

	/**
	 * Unlike the myz flags around it, this text field defaults to "" rather than "0".
	 */
	@JsonProperty("myz_term_text")
	private String myz_term_text = "";

	/**
	 * Defaults to "0"; it is not set by either constructor and is not printed by toString.
	 */
	@JsonProperty("dtr_flag")
	private String dtr_flag = "0";

	public String getRoCode() {
		return roCode;
	}

	public void setRoCode(String roCode) {
		this.roCode = roCode;
	}

	public String getLre1Code() {
		return lre1Code;
	}

	public void setLre1Code(String lre1Code) {
		this.lre1Code = lre1Code;
	}

	public String getLre1Name() {
		return lre1Name;
	}

	public void setLre1Name(String lre1Name) {
		this.lre1Name = lre1Name;
	}

	public String getLre1MobileNum() {
		return lre1MobileNum;
	}

	public void setLre1MobileNum(String lre1MobileNum) {
		this.lre1MobileNum = lre1MobileNum;
	}

	public String getFinanceAvailabilityStatus() {
		return financeAvailabilityStatus;
	}

	public void setFinanceAvailabilityStatus(String financeAvailabilityStatus) {
		this.financeAvailabilityStatus = financeAvailabilityStatus;
	}

	public String getFinanceList() {
		return financeList;
	}

	public void setFinanceList(String financeList) {
		this.financeList = financeList;
	}

	public String getFinanceConsultant() {
		return financeConsultant;
	}

	public void setFinanceConsultant(String financeConsultant) {
		this.financeConsultant = financeConsultant;
	}

	public String getShopManager() {
		return shopManager;
	}

	public void setShopManager(String shopManager) {
		this.shopManager = shopManager;
	}

	public String getIsCapturedPhysicalStockCurMon() {
		return isCapturedPhysicalStockCurMon;
	}

	public void setIsCapturedPhysicalStockCurMon(String isCapturedPhysicalStockCurMon) {
		this.isCapturedPhysicalStockCurMon = isCapturedPhysicalStockCurMon;
	}

	/**
	 * @return approved
	 */
	@JsonProperty("approved")
	public String getApproved() {
		// This getter and the field both carry the key "approved", so Jackson treats them as one
		// property. The same pairing holds for the other annotated getters that follow.
		return approved;
	}

	/**
	 * @param approved to set
	 */
	public void setApproved(String approved) {
		this.approved = approved;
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
	 * @return retailerCode
	 */
	@JsonProperty("retailerCode")
	public String getRetailerCode() {
		return retailerCode;
	}

	/**
	 * @param retailerCode to set
	 */
	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	/**
	 * @return retailerName
	 */
	@JsonProperty("retailerName")
	public String getRetailerName() {
		return retailerName;
	}

	/**
	 * @param retailerName to set
	 */
	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}

	/**
	 * @return outletName
	 */
	@JsonProperty("outletName")
	public String getOutletName() {
		return outletName;
	}

	/**
	 * @param outletName to set
	 */
	public void setOutletName(String outletName) {
		this.outletName = outletName;
	}

	/**
	 * @return outletCategory
	 */
	@JsonProperty("outletCategory")
	public String getOutletCategory() {
		return outletCategory;
	}

	/**
	 * @param outletCategory to set
	 */
	public void setOutletCategory(String outletCategory) {
		this.outletCategory = outletCategory;
	}

	/**
	 * @return retailerMobile1
	 */
	@JsonProperty("retailerMobile1")
	public String getRetailerMobile1() {
		return retailerMobile1;
	}

	/**
	 * @param retailerMobile1 to set
	 */
	public void setRetailerMobile1(String retailerMobile1) {
		this.retailerMobile1 = retailerMobile1;
	}

	/**
	 * @return retailerMobile2
	 */
	@JsonProperty("retailerMobile2")
	public String getRetailerMobile2() {
		return retailerMobile2;
	}

	/**
	 * @param retailerMobile2 to set
	 */
	public void setRetailerMobile2(String retailerMobile2) {
		this.retailerMobile2 = retailerMobile2;
	}

	/**
	 * @return emailId
	 */
	@JsonProperty("emailId")
	public String getEmailId() {
		return emailId;
	}

	/**
	 * @param emailId to set
	 */
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	/**
	 * @return dOB
	 */
	@JsonProperty("dOB")
	public String getDob() {
		return dOB;
	}

	/**
	 * @param dOB to set
	 */
	public void setDob(String dOB) {
		this.dOB = dOB;
	}

	/**
	 * @return anniversaryDate
	 */
	@JsonProperty("anniversaryDate")
	public String getAnniversaryDate() {
		return anniversaryDate;
	}

	/**
	 * @param anniversaryDate to set
	 */
	public void setAnniversaryDate(String anniversaryDate) {
		this.anniversaryDate = anniversaryDate;
	}

	/**
	 * @return aadharNum
	 */
	@JsonProperty("aadharNum")
	public String getAadharNum() {
		return aadharNum;
	}

	/**
	 * @param aadharNum to set
	 */
	public void setAadharNum(String aadharNum) {
		this.aadharNum = aadharNum;
	}

	/**
	 * @return panNum
	 */
	@JsonProperty("panNum")
	public String getPanNum() {
		return panNum;
	}

	/**
	 * @param panNum to set
	 */
	public void setPanNum(String panNum) {
		this.panNum = panNum;
	}

	/**
	 * @return locationCategory
	 */
	@JsonProperty("locationCategory")
	public String getLocationCategory() {
		return locationCategory;
	}

	/**
	 * @param locationCategory to set
	 */
	public void setLocationCategory(String locationCategory) {
		this.locationCategory = locationCategory;
	}

	/**
	 * @return localLanguage
	 */
	@JsonProperty("localLanguage")
	public String getLocalLanguage() {
		return localLanguage;
	}

	/**
	 * @param localLanguage to set
	 */
	public void setLocalLanguage(String localLanguage) {
		this.localLanguage = localLanguage;
	}

	/**
	 * @return accountHolderName
	 */
	@JsonProperty("accountHolderName")
	public String getAccountHolderName() {
		return accountHolderName;
	}

	/**
	 * @param accountHolderName to set
	 */
	public void setAccountHolderName(String accountHolderName) {
		this.accountHolderName = accountHolderName;
	}

	/**
	 * @return bankName
	 */
	@JsonProperty("bankName")
	public String getBankName() {
		return bankName;
	}

	/**
	 * @param bankName to set
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * @return accountNumber
	 */
	@JsonProperty("accountNumber")
	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * @param accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * @return accountType
	 */
	@JsonProperty("accountType")
	public String getAccountType() {
		return accountType;
	}

	/**
	 * @param accountType to set
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	/**
	 * @return branchLocation
	 */
	@JsonProperty("branchLocation")
	public String getBranchLocation() {
		return branchLocation;
	}

	/**
	 * @param branchLocation to set
	 */
	public void setBranchLocation(String branchLocation) {
		this.branchLocation = branchLocation;
	}

	/**
	 * @return branchName
	 */
	@JsonProperty("branchName")
	public String getBranchName() {
		return branchName;
	}

	/**
	 * @param branchName to set
	 */
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	/**
	 * @return rtrCreationRemark
	 */
	@JsonProperty("rtrCreationRemark")
	public String getRtrCreationRemark() {
		return rtrCreationRemark;
	}

	/**
	 * @param rtrCreationRemark to set
	 */
	public void setRtrCreationRemark(String rtrCreationRemark) {
		this.rtrCreationRemark = rtrCreationRemark;
	}

	/**
	 * @return ifscCode
	 */
	@JsonProperty("ifscCode")
	public String getIfscCode() {
		return ifscCode;
	}

	/**
	 * @param ifscCode to set
	 */
	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}

	/**
	 * @return micrCode
	 */
	@JsonProperty("micrCode")
	public String getMicrCode() {
		return micrCode;
	}

	/**
	 * @param micrCode to set
	 */
	public void setMicrCode(String micrCode) {
		this.micrCode = micrCode;
	}

	/**
	 * @return monthlySale
	 */
	@JsonProperty("monthlySale")
	public String getMonthlySale() {
		return monthlySale;
	}

	/**
	 * @param monthlySale to set
	 */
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

	/**
	 * @return promoters
	 */
	@JsonProperty("promoters")
	public String getPromoters() {
		return promoters;
	}

	/**
	 * @param promoters to set
	 */
	public void setPromoters(String promoters) {
		this.promoters = promoters;
	}

	/**
	 * @return typeOfOutlet
	 */
	@JsonProperty("typeOfOutlet")
	public String getTypeOfOutlet() {
		return typeOfOutlet;
	}

	/**
	 * @param typeOfOutlet to set
	 */
	public void setTypeOfOutlet(String typeOfOutlet) {
		this.typeOfOutlet = typeOfOutlet;
	}

	/**
	 * @return weeklyOffday
	 */
	@JsonProperty("weeklyOffday")
	public String getWeeklyOffday() {
		return weeklyOffday;
	}

	/**
	 * @param weeklyOffday to set
	 */
	public void setWeeklyOffday(String weeklyOffday) {
		this.weeklyOffday = weeklyOffday;
	}

	/**
	 * @return dseName
	 */
	@JsonProperty("dseName")
	public String getDseName() {
		return dseName;
	}

	/**
	 * @param dseName to set
	 */
	public void setDseName(String dseName) {
		this.dseName = dseName;
	}

	/**
	 * @return dseMobileNum
	 */
	@JsonProperty("dseMobileNum")
	public String getDseMobileNum() {
		return dseMobileNum;
	}

	/**
	 * @param dseMobileNum to set
	 */
	public void setDseMobileNum(String dseMobileNum) {
		this.dseMobileNum = dseMobileNum;
	}

	/**
	 * @return distributorName
	 */
	@JsonProperty("distributorName")
	public String getDistributorName() {
		return distributorName;
	}

	/**
	 * @param distributorName to set
	 */
	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}

	/**
	 * @return distributorMobileNum
	 */
	@JsonProperty("distributorMobileNum")
	public String getDistributorMobileNum() {
		return distributorMobileNum;
	}

	/**
	 * @param distributorMobileNum to set
	 */
	public void setDistributorMobileNum(String distributorMobileNum) {
		this.distributorMobileNum = distributorMobileNum;
	}

	/**
	 * @return roName
	 */
	@JsonProperty("roName")
	public String getRoName() {
		return roName;
	}

	/**
	 * @param roName to set
	 */
	public void setRoName(String roName) {
		this.roName = roName;
	}

	/**
	 * @return roMobileNum
	 */
	@JsonProperty("roMobileNum")
	public String getRoMobileNum() {
		return roMobileNum;
	}

	/**
	 * @param roMobileNum to set
	 */
	public void setRoMobileNum(String roMobileNum) {
		this.roMobileNum = roMobileNum;
	}

	/**
	 * @return dmName
	 */
	@JsonProperty("dmName")
	public String getDmName() {
		return dmName;
	}

	/**
	 * @param dmName to set
	 */
	public void setDmName(String dmName) {
		this.dmName = dmName;
	}

	/**
	 * @return dmMobileNum
	 */
	@JsonProperty("dmMobileNum")
	public String getDmMobileNum() {
		return dmMobileNum;
	}

	/**
	 * @param dmMobileNum to set
	 */
	public void setDmMobileNum(String dmMobileNum) {
		this.dmMobileNum = dmMobileNum;
	}

	/**
	 * @return zmName
	 */
	@JsonProperty("zmName")
	public String getZmName() {
		return zmName;
	}

	/**
	 * @param zmName to set
	 */
	public void setZmName(String zmName) {
		this.zmName = zmName;
	}

	/**
	 * @return zmMobileNum
	 */
	@JsonProperty("zmMobileNum")
	public String getZmMobileNum() {
		return zmMobileNum;
	}

	/**
	 * @param zmMobileNum to set
	 */
	public void setZmMobileNum(String zmMobileNum) {
		this.zmMobileNum = zmMobileNum;
	}

	/**
	 * @return lreName
	 */
	@JsonProperty("lreName")
	public String getLreName() {
		return lreName;
	}

	/**
	 * @param lreName to set
	 */
	public void setLreName(String lreName) {
		this.lreName = lreName;
	}

	/**
	 * @return lreMobileNum
	 */
	@JsonProperty("lreMobileNum")
	public String getLreMobileNum() {
		return lreMobileNum;
	}

	/**
	 * @param lreMobileNum to set
	 */
	public void setLreMobileNum(String lreMobileNum) {
		this.lreMobileNum = lreMobileNum;
	}

	/**
	 * @return lre2Name
	 */
	@JsonProperty("lre2Name")
	public String getLre2Name() {
		return lre2Name;
	}

	/**
	 * @param lre2Name to set
	 */
	public void setLre2Name(String lre2Name) {
		this.lre2Name = lre2Name;
	}

	/**
	 * @return lre2MobileNum
	 */
	@JsonProperty("lre2MobileNum")
	public String getLre2MobileNum() {
		return lre2MobileNum;
	}

	/**
	 * @param lre2MobileNum to set
	 */
	public void setLre2MobileNum(String lre2MobileNum) {
		this.lre2MobileNum = lre2MobileNum;
	}

	/**
	 * @return serviceCenterCode
	 */
	@JsonProperty("serviceCenterCode")
	public String getServiceCenterCode() {
		return serviceCenterCode;
	}

	/**
	 * @param serviceCenterCode to set
	 */
	public void setServiceCenterCode(String serviceCenterCode) {
		this.serviceCenterCode = serviceCenterCode;
	}

	/**
	 * @return dseLastDate
	 */
	@JsonProperty("dseLastDate")
	public String getDseLastDate() {
		return dseLastDate;
	}

	/**
	 * @param dseLastDate to set
	 */
	public void setDseLastDate(String dseLastDate) {
		this.dseLastDate = dseLastDate;
	}

	/**
	 * @return dseLastTime
	 */
	@JsonProperty("dseLastTime")
	public String getDseLastTime() {
		return dseLastTime;
	}

	/**
	 * @param dseLastTime to set
	 */
	public void setDseLastTime(String dseLastTime) {
		this.dseLastTime = dseLastTime;
	}

	/**
	 * @return offline
	 */
	@JsonProperty("offline")
	public String getOffline() {
		return offline;
	}

	/**
	 * @param offline to set
	 */
	public void setOffline(String offline) {
		this.offline = offline;
	}

	/**
	 * @return rejected
	 */
	@JsonProperty("rejected")
	public String getRejected() {
		return rejected;
	}

	/**
	 * @param rejected to set
	 */
	public void setRejected(String rejected) {
		this.rejected = rejected;
	}

	/**
	 * @return deactivated
	 */
	@JsonProperty("deactivated")
	public String getDeactivated() {
		return deactivated;
	}

	/**
	 * @param deactivated to set
	 */
	public void setDeactivated(String deactivated) {
		this.deactivated = deactivated;
	}

	/**
	 * Each map entry is written as a top-level key next to the declared properties, not nested
	 * under an additionalProperties object.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		// Returns the live map, not a copy, so entries a caller adds here are also written out by
		// the any-getter.
		return additionalProperties;
	}

	/**
	 * Jackson calls this for each incoming key that matches no declared property, one call per
	 * key.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String key, Object value) {
		// A repeated key overwrites its earlier value, so only the last one survives. Nested JSON
		// objects and arrays arrive as Jackson's untyped maps and lists, not as DTOs.
		additionalProperties.put(key, value);
	}

	/**
	 * @return isDeleted
	 */
	@JsonProperty("isDeleted")
	public String getIsDeleted() {
		return isDeleted;
	}

	/**
	 * @param isDeleted to set
	 */
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @return address
	 */
	@JsonProperty("address")
	public String getAddress() {
		return address;
	}

	/**
	 * @param address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return reason
	 */
	@JsonProperty("reason")
	public String getReason() {
		return reason;
	}

	/**
	 * @param reason to set
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * @return isRegistered
	 */
	@JsonProperty("isRegistered")
	public String getIsRegistered() {
		return isRegistered;
	}

	/**
	 * @param isRegistered to set
	 */
	public void setIsRegistered(String isRegistered) {
		this.isRegistered = isRegistered;
	}

	/**
	 * @return tehsil
	 */
	@JsonProperty("tehsil")
	public String getTehsil() {
		return tehsil;
	}

	/**
	 * @param tehsil to set
	 */
	public void setTehsil(String tehsil) {
		this.tehsil = tehsil;
	}

	/**
	 * @return district
	 */
	@JsonProperty("district")
	public String getDistrict() {
		return district;
	}

	/**
	 * @param district to set
	 */
	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * @return town
	 */
	@JsonProperty("town")
	public String getTown() {
		return town;
	}

	/**
	 * @param town to set
	 */
	public void setTown(String town) {
		this.town = town;
	}

	/**
	 * @return state
	 */
	@JsonProperty("state")
	public String getState() {
		return state;
	}

	/**
	 * @param state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return pincode
	 */
	@JsonProperty("pincode")
	public String getPincode() {
		return pincode;
	}

	/**
	 * @param pincode to set
	 */
	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	/**
	 * @return isInactive
	 */
	@JsonProperty("isInactive")
	public String getIsInactive() {
		return isInactive;
	}

	/**
	 * @param isInactive to set
	 */
	public void setIsInactive(String isInactive) {
		this.isInactive = isInactive;
	}

	/**
	 * @return outletCoverageStatus
	 */
	@JsonProperty("outletCoverageStatus")
	public String getOutletCoverageStatus() {
		return outletCoverageStatus;
	}

	/**
	 * @param outletCoverageStatus to set
	 */
	public void setOutletCoverageStatus(String outletCoverageStatus) {
		this.outletCoverageStatus = outletCoverageStatus;
	}

	/**
	 * @return outletClass
	 */
	@JsonProperty("outletClass")
	public String getOutletClass() {
		return outletClass;
	}

	/**
	 * @param outletClass to set
	 */
	public void setOutletClass(String outletClass) {
		this.outletClass = outletClass;
	}

	/**
	 * @return guid
	 */
	@JsonProperty("guid")
	public String getGuid() {
		return guid;
	}

	/**
	 * @param guid to set
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * @return salesman
	 */
	@JsonProperty("salesman")
	public String getSalesman() {
		return salesman;
	}

	/**
	 * @param salesman to set
	 */
	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}

	/**
	 * @return longitude, or an empty string when it is missing or the text "null"
	 */
	@JsonProperty("longitude")
	public String getLongitude() {
		// equalsIgnoreCase also catches "NULL" or "Null". Jackson serializes through this
		// annotated getter, so the JSON carries "" in those cases while the field keeps the raw
		// text.
		if (Utilities.isNotNullOrEmpty(longitude) && !longitude.equalsIgnoreCase("null"))
			return longitude;
		else
			return "";
	}

	/**
	 * @param longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return locationName
	 */
	@JsonProperty("locationName")
	public String getLocationName() {
		return locationName;
	}

	/**
	 * @param locationName to set
	 */
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	@JsonProperty("creditDays")
	public String getCreditDays() {
		return creditDays;
	}

	public void setCreditDays(String creditDays) {
		this.creditDays = creditDays;
	}

	@JsonProperty("creditValues")
	public String getCreditValues() {
		return creditValues;
	}

	public void setCreditValues(String creditValues) {
		this.creditValues = creditValues;
	}

	@JsonProperty("rtgsCode")
	public String getRtgsCode() {
		return rtgsCode;
	}

	public void setRtgsCode(String rtgsCode) {
		this.rtgsCode = rtgsCode;
	}

	/**
	 * @param additionalProperties the additionalProperties to set
	 */
	public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
		// Replaces the map wholesale. Passing null leaves the any-setter nothing to put into, so
		// setAdditionalProperty would then throw NullPointerException.
		this.additionalProperties = additionalProperties;
	}

	@JsonProperty("mobileBrands")
	public String getMobileBrands() {
		return mobileBrands;
	}

	public void setMobileBrands(String mobileBrands) {
		this.mobileBrands = mobileBrands;
	}

	@JsonProperty("mobileHandsetsSold")
	public String getMobileHandsetsSold() {
		return mobileHandsetsSold;
	}

	public void setMobileHandsetsSold(String mobileHandsetsSold) {
		this.mobileHandsetsSold = mobileHandsetsSold;
	}

	@JsonProperty("mobileBrandsType")
	public String getMobileBrandsType() {
		return mobileBrandsType;
	}

	public void setMobileBrandsType(String mobileBrandsType) {
		this.mobileBrandsType = mobileBrandsType;
	}

	@JsonProperty("asp")
	public String getAsp() {
		return asp;
	}

	public void setAsp(String asp) {
		this.asp = asp;
	}

	@JsonProperty("noOfPromoters")
	public String getNoOfPromoters() {
		return noOfPromoters;
	}

	public void setNoOfPromoters(String noOfPromoters) {
		this.noOfPromoters = noOfPromoters;
	}

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("deliveryMode")
	public String getDeliveryMode() {
		return deliveryMode;
	}

	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	@JsonProperty("referenceNo")
	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	@JsonProperty("lre3Name")
	public String getLre3Name() {
		return lre3Name;
	}

	public void setLre3Name(String lre3Name) {
		this.lre3Name = lre3Name;
	}

	@JsonProperty("lre3MobileNum")
	public String getLre3MobileNum() {
		return lre3MobileNum;
	}

	public void setLre3MobileNum(String lre3MobileNum) {
		this.lre3MobileNum = lre3MobileNum;
	}

	@JsonProperty("lre4Name")
	public String getLre4Name() {
		return lre4Name;
	}

	public void setLre4Name(String lre4Name) {
		this.lre4Name = lre4Name;
	}

	@JsonProperty("lre4MobileNum")
	public String getLre4MobileNum() {
		return lre4MobileNum;
	}

	public void setLre4MobileNum(String lre4MobileNum) {
		this.lre4MobileNum = lre4MobileNum;
	}

	@JsonProperty("lre5Name")
	public String getLre5Name() {
		return lre5Name;
	}

	public void setLre5Name(String lre5Name) {
		this.lre5Name = lre5Name;
	}

	@JsonProperty("lre5MobileNum")
	public String getLre5MobileNum() {
		return lre5MobileNum;
	}

	public void setLre5MobileNum(String lre5MobileNum) {
		this.lre5MobileNum = lre5MobileNum;
	}

	@JsonProperty("lre6Name")
	public String getLre6Name() {
		return lre6Name;
	}

	public void setLre6Name(String lre6Name) {
		this.lre6Name = lre6Name;
	}

	@JsonProperty("lre6MobileNum")
	public String getLre6MobileNum() {
		return lre6MobileNum;
	}

	public void setLre6MobileNum(String lre6MobileNum) {
		this.lre6MobileNum = lre6MobileNum;
	}

	@JsonProperty("lre7Name")
	public String getLre7Name() {
		return lre7Name;
	}

	public void setLre7Name(String lre7Name) {
		this.lre7Name = lre7Name;
	}

	@JsonProperty("lre7MobileNum")
	public String getLre7MobileNum() {
		return lre7MobileNum;
	}

	public void setLre7MobileNum(String lre7MobileNum) {
		this.lre7MobileNum = lre7MobileNum;
	}

	@JsonProperty("lre8Name")
	public String getLre8Name() {
		return lre8Name;
	}

	public void setLre8Name(String lre8Name) {
		this.lre8Name = lre8Name;
	}

	@JsonProperty("lre8MobileNum")
	public String getLre8MobileNum() {
		return lre8MobileNum;
	}

	public void setLre8MobileNum(String lre8MobileNum) {
		this.lre8MobileNum = lre8MobileNum;
	}

	@JsonProperty("lre9Name")
	public String getLre9Name() {
		return lre9Name;
	}

	public void setLre9Name(String lre9Name) {
		this.lre9Name = lre9Name;
	}

	@JsonProperty("lre9MobileNum")
	public String getLre9MobileNum() {
		return lre9MobileNum;
	}

	public void setLre9MobileNum(String lre9MobileNum) {
		this.lre9MobileNum = lre9MobileNum;
	}

	public String getLreCode() {
		return lreCode;
	}

	public void setLreCode(String lreCode) {
		this.lreCode = lreCode;
	}

	public String getLre2Code() {
		return lre2Code;
	}

	public void setLre2Code(String lre2Code) {
		this.lre2Code = lre2Code;
	}

	public String getLre3Code() {
		return lre3Code;
	}

	public void setLre3Code(String lre3Code) {
		this.lre3Code = lre3Code;
	}

	public String getLre4Code() {
		return lre4Code;
	}

	public void setLre4Code(String lre4Code) {
		this.lre4Code = lre4Code;
	}

	public String getLre5Code() {
		return lre5Code;
	}

	public void setLre5Code(String lre5Code) {
		this.lre5Code = lre5Code;
	}

	public String getLre6Code() {
		return lre6Code;
	}

	public void setLre6Code(String lre6Code) {
		this.lre6Code = lre6Code;
	}

	public String getLre7Code() {
		return lre7Code;
	}

	public void setLre7Code(String lre7Code) {
		this.lre7Code = lre7Code;
	}

	public String getLre8Code() {
		return lre8Code;
	}

	public void setLre8Code(String lre8Code) {
		this.lre8Code = lre8Code;
	}

	public String getLre9Code() {
		return lre9Code;
	}

	public void setLre9Code(String lre9Code) {
		this.lre9Code = lre9Code;
	}

	@JsonProperty("dseNextDate")
	public String getDseNextDate() {
		return dseNextDate;
	}

	public void setDseNextDate(String dseNextDate) {
		this.dseNextDate = dseNextDate;
	}

	@JsonProperty("dseNextTime")
	public String getDseNextTime() {
		return dseNextTime;
	}

	public void setDseNextTime(String dseNextTime) {
		this.dseNextTime = dseNextTime;
	}

	@JsonProperty("mopAggreement")
	public String getMopAdherenceStatus() {
		return mopAdherenceStatus;
	}

	public void setMopAdherenceStatus(String mopAdherenceStatus) {
		this.mopAdherenceStatus = mopAdherenceStatus;
	}

	@JsonProperty("mopAdherenceDate")
	public String getMopAdherenceDate() {
		return mopAdherenceDate;
	}

	public void setMopAdherenceDate(String mopAdherenceDate) {
		this.mopAdherenceDate = mopAdherenceDate;
	}

	/**
	 * @return latitude, or an empty string when it is missing or the text "null"
	 */
	@JsonProperty("latitude")
	public String getLatitude() {
		// Example: a stored "Null" returns "", while "12.5" comes back unchanged. setLatitude
		// stores whatever it is given, so this cleanup runs on every read, not once at write time.
		if (Utilities.isNotNullOrEmpty(latitude) && !latitude.equalsIgnoreCase("null"))
			return latitude;
		else
			return "";
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	@JsonProperty("shopSizeFront")
	public String getShopSizeFront() {
		return shopSizeFront;
	}

	public void setShopSizeFront(String shopSizeFront) {
		this.shopSizeFront = shopSizeFront;
	}

	@JsonProperty("shopSizeDepth")
	public String getShopSizeDepth() {
		return shopSizeDepth;
	}

	public void setShopSizeDepth(String shopSizeDepth) {
		this.shopSizeDepth = shopSizeDepth;
	}

	@JsonProperty("maritalStatus")
	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	@JsonProperty("tinNo")
	public String getTinNo() {
		return tinNo;
	}

	public void setTinNo(String tinNo) {
		this.tinNo = tinNo;
	}

	@JsonProperty("rtrCreationStatus")
	public String getRtrCreationStatus() {
		return rtrCreationStatus;
	}

	public void setRtrCreationStatus(String rtrCreationStatus) {
		this.rtrCreationStatus = rtrCreationStatus;
	}

	@Override
	public String toString() {
		// Builds the text from the raw fields, so latitude and longitude appear as stored,
		// including a literal "null". dOB is labelled dob and is_retailerblock_started is labelled
		// is_retailer_blocked. Not every field is printed: left out are the lre1 trio, roCode, the
		// finance and shop-manager fields, isBillBookedCaptured, isShelfStockCaptured,
		// isCapturedPhysicalStockCurMon, sapReason, the myz and dtr fields, sap_customer_code_flag
		// and additionalProperties. retailerSchemeTarget prints through ArrayList's toString,
		// which calls each element's toString, and shows null while unset.
		return "RetailerDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", retailerCode=" + retailerCode
				+ ", referenceNo=" + referenceNo + ", retailerName=" + retailerName + ", outletName=" + outletName
				+ ", outletCategory=" + outletCategory + ", retailerMobile1=" + retailerMobile1 + ", retailerMobile2="
				+ retailerMobile2 + ", emailId=" + emailId + ", dob=" + dOB + ", anniversaryDate=" + anniversaryDate
				+ ", aadharNum=" + aadharNum + ", panNum=" + panNum + ", address=" + address + ", locationCategory="
				+ locationCategory + ", localLanguage=" + localLanguage + ", accountHolderName=" + accountHolderName
				+ ", bankName=" + bankName + ", accountNumber=" + accountNumber + ", accountType=" + accountType
				+ ", branchLocation=" + branchLocation + ", branchName=" + branchName + ", ifscCode=" + ifscCode
				+ ", micrCode=" + micrCode + ", monthlySale=" + monthlySale + ", monthlySaleVol=" + monthlySaleVol
				+ ", productsSold=" + productsSold + ", promoters=" + promoters + ", typeOfOutlet=" + typeOfOutlet
				+ ", weeklyOffday=" + weeklyOffday + ", dseName=" + dseName + ", dseMobileNum=" + dseMobileNum
				+ ", distributorName=" + distributorName + ", distributorMobileNum=" + distributorMobileNum + ", roName="
				+ roName + ", roMobileNum=" + roMobileNum + ", dmName=" + dmName + ", dmMobileNum=" + dmMobileNum
				+ ", zmName=" + zmName + ", zmMobileNum=" + zmMobileNum + ", lreCode=" + lreCode + ", lreName="
				+ lreName + ", lreMobileNum=" + lreMobileNum + ", lre2Code=" + lre2Code + ", lre2Name=" + lre2Name
				+ ", lre2MobileNum=" + lre2MobileNum + ", serviceCenterCode=" + serviceCenterCode + ", dseLastDate="
				+ dseLastDate + ", dseLastTime=" + dseLastTime + ", dseNextDate=" + dseNextDate + ", dseNextTime="
				+ dseNextTime + ", isFavourite=" + isFavourite + ", mopAdherenceStatus=" + mopAdherenceStatus
				+ ", mopAdherenceDate=" + mopAdherenceDate + ", isDeleted=" + isDeleted + ", offline=" + offline
				+ ", rejected=" + rejected + ", deactivated=" + deactivated + ", approved=" + approved + ", reason="
				+ reason + ", isRegistered=" + isRegistered + ", tehsil=" + tehsil + ", district=" + district
				+ ", town=" + town + ", state=" + state + ", pincode=" + pincode + ", isInactive=" + isInactive
				+ ", outletCoverageStatus=" + outletCoverageStatus + ", outletClass=" + outletClass + ", guid=" + guid
				+ ", salesman=" + salesman + ", latitude=" + latitude + ", longitude=" + longitude + ", locationName="
				+ locationName + ", creditDays=" + creditDays + ", creditValues=" + creditValues + ", rtgsCode="
				+ rtgsCode + ", mobileBrands=" + mobileBrands + ", mobileHandsetsSold=" + mobileHandsetsSold
				+ ", mobileBrandsType=" + mobileBrandsType + ", shopSizeFront=" + shopSizeFront + ", shopSizeDepth="
				+ shopSizeDepth + ", noOfPromoters=" + noOfPromoters + ", asp=" + asp + ", status=" + status
				+ ", deliveryMode=" + deliveryMode + ", maritalStatus=" + maritalStatus + ", tinNo=" + tinNo
				+ ", rtrCreationStatus=" + rtrCreationStatus + ", rtrCreationRemark=" + rtrCreationRemark
				+ ", lre3Code=" + lre3Code + ", lre3Name=" + lre3Name + ", lre3MobileNum=" + lre3MobileNum
				+ ", lre4Code=" + lre4Code + ", lre4Name=" + lre4Name + ", lre4MobileNum=" + lre4MobileNum
				+ ", lre5Code=" + lre5Code + ", lre5Name=" + lre5Name + ", lre5MobileNum=" + lre5MobileNum
				+ ", lre6Code=" + lre6Code + ", lre6Name=" + lre6Name + ", lre6MobileNum=" + lre6MobileNum
				+ ", lre7Code=" + lre7Code + ", lre7Name=" + lre7Name + ", lre7MobileNum=" + lre7MobileNum
				+ ", lre8Code=" + lre8Code + ", lre8Name=" + lre8Name + ", lre8MobileNum=" + lre8MobileNum
				+ ", lre9Code=" + lre9Code + ", lre9Name=" + lre9Name + ", lre9MobileNum=" + lre9MobileNum
				+ ", dseCode=" + dseCode + ", dbrCode=" + dbrCode + ", isCapturedOpeningStock="
				+ isCapturedOpeningStock + ", retailerSchemeTarget=" + retailerSchemeTarget + ", stock_capture_date="
				+ stock_capture_date + ", owner_id=" + owner_id + ", outlet_category=" + outlet_category + ", lc_exist="
				+ lc_exist + ", Update_address=" + Update_address + ", is_retailer_blocked="
				+ is_retailerblock_started + "]";
	}

	@JsonProperty("dseCode")
	public String getDseCode() {
		return dseCode;
	}

	public void setDseCode(String dseCode) {
		this.dseCode = dseCode;
	}

	@JsonProperty("dbrCode")
	public String getDbrCode() {
		return dbrCode;
	}

	public void setDbrCode(String dbrCode) {
		this.dbrCode = dbrCode;
	}

	@JsonProperty("isCapturedOpeningStock")
	public String getIsCapturedOpeningStock() {
		return isCapturedOpeningStock;
	}

	public void setIsCapturedOpeningStock(String isCapturedOpeningStock) {
		this.isCapturedOpeningStock = isCapturedOpeningStock;
	}

	@JsonProperty("isBillBookedCaptured")
	public String getIsBillBookedCaptured() {
		return isBillBookedCaptured;
	}

	public void setIsBillBookedCaptured(String isBillBookedCaptured) {
		this.isBillBookedCaptured = isBillBookedCaptured;
	}

	@JsonProperty("isShelfStockCaptured")
	public String getIsShelfStockCaptured() {
		return isShelfStockCaptured;
	}

	public void setIsShelfStockCaptured(String isShelfStockCaptured) {
		this.isShelfStockCaptured = isShelfStockCaptured;
	}

	/**
	 * Returns the stored list itself, or null when none was set. Callers that change the returned
	 * list change this object.
	 */
	@JsonProperty("retailerSchemeTarget")
	public ArrayList<RetailerSchemeTargetDTO> getRetailerSchemeTarget() {
		return retailerSchemeTarget;
	}

	public void setRetailerSchemeTarget(ArrayList<RetailerSchemeTargetDTO> retailerSchemeTarget) {
		this.retailerSchemeTarget = retailerSchemeTarget;
	}

	public String getStock_capture_date() {
		return stock_capture_date;
	}

	public void setStock_capture_date(String stock_capture_date) {
		this.stock_capture_date = stock_capture_date;
	}

	public String getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}

	public String getOutlet_category() {
		return outlet_category;
	}

	public void setOutlet_category(String outlet_category) {
		this.outlet_category = outlet_category;
	}

	/**
	 * Returns lc_exist under an accessor name that differs from the field; the field annotation
	 * alone fixes the JSON key.
	 */
	public String getIsLcExist() {
		return lc_exist;
	}

	public void setIsLcExist(String lc_exist) {
		this.lc_exist = lc_exist;
	}

	/**
	 * Needed because declaring the long constructor removes the implicit default one. Jackson and
	 * Gson create instances through it, so every field starts at its initializer before incoming
	 * values are applied.
	 */
	public RetailerDTO() {

	}

	/**
	 * Assigns its arguments in order to the matching fields. All but the last are Strings, so
	 * swapping two arguments compiles and silently puts values in the wrong fields. Fields it does
	 * not take keep their initializer values, because initializers run after super() and before
	 * this body. Examples are roCode, the lre1 trio, the finance fields, shopManager,
	 * stock_capture_date, owner_id, lc_exist, the "0" flags, sapReason and outlet_category. Null
	 * arguments are stored as null, replacing the "" defaults, and NON_NULL then drops those keys
	 * from the JSON.
	 */
	public RetailerDTO(String id, String userId, String role, String retailerCode, String referenceNo,
			String retailerName, String outletName, String outletCategory, String retailerMobile1,
			String retailerMobile2, String emailId, String dOB, String anniversaryDate, String aadharNum,
			String panNum, String address, String locationCategory, String localLanguage, String accountHolderName,
			String bankName, String accountNumber, String accountType, String branchLocation, String branchName,
			String ifscCode, String micrCode, String monthlySale, String monthlySaleVol, String productsSold,
			String promoters, String typeOfOutlet, String weeklyOffday, String dseName, String dseMobileNum,
			String distributorName, String distributorMobileNum, String roName, String roMobileNum, String dmName,
			String dmMobileNum, String zmName, String zmMobileNum, String lreCode, String lreName,
			String lreMobileNum, String lre2Code, String lre2Name, String lre2MobileNum, String serviceCenterCode,
			String dseLastDate, String dseLastTime, String dseNextDate, String dseNextTime, String isFavourite,
			String mopAdherenceStatus, String mopAdherenceDate, String isDeleted, String offline, String rejected,
			String deactivated, String approved, String reason, String isRegistered, String tehsil, String district,
			String town, String state, String pincode, String isInactive, String outletCoverageStatus,
			String outletClass, String guid, String salesman, String latitude, String longitude, String locationName,
			String creditDays, String creditValues, String rtgsCode, String mobileBrands, String mobileHandsetsSold,
			String mobileBrandsType, String shopSizeFront, String shopSizeDepth, String noOfPromoters, String asp,
			String status, String deliveryMode, String maritalStatus, String tinNo, String rtrCreationStatus,
			String rtrCreationRemark, String lre3Code, String lre3Name, String lre3MobileNum, String lre4Code,
			String lre4Name, String lre4MobileNum, String lre5Code, String lre5Name, String lre5MobileNum,
			String lre6Code, String lre6Name, String lre6MobileNum, String lre7Code, String lre7Name,
			String lre7MobileNum, String lre8Code, String lre8Name, String lre8MobileNum, String lre9Code,
			String lre9Name, String lre9MobileNum, String dseCode, String dbrCode, String isCapturedOpeningStock,
			String isBillBookedCaptured, String isShelfStockCaptured,
			ArrayList<RetailerSchemeTargetDTO> retailerSchemeTarget) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.retailerCode = retailerCode;
		this.referenceNo = referenceNo;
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
		this.address = address;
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
		this.lreCode = lreCode;
		this.lreName = lreName;
		this.lreMobileNum = lreMobileNum;
		this.lre2Code = lre2Code;
		this.lre2Name = lre2Name;
		this.lre2MobileNum = lre2MobileNum;
		this.serviceCenterCode = serviceCenterCode;
		this.dseLastDate = dseLastDate;
		this.dseLastTime = dseLastTime;
		this.dseNextDate = dseNextDate;
		this.dseNextTime = dseNextTime;
		this.isFavourite = isFavourite;
		this.mopAdherenceStatus = mopAdherenceStatus;
		this.mopAdherenceDate = mopAdherenceDate;
		this.isDeleted = isDeleted;
		this.offline = offline;
		this.rejected = rejected;
		this.deactivated = deactivated;
		this.approved = approved;
		this.reason = reason;
		this.isRegistered = isRegistered;
		this.tehsil = tehsil;
		this.district = district;
		this.town = town;
		this.state = state;
		this.pincode = pincode;
		this.isInactive = isInactive;
		this.outletCoverageStatus = outletCoverageStatus;
		this.outletClass = outletClass;
		this.guid = guid;
		this.salesman = salesman;
		this.latitude = latitude;
		this.longitude = longitude;
		this.locationName = locationName;
		this.creditDays = creditDays;
		this.creditValues = creditValues;
		this.rtgsCode = rtgsCode;
		this.mobileBrands = mobileBrands;
		this.mobileHandsetsSold = mobileHandsetsSold;
		this.mobileBrandsType = mobileBrandsType;
		this.shopSizeFront = shopSizeFront;
		this.shopSizeDepth = shopSizeDepth;
		this.noOfPromoters = noOfPromoters;
		this.asp = asp;
		this.status = status;
		this.deliveryMode = deliveryMode;
		this.maritalStatus = maritalStatus;
		this.tinNo = tinNo;
		this.rtrCreationStatus = rtrCreationStatus;
		this.rtrCreationRemark = rtrCreationRemark;

		// The lre3 to lre9 trios are assigned as a block, code, name then mobile for each number,
		// matching the parameter order above.
		this.lre3Code = lre3Code;
		this.lre3Name = lre3Name;
		this.lre3MobileNum = lre3MobileNum;
		this.lre4Code = lre4Code;
		this.lre4Name = lre4Name;
		this.lre4MobileNum = lre4MobileNum;
		this.lre5Code = lre5Code;
		this.lre5Name = lre5Name;
		this.lre5MobileNum = lre5MobileNum;
		this.lre6Code = lre6Code;
		this.lre6Name = lre6Name;
		this.lre6MobileNum = lre6MobileNum;
		this.lre7Code = lre7Code;
		this.lre7Name = lre7Name;
		this.lre7MobileNum = lre7MobileNum;
		this.lre8Code = lre8Code;
		this.lre8Name = lre8Name;
		this.lre8MobileNum = lre8MobileNum;
		this.lre9Code = lre9Code;
		this.lre9Name = lre9Name;
		this.lre9MobileNum = lre9MobileNum;

		this.dseCode = dseCode;
		this.dbrCode = dbrCode;
		this.isCapturedOpeningStock = isCapturedOpeningStock;
		this.isBillBookedCaptured = isBillBookedCaptured;
		this.isShelfStockCaptured = isShelfStockCaptured;
		// The list is stored by reference, so later changes to the caller's list show through this
		// object.
		this.retailerSchemeTarget = retailerSchemeTarget;

	}

	@Override
	public int compareTo(RetailerDTO another) {
		// Uses String.compareTo, which is case-sensitive and compares UTF-16 code units. Example:
		// "Zen" against "apex" compares 'Z' (90) with 'a' (97) and gives a negative result, so
		// "Zen" sorts first. A null retailerName on this object or on another throws
		// NullPointerException. Equal names compare as 0, so a TreeSet or TreeMap ordered this way
		// keeps only one of them.
		return this.retailerName.compareTo(another.retailerName);
	}

	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * @return the sapReason
	 */
	public String getSapReason() {
		// Returns null until a field-level reader fills it, since no code in this class assigns
		// sapReason.
		return sapReason;
	}


	public String getUpdate_address() {
		return Update_address;
	}

	/**
	 * Assigns without this. because the parameter name differs from the capitalised field only in
	 * case, so Java treats them as two names.
	 */
	public void setUpdate_address(String update_address) {
		Update_address = update_address;
	}


	public String getIs_retailer_blocked() {
		return is_retailerblock_started;
	}

	public void setIs_retailer_blocked(String is_retailer_blocked) {
		this.is_retailerblock_started = is_retailer_blocked;
	}

	/**
	 * @return the myz_flag
	 */
	public String getMyz_flag() {
		return myz_flag;
	}


	public void setMyz_flag(String myz_flag) {
		this.myz_flag = myz_flag;
	}


	public String getMyz_term() {
		return myz_term;
	}

	/**
	 * @param myz_term the myz_term to set
	 */
	public void setMyz_term(String myz_term) {
		this.myz_term = myz_term;
	}


	/**
	 * @return the myz_doc_verify
	 */
	public String getMyz_doc_verify() {
		return myz_doc_verify;
	}

	/**
	 * @param myz_doc_verify the myz_doc_verify to set
	 */
	public void setMyz_doc_verify(String myz_doc_verify) {
		this.myz_doc_verify = myz_doc_verify;
	}

	/**
	 * @return the myz_register
	 */
	public String getMyz_register() {
		return myz_register;
	}

	/**
	 * @param myz_register the myz_register to set
	 */
	public void setMyz_register(String myz_register) {
		this.myz_register = myz_register;
	}

	public String getMyz_term_text() {
		return myz_term_text;
	}

	/**
	 * @param myz_term_text the myz_term_text to set
	 */
	public void setMyz_term_text(String myz_term_text) {
		this.myz_term_text = myz_term_text;
	}


	public String getDtr_flag() {
		return dtr_flag;
	}

	public void setDtr_flag(String dtr_flag) {
		this.dtr_flag = dtr_flag;
	}


	/**
	 * Starts at "0", so it is written as "0" until set. Neither constructor takes it and toString
	 * leaves it out.
	 */
	@JsonProperty("sap_customer_code_flag")
	private String sap_customer_code_flag = "0";

	public String getSap_customer_code_flag() {
		return sap_customer_code_flag;
	}

	public void setSap_customer_code_flag(String sap_customer_code_flag) {
		this.sap_customer_code_flag = sap_customer_code_flag;
	}

	/**
	 * @return serialVersionUID
	 */
	public static long getSerialVersionUID() {
		// Static, so Jackson's bean introspection skips it and no serialVersionUID key appears in
		// the JSON. Gson skips static fields as well.
		return serialVersionUID;
	}
}
