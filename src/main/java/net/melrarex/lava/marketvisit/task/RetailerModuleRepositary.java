/*
 * Assembles the screen data for one retailer: menu features from the local feature store plus the
 * current day name and date. When the device is online it fetches the retailer's full data set and
 * spreads it across Paper books and database tables, keyed by retailer code. It then decides the
 * error state by whether any know-your-retailer rows exist locally for that retailer. A second
 * method reports whether the retailer's last stored feedback is a final one. A Context must be set
 * through setContext before fetchInfo, because the network check, the date formatting and the
 * feature loader all take it.
 */
package net.melrarex.lava.marketvisit.task;

import android.content.Context;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.attendance.model.AttendanceMarketVisitModal;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackDetails;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackResponse;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackResponseMarketVisitStubs;
import net.melrarex.lava.marketvisit.model.AssetPlacement;
import net.melrarex.lava.marketvisit.model.CheckPlaceMentNormsStubs;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.marketvisit.model.KnowYourRetailerStubs;
import net.melrarex.lava.marketvisit.model.RetailerInfoAPIDataStubs;
import net.melrarex.lava.marketvisit.model.RetailerModuleStubs;
import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchDataStubs;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;
import net.melrarex.lava.network.MarketVisitRequest;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.RepositorySource;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DateTimeParser;

public class RetailerModuleRepositary extends RepositorySource {
    /**
     * Read by fetchInfo and getReportList.
     */
    private Context mContext;


    public RetailerModuleRepositary(UserAgent userAgent) {
        super(userAgent);
    }

