/*
 * Stores server responses locally. Each parser reads a JSON body with Jackson, sometimes after
 * org.json pulls out the "output" array, and writes its rows through data loaders, shared
 * preferences or Paper books. parseMasterSync is the hub: it hands each section of every output
 * entry to a private parser, and it records a section's sync time only while that section's
 * sync-again flag reads "false". Most parsers upsert: they ask the loader whether a key exists,
 * then update or insert, then save the server's sync time. Preferences, the static deletedRetailer
 * map and the static USER_ID and ROLE are the state these methods share.
 */
package net.melrarex.lava.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;

import io.paperdb.Paper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.consolidate_tertiary.model.ConsolidatedTertiaryData;
import net.melrarex.lava.dataloaders.AccountStatementMasterDataLoader;
import net.melrarex.lava.dataloaders.ActiveRetailersLoader;
import net.melrarex.lava.dataloaders.AssetLocationDataLoader;
import net.melrarex.lava.dataloaders.AssetStatusDataLoader;
import net.melrarex.lava.dataloaders.AssetsCaptureDataLoader;
import net.melrarex.lava.dataloaders.AttendanceDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BrandModelDataLoader;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dataloaders.CallLogDropDownDataLoader;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dataloaders.EarningFromLavaDataLoader;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.IdentityMOULoader;
import net.melrarex.lava.dataloaders.LREAttendanceDataLoader;
import net.melrarex.lava.dataloaders.LREViewTargetVSAchievementDataLoader;
import net.melrarex.lava.dataloaders.MOPDetailsDataLoader;
import net.melrarex.lava.dataloaders.MOUDataLoader;
import net.melrarex.lava.dataloaders.MarketSupportCriteriaDataLoader;
import net.melrarex.lava.dataloaders.MaterialMasterDataLoader;
import net.melrarex.lava.dataloaders.MessageFromLavaDataLoader;
import net.melrarex.lava.dataloaders.MyDbrDataLoader;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dataloaders.OrdersDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dataloaders.OutstandingAgeingDataLoader;
import net.melrarex.lava.dataloaders.PaymentHeaderDataLoader;
import net.melrarex.lava.dataloaders.PayoutDetailsDataLoader;
import net.melrarex.lava.dataloaders.PriceDropInfoDataLoader;
import net.melrarex.lava.dataloaders.PriceDropProtectionDataLoader;
import net.melrarex.lava.dataloaders.PriceDropStatusDataLoader;
import net.melrarex.lava.dataloaders.PriceListDataLoader;
import net.melrarex.lava.dataloaders.ProcessAndPolicyDataLoader;
import net.melrarex.lava.dataloaders.ProductCatalogueDataLoader;
import net.melrarex.lava.dataloaders.QuizDataLoader;
import net.melrarex.lava.dataloaders.QuizOptionDataLoader;
import net.melrarex.lava.dataloaders.QuizQuestionDataLoader;
import net.melrarex.lava.dataloaders.ROBugetDataLoader;
import net.melrarex.lava.dataloaders.ReportsViewTargetVSAchievementDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.RetailerSchemeTargetLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.dataloaders.ReturnsDataLoader;
import net.melrarex.lava.dataloaders.ReturnsImeiDataLoader;
import net.melrarex.lava.dataloaders.ReturnsModelDataLoader;
import net.melrarex.lava.dataloaders.SalesStatusDataLoader;
import net.melrarex.lava.dataloaders.SalesStatusDetailsDataLoader;
import net.melrarex.lava.dataloaders.SchemeInfoDataLoader;
import net.melrarex.lava.dataloaders.SchemeSlabsDataLoader;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dataloaders.ServiceCenterDataLoader;
import net.melrarex.lava.dataloaders.ShelfStockDataLoader;
import net.melrarex.lava.dataloaders.SlabsDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoaderTemp;
import net.melrarex.lava.dataloaders.StockSuggestedDetailsDataLoader;
import net.melrarex.lava.dataloaders.TertairySchemeStatusDataLoader;
import net.melrarex.lava.dataloaders.TrainingDataLoader;
import net.melrarex.lava.dataloaders.ViewLreQuizResultDataLoader;
import net.melrarex.lava.dto.AccountStatementMasterDTO;
import net.melrarex.lava.dto.AccountStatementMasterOutputDTO;
import net.melrarex.lava.dto.AroInfo;
import net.melrarex.lava.dto.AssetExample;
import net.melrarex.lava.dto.AssetLocationDTO;
import net.melrarex.lava.dto.AssetStatusDTO;
import net.melrarex.lava.dto.AssetsCaptureDTO;
import net.melrarex.lava.dto.AttendanceDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BrandModelDTO;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.dto.CallLogDropDownDTO;
import net.melrarex.lava.dto.CaptureOpeningStockDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.ConfigSyncDTO;
import net.melrarex.lava.dto.DashboardDTO;
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;
import net.melrarex.lava.dto.EarningFromLavaDTO;
import net.melrarex.lava.dto.EarningFromLavaOutputDTO;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.IdentityMOUDTO;
import net.melrarex.lava.dto.LREAttendanceDTO;
import net.melrarex.lava.dto.LREAttendanceOutputDTO;
import net.melrarex.lava.dto.LREViewTargetVSAchievementDTO;
import net.melrarex.lava.dto.LREViewTargetVsAchievementOutputDTO;
import net.melrarex.lava.dto.LreQuizResultOutputDTO;
import net.melrarex.lava.dto.MOPDetailsDTO;
import net.melrarex.lava.dto.MOUDTO;
import net.melrarex.lava.dto.MarketSupportCriteriaDTO;
import net.melrarex.lava.dto.MasterSyncDTO;
import net.melrarex.lava.dto.MasterSyncDataDTO;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.dto.MessageFromLavaDTO;
import net.melrarex.lava.dto.MyDbrDTO;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.OrdersOutputDTO;
import net.melrarex.lava.dto.Output;
import net.melrarex.lava.dto.OutstandingAgeingDTO;
import net.melrarex.lava.dto.OutstangingAgeingOutputDTO;
import net.melrarex.lava.dto.PaymentHeaderDTO;
import net.melrarex.lava.dto.PaymentHeaderOutputDTO;
import net.melrarex.lava.dto.PayoutDetailsDTO;
import net.melrarex.lava.dto.PriceDropInfoDTO;
import net.melrarex.lava.dto.PriceDropProtectionDTO;
import net.melrarex.lava.dto.PriceDropStatusDTO;
import net.melrarex.lava.dto.PriceDropStatusOutputDTO;
import net.melrarex.lava.dto.PriceListDTO;
import net.melrarex.lava.dto.ProcessAndPolicyDTO;
import net.melrarex.lava.dto.ProductCatalogueDTO;
import net.melrarex.lava.dto.QuizDTO;
import net.melrarex.lava.dto.QuizOptionDTO;
import net.melrarex.lava.dto.QuizOutputDTO;
import net.melrarex.lava.dto.QuizQuestionDTO;
import net.melrarex.lava.dto.QuizStatusDTO;
import net.melrarex.lava.dto.ROBugetDTO;
import net.melrarex.lava.dto.ReportsViewTargetVSAchievementDTO;
import net.melrarex.lava.dto.ReportsViewTargetVsAchievementOutputDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.RetailerSchemeTargetDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;
import net.melrarex.lava.dto.ReturnsOutputDTO;
import net.melrarex.lava.dto.SalesStatusDTO;
import net.melrarex.lava.dto.SalesStatusDetailsDTO;
import net.melrarex.lava.dto.SalesStatusOutputDTO;
import net.melrarex.lava.dto.SchemeDTO;
import net.melrarex.lava.dto.SchemeInfoDTO;
import net.melrarex.lava.dto.SchemeSlabsDTO;
import net.melrarex.lava.dto.SchemeTargetDTO;
import net.melrarex.lava.dto.ServiceCenterDTO;
import net.melrarex.lava.dto.ShelfStockDTO;
import net.melrarex.lava.dto.SlabsDTO;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.dto.StockLiquidationDTOTemp;
import net.melrarex.lava.dto.StockSuggestedDetailsDTO;
import net.melrarex.lava.dto.TertairySchemeStatusDTO;
import net.melrarex.lava.dto.TertiarySchemeStatusOutputDTO;
import net.melrarex.lava.dto.TrainingDTO;
import net.melrarex.lava.dto.ViewLreQuizResultsDTO;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.qrcode.model.PosmMaterial;
import net.melrarex.lava.tertiarypunch.MyTertiaryPunchListDataLoader;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for parsing/deparsing all webservice JSON
 */
public class DataParser {

    /**
     * Set only by deleteAllRawData, from the user_id preference, and used there as the owner
     * filter for the raw-data deletes. The field is static, so the last value stays between calls.
     */
    private static String USER_ID;
    /**
     * Role counterpart of USER_ID. deleteAllRawData fills it from the user_role preference just
     * before the deletes that take a role.
     */
    private static String ROLE;
    private static String RETAILER_CODE;
    /**
     * Log tag equal to the simple class name. Some messages prefix it with "***" or "*** CC
     * Shuffle" so they can be filtered.
     */
    private static String TAG = DataParser.class.getSimpleName();
    /**
     * The retailers whose beat plan from today on parseBeatPlan has cleared in the running master
     * sync. MasterSync empties it when it requests a sync's first page, so it spans all pages.
     */
    public static final HashMap<String, String> deletedRetailer = new HashMap<>();

