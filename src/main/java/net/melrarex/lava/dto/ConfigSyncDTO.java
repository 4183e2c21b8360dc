/*
 * Holds the configuration block exchanged during config sync as a Jackson-mapped, Serializable
 * bean: each field is bound to a JSON key by @JsonProperty, often on both the field and its
 * getter, and setters simply store what the deserializer or a caller passes. Keys that match no
 * declared property are gathered into additionalProperties by the any-setter and written back at
 * the top level by the any-getter, so a read-then-write round trip keeps them. When written, null
 * fields are left out, while fields given a string default at declaration are written unless
 * replaced by null. Getters hand out the stored lists themselves, so callers share and can change
 * them.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * With the any-setter present, keys that match no declared property are passed to
 * setAdditionalProperty rather than causing an error. NON_NULL leaves out every property whose
 * value is null, so list fields that were never set do not appear in the written JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfigSyncDTO implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized earlier
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6745178355948526341L;


	/**
	 * The wire key isCcShuffle comes only from this annotation, so renaming the field or its
	 * accessors leaves the key unchanged.
	 */
	@JsonProperty("isCcShuffle")
	private String isCCShuffle;

	/**
	 * Starts as "false", so a payload without this key still yields "false"; an explicit JSON null
	 * replaces it, and the key is then omitted on output.
	 */
	@JsonProperty("isGSTNCompleted")
	private String isGSTNCompleted = "false";

	/**
	 * Wire key mou_popup_count, held as text with default "5"; callers needing a number must parse
	 * it. Example: {"mou_popup_count":"3"} sets "3", while {} keeps "5" and writes it back under
	 * the same key.
	 */
	@JsonProperty("mou_popup_count")
	private String counter="5";

	/**
	 * Wire key mou_popup_interval, default "1"; like counter, it is kept when the key is absent
	 * and replaced by whatever string arrives.
	 */
	@JsonProperty("mou_popup_interval")
	private String  timeInterval="1";

	public String getIsCCShuffle() {
		return isCCShuffle;
	}

	public void setIsCCShuffle(String isCCShuffle) {
		this.isCCShuffle = isCCShuffle;
	}

	public String getIsGSTNCompleted() {
		return isGSTNCompleted;
	}

	public void setIsGSTNCompleted(String isGSTNCompleted) {
		this.isGSTNCompleted = isGSTNCompleted;
	}

	public String getCounter() {
		return counter;
	}

	public void setCounter(String counter) {
		this.counter = counter;
	}

	public String getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}

	/**
	 * List fields start as null: getters return null and the key is not written until a payload or
	 * setter fills them, so callers must null-check instead of expecting an empty list.
	 */
	@JsonProperty("financeCompany")
	private ArrayList<String> financeCompany;

	@JsonProperty("consultant")
	private ArrayList<String> consultant;

	@JsonProperty("feature")
	private ArrayList<FeatureDTO> feature;

	@JsonProperty("configDataSyncTime")
	private String configDataSyncTime;

    @JsonProperty("serviceTime")
	private String serviceTime;

	/**
	 * Returns the stored list, not a copy, so adding to it changes this DTO's content and its next
	 * serialization.
	 */
	public ArrayList<String> getFinanceCompany() {
		return financeCompany;
	}

	public void setFinanceCompany(ArrayList<String> financeCompany) {
		this.financeCompany = financeCompany;
	}

	public ArrayList<String> getConsultant() {
		return consultant;
	}

	public void setConsultant(ArrayList<String> consultant) {
		this.consultant = consultant;
	}

	/**
	 * The bean name shopMangedList differs from the wire key shopManagedBy set on the field below;
	 * that annotation supplies the key for both reading and writing.
	 */
	public ArrayList<String> getShopMangedList() {
		return shopMangedList;
	}

	public void setShopMangedList(ArrayList<String> shopMangedList) {
		this.shopMangedList = shopMangedList;
	}

	@JsonProperty("shopManagedBy")
	private ArrayList<String> shopMangedList;

    @JsonProperty("materialCategory")
	private ArrayList<String> materialCategory;

    @JsonProperty("punchOutReason")
	private ArrayList<String> punchOutReason;

	/**
	 * Field and getter carry the same key and Jackson merges them into one property; keep both
	 * strings identical when changing a key.
	 */
	@JsonProperty("materialCategory")
	public ArrayList<String> getMaterialCategory() {
		return materialCategory;
	}
	
	public void setMaterialCategory(ArrayList<String> materialCategory) {
		this.materialCategory = materialCategory;
	}

	
	@JsonProperty("feature")
	public ArrayList<FeatureDTO> getFeature() {
		return feature;
	}

	public void setFeature(ArrayList<FeatureDTO> feature) {
		this.feature = feature;
	}
	
	@JsonProperty("configDataSyncTime")
	public String getConfigDataSyncTime() {
		return configDataSyncTime;
	}

	public void setConfigDataSyncTime(String configDataSyncTime) {
		this.configDataSyncTime = configDataSyncTime;
	}

	@JsonProperty("serviceTime")
	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
	
	@JsonProperty("punchOutReason")
	public ArrayList<String> getPunchOutReason() {
		return punchOutReason;
	}

	public void setPunchOutReason(ArrayList<String> punchOutReason) {
		this.punchOutReason = punchOutReason;
	}
	
    @JsonProperty("assetLocation")
	private ArrayList<String> assetLocation;
	
    @JsonProperty("assetLocation")
	public ArrayList<String> getAssetLocation() {
		return assetLocation;
	}

	public void setAssetLocation(ArrayList<String> assetLocation) {
		this.assetLocation = assetLocation;
	}
	
	@JsonProperty("assetStatus")
	private ArrayList<String> assetStatus;
	
	@JsonProperty("assetStatus")
	public ArrayList<String> getAssetStatus() {
		return assetStatus;
	}

	public void setAssetStatus(ArrayList<String> assetStatus) {
		this.assetStatus = assetStatus;
	}

	/**
	 * Settings from autoLogout through msgSenderId are strings with no default, so they stay null
	 * and unwritten until supplied; values such as the attempt limits must be parsed by callers.
	 */
	@JsonProperty("autoLogout")
	private String autoLogout;

	@JsonProperty("autoLogout")
	public String getAutoLogout() {
		return autoLogout;
	}

	@SuppressWarnings("unused")
	public void setAutoLogout(String autoLogout) {
		this.autoLogout = autoLogout;
	}
	
	@JsonProperty("changePasswordInterval")
	private String changePasswordInterval;

	@JsonProperty("changePasswordInterval")
	public String getChangePasswordInterval() {
		return changePasswordInterval;
	}

	@SuppressWarnings("unused")
	public void setChangePasswordInterval(String changePasswordInterval) {
		this.changePasswordInterval = changePasswordInterval;
	}
	
	@JsonProperty("maxQuizAttempts")
	private String maxQuizAttempts;

	@JsonProperty("maxQuizAttempts")
	public String getMaxQuizAttempts() {
		return maxQuizAttempts;
	}

	@SuppressWarnings("unused")
	public void setMaxQuizAttempts(String maxQuizAttempts) {
		this.maxQuizAttempts = maxQuizAttempts;
	}
	
	@JsonProperty("maxLoginAttempts")
	private String maxLoginAttempts;

	@JsonProperty("maxLoginAttempts")
	public String getMaxLoginAttempts() {
		return maxLoginAttempts;
	}
	
	@SuppressWarnings("unused")
	public void setMaxLoginAttempts(String maxLoginAttempts) {
		this.maxLoginAttempts = maxLoginAttempts;
	}
	
	@JsonProperty("resendOTPAttempts")
	private String resendOTPAttempts;

	@JsonProperty("resendOTPAttempts")
	public String getResendOTPAttempts() {
		return resendOTPAttempts;
	}
	
	@SuppressWarnings("unused")
	public void setResendOTPAttempts(String resendOTPAttempts) {
		this.resendOTPAttempts = resendOTPAttempts;
	}
	
	
	 @JsonProperty("msgSenderId")
	private String msgSenderId;

	 @JsonProperty("msgSenderId")
	public String getMsgSenderId() {
		return msgSenderId;
	}
	 @SuppressWarnings("unused")
	public void setMsgSenderId(String msgSenderId) {
		this.msgSenderId = msgSenderId;
	}

	@JsonProperty("locationCategory")
	private ArrayList<String> locationCategory;

	@JsonProperty("typeOfOutlet")
	private ArrayList<String> typeOfOutlet;

	@JsonProperty("locationCategory")
	public ArrayList<String> getLocationCategory() {
		return locationCategory;
	}

	public void setLocationCategory(ArrayList<String> locationCategory) {
		this.locationCategory = locationCategory;
	}

	@JsonProperty("typeOfOutlet")
	public ArrayList<String> getTypeOfOutlet() {
		return typeOfOutlet;
	}

	@SuppressWarnings("unused")
	public void setTypeOfOutlet(ArrayList<String> typeOfOutlet) {
		this.typeOfOutlet = typeOfOutlet;
	}


	@JsonProperty("weeklyOff")
	private ArrayList<String> weeklyOff;

	@JsonProperty("weeklyOff")
	public ArrayList<String> getWeeklyOff() {
		return weeklyOff;
	}

	public void setWeeklyOff(ArrayList<String> weeklyOff) {
		this.weeklyOff = weeklyOff;
	}
	
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();
	
	/**
	 * Returns the live map. Example: after reading {"extra":1}, it holds extra=1, and writing the
	 * DTO emits "extra":1 beside the declared keys.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}
	
	@SuppressWarnings("unused")
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}


    /**
     * The field deliveryModes maps to the singular key deliveryMode; its getter further down uses
     * the same key.
     */
    @JsonProperty("deliveryMode")
    private ArrayList<String> deliveryModes;


    @JsonProperty("autoPunchOut")
    private String autoPunchOut;

	@JsonProperty("changePasswordDays")
	private String changePasswordDays;

	@JsonProperty("leaveType")
	private ArrayList<String> leaveType;

	@JsonProperty("leaveType")
	public ArrayList<String> getLeaveType() {
		return leaveType;
	}
	@SuppressWarnings("unused")
	public void setLeaveType(ArrayList<String> leaveType) {
		this.leaveType = leaveType;
	}


	@JsonProperty("promotors")
	private ArrayList<String> promotors;

	@JsonProperty("promotors")
	public ArrayList<String> getPromotors() {
		return promotors;
	}

	@SuppressWarnings("unused")
	public void setPromotors(ArrayList<String> promotors) {
		this.promotors = promotors;
	}

	@JsonProperty("productSold")
	private ArrayList<String> productSold;

	/**
	 * Accessors are named productsSold while the field and key are productSold; the annotations
	 * keep both reading and writing on productSold.
	 */
	@JsonProperty("productSold")
	public ArrayList<String> getProductsSold() {
		return productSold;
	}
	@SuppressWarnings("unused")
	public void setProductsSold(ArrayList<String> onlyProducts) {
		this.productSold = onlyProducts;
	}

	@JsonProperty("language")
	private ArrayList<String> language;

	/**
	 * The accessors say LocalLanguage, but the field and wire key are language; only the
	 * annotations join them.
	 */
	@JsonProperty("language")
	public ArrayList<String> getLocalLanguage() {
		return language;
	}
	@SuppressWarnings("unused")
	public void setLocalLanguage(ArrayList<String> language) {
		this.language = language;
	}

	@JsonProperty("mobileBrands")
	private ArrayList<String> mobileBrands;
	
	@JsonProperty("mobileBrands")
	public ArrayList<String> getMobileBrands() {
		return mobileBrands;
	}

	
	@SuppressWarnings("unused")
	public void setMobileBrands(ArrayList<String> mobileBrands) {
		this.mobileBrands = mobileBrands;
	}
	
	@JsonProperty("mobileHandset")
	private ArrayList<String> mobileHandset;
	
	@JsonProperty("mobileHandset")
	public ArrayList<String> getMobileHandset() {
		return mobileHandset;
	}

	
	@SuppressWarnings("unused")
	public void setMobileHandset(ArrayList<String> mobileHandset) {
		this.mobileHandset = mobileHandset;
	}

	@JsonProperty("monthlySaleSlabs")
	private ArrayList<String> monthlySaleSlabs;

	@JsonProperty("monthlySaleSlabs")
	public ArrayList<String> getMonthlySaleSlabs() {
		return monthlySaleSlabs;
	}

	@SuppressWarnings("unused")
	public void setMonthlySaleSlabs(ArrayList<String> monthlySaleSlabs) {
		this.monthlySaleSlabs = monthlySaleSlabs;
	}

	/**
	 * These detail lists hold typed elements that Jackson builds from each array entry, unlike the
	 * string lists assetLocation and assetStatus.
	 */
	@JsonProperty("assetLocationDetails")
	private ArrayList<AssetLocationDTO> assetLocationDetails;

	@JsonProperty("assetLocationDetails")
	public ArrayList<AssetLocationDTO> getAssetLocationDetails() {
		return assetLocationDetails;
	}

	@SuppressWarnings("unused")
	public void setAssetLocationDetails(ArrayList<AssetLocationDTO> assetLocationDetails) {
		this.assetLocationDetails = assetLocationDetails;
	}

	@JsonProperty("assetStatusDetails")
	private ArrayList<AssetStatusDTO> assetStatusDetails;

	@JsonProperty("assetStatusDetails")
	public ArrayList<AssetStatusDTO> getAssetStatusDetails() {
		return assetStatusDetails;
	}

	@SuppressWarnings("unused")
	public void setAssetStatusDetails(ArrayList<AssetStatusDTO> assetStatusDetails) {
		this.assetStatusDetails = assetStatusDetails;
	}

	@JsonProperty("callLogTypeSubType")
	private ArrayList<CallLogDropDownDTO> callLogTypeSubType;

	@JsonProperty("callLogTypeSubType")
	public ArrayList<CallLogDropDownDTO> getCallLogTypeSubType() {
		return callLogTypeSubType;
	}

	@SuppressWarnings("unused")
	public void setCallLogTypeSubType(ArrayList<CallLogDropDownDTO> callLogTypeSubType) {
		this.callLogTypeSubType = callLogTypeSubType;
	}
	@JsonProperty("deliveryMode")
	public ArrayList<String> getDeliveryModes() {
		return deliveryModes;
	}

	@SuppressWarnings("unused")
	public void setDeliveryModes(ArrayList<String> deliveryModes) {
		this.deliveryModes = deliveryModes;
	}
	
	@JsonProperty("marketSupportDateValidity")
	private String marketSupportDateValidity;
	@JsonProperty("marketSupportDateValidity")
	public String getMarketSupportDateValidity() {
		return marketSupportDateValidity;
	}

	@JsonProperty("changePasswordDays")
	public String getChangePasswordDays() {
		return changePasswordDays;
	}

	@SuppressWarnings("unused")
	public void setChangePasswordDays(String changePasswordDays) {
		this.changePasswordDays = changePasswordDays;
	}


	@JsonProperty("autoPunchOut")
	public String getAutoPunchOut() {
		return autoPunchOut;
	}

	@SuppressWarnings("unused")
	public void setAutoPunchOut(String autoPunchOut) {
		this.autoPunchOut = autoPunchOut;
	}
	/**
	 * This setter sits apart from its getter; Jackson pairs accessors by name, not by position in
	 * the file.
	 */
	@SuppressWarnings("unused")
	public void setMarketSupportDateValidity(String marketSupportDateValidity) {
		this.marketSupportDateValidity = marketSupportDateValidity;
	}

	@JsonProperty("redeploymentDays")
	private String redeploymentDays;

	@JsonProperty("redeploymentDays")
	public String getRedeploymentDays() {
		return redeploymentDays;
	}

	@SuppressWarnings("unused")
	public void setRedeploymentDays(String redeploymentDays) {
		this.redeploymentDays = redeploymentDays;
	}

	@JsonProperty("userCurrentLocation")
	private String userCurrentLocation;

	@JsonProperty("userCurrentLocation")
	public String getUserCurrentLocation() {
		return userCurrentLocation;
	}

	/**
	 * From here on, setters are annotated as well; a setter key that differed from the field's
	 * would make reading use a different name than writing.
	 */
	@JsonProperty("userCurrentLocation")
	public void setUserCurrentLocation(String userCurrentLocation) {
		this.userCurrentLocation = userCurrentLocation;
	}




	/**
	 * Dates and times in this block are raw strings that are never checked here, so parsing and
	 * validation fall to callers.
	 */
	@JsonProperty("windowOpenDate")
	private String windowOpenDate;

	@JsonProperty("windowOpenDate")
	public String getWindowOpenDate() {
		return windowOpenDate;
	}

	@JsonProperty("windowOpenDate")
	public void setWindowOpenDate(String windowOpenDate) {
		this.windowOpenDate = windowOpenDate;
	}




	@JsonProperty("windowCloseDate")
	private String windowCloseDate;

	@JsonProperty("windowCloseDate")
	public String getWindowCloseDate() {
		return windowCloseDate;
	}

	@JsonProperty("windowCloseDate")
	public void setWindowCloseDate(String windowCloseDate) {
		this.windowCloseDate = windowCloseDate;
	}



	@JsonProperty("billBookDays")
	private String billBookDays;

	@JsonProperty("billBookDays")
	public String getBillBookDays() {
		return billBookDays;
	}

	@JsonProperty("billBookDays")
	public void setBillBookDays(String billBookDays) {
		this.billBookDays = billBookDays;
	}



	@JsonProperty("billBooklastEntryDateForLre")
	private String billBooklastEntryDateForLre;

	@JsonProperty("billBooklastEntryDateForLre")
	public String getBillBooklastEntryDateForLre() {
		return billBooklastEntryDateForLre;
	}

	@JsonProperty("billBooklastEntryDateForLre")
	public void setBillBooklastEntryDateForLre(String billBooklastEntryDateForLre) {
		this.billBooklastEntryDateForLre = billBooklastEntryDateForLre;
	}



	@JsonProperty("lreRetailerCode")
	private String lreRetailerCode;

	@JsonProperty("lreRetailerCode")
	public String getLreRetailerCode() {
		return lreRetailerCode;
	}

	@JsonProperty("lreRetailerCode")
	public void setLreRetailerCode(String lreRetailerCode) {
		this.lreRetailerCode = lreRetailerCode;
	}





	@JsonProperty("inServiceTime")
	private String inServiceTime;

	@JsonProperty("inServiceTime")
	public String getInServiceTime() {
		return inServiceTime;
	}

	@JsonProperty("inServiceTime")
	public void setInServiceTime(String inServiceTime) {
		this.inServiceTime = inServiceTime;
	}





	@JsonProperty("outServiceTime")
	private String outServiceTime;

	@JsonProperty("outServiceTime")
	public String getOutServiceTime() {
		return outServiceTime;
	}

	@JsonProperty("outServiceTime")
	public void setOutServiceTime(String outServiceTime) {
		this.outServiceTime = outServiceTime;
	}

	/**
	 * The unannotated accessors derive the bean name dse_recapture_days, which equals this key, so
	 * they join the same property.
	 */
	@JsonProperty("dse_recapture_days")
	private String dse_recapture_days;
	
	public String getDse_recapture_days() {
		return dse_recapture_days;
	}

	public void setDse_recapture_days(String dse_recapture_days) {
		this.dse_recapture_days = dse_recapture_days;
	}

	/**
	 * resignationShow and resignationMsg take their JSON keys from the getter names. With defaults
	 * "false" and "", they are always written, since NON_NULL keeps empty strings.
	 */
	private String resignationShow= "false";

	public String getResignationShow() {
		return resignationShow;
	}

	public void setResignationShow(String resignationShow) {
		this.resignationShow = resignationShow;
	}
	
	private String resignationMsg= "";

	public String getResignationMsg() {
		return resignationMsg;
	}

	public void setResignationMsg(String resignationMsg) {
		this.resignationMsg = resignationMsg;
	}
	/**
	 * No-argument constructor for Jackson, which then fills values through setters or fields;
	 * declaration defaults are already set.
	 */
	public ConfigSyncDTO() {
	
	}

	/**
	 * Sets six fields and leaves the rest at their declaration defaults, for example counter "5"
	 * and isGSTNCompleted "false". The given lists are stored by reference.
	 */
	public ConfigSyncDTO(ArrayList<FeatureDTO> feature, String configDataSyncTime, String serviceTime, ArrayList<String> punchOutReason, ArrayList<String> assetLocation, ArrayList<String> assetStatus) {
		super();
		this.feature = feature;
		this.configDataSyncTime = configDataSyncTime;
		this.serviceTime = serviceTime;
		this.punchOutReason = punchOutReason;
		this.assetLocation = assetLocation;
		this.assetStatus = assetStatus;
	}
	
	
}