    /**
     * Gets the module details of the retailer module and stores the retailer data locally.
     */
    public RetailerModuleStubs fetchInfo(String retailerCode) throws IOException {

        RetailerModuleStubs retailerModuleStubs = new RetailerModuleStubs();
        //module details
        final ArrayList<FeatureDTO> featureDTOS = getReportList();
        retailerModuleStubs.setFetauresInfo(featureDTOS);
        // to Get current date
        final Calendar calendar = Calendar.getInstance();
        // Full weekday name in the device locale, for example "Monday" under an English locale.
        String dayOfTheWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = DateTimeParser.currentUiDateNoTime(mContext);
        retailerModuleStubs.setDay(dayOfTheWeek);
        retailerModuleStubs.setDate(date);
        MarketVisitRequest marketVisitRequest = new MarketVisitRequest();
        marketVisitRequest.getError();
        // Initial error text comes from the fresh request. When online it is replaced by the
        // response's message and later used as the error message if no know-your-retailer rows
        // exist.
        String key = marketVisitRequest.getMsg();
        marketVisitRequest.setRetailerCode(retailerCode);
        // When offline, the whole refresh is skipped and the result depends only on what earlier
        // online runs stored.
        if (NetworkUtil.isConnected(mContext)) {
            RetailerInfoAPIDataStubs retailerInfoAPIData = mUserAgent.getMarketVisitRetailerData(marketVisitRequest);
            ArrayList<CheckPlaceMentNormsStubs> placementNormsStubs = retailerInfoAPIData.getCheckPlacementNorms();
            ArrayList<AssetPlacement> assetPlacements = retailerInfoAPIData.getAssetPlacement();
            ValidateRuResponse validateRuResponse = retailerInfoAPIData.getValidateRu();
            key = retailerInfoAPIData.getMsg();
            // reverse the order of the captured date's fields
            if (validateRuResponse != null && validateRuResponse.getCapturedDate() != null) {
                String ruCaptchDate = validateRuResponse.getCapturedDate();
                if (ruCaptchDate != null){
                    try {
                        if (!ruCaptchDate.equalsIgnoreCase("")) {
                                // Swaps the first and third dash-separated fields, so "01-02-03"
                                // becomes "03-02-01". A value with fewer than two dashes throws
                                // inside the try, and the date is left as received.
                                String[] dateFields = ruCaptchDate.split("-");
                            ruCaptchDate = dateFields[2] +"-"+ dateFields[1] +"-"+ dateFields[0];
                            validateRuResponse.setCapturedDate(ruCaptchDate);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            SalesPitchDataStubs salesPitchDataStubs = retailerInfoAPIData.getSalesPitch();
            ArrayList<AttendanceMarketVisitModal>  attanDenceData = retailerInfoAPIData.getAttendance();
            LastThreeFeedbackResponse lastThreeFeedbackResponse = retailerInfoAPIData.getLastThreeFeedbackResponse() ;
            //put ru data
            if (validateRuResponse != null)
                Paper.book(PaperDbKeys.RU_STATUS_DB).write(retailerCode, validateRuResponse);

            // put asset placement data
            if ( assetPlacements != null && assetPlacements.size() > 0) {
                DataBaseBuilder.getInstance().assetPlacementDAO().deleteEntriesByRetailer(retailerCode);
                for (AssetPlacement assetPlacement : assetPlacements) {
                    // Tagging each row with the retailer code lets deleteEntriesByRetailer find
                    // and remove them on the next refresh.
                    assetPlacement.setRetailerCode(retailerCode);
                }
                DataBaseBuilder.getInstance().assetPlacementDAO().insertAll(assetPlacements);
            }
            // perform Database operations
            if (retailerInfoAPIData.getKnowYourRetailerStubs() != null) {
                // Both LRE and service-center data are stored under the retailer code with a fixed
                // prefix, in the same book.
                Paper.book(PaperDbKeys.KNOW_YOUR_RETAILER_SERVICE_LRE).write("lreData" + retailerCode, retailerInfoAPIData.getKnowYourRetailerStubs().getLreData());
                Paper.book(PaperDbKeys.KNOW_YOUR_RETAILER_SERVICE_LRE).write("ServiceCenterData" + retailerCode, retailerInfoAPIData.getKnowYourRetailerStubs().getServiceCenterData());
               DataBaseBuilder.getInstance().knowYourRetailerDAO().insert(retailerInfoAPIData.getKnowYourRetailerStubs());
            }
            // This retailer's rows are cleared and refilled on the same terms as the asset table.
            if (placementNormsStubs != null && placementNormsStubs.size() > 0) {
                DataBaseBuilder.getInstance().placementNormDAO().deleteEntriesByRetailer(retailerCode);
                for (CheckPlaceMentNormsStubs placementNorm : placementNormsStubs) {
                    placementNorm.setRetailerCode(retailerCode);
                }
                DataBaseBuilder.getInstance().placementNormDAO().insertAll(placementNormsStubs);
            }

            // Sales pitch and attendance are overwritten per retailer only when present. A null
            // value leaves the last stored copy.
            if (salesPitchDataStubs != null) {
                Paper.book(PaperDbKeys.SALES_PITCH).write(retailerCode, salesPitchDataStubs);
            }
            if (attanDenceData != null) {
                Paper.book(PaperDbKeys.KEY_ATTANDANCE_MARKET_VISIT).write(retailerCode, attanDenceData);
            }

            // store the LRE flag for the retailer
            Paper.book(PaperDbKeys.LRE_EXIST).write(retailerCode + "lre_exist", retailerInfoAPIData.isLreExist());
            if (lastThreeFeedbackResponse != null) {
                // This retailer's rows of both feedback tables are cleared whenever a response
                // object is present, even if both of its lists are null.
                DataBaseBuilder.getInstance().lastThreeFeedbackDAO().deleteVisitDetailsOfRetailer(retailerCode);
                DataBaseBuilder.getInstance().lastThreeFeedbackDAO().deleteVisitsOfRetailer(retailerCode);
                ArrayList<LastThreeFeedbackResponseMarketVisitStubs> lastThreeFeedbackResponseMarketVisitStubs = lastThreeFeedbackResponse.getMarketVisitStubsArrayList();
                ArrayList<LastThreeFeedbackDetails> lastThreeFeedbackDetailsArrayList =lastThreeFeedbackResponse.getLastThreeFeedbackDetails();
                if (lastThreeFeedbackResponseMarketVisitStubs != null) {
                    for (LastThreeFeedbackResponseMarketVisitStubs feedbackResponseMarketVisitStubs : lastThreeFeedbackResponseMarketVisitStubs) {
                        feedbackResponseMarketVisitStubs.setRetailerCode(retailerCode);
                    }
                    // Visits are tagged with the retailer code so deleteVisitsOfRetailer can clear
                    // them on the next refresh.
                    DataBaseBuilder.getInstance().lastThreeFeedbackDAO().insertAllVisits(lastThreeFeedbackResponseMarketVisitStubs);
                }
                if (lastThreeFeedbackDetailsArrayList != null) {
                    DataBaseBuilder.getInstance().lastThreeFeedbackDAO().insertAllVisitDetails(lastThreeFeedbackDetailsArrayList);
                }
            }
        }
        // Presence of know-your-retailer rows is what marks the retailer as having data, whether
        // they came from this run or from an earlier one.
        List<KnowYourRetailerStubs> knowYourRetailerStubsList = DataBaseBuilder.getInstance().knowYourRetailerDAO().fetchAllKnowYourRetailerByretailerCode(retailerCode);
        // Connectivity is checked again here rather than reusing the earlier result, so the
        // message reflects the state at this moment.
        if (knowYourRetailerStubsList.size() <= 0 && !NetworkUtil.isConnected(mContext)) {
            retailerModuleStubs.setDataError(true);
            retailerModuleStubs.setErrorMessage("Data for the selected retailer not found please connect to a network");
        } else if (knowYourRetailerStubsList.size() <= 0 && NetworkUtil.isConnected(mContext)) {
            retailerModuleStubs.setDataError(true);
            if (Utilities.isNotNullOrEmpty(key)) {
                retailerModuleStubs.setErrorMessage(key);
            } else {
                retailerModuleStubs.setErrorMessage("Data for the selected retailer not found");
            }
        }

        return retailerModuleStubs;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * To get list of menu items for the market visit module
     */
    private ArrayList<FeatureDTO> getReportList() {
        FeatureDataLoader featureDataLoader = new FeatureDataLoader(mContext);
        String selection = "marketVisitMenu =? ";
        int marketVisitMenuFlag = 1;
        ArrayList<FeatureDTO> featureDTOList = featureDataLoader.read(selection, new String[]{String.valueOf(marketVisitMenuFlag)},
                "module_id", null, " CAST(" + "marketVisitMenuSequence" + " AS INTEGER)");
        return featureDTOList;
    }

    /**
     * Checks whether the last stored feedback of the retailer is the final feedback
     */
    public RetailerModuleStubs getisFinalFeedBackSubmitted(String retailerCode) throws IOException {
        RetailerModuleStubs feedBackResponse = new RetailerModuleStubs();
        List<FeedBackInfoStubs> feedBackInfoStubsList = DataBaseBuilder.getInstance().feedbackDAO().getFeedBack(retailerCode);
        feedBackResponse.setDataError(true);
        if (feedBackInfoStubsList != null && feedBackInfoStubsList.size() > 0) {
            FeedBackInfoStubs feedBackInfoStubs = feedBackInfoStubsList.get(feedBackInfoStubsList.size() - 1);
            if (feedBackInfoStubs.getTypeOfFeedBack().equalsIgnoreCase("finalfeedback")) {
                feedBackResponse.setFinalFeedBackPopUpShown(false);
            } else {
                feedBackResponse.setFinalFeedBackPopUpShown(true);
            }
        } else {
            feedBackResponse.setFinalFeedBackPopUpShown(false);
        }
        return feedBackResponse;
    }


}