    /**
     * Entry point for one master sync response; idType is not read. Every failure, whether in
     * parsing or in a section parser, ends in the catch blocks at the bottom and is only logged,
     * so the caller gets no return value or callback that reports it. A body that fails to
     * deserialize changes nothing, because deserialization is the first step.
     */
    public static void parseMasterSync(Context context, String data, String idType) {

        Log.d("***" + TAG, "JSON RESPONSE " + data);
        try {

            // The null check only guards the timing log. A null body still reaches readValue
            // below, which throws, and the method ends in one of the catch blocks.
            if (data != null) {
                Log.d("timeValues", "timeValues jackeson model before -" + DateTimeFormatter.getFormat(System.currentTimeMillis(), "dd-MM-yyyy HH:mm:ss:SSS"));
            }

            // Deserializes the whole page into the wrapper DTO with the mapper from JacksonUtils.
            // Its getOutput list holds one MasterSyncDTO per entry; each entry carries optional
            // section lists and the sync time of each section.
            MasterSyncDataDTO masterSyncDataDTO = JacksonUtils.getObjectMapperPropertyInstance().readValue(data, MasterSyncDataDTO.class);
            Log.d("mastersyncValues", "mastersyncValues " + masterSyncDataDTO);
            Log.d("timeValues", "timeValues jackeson after -" + DateTimeFormatter.getFormat(System.currentTimeMillis(), "dd-MM-yyyy HH:mm:ss:SSS"));

            if (masterSyncDataDTO != null) {

                Log.d("MASTER", "Parse RESSTATUS= " + masterSyncDataDTO.getError()
                        + "OFFSET="
                        + masterSyncDataDTO.getSyncOffset()
                        + "SYNCAGAIN="
                        + masterSyncDataDTO.getSyncAgain());

                Log.d("timeValues", "timeValues pasing model before -" + DateTimeFormatter.getFormat(System.currentTimeMillis(), "dd-MM-yyyy HH:mm:ss:SSS"));
                // Entries of this page. The sections inside each entry are handled in the fixed
                // order of the loop below, and the entries themselves in list order.
                List<MasterSyncDTO> masterSync = masterSyncDataDTO.getOutput();

                // Every *SyncAgain value below is read once per page, before any section runs, so
                // a preference changed by a section parser does not alter the gating on this page.
                // A value equal to "false" in any case lets the matching sync time be saved; any
                // other value, "" included, leaves the stored time as it was.
                String masterSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_sync_again_flag));
                String masterSlabDetailSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_slab_details_sync_again));
                String masterConfigSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().
                                        getString(R.string.master_feature_sync_again));
                String masterRetailerSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_retailer_list_sync_again));
                String masterMaterialSyncAgain =
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_material_sync_again));
                String masterBeatplanSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_beat_plan_sync_again));

                String masterScentersSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_service_center_sync_again));
                String masterRetailerStockSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_retailer_stock_sync_again));
                String masterReadyStockSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_ready_stock_sync_again));
                Log.d("readystockfirstTime", masterReadyStockSyncAgain);
                String masterRetaileSuggestedQtyAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_retailer_suggested_qty_sync_again));

                String masterBrandModelAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_brand_model_sync_again));

                String masterProdCatSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_product_catalogue_sync_again));

                String masterRoBudgetSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_ro_budget_sync_again));

                String masterMarketSupportSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_market_support_sync_again));

                String masterAppConfigSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_app_config_sync_again));
                String masterAssetLocationSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_asset_location_sync_again));
                String masterAssetStatusSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_asset_status_sync_again));
                String masterCallLogSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_call_log_sync_again));
                String masterMyProfileSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_my_profile_sync_again));
                String masterAssetReferenceDataSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_reference_data_sync_again));


                // Diagnostic pass only. It logs each entry's retailer stock list, or notes that
                // the list is empty; nothing is stored here.
                for (int i = 0; i < masterSync.size(); i++) {
                    if (masterSync.get(i).getRetailerStock() != null && masterSync.get(i).getRetailerStock().size() > 0) {
                        Log.d("Retailer Stock", "" + masterSync.get(i).getRetailerStock().toString());
                    } else {
                        Log.d("Retailer Stock", "List is empty");

                    }
                }


                // An empty output skips every section and also the completion block below. The
                // master sync is therefore not marked done from an empty page.
                if (masterSync != null && !masterSync.isEmpty()) {

                    // Within one entry the profile is handled before config data. parseMyProfile
                    // may store the retailer_code preference for an LRE user, and setArrayInPref
                    // reads that preference for the bill-book and CC shuffle steps later in the
                    // same entry.
                    for (MasterSyncDTO masterSyncDto : masterSync) {
                        if (masterSyncDto.getMyProfile() != null && !masterSyncDto.getMyProfile().isEmpty()) {
                            parseMyProfile(context, masterSyncDto);
                        }
                        // Config data feeds features, asset lists, call-log options and many
                        // single-value preferences through addConfigDetails. It runs before any
                        // retailer or stock section of the entry.
                        if (masterSyncDto.getConfigData() != null && !masterSyncDto.getConfigData().isEmpty()) {
                            addConfigDetails(masterSyncDto.getConfigData(), context);
                        }
                        // All sync-time writes follow one pattern: the server must send a
                        // non-empty time, and the section flag read above must equal "false"
                        // ignoring case. With flag "true", for example, the server time is dropped
                        // and the old stored time remains.
                        if (!StringUtils.isEmpty(masterSyncDto.getConfigDataSyncTime()) && masterConfigSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.tag_config_sync_time), masterSyncDto.getConfigDataSyncTime());
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getMyProfileSyncTime()) && masterMyProfileSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_my_profile_sync_time), masterSyncDto.getMyProfileSyncTime());
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getReferenceDataSyncTime()) && masterAssetReferenceDataSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.tag_ref_data_sync_time), masterSyncDto.getReferenceDataSyncTime());
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getAssetLocationSyncTime()) && masterAssetLocationSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.asset_location_sync_time), masterSyncDto.getAssetLocationSyncTime());
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getAssetStatusSyncTime()) && masterAssetStatusSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.asset_status_sync_time), masterSyncDto.getAssetStatusSyncTime());
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getCallLogSyncTime()) && masterCallLogSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.call_log_sync_time), masterSyncDto.getCallLogSyncTime());
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getAppConfigSyncTime()) && masterAppConfigSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.app_config_sync_time), masterSyncDto.getAppConfigSyncTime());
                        }
                        // getRetailerData does the retailer upserts, the scheme target updates
                        // and, for DSE users, the opening-stock checklist reset.
                        if (masterSyncDto.getRetailer() != null && !masterSyncDto.getRetailer().isEmpty()) {
                            getRetailerData(context, masterSyncDto);
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getRetailerSyncTime()) && masterRetailerSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_sync_time), masterSyncDto.getRetailerSyncTime());
                        }
                        // Active retailers replace the whole table, but only while the
                        // master_sync_offset preference is non-null. With no stored offset the
                        // list is ignored for this page.
                        if (masterSyncDto.getActiveRetailers() != null && !masterSyncDto.getActiveRetailers().isEmpty()
                                && PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_sync_offset)) != null) {
                            setActiveRetailers(context, masterSyncDto.getActiveRetailers());
                        }
                        // POSM material rows go straight to the DAO from DataBaseBuilder instead
                        // of a data loader. Stock in hand starts equal to the delivered quantity,
                        // so a material with quantity 5 is inserted with stock in hand 5.
                        if (masterSyncDto.getPosm_material() != null && !masterSyncDto.getPosm_material().isEmpty()) {
                            for (PosmMaterial material : masterSyncDto.getPosm_material()) {
                                material.setStock_in_hand(material.getQuantity());
                                DataBaseBuilder.getInstance().materialDao().insert(material);
                            }
                        }
                        // Unlike the other sections there is no emptiness check. An empty list is
                        // still written and replaces the stored active reference IDs, provided the
                        // offset preference is non-null.
                        if (masterSyncDto.getActiveRefIds() != null
                                && PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_sync_offset)) != null) {
                            setActiveRefIds(context, masterSyncDto.getActiveRefIds());
                        }
                        if (masterSyncDto.getMaterial() != null && !masterSyncDto.getMaterial().isEmpty()) {
                            // Material master rows are upserted by user id and item code.
                            // parseMaterialSync uses the same key outside master sync.
                            parseMaterialMasterDetails(context, masterSyncDto);
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getMaterialSyncTime()) && masterMaterialSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_material_sync_time), masterSyncDto.getMaterialSyncTime());
                        }
                        // Agreement data updates the MOU and GSTIN status preferences and the MOU
                        // tables. setMOUData reads its preference values from the first agreement
                        // and that agreement's first identity.
                        if (masterSyncDto.getAgreement() != null && !masterSyncDto.getAgreement().isEmpty()) {
                            setMOUData(context, masterSyncDto.getAgreement());
                        }
                        // Beat plans use the static deletedRetailer map, so today's rows of each
                        // retailer are cleared only once across all pages of one master sync.
                        if (masterSyncDto.getBeatPlan() != null && !masterSyncDto.getBeatPlan().isEmpty()) {
                            parseBeatPlan(context, masterSyncDto);
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getBeatPlanSyncTime()) && masterBeatplanSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_beatplan_sync_time), masterSyncDto.getBeatPlanSyncTime());
                        }
                        if (masterSyncDto.getServiceCenter() != null && !masterSyncDto.getServiceCenter().isEmpty()) {
                            // Service centres are keyed by server id alone, so the user id plays
                            // no part in matching them.
                            parseServiceCenters(context, masterSyncDto);
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getServiceCenterSyncTime()) && masterScentersSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_service_center_sync_time), masterSyncDto.getServiceCenterSyncTime());
                        }
                        if (masterSyncDto.getSlabDetails() != null && !masterSyncDto.getSlabDetails().isEmpty()) {
                            // Slabs are matched by user id, retailer code and server id together.
                            // A slab with a new retailer code is therefore inserted as a separate
                            // row.
                            parseSlabDetails(context, masterSyncDto);
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getSlabDetailsSyncTime()) && masterSlabDetailSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_slab_details_sync_time), masterSyncDto.getSlabDetailsSyncTime());
                        }
                        // A stock row deleted on the server with warranty flag "1" is kept in the
                        // temp table while it leaves the main table; see
                        // parseRetailerStockDetails.
                        if (masterSyncDto.getRetailerStock() != null && !masterSyncDto.getRetailerStock().isEmpty()) {
                            parseRetailerStockDetails(context, masterSyncDto);
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getRetailerStockSyncTime()) && masterRetailerStockSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_stock_sync_time), masterSyncDto.getRetailerStockSyncTime());
                        }
                        if (masterSyncDto.getMarketSupportCriteria() != null && !masterSyncDto.getMarketSupportCriteria().isEmpty()) {
                            // Market support criteria are matched by item code alone.
                            parseMarketSupport(context, masterSyncDto);
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getMarketSupportCriteriaSyncTime()) && masterMarketSupportSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.tag_market_support_criteria_sync_time), masterSyncDto.getMarketSupportCriteriaSyncTime());
                        }
                        if (masterSyncDto.getRoBudget() != null && !masterSyncDto.getRoBudget().isEmpty()) {
                            // RO budget rows are matched by month and year.
                            parseRoBudget(context, masterSyncDto);
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getRoBudgetSyncTime()) && masterRoBudgetSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.tag_robudget_sync_time), masterSyncDto.getRoBudgetSyncTime());
                        }
                        // Suggested quantities replace their table, unless pref_readyy_in_ready is
                        // true; in that case the stored suggestions are kept.
                        if (masterSyncDto.getRetailerSuggestedQuantity() != null && !masterSyncDto.getRetailerSuggestedQuantity().isEmpty()) {
                            parseviewReadyStocksRetailerDetails(context, masterSyncDto);
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getRetailerSuggestedQuantitySyncTime()) && masterRetaileSuggestedQtyAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_suggested_quantity_sync_time), masterSyncDto.getRetailerSuggestedQuantitySyncTime());
                        }
                        // Ready stock changes are applied first, then updateAllocatedValue
                        // recounts the allocated stock from the table those changes produced.
                        if (masterSyncDto.getReadyStockMaster() != null && !masterSyncDto.getReadyStockMaster().isEmpty()) {
                            parseReadyStocksMaster(context, masterSyncDto);
                        }
                        Log.d("mastersyncValues", " out " + masterSyncDto.getRetailerSuggestedQuantitySyncTime() + "ready stock" + masterReadyStockSyncAgain);
                        if (!StringUtils.isEmpty(masterSyncDto.getReadyStockMasterSyncTime()) && masterReadyStockSyncAgain.equalsIgnoreCase("false")) {
                            System.out.println("readyStockMasterSync---" + masterSyncDto.getReadyStockMasterSyncTime());
                            // This sync time is stored under the literal key
                            // readyStockMasterSyncTime, not under a string resource, so any reader
                            // must use the same literal.
                            PreferenceUtils.setStringPreference(context, "readyStockMasterSyncTime", masterSyncDto.getReadyStockMasterSyncTime());
                            Log.d("mastersyncValues", "mastersyncValues in " + masterSyncDto.getReadyStockMasterSyncTime());
                        }
                        if (masterSyncDto.getProductCatalogue() != null && !masterSyncDto.getProductCatalogue().isEmpty()) {
                            // Product catalogue rows are matched by item code.
                            parseProdCatApi(context, masterSyncDto);
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getProductCatalogueSyncTime()) && masterProdCatSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_prod_cat_sync_time), masterSyncDto.getProductCatalogueSyncTime());
                        }
                        // DBR rows are upserted by user id and DBR code.
                        if (masterSyncDto.getDbrList() != null && !masterSyncDto.getDbrList().isEmpty()) {
                            parseDbrList(context, masterSyncDto);
                        }
                        // The DBR sync time is gated by the overall master_sync_again_flag, not by
                        // a DBR-specific flag.
                        if (!StringUtils.isEmpty(masterSyncDto.getDbrSyncTime()) && masterSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_dbr_list_sync_time), masterSyncDto.getDbrSyncTime());
                        }
                        if (masterSyncDto.getBrandModel() != null && !masterSyncDto.getBrandModel().isEmpty()) {
                            parseBrandModelData(context, masterSyncDto);
                        }
                        // The ARO list replaces the stored Paper value as a whole.
                        if (masterSyncDto.getAroList() != null && !masterSyncDto.getAroList().isEmpty()) {
                            setAroListInfo(context, masterSyncDto.getAroList());
                        }
                        if (!StringUtils.isEmpty(masterSyncDto.getBrandModelSyncTime()) && masterBrandModelAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.brandModelSyncTime), masterSyncDto.getBrandModelSyncTime());
                        }
                    }

                    String offset = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_sync_offset));
                    // Runs when the master flag read at the start of this page equals "false". It
                    // stamps the master sync time in DB and UI formats, marks the master sync
                    // done, resets every section flag to "" and purges raw data. Because the flags
                    // become "", no section time is saved on a later call until its flag is set to
                    // "false" again.
                    if (masterSyncAgain.equalsIgnoreCase("false")) {

                        // Stamps the completion time as DB-format text (master_sync_date_time) and
                        // UI-format text (master_sync_time), both from the device clock.
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_sync_date_time), DateTimeParser.currentDbDate(context));
                        PreferenceUtils.setBooleanPreference(context, context.getResources().getString(R.string.master_is_already_done), true);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_sync_time), DateTimeParser.currentUiDate(context));

                        String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                        // Each section flag is blanked rather than removed, so later reads return
                        // "" and fail the "false" check.
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_slab_details_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_feature_sync_again), "");

                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_list_sync_again), "");

                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_material_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_beat_plan_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_service_center_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_stock_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_ready_stock_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_suggested_qty_sync_again), "");

                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_brand_model_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_product_catalogue_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_ro_budget_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_market_support_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_app_config_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_asset_location_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_asset_status_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_call_log_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_my_profile_sync_again), "");
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_reference_data_sync_again), "");


                        // The purge runs last, after every section of the page has been written,
                        // so it sees the rows this sync stored.
                        deleteAllRawData(context);
                    }
                }

                Log.d("timeValues", "timeValues pasing model before -" + DateTimeFormatter.getFormat(System.currentTimeMillis(), "dd-MM-yyyy HH:mm:ss:SSS"));

            }
        } catch (JsonParseException e) {
            // The three Jackson catches log the exception message. The final catch also receives
            // runtime failures from the section parsers, such as a number that does not parse, and
            // the completion block is skipped if the failure happens before it.
            Log.e("JsonParseException", e.getMessage());
        } catch (JsonMappingException e) {
            Log.e("JsonMappingException", e.getMessage());
        } catch (IOException e) {
            Log.e("IOException", e.getMessage());
        } catch (Exception ex) {
            Log.e("Exception", "Unknown Exception");
        }
    }

    /**
     * Resets bill-book dates when CC shuffle is on. billBook goes through
     * DateTimeParser.uiDateNoTimeFormat and is split on "-" into day, month and year. A date at
     * least 45 days back clears this retailer's stored start and last-submitted dates; a later or
     * future date stores the following day as shuffledStartDate. In both cases shuffledCC plus the
     * retailer code is then set true.
     */
    private static void isLastEntryDateIsValid(Context context, String billBook) {
        // Reads pref_retailer_code, which is a different key from the retailer_code preference
        // used by setArrayInPref. An empty value ends the method before any flag is set.
        String retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));

        Log.d("*** CC Shuffle", "Retailer Code " + retailerCode);

        if ("".equals(retailerCode)) return;
        Log.d("*** CC Shuffle", "BillBook " + billBook);
        // A null or empty date also returns early, so shuffledCC for this retailer stays unset.
        if (billBook == null || "".equals(billBook)) return;

        // The cut-off is now minus 45 days, keeping the current time of day.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -45);


        long currentTimeMillis = new Date().getTime();
        long retainingDateInMillis = cal.getTimeInMillis();

        // A fresh Calendar keeps today's time of day and only has its day, month and year
        // replaced, so the date is compared with now and with the cut-off at the same clock time.
        Calendar inputDateCalender = Calendar.getInstance();

        // Index 0 is taken as the day, 1 as the month and 2 as the year. A string that does not
        // split into three numeric parts throws here, and the exception travels up to the caller.
        String arrayOfDate[] = DateTimeParser.uiDateNoTimeFormat(context, billBook).split("-");
        inputDateCalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(arrayOfDate[0]));
        // Calendar months are zero-based, hence the minus one: a month part of 3 sets MONTH to 2.
        inputDateCalender.set(Calendar.MONTH, Integer.parseInt(arrayOfDate[1]) - 1);
        inputDateCalender.set(Calendar.YEAR, Integer.parseInt(arrayOfDate[2]));

        long inputDateInMillis = inputDateCalender.getTimeInMillis();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Example: a date 50 days back is before now and before the cut-off, so this branch runs.
        // A date 10 days back, or any future date, fails the second test and goes to the else
        // branch.
        if (inputDateInMillis <= currentTimeMillis && inputDateInMillis <= retainingDateInMillis) {

            Log.d("*** CC Shuffle", "For more than 45Days ");

            inputDateCalender.setTimeInMillis(retainingDateInMillis);

            // Both keys are suffixed with the retailer code, so only this retailer's bill-book
            // state is cleared. The values are set to "" rather than removed.
            PreferenceUtils.setStringPreference(context,
                    context.getResources().getString(R.string.master_pref_bill_book_entry_lre_last_submitted_date) + retailerCode,
                    "");

            PreferenceUtils.setStringPreference(context,
                    context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode, "");


        } else {

            Log.d("*** CC Shuffle", "For Less than 45Days ");
            // The date is parsed a second time into a new Calendar, which again carries the
            // current time of day.
            String arrayOfDate1[] = DateTimeParser.uiDateNoTimeFormat(context, billBook).split("-");

            inputDateCalender = Calendar.getInstance();
            inputDateCalender.set(Calendar.YEAR, Integer.parseInt(arrayOfDate1[2]));
            inputDateCalender.set(Calendar.MONTH, Integer.parseInt(arrayOfDate1[1]) - 1);
            inputDateCalender.set(Calendar.DATE, Integer.parseInt(arrayOfDate1[0]));

            long timeInMillis = inputDateCalender.getTimeInMillis();
            // advance by one day
            inputDateCalender.setTimeInMillis(timeInMillis + 86400000L);
            Log.d("*** CC Shuffle", "" + inputDateCalender.getTimeInMillis());


            // Formatted as yyyy-MM-dd. A last entry 10 days back gives a stored start date 9 days
            // back.
            String dateString = sdf.format(inputDateCalender.getTime());
            Log.d("*** CC Shuffle", dateString);

            // This key has no retailer-code suffix, unlike the keys in the first branch, so it
            // holds a single value for the whole device.
            PreferenceUtils.setStringPreference(context, "shuffledStartDate", dateString);

        }

        // Reached from both branches, once a retailer code and a date were present.
        PreferenceUtils.setBooleanPreference(context, "shuffledCC" + retailerCode, true);
    }

    /**
     * Replaces the whole ARO list in the default Paper book; the context parameter is not used.
     */
    private static void setAroListInfo(Context context, ArrayList<AroInfo> aroInfoArrayList) {
        Paper.book().write(PaperDbKeys.ARO_LIST, aroInfoArrayList);

    }

    /**
     * Upserts DBR rows keyed by user id and DBR code. Null entries are skipped and no row is ever
     * deleted here.
     */
    private static void parseDbrList(Context context, MasterSyncDTO masterSyncDto) {
        MyDbrDataLoader myDbrDataLoader = new MyDbrDataLoader(context);

        ArrayList<MyDbrDTO> myDbrDTOArrayList = masterSyncDto.getDbrList();
        String myDbrSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_dbr_list_sync_time));
        for (MyDbrDTO mydbrDto : myDbrDTOArrayList) {
            if (mydbrDto != null) {

                boolean isExist = myDbrDataLoader.isDbrExists(mydbrDto.getUserId(), mydbrDto.getDbrCode());
                if (isExist) {

                    myDbrDataLoader.update(mydbrDto);
                } else {

                    myDbrDataLoader.insert(mydbrDto, "dbr_details_table");

                }
            }
        }
    }

    /**
     * Mirrors server brand-model pairs keyed by brand id and model id. isDeleted "1" removes a
     * stored pair; any other value updates the pair or inserts it. A deleted pair that was never
     * stored is ignored.
     */
    private static void parseBrandModelData(Context context, MasterSyncDTO masterSyncDto) {

        BrandModelDataLoader brandModelDataLoader = new BrandModelDataLoader(context);
        ArrayList<BrandModelDTO> brandModelDTOArrayList = masterSyncDto.getBrandModel();
        for (BrandModelDTO brandModelDTO : brandModelDTOArrayList) {
            if (brandModelDTO != null) {
                if (!brandModelDTO.getIsDeleted().equalsIgnoreCase("1")) {
                    boolean isBrandModelExist = brandModelDataLoader.isBrandModel(brandModelDTO.getBrandId(), brandModelDTO.getModelId());
                    if (isBrandModelExist) {
                        brandModelDataLoader.updateBrandModel(brandModelDTO);

                    } else {
                        // inserting if not available
                        brandModelDataLoader.insert(brandModelDTO, "brand_model_schema");

                    }
                } else {
                    if (brandModelDataLoader.isBrandModel(brandModelDTO.getBrandId(), brandModelDTO.getModelId()))
                    {
                        brandModelDataLoader.delete(brandModelDTO);
                    }
                }
            }
        }
    }

    /**
     * Applies ready-stock changes while leaving rows the device is already using alone. An
     * existing row, found by stock id and IMEI 1, is refreshed only when the stored row is not
     * sold to a retailer and its isOrderProcess is "0". A new row is inserted only when the
     * server's isOrderProcess is "0". isDeleted "1" deletes the row.
     */
    private static void parseReadyStocksMaster(Context context, MasterSyncDTO masterSyncDto) {

        DeliveryReadyStockMasterDataLoader retailerStockDataLoader =
                new DeliveryReadyStockMasterDataLoader(context);

        ArrayList<DeliveryReadyStockMasterDTO> readyStockMasterArrayList = masterSyncDto.getReadyStockMaster();
        for (DeliveryReadyStockMasterDTO deliveryReadyStockMasterDTO : readyStockMasterArrayList) {
            if (!deliveryReadyStockMasterDTO.getIsDeleted().equalsIgnoreCase("1")) {
                // The existence check uses stock id together with IMEI 1, while the read below
                // looks up by IMEI 1 alone.
                boolean isExists = retailerStockDataLoader.itemExistsInDatabase(deliveryReadyStockMasterDTO.getStockId(), deliveryReadyStockMasterDTO.getImei1());
                if (isExists) {

                    // Takes the first row with this IMEI 1. Example: a stored row with
                    // isSoldToRetailer "false" and isOrderProcess "1" keeps its local values, and
                    // a stored row with "true" is never refreshed.
                    ArrayList<DeliveryReadyStockMasterDTO> dto = retailerStockDataLoader.read(" ( imei1 = ? )",
                            new String[]{deliveryReadyStockMasterDTO.getImei1()}, null, null, null);
                    if (dto != null && dto.size() > 0) {
                        if (!dto.get(0).getIsSoldToRetailer().equals("true") && dto.get(0).getIsOrderProcess().equals("0")) {
                            retailerStockDataLoader.updateFromServer(deliveryReadyStockMasterDTO);
                        }
                    }

                }
                else {
                    // For a row not yet stored, a server isOrderProcess other than "0" means the
                    // row is not inserted at all.
                    if (deliveryReadyStockMasterDTO.getIsOrderProcess().equalsIgnoreCase("0")) {
                        // inserting if not available
                        retailerStockDataLoader.insert(deliveryReadyStockMasterDTO,
                                "delivery_ready_stockmaster_schema");
                    }

                }
            }

            else
            {
                // The delete path does not check sold or order state, unlike the update path.
                retailerStockDataLoader.delete(deliveryReadyStockMasterDTO);
            }

        }

        // The recount runs once, after every row of this entry has been applied.
        updateAllocatedValue(context);

    }

    /**
     * Recomputes the per-row allocated counts and the ready_stock_total_allocated_stock preference
     * from the current ready-stock table.
     */
    private static void updateAllocatedValue(Context context) {

        DeliveryReadyStockMasterDataLoader retailerStockDataLoader = new DeliveryReadyStockMasterDataLoader(context);

        // The latest placement date is read before the counts change; it is saved afterwards as
        // the date of this calculation.
        String latestDate = retailerStockDataLoader.getLatestPlacementDate();
        String f = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.ready_stock_allocated_date));
        ArrayList<DeliveryReadyStockMasterDTO> readyStockMasterArrayList = null;

        // Rows are read with item_code as the third read argument, and updateAllocatedCount runs
        // once for each row returned.
        readyStockMasterArrayList = retailerStockDataLoader.read(null, null,
                "item_code", null, null);

        for (DeliveryReadyStockMasterDTO deliveryReadyStockMasterDTO : readyStockMasterArrayList) {
            retailerStockDataLoader.updateAllocatedCount(deliveryReadyStockMasterDTO);
        }
        // preference to store date when we calculate Allocated value. So that we know last date to calculate.
        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.ready_stock_allocated_date), latestDate);
        readyStockMasterArrayList.clear();

        // The second read takes every row with no filter, for the IMEI count.
        readyStockMasterArrayList = retailerStockDataLoader.read(null, null,
                null, null, null);

        // The set counts each IMEI once. Ready rows with IMEIs A, B and C, plus stored order
        // stocks C and D, give {A, B, C, D}: a total of 4. Rows with a null IMEI 1 add a single
        // null entry.
        Set<String> stringSet = new HashSet<>();
        for (DeliveryReadyStockMasterDTO deliveryReadyStockMasterDTO : readyStockMasterArrayList) {
            stringSet.add(deliveryReadyStockMasterDTO.getImei1());//storing imei from ready stocks
        }
        // Adds the IMEIs kept in the OrderStocksToRetailer string-array preference, so IMEIs held
        // only in that preference also count.
        stringSet.addAll(PreferenceUtils.getArrayStringPreference(context, "OrderStocksToRetailer"));

        int count = stringSet.size();
        Log.e("***", "count ->" + count);


        // The total is stored as a decimal string, not as an int preference.
        PreferenceUtils.setStringPreference(context,
                context.getResources().getString(R.string.ready_stock_total_allocated_stock), String.valueOf(count));

    }


    /**
     * Upserts RO budget rows keyed by month and year. The loader's result is only logged.
     */
    private static void parseRoBudget(Context context, MasterSyncDTO masterSyncDto) {
        ROBugetDataLoader roBugetDataLoader = new ROBugetDataLoader(context);
        ArrayList<ROBugetDTO> roList = masterSyncDto.getRoBudget();
        String RoBugetSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.tag_robudget_sync_time));
        for (ROBugetDTO roBugetDTO : roList) {

            boolean isExist = roBugetDataLoader.isRoBudgetExist(roBugetDTO.getMonth(), roBugetDTO.getYear());
            if (isExist) {

                Log.d("MASTER ", "Update RO BUDGET" + roBugetDataLoader.update(roBugetDTO));
            } else {

                Log.d("MASTER ", "RO BUDGET" + roBugetDataLoader.insert(roBugetDTO, "ro_buget"));

            }
        }
    }

    /**
     * Upserts market support criteria keyed by item code alone, so a second entry with the same
     * item code updates the first.
     */
    private static void parseMarketSupport(Context context, MasterSyncDTO masterSyncDto) {
        MarketSupportCriteriaDataLoader marketSupportCriteriaDataLoader = new MarketSupportCriteriaDataLoader(context);

        ArrayList<MarketSupportCriteriaDTO> marketSupportCriteriaArrayList = masterSyncDto.getMarketSupportCriteria();
        String marketSupportCriteriaSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.tag_market_support_criteria_sync_time));
        for (MarketSupportCriteriaDTO marketSupportCriteriaDTO : marketSupportCriteriaArrayList) {

            boolean isExist = marketSupportCriteriaDataLoader.isMarketSupportsCriteriaExist(marketSupportCriteriaDTO.getItemCode());
            if (isExist) {

                marketSupportCriteriaDataLoader.updateMarketSupportCriteria(marketSupportCriteriaDTO);

            } else {
                marketSupportCriteriaDataLoader.insert(marketSupportCriteriaDTO, "market_support_table");

            }
        }
    }

    /**
     * Applies retailer stock changes. Every row is first marked imei_status "available". isDeleted
     * "1" removes the row from the main table: with warranty flag "1" a copy is upserted into the
     * temp table, keyed by user id and stock id, and otherwise any temp copy is deleted. Any other
     * row is upserted in the main table by user id and stock id.
     */
    private static void parseRetailerStockDetails(Context context, MasterSyncDTO masterSyncDto) {

        StringBuffer insertList = new StringBuffer();
        StringBuffer deleteList = new StringBuffer();
        RetailerStockMasterDataLoader retailerStockDataLoader = new RetailerStockMasterDataLoader(context);

        RetailerStockMasterTempDataLoader retailerStockMasterTempDataLoader = new RetailerStockMasterTempDataLoader(context);
        ArrayList<RetailerStockMasterDTO> retailerStockArrayList = masterSyncDto.getRetailerStock();

        for (RetailerStockMasterDTO retailerStockMasterDTO : retailerStockArrayList) {
            // Set before both paths, so a temp copy and an updated main row both carry the status
            // available.
            retailerStockMasterDTO.setImei_status("available");

            // Example: isDeleted "1" with warranty "1" leaves the row only in the temp table;
            // isDeleted "1" with warranty "0" removes it from both tables.
            if (retailerStockMasterDTO.getIsDeleted().equalsIgnoreCase("1")) {
                if (retailerStockMasterDTO.getWarrantyPeriod().equalsIgnoreCase("1")) {

                    if (retailerStockMasterTempDataLoader.isRetailerStockExists(retailerStockMasterDTO.getUserId(), retailerStockMasterDTO.getStockId())) {
                        retailerStockMasterTempDataLoader.updateIMEITemp(retailerStockMasterDTO);

                    } else {
                        retailerStockMasterTempDataLoader.insertTemp(retailerStockMasterDTO,
                                "retailer_stockmaster_temp_schema");
                    }

                } else if (!(retailerStockMasterDTO.getWarrantyPeriod().equalsIgnoreCase("1"))) {
                    retailerStockMasterTempDataLoader.deleteTemp(retailerStockMasterDTO);
                }

                retailerStockDataLoader.delete(retailerStockMasterDTO);
                deleteList.append(retailerStockMasterDTO.getStockId());
                deleteList.append(" , ");
            } else {
                boolean isExist = retailerStockDataLoader.isRetailerStockExists(retailerStockMasterDTO.getUserId(),
                        retailerStockMasterDTO.getStockId());
                if (isExist) {
                    retailerStockDataLoader.updateIMEI(retailerStockMasterDTO);
                    insertList.append(retailerStockMasterDTO.getStockId());
                    insertList.append(" , ");

                } else {
                    // inserting if not available
                    retailerStockDataLoader.insert(retailerStockMasterDTO,
                            "retailer_stockmaster_schema");
                }

            }

        }

        retailerStockDataLoader.read();
        Log.d("", "");

    }

    /**
     * Upserts slabs keyed by user id, retailer code and server id.
     */
    private static void parseSlabDetails(Context context, MasterSyncDTO masterSyncDto) {
        SlabsDataLoader slabsDataLoader = new SlabsDataLoader(context);
        ArrayList<SlabsDTO> slabsList = masterSyncDto.getSlabDetails();
        String slabDetailsSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_slab_details_sync_time));
        for (SlabsDTO slabsDTO : slabsList) {

            boolean isExist = slabsDataLoader.isSlabExists(slabsDTO.getUserId(), slabsDTO.getRetailerCode(), slabsDTO.getServerId());
            if (isExist) {
                slabsDataLoader.updateSlabs(slabsDTO);
            } else {
                slabsDataLoader.insert(slabsDTO, "slabs");

            }
        }
    }

    /**
     * Upserts service centres keyed by server id; null entries are skipped.
     */
    private static void parseServiceCenters(Context context, MasterSyncDTO masterSyncDto) {
        ServiceCenterDataLoader serviceCenterDataLoader = new ServiceCenterDataLoader(context);
        ArrayList<ServiceCenterDTO> serviceCenterList = masterSyncDto.getServiceCenter();
        for (ServiceCenterDTO serviceCenterDTO : serviceCenterList) {
            if (serviceCenterDTO != null) {
                boolean isExist = serviceCenterDataLoader.isServiceCenterExists(serviceCenterDTO.getServerId());
                if (isExist) {

                    serviceCenterDataLoader.update(serviceCenterDTO);

                } else {
                    serviceCenterDataLoader.insert(serviceCenterDTO, "sc_details_table");

                }
            }
        }
    }

    /**
     * Upserts material master rows keyed by user id and item code; null entries are skipped.
     */
    private static void parseMaterialMasterDetails(Context context, MasterSyncDTO masterSyncDto) {

        MaterialMasterDataLoader materialMasterDataLoader = new MaterialMasterDataLoader(context);
        ArrayList<MaterialMasterDTO> materialMasterList = masterSyncDto.getMaterial();
        String materialSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_material_sync_time));
        for (MaterialMasterDTO materialMasterDTO : materialMasterList) {
            if (materialMasterDTO != null) {

                boolean isExist = materialMasterDataLoader.isMaterialMasterExists(materialMasterDTO.getUserId(), materialMasterDTO.getItemCode());
                if (isExist) {

                    materialMasterDataLoader.update(materialMasterDTO);
                } else {

                    materialMasterDataLoader.insert(materialMasterDTO, "material_master");

                }
            }
        }
    }

    /**
     * Stores the retailers of one master sync entry and the preferences tied to them. It first
     * records the rejection reason for an RTR user's own retailer. Then, for each retailer, it
     * writes the physical-stock flag, the role-specific current-retailer preferences and the
     * retailer row. Rows are matched by retailer code when the reference number is null or blank,
     * and by reference number otherwise.
     */
    public static void getRetailerData(Context context, MasterSyncDTO masterSyncDto) {

        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        RetailerSchemeTargetLoader retailerSchemeTargetLoader = new RetailerSchemeTargetLoader(context);
        ArrayList<RetailerDTO> retailerList = masterSyncDto.getRetailer();
        String retailerSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_retailer_sync_time));
        for (RetailerDTO retailerDTO : retailerList) {
            // Matches the RTR user's own record, whose retailer code equals the stored user id.
            // Only a non-null reason is written, so an earlier reason stays when the server sends
            // none.
            if (PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)).equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))
                    && retailerDTO.getRetailerCode().equalsIgnoreCase(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)))) {

                if (retailerDTO.getSapReason() != null)
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.rejection_reason), retailerDTO.getSapReason());
            }

        }
        for (RetailerDTO retailerDTO : retailerList) {
            // The key joins the retailer code, a fixed word, the year and the one-based month
            // without padding, so the seventh month appends "7" after the year. It is written for
            // each retailer on every sync.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            PreferenceUtils.setStringPreference(context, retailerDTO.getRetailerCode() + "capturePhysicalStockDone" + year + month, retailerDTO.getIsCapturedPhysicalStockCurMon());
            if (retailerDTO != null) {
                String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                // For RTR users every retailer overwrites parent_child_relation, so the last
                // retailer in the list decides its value.
                if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.parent_child_relation), retailerDTO.getOutlet_category());
                }
                // LRE and "lc" users with exactly one retailer get it stored as the current and
                // punch-in retailer, with its name and outlet. With two or more retailers nothing
                // is set here.
                if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_lre)) || userRole.equalsIgnoreCase("lc")) {

                    if (retailerList.size() == 1) {
                        String retailerCode = retailerDTO.getRetailerCode();
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_code), retailerCode);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_code), retailerCode);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.punch_in_retailer_code), retailerCode);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_name), retailerDTO.getRetailerName());
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.punch_in_retailer_name), retailerDTO.getRetailerName());
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.outlet_name), retailerDTO.getOutletName());
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.punch_in_outlet_name), retailerDTO.getOutletName());
                    }
                }

                // First branch: a non-blank retailer code with a reference number that is null or
                // blank. A blank code with a blank reference matches neither branch, so that
                // retailer is skipped.
                if ((retailerDTO.getRetailerCode() != null &&
                        !StringUtils.isBlank(retailerDTO.getRetailerCode()) &&
                        retailerDTO.getReferenceNo() == null) ||
                        (retailerDTO.getRetailerCode() != null && !StringUtils.isBlank(retailerDTO.getRetailerCode()) &&
                                retailerDTO.getReferenceNo() != null && StringUtils.isBlank(retailerDTO.getReferenceNo()))){

                        // Looked up by retailer code. An existing offline row keeps its local
                        // details, while the checklist and scheme steps below still run.
                        boolean isRetailerExists = retailerDataLoader.isRetailerExists(retailerDTO.getRetailerCode());
                    if (isRetailerExists) {

                        // Update retailer details only if it is not a newly registered (offline) one
                        if (!retailerDataLoader.isOffline(retailerDTO.getRetailerCode()))
                        {
                            retailerDataLoader.update(retailerDTO);
                        }
                        // Runs whether or not the row was updated, so a DSE checklist can be reset
                        // even for an offline retailer.
                        setCaptureOpeningStockForUpdatedRetailer(retailerDTO, context);
                        // Update retailer's scheme target
                        ArrayList<RetailerSchemeTargetDTO> retailerSchemeTargetDTOs =
                                retailerDTO.getRetailerSchemeTarget();
                        // Only scheme targets already stored are updated. A new scheme master
                        // arriving for an existing retailer is not inserted on this path.
                        if (retailerSchemeTargetDTOs != null && retailerSchemeTargetDTOs.size() > 0) {
                            for (int i = 0; i < retailerSchemeTargetDTOs.size(); i++) {
                                boolean isExistSchemeRetailer = retailerSchemeTargetLoader.isRetailerSchemeExist(
                                        retailerSchemeTargetDTOs.get(i).getSchemeMasterId());

                                if (isExistSchemeRetailer) {
                                    retailerSchemeTargetLoader.update(retailerSchemeTargetDTOs.get(i));

                                }

                            }
                        }
                    } else {
                        // Insert retailer details
                        retailerDataLoader.insert(retailerDTO, "retailer_details_table");
                        // Insert retailer's scheme target
                        ArrayList<RetailerSchemeTargetDTO> retailerSchemeTargetDTOs =
                                retailerDTO.getRetailerSchemeTarget();
                        // Every scheme target of a new retailer is inserted without an existence
                        // check.
                        if (retailerSchemeTargetDTOs != null && retailerSchemeTargetDTOs.size() > 0) {
                            for (int i = 0; i < retailerSchemeTargetDTOs.size(); i++) {
                                retailerSchemeTargetLoader.insert(retailerSchemeTargetDTOs.get(i),
                                        "retailer_scheme_target");
                            }
                        }
                    }
                }
                else if (retailerDTO.getReferenceNo() != null && !StringUtils.isBlank(retailerDTO.getReferenceNo()))
                {
                    // Looked up by reference number, not by retailer code.
                    boolean isRetailerExists = retailerDataLoader.isNewRetailerExists(retailerDTO.getReferenceNo());
                    if (isRetailerExists) {
                        // While the row under this retailer code is offline, nothing changes, the
                        // checklist included.
                        if (!retailerDataLoader.isOffline(retailerDTO.getRetailerCode()))
                        {
                            // Example: reference "T1" with code "R9" differ, so the row holding T1
                            // is updated through updateOnBasisOfReferenceCode. Only when that
                            // update reports more than zero rows is the new row's reference
                            // blanked.
                            if (!retailerDTO.getReferenceNo().equalsIgnoreCase(retailerDTO.getRetailerCode()))
                            {
                                // update the previous retailer having the same reference code, then blank the new one's reference code
                                if (retailerDataLoader.updateOnBasisOfReferenceCode(retailerDTO) > 0L)
                                    retailerDataLoader.updateNewRetailerWithBlankRefCode(retailerDTO);
                            } else if (retailerDTO.getReferenceNo().equalsIgnoreCase(retailerDTO.getRetailerCode()) && !retailerDataLoader.isOffline(retailerDTO.getRetailerCode())) {
                                // A reference equal to the code updates by code, as in the first
                                // branch.
                                retailerDataLoader.update(retailerDTO);
                            }

                            setCaptureOpeningStockForUpdatedRetailer(retailerDTO, context);
                        }
                    } else {
                        // Insert retailer details
                        retailerDataLoader.insert(retailerDTO, "retailer_details_table");
                    }
                }
            }
        }
    }

    /**
     * Upserts profiles keyed by user id. For a profile with role LRE and a non-empty retailer
     * code, it also sets the retailer_code preference, which later steps of the same entry read.
     */
    private static void parseMyProfile(Context context, MasterSyncDTO masterSyncDto) {

        MyProfileDataLoader myProfileDataLoader = new MyProfileDataLoader(context);
        ArrayList<MyProfileDTO> myProfileList = masterSyncDto.getMyProfile();
        String myProfileSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_my_profile_sync_time));
        for (MyProfileDTO myProfileDTO : myProfileList) {
            if (myProfileDTO != null) {
                Log.d("***" + TAG, "Setting Retailer Code from MasterSync " + myProfileDTO.getRetailerCode());
                if (myProfileDTO.getRole() != null && (!myProfileDTO.getRole().equalsIgnoreCase(""))) {
                    if (myProfileDTO.getRole().equalsIgnoreCase("LRE") &&
                            myProfileDTO.getRetailerCode() != null && (!myProfileDTO.getRetailerCode().equalsIgnoreCase("")))
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_code), myProfileDTO.getRetailerCode());
                }

                boolean isExist = myProfileDataLoader.isProfileExists(myProfileDTO.getUserId());
                if (isExist) {
                    myProfileDataLoader.update(myProfileDTO);

                } else {
                    // inserting profile
                    myProfileDataLoader.insert(myProfileDTO, "my_profile");

                }
            }
        }
    }

    /**
     * Standalone beat plan parser that returns the parsed rows. The "output" array is
     * re-serialized and read by Jackson as a list, and org.json or Jackson errors propagate to the
     * caller. Null data returns null.
     */
    public static ArrayList<BeatPlanDTO> parseBeatplan(Context context, String data) throws JsonParseException,
            JsonMappingException, IOException, JSONException {
        ArrayList<BeatPlanDTO> beatPlanDTOs = null;

        if (data != null) {

            JSONObject jObject = new JSONObject(data);

            JSONArray jsonArray = jObject.getJSONArray("output");

            beatPlanDTOs = (ArrayList<BeatPlanDTO>) JacksonUtils.getObjectMapperPropertyInstance()
                    .readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(List.class,
                            BeatPlanDTO.class));

            BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(context);

            // For each row, isDeleted "1" first clears earlier records for that row's month and
            // year; then the row itself is upserted.
            if (beatPlanDTOs != null && !beatPlanDTOs.isEmpty()) {
                HashMap<String, String> deletedRetailer = new HashMap<>();
                for (BeatPlanDTO beatPlanDTO : beatPlanDTOs) {
                    // The null and empty checks reduce to isDeleted equal to "1", ignoring case.
                    if (beatPlanDTO.getIsDeleted() != null && !beatPlanDTO.getIsDeleted().equalsIgnoreCase("") && !beatPlanDTO.getIsDeleted().isEmpty() && StringUtils.equalsIgnoreCase(beatPlanDTO.getIsDeleted(), "1")) {
                        beatPlanDataLoader.deletePreviousRecordIsDeleted(beatPlanDTO.getMonth(), beatPlanDTO.getYear(), beatPlanDTO.getIsDeleted());
                    }

                    if (beatPlanDTO != null) {
                        deletedRetailer.get(beatPlanDTO.getRetailerCode());
                        // When getBeatDetails finds a stored row, a row with offline "false" gets
                        // a full update and any other row goes through updateDetailsOnly instead.
                        BeatPlanDTO beatDetails = beatPlanDataLoader.getBeatDetails(beatPlanDTO);
                        if (beatDetails == null) {

                            beatPlanDataLoader.insert(beatPlanDTO, "beatplan_table");

                        } else {
                            if (StringUtils.equalsIgnoreCase(beatDetails.getOffline(), "false")) {
                                beatPlanDataLoader.update(beatPlanDTO);
                            } else {
                                beatPlanDataLoader.updateDetailsOnly(beatPlanDTO);
                            }
                        }

                    }

                }
            }

        }

        return beatPlanDTOs;
    }

    /**
     * Master sync variant of the beat plan upsert. Besides the isDeleted cleanup, it clears
     * today's rows once per retailer per sync before upserting, tracking which retailers are done
     * in the static deletedRetailer map. The loop reads getIsDeleted and getRetailerCode from each
     * entry, so entries must be non-null.
     */
    private static void parseBeatPlan(Context context, MasterSyncDTO masterSyncDto) {
        BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(context);
        ArrayList<BeatPlanDTO> beatPlanList = masterSyncDto.getBeatPlan();
        if (beatPlanList != null && !beatPlanList.isEmpty()) {


            for (BeatPlanDTO beatPlanDTO : beatPlanList) {
                // Same isDeleted cleanup as parseBeatplan.
                if (beatPlanDTO.getIsDeleted() != null && !beatPlanDTO.getIsDeleted().equalsIgnoreCase("") && !beatPlanDTO.getIsDeleted().isEmpty() && StringUtils.equalsIgnoreCase(beatPlanDTO.getIsDeleted(), "1")) {
                    beatPlanDataLoader.deletePreviousRecordIsDeleted(beatPlanDTO.getMonth(), beatPlanDTO.getYear(), beatPlanDTO.getIsDeleted());
                }


                // today's beat plan of a retailer is cleared only once per sync
                String value=deletedRetailer.get(beatPlanDTO.getRetailerCode());
                // deletedRetailer remembers the retailers already cleared in this master sync,
                // on any of its pages. Today's rows are removed only once per retailer, so rows
                // written earlier in the same sync are kept.
                if( value== null||!value.equalsIgnoreCase("1")){

                    deletedRetailer.put(beatPlanDTO.getRetailerCode(),"1");
                    // Today is read from the device clock twice, as a two-digit month and as
                    // yyyy-MM-dd, and both are passed with the retailer code.
                    beatPlanDataLoader.deleteTodayDate(new SimpleDateFormat("MM").format(new Date()),new SimpleDateFormat("yyyy-MM-dd").format(new Date()), beatPlanDTO.getRetailerCode());
                }


                // Same upsert rule as in parseBeatplan: a full update for offline "false",
                // updateDetailsOnly otherwise.
                BeatPlanDTO beatDetails = beatPlanDataLoader.getBeatDetails(beatPlanDTO);
                if (beatDetails == null) {

                    beatPlanDataLoader.insert(beatPlanDTO, "beatplan_table");

                } else {
                    if (StringUtils.equalsIgnoreCase(beatDetails.getOffline(), "false")) {
                        beatPlanDataLoader.update(beatPlanDTO);
                    } else {
                        beatPlanDataLoader.updateDetailsOnly(beatPlanDTO);
                    }
                }

            }

        }

    }

    /**
     * Purges raw rows from seven loaders: material, beat plan, retailer, asset location, asset
     * status, service centre and retailer stock. Service centres are purged with no user filter,
     * and retailers by user id only. Any exception is printed and the deletes after it do not run.
     */
    public static void deleteAllRawData(Context context) {
        USER_ID = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        ROLE = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        try {

            long matCount = new MaterialMasterDataLoader(context).deleteRawMaterialMasterData(USER_ID, ROLE);
            long beatCount = new BeatPlanDataLoader(context).deleteRawBeatPlanData(USER_ID, ROLE);
            long rtrMasterCount = new RetailerDataLoader(context).deleteRawRetailerData(USER_ID);
            long assetLocation = new AssetLocationDataLoader(context).deleteRawAssetLocationData(USER_ID, ROLE);
            long assetStatus = new AssetStatusDataLoader(context).deleteRawAssetStatusData(USER_ID, ROLE);
            long scenters = new ServiceCenterDataLoader(context).deleteRawServiceCenterData();
            long retailerStock = new RetailerStockMasterDataLoader(context).deleteRawRetailerStockData(USER_ID, ROLE);
            Log.d("Deleted All Raw", "Service Ctr= " + scenters);
            Log.d("Deleted All Raw", "RTR= " + rtrMasterCount + "BEAT = " + beatCount + "MAT= " + matCount
                    + "ASSET LOC= " + assetLocation + "ASSET STAT= " + assetStatus + "RTR STOCK" + retailerStock);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies every config block in turn. Features are upserted by user id and module id, asset
     * locations and statuses by user id and server id, and call-log options by user id and server
     * id, with isDeleted "1" deleting the option. setArrayInPref then stores the block's single
     * values and lists, so with two blocks the second block's values win.
     */
    public static void addConfigDetails(ArrayList<ConfigSyncDTO> configSyncList, Context context) {
        FeatureDataLoader featureDataLoader = new FeatureDataLoader(context);
        AssetLocationDataLoader assetLocationDataLoader = new AssetLocationDataLoader(context);
        SlabsDataLoader slabsDataLoader = new SlabsDataLoader(context);
        AssetStatusDataLoader assetStatusDataLoader = new AssetStatusDataLoader(context);
        CallLogDropDownDataLoader callLogDropDownDataLoader = new CallLogDropDownDataLoader(context);
        String retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_code));
        if (configSyncList != null && !configSyncList.isEmpty()) {
            for (ConfigSyncDTO configSyncDTO : configSyncList) {
                ArrayList<FeatureDTO> configList = configSyncDTO.getFeature();
                ArrayList<AssetLocationDTO> assetLocationList = configSyncDTO.getAssetLocationDetails();
                ArrayList<AssetStatusDTO> assetStatusList = configSyncDTO.getAssetStatusDetails();
                ArrayList<CallLogDropDownDTO> callLogList = configSyncDTO.getCallLogTypeSubType();
                String featureSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_config_sync_time));
                if (configList != null && !configList.isEmpty()) {

                    for (FeatureDTO featureDTO1 : configList) {

                        // Features are matched by user id and module id.
                        boolean isExist = featureDataLoader.isFeatureExists(featureDTO1.getUserId(), featureDTO1.getModuleId());
                        if (isExist) {

                            featureDataLoader.update(featureDTO1);

                        } else {
                            featureDataLoader.insert(featureDTO1, "feature");

                        }
                    }

                }
                //Inserting Asset Location Data
                if (assetLocationList != null && !assetLocationList.isEmpty()) {
                    for (AssetLocationDTO assetLocationDTO : assetLocationList) {
                        // Asset locations are matched by user id and server id.
                        boolean isExist = assetLocationDataLoader.isAssetLocationExists(assetLocationDTO.getUserId(), assetLocationDTO.getServerId());
                        if (isExist) {
                            assetLocationDataLoader.update(assetLocationDTO);

                        } else {
                            assetLocationDataLoader.insert(assetLocationDTO, "asset_capture_table");

                        }
                    }
                }

                //Inserting Asset Status Data
                if (assetStatusList != null && !assetStatusList.isEmpty()) {
                    for (AssetStatusDTO assetStatusDTO : assetStatusList) {
                        // Asset statuses are matched by user id and server id.
                        boolean isExist = assetStatusDataLoader.isAssetStatusExists(assetStatusDTO.getUserId(), assetStatusDTO.getServerId());
                        if (isExist) {

                            assetStatusDataLoader.update(assetStatusDTO);

                        } else {
                            assetStatusDataLoader.insert(assetStatusDTO, "asset_status_table");
                        }
                    }
                }
                if (callLogList != null && !callLogList.isEmpty()) {

                    for (CallLogDropDownDTO callLogDropDownDTO : callLogList) {
                        // Deleted options are removed without an existence check. Any other value
                        // is upserted.
                        if (callLogDropDownDTO.getIsDeleted().equalsIgnoreCase("1")) {
                            callLogDropDownDataLoader.delete(callLogDropDownDTO);
                        } else {
                            boolean isExist = callLogDropDownDataLoader.isCallLogExists(callLogDropDownDTO.getUserId(),
                                    callLogDropDownDTO.getServerId());
                            if (isExist) {

                                callLogDropDownDataLoader.update(callLogDropDownDTO);

                            } else {
                                callLogDropDownDataLoader.insert(callLogDropDownDTO, "calllog_dropdown");

                            }
                        }
                    }
                }
                // Runs for every block, even one whose lists are all null or empty.
                setArrayInPref(context, configSyncDTO);
            }
        }


    }

    /**
     * Copies config values into preferences and Paper. Each value is written only when present, so
     * a field missing from the response keeps its earlier setting. Numeric strings go through
     * Integer.parseInt, so a non-numeric value throws, stops the remaining writes and propagates
     * to the caller.
     */
    private static void setArrayInPref(Context context, ConfigSyncDTO configSyncDTO) {

        if (!StringUtils.isEmpty(configSyncDTO.getServiceTime())) {
            // Service time is multiplied by 60 before it is stored: 15 is saved as "900".
            long tyme = Integer.parseInt(configSyncDTO.getServiceTime().toString().trim()) * 60;
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_service_time), tyme + "");
        }

        if (configSyncDTO.getAssetLocation() != null && !configSyncDTO.getAssetLocation().isEmpty()) {
            // String-array preferences replace the whole stored list.
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_asset_location),
                    configSyncDTO.getAssetLocation());
        }

        if (configSyncDTO.getAssetStatus() != null && !configSyncDTO.getAssetStatus().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_asset_status),
                    configSyncDTO.getAssetStatus());
        }

        if (configSyncDTO.getPunchOutReason() != null && !configSyncDTO.getPunchOutReason().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_punchout_reason),
                    configSyncDTO.getPunchOutReason());
        }

        if (configSyncDTO.getAutoLogout() != null && !configSyncDTO.getAutoLogout().isEmpty()) {
            // The auto-logout value is stored here and again under pref_master_auto_punch_out
            // further down.
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_auto_logout),
                    configSyncDTO.getAutoLogout());
        }
        if (configSyncDTO.getChangePasswordInterval() != null && !configSyncDTO.getChangePasswordInterval().isEmpty()) {
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_change_pass_interval),
                    configSyncDTO.getChangePasswordInterval());
        }
        // Quiz max attempts value
        if (configSyncDTO.getMaxQuizAttempts() != null && !configSyncDTO.getMaxQuizAttempts().isEmpty()) {
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_max_quiz_attempts),
                    configSyncDTO.getMaxQuizAttempts());
        }

        // Any non-empty sender id is stored; the later equalsIgnoreCase("") test adds nothing to
        // the isEmpty test.
        if (configSyncDTO.getMsgSenderId() != null && !configSyncDTO.getMsgSenderId().isEmpty() && !configSyncDTO.getMsgSenderId().toString().equalsIgnoreCase("")) {
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.sender_id), configSyncDTO.getMsgSenderId().toString());
        }

        if (configSyncDTO.getResendOTPAttempts() != null && !configSyncDTO.getResendOTPAttempts().isEmpty() && !configSyncDTO.getResendOTPAttempts().toString().trim().equalsIgnoreCase("")) {
            // Resend attempts are trimmed and stored as an int preference.
            PreferenceUtils.setIntPreference(context, context.getResources().getString(R.string.resend_attempt), Integer.parseInt(configSyncDTO.getResendOTPAttempts().toString().trim()));
        }

        if (configSyncDTO.getWindowOpenDate() != null && !configSyncDTO.getWindowOpenDate().isEmpty() &&
                !configSyncDTO.getWindowOpenDate().toString().trim().equalsIgnoreCase("")) {
            // Window open and close dates are stored trimmed, as received.
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.window_open_date), configSyncDTO.getWindowOpenDate().toString().trim());
        }

        if (configSyncDTO.getWindowCloseDate() != null && !configSyncDTO.getWindowCloseDate().isEmpty() &&
                !configSyncDTO.getWindowCloseDate().toString().trim().equalsIgnoreCase("")) {
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.window_close_date), configSyncDTO.getWindowCloseDate().toString().trim());
        }

        if (configSyncDTO.getInServiceTime() != null && !configSyncDTO.getInServiceTime().isEmpty() &&
                !configSyncDTO.getInServiceTime().toString().trim().equalsIgnoreCase("")) {
            // In-service and out-service times use the same times-60 rule as the service time.
            long tym = Integer.parseInt(configSyncDTO.getInServiceTime().toString().trim()) * 60;
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.in_service_time), tym + "");
        }

        if (configSyncDTO.getOutServiceTime() != null && !configSyncDTO.getOutServiceTime().isEmpty() &&
                !configSyncDTO.getOutServiceTime().toString().trim().equalsIgnoreCase("")) {
            long tym = Integer.parseInt(configSyncDTO.getOutServiceTime().toString().trim()) * 60;
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.out_service_time), tym + "");
        }

        if (configSyncDTO.getBillBookDays() != null && !configSyncDTO.getBillBookDays().isEmpty() &&
                !configSyncDTO.getBillBookDays().toString().trim().equalsIgnoreCase("")) {
            // Bill book days and DSE recapture days are stored as int preferences after trimming.
            PreferenceUtils.setIntPreference(context, context.getResources().getString(R.string.bill_book_days), Integer.parseInt(configSyncDTO.getBillBookDays().trim()));
        }
        if (Utilities.isNotNullOrEmpty(configSyncDTO.getDse_recapture_days())) {
            PreferenceUtils.setIntPreference(context, context.getResources().getString(R.string.dse_recapture_days), Integer.parseInt(configSyncDTO.getDse_recapture_days().trim()));
        }


        if (Utilities.isNotNullOrEmpty(configSyncDTO.getResignationShow())) {
            // Resignation values go to their own Paper book, not to shared preferences.
            Paper.book(PaperDbKeys.DB_RESIGNATION).write(PaperDbKeys.KEY_IS_RESIGNATION_SHOW, configSyncDTO.getResignationShow());
        }
        if (Utilities.isNotNullOrEmpty(configSyncDTO.getResignationMsg())) {
            Paper.book(PaperDbKeys.DB_RESIGNATION).write(PaperDbKeys.KEY_IS_RESIGNATION_STATUS_MSG, configSyncDTO.getResignationMsg());
        }

        String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // Bill-book and CC shuffle handling runs only for LRE users.
        if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
            if (configSyncDTO.getBillBooklastEntryDateForLre() != null && !configSyncDTO.getBillBooklastEntryDateForLre().isEmpty() &&
                    !configSyncDTO.getBillBooklastEntryDateForLre().toString().trim().equalsIgnoreCase("")) {

                // A non-empty LRE retailer code from config overrides the retailer_code preference
                // before the read below.
                if (configSyncDTO.getLreRetailerCode() != null && !configSyncDTO.getLreRetailerCode().equalsIgnoreCase(""))
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_code), configSyncDTO.getLreRetailerCode());
                String retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_code));
                if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                    String currentStartBillBookEntryDateKey = PreferenceUtils.getStringPreference(context,
                            context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode);
                    // Only an empty stored start date is filled, so once a start date exists later
                    // syncs leave it alone. A null value skips this step too.
                    if (currentStartBillBookEntryDateKey != null && currentStartBillBookEntryDateKey.isEmpty()) {


                        PreferenceUtils.setBooleanPreference(context,
                                context.getResources().getString(R.string.pref_bill_book_entry_lre_is_submitted) + retailerCode, true);
                        // The start date comes from DateTimeParser.getCalcutatedDate applied to
                        // the last entry date with 2. The raw last entry date is kept as the last
                        // submitted date, and is_submitted is set true.
                        PreferenceUtils.setStringPreference(context,
                                context.getResources().getString(R.string.pref_bill_book_entry_start_date) + retailerCode,
                                DateTimeParser.getCalcutatedDate(context, configSyncDTO.getBillBooklastEntryDateForLre(),2));

                        PreferenceUtils.setStringPreference(context,
                                context.getResources().getString(R.string.master_pref_bill_book_entry_lre_last_submitted_date) + retailerCode,
                                configSyncDTO.getBillBooklastEntryDateForLre());

                        Log.d("***", "setting date " + configSyncDTO.getBillBooklastEntryDateForLre());
                    }
                }
            }

            // Shuffle the last entry for CC
            String retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_code));

            // The shuffle guard is the retailer code plus _shuffledDBENTRY; a true value there
            // skips the shuffle.
            String retailerEntryKey = retailerCode + "_shuffledDBENTRY";
            boolean isPrevEntry = PreferenceUtils.getBooleanPreference(context, retailerEntryKey);

            Log.d("*** CC Shuffle" + TAG, "shuffle " + configSyncDTO.getIsCCShuffle());
            Log.d("*** CC Shuffle" + TAG, "RetailerCode  " + retailerCode);
            Log.d("*** CC Shuffle" + TAG, "retailerEntryKey  " + retailerEntryKey);
            Log.d("*** CC Shuffle" + TAG, "isPrevEntry  " + isPrevEntry);


            // The shuffle runs only when the config says "true" exactly (the comparison is
            // case-sensitive), a retailer code is stored and the guard is false. The date passed
            // may be null, and isLastEntryDateIsValid then returns without setting anything.
            if (configSyncDTO.getIsCCShuffle() != null && !TextUtils.isEmpty(retailerCode)
                    && "true".equals(configSyncDTO.getIsCCShuffle()) && !isPrevEntry) {
                isLastEntryDateIsValid(context,configSyncDTO.getBillBooklastEntryDateForLre());
            }
        }


        if (configSyncDTO.getMarketSupportDateValidity() != null && !configSyncDTO.getMarketSupportDateValidity().isEmpty() &&
                !configSyncDTO.getMarketSupportDateValidity().toString().trim().equalsIgnoreCase("")) {
            // The market support validity and redeployment days are stored trimmed, as strings.
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_market_support_date_validity), configSyncDTO.getMarketSupportDateValidity().toString().trim());
        }

        if (configSyncDTO.getRedeploymentDays() != null && !configSyncDTO.getRedeploymentDays().isEmpty() &&
                !configSyncDTO.getRedeploymentDays().toString().trim().equalsIgnoreCase("")) {
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_redeployment_days), configSyncDTO.getRedeploymentDays().toString().trim());
        }

        if (configSyncDTO.getMaxLoginAttempts() != null && !configSyncDTO.getMaxLoginAttempts().isEmpty() &&
                !configSyncDTO.getMaxLoginAttempts().toString().trim().equalsIgnoreCase("")) {
            // Maximum login attempts is stored as an int preference.
            PreferenceUtils.setIntPreference(context, context.getResources().getString(R.string.login_attempt), Integer.parseInt(configSyncDTO.getMaxLoginAttempts().toString().trim()));
        }

        if (configSyncDTO.getTypeOfOutlet() != null && !configSyncDTO.getTypeOfOutlet().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_type_of_outlet),
                    configSyncDTO.getTypeOfOutlet());
        }

        if (configSyncDTO.getWeeklyOff() != null && !configSyncDTO.getWeeklyOff().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_weekly_off),
                    configSyncDTO.getWeeklyOff());
        }

        if (configSyncDTO.getLocationCategory() != null && !configSyncDTO.getLocationCategory().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_location_category),
                    configSyncDTO.getLocationCategory());
        }

        if (configSyncDTO.getLeaveType() != null && !configSyncDTO.getLeaveType().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_leave_type),
                    configSyncDTO.getLeaveType());
        }

        if (configSyncDTO.getPromotors() != null && !configSyncDTO.getPromotors().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_promotors),
                    configSyncDTO.getPromotors());
        }

        if (configSyncDTO.getProductsSold() != null && !configSyncDTO.getProductsSold().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_products_sold),
                    configSyncDTO.getProductsSold());
        }

        if (configSyncDTO.getLocalLanguage() != null && !configSyncDTO.getLocalLanguage().isEmpty()) {

            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_local_language),
                    configSyncDTO.getLocalLanguage());
        }

        if (configSyncDTO.getFinanceCompany() != null && !configSyncDTO.getFinanceCompany().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_finance_company),
                    configSyncDTO.getFinanceCompany());
        }

        if (configSyncDTO.getConsultant() != null && !configSyncDTO.getConsultant().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_consultant),
                    configSyncDTO.getConsultant());
        }

        if (configSyncDTO.getShopMangedList() != null && !configSyncDTO.getShopMangedList().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_shop_managed),
                    configSyncDTO.getShopMangedList());
        }

        if (configSyncDTO.getMobileBrands() != null && !configSyncDTO.getMobileBrands().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_mobile_brands),
                    configSyncDTO.getMobileBrands());
        }

        if (configSyncDTO.getMobileHandset() != null && !configSyncDTO.getMobileHandset().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_mobile_handsets),
                    configSyncDTO.getMobileHandset());
        }

        if (configSyncDTO.getMonthlySaleSlabs() != null && !configSyncDTO.getMonthlySaleSlabs().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_monthly_sale_slabs),
                    configSyncDTO.getMonthlySaleSlabs());
        }

        if (configSyncDTO.getDeliveryModes() != null && !configSyncDTO.getDeliveryModes().isEmpty()) {
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_delivery_modes),
                    configSyncDTO.getDeliveryModes());
        }

        //change password
        if (configSyncDTO.getChangePasswordDays() != null && !configSyncDTO.getChangePasswordDays().isEmpty() &&
                !configSyncDTO.getChangePasswordDays().toString().trim().equalsIgnoreCase("")) {
            // Password-change window. The day count is stored on every sync, but the from and to
            // dates are set only when no from date exists, so the window does not restart with
            // each sync. With 30 days, the to date is today plus 30, computed by
            // DashboardActivity.addDayToDate.
            String baseDate = DateTimeParser.currentDbDateNoTime(context);
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_master_change_password_days), (configSyncDTO.getChangePasswordDays().toString().trim()));
            String change_password_from_dt = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.change_password_from_dt));

            if (change_password_from_dt == null || change_password_from_dt.equalsIgnoreCase("")) {
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.change_password_from_dt), DateTimeParser.currentDbDateNoTime(context));
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.change_password_to_dt),
                        DashboardActivity.addDayToDate(baseDate, Integer.parseInt(configSyncDTO.getChangePasswordDays().toString().trim())));
            }
        }

        if (configSyncDTO.getAutoLogout() != null && !configSyncDTO.getAutoLogout().isEmpty() &&
                !configSyncDTO.getAutoLogout().toString().trim().equalsIgnoreCase("")) {
            // Auto-logout uses the same first-time-only window, with its own from and to keys.
            String baseDate = DateTimeParser.currentDbDateNoTime(context);
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_master_auto_punch_out), (configSyncDTO.getAutoLogout().toString().trim()));
            String auto_logout_from_dt = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.auto_logout_from_dt));

            if (auto_logout_from_dt == null || auto_logout_from_dt.equalsIgnoreCase("")) {
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.auto_logout_from_dt), DateTimeParser.currentDbDateNoTime(context));
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.auto_logout_to_dt),
                        DashboardActivity.addDayToDate(baseDate, Integer.parseInt(configSyncDTO.getAutoLogout().toString().trim())));
            }
        }

        if (configSyncDTO.getUserCurrentLocation() != null && !configSyncDTO.getUserCurrentLocation().isEmpty() &&
                !configSyncDTO.getUserCurrentLocation().toString().trim().equalsIgnoreCase(""))
        {
            // The location goes through setStringLocationPreference under the literal key
            // userCurrentLocation.
            PreferenceUtils.setStringLocationPreference(context, "userCurrentLocation", (configSyncDTO.getUserCurrentLocation().toString().trim()));
        }

        if (configSyncDTO.getMaterialCategory() != null && !configSyncDTO.getMaterialCategory().isEmpty())
        {
            // Material categories replace the stored list.
            PreferenceUtils.setArrayStringPreference(context, context.getResources().getString(R.string.master_material_category),
                    configSyncDTO.getMaterialCategory());
        }
        if(configSyncDTO.getTimeInterval()!=null)
        {
           // Converts minutes to milliseconds: 30 gives 1,800,000 ms. The duration and the end
           // time (now plus the duration) are stored as strings.
           int timeInterval= Integer.parseInt(configSyncDTO.getTimeInterval());
           long timeInMilliseconds=timeInterval * 60* 1000;
            long currentTime= System.currentTimeMillis();
            long endTime= currentTime+(timeInMilliseconds);
            PreferenceUtils.setStringPreference(context, "ActualtimeIntervalForGSTINShow", timeInMilliseconds+"");
            PreferenceUtils.setStringPreference(context, "timeIntervalForGSTINShow", endTime+"");

        }

        // counterGstin is shifted by the change in the server counter, so local use is kept.
        // Example: original 5, local 3 and server 8 give a difference of 3 and a local value of 6,
        // and the original then becomes 8. With no original stored, the server value is taken as
        // is.
        if(configSyncDTO.getCounter()!=null)
        {
         String counterGstinOriginal =  PreferenceUtils.getStringPreference(context,"counterGstinOriginal");
         if(!counterGstinOriginal.equalsIgnoreCase(""))
         {
           int  diff=      Integer.parseInt(configSyncDTO.getCounter())-Integer.parseInt(counterGstinOriginal);
            String counter = PreferenceUtils.getStringPreference(context,"counterGstin");
            // counterGstin must hold an integer string whenever an original exists, or parseInt
            // throws.
            int count=Integer.parseInt(counter);
            count=count+diff;

            PreferenceUtils.setStringPreference(context,"counterGstin",count+"");

         }
         else
         {
             PreferenceUtils.setStringPreference(context,"counterGstin",configSyncDTO.getCounter()+"");
         }

            PreferenceUtils.setStringPreference(context,"counterGstinOriginal",configSyncDTO.getCounter()+"");



        }
        if(configSyncDTO.getIsGSTNCompleted()!=null)
        {
            // Stored through string concatenation, so any non-null value becomes its string form.
            PreferenceUtils.setStringPreference(context,"isGstinCompleted",configSyncDTO.getIsGSTNCompleted()+"");
        }
    }

    /**
     * Inserts every asset capture row of the response without existence checks. On a Jackson error
     * the stack trace is printed and nothing is stored.
     */
    public static void assetCaptureParser(String data, Context context) {
        AssetExample assetsCaptureObj = null;

        ArrayList<AssetsCaptureDTO> assetsList = new ArrayList<>();

        try {
            if (data != null) {

                AssetsCaptureDTO assetsDTO = new AssetsCaptureDTO();
                assetsCaptureObj = JacksonUtils.getObjectMapperPropertyInstance().readValue(data, AssetExample.class);
            }

            if (assetsCaptureObj != null) {
                List<AssetsCaptureDTO> assetsCaptureList = assetsCaptureObj.getOutput();
                AssetsCaptureDataLoader assetsCaptureDataLoader = new AssetsCaptureDataLoader(context);
                if (assetsCaptureList != null && !assetsCaptureList.isEmpty()) {
                    for (AssetsCaptureDTO assetsCaptureDTO : assetsCaptureList) {
                        long id = assetsCaptureDataLoader.insert(assetsCaptureDTO,
                                "asset_capture_table");
                        Log.d(TAG, "Get n Insert Assets: " + id);
                    }
                }
            }

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes each output's config data to addConfigDetails. The list returned is the one created
     * here, and nothing is added to it; the config reaches storage through addConfigDetails. Null
     * data returns that same list.
     */
    public static ArrayList<FeatureDTO> dashboardDataParser(String data, Context context) throws JsonParseException,
            JsonMappingException, IOException {
        DashboardDTO dashboardObj = null;
        ArrayList<FeatureDTO> configList = new ArrayList<>();
        if (data != null) {
            dashboardObj = JacksonUtils.getObjectMapperPropertyInstance().readValue(data, DashboardDTO.class);
            if (dashboardObj != null) {
                Output[] outputArr = dashboardObj.getOutput();
                if (outputArr != null) {
                    for (int b = 0; b < outputArr.length; b++) {
                        ArrayList<ConfigSyncDTO> configSyncList = outputArr[b].getConfigData();
                        if (outputArr[b].getConfigData() != null) {
                            addConfigDetails(configSyncList, context);
                        }

                    }

                }
            }
        }
        return configList;
    }

    /**
     * Replaces local attendance with the server's. When the list is non-empty, the records for the
     * first entry's month and year are deleted, then every entry is inserted. Rows of other months
     * in the same batch are inserted without a prior delete.
     */
    public static ArrayList<AttendanceDTO> parseAttendanceHistory(Context context, String data)
            throws JsonParseException, JsonMappingException, IOException, JSONException {
        ArrayList<AttendanceDTO> attendanceDTOs = null;

        if (data != null) {
            JSONObject jObject = new JSONObject(data);

            JSONArray jsonArray = jObject.getJSONArray("output");
            attendanceDTOs = (ArrayList<AttendanceDTO>) JacksonUtils.getObjectMapperPropertyInstance()
                    .readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(List.class,
                            AttendanceDTO.class));
            AttendanceDataLoader attendanceDataLoader = new AttendanceDataLoader(context);

            if (attendanceDTOs != null && !attendanceDTOs.isEmpty()) {
                // Delete previous month local entry
                attendanceDataLoader.deletePreviousRecord(
                        attendanceDTOs.get(0).getMonth().toString(),
                        attendanceDTOs.get(0).getYear().toString());
            }
            for (AttendanceDTO attendanceDTO : attendanceDTOs) {
                long insertedAttendance = attendanceDataLoader.insert(attendanceDTO,
                        "attendance_table");
                Log.d(TAG, "Insert : " + insertedAttendance);
            }
        }

        return attendanceDTOs;
    }

    /**
     * Upserts registered tertiary rows keyed by user id and IMEI. The sync time preference is
     * overwritten for each row, so the last row's time remains; an empty list leaves it unchanged.
     */
    public static ArrayList<MyTertiaryDTO> parseMyTertiary(Context context, String data)
            throws JsonParseException, JsonMappingException, IOException, JSONException {

        ArrayList<MyTertiaryDTO> myTertiaryDTOs = null;

        if (data != null) {
            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");
            myTertiaryDTOs = (ArrayList<MyTertiaryDTO>) JacksonUtils.getObjectMapperPropertyInstance()
                    .readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(List.class,
                            MyTertiaryDTO.class));
            MyTertiaryDataLoader myTertiaryDataLoader = new MyTertiaryDataLoader(context);

            for (MyTertiaryDTO myTertiaryDTO : myTertiaryDTOs) {
                if (myTertiaryDataLoader.isRegisterTertiaryExists(myTertiaryDTO.getUserId(), myTertiaryDTO.getImeiNo())) {
                    myTertiaryDataLoader.updateRegTer(myTertiaryDTO);
                } else {
                    long insertedAttendance = myTertiaryDataLoader.insert(myTertiaryDTO,
                            "my_tertiary");
                    Log.d(TAG, "Insert : " + insertedAttendance);

                }
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.register_tertiary_sync_time),
                        myTertiaryDTO.getTertiarySyncTime());
            }
        }

        return myTertiaryDTOs;
    }

    /**
     * Same upsert as parseMyTertiary, but it takes an already parsed list and writes through
     * MyTertiaryPunchListDataLoader. The input list is returned as given, and null skips all work.
     */
    public static ArrayList<MyTertiaryDTO> parseMyTertiaryPunch(Context context, ArrayList<MyTertiaryDTO> myTertiaryDTOArrayList)
            throws JsonParseException, JsonMappingException, IOException, JSONException {

        if (myTertiaryDTOArrayList != null ) {

            MyTertiaryPunchListDataLoader myTertiaryDataLoader = new MyTertiaryPunchListDataLoader(context);

            for (MyTertiaryDTO myTertiaryDTO : myTertiaryDTOArrayList) {

                if (myTertiaryDataLoader.isRegisterTertiaryExists(myTertiaryDTO.getUserId(), myTertiaryDTO.getImeiNo())) {

                    myTertiaryDataLoader.updateRegTer(myTertiaryDTO);
                } else {
                    long insertedAttendance = myTertiaryDataLoader.insert(myTertiaryDTO,
                            "my_tertiary");
                    Log.d(TAG, "Insert : " + insertedAttendance);

                }
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.register_tertiary_sync_time),
                        myTertiaryDTO.getTertiarySyncTime());

            }
        }

        return myTertiaryDTOArrayList;
    }

    /**
     * Upserts LRE attendance keyed by server id. Rows are used only when Error is "false", but
     * both sync time preferences are written whenever the response parses, an error response
     * included.
     */
    public static void parseLreAttendance(Context context, String data) throws JsonParseException,
            JsonMappingException, IOException, JSONException {
        LREAttendanceDataLoader lreAttendanceDataLoader = new LREAttendanceDataLoader(
                context);

        if (data != null) {
            LREAttendanceOutputDTO lreAttendanceOutputDto = JacksonUtils
                    .getObjectMapperPropertyInstance().readValue(data, LREAttendanceOutputDTO.class);

            if (lreAttendanceOutputDto != null) {
                List<LREAttendanceDTO> lreAttendanceList = null;
                if (lreAttendanceOutputDto.getError().equalsIgnoreCase("false")) {
                    lreAttendanceList = lreAttendanceOutputDto.getOutput();
                }

                if (lreAttendanceList != null && !lreAttendanceList.isEmpty()) {
                    for (LREAttendanceDTO lreAttendanceDTO : lreAttendanceList) {

                        if (lreAttendanceDataLoader.isLREAttendance(lreAttendanceDTO.getServerId())) {

                            long updatedValue = lreAttendanceDataLoader.updateLreAttndaceData(lreAttendanceDTO);

                            Log.d(TAG, "Update : " + updatedValue);
                        } else {
                            long insertedLreAttendance = lreAttendanceDataLoader.
                                    insert(lreAttendanceDTO, "lre_attendance");
                            Log.d(TAG, "Insert : " + insertedLreAttendance);

                        }
                    }
                }
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.lre_attendance_sync_time),
                        lreAttendanceOutputDto.getLreAttendanceSyncTime());
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.lre_attendance_sync_time_ui),
                        DateTimeParser.currentUiSyncTime(context));

            }
        }

    }

    /**
     * Upserts report target-versus-achievement rows by server id. Unlike parseLreAttendance, the
     * sync times and the total overall score are saved only when the list is non-empty.
     */
    public static void parseReportsViewTargetVsAchievement(Context context,
                                                           String data) throws JsonParseException, JsonMappingException, IOException,
            JSONException {

        ReportsViewTargetVSAchievementDataLoader viewTargetDataLoader = new ReportsViewTargetVSAchievementDataLoader(
                context);

        if (data != null) {

            ReportsViewTargetVsAchievementOutputDTO reportsViewTargetVsAchievementOutputDTO
                    = JacksonUtils
                    .getObjectMapperPropertyInstance().readValue(data, ReportsViewTargetVsAchievementOutputDTO.class);


            if (reportsViewTargetVsAchievementOutputDTO != null) {
                List<ReportsViewTargetVSAchievementDTO> lreViewTargetVSAchievementList = null;
                if (reportsViewTargetVsAchievementOutputDTO.getError().equalsIgnoreCase("false")) {
                    lreViewTargetVSAchievementList = reportsViewTargetVsAchievementOutputDTO.getOutput();
                }

                if (lreViewTargetVSAchievementList != null && !lreViewTargetVSAchievementList
                        .isEmpty()) {
                    for (ReportsViewTargetVSAchievementDTO lreViewTargetVSAchievementDTO : lreViewTargetVSAchievementList) {

                        if (viewTargetDataLoader.isViewTarget(lreViewTargetVSAchievementDTO
                                .getServerId())) {
                            long updatedValue = viewTargetDataLoader
                                    .updateViewTargetData(lreViewTargetVSAchievementDTO);
                            Log.d(TAG, "Update : " + updatedValue);
                        } else {
                            long insertedAttendance = viewTargetDataLoader
                                    .insert(lreViewTargetVSAchievementDTO,
                                            "report_view_target_vs_achievement");
                            Log.d(TAG, "Insert : " + insertedAttendance);

                        }
                    }
                    PreferenceUtils.setStringPreference(context,
                            context.getResources().getString(R.string
                                    .report_view_target_achievement_sync_time),
                            reportsViewTargetVsAchievementOutputDTO
                                    .getReportViewTargetAchievementSyncTime());
                    PreferenceUtils.setStringPreference(context,
                            context.getResources().getString(R.string
                                    .report_view_target_achievement_sync_time_ui),
                            DateTimeParser.currentUiSyncTime(context));
                    PreferenceUtils.setStringPreference(context,
                            context.getResources().getString(R.string
                                    .pref_total_over_all_score),
                            reportsViewTargetVsAchievementOutputDTO.getTotalOverAllScore());
                }
            }
        }
    }

    /**
     * Upserts monthly earnings keyed by month name. For each month it then upserts the payout
     * lists into earning_payout_details, keyed by type and server id, and the MOP rows into
     * earning_mop_details. Sync times are stored whenever the response parses.
     */
    public static void parseEarningFromLava(Context context, String data) throws JsonParseException, JsonMappingException, IOException, JSONException {

        EarningFromLavaDataLoader earningFromLavaDataLoader = new EarningFromLavaDataLoader(
                context);
        PayoutDetailsDataLoader payoutDetailsDataLoader = new PayoutDetailsDataLoader(
                context);
        MOPDetailsDataLoader mopDetailsDataLoader = new MOPDetailsDataLoader(
                context);

        if (data != null) {
            EarningFromLavaOutputDTO earningFromLavaOutputDTO = JacksonUtils.
                    getObjectMapperPropertyInstance().readValue(data, EarningFromLavaOutputDTO.class);
            if (earningFromLavaOutputDTO != null) {
                List<EarningFromLavaDTO> earningFromLavaOutput = null;
                if (earningFromLavaOutputDTO.getError().equalsIgnoreCase("false")) {
                    earningFromLavaOutput = earningFromLavaOutputDTO.getOutput();
                }

                if (earningFromLavaOutput != null && earningFromLavaOutput.size() > 0) {
                    for (EarningFromLavaDTO earningDTO : earningFromLavaOutput) {

                        // Each earning carries five payout lists that share one loader and one
                        // table, told apart by type, plus one MOP list.
                        List<PayoutDetailsDTO> secondaryPayout = earningDTO.getSecondaryDetails();
                        List<PayoutDetailsDTO> tertiaryPayOut = earningDTO.getTertiaryDetails();
                        List<PayoutDetailsDTO> priceDropPayOut = earningDTO.getPriceDropDetails();
                        List<PayoutDetailsDTO> dbrPayOut = earningDTO.getdBRSchemeDetails();
                        List<PayoutDetailsDTO> marketSupport = earningDTO.getMarketSupportDetails();
                        List<MOPDetailsDTO> mopPayOut = earningDTO.getMopAgreementDetails();

                        // Earnings are matched by month name alone.
                        if (earningFromLavaDataLoader.isMonth(earningDTO.getMonthName())) {
                            long updatedValue = earningFromLavaDataLoader
                                    .updateEarningFromData(earningDTO);
                            Log.d(TAG, "Update : " + updatedValue);

                        } else {

                            long insertedEarningFromLava = earningFromLavaDataLoader
                                    .insert(earningDTO, "earning_from_lava");

                            Log.d(TAG, "Insert : " + insertedEarningFromLava);
                        }


                        for (PayoutDetailsDTO tertiaryPayoutDTO : tertiaryPayOut) {
                            if (payoutDetailsDataLoader.isPayoutDetails(tertiaryPayoutDTO.getType(),
                                    tertiaryPayoutDTO.getServerId())) {
                                long updateTertairyPayout = payoutDetailsDataLoader.updatePayoutDetails(tertiaryPayoutDTO);
                                Log.d(TAG, "Update : " + updateTertairyPayout);

                            } else {
                                long insertTertairyPayout = payoutDetailsDataLoader.insert(tertiaryPayoutDTO, "earning_payout_details");
                                Log.d(TAG, "Insert : " + insertTertairyPayout);
                            }
                        }
                        for (PayoutDetailsDTO secondaryPayoutDTO : secondaryPayout) {

                            if (payoutDetailsDataLoader.isPayoutDetails(secondaryPayoutDTO.getType(),
                                    secondaryPayoutDTO.getServerId())) {
                                long updateSecondayPayout = payoutDetailsDataLoader.updatePayoutDetails(secondaryPayoutDTO);
                                Log.d(TAG, "Update : " + updateSecondayPayout);
                            } else {
                                long insertSecondayPayout = payoutDetailsDataLoader.insert(secondaryPayoutDTO,
                                        "earning_payout_details");
                                Log.d(TAG, "Insert : " + insertSecondayPayout);
                            }
                        }

                        for (PayoutDetailsDTO priceDropPayoutDTO : priceDropPayOut) {

                            if (payoutDetailsDataLoader.isPayoutDetails(priceDropPayoutDTO.getType(),
                                    priceDropPayoutDTO.getServerId())) {
                                long updatePriceDropPayout = payoutDetailsDataLoader.updatePayoutDetails(priceDropPayoutDTO);
                                Log.d(TAG, "Update : " + updatePriceDropPayout);
                            } else {
                                long insertSecondayPayout = payoutDetailsDataLoader.insert(priceDropPayoutDTO,
                                        "earning_payout_details");
                                Log.d(TAG, "Insert : " + insertSecondayPayout);
                            }
                        }

                        for (PayoutDetailsDTO marketSupportDTO : marketSupport) {

                            if (payoutDetailsDataLoader.isPayoutDetails(marketSupportDTO.getType(),
                                    marketSupportDTO.getServerId())) {
                                long updateMarketSupportPayout = payoutDetailsDataLoader.updatePayoutDetails(marketSupportDTO);
                                Log.d(TAG, "Update : " + updateMarketSupportPayout);
                            } else {
                                long insertSecondayPayout = payoutDetailsDataLoader.insert(marketSupportDTO,
                                        "earning_payout_details");
                                Log.d(TAG, "Insert : " + insertSecondayPayout);
                            }
                        }
                        for (PayoutDetailsDTO dbrPayoutDTO : dbrPayOut) {

                            if (payoutDetailsDataLoader.isPayoutDetails(dbrPayoutDTO.getType(),
                                    dbrPayoutDTO.getServerId())) {
                                long updateDBRPayout = payoutDetailsDataLoader.updatePayoutDetails(dbrPayoutDTO);
                                Log.d(TAG, "Update : " + updateDBRPayout);
                            } else {
                                long insertSecondayPayout = payoutDetailsDataLoader.insert(dbrPayoutDTO,
                                        "earning_payout_details");
                                Log.d(TAG, "Insert : " + insertSecondayPayout);
                            }
                        }
                        for (MOPDetailsDTO mopDetailsDTO : mopPayOut) {

                            if (mopDetailsDataLoader.isMopDetails(mopDetailsDTO.getType(),
                                    mopDetailsDTO.getServerId())) {
                                long updateMOPPayout = mopDetailsDataLoader.updateMOPDetails(mopDetailsDTO);
                                Log.d(TAG, "Update : " + updateMOPPayout);
                            } else {
                                long insertMOPPayout = mopDetailsDataLoader.insert(mopDetailsDTO,
                                        "earning_mop_details");
                                Log.d(TAG, "Insert : " + insertMOPPayout);
                            }
                        }
                    }
                }

                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.earning_from_lava_sync_time),
                        earningFromLavaOutputDTO.getEarningFromLavaSyncTime());
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.earning_from_lava_sync_time_ui),
                        DateTimeParser.currentUiSyncTime(context));
            }
        }
    }

    /**
     * Upserts outstanding ageing rows keyed by retailer code. Sync times are stored whenever the
     * response parses.
     */
    public static void parseOutstandingAgeing(Context context,
                                              String data) throws JsonParseException, JsonMappingException, IOException,
            JSONException {

        OutstandingAgeingDataLoader outstandingAgeingDataLoader = new
                OutstandingAgeingDataLoader(
                context);

        if (data != null) {
            OutstangingAgeingOutputDTO outstangingAgeingOutputDTO = JacksonUtils
                    .getObjectMapperPropertyInstance().readValue(data, OutstangingAgeingOutputDTO.class);
            if (outstangingAgeingOutputDTO != null) {

                List<OutstandingAgeingDTO> outstandingAgeingList = null;
                if (outstangingAgeingOutputDTO.getError().equalsIgnoreCase("false")) {
                    outstandingAgeingList = outstangingAgeingOutputDTO.getOutput();
                }

                if (outstandingAgeingList != null && !outstandingAgeingList
                        .isEmpty()) {
                    for (OutstandingAgeingDTO outstandingAgeingDTO : outstandingAgeingList) {

                        if (outstandingAgeingDataLoader.isRetailerCode(outstandingAgeingDTO
                                .getRetailerCode())) {
                            long updatedValue = outstandingAgeingDataLoader.updateOutstandingData
                                    (outstandingAgeingDTO);
                            Log.d(TAG, "Update : " + updatedValue);
                        } else {
                            long insertedAttendance = outstandingAgeingDataLoader.insert
                                    (outstandingAgeingDTO, "outstanding_ageing_schema");
                            Log.d(TAG, "Insert : " + insertedAttendance);

                        }
                    }
                }
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.outstanding_ageing_sync_time),
                        outstangingAgeingOutputDTO.getOutstandingAgeingSyncTime());
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string
                                .outstanding_ageing_sync_time_ui),
                        DateTimeParser.currentUiSyncTime(context));

            }
        }
    }

    /**
     * Rebuilds the account statement table from the response. The balance carried forward is
     * stored only for an Error "false" response with a non-empty value.
     */
    public static void parseviewAccountStatement(Context context, String data) throws JsonParseException, JsonMappingException, IOException, JSONException {

        AccountStatementMasterDataLoader accountStatementMasterDataLoader = new AccountStatementMasterDataLoader(context);

        if (data != null) {
            AccountStatementMasterOutputDTO accountStatementOutputDTO = JacksonUtils.
                    getObjectMapperPropertyInstance().readValue(data, AccountStatementMasterOutputDTO.class);
            if (accountStatementOutputDTO != null) {


                if (accountStatementOutputDTO.getError().equalsIgnoreCase("false") &&
                        accountStatementOutputDTO.getBalanceCarriedForward() != null && !accountStatementOutputDTO.getBalanceCarriedForward().equalsIgnoreCase("")) {
                    PreferenceUtils.setStringPreference(context, "balanceCarriedForwardKey", accountStatementOutputDTO.getBalanceCarriedForward());
                }
                List<AccountStatementMasterDTO> accountStatementMasterDTOList = null;
                accountStatementMasterDTOList = accountStatementOutputDTO.getOutput();

                // The table is cleared before the inserts, even when Error is not "false" or the
                // output is empty, so such a response leaves the statement empty.
                accountStatementMasterDataLoader.delete("report_account_statement_schema");
                if (accountStatementMasterDTOList != null && !accountStatementMasterDTOList.isEmpty()) {
                    for (AccountStatementMasterDTO accountStatementMasterDTO : accountStatementMasterDTOList) {
                        long insertedAccountStatement = accountStatementMasterDataLoader
                                .insert(accountStatementMasterDTO, "report_account_statement_schema");
                        Log.d(TAG, "Insert : " + insertedAccountStatement);
                    }
                }

                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.account_statement_sync_time),
                        accountStatementOutputDTO.getAccountStatementSyncTime());
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.account_statement_sync_time_ui),
                        DateTimeParser.currentUiSyncTime(context));

            }

        }

    }

    /**
     * Upserts LRE target-versus-achievement rows by server id. Sync times are saved whenever the
     * response parses.
     */
    public static void parseLreViewTargetVSAchievement(Context context,
                                                       String data) throws JsonParseException, JsonMappingException, IOException, JSONException {
        LREViewTargetVSAchievementDataLoader lreViewTargetVsAchievementDataLoader = new
                LREViewTargetVSAchievementDataLoader(context);
        if (data != null) {
            LREViewTargetVsAchievementOutputDTO lreViewTargetVsAchievementOutputDTO =
                    JacksonUtils
                            .getObjectMapperPropertyInstance().readValue(data, LREViewTargetVsAchievementOutputDTO.class);
            if (lreViewTargetVsAchievementOutputDTO != null) {
                List<LREViewTargetVSAchievementDTO> lreViewTargetVSAchievementList = null;
                if (lreViewTargetVsAchievementOutputDTO.getError().equalsIgnoreCase("false")) {
                    lreViewTargetVSAchievementList = lreViewTargetVsAchievementOutputDTO.getOutput();
                }

                if (lreViewTargetVSAchievementList != null && !lreViewTargetVSAchievementList
                        .isEmpty()) {
                    for (LREViewTargetVSAchievementDTO lreViewTargetVSAchievementDTO : lreViewTargetVSAchievementList) {

                        if (lreViewTargetVsAchievementDataLoader.isLREViewTarget
                                (lreViewTargetVSAchievementDTO.getServerId())) {

                            long updatedValue = lreViewTargetVsAchievementDataLoader
                                    .updateLreViewTargetData(lreViewTargetVSAchievementDTO);
                            Log.d(TAG, "Update : " + updatedValue);
                        } else {
                            long insertedAttendance = lreViewTargetVsAchievementDataLoader.insert
                                    (lreViewTargetVSAchievementDTO, "lre_view_target_vs_achievement_table");
                            Log.d(TAG, "Insert : " + insertedAttendance);

                        }
                    }
                }
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string
                                .lre_view_targetvs_achievement_sync_time),
                        lreViewTargetVsAchievementOutputDTO.getLreViewTargetvsAchievementSyncTime());
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string
                                .lre_view_targetvs_achievement_sync_time_ui),
                        DateTimeParser.currentUiSyncTime(context));
            }
        }
    }

    /**
     * Standalone beat plan sync. Parse failures are printed and leave the list null, yet the beat
     * plan sync date and UI time are still stamped. The server sync time kept is the last row's,
     * and an empty value leaves the stored one. contentName is not read.
     */
    public static void parseBeatPlanSync(Context context, String data, String contentName) {
        ArrayList<BeatPlanDTO> beatPlanDTOs = null;
        String beatPlanSyncTime = "";

        if (data != null) {
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(data);
                JSONArray jsonArray = jObject.getJSONArray("output");
                beatPlanDTOs = (ArrayList<BeatPlanDTO>) JacksonUtils.getObjectMapperPropertyInstance()
                        .readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(List.class,
                                BeatPlanDTO.class));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(context);

            if (beatPlanDTOs != null && !beatPlanDTOs.isEmpty()) {
                for (BeatPlanDTO beatPlanDTO : beatPlanDTOs) {
                    long deleted=0;
                    if (beatPlanDTO.getIsDeleted() != null && !beatPlanDTO.getIsDeleted().equalsIgnoreCase("") && !beatPlanDTO.getIsDeleted().isEmpty() && StringUtils.equalsIgnoreCase(beatPlanDTO.getIsDeleted(), "1")) {

                        deleted =   beatPlanDataLoader.deletePreviousRecordIsDeleted(beatPlanDTO.getMonth(),beatPlanDTO.getYear(),beatPlanDTO.getIsDeleted());
                        Log.d(TAG, "deleted BeatPlan : " + deleted);
                    }

                    if (beatPlanDTO != null) {

                        BeatPlanDTO beatDetails = beatPlanDataLoader.getBeatDetails(beatPlanDTO);
                        if (beatDetails == null) {

                            beatPlanDataLoader.insert(beatPlanDTO, "beatplan_table");
                        } else {
                            if (StringUtils.equalsIgnoreCase(beatDetails.getOffline(), "false")) {
                                beatPlanDataLoader.update(beatPlanDTO);
                            } else {
                                beatPlanDataLoader.updateDetailsOnly(beatPlanDTO);
                            }
                        }

                    }

                    // Overwritten for each row, so the last row's value is the one stored.
                    beatPlanSyncTime = beatPlanDTO.getBeatPlanSyncTime();
                }
            }

        }

        if (beatPlanSyncTime != null && !beatPlanSyncTime.equalsIgnoreCase("")) {
            PreferenceUtils.setStringPreference(context, context.
                    getResources().getString(R.string.master_beatplan_sync_time), beatPlanSyncTime);
        }
        // These two stamps run even when data is null or parsing failed.
        PreferenceUtils.setStringPreference(context,
                context.getResources().getString(R.string.beat_plan_sync_date_time),
                DateTimeParser.currentDbDate(context));
        PreferenceUtils.setStringPreference(context,
                context.getResources().getString(R.string.beat_plan_sync_time),
                DateTimeParser.currentUiDate(context));
    }

    /**
     * Retailer-only sync. Retailers are upserted by code with no offline check. Active retailers
     * replace the table without the offset check that master sync uses. Each entry stamps retailer
     * sync completion and purges raw data. The callback gets onSuccess(null) after processing,
     * also when data is null, and onError(0) on any exception.
     */
    public static void parseRetailerSync(Context context, String data, String contentName,
                                         NetworkCallback networkCallback) {
        try {
            MasterSyncDataDTO masterSyncDataDTO = null;
            if (data != null) {
                masterSyncDataDTO = JacksonUtils.getObjectMapperPropertyInstance()
                        .readValue(data, MasterSyncDataDTO.class);
            }
            if (masterSyncDataDTO != null) {

                List<MasterSyncDTO> masterSync = masterSyncDataDTO.getOutput();

                String masterRetailerSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.retailer_sync_again_flag));

                if (masterSync != null && !masterSync.isEmpty()) {

                    for (MasterSyncDTO masterSyncDto : masterSync) {
                        ArrayList<RetailerDTO> retailerList = masterSyncDto.getRetailer();
                        if (retailerList != null && !retailerList.isEmpty()) {
                            RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);

                            for (RetailerDTO retailerDTO : retailerList) {
                                if (retailerDTO != null) {
                                    Log.d("-------ToTAL Number ", "" + 0);
                                    boolean isRetailerExists = retailerDataLoader.isRetailerExists(retailerDTO.getRetailerCode());
                                    if (isRetailerExists) {
                                        // Update retailer details
                                        retailerDataLoader.update(retailerDTO);
                                        // The DSE checklist reset follows every update, as in
                                        // master sync.
                                        setCaptureOpeningStockForUpdatedRetailer(retailerDTO, context);

                                    } else {
                                        // Insert retailer details
                                        retailerDataLoader.insert(retailerDTO, "retailer_details_table");
                                    }

                                }
                            }
                        }

                        if (masterSyncDto.getActiveRetailers() != null && !masterSyncDto.getActiveRetailers().isEmpty()) {

                            ArrayList<String>activeretailerList = masterSyncDto.getActiveRetailers();

                            String syncOffset = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_sync_offset));
                            setActiveRetailers(context, activeretailerList);
                        }

                        // The sync time is gated by retailer_sync_again_flag, read once before the
                        // loop.
                        if (!StringUtils.isEmpty(masterSyncDto.getRetailerSyncTime()) && masterRetailerSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().
                                    getString(R.string.master_retailer_sync_time), masterSyncDto.getRetailerSyncTime());
                        }
                        PreferenceUtils.setStringPreference(context,
                                context.getResources().getString(R.string.retailer_sync_date_time),
                                DateTimeParser.currentDbDate(context));
                        PreferenceUtils.setBooleanPreference(context, context.getResources().getString(R.string.retailer_is_already_done), true);
                        PreferenceUtils.setStringPreference(context,
                                context.getResources().getString(R.string.retailer_sync_time),
                                DateTimeParser.currentUiDate(context));
                        // The raw-data purge runs for each entry, after that entry's retailers are
                        // stored.
                        deleteAllRawData(context);

                    }
                }
            }
            if (networkCallback != null) {
                networkCallback.onSuccess(null);
            }
        } catch (JsonParseException e) {
            Log.e("JsonParseException", e.getMessage());
            if (networkCallback != null) {
                networkCallback.onError(0);
            }
        } catch (JsonMappingException e) {
            Log.e("JsonMappingException", e.getMessage());
            if (networkCallback != null) {
                networkCallback.onError(0);
            }
        } catch (IOException e) {
            Log.e("IOException", e.getMessage());
            if (networkCallback != null) {
                networkCallback.onError(0);
            }
        } catch (Exception ex) {
            Log.e("Exception", ex.getMessage());
            if (networkCallback != null) {
                networkCallback.onError(0);
            }
        }
    }

    /**
     * Material-only sync with the same shape as parseRetailerSync. It upserts materials by user id
     * and item code, gates the sync time by material_sync_again_flag, and stamps completion and
     * purges raw data for each entry.
     */
    public static void parseMaterialSync(Context context, String data, String contentName,
                                         NetworkCallback networkCallback) {
        try {
            MasterSyncDataDTO masterSyncDataDTO = null;
            if (data != null) {
                masterSyncDataDTO = JacksonUtils.getObjectMapperPropertyInstance()
                        .readValue(data, MasterSyncDataDTO.class);
            }
            if (masterSyncDataDTO != null) {

                String masterMaterialSyncAgain =
                        PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.material_sync_again_flag));

                List<MasterSyncDTO> masterSync = masterSyncDataDTO.getOutput();
                if (masterSync != null && !masterSync.isEmpty()) {

                    for (MasterSyncDTO masterSyncDto : masterSync) {
                        ArrayList<MaterialMasterDTO> materialMasterList = masterSyncDto.getMaterial();
                        if (materialMasterList != null && !materialMasterList.isEmpty()) {

                            MaterialMasterDataLoader materialMasterDataLoader = new MaterialMasterDataLoader(context);

                            for (MaterialMasterDTO materialMasterDTO : materialMasterList) {
                                if (materialMasterDTO != null) {
                                    boolean isMaterialExists = materialMasterDataLoader.isMaterialMasterExists(materialMasterDTO.getUserId(), materialMasterDTO.getItemCode());
                                    if (isMaterialExists) {
                                        // Update Material details
                                        materialMasterDataLoader.update(materialMasterDTO);
                                    } else {
                                        // Insert Material details
                                        materialMasterDataLoader.insert(materialMasterDTO, "material_master");

                                    }
                                }
                            }
                        }


                        if (!StringUtils.isEmpty(masterSyncDto.getMaterialSyncTime()) && masterMaterialSyncAgain.equalsIgnoreCase("false")) {
                            PreferenceUtils.setStringPreference(context, context.getResources().
                                    getString(R.string.master_material_sync_time), masterSyncDto.getMaterialSyncTime());
                        }
                        PreferenceUtils.setStringPreference(context,
                                context.getResources().getString(R.string.material_sync_date_time),
                                DateTimeParser.currentDbDate(context));
                        PreferenceUtils.setBooleanPreference(context, context.getResources().getString(R.string.material_is_already_done), true);
                        PreferenceUtils.setStringPreference(context,
                                context.getResources().getString(R.string.material_sync_time),
                                DateTimeParser.currentUiDate(context));
                        // The purge follows each entry's material writes, as in parseRetailerSync.
                        deleteAllRawData(context);

                    }
                }
            }
            if (networkCallback != null) {
                networkCallback.onSuccess(null);
            }
        } catch (JsonParseException e) {
            Log.e("JsonParseException", e.getMessage());
            if (networkCallback != null) {
                networkCallback.onError(0);
            }
        } catch (JsonMappingException e) {
            Log.e("JsonMappingException", e.getMessage());
            if (networkCallback != null) {
                networkCallback.onError(0);
            }
        } catch (IOException e) {
            Log.e("IOException", e.getMessage());
            if (networkCallback != null) {
                networkCallback.onError(0);
            }
        } catch (Exception ex) {
            Log.e("Exception", ex.getMessage());
            if (networkCallback != null) {
                networkCallback.onError(0);
            }
        }
    }

    /**
     * Retailer-stock-only sync. Each output entry's stock goes through parseRetailerStockDetails,
     * as in master sync, and the sync time is gated by this sync's own flag. The callback works as
     * in parseRetailerSync.
     */
    public static void parseRetailerStockSync(Context context, String data, String contentName,
                                              NetworkCallback networkCallback) {
        try {
            // Neither data nor the output list is checked for null. Either failure is caught below
            // and reported through onError(0).
            MasterSyncDataDTO masterSyncDataDTO = JacksonUtils.getObjectMapperPropertyInstance()
                    .readValue(data, MasterSyncDataDTO.class);
            String retailerStockSyncAgain =
                    PreferenceUtils.getStringPreference(context,
                            context.getResources().getString(R.string.retailer_stock_sync_again_flag));
            for (MasterSyncDTO masterSyncDto : masterSyncDataDTO.getOutput()) {
                if (masterSyncDto.getRetailerStock() != null && !masterSyncDto.getRetailerStock().isEmpty()) {
                    parseRetailerStockDetails(context, masterSyncDto);
                }
                if (!StringUtils.isEmpty(masterSyncDto.getRetailerStockSyncTime()) && retailerStockSyncAgain.equalsIgnoreCase("false")) {
                    PreferenceUtils.setStringPreference(context, context.getResources().
                            getString(R.string.master_retailer_stock_sync_time), masterSyncDto.getRetailerStockSyncTime());
                }
                // Stamped for every entry, not only for those that carry stock.
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.retailer_stock_sync_date_time),
                        DateTimeParser.currentDbDate(context));
            }
            if (networkCallback != null) {
                networkCallback.onSuccess(null);
            }
        } catch (Exception ex) {
            Log.e("Exception", "" + ex.getMessage());
            if (networkCallback != null) {
                networkCallback.onError(0);
            }
        }
    }

    /**
     * Upserts scheme info keyed by user id and scheme id and keeps the last row's sync time.
     * Errors propagate to the caller, and null data returns null.
     */
    public static ArrayList<SchemeInfoDTO> parseSchemeInfo(Context context,
                                                           String data) throws JsonParseException, JsonMappingException, IOException, JSONException {
        ArrayList<SchemeInfoDTO> schemeInfoDTOArrayList = null;
        if (data != null) {
            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");
            schemeInfoDTOArrayList = (ArrayList<SchemeInfoDTO>) JacksonUtils.
                    getObjectMapperPropertyInstance().readValue(jsonArray.toString(), JacksonUtils
                    .objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, SchemeInfoDTO.class));

            SchemeInfoDataLoader schemeInfoDataLoader = new SchemeInfoDataLoader(context);
            for (SchemeInfoDTO schemeInfoDTO : schemeInfoDTOArrayList) {

                if (schemeInfoDataLoader.isSchemeExists(schemeInfoDTO.getUserId(), schemeInfoDTO.getSchemeId())) {
                    schemeInfoDataLoader.updateScheme(schemeInfoDTO);

                } else {
                    long insertedSchemeInfo = schemeInfoDataLoader.insert(schemeInfoDTO,
                            "scheme_info");
                    Log.d(TAG, "Insert : " + insertedSchemeInfo);
                }

                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.info_comm_scheme_sync_time),
                        schemeInfoDTO.getLastSyncTime());
            }
        }
        return schemeInfoDTOArrayList;
    }

    /**
     * Upserts price-drop info keyed by user id and price-drop id. A Jackson failure is printed and
     * returns null, while a JSON error reading output still propagates.
     */
    public static ArrayList<PriceDropInfoDTO> parsePriceDropInfo(Context context,
                                                                 String data) throws JsonParseException, JsonMappingException, IOException, JSONException {
        ArrayList<PriceDropInfoDTO> priceDropInfoDTOArrayList = null;
        if (data != null) {
            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");
            try {
                priceDropInfoDTOArrayList = (ArrayList<PriceDropInfoDTO>) JacksonUtils.getObjectMapperPropertyInstance().readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, PriceDropInfoDTO.class));

            } catch (Exception e) {
                e.printStackTrace();
                return priceDropInfoDTOArrayList;
            }
            PriceDropInfoDataLoader priceDropInfoDataLoader = new PriceDropInfoDataLoader(context);
            for (PriceDropInfoDTO priceDropInfoDTO : priceDropInfoDTOArrayList) {

                if (priceDropInfoDataLoader.isPriceDropExists(priceDropInfoDTO.getUserId(), priceDropInfoDTO.getPriceDropId())) {
                    priceDropInfoDataLoader.updatePriceDrop(priceDropInfoDTO);

                } else {
                    long insertedPriceDrop = priceDropInfoDataLoader.insert(priceDropInfoDTO, "price_drop_schema");
                    Log.d(TAG, "Insert : " + insertedPriceDrop);
                }

                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.info_comm_price_drop_sync_time),
                        priceDropInfoDTO.getLastSyncTime());
            }
        }
        return priceDropInfoDTOArrayList;
    }

    /**
     * Upserts process and policy entries keyed by user id and policy id; the last row's sync time
     * is kept.
     */
    public static ArrayList<ProcessAndPolicyDTO> parseProcessAndPolicy(Context context,
                                                                       String data) throws JsonParseException, JsonMappingException, IOException, JSONException {
        ArrayList<ProcessAndPolicyDTO> processAndPolicyDTOArrayList = null;
        if (data != null) {
            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");
            processAndPolicyDTOArrayList = (ArrayList<ProcessAndPolicyDTO>) JacksonUtils.getObjectMapperPropertyInstance().readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, ProcessAndPolicyDTO.class));
            ProcessAndPolicyDataLoader processAndPolicyDataLoader = new ProcessAndPolicyDataLoader(context);
            for (ProcessAndPolicyDTO processAndPolicyDTO : processAndPolicyDTOArrayList) {

                if (processAndPolicyDataLoader.isPolicyExists(processAndPolicyDTO.getUserId(), processAndPolicyDTO.getProcessAndPolicyId())) {
                    processAndPolicyDataLoader.updatePolicy(processAndPolicyDTO);
                } else {
                    long insertedPolicies = processAndPolicyDataLoader.insert(processAndPolicyDTO, "Process_and_policy");
                    Log.d(TAG, "Insert : " + insertedPolicies);
                }

                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.info_comm_process_policy_sync_time),
                        processAndPolicyDTO.getLastSyncTime());
            }
        }
        return processAndPolicyDTOArrayList;
    }

    /**
     * Upserts messages keyed by user id and message id. The last row's time is stored under
     * info_comm_message_lava_time.
     */
    public static ArrayList<MessageFromLavaDTO> parseMessageFromLava(Context context,
                                                                     String data) throws JsonParseException, JsonMappingException, IOException, JSONException {

        ArrayList<MessageFromLavaDTO> messageFromLavaDTOArrayList = null;
        if (data != null) {
            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");
            messageFromLavaDTOArrayList = (ArrayList<MessageFromLavaDTO>) JacksonUtils.getObjectMapperPropertyInstance().readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, MessageFromLavaDTO.class));

            MessageFromLavaDataLoader messageFromLavaDataLoader = new MessageFromLavaDataLoader(context);
            for (MessageFromLavaDTO messageFromLavaDTO : messageFromLavaDTOArrayList) {

                if (messageFromLavaDataLoader.isFromMsgExists(messageFromLavaDTO.getUserId(), messageFromLavaDTO.getMessageFromLavaId())) {
                    messageFromLavaDataLoader.updateMsgLava(messageFromLavaDTO);
                } else {
                    long insertedMessages = messageFromLavaDataLoader.insert(messageFromLavaDTO, "message_from_lava");
                    Log.d(TAG, "Insert : " + insertedMessages);
                }

                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.info_comm_message_lava_time), messageFromLavaDTO.getLastSyncTime());
            }
        }


        return messageFromLavaDTOArrayList;
    }

    /**
     * Upserts trainings keyed by user id and training id; the last row's sync time is kept.
     */
    public static ArrayList<TrainingDTO> parseTraining(Context context,
                                                       String data) throws JsonParseException, JsonMappingException, IOException, JSONException {

        ArrayList<TrainingDTO> trainingDTOArrayList = null;
        if (data != null) {
            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");
            trainingDTOArrayList = (ArrayList<TrainingDTO>) JacksonUtils.getObjectMapperPropertyInstance().readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, TrainingDTO.class));
            TrainingDataLoader trainingDataLoader = new TrainingDataLoader(context);
            for (TrainingDTO trainingDTO : trainingDTOArrayList) {

                if (trainingDataLoader.isTrainingExists(trainingDTO.getUserId(), trainingDTO.getTrainingId())) {
                   trainingDataLoader.updateTraining(trainingDTO);
                } else {
                    long insertedTrainings = trainingDataLoader.insert(trainingDTO, "training");
                    Log.d(TAG, "Insert : " + insertedTrainings);
                }

                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.info_comm_training_sync_time),
                        trainingDTO.getLastSyncTime());
            }
        }
        return trainingDTOArrayList;
    }

    /**
     * Upserts price list entries keyed by user id and product price id; the last row's sync time
     * is kept.
     */
    public static ArrayList<PriceListDTO> parseProductAndPrice(Context context,
                                                               String data) throws JsonParseException, JsonMappingException, IOException, JSONException {
        ArrayList<PriceListDTO> priceListDTOArrayList = null;
        if (data != null) {
            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");
            priceListDTOArrayList = (ArrayList<PriceListDTO>) JacksonUtils.getObjectMapperPropertyInstance().readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, PriceListDTO.class));
            PriceListDataLoader priceListDataLoader = new PriceListDataLoader(context);
            for (PriceListDTO priceListDTO : priceListDTOArrayList) {

                if (priceListDataLoader.isPriceListExists(priceListDTO.getUserId(), priceListDTO.getProductPriceID())) {
                    priceListDataLoader.updatePriceList(priceListDTO);
                } else {
                    long insertedPriceList = priceListDataLoader.insert(priceListDTO, "price_list");
                    Log.d(TAG, "Insert : " + insertedPriceList);
                }

                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.info_comm_product_list_sync_time),
                        priceListDTO.getLastSyncTime());
            }
        }
        return priceListDTOArrayList;
    }

    /**
     * Replaces price-drop protection rows when the response has any. An empty list keeps the old
     * rows.
     */
    public static ArrayList<PriceDropProtectionDTO> parsePriceDropProtection(Context context,
                                                                             String data) throws JsonParseException, JsonMappingException, IOException, JSONException {
        ArrayList<PriceDropProtectionDTO> arrayPriceDropProtection = null;
        if (data != null) {
            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");
            arrayPriceDropProtection = (ArrayList<PriceDropProtectionDTO>) JacksonUtils.getObjectMapperPropertyInstance().readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(List.class, PriceDropProtectionDTO.class));
            PriceDropProtectionDataLoader loader = new PriceDropProtectionDataLoader(context);

            // Delete previous data
            if (arrayPriceDropProtection != null && !arrayPriceDropProtection.isEmpty()) {
                loader.delete("pricedrop_protection");
            }

            for (PriceDropProtectionDTO ppDrop : arrayPriceDropProtection) {
                long res = loader.insert(ppDrop, "pricedrop_protection");
                Log.d(TAG, "Insert : " + res);
            }
        }
        return arrayPriceDropProtection;
    }

    /**
     * Stores quizzes with their questions and options, then applies status updates. Nothing is
     * stored unless Error is "false", and every quiz stored is marked offline "false". For an
     * existing quiz the old questions and options are deleted by quiz id and user id and then
     * rebuilt, so questions the server dropped do not remain.
     */
    public static void parseQuizList(Context context,
                                     String data) throws JsonParseException, JsonMappingException, IOException, JSONException {


        QuizOutputDTO output = null;
        if (data != null) {
            output = JacksonUtils.getObjectMapperPropertyInstance().readValue(data, QuizOutputDTO.class);
        }
        QuizDataLoader quizLoader = new QuizDataLoader(context);
        QuizQuestionDataLoader questionLoader = new QuizQuestionDataLoader(context);
        QuizOptionDataLoader quizOptionDataLoader = new QuizOptionDataLoader(context);

        if (output != null && output.getError().equalsIgnoreCase("false")) {
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.quiz_sync_time), output.getQuizSyncTime());

            for (QuizDTO quizValue : output.getOutput()) {

                boolean isExists = quizLoader.isQuizExists(quizValue);
                if (isExists) {
                    ArrayList<QuizQuestionDTO> questionList = quizValue.getQuestion();

                    quizValue.setOffline("false");
                    quizLoader.update(quizValue);

                    String userRole = quizValue.getRole();
                    String userId = quizValue.getUserId();
                    String quizId = quizValue.getQuizId();

                    questionLoader.deleteByQuizId(quizId, userId);
                    quizOptionDataLoader.deleteByQuizId(quizId, userId);

                    for (QuizQuestionDTO question : questionList) {
                        // Children inherit user id, role and quiz id from their quiz; options also
                        // take their question's id.
                        question.setUserId(userId);
                        question.setRole(userRole);
                        question.setQuizId(quizId);

                        questionLoader.insert(question, "quiz_question");
                        ArrayList<QuizOptionDTO> optionList = question.getOptions();
                        for (QuizOptionDTO options : optionList) {
                            options.setUserId(userId);
                            options.setRole(userRole);
                            options.setQuizId(quizId);
                            options.setQuestionId(question.getQuestionId());

                            // An option is marked correct when its id equals the question's
                            // answer. With answer "B" and options A, B and C, B gets "1" and A and
                            // C get "0".
                            if (question.getAnswer().equals(options.getOptionId())) {
                                options.setAnswer("1");
                            } else {
                                options.setAnswer("0");
                            }
                            quizOptionDataLoader.insert(options, "quiz_options");
                        }
                    }


                } else {

                    ArrayList<QuizQuestionDTO> questionList = quizValue.getQuestion();
                    quizValue.setOffline("false");

                    quizLoader.insert(quizValue, "quiz");

                    String userRole = quizValue.getRole();
                    String userId = quizValue.getUserId();
                    String quizId = quizValue.getQuizId();

                    for (QuizQuestionDTO question : questionList) {
                        question.setUserId(userId);
                        question.setRole(userRole);
                        question.setQuizId(quizId);

                        questionLoader.insert(question, "quiz_question");
                        ArrayList<QuizOptionDTO> optionList = question.getOptions();
                        for (QuizOptionDTO options : optionList) {
                            options.setUserId(userId);
                            options.setRole(userRole);
                            options.setQuizId(quizId);
                            options.setQuestionId(question.getQuestionId());
                            if (question.getAnswer().equals(options.getOptionId())) {
                                options.setAnswer("1");
                            } else {
                                options.setAnswer("0");
                            }
                            quizOptionDataLoader.insert(options, "quiz_options");
                        }
                    }
                }

            }
            // Statuses apply only to quizzes stored with offline "false", which every quiz written
            // above is. Each match gets the status and score.
            List<QuizStatusDTO> status = output.getStatus();
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.status_quiz_sync_time), output.getStatusSyncTime());
            for (QuizStatusDTO currentObject : status) {
                String selectionVal = "quizId == ? AND offline == ? ";
                List<QuizDTO> result = quizLoader.read(selectionVal, new String[]{currentObject.getQuizId(), "false"}, null, null, null);

                if (result != null && result.size() > 0) {
                    for (QuizDTO obj : result) {
                        obj.setStatus(currentObject.getStatus());
                        obj.setScore(currentObject.getScore());
                        quizLoader.update(obj);
                    }
                }
            }

        }

    }

    /**
     * Reads a top-level JSON array, not an output object. Upserts call logs by ticket number, and
     * new ones are stamped with the stored user id and role. The submitted date is rewritten from
     * dd MMM yyyy to yyyy-MM-dd, and a date that does not parse is left as received.
     */
    public static ArrayList<CallLogDTO> parseCallLog(Context context, String data) throws JsonParseException, JsonMappingException, IOException, JSONException {


        ArrayList<CallLogDTO> arrayList=null;
        if(data!=null)
        {
            Log.d("JSONCALLLOG", data.toString());
            arrayList= (ArrayList<CallLogDTO>) JacksonUtils.getObjectMapperPropertyInstance().readValue(data, JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(List.class, CallLogDTO.class));
            CallLogDataLoader callLogDataLoader= new CallLogDataLoader(context);

            if (arrayList != null && !arrayList.isEmpty())
            {
                for (CallLogDTO callLogDTO : arrayList)
                {
                    if(callLogDataLoader.isCallLogExist(callLogDTO.getTicketNo()))
                    {

                        // Month names are parsed in the device's default locale, because no Locale
                        // is given.
                        SimpleDateFormat sd=new SimpleDateFormat("dd MMM yyyy");
                        try {
                            Date date=sd.parse(callLogDTO.getSubDate());
                            SimpleDateFormat sd2=new SimpleDateFormat("yyyy-MM-dd");
                            callLogDTO.setSubDate(sd2.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        callLogDataLoader.updateCallLog(callLogDTO);

                    }
                    else {
                        String userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
                        String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
                        callLogDTO.setUserId(userId);
                        callLogDTO.setRole(userRole);

                        SimpleDateFormat sd=new SimpleDateFormat("dd MMM yyyy");
                        try {
                            Date date=sd.parse(callLogDTO.getSubDate());
                            SimpleDateFormat sd2=new SimpleDateFormat("yyyy-MM-dd");
                            callLogDTO.setSubDate(sd2.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        callLogDataLoader.insert(callLogDTO, "call_log_table");
                    }

                }
            }
        }


        return arrayList;
    }

    /**
     * Upserts scheme targets keyed by scheme master id, server id and retailer code, and each
     * target's slabs keyed by scheme master id, server id and slab id. Returns a copy of the
     * output list, or null when data is null, parsing fails or Error is not "false".
     */
    public static ArrayList<SchemeTargetDTO> parseSchemeTarget(Context context, String data) throws JsonParseException, JsonMappingException, IOException, JSONException {
        ArrayList<SchemeTargetDTO> schemeTargetDTOs = null;
        SchemeTargetDataLoader schemeTargetDataLoader = new SchemeTargetDataLoader(context);
        SchemeSlabsDataLoader schemeSlabsDataLoader = new SchemeSlabsDataLoader(context);

        SchemeDTO schemeDTO = null;
        try {
            if (data != null) {
                schemeDTO = JacksonUtils.getObjectMapperPropertyInstance().readValue(data, SchemeDTO.class);
            }

            if (schemeDTO != null && schemeDTO.getError().equalsIgnoreCase("false")) {

                List<SchemeTargetDTO> schemeTargetOutput = schemeDTO.getOutput();
                schemeTargetDTOs = new ArrayList<>(schemeTargetOutput.size());
                schemeTargetDTOs.addAll(schemeTargetOutput);

                if (schemeTargetOutput != null && !schemeTargetOutput.isEmpty()) {
                    for (SchemeTargetDTO schemeTargetDTO : schemeTargetOutput) {
                        if (schemeTargetDataLoader.isSchemeAlreadyExists(schemeTargetDTO.getSchemeMasterId(), schemeTargetDTO.getServerId(), schemeTargetDTO.getRetailerCode())) {

                            schemeTargetDataLoader.update(schemeTargetDTO);
                            //**********************Scheme Slabs*****************

                            List<SchemeSlabsDTO> schemeSlabsDTOs = schemeTargetDTO.getSlabs();
                            for (SchemeSlabsDTO schemeSlabsDTO : schemeSlabsDTOs) {
                                // The slab upsert is the same in both branches, so the slabs of an
                                // updated target can also be inserted as new rows.
                                boolean isSlabExits = schemeSlabsDataLoader.isSchemeSlabAlreadyExists(schemeSlabsDTO.getSchemeMasterId(), schemeSlabsDTO.getServerId(), schemeSlabsDTO.getSchemeSlabId());
                                if (isSlabExits) {

                                    schemeSlabsDataLoader.update(schemeSlabsDTO);
                                } else {
                                    schemeSlabsDataLoader.insert(schemeSlabsDTO, "scheme_slabs");
                                }
                            }

                        } else {

                            schemeTargetDataLoader.insert(schemeTargetDTO, "scheme_target");

                            //**********************Scheme Slabs*****************

                            List<SchemeSlabsDTO> schemeSlabsDTOs = schemeTargetDTO.getSlabs();

                            for (SchemeSlabsDTO schemeSlabsDTO : schemeSlabsDTOs) {

                                boolean isSlabExits = schemeSlabsDataLoader.isSchemeSlabAlreadyExists(schemeSlabsDTO.getSchemeMasterId(), schemeSlabsDTO.getServerId(), schemeSlabsDTO.getSchemeSlabId());
                                if (isSlabExits) {

                                    schemeSlabsDataLoader.update(schemeSlabsDTO);
                                } else {
                                    schemeSlabsDataLoader.insert(schemeSlabsDTO, "scheme_slabs");
                                }
                            }

                        }
                    }

                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return schemeTargetDTOs;
    }

    /**
     * Upserts sales status by retailer code, and each status's detail rows by type, model code,
     * retailer code, month and year. Row ids from inserts are written back into the DTOs in memory
     * only. The sync time is saved inside the detail loop, so a response whose statuses carry no
     * details does not update it.
     */
    public static void parseSalesStatus(Context context, String data) throws
            JsonParseException, JsonMappingException, IOException, JSONException {
        SalesStatusDataLoader salesStatusDataLoader = new SalesStatusDataLoader(context);
        SalesStatusDetailsDataLoader salesStatusDetailsDataLoader = new
                SalesStatusDetailsDataLoader(context);

        if (data != null) {
            SalesStatusOutputDTO salesStatusOutputDTO = JacksonUtils
                    .getObjectMapperPropertyInstance().readValue(data, SalesStatusOutputDTO.class);
            if (salesStatusOutputDTO != null) {

                List<SalesStatusDTO> salesStatusList = null;
                if (salesStatusOutputDTO.getError().equalsIgnoreCase("false")) {
                    salesStatusList = salesStatusOutputDTO.getOutput();
                }
                if (salesStatusList != null && !salesStatusList.isEmpty()) {
                    for (SalesStatusDTO salesStatusDTO : salesStatusList) {

                        if (salesStatusDataLoader.isRetailerCode(salesStatusDTO.getRetailerCode())) {
                            salesStatusDataLoader.updateSalesStatusWithId(salesStatusDTO);
                            List<SalesStatusDetailsDTO> salesStatusValueList = salesStatusDTO.getSalesStatusValue();
                            if (salesStatusValueList != null && !salesStatusValueList.isEmpty()) {
                                for (SalesStatusDetailsDTO salesStatusDetailsDTO :
                                        salesStatusValueList) {
                                    if (salesStatusDetailsDataLoader.isTypeModelCode(salesStatusDetailsDTO
                                                    .getType(),
                                            salesStatusDetailsDTO.getModelCode(),
                                            salesStatusDetailsDTO.getRetailerCode(),
                                            salesStatusDetailsDTO.getMonthNumber(),
                                            salesStatusDetailsDTO.getYear())) {
                                        salesStatusDetailsDataLoader
                                                .updateSalesStatusDetailsData(
                                                        salesStatusDetailsDTO);
                                    } else {
                                        long salesStatusDetailsId = salesStatusDetailsDataLoader.
                                                insert(salesStatusDetailsDTO, "sales_status_details_table");
                                        salesStatusDetailsDTO.setSalesId(String.valueOf
                                                (salesStatusDetailsId));
                                    }
                                    PreferenceUtils.setStringPreference(context,
                                            context.getResources().getString(R.string.sales_status_sync_time),
                                            salesStatusOutputDTO.getSalesStatusSyncTime());

                                }
                            }


                        } else {
                            long salesStatusId = salesStatusDataLoader.insert(salesStatusDTO, "sales_status_table");
                            // The inserted row id is copied into the DTO as a string.
                            salesStatusDTO.setId(String.valueOf(salesStatusId));
                            List<SalesStatusDetailsDTO> salesStatusValueList = salesStatusDTO.getSalesStatusValue();
                            if (salesStatusValueList != null && !salesStatusValueList.isEmpty()) {
                                for (SalesStatusDetailsDTO salesStatusDetailsDTO :
                                        salesStatusValueList) {

                                    if (salesStatusDetailsDataLoader.isTypeModelCode(salesStatusDetailsDTO
                                                    .getType(),
                                            salesStatusDetailsDTO.getModelCode(),
                                            salesStatusDetailsDTO.getRetailerCode(),
                                            salesStatusDetailsDTO.getMonthNumber(),
                                            salesStatusDetailsDTO.getYear())) {
                                        salesStatusDetailsDataLoader
                                                .updateSalesStatusDetailsData(
                                                        salesStatusDetailsDTO);
                                    } else {
                                        long salesStatusDetailsId = salesStatusDetailsDataLoader
                                                .insert(salesStatusDetailsDTO,
                                                        "sales_status_details_table");
                                        salesStatusDetailsDTO.setSalesId(String.valueOf
                                                (salesStatusDetailsId));

                                    }
                                    PreferenceUtils.setStringPreference(context,
                                            context.getResources().getString(R.string.sales_status_sync_time),
                                            salesStatusOutputDTO.getSalesStatusSyncTime());

                                }
                            }
                        }



                    }

                }
            }
        }


    }

    /**
     * Upserts delivery ready stock keyed by item code and IMEI 1. A parse failure is printed and
     * leaves the list null. Rows already sold to a retailer ("true") are not updated.
     */
    public static ArrayList<DeliveryReadyStockMasterDTO> parseviewReadyStocks(Context context, String data) throws JsonParseException, JsonMappingException, IOException, JSONException {
        ArrayList<DeliveryReadyStockMasterDTO> arrayReadyStock = null;
        if (data != null) {
            try {
                JSONObject jObject = new JSONObject(data);
                JSONArray jsonArray = jObject.getJSONArray("output");
                arrayReadyStock = (ArrayList<DeliveryReadyStockMasterDTO>) JacksonUtils.getObjectMapperPropertyInstance().readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(List.class, DeliveryReadyStockMasterDTO.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The loader is created even after a failed parse; the null list then skips the loop.
            DeliveryReadyStockMasterDataLoader loader = new DeliveryReadyStockMasterDataLoader(context);


            if (arrayReadyStock != null && !arrayReadyStock.isEmpty()) {

                for (DeliveryReadyStockMasterDTO readyStockDTO : arrayReadyStock) {
                    long res = 0;


                    if (loader.itemExistsInDatabase(readyStockDTO.getItemCode(), readyStockDTO.getImei1())) {
                        ArrayList<DeliveryReadyStockMasterDTO> stored = loader.read(" ( imei1 = ? )",
                                new String[]{readyStockDTO.getImei1()}, null, null, null);
                        if (stored != null && stored.size() > 0 && !stored.get(0).getIsSoldToRetailer().equals("true")) {
                            long affectedRows = loader.update(readyStockDTO);
                            res = affectedRows;
                        }
                    } else {
                        res = loader.insert(readyStockDTO, "delivery_ready_stockmaster_schema");

                    }
                    if (loader.itemExistsInDatabase(readyStockDTO.getItemCode(), readyStockDTO.getImei1())) {

                        ArrayList<DeliveryReadyStockMasterDTO> dto = loader.read(" ( imei1 = ? )",
                                new String[]{readyStockDTO.getImei1()}, null, null, null);
                        if (dto != null && dto.size() > 0) {
                            if (!dto.get(0).getIsSoldToRetailer().equals("true")) {
                                long affectedRows = loader.update(readyStockDTO);
                                res = affectedRows;
                            }
                        }


                    } else {
                        res = loader.insert(readyStockDTO, "delivery_ready_stockmaster_schema");

                    }
                    Log.d(TAG, "Insert : " + res);
                }
            }
        }
        return arrayReadyStock;
    }

    /**
     * Replaces the suggested-quantity rows with the master sync list unless pref_readyy_in_ready
     * is true, in which case the table is kept. The return value is always null.
     */
    public static ArrayList<StockSuggestedDetailsDTO> parseviewReadyStocksRetailerDetails(Context context, MasterSyncDTO masterSyncDto) throws
            JsonParseException, JsonMappingException, IOException, JSONException {

        ArrayList<StockSuggestedDetailsDTO> arrayLisStockSuggested = masterSyncDto.getRetailerSuggestedQuantity();
        StockSuggestedDetailsDataLoader stockSuggestedDetailsDataLoader = new StockSuggestedDetailsDataLoader(context);
        boolean isOrderInReady = PreferenceUtils.getBooleanPreference(context, context.getResources().getString(R.string.pref_readyy_in_ready));
        if (!isOrderInReady) {
            // The table is cleared even when the new list is null or empty, which leaves it empty.
            stockSuggestedDetailsDataLoader.delete("stock_suggested_details_schema");
            if (arrayLisStockSuggested != null && !arrayLisStockSuggested.isEmpty()) {
                for (StockSuggestedDetailsDTO sDrop : arrayLisStockSuggested) {
                    stockSuggestedDetailsDataLoader.insert(sDrop, "stock_suggested_details_schema");
                }
            }
        }
        return null;
    }

    /**
     * Stores one page of orders with their models and IMEIs. getOrders marks the normal order
     * fetch: only then are sync times saved and an empty first page flagged in
     * is_my_order_completed. Across the page it tracks the newest modified time for
     * order_sync_time and the oldest for order_pagination_synctime. Any exception is logged and
     * returns the orders parsed so far, or null.
     */
    public static List<OrdersDTO> parseOrderInfo(Context context, String result, int paginationCount, boolean getOrders) {
        OrdersDataLoader ordersDataLoader = new OrdersDataLoader(context);
        OrdersMaterialDataloader ordersMaterialDataloader = new OrdersMaterialDataloader(context);
        OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(context);
        OrdersOutputDTO orders = null;
        List<OrdersDTO> order = null;
        String lastSyncTime, paginationSyncTime = null;
        try {
            if (result != null) {
                // These JsonParser features are set on the shared JacksonUtils.objectMapper and
                // stay on for every later use of that mapper.
                JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
                JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
                JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_NON_NUMERIC_NUMBERS, true);
                JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
                JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_NUMERIC_LEADING_ZEROS, true);
                JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
                JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
                orders = JacksonUtils.objectMapper.readValue
                        (result, OrdersOutputDTO.class);
                if (orders != null) {
                    if (orders.getError().equalsIgnoreCase("false")) {
                        lastSyncTime = orders.getSyncTime();
                        // The stored order sync time is the starting point for the newest-time
                        // comparison.
                        lastSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.order_sync_time));
                        paginationSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.order_pagination_synctime));
                        order = orders.getOutput();
                        if (getOrders) {
                            // Example: a first page (count 0) with no orders marks my orders
                            // complete.
                            if (paginationCount == 0 && (order == null || order.size() <= 0)) {
                                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.is_my_order_completed), "true");
                            }
                        }
                        for (OrdersDTO orderDTO : order) {
                            if (orderDTO != null) {
                                // Example: a stored newest time of 10:00 and an order modified at
                                // 12:00 move the newest to 12:00, while a stored oldest time of
                                // 09:00 stays 09:00.
                                lastSyncTime = upRefreshSyncDate(orderDTO.getDateTimeModified(), lastSyncTime);
                                paginationSyncTime = downRefreshSyncDate(orderDTO.getDateTimeModified(), paginationSyncTime);
                                // Orders are keyed by user id and order number, models by order
                                // number and item code, and IMEIs by order number and IMEI.
                                boolean isExist = ordersDataLoader.isOrdersExists(orderDTO.getUserId(), orderDTO.getOrderNo());
                                if (isExist) {
                                    ordersDataLoader.updateOrders(orderDTO);
                                } else {

                                    ordersDataLoader.insert(orderDTO, "order_details");
                                }
                                ArrayList<OrdersMaterialDTO> omList = orderDTO.getOrder_model();
                                if (omList != null) {
                                    for (OrdersMaterialDTO omdto : omList) {
                                        if (omdto != null) {
                                            boolean isModalExist = ordersMaterialDataloader.isModelExists(omdto.getOrderNo(), omdto.getItemCode());
                                            if (isModalExist) {
                                                ordersMaterialDataloader.updateModels(omdto);
                                            } else {
                                                ordersMaterialDataloader.insert(omdto, "model_details_one");
                                            }
                                            ArrayList<OrdersMaterialDetailsDTO> omd = omdto.getModel_imei();
                                            if (omd != null) {
                                                for (OrdersMaterialDetailsDTO omdDto : omd) {
                                                    boolean isImeiExist = ordersMaterialDetailsDataloader.isImeiExists(omdDto.getOrderNo(), omdDto.getImei());
                                                    if (isImeiExist) {
                                                        ordersMaterialDetailsDataloader.updateImeis(omdDto);
                                                    } else {

                                                        ordersMaterialDetailsDataloader.insert(omdDto, "imei_details");
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                        }
                        if (getOrders) {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.order_sync_time), lastSyncTime);
                            String paginationSyncTime1 = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.order_pagination_synctime));
                            // The pagination time is saved on the first page, or when none is
                            // stored, so later pages do not overwrite it once it is set.
                            if (paginationCount == 0 || !Utilities.isNotNullOrEmpty(paginationSyncTime1)) {
                                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.order_pagination_synctime), paginationSyncTime);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
           Log.d("Errorrrr", "" + e);
           return order;
        }
        try {
            // Reads all orders, newest first, only to log how many there are.
            List<OrdersDTO> ordersdto1 = ordersDataLoader.read(null, null, null, null, "date_time DESC");
            Log.d("Errorrrr", "" + ordersdto1.size());
        } catch (Exception e) {
           Log.d("Errorrrr", "" + e);
        }
        return order;
    }

    /**
     * Stores returns with their models and IMEIs. Jackson errors are printed and return null. For
     * Error "false" the returns sync time is saved; returns are upserted by user id and return
     * number, models by return number and model number, and IMEIs by return number and IMEI.
     */
    public static List<ReturnsDTO> parseReturnsInfo(Context context, String result) {
        ReturnsDataLoader returnsDataLoader = new ReturnsDataLoader(context);
        ReturnsModelDataLoader returnsModelDataLoader = new ReturnsModelDataLoader(context);
        ReturnsImeiDataLoader returnsImeiDataLoader = new ReturnsImeiDataLoader(context);
        List<ReturnsDTO> returns = null;
        ReturnsOutputDTO ReturnOutput = null;

        try {
            if (result != null) {
                ReturnOutput = JacksonUtils.getObjectMapperPropertyInstance().readValue(result, ReturnsOutputDTO.class);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ReturnOutput != null) {
            if (ReturnOutput.getError().equalsIgnoreCase("false")) {
                returns = ReturnOutput.getOutput();
                String returnSyncTimeUi = ReturnOutput.getReturnsSyncTime();
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.returns_sync_time), returnSyncTimeUi);
                for (ReturnsDTO returnDTO : returns) {
                    if (returnDTO != null) {
                        boolean isExist = returnsDataLoader.isReturnExists(returnDTO.getUserId(), returnDTO.getReturnsNo());
                        if (isExist) {
                            returnsDataLoader.updateReturns(returnDTO);
                        } else {

                            returnsDataLoader.insert(returnDTO, "returns_details_table");
                        }
                        ArrayList<ReturnsModelDTO> omList = returnDTO.getArrayReturnModels();
                        if (omList != null) {
                            for (ReturnsModelDTO omdto : omList) {
                                if (omdto != null) {
                                    boolean isModalExist = returnsModelDataLoader.isModelExists(omdto.getReturnsNo(), omdto.getModelNo());
                                    if (isModalExist) {
                                        returnsModelDataLoader.updateModels(omdto);
                                    } else {
                                        returnsModelDataLoader.insert(omdto, "model_details_one");
                                    }
                                    ArrayList<ReturnsIMEIDTO> omd = omdto.getArrayReturnsModelImeis();
                                    if (omd != null) {
                                        for (ReturnsIMEIDTO omdDto : omd) {
                                            boolean isImeiExist = returnsImeiDataLoader.isImeiExists(omdDto.getReturnsNo(), omdDto.getItemImeiNo());

                                            if (isImeiExist) {
                                                // For a rejected return, the IMEI is set available
                                                // in the returns table, and every retailer stock row
                                                // with that IMEI 1 is marked available too.
                                                if (returnDTO.getReturnsStatus().equalsIgnoreCase("Rejected")) {
                                                    // a rejected return puts the IMEI back into retailer stock
                                                    omdDto.setImeiStatus("available");
                                                    returnsImeiDataLoader.updateImei(omdDto);
                                                    RetailerStockMasterDataLoader retailerStockmasterDataLoader = new RetailerStockMasterDataLoader(context);
                                                    ArrayList<RetailerStockMasterDTO> imeiArray = retailerStockmasterDataLoader.read("imei1 = ?", new String[]{omdDto.getItemImeiNo()}, null, null, null);

                                                    if (imeiArray.size() > 0) {
                                                        for (RetailerStockMasterDTO stock : imeiArray) {
                                                            stock.setImei_status("available");
                                                            retailerStockmasterDataLoader.updateIMEIStatus(stock);
                                                        }
                                                    }

                                                } else {
                                                    returnsImeiDataLoader.updateImei(omdDto);
                                                }

                                            } else {

                                                // New IMEI rows are inserted as available whatever
                                                // the return status.
                                                omdDto.setImeiStatus("available");
                                                returnsImeiDataLoader.insert(omdDto, "imei_details");
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }
                }

            }
        }
        return returns;
    }

    /**
     * Upserts LRE quiz results by server id when Error matches response_status_false. New rows are
     * marked offline with that same string. Jackson errors are logged.
     */
    public static void parseLreQuizResultDetails(Context context, String lreQuizResultDetails) {

        LreQuizResultOutputDTO lreQuizResultOutputDTO = null;
        ViewLreQuizResultDataLoader viewLreQuizResultDataLoader = new ViewLreQuizResultDataLoader(context);
        try {
            if (lreQuizResultDetails != null) {
                lreQuizResultOutputDTO = JacksonUtils.getObjectMapperPropertyInstance().
                        readValue(lreQuizResultDetails, LreQuizResultOutputDTO.class);
            }
            if (lreQuizResultOutputDTO != null) {
                if (lreQuizResultOutputDTO.getError().equalsIgnoreCase(context.getString
                        (R.string.response_status_false))) {

                    PreferenceUtils.setStringPreference(context, context.getResources().
                            getString(R.string.lre_quiz_sync_time), lreQuizResultOutputDTO.
                            getLreQuizResultSyncTime());

                    List<ViewLreQuizResultsDTO> viewLreQuizResultsDTOList = lreQuizResultOutputDTO.getOutput();
                    for (ViewLreQuizResultsDTO viewLreQuizResultsDto : viewLreQuizResultsDTOList) {
                        if (viewLreQuizResultDataLoader.isRecordExist(viewLreQuizResultsDto.getServerId())) {
                            viewLreQuizResultDataLoader.update(viewLreQuizResultsDto);
                        } else {
                            viewLreQuizResultsDto.setOffline(context.getString(R.string.response_status_false));
                            viewLreQuizResultDataLoader.insert(viewLreQuizResultsDto, "view_lre_quiz_table");
                        }
                    }
                }
            }
        } catch (JsonParseException e) {
            Log.e("Data Parser", e.getMessage());
        } catch (JsonMappingException e) {
            Log.e("Data Parser", e.getMessage());
        } catch (IOException e) {
            Log.e("Data Parser", e.getMessage());
        }

    }

    /**
     * Upserts price-drop claim status keyed by IMEI. Sync times are stored whenever the response
     * parses.
     */
    public static void parseClaimPriceDrop(Context context, String data) throws JsonParseException, JsonMappingException, IOException, JSONException {

        PriceDropStatusDataLoader priceDropStatusDataLoader = new PriceDropStatusDataLoader(context);

        if (data != null) {
            PriceDropStatusOutputDTO priceDropStatusOutputDTO = JacksonUtils.
            getObjectMapperPropertyInstance().readValue(data, PriceDropStatusOutputDTO.class);
            if ( priceDropStatusOutputDTO != null) {

                List<PriceDropStatusDTO> priceDropStatusList = null;
                if ( priceDropStatusOutputDTO.getError().equalsIgnoreCase("false")) {
                    priceDropStatusList = priceDropStatusOutputDTO.getOutput();
                }

                if (priceDropStatusList != null && !priceDropStatusList.isEmpty()) {
                    for (PriceDropStatusDTO priceDropStatusDTO : priceDropStatusList) {

                        if (priceDropStatusDataLoader.isPriceDropid(priceDropStatusDTO
                                .getImei())) {
                            priceDropStatusDataLoader.updatePriceDropData(priceDropStatusDTO);
                        } else {
                            priceDropStatusDataLoader.insert
                                    (priceDropStatusDTO, "Pricedrop_status_table");

                        }
                    }
                }
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.price_drop_claim_sync_time),
                        priceDropStatusOutputDTO.getPriceDropClaimSyncTime());
                PreferenceUtils.setStringPreference(context,
                        context.getResources().getString(R.string.price_drop_claim_sync_time_ui),
                        DateTimeParser.currentUiSyncTime(context));

            }
        }
    }

    /**
     * Upserts product catalogue rows keyed by item code.
     */
    private static void parseProdCatApi(Context context, MasterSyncDTO masterSyncDto) {
        ProductCatalogueDataLoader productCatalogueDataLoader = new ProductCatalogueDataLoader(context);

        ArrayList<ProductCatalogueDTO> productCatalogueArrayList = masterSyncDto.getProductCatalogue();


        for (ProductCatalogueDTO productCatalogueDTO : productCatalogueArrayList) {

            boolean isExist = productCatalogueDataLoader.isProductCatalogueExists(productCatalogueDTO.getItemCode());
            if (isExist) {
                productCatalogueDataLoader.update(productCatalogueDTO);
            } else {
                productCatalogueDataLoader.insert(productCatalogueDTO,
                        "product_catalogue_table");
            }
        }
    }

    /**
     * Mirrors stock liquidation in two tables. Response rows are first upserted into the temp
     * table by IMEI. Then, in the main table, an existing IMEI has the first matching row's market
     * support dates, action and value refreshed; a new IMEI is inserted from the temp row with
     * both availability flags "1", status "Sold" and value "NA".
     */
    public static ArrayList<StockLiquidationDTOTemp> parseStockLiquidation(Context context, String data) throws JsonParseException, JsonMappingException, IOException, JSONException {

        ArrayList<StockLiquidationDTOTemp> stockList = null;

        if (data != null) {

            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");

            // getString throws JSONException when marketSupportSyncTime is absent. The preference
            // of that name is then set to an empty string.
            String marketSupportDateSyncAgain =
                    jObject.getString("marketSupportSyncTime");
            PreferenceUtils.setStringPreference(context,
                    "marketSupportSyncTime", "");

            stockList = (ArrayList<StockLiquidationDTOTemp>) JacksonUtils.getObjectMapperPropertyInstance()
                    .readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(List.class,
                            StockLiquidationDTOTemp.class));

            StockLiquidationDataLoaderTemp stockMasterDataLoaderTemp = new StockLiquidationDataLoaderTemp(context);
            StockLiquidationDataLoader stockLiquidationDataLoader = new StockLiquidationDataLoader(context);
            for (StockLiquidationDTOTemp stockliq : stockList) {
                if (stockMasterDataLoaderTemp.isStockExist(stockliq.getImeiNumber())) {

                    stockMasterDataLoaderTemp.update(stockliq);
                } else {
                    long insertCheckinTemp = stockMasterDataLoaderTemp.insert(stockliq, "stock_liquidation_temp");
                    Log.d(TAG, "Insert : " + insertCheckinTemp);
                }
            }
            for (StockLiquidationDTOTemp stockliqtemp : stockList) {
                if (stockLiquidationDataLoader.isStockExist(stockliqtemp.getImeiNumber())) {
                    ArrayList<StockLiquidationDTO> stockLiquidation = new ArrayList<>();
                    String[] args = new String[]{String.valueOf(stockliqtemp.getImeiNumber())};
                    String selection = "imei_number = ? ";
                    stockLiquidation = stockLiquidationDataLoader.read(selection, args, null, null, null);

                    if (stockLiquidation != null && stockLiquidation.size() > 0) {
                        StockLiquidationDTO stock = stockLiquidation.get(0);
                        stock.setMarketSupportFromDate(stockliqtemp.getMarketSupportFromDate());
                        stock.setMarketSupportToDate(stockliqtemp.getMarketSupportToDate());
                        stock.setAction(stockliqtemp.getAction());
                        stock.setMarketSupportValue(stockliqtemp.getMarketSupportValue());
                        stockLiquidationDataLoader.update(stock);

                    }
                } else {
                    StockLiquidationDTO liqstockmaster = new StockLiquidationDTO();
                    liqstockmaster.setUserId(stockliqtemp.getUserId());
                    liqstockmaster.setRole(stockliqtemp.getRole());
                    liqstockmaster.setModelName(stockliqtemp.getModelName());
                    liqstockmaster.setQuantity(stockliqtemp.getQuantity());
                    liqstockmaster.setAction(stockliqtemp.getAction());
                    liqstockmaster.setMarketSupportFromDate(stockliqtemp.getMarketSupportFromDate());
                    liqstockmaster.setMarketSupportToDate(stockliqtemp.getMarketSupportToDate());
                    liqstockmaster.setRetailerCode(stockliqtemp.getRetailerCode());
                    liqstockmaster.setItemCode(stockliqtemp.getItemCode());
                    liqstockmaster.setImeiNumber(stockliqtemp.getImeiNumber());
                    liqstockmaster.setAgeing(stockliqtemp.getAgeing());
                    liqstockmaster.setModelCode(stockliqtemp.getModelCode());
                    liqstockmaster.setIsRedeploymentAvailable("1");
                    liqstockmaster.setIsMarketSupportAvailable("1");
                    liqstockmaster.setStatus("Sold");
                    liqstockmaster.setMarketSupportValue("NA");
                    stockLiquidationDataLoader.insert(liqstockmaster, "stock_liquidation");

                }

            }

        }

        return stockList;

    }

    /**
     * Replaces tertiary scheme status rows when the output is non-empty, and stores the sync time
     * whenever the response parses.
     */
    public static void parseTertiarySchemeStatus(Context context, String data) throws
            JsonParseException, JsonMappingException, IOException {
        TertairySchemeStatusDataLoader tertiarySchemeStatusDataLoader = new
                TertairySchemeStatusDataLoader(context);
        TertiarySchemeStatusOutputDTO tsStatusOutputDTO = null;
        if (data != null) {
            tsStatusOutputDTO = JacksonUtils.getObjectMapperPropertyInstance().readValue(data,
                    TertiarySchemeStatusOutputDTO.class);
        }
        if (tsStatusOutputDTO != null) {
            List<TertairySchemeStatusDTO> tertairySchemeStatusDTOList = tsStatusOutputDTO.getOutput();

            if (tertairySchemeStatusDTOList != null && !tertairySchemeStatusDTOList.isEmpty()) {

                // Delete old records
                tertiarySchemeStatusDataLoader.delete("tertiary_scheme_status_table");

                for (TertairySchemeStatusDTO tertairySchemeStatusDTO : tertairySchemeStatusDTOList) {
                    tertiarySchemeStatusDataLoader.insert
                            (tertairySchemeStatusDTO, "tertiary_scheme_status_table");
                }
            }

            PreferenceUtils.setStringPreference(context,
                    context.getResources().getString(R.string.pref_tertiary_list_sync_time),
                    tsStatusOutputDTO.getLastSyncTime());

        }
    }


    /**
     * Upserts payment headers keyed by retailer code.
     */
    public static void parsePaymentHeader(Context context, String data) throws JsonParseException, JsonMappingException, IOException {

        PaymentHeaderDataLoader paymentHeaderLoader = new PaymentHeaderDataLoader(context);

        PaymentHeaderOutputDTO paymentHeaderOutputDTO = null;

        if (data != null) {
            paymentHeaderOutputDTO = JacksonUtils.getObjectMapperPropertyInstance().readValue(data,
                    PaymentHeaderOutputDTO.class);
        }
        if (paymentHeaderOutputDTO != null) {
            List<PaymentHeaderDTO> paymentsList = paymentHeaderOutputDTO.getOutput();

            if (paymentsList != null && !paymentsList.isEmpty()) {
                for (PaymentHeaderDTO headerDTO : paymentsList) {
                    if (paymentHeaderLoader.isRecordExists(headerDTO.getRetailerCode())) {
                        paymentHeaderLoader.update(headerDTO);
                    } else {
                        paymentHeaderLoader.insert(headerDTO, "payment_header");
                    }
                }
            }
        }
    }

    /**
     * Inserts shelf stock rows when the Error key (capital E) is "false". output is read first, so
     * a response without it throws JSONException even when Error is set.
     */
    public static void parseShelfStockData(Context context, String data) throws JsonParseException, JsonMappingException, IOException, JSONException {

        ShelfStockDataLoader shelfStockDataLoader = new ShelfStockDataLoader(context);

        if (data != null) {

            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");

            String error = jObject.getString("Error");
            if (error.equalsIgnoreCase("false"))
            {
                List<ShelfStockDTO> shelfStockDTOArrayList = (List<ShelfStockDTO>) JacksonUtils.getObjectMapperPropertyInstance()
                        .readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(List.class,
                                ShelfStockDTO.class));

                if (shelfStockDTOArrayList != null && shelfStockDTOArrayList.size() > 0) {
                    for (ShelfStockDTO shelfStock : shelfStockDTOArrayList) {

                        shelfStockDataLoader.insert(shelfStock, "self_stock_table");
                    }
                }
            }
        }
    }



    /**
     * Replaces the stored active reference IDs in their own Paper book.
     */
    static void setActiveRefIds(Context context, ArrayList<String> activeRefIdList) {
        Paper.book(PaperDbKeys.DB_ACTIVE_REF_IDS).write(PaperDbKeys.ACTIVE_REF_IDS, activeRefIdList);

    }

    /**
     * Replaces the active retailer table: every row is deleted, then the whole list is inserted.
     */
    static void setActiveRetailers(Context context, ArrayList<String> activeRetailerList) {
        ActiveRetailersLoader activeRetailersLoader = new ActiveRetailersLoader(context);

        activeRetailersLoader.delete("active_retailer_table");
        activeRetailersLoader.insertAll(activeRetailerList, "active_retailer_table");

    }


    /**
     * Applies agreement data. The first agreement and its first identity drive the MOU and GSTIN
     * preferences; every agreement and identity is then stored. A stored status of "0" sticks:
     * once mou_status or gstin_status is "0", later non-empty statuses are not written. Example:
     * stored "1" and server "0" store "0", and a later "1" is ignored.
     */
    static void setMOUData(Context context, ArrayList<MOUDTO> mouList) {
        MOUDTO mouDto = mouList.get(0);

        if (mouDto.getMou_id() != null && !mouDto.getMou_id().equals(""))
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.mouid), "" + mouDto.getMou_id());

        if (mouDto.getStatus() != null && !mouDto.getStatus().equals("")) {
            if (!PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.mou_status)).equalsIgnoreCase("0")) {
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.mou_status), "" + mouDto.getStatus());
                // A new status of "0" restores timeIntervalForGSTINShow and counterGstin from
                // ActualtimeIntervalForGSTINShow and counterGstinOriginal, when those are set, and
                // clears turnover_lessthan20.
                if (mouDto.getStatus().equals("0")) {
                    String ActualIntervalTime=PreferenceUtils.getStringPreference(context,"ActualtimeIntervalForGSTINShow");

                    if(!ActualIntervalTime.equals("")) {
                        PreferenceUtils.setStringPreference(context, "timeIntervalForGSTINShow", "" + ActualIntervalTime);
                    }
                    String counterOriginal = PreferenceUtils.getStringPreference(context,"counterGstinOriginal");
                    if(!counterOriginal.equals("")) {
                        PreferenceUtils.setStringPreference(context, "counterGstin", "" + counterOriginal);
                    }
                    PreferenceUtils.setBooleanPreference(context, context.getResources().getString(R.string.turnover_lessthan20), false);
                }
            }
        } else if ("".equals(mouDto.getStatus())) {
            // An empty status overwrites the stored status with "", even a stored "0".
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.mou_status), "" + mouDto.getStatus());
        }
        // getIdentityArr must hold at least one identity; its first entry drives gstin_id and
        // gstin_status.
        IdentityMOUDTO identityMouDto = mouDto.getIdentityArr().get(0);
        if (identityMouDto.getIdentity_id() != null && !identityMouDto.getIdentity_id().equals(""))
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.gstin_id), "" + identityMouDto.getIdentity_id());

        if (identityMouDto.getStatus() != null && !identityMouDto.getStatus().equals("")) {
            if (!PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.gstin_status)).equalsIgnoreCase("0")) {
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.gstin_status), "" + identityMouDto.getStatus());

                // Same restore as for the MOU status, without touching turnover_lessthan20.
                if (identityMouDto.getStatus().equals("0")) {
                    String ActualIntervalTime=PreferenceUtils.getStringPreference(context,"ActualtimeIntervalForGSTINShow");

                    if(!ActualIntervalTime.equals("")) {
                        PreferenceUtils.setStringPreference(context, "timeIntervalForGSTINShow", "" + ActualIntervalTime);
                    }
                    String counterOriginal = PreferenceUtils.getStringPreference(context,"counterGstinOriginal");
                    if(!counterOriginal.equals("")) {
                        PreferenceUtils.setStringPreference(context, "counterGstin", "" + counterOriginal);
                    }

                }
            }
        }

        else if (identityMouDto.getStatus().equals("")) {
            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.gstin_status), "" + identityMouDto.getStatus());
        }


        MOUDataLoader mouDataLoader = new MOUDataLoader(context);
        mouDataLoader.delete("active_retailer_table");
        mouDataLoader.insertAll(mouList, "MOU");

        for (MOUDTO moudto1 : mouList) {
            IdentityMOULoader identityMOULoader = new IdentityMOULoader(context);
            // Each identity receives its parent's mou id before the insert, which links the two.
            for(int i=0;i<moudto1.getIdentityArr().size();i++) {
                moudto1.getIdentityArr().get(i).setMou_id(moudto1.getMou_id());
            }
            identityMOULoader.insertAll(moudto1.getIdentityArr(), "MOU");
        }

    }

    /**
     * Returns the later of two yyyy-MM-dd HH:mm:ss strings; equal times return upRefreshSyncDate.
     * If either is null or empty, upRefreshSyncDate is returned as is, even when it is the empty
     * one. Example: 10:00 stored and 12:00 new return 12:00.
     */
    private static String upRefreshSyncDate(String upRefreshSyncDate,
                                            String baseSyncDate) {
        String finalSyncDate = baseSyncDate;
        if (Utilities.isNotNullOrEmpty(baseSyncDate) &&
                (Utilities.isNotNullOrEmpty(upRefreshSyncDate))) {
            Date baseRefreshSyncDate = DateTimeFormatter.returnDateObject
                    (upRefreshSyncDate, "yyyy-MM-dd HH:mm:ss");

            Date refreshSyncDate =
                    DateTimeFormatter.returnDateObject
                            (baseSyncDate, "yyyy-MM-dd HH:mm:ss");

            if (baseRefreshSyncDate.before(refreshSyncDate)) {
                finalSyncDate = baseSyncDate;
            } else {
                finalSyncDate = upRefreshSyncDate;
            }
        } else {
            finalSyncDate = upRefreshSyncDate;
        }
        return finalSyncDate;
    }


    /**
     * Returns the earlier of the two strings; equal times return downRefreshSyncDate, and the
     * empty rule is the same as in upRefreshSyncDate. Example: 09:00 stored and 12:00 new return
     * 09:00.
     */
    private static String downRefreshSyncDate(String downRefreshSyncDate,
                                              String baseSyncDate) {
        String finalSyncDate = baseSyncDate;
        if (Utilities.isNotNullOrEmpty(baseSyncDate) &&
                (Utilities.isNotNullOrEmpty(downRefreshSyncDate))) {
            Date dBaseRefreshSyncDate = DateTimeFormatter.returnDateObject
                    (downRefreshSyncDate, "yyyy-MM-dd HH:mm:ss");

            Date dRefreshSyncDate =
                    DateTimeFormatter.returnDateObject
                            (baseSyncDate, "yyyy-MM-dd HH:mm:ss");

            if (dBaseRefreshSyncDate.after(dRefreshSyncDate)) {
                finalSyncDate = baseSyncDate;
            } else {
                finalSyncDate = downRefreshSyncDate;
            }
        } else {
            finalSyncDate = downRefreshSyncDate;
        }
        return finalSyncDate;
    }

    /**
     * Builds, without saving, a pending checklist entry for today's opening stock capture. It
     * carries the current user and role, today's UI date, the retailer's code, a fixed feature id,
     * name and fragment tag, a DB-format timestamp, blank coordinates, and offline set to
     * response_status_true.
     */
    private static CheckListLogDTO addCaptureOpeningStockForCurrentDay(RetailerDTO retailerDTO, Context context) {


        CheckListLogDTO checkListLogDTO = new CheckListLogDTO();

        String userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        String date = DateTimeParser.currentUiDateNoTime(context);

        String timeStamp = DateTimeParser.currentDbDate(context);

        checkListLogDTO.setUserId(userId);
        checkListLogDTO.setRole(userRole);
        checkListLogDTO.setDate(date);
        checkListLogDTO.setRetailerCode(retailerDTO.getRetailerCode());
        checkListLogDTO.setFeatureId("110");
        checkListLogDTO.setFeatureName("Capture Opening Stock");
        checkListLogDTO.setFeatureTag("net.melrarex.lava.fragments.CaptureOpeningStockFragment");
        checkListLogDTO.setTimeStamp(timeStamp);
        checkListLogDTO.setLatitude("");
        checkListLogDTO.setLongitude("");
        checkListLogDTO.setOffline(context.getResources().getString(R.string.response_status_true));
        checkListLogDTO.setStatus(context.getResources().getString(R.string.beatplan_status_pending));

        return checkListLogDTO;
    }

    /**
     * Resets today's opening-stock checklist for a DSE user when the server reports the retailer's
     * opening stock as not captured ("0"). Nothing happens unless the retailer already has a
     * checklist row today. If a capture row exists, the first one is replaced by a new pending
     * entry and today's captured stock rows for the retailer are deleted; otherwise a pending
     * entry is added. Exceptions are printed.
     */
    private static void setCaptureOpeningStockForUpdatedRetailer(RetailerDTO retailerDTO, Context context) {

        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

        // The role is compared with the literal "dse", ignoring case.
        if (role != null && !role.equalsIgnoreCase("") && role.equalsIgnoreCase("dse")) {

            try {
                boolean isCapturedOpeningStock = Utilities.isNotNullOrEmpty(retailerDTO.getIsCapturedOpeningStock()) &&
                        retailerDTO.getIsCapturedOpeningStock().equalsIgnoreCase("0");

                if (isCapturedOpeningStock) {
                    String currentDate = DateTimeParser.currentUiDateNoTime(context);

                    // Checklist dates use the UI no-time format, while the capture rows below use
                    // the DB no-time format.
                    String selection = "retailerCode =? AND date =? AND featureTag =? ";

                    String[] args = new String[]{retailerDTO.getRetailerCode(), currentDate,
                            "net.melrarex.lava.fragments.CaptureOpeningStockFragment"};

                    String selection1 = "retailerCode =? AND date =? ";

                    String[] args1 = new String[]{retailerDTO.getRetailerCode(), currentDate};


                    CheckListLogDataLoader checkListLogDataLoader = new CheckListLogDataLoader(context);


                    ArrayList<CheckListLogDTO> checkListLogDTOArrayList = checkListLogDataLoader.read(selection, args, null, null, null);

                    ArrayList<CheckListLogDTO> checkListLogDTOArrayList1 = checkListLogDataLoader.read(selection1, args1, null, null, null);

                    // Example: a DSE whose retailer has today's checklist with a capture row gets
                    // that row reset to pending and the day's stock entries removed, so the
                    // capture starts over.
                    if (checkListLogDTOArrayList1 != null && checkListLogDTOArrayList1.size() > 0) {
                        if (checkListLogDTOArrayList != null && checkListLogDTOArrayList.size() > 0) {

                            checkListLogDataLoader.delete(checkListLogDTOArrayList.get(0));

                            CheckListLogDTO checkListLogDTO = addCaptureOpeningStockForCurrentDay(retailerDTO, context);

                            checkListLogDataLoader.insert(checkListLogDTO, "Checklist_log_table");


                            String currentDateNoTime = DateTimeParser.currentDbDateNoTime(context);
                            CaptureOpeningStockDataLoader captureOpeningStockDataLoader = new
                                    CaptureOpeningStockDataLoader(context);
                            ArrayList<CaptureOpeningStockDTO> captureOpeningStockDTOList = captureOpeningStockDataLoader.read(
                                    "retailer_code = ?  AND date = ? ",
                                    new String[]{retailerDTO.getRetailerCode(), currentDateNoTime}, null, null,
                                    null);

                            if (captureOpeningStockDTOList != null && captureOpeningStockDTOList.size() > 0) {
                                for (int i = 0; i < captureOpeningStockDTOList.size(); i++) {
                                    captureOpeningStockDataLoader.delete(captureOpeningStockDTOList.get(i));
                                }
                            }


                        } else {
                            CheckListLogDTO checkListLogDTO = addCaptureOpeningStockForCurrentDay(retailerDTO, context);

                            checkListLogDataLoader.insert(checkListLogDTO, "Checklist_log_table");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only parses the output array into ConsolidatedTertiaryData; nothing is stored. Null data
     * returns null, and JSON errors propagate.
     */
    public static ArrayList<ConsolidatedTertiaryData> parseConsolidatedTertiary(Context context, String data) throws JsonParseException, JsonMappingException, IOException, JSONException {

        ArrayList<ConsolidatedTertiaryData> arrayList=null;
        if(data!=null)
        {
            JSONObject jObject = new JSONObject(data);
            JSONArray jsonArray = jObject.getJSONArray("output");
            arrayList= (ArrayList<ConsolidatedTertiaryData>) JacksonUtils.getObjectMapperPropertyInstance().readValue(jsonArray.toString(), JacksonUtils.objectMapper.getTypeFactory().constructCollectionType(List.class, ConsolidatedTertiaryData.class));
        }

        return arrayList;
    }
}
