/*
 * Holds one master-data sync payload for JSON exchange. Each dataset is a list paired with a
 * string sync-time field, alongside a few standalone sync times and two lists of string ids.
 * Jackson reads and writes it through the annotated fields and accessors. Any JSON key that
 * matches no declared property goes through the any-setter into a per-instance map, and the
 * any-getter writes those entries back out at top level. Null fields are dropped from the output,
 * so a payload with only some datasets filled in yields JSON with only those keys. No method does
 * more than store or return a reference.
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

import net.melrarex.lava.qrcode.model.PosmMaterial;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MasterSyncDTO implements Serializable
{
    /**
     * The JSON key retailerRefIds differs from the field name activeRefids. The getter and setter
     * carry the same key, so renaming the key means changing all three annotations together.
     */
    @JsonProperty("retailerRefIds")
    private ArrayList<String> activeRefids;
    @JsonProperty("agreement")
    private ArrayList<MOUDTO> agreement;
    @JsonProperty("appConfigSyncTime")
    private String appConfigSyncTime;
    @JsonProperty("aroList")
    private ArrayList<AroInfo> aroList;
    @JsonProperty("assetLocationSyncTime")
    private String assetLocationSyncTime;
    @JsonProperty("assetStatusSyncTime")
    private String assetStatusSyncTime;
    @JsonProperty("brandModel")
    private ArrayList<net.melrarex.lava.dto.BrandModelDTO> brandModel;
    @JsonProperty("callLogSyncTime")
    private String callLogSyncTime;
    /**
     * Unlike every other sync time, this field starts as an empty string rather than null. It
     * therefore survives NON_NULL and is written even when never set, including after the full
     * constructor, which does not touch it.
     */
    @JsonProperty("brandModelSyncTime")
    private String brandModelSyncTime = "";
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("configData")
    private ArrayList<net.melrarex.lava.dto.ConfigSyncDTO> configData;
    @JsonProperty("configDataSyncTime")
    private String configDataSyncTime;
    @JsonProperty("referenceDataSyncTime")
    private String referenceDataSyncTime;
    @JsonProperty("myProfile")
    private ArrayList<net.melrarex.lava.dto.MyProfileDTO> myProfile;
    @JsonProperty("myProfileSyncTime")
    private String myProfileSyncTime;
    @JsonProperty("retailer")
    private ArrayList<net.melrarex.lava.dto.RetailerDTO> retailer;
    @JsonProperty("retailerSyncTime")
    private String retailerSyncTime;
    @JsonProperty("material")
    private ArrayList<net.melrarex.lava.dto.MaterialMasterDTO> material;
    @JsonProperty("materialSyncTime")
    private String materialSyncTime;
    @JsonProperty("beatPlan")
    private ArrayList<net.melrarex.lava.dto.BeatPlanDTO> beatPlan;
    @JsonProperty("beatPlanSyncTime")
    private String beatPlanSyncTime;
    @JsonProperty("serviceCenter")
    private ArrayList<net.melrarex.lava.dto.ServiceCenterDTO> serviceCenter;
    @JsonProperty("serviceCenterSyncTime")
    private String serviceCenterSyncTime;
    @JsonProperty("slabDetails")
    private ArrayList<net.melrarex.lava.dto.SlabsDTO> slabDetails;
    @JsonProperty("slabDetailsSyncTime")
    private String slabDetailsSyncTime;
    @JsonProperty("retailerStock")
    private ArrayList<net.melrarex.lava.dto.RetailerStockMasterDTO> retailerStock;
    @JsonProperty("retailerStockSyncTime")
    private String retailerStockSyncTime;
    @JsonProperty("marketSupportCriteria")
    private ArrayList<MarketSupportCriteriaDTO> marketSupportCriteria;
    @JsonProperty("marketSupportCriteriaSyncTime")
    private String marketSupportCriteriaSyncTime;
    @JsonProperty("productCatalogue")
    private ArrayList<net.melrarex.lava.dto.ProductCatalogueDTO> productCatalogue;
    @JsonProperty("productCatalogueSyncTime")
    private String productCatalogueSyncTime;
    @JsonProperty("roBudget")
    private ArrayList<ROBugetDTO> roBudget;
    @JsonProperty("roBudgetSyncTime")
    private String roBudgetSyncTime;
    @JsonProperty("retailerSuggestedQuantity")
    private ArrayList<net.melrarex.lava.dto.StockSuggestedDetailsDTO> retailerSuggestedQuantity;
    @JsonProperty("retailerSuggestedQuantitySyncTime")
    private String retailerSuggestedQuantitySyncTime;
    @JsonProperty("readyStockMaster")
    private ArrayList<net.melrarex.lava.dto.DeliveryReadyStockMasterDTO> readyStockMaster;
    @JsonProperty("readyStockMasterSyncTime")
    private String readyStockMasterSyncTime;
    @JsonProperty("dbrList")
    private ArrayList<MyDbrDTO> dbrList;
    @JsonProperty("dbrSyncTime")
    private String dbrSyncTime;
    /**
     * This list is separate from the retailerRefIds list above. The full constructor fills this
     * one but leaves retailerRefIds null.
     */
    @JsonProperty("activeRetailers")
    private ArrayList<String> activeRetailers;
    /**
     * The accessors for this key carry no annotation. Jackson's default naming turns
     * getPosm_material and setPosm_material into the same name posm_material, so they still bind
     * to this field.
     */
    @JsonProperty("posm_material")
    private ArrayList<PosmMaterial>posm_material;

    /**
     * Jackson needs this no-argument constructor to create the object before applying properties.
     * After it runs, every list and sync time is null except brandModelSyncTime and the
     * extra-properties map.
     */
    public MasterSyncDTO()
    {
    }

    /**
     * A fixed serialVersionUID keeps Java serialization compatible across recompiles as long as
     * field changes stay compatible. At runtime, every list element and every extra-property value
     * must also be Serializable, or writing the object fails.
     */
    private static final long serialVersionUID = 5186590300189322830L;

    /**
     * Parameters come in dataset-then-sync-time pairs in a fixed order, and many share the same
     * String or ArrayList types. The compiler cannot catch two such arguments passed in each
     * other's place, so callers must follow this order exactly. aroList, agreement, brandModel,
     * brandModelSyncTime, retailerRefIds and the asset, call-log and app-config sync times are not
     * set here.
     */
    public MasterSyncDTO(ArrayList<ConfigSyncDTO> configData, String configDataSyncTime, String referenceDataSyncTime, ArrayList<MyProfileDTO> myProfile, String myProfileSyncTime, ArrayList<RetailerDTO> retailer, String retailerSyncTime, ArrayList<MaterialMasterDTO> material, String materialSyncTime, ArrayList<BeatPlanDTO> beatPlan, String beatPlanSyncTime, ArrayList<ServiceCenterDTO> serviceCenter, String serviceCenterSyncTime, ArrayList<SlabsDTO> slabDetails, String slabDetailsSyncTime, ArrayList<RetailerStockMasterDTO> retailerStock, String retailerStockSyncTime, ArrayList<MarketSupportCriteriaDTO> marketSupportCriteria, String marketSupportCriteriaSyncTime, ArrayList<ProductCatalogueDTO> productCatalogue, String productCatalogueSyncTime, ArrayList<ROBugetDTO> roBudget, String roBudgetSyncTime, ArrayList<StockSuggestedDetailsDTO> retailerSuggestedQuantity, String retailerSuggestedQuantitySyncTime, ArrayList<DeliveryReadyStockMasterDTO> readyStockMaster, String readyStockMasterSyncTime, ArrayList<MyDbrDTO> dbrList,String dbrSyncTime,ArrayList<String> activeRetailers,ArrayList<PosmMaterial>posm_material) {
        // Each argument is stored by reference without copying. Later changes to a caller's list
        // show up in this object and in anything serialized from it.
        this.configData = configData;
        this.configDataSyncTime = configDataSyncTime;
        this.referenceDataSyncTime = referenceDataSyncTime;
        this.myProfile = myProfile;
        this.myProfileSyncTime = myProfileSyncTime;
        this.retailer = retailer;
        this.retailerSyncTime = retailerSyncTime;
        this.material = material;
        this.materialSyncTime = materialSyncTime;
        this.beatPlan = beatPlan;
        this.beatPlanSyncTime = beatPlanSyncTime;
        this.serviceCenter = serviceCenter;
        this.serviceCenterSyncTime = serviceCenterSyncTime;
        this.slabDetails = slabDetails;
        this.slabDetailsSyncTime = slabDetailsSyncTime;
        this.retailerStock = retailerStock;
        this.retailerStockSyncTime = retailerStockSyncTime;
        this.marketSupportCriteria = marketSupportCriteria;
        this.marketSupportCriteriaSyncTime = marketSupportCriteriaSyncTime;
        this.productCatalogue = productCatalogue;
        this.productCatalogueSyncTime = productCatalogueSyncTime;
        this.roBudget = roBudget;
        this.roBudgetSyncTime = roBudgetSyncTime;
        this.retailerSuggestedQuantity = retailerSuggestedQuantity;
        this.retailerSuggestedQuantitySyncTime = retailerSuggestedQuantitySyncTime;
        this.readyStockMaster = readyStockMaster;
        this.readyStockMasterSyncTime = readyStockMasterSyncTime;
        // The remaining assignments follow the same pattern: each parameter goes into the field of
        // the same name, with null accepted and stored as null.
        this.dbrList=dbrList;
        this.dbrSyncTime=dbrSyncTime;
        this.activeRetailers=activeRetailers;
        this.posm_material = posm_material;
    }

    /**
     * This getter has no annotation, but its bean name aroList matches the field's key, so Jackson
     * treats both as one property.
     */
    public ArrayList<AroInfo> getAroList() {
        return aroList;
    }

    public void setAroList(ArrayList<AroInfo> aroList) {
        this.aroList = aroList;
    }

    /**
     * Like every getter here, this returns the stored list itself, or null when the dataset was
     * never set. Callers must check for null before iterating, and any change they make to the
     * list alters this object.
     */
    @JsonProperty("configData")
    public ArrayList<net.melrarex.lava.dto.ConfigSyncDTO> getConfigData() {
        return configData;
    }

    public void setConfigData(ArrayList<net.melrarex.lava.dto.ConfigSyncDTO> configData) {
        this.configData = configData;
    }

    @JsonProperty("configDataSyncTime")
    public String getConfigDataSyncTime() {
        return configDataSyncTime;
    }

    public void setConfigDataSyncTime(String configDataSyncTime) {
        this.configDataSyncTime = configDataSyncTime;
    }


    @JsonProperty("myProfile")
    public ArrayList<net.melrarex.lava.dto.MyProfileDTO> getMyProfile() {
        return myProfile;
    }

    public void setMyProfile(ArrayList<net.melrarex.lava.dto.MyProfileDTO> myProfile) {
        this.myProfile = myProfile;
    }

    @JsonProperty("myProfileSyncTime")
    public String getMyProfileSyncTime() {
        return myProfileSyncTime;
    }

    public void setMyProfileSyncTime(String myProfileSyncTime) {
        this.myProfileSyncTime = myProfileSyncTime;
    }

    @JsonProperty("retailer")
    public ArrayList<net.melrarex.lava.dto.RetailerDTO> getRetailer() {
        return retailer;
    }

    public void setRetailer(ArrayList<net.melrarex.lava.dto.RetailerDTO> retailer) {
        this.retailer = retailer;
    }

    @JsonProperty("retailerSyncTime")
    public String getRetailerSyncTime() {
        return retailerSyncTime;
    }

    public void setRetailerSyncTime(String retailerSyncTime) {
        this.retailerSyncTime = retailerSyncTime;
    }

    @JsonProperty("material")
    public ArrayList<net.melrarex.lava.dto.MaterialMasterDTO> getMaterial() {
        return material;
    }

    public void setMaterial(ArrayList<net.melrarex.lava.dto.MaterialMasterDTO> material) {
        this.material = material;
    }

    @JsonProperty("materialSyncTime")
    public String getMaterialSyncTime() {
        return materialSyncTime;
    }

    public void setMaterialSyncTime(String materialSyncTime) {
        this.materialSyncTime = materialSyncTime;
    }

    @JsonProperty("beatPlan")
    public ArrayList<net.melrarex.lava.dto.BeatPlanDTO> getBeatPlan() {
        return beatPlan;
    }

    public void setBeatPlan(ArrayList<net.melrarex.lava.dto.BeatPlanDTO> beatPlan) {
        this.beatPlan = beatPlan;
    }

    @JsonProperty("beatPlanSyncTime")
    public String getBeatPlanSyncTime() {
        return beatPlanSyncTime;
    }

    public void setBeatPlanSyncTime(String beatPlanSyncTime) {
        this.beatPlanSyncTime = beatPlanSyncTime;
    }

    /**
     * The serviceCenter accessors are unannotated. Default naming gives serviceCenter and
     * serviceCenterSyncTime, the same keys as the annotated fields, so reading and writing still
     * use those names.
     */
    public ArrayList<net.melrarex.lava.dto.ServiceCenterDTO> getServiceCenter() {
        return serviceCenter;
    }

    public void setServiceCenter(ArrayList<net.melrarex.lava.dto.ServiceCenterDTO> serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    public String getServiceCenterSyncTime() {
        return serviceCenterSyncTime;
    }

    public void setServiceCenterSyncTime(String serviceCenterSyncTime) {
        this.serviceCenterSyncTime = serviceCenterSyncTime;
    }

    /**
     * During serialization, each entry of this map is written as its own top-level key next to the
     * declared properties, not nested under a wrapper. The live map is returned, so entries a
     * caller adds or removes change the next JSON written.
     */
    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this once for each key that matches no declared property. The value is
     * whatever Jackson built for that JSON node: a map, list, string, number, boolean or null. A
     * repeated key replaces the earlier entry, so reading "x":1 and then "x":2 leaves x mapped to
     * 2.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // put stores nested JSON as generic collections, not typed DTOs, so readers of this map
        // must cast or convert each value themselves.
        this.additionalProperties.put(name, value);
    }


    @JsonProperty("slabDetails")
    public ArrayList<net.melrarex.lava.dto.SlabsDTO> getSlabDetails() {
        return slabDetails;
    }

    public void setSlabDetails(ArrayList<net.melrarex.lava.dto.SlabsDTO> slabDetails) {
        this.slabDetails = slabDetails;
    }

    @JsonProperty("slabDetailsSyncTime")
    public String getSlabDetailsSyncTime() {
        return slabDetailsSyncTime;
    }

    public void setSlabDetailsSyncTime(String slabDetailsSyncTime) {
        this.slabDetailsSyncTime = slabDetailsSyncTime;
    }

    @JsonProperty("retailerStock")
    public ArrayList<net.melrarex.lava.dto.RetailerStockMasterDTO> getRetailerStock() {
        return retailerStock;
    }



    public void setRetailerStock(ArrayList<net.melrarex.lava.dto.RetailerStockMasterDTO> retailerStock) {
        this.retailerStock = retailerStock;
    }

    @JsonProperty("retailerStockSyncTime")
    public String getRetailerStockSyncTime() {
        return retailerStockSyncTime;
    }

    @JsonProperty("marketSupportCriteria")
    public ArrayList<MarketSupportCriteriaDTO> getMarketSupportCriteria() {
        return marketSupportCriteria;
    }


    public void setMarketSupportCriteria(ArrayList<MarketSupportCriteriaDTO> marketSupportCriteria) {
        this.marketSupportCriteria = marketSupportCriteria;
    }

    @JsonProperty("marketSupportCriteriaSyncTime")
    public String getMarketSupportCriteriaSyncTime() {
        return marketSupportCriteriaSyncTime;
    }

    public void setMarketSupportCriteriaSyncTime(String marketSupportCriteriaSyncTime) {
        this.marketSupportCriteriaSyncTime = marketSupportCriteriaSyncTime;
    }

    /**
     * This setter sits away from getRetailerStockSyncTime, but Jackson pairs accessors by name
     * rather than position. Without an annotation it still binds to retailerStockSyncTime.
     */
    public void setRetailerStockSyncTime(String retailerStockSyncTime) {
        this.retailerStockSyncTime = retailerStockSyncTime;
    }

    @JsonProperty("productCatalogue")
    public ArrayList<net.melrarex.lava.dto.ProductCatalogueDTO> getProductCatalogue() {
        return productCatalogue;
    }

    /**
     * Annotating the setter with the same key as the field and getter keeps all three on one
     * property. A different name here would split reading and writing into two JSON keys.
     */
    @JsonProperty("productCatalogue")
    public void setProductCatalogue(ArrayList<net.melrarex.lava.dto.ProductCatalogueDTO> productCatalogue) {
        this.productCatalogue = productCatalogue;
    }

    @JsonProperty("productCatalogueSyncTime")
    public String getProductCatalogueSyncTime() {
        return productCatalogueSyncTime;
    }

    @JsonProperty("productCatalogueSyncTime")
    public void setProductCatalogueSyncTime(String productCatalogueSyncTime) {
        this.productCatalogueSyncTime = productCatalogueSyncTime;
    }

    @JsonProperty("roBudget")
    public ArrayList<ROBugetDTO> getRoBudget() {
        return roBudget;
    }

    public void setRoBudget(ArrayList<ROBugetDTO> roBudget) {
        this.roBudget = roBudget;
    }

    @JsonProperty("roBudgetSyncTime")
    public String getRoBudgetSyncTime() {
        return roBudgetSyncTime;
    }

    public void setRoBudgetSyncTime(String roBudgetSyncTime) {
        this.roBudgetSyncTime = roBudgetSyncTime;
    }

    @JsonProperty("retailerSuggestedQuantity")
    public ArrayList<net.melrarex.lava.dto.StockSuggestedDetailsDTO> getRetailerSuggestedQuantity() {
        return retailerSuggestedQuantity;
    }

    public void setRetailerSuggestedQuantity(ArrayList<net.melrarex.lava.dto.StockSuggestedDetailsDTO> retailerSuggestedQuantity) {
        this.retailerSuggestedQuantity = retailerSuggestedQuantity;
    }

    @JsonProperty("retailerSuggestedQuantitySyncTime")
    public String getRetailerSuggestedQuantitySyncTime() {
        return retailerSuggestedQuantitySyncTime;
    }

    public void setRetailerSuggestedQuantitySyncTime(String retailerSuggestedQuantitySyncTime) {
        this.retailerSuggestedQuantitySyncTime = retailerSuggestedQuantitySyncTime;
    }

    @JsonProperty("readyStockMaster")
    public ArrayList<net.melrarex.lava.dto.DeliveryReadyStockMasterDTO> getReadyStockMaster() {
        return readyStockMaster;
    }

    public void setReadyStockMaster(ArrayList<net.melrarex.lava.dto.DeliveryReadyStockMasterDTO> readyStockMaster) {
        this.readyStockMaster = readyStockMaster;
    }

    @JsonProperty("readyStockMasterSyncTime")
    public String getReadyStockMasterSyncTime() {
        return readyStockMasterSyncTime;
    }

    public void setReadyStockMasterSyncTime(String readyStockMasterSyncTime) {
        this.readyStockMasterSyncTime = readyStockMasterSyncTime;
    }

    /**
     * The dbr accessors are annotated on both sides with the field's key, so dbrList and
     * dbrSyncTime are read and written under those exact names.
     */
    @JsonProperty("dbrList")
    public ArrayList<MyDbrDTO> getDbrList()
    {
        return dbrList;
    }

    @JsonProperty("dbrList")
    public void setDbrList(ArrayList<MyDbrDTO> dbrList)
    {
        this.dbrList = dbrList;
    }

    @JsonProperty("dbrSyncTime")
    public String getDbrSyncTime()
    {
        return dbrSyncTime;
    }

    @JsonProperty("dbrSyncTime")
    public void setDbrSyncTime(String dbrSyncTime)
    {
        this.dbrSyncTime = dbrSyncTime;
    }

    @JsonProperty("brandModel")
    public ArrayList<net.melrarex.lava.dto.BrandModelDTO> getBrandModel() {
        return brandModel;
    }

    @JsonProperty("brandModel")
    public void setBrandModel(ArrayList<net.melrarex.lava.dto.BrandModelDTO> brandModel) {
        this.brandModel = brandModel;
    }

    @JsonProperty("brandModelSyncTime")
    public String getBrandModelSyncTime() {
        return brandModelSyncTime;
    }

    @JsonProperty("brandModelSyncTime")
    public void setBrandModelSyncTime(String brandModelSyncTime) {
        this.brandModelSyncTime = brandModelSyncTime;
    }

    @JsonProperty("referenceDataSyncTime")
    public String getReferenceDataSyncTime() {
        return referenceDataSyncTime;
    }

    @JsonProperty("referenceDataSyncTime")
    public void setReferenceDataSyncTime(String referenceDataSyncTime) {
        this.referenceDataSyncTime = referenceDataSyncTime;
    }

    @JsonProperty("assetLocationSyncTime")
    public String getAssetLocationSyncTime() {
        return assetLocationSyncTime;
    }

    @JsonProperty("assetLocationSyncTime")
    public void setAssetLocationSyncTime(String assetLocationSyncTime) {
        this.assetLocationSyncTime = assetLocationSyncTime;
    }

    @JsonProperty("assetStatusSyncTime")
    public String getAssetStatusSyncTime() {
        return assetStatusSyncTime;
    }

    @JsonProperty("assetStatusSyncTime")
    public void setAssetStatusSyncTime(String assetStatusSyncTime) {
        this.assetStatusSyncTime = assetStatusSyncTime;
    }


    @JsonProperty("callLogSyncTime")
    public String getCallLogSyncTime() {
        return callLogSyncTime;
    }

    @JsonProperty("callLogSyncTime")
    public void setCallLogSyncTime(String callLogSyncTime) {
        this.callLogSyncTime = callLogSyncTime;
    }

    @JsonProperty("appConfigSyncTime")
    public String getAppConfigSyncTime() {
        return appConfigSyncTime;
    }

    @JsonProperty("appConfigSyncTime")
    public void setAppConfigSyncTime(String appConfigSyncTime) {
        this.appConfigSyncTime = appConfigSyncTime;
    }

    /**
     * activeRetailers and retailerRefIds are both lists of strings but bind to different keys and
     * fields. Swapping their accessors would silently move data between the two keys.
     */
    @JsonProperty("activeRetailers")
    public ArrayList<String> getActiveRetailers() {
        return activeRetailers;
    }

    /**
     * Without this annotation, the default name derived from getActiveRefIds would be
     * activeRefIds. That differs from both the field name activeRefids and the key retailerRefIds,
     * so it would be written as a second key. The annotation keeps the getter on the same property
     * as the field.
     */
    @JsonProperty("retailerRefIds")
    public ArrayList<String> getActiveRefIds() {
        return activeRefids;
    }

    @JsonProperty("activeRetailers")
    public void setActiveRetailers(ArrayList<String> activeRetailers) {
        this.activeRetailers = activeRetailers;
    }


    /**
     * The setter mirrors the getter's explicit key, so incoming retailerRefIds values land in
     * activeRefids.
     */
    @JsonProperty("retailerRefIds")
    public void setActiveRefIds(ArrayList<String> activeRefids) {
        this.activeRefids = activeRefids;
    }

    @JsonProperty("agreement")
    public ArrayList<MOUDTO> getAgreement() {
        return agreement;
    }

    @JsonProperty("agreement")
    public void setAgreement(ArrayList<MOUDTO> agreement) {
        this.agreement = agreement;
    }

    public ArrayList<PosmMaterial> getPosm_material() {
        return posm_material;
    }

    public void setPosm_material(ArrayList<PosmMaterial> posm_material) {
        this.posm_material = posm_material;
    }
}
