/*
 * Response model for retailer details. It inherits BaseResponse's members and adds sections read
 * by Gson: placement norms, a know-your-retailer object, asset placements, attendance entries,
 * last three feedback, a sales pitch, validate-ru data and an isLreExist flag. Each section has
 * its own key, so a missing section leaves only its field null while the others still parse.
 * Getters and setters pass the same list and object references through without copying.
 */
package net.melrarex.lava.marketvisit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.marketvisit.attendance.model.AttendanceMarketVisitModal;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackResponse;
import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchDataStubs;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;

/**
 * This annotation only silences unused-member warnings and has no effect at runtime.
 */
@SuppressWarnings("unused")
public class RetailerInfoAPIDataStubs extends BaseResponse {


    /**
     * Elements of the placementNorms array are parsed into CheckPlaceMentNormsStubs. Because the
     * field is named checkPlacementNorms, a search by key and a search by field name find
     * different places.
     */
    @SerializedName("placementNorms")
    private ArrayList<CheckPlaceMentNormsStubs> checkPlacementNorms;


    /**
     * This key holds a single object, not an array, and is parsed into one KnowYourRetailerStubs.
     */
    @SerializedName("knowYourRetailer")
    private KnowYourRetailerStubs knowYourRetailerStubs;

    @SerializedName("assetPlacement")
    private ArrayList<AssetPlacement> assetPlacement;

    @SerializedName("attendance")
    private ArrayList<AttendanceMarketVisitModal> attendance;

    @SerializedName("lastThreeFeedback")
    private LastThreeFeedbackResponse lastThreeFeedbackResponse;

    @SerializedName("salesPitch")
    private SalesPitchDataStubs salesPitch;

    @SerializedName("validateRu")
    private ValidateRuResponse validateRu;

    /**
     * Primitive boolean, so a missing key leaves false, and absent looks the same as false.
     */
    @SerializedName("isLreExist")
    private boolean isLreExist;

    public boolean isLreExist() {
        return isLreExist;
    }

    public void setLreExist(boolean lreExist) {
        isLreExist = lreExist;
    }

    public LastThreeFeedbackResponse getLastThreeFeedbackResponse() {
        return lastThreeFeedbackResponse;
    }

    public void setLastThreeFeedbackResponse(LastThreeFeedbackResponse lastThreeFeedbackResponse) {
        this.lastThreeFeedbackResponse = lastThreeFeedbackResponse;
    }

    public SalesPitchDataStubs getSalesPitch() {
        return salesPitch;
    }

    public void setSalesPitch(SalesPitchDataStubs salesPitch) {
        this.salesPitch = salesPitch;
    }

    public ValidateRuResponse getValidateRu() {
        return validateRu;
    }

    public void setValidateRu(ValidateRuResponse validateRu) {
        this.validateRu = validateRu;
    }

    public ArrayList<AssetPlacement> getAssetPlacement() {
        return assetPlacement;
    }

    public void setAssetPlacement(ArrayList<AssetPlacement> assetPlacement) {
        this.assetPlacement = assetPlacement;
    }

    public ArrayList<CheckPlaceMentNormsStubs> getCheckPlacementNorms() {
        return checkPlacementNorms;
    }

    public void setCheckPlacementNorms(ArrayList<CheckPlaceMentNormsStubs> checkPlacementNorms) {
        this.checkPlacementNorms = checkPlacementNorms;
    }

    public KnowYourRetailerStubs getKnowYourRetailerStubs() {
        return knowYourRetailerStubs;
    }

    public void setKnowYourRetailerStubs(KnowYourRetailerStubs knowYourRetailerStubs) {
        this.knowYourRetailerStubs = knowYourRetailerStubs;
    }

    /**
     * Returns the stored list itself, so changes made through it change this response.
     */
    public ArrayList<AttendanceMarketVisitModal> getAttendance() {
        return attendance;
    }

    public void setAttendance(ArrayList<AttendanceMarketVisitModal> attendance) {
        this.attendance = attendance;
    }
}
