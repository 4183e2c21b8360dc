/*
 * Carries one master-sync response between JSON and Java objects through Jackson. On reading,
 * Jackson fills the annotated properties and, because an any-setter is present, hands every other
 * top-level key to setAdditionalProperty, which stores it in a map. On writing, the non-null named
 * properties are emitted and the any-getter adds the map's entries back as top-level keys. The
 * named content is an error string, a list of MasterSyncDTO records, an offset string and a run of
 * String flags whose names end in SyncAgain. Each accessor only reads or writes its own field, and
 * the map is the one piece of mutable state that leaves the object by reference.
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
import java.util.List;

/**
 * ignoreUnknown would normally drop keys with no matching property, but when an any-setter exists
 * Jackson passes such keys to it, so they land in additionalProperties instead. NON_NULL leaves
 * out every null property when writing, so a response with only output set produces JSON without
 * Error, syncOffset or any flag key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MasterSyncDataDTO implements Serializable{

	/**
	 * Fixed stream version for Java serialization; changing it makes instances written with the
	 * old value fail to read back. Java serialization also walks the output list and the map, so
	 * their contents must be serializable for writeObject to succeed.
	 */
	private static final long serialVersionUID = -2811347400756817144L;

	/**
	 * Bound only to the capitalised key Error, so a lower-case error key in input does not match
	 * here and goes to the any-setter instead. Starting as null means the key is left out of
	 * output unless an error is set.
	 */
	@JsonProperty("Error")
	private String error = null;
	@JsonProperty("output")
	private List<MasterSyncDTO> output;
	/**
	 * Kept as a String exactly as received; nothing here parses it, so any numeric meaning is left
	 * to the caller.
	 */
	@JsonProperty("syncOffset")
	private String syncOffset;

	/**
	 * Every SyncAgain field from here down is a String flag bound to the key of the same name;
	 * none has a default, so an absent key leaves null and the flag is then omitted on output.
	 */
	@JsonProperty("syncAgain")
	private String syncAgain;
	@JsonProperty("slabDetailsSyncAgain")
	private String slabDetailsSyncAgain;
	@JsonProperty("featureSyncAgain")
	private String featureSyncAgain;
	@JsonProperty("retailerListSyncAgain")
	private String retailerListSyncAgain;
	@JsonProperty("materialSyncAgain")
	private String materialSyncAgain;
	@JsonProperty("beatPlanSyncAgain")
	private String beatPlanSyncAgain;
	@JsonProperty("serviceCenterSyncAgain")
	private String serviceCenterSyncAgain;
	@JsonProperty("retailerStockSyncAgain")
	private String retailerStockSyncAgain;
	@JsonProperty("readyStockSyncAgain")
	private String readyStockSyncAgain;
	@JsonProperty("retailerSuggestedQtySyncAgain")
	private String retailerSuggestedQtySyncAgain;
	@JsonProperty("brandModelSyncAgain")
	private String brandModelSyncAgain;
	@JsonProperty("productCatalogueSyncAgain")
	private String productCatalogueSyncAgain;
	@JsonProperty("roBudgetSyncAgain")
	private String roBudgetSyncAgain;
	@JsonProperty("marketSupportSyncAgain")
	private String marketSupportSyncAgain;
	@JsonProperty("appConfigSyncAgain")
	private String appConfigSyncAgain;
	@JsonProperty("assetLocationSyncAgain")
	private String assetLocationSyncAgain;
	@JsonProperty("assetStatusSyncAgain")
	private String assetStatusSyncAgain;
	@JsonProperty("callLogSyncAgain")
	private String callLogSyncAgain;
	@JsonProperty("myProfileSyncAgain")
	private String myProfileSyncAgain;
	
	@JsonProperty("referenceDataSyncAgain")
	private String referenceDataSyncAgain;
	
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * The error
	 * 
	 */
	@JsonProperty("Error")
	public String getError() {
		return error;
	}

	/**
	 * 
	 * The error
	 * 
	 */
	@JsonProperty("Error")
	public void setError(String error) {
		this.error = error;
	}

	/**
	 * 
	 * The output
	 * 
	 */
	@JsonProperty("output")
	public List<MasterSyncDTO> getOutput() {
		return output;
	}

	/**
	 * 
	 * The output
	 * 
	 */
	@JsonProperty("output")
	public void setOutput(List<MasterSyncDTO> output) {
		this.output = output;
	}

	/**
	 * The setter below has no annotation, but its name matches this annotated property, so Jackson
	 * links field, getter and setter into one syncOffset property.
	 */
	@JsonProperty("syncOffset")
	public String getSyncOffset() {
		return syncOffset;
	}

	public void setSyncOffset(String syncOffset) {
		this.syncOffset = syncOffset;
	}

	
	@JsonProperty("syncAgain")
	public String getSyncAgain() {
		return syncAgain;
	}

	public void setSyncAgain(String syncAgain) {
		this.syncAgain = syncAgain;
	}

	/**
	 * Jackson needs this no-argument constructor to create the object before calling setters;
	 * every field starts null apart from the map.
	 */
	public MasterSyncDataDTO() {

	}


	@JsonProperty("slabDetailsSyncAgain")
	public String getSlabDetailsSyncAgain() {
		return slabDetailsSyncAgain;
	}

	@JsonProperty("slabDetailsSyncAgain")
	public void setSlabDetailsSyncAgain(String slabDetailsSyncAgain) {
		this.slabDetailsSyncAgain = slabDetailsSyncAgain;
	}

	@JsonProperty("featureSyncAgain")
	public String getFeatureSyncAgain() {
		return featureSyncAgain;
	}

	@JsonProperty("featureSyncAgain")
	public void setFeatureSyncAgain(String featureSyncAgain) {
		this.featureSyncAgain = featureSyncAgain;
	}

	@JsonProperty("retailerListSyncAgain")
	public String getRetailerListSyncAgain() {
		return retailerListSyncAgain;
	}

	@JsonProperty("retailerListSyncAgain")
	public void setRetailerListSyncAgain(String retailerListSyncAgain) {
		this.retailerListSyncAgain = retailerListSyncAgain;
	}

	@JsonProperty("materialSyncAgain")
	public String getMaterialSyncAgain() {
		return materialSyncAgain;
	}

	@JsonProperty("materialSyncAgain")
	public void setMaterialSyncAgain(String materialSyncAgain) {
		this.materialSyncAgain = materialSyncAgain;
	}

	@JsonProperty("beatPlanSyncAgain")
	public String getBeatPlanSyncAgain() {
		return beatPlanSyncAgain;
	}

	@JsonProperty("beatPlanSyncAgain")
	public void setBeatPlanSyncAgain(String beatPlanSyncAgain) {
		this.beatPlanSyncAgain = beatPlanSyncAgain;
	}

	@JsonProperty("serviceCenterSyncAgain")
	public String getServiceCenterSyncAgain() {
		return serviceCenterSyncAgain;
	}

	@JsonProperty("serviceCenterSyncAgain")
	public void setServiceCenterSyncAgain(String serviceCenterSyncAgain) {
		this.serviceCenterSyncAgain = serviceCenterSyncAgain;
	}

	@JsonProperty("retailerStockSyncAgain")
	public String getRetailerStockSyncAgain() {
		return retailerStockSyncAgain;
	}

	@JsonProperty("retailerStockSyncAgain")
	public void setRetailerStockSyncAgain(String retailerStockSyncAgain) {
		this.retailerStockSyncAgain = retailerStockSyncAgain;
	}

	@JsonProperty("readyStockSyncAgain")
	public String getReadyStockSyncAgain() {
		return readyStockSyncAgain;
	}

	@JsonProperty("readyStockSyncAgain")
	public void setReadyStockSyncAgain(String readyStockSyncAgain) {
		this.readyStockSyncAgain = readyStockSyncAgain;
	}

	@JsonProperty("retailerSuggestedQtySyncAgain")
	public String getRetailerSuggestedQtySyncAgain() {
		return retailerSuggestedQtySyncAgain;
	}

	@JsonProperty("retailerSuggestedQtySyncAgain")
	public void setRetailerSuggestedQtySyncAgain(
			String retailerSuggestedQtySyncAgain) {
		this.retailerSuggestedQtySyncAgain = retailerSuggestedQtySyncAgain;
	}

	@JsonProperty("brandModelSyncAgain")
	public String getBrandModelSyncAgain() {
		return brandModelSyncAgain;
	}

	@JsonProperty("brandModelSyncAgain")
	public void setBrandModelSyncAgain(String brandModelSyncAgain) {
		this.brandModelSyncAgain = brandModelSyncAgain;
	}

	@JsonProperty("productCatalogueSyncAgain")
	public String getProductCatalogueSyncAgain() {
		return productCatalogueSyncAgain;
	}

	@JsonProperty("productCatalogueSyncAgain")
	public void setProductCatalogueSyncAgain(
			String productCatalogueSyncAgain) {
		this.productCatalogueSyncAgain = productCatalogueSyncAgain;
	}
	
	@JsonProperty("roBudgetSyncAgain")
	public String getRoBudgetSyncAgain() {
		return roBudgetSyncAgain;
	}

	@JsonProperty("roBudgetSyncAgain")
	public void setRoBudgetSyncAgain(String roBudgetSyncAgain) {
		this.roBudgetSyncAgain = roBudgetSyncAgain;
	}
	
	@JsonProperty("marketSupportSyncAgain")
	public String getMarketSupportSyncAgain() {
		return marketSupportSyncAgain;
	}

	@JsonProperty("marketSupportSyncAgain")
	public void setMarketSupportSyncAgain(String marketSupportSyncAgain) {
		this.marketSupportSyncAgain = marketSupportSyncAgain;
	}
	
	@JsonProperty("appConfigSyncAgain")
	public String getAppConfigSyncAgain() {
		return appConfigSyncAgain;
	}

	@JsonProperty("appConfigSyncAgain")
	public void setAppConfigSyncAgain(String appConfigSyncAgain) {
		this.appConfigSyncAgain = appConfigSyncAgain;
	}
	
	@JsonProperty("assetLocationSyncAgain")
	public String getAssetLocationSyncAgain() {
		return assetLocationSyncAgain;
	}

	@JsonProperty("assetLocationSyncAgain")
	public void setAssetLocationSyncAgain(String assetLocationSyncAgain) {
		this.assetLocationSyncAgain = assetLocationSyncAgain;
	}
	
	@JsonProperty("assetStatusSyncAgain")
	public String getAssetStatusSyncAgain() {
		return assetStatusSyncAgain;
	}

	@JsonProperty("assetStatusSyncAgain")
	public void setAssetStatusSyncAgain(String assetStatusSyncAgain) {
		this.assetStatusSyncAgain = assetStatusSyncAgain;
	}
	
	@JsonProperty("callLogSyncAgain")
	public String getCallLogSyncAgain() {
		return callLogSyncAgain;
	}

	@JsonProperty("callLogSyncAgain")
	public void setCallLogSyncAgain(String callLogSyncAgain) {
		this.callLogSyncAgain = callLogSyncAgain;
	}
	
	@JsonProperty("myProfileSyncAgain")
	public String getMyProfileSyncAgain() {
		return myProfileSyncAgain;
	}

	@JsonProperty("myProfileSyncAgain")
	public void setMyProfileSyncAgain(String myProfileSyncAgain) {
		this.myProfileSyncAgain = myProfileSyncAgain;
	}
	
	@JsonProperty("referenceDataSyncAgain")
	public String getReferenceDataSyncAgain() {
		return referenceDataSyncAgain;
	}

	@JsonProperty("referenceDataSyncAgain")
	public void setReferenceDataSyncAgain(String referenceDataSyncAgain) {
		this.referenceDataSyncAgain = referenceDataSyncAgain;
	}

	/**
	 * Returns the live map rather than a copy, so entries a caller adds or removes here change
	 * what the next serialization writes as top-level keys.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Called by Jackson once per unmatched key; a repeated key overwrites the earlier value
	 * because HashMap.put replaces it.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	

}
