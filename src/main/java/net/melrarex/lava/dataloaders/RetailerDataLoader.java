/*
 * Stores and loads retailer records in the SQLite table retailer_details_table, translating
 * between RetailerDTO objects and rows through a shared DatabaseManager. Writes turn a DTO into
 * ContentValues and apply them by retailer_code, reference_no or id. Some writes carry the full
 * column map from getContentValues, and others carry a small hand-picked subset for one screen or
 * status change. Reads always project the column array held in mColumns, and getListFromCursor
 * turns the resulting cursor into a list of DTOs and closes it. Most lookup and yes/no helpers are
 * thin wrappers that run a filtered read and then test for emptiness or inspect the first row.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.R;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.RetailerDTO;

import org.apache.commons.lang3.StringUtils;

/**
 * DataLoader Class for performing Database CRUD operations
 */
public class RetailerDataLoader extends AbstractDTO<RetailerDTO> {
    /**
     * The one DatabaseManager from getInstance(context) that every read, write and delete in this
     * class goes through. insertAll also takes its raw SQLiteDatabase so it can wrap a batch of
     * inserts in one transaction.
     */
    private DatabaseManager mInstance;
    /**
     * The projection built once from getColumns and passed to every query. Any name
     * getListFromCursor looks up must be in this array, because Cursor.getColumnIndex returns -1
     * for a name that is not in the projection.
     */
    private String[] mColumns;

    /**
     * Both fields are set here, so every later call on this instance shares one manager and one
     * column array rather than rebuilding them per query.
     */
    public RetailerDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    /**
     * This method used to insert record in table
     *
     * @param dto retailer to insert
     * @return row id of the inserted record
     */
    public long insert(RetailerDTO dto) throws SQLException {
        // The DTO is written to the log before getContentValues runs, so a null dto fails on
        // toString before anything reaches the database. The returned value is whatever
        // DatabaseManager.add reports for the new row.
        Log.d("Retailer", "Insert  " + dto.toString());
        return mInstance.add(getContentValues(dto), "retailer_details_table");
    }

    /**
     * Builds the same full column map and writes to the same fixed table as the one-argument
     * insert. insertAll calls this form once for each non-null DTO in its list.
     */
    @Override
    public long insert(RetailerDTO dto, String tableId) throws SQLException {
        Log.d("Retailer", "Insert  " + dto.toString());
        return mInstance.add(getContentValues(dto), "retailer_details_table");
    }

    /**
     * Hands DatabaseManager.delete the retailer table with a null where clause and null arguments,
     * so this class adds no row filter. The count returned is whatever the manager reports.
     */
    @Override
    public long delete(String tableId) throws SQLException {
        return mInstance.delete("retailer_details_table", null, null);
    }

    /**
     * This method is used for update retailer data in table
     *
     * @param dto retailer to update, matched by retailer code
     */
    @Override
    public long update(RetailerDTO dto) {
        // A null DTO returns 0 without touching the database, so callers cannot tell "no DTO"
        // apart from "no row matched".
        if (dto == null)
            return 0;

        Log.d("Retailer", dto.getRetailerCode() + dto.toString());
        // The key is the DTO's retailer code, bound as the single ? argument. String.valueOf on a
        // null String reference yields the text "null", so a DTO with no code only updates rows
        // whose code is literally "null".
        final String PK_VALUE = dto.getRetailerCode();
        // getContentValues puts every mapped column, including retailer_code itself. Any DTO field
        // left null is therefore written as SQL NULL over the stored value, so callers should
        // start from a fully loaded DTO, such as one returned by read.
        return mInstance.update("retailer_details_table", getContentValues(dto),
                "retailer_code = ?  "
                , new String[]{
                String.valueOf(PK_VALUE)
        });
    }

    /**
     * Matches rows by retailer_code like update, but writes getContentValuesWidoutRefNo. That map
     * blanks reference_no and leaves out lre_code, the lre1 fields, the lre2 to lre9 code columns,
     * the finance columns, owner_id, outlet_category_relation, latitiude and longitude, so those
     * keep their stored values.
     */
    public long updateWidoutRefNo(RetailerDTO dto) {
        if (dto == null)
            return 0;

        Log.d("Retailer", dto.getRetailerCode() + dto.toString());
        final String PK_VALUE = dto.getRetailerCode();
        return mInstance.update("retailer_details_table", getContentValuesWidoutRefNo(dto),
                "retailer_code = ?  "
                , new String[]{
                String.valueOf(PK_VALUE)
        });
    }

    /**
     * Looks the row up by reference_no instead of retailer_code. It runs only when the DTO and its
     * reference number are both non-null, and otherwise returns 0.
     */
    public long updateOnBasisOfReferenceCode(RetailerDTO dto) {

        if (dto != null && (dto == null || dto.getReferenceNo() != null)) {
            Log.d("Retailer", dto.getReferenceNo() + dto.toString());
            final String PK_VALUE = dto.getReferenceNo();
            // The full map also rewrites retailer_code. For example, a row stored with reference
            // "R1" and no code, updated with a DTO holding reference "R1" and code "C9", ends up
            // carrying code "C9". The lookups keyed by retailer code can find it after that.
            return mInstance.update("retailer_details_table", getContentValues(dto),
                    "reference_no = ?  ",
                    new String[]{
                            String.valueOf(PK_VALUE)
                    });

        }

        return 0;
    }

    /**
     * True when at least one row has this retailer code and mop_adherence_status equal to the text
     * "1". A null list, which read returns when the manager gives no cursor, counts as false.
     */
    public boolean isMOPAgreed(String retailerCode) {
        ArrayList<RetailerDTO> retailerList = read("retailer_code = ? AND mop_adherence_status = ?", new String[]{retailerCode, "1"}, null, null, null);
        if (retailerList != null && !retailerList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Touches only two columns of the row found by retailer code, and ignores every other DTO
     * field. A null DTO returns 0, and a null code targets rows coded "null", as in update.
     */
    public long updateNewRetailerWithBlankRefCode(RetailerDTO dto) {
        if (dto == null)
            return 0;

        ContentValues values = new ContentValues();
        values.put("reference_no", "");
        // The literal "true" is the same text that isOffline filters on, so a row updated here is
        // reported as offline by isOffline afterwards.
        values.put("offline", "true");
        final String PK_VALUE = dto.getRetailerCode();
        return mInstance.update("retailer_details_table", values,
                "retailer_code = ?  ",
                new String[]{
                        String.valueOf(PK_VALUE)
                });
    }

    /**
     * Writes only the MOP adherence status, its date and the offline flag, all taken from the DTO.
     * The caller therefore decides whether the change is marked offline. All other columns of the
     * matched row stay as they are.
     */
    public long updateMOP(RetailerDTO dto) {
        if (dto == null)
            return 0;

        ContentValues values = new ContentValues();
        values.put("mop_adherence_status", dto.getMopAdherenceStatus());
        values.put("mop_adherence_date", dto.getMopAdherenceDate());
        values.put("offline", dto.getOffline());

        final String PK_VALUE = dto.getRetailerCode();
        return mInstance.update("retailer_details_table", values,
                " retailer_code = ?  ",
                new String[]{
                        String.valueOf(PK_VALUE)
                });
    }

    /**
     * Writes the seven status-related columns from the DTO and none of the identifying or profile
     * columns. A null getter value is stored as NULL, so every flag should be filled in before the
     * call.
     */
    public long updateRetailerValidation(RetailerDTO dto) {
        if (dto == null)
            return 0;

        ContentValues values = new ContentValues();
        values.put("rejected", dto.getRejected());
        values.put("deactivated", dto.getDeactivated());
        values.put("approved", dto.getApproved());
        values.put("reason", dto.getReason());
        values.put("offline", dto.getOffline());
        values.put("Update_address", dto.getUpdate_address());
        values.put("is_retailer_blocked", dto.getIs_retailer_blocked());

        final String PK_VALUE = dto.getRetailerCode();
        return mInstance.update("retailer_details_table", values,
                " retailer_code = ?  ",
                new String[]{
                        String.valueOf(PK_VALUE)
                });
    }

    /**
     * Reads every row with no filter or ordering. It returns null when the manager yields no
     * cursor, and otherwise a list that may be empty. The cursor is closed inside
     * getListFromCursor.
     */
    @Override
    public ArrayList<RetailerDTO> read() throws SQLException {
        Cursor cursor = mInstance.read("retailer_details_table", mColumns);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    /**
     * Every filtered lookup in this class funnels through here. The selectionArgs fill the ?
     * placeholders in order, and the projection is always mColumns whatever the selection.
     */
    @Override
    public ArrayList<RetailerDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
        Cursor cursor = mInstance.read("retailer_details_table", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    /**
     * Queries the manager directly rather than through read(...), but with the same projection and
     * table. It returns true only when some row has this code and deactivated equal to the text
     * "1". A null cursor or an empty result gives false.
     */
    public boolean isDeactivated(String retailerCode) throws SQLException {
        ArrayList<RetailerDTO> retailerList;
        String selection = "retailer_code = ? AND deactivated = ? ";
        String[] selectionArgs = {retailerCode, "1"};
        Cursor cursor = mInstance.read("retailer_details_table", mColumns, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            retailerList = getListFromCursor(cursor);
            if (retailerList != null && !retailerList.isEmpty())
                return true;
            else
                return false;

        } else {
            return false;
        }
    }

    //Check whether retailer status is pending or not.
    public boolean isPending(String retailerCode, Context context) throws SQLException {
        // Matches in the same way as isDeactivated, but compares the status column with text taken
        // from the application's resources.
        ArrayList<RetailerDTO> retailerList;
        String selection = "retailer_code = ? AND status = ? ";
        // The pending text is resolved from the string resource at call time, so a stored status
        // counts as pending only if it equals that resolved text character for character.
        String[] selectionArgs = {retailerCode, context.getResources().getString(R.string.rtr_status_pending)};
        Cursor cursor = mInstance.read("retailer_details_table", mColumns, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            retailerList = getListFromCursor(cursor);
            if (retailerList != null && !retailerList.isEmpty())
                return true;
            else
                return false;

        } else {
            return false;
        }
    }

    /**
     * Returns null for a null DTO, and callers that pass this map on to an update get whatever
     * DatabaseManager.update does with it. Only updateWidoutRefNo uses this map.
     */
    public ContentValues getContentValuesWidoutRefNo(RetailerDTO dto) throws SQLException {
        if (dto == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put("user_id", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("retailer_code", dto.getRetailerCode());
        // reference_no is stored as an empty string rather than SQL NULL. Reference-number
        // lookups, which bind the DTO's reference as text, therefore treat these rows differently
        // from rows whose reference is NULL.
        values.put("reference_no", "");
        values.put("offline", "true");
        //Personal Detail
        values.put("retailer_name", dto.getRetailerName());
        values.put("outlet_name", dto.getOutletName());
        values.put("outlet_category", dto.getOutletCategory());
        values.put("retailer_mobile1", dto.getRetailerMobile1());
        values.put("retailer_mobile2", dto.getRetailerMobile2());
        values.put("email_id", dto.getEmailId());
        values.put("dob", dto.getDob());
        values.put("anniversary_date", dto.getAnniversaryDate());
        values.put("aadhar_num", dto.getAadharNum());
        values.put("pan_num", dto.getPanNum());
        values.put("address", dto.getAddress());
        values.put("location_category", dto.getLocationCategory());
        values.put("local_language", dto.getLocalLanguage());
        values.put("pincode", dto.getPincode());
        values.put("tehsil", dto.getTehsil());
        values.put("district", dto.getDistrict());
        values.put("town", dto.getTown());
        values.put("state", dto.getState());
        values.put("account_holder_name", dto.getAccountHolderName());
        values.put("bank_name", dto.getBankName());
        values.put("account_number", dto.getAccountNumber());
        values.put("account_type", dto.getAccountType());
        values.put("branch_location", dto.getBranchLocation());
        values.put("branch_name", dto.getBranchName());
        values.put("ifsc_code", dto.getIfscCode());
        values.put("micr_code", dto.getMicrCode());
        values.put("monthly_sale", dto.getMonthlySale());
        values.put("monthly_sale_vol", dto.getMonthlySaleVol());
        values.put("products_sold", dto.getProductsSold());
        values.put("promoters", dto.getPromoters());
        values.put("type_of_outlet", dto.getTypeOfOutlet());
        values.put("weekly_offday", dto.getWeeklyOffday());
        values.put("dse_name", dto.getDseName());
        values.put("dse_mobile_num", dto.getDseMobileNum());
        values.put("distributor_name", dto.getDistributorName());
        values.put("distributor_mobile_num", dto.getDistributorMobileNum());
        values.put("ro_name", dto.getRoName());
        values.put("ro_mobile_num", dto.getRoMobileNum());

        values.put("dm_name", dto.getDmName());
        values.put("dm_mobile_num", dto.getDmMobileNum());

        values.put("zm_name", dto.getZmName());
        values.put("zm_mobile_num", dto.getZmMobileNum());

        values.put("lre_name", dto.getLreName());
        values.put("lre_mobile_num", dto.getLreMobileNum());

        values.put("lre2_name", dto.getLre2Name());
        values.put("lre2_mobile_num", dto.getLre2MobileNum());

        values.put("service_center_code", dto.getServiceCenterCode());

        values.put("dse_last_date", dto.getDseLastDate());
        values.put("dse_last_time", dto.getDseLastTime());

        values.put("dse_next_date", dto.getDseNextDate());
        values.put("dse_next_time", dto.getDseNextTime());
        values.put("is_favourite", dto.getIsFavourite());
        values.put("mop_adherence_status", dto.getMopAdherenceStatus());
        values.put("mop_adherence_date", dto.getMopAdherenceDate());
        values.put("is_deleted", dto.getIsDeleted());
        values.put("offline", dto.getOffline());
        values.put("rejected", dto.getRejected());
        values.put("deactivated", dto.getDeactivated());
        values.put("approved", dto.getApproved());
        values.put("reason", dto.getReason());
        values.put("mobile_brands", dto.getMobileBrands());
        values.put("mobile_handsets_sold", dto.getMobileHandsetsSold());
        values.put("asp", dto.getAsp());
        values.put("mobile_brands_type", dto.getMobileBrandsType());
        values.put("no_of_promoters", dto.getNoOfPromoters());
        values.put("shop_size_front", dto.getShopSizeFront());
        values.put("shop_size_depth", dto.getShopSizeDepth());
        values.put("status", dto.getStatus());
        values.put("delivery_mode", dto.getDeliveryMode());
        values.put("marital_status", dto.getMaritalStatus());
        values.put("tin_no", dto.getTinNo());
        values.put("rtr_creation_status", dto.getRtrCreationStatus());
        values.put("rtr_creation_remark", dto.getRtrCreationRemark());
        values.put("lre3_name", dto.getLre3Name());
        values.put("lre3_mobile_num", dto.getLre3MobileNum());

        values.put("lre4_name", dto.getLre4Name());
        values.put("lre4_mobile_num", dto.getLre4MobileNum());

        values.put("lre5_name", dto.getLre5Name());
        values.put("lre5_mobile_num", dto.getLre5MobileNum());

        values.put("lre6_name", dto.getLre6Name());
        values.put("lre6_mobile_num", dto.getLre6MobileNum());

        values.put("lre7_name", dto.getLre7Name());
        values.put("lre7_mobile_num", dto.getLre7MobileNum());

        values.put("lre8_name", dto.getLre8Name());
        values.put("lre8_mobile_num", dto.getLre8MobileNum());

        values.put("lre9_name", dto.getLre9Name());
        values.put("lre9_mobile_num", dto.getLre9MobileNum());

        // The three stock-capture flags are written from the DTO as-is. isCapturedOpeningStock,
        // isBillBookCapturedStatus and isShelfStockCapturedStatus read these same columns back and
        // compare them with "1".
        values.put("isCapturedOpeningStock", dto.getIsCapturedOpeningStock());
        values.put("isBillBookedCaptured", dto.getIsBillBookedCaptured());
        values.put("isShelfStockCaptured", dto.getIsShelfStockCaptured());
        values.put("dse_code", dto.getDseCode());
        values.put("dbr_code", dto.getDbrCode());
        values.put("stock_capture_date", dto.getStock_capture_date());
        values.put("outlet_coverage_status", dto.getOutletCoverageStatus());
        values.put("lc_exist", dto.getIsLcExist());
        //flag for updating address
        values.put("Update_address", dto.getUpdate_address());
        values.put("is_retailer_blocked", dto.getIs_retailer_blocked());
        values.put("myz_flag", dto.getMyz_flag());
        values.put("myz_term", dto.getMyz_term());
        values.put("myz_register", dto.getMyz_register());
        values.put("myz_doc_verify", dto.getMyz_doc_verify());
        values.put("myz_term_text", dto.getMyz_term_text());
        //DTR
        values.put("dtr_flag", dto.getDtr_flag());
        //SAP CUSTOMER CODE
        values.put("sap_customer_code_flag", dto.getSap_customer_code_flag());
        return values;
    }

    @Override
    public ContentValues getContentValues(RetailerDTO dto) throws SQLException {
        // A null DTO yields a null map. Both insert methods and update pass the map straight to
        // the manager without checking it.
        if (dto == null) {
            return null;
        }

        // Builds the full write map. Table columns that appear in getColumns but are never put
        // here (id, is_registered, is_inactive, outlet_class, guid, salesman, locationName,
        // credit_days, credit_values, rtgs_code and ro_code) are read into DTOs but never written
        // through this class.
        ContentValues values = new ContentValues();
        values.put("user_id", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("retailer_code", dto.getRetailerCode());
        // Unlike getContentValuesWidoutRefNo, the DTO's own reference number is kept, so updating
        // through this map preserves or sets the reference taken from the DTO.
        values.put("reference_no", dto.getReferenceNo());
        //Personal Detail
        values.put("retailer_name", dto.getRetailerName());
        values.put("outlet_name", dto.getOutletName());
        values.put("outlet_category", dto.getOutletCategory());
        values.put("retailer_mobile1", dto.getRetailerMobile1());
        values.put("retailer_mobile2", dto.getRetailerMobile2());
        values.put("email_id", dto.getEmailId());
        values.put("dob", dto.getDob());
        values.put("anniversary_date", dto.getAnniversaryDate());
        values.put("aadhar_num", dto.getAadharNum());
        values.put("pan_num", dto.getPanNum());
        values.put("address", dto.getAddress());
        values.put("location_category", dto.getLocationCategory());
        values.put("local_language", dto.getLocalLanguage());
        values.put("pincode", dto.getPincode());
        values.put("tehsil", dto.getTehsil());
        values.put("district", dto.getDistrict());
        values.put("town", dto.getTown());
        values.put("state", dto.getState());
        values.put("account_holder_name", dto.getAccountHolderName());
        values.put("bank_name", dto.getBankName());
        values.put("account_number", dto.getAccountNumber());
        values.put("account_type", dto.getAccountType());
        values.put("branch_location", dto.getBranchLocation());
        values.put("branch_name", dto.getBranchName());
        values.put("ifsc_code", dto.getIfscCode());
        values.put("micr_code", dto.getMicrCode());
        values.put("monthly_sale", dto.getMonthlySale());
        values.put("monthly_sale_vol", dto.getMonthlySaleVol());
        values.put("products_sold", dto.getProductsSold());
        values.put("promoters", dto.getPromoters());
        values.put("type_of_outlet", dto.getTypeOfOutlet());
        values.put("weekly_offday", dto.getWeeklyOffday());
        values.put("dse_name", dto.getDseName());
        values.put("dse_mobile_num", dto.getDseMobileNum());
        values.put("distributor_name", dto.getDistributorName());
        values.put("distributor_mobile_num", dto.getDistributorMobileNum());
        values.put("ro_name", dto.getRoName());
        values.put("ro_mobile_num", dto.getRoMobileNum());

        values.put("dm_name", dto.getDmName());
        values.put("dm_mobile_num", dto.getDmMobileNum());

        values.put("zm_name", dto.getZmName());
        values.put("zm_mobile_num", dto.getZmMobileNum());

        // This map writes lre_code and the lre1 to lre9 code columns, which are the values isLRE
        // later inspects. The map built for updateWidoutRefNo writes none of these code columns.
        values.put("lre_code", dto.getLreCode());
        values.put("lre_name", dto.getLreName());
        values.put("lre_mobile_num", dto.getLreMobileNum());

        values.put("lre1_code", dto.getLre1Code());
        values.put("lre1_name", dto.getLre1Name());
        values.put("lre1_mobile_num", dto.getLre1MobileNum());

        values.put("lre2_code", dto.getLre2Code());
        values.put("lre2_name", dto.getLre2Name());
        values.put("lre2_mobile_num", dto.getLre2MobileNum());

        values.put("service_center_code", dto.getServiceCenterCode());

        values.put("dse_last_date", dto.getDseLastDate());
        values.put("dse_last_time", dto.getDseLastTime());

        values.put("dse_next_date", dto.getDseNextDate());
        values.put("dse_next_time", dto.getDseNextTime());
        values.put("is_favourite", dto.getIsFavourite());
        values.put("mop_adherence_status", dto.getMopAdherenceStatus());
        values.put("mop_adherence_date", dto.getMopAdherenceDate());
        values.put("is_deleted", dto.getIsDeleted());
        values.put("offline", dto.getOffline());
        values.put("rejected", dto.getRejected());
        values.put("deactivated", dto.getDeactivated());
        values.put("approved", dto.getApproved());
        values.put("reason", dto.getReason());
        values.put("mobile_brands", dto.getMobileBrands());
        values.put("mobile_handsets_sold", dto.getMobileHandsetsSold());
        values.put("asp", dto.getAsp());
        values.put("mobile_brands_type", dto.getMobileBrandsType());
        values.put("no_of_promoters", dto.getNoOfPromoters());
        values.put("shop_size_front", dto.getShopSizeFront());
        values.put("shop_size_depth", dto.getShopSizeDepth());
        values.put("status", dto.getStatus());
        values.put("delivery_mode", dto.getDeliveryMode());
        values.put("marital_status", dto.getMaritalStatus());
        values.put("tin_no", dto.getTinNo());
        values.put("rtr_creation_status", dto.getRtrCreationStatus());
        values.put("rtr_creation_remark", dto.getRtrCreationRemark());
        values.put("lre3_code", dto.getLre3Code());
        values.put("lre3_name", dto.getLre3Name());
        values.put("lre3_mobile_num", dto.getLre3MobileNum());

        values.put("lre4_code", dto.getLre4Code());
        values.put("lre4_name", dto.getLre4Name());
        values.put("lre4_mobile_num", dto.getLre4MobileNum());

        values.put("lre5_code", dto.getLre5Code());
        values.put("lre5_name", dto.getLre5Name());
        values.put("lre5_mobile_num", dto.getLre5MobileNum());

        values.put("lre6_code", dto.getLre6Code());
        values.put("lre6_name", dto.getLre6Name());
        values.put("lre6_mobile_num", dto.getLre6MobileNum());

        values.put("lre7_code", dto.getLre7Code());
        values.put("lre7_name", dto.getLre7Name());
        values.put("lre7_mobile_num", dto.getLre7MobileNum());

        values.put("lre8_code", dto.getLre8Code());
        values.put("lre8_name", dto.getLre8Name());
        values.put("lre8_mobile_num", dto.getLre8MobileNum());

        values.put("lre9_code", dto.getLre9Code());
        values.put("lre9_name", dto.getLre9Name());
        values.put("lre9_mobile_num", dto.getLre9MobileNum());


        values.put("isCapturedOpeningStock", dto.getIsCapturedOpeningStock());
        values.put("isBillBookedCaptured", dto.getIsBillBookedCaptured());
        values.put("isShelfStockCaptured", dto.getIsShelfStockCaptured());
        values.put("dse_code", dto.getDseCode());
        values.put("dbr_code", dto.getDbrCode());
        // The four finance and shop columns are set from DTO getters whose names differ from the
        // column names. getListFromCursor applies the reverse mapping, for example consultant back
        // into setFinanceConsultant.
        values.put("finance_status", dto.getFinanceAvailabilityStatus());
        values.put("finance_list", dto.getFinanceList());
        values.put("consultant", dto.getFinanceConsultant());
        values.put("shop_manager", dto.getShopManager());
        values.put("stock_capture_date", dto.getStock_capture_date());
        values.put("outlet_coverage_status", dto.getOutletCoverageStatus());
        values.put("owner_id", dto.getOwner_id());
        // outlet_category_relation comes from getOutlet_category, which is separate from
        // getOutletCategory feeding outlet_category above. The two columns can hold different
        // values.
        values.put("outlet_category_relation", dto.getOutlet_category());
        values.put("lc_exist", dto.getIsLcExist());
        // The column name "latitiude" must be spelled identically here, in getColumns and in
        // getListFromCursor. If it is changed in one place only, latitude values stop
        // round-tripping between the DTO and the row.
        values.put("latitiude", dto.getLatitude());
        values.put("longitude", dto.getLongitude());
        //flag for updating address
        values.put("Update_address", dto.getUpdate_address());
        values.put("is_retailer_blocked", dto.getIs_retailer_blocked());

        values.put("myz_flag", dto.getMyz_flag());
        values.put("myz_term", dto.getMyz_term());
        values.put("myz_register", dto.getMyz_register());
        values.put("myz_doc_verify", dto.getMyz_doc_verify());
        values.put("myz_term_text", dto.getMyz_term_text());

        //DTR Flag
        values.put("dtr_flag", dto.getDtr_flag());

        //SAP Customer Code
        values.put("sap_customer_code_flag", dto.getSap_customer_code_flag());
        return values;
    }

    @Override
    public ArrayList<RetailerDTO> getListFromCursor(Cursor cursor) throws SQLException {
        // A null cursor returns null rather than an empty list. The read methods never reach this
        // case, because they check for null before calling.
        if (cursor == null) {
            return null;
        }

        // All column indexes are looked up by name once, before the loop. This makes the order of
        // names in getColumns irrelevant, but each name must be present in the cursor's
        // projection, where getColumnIndex returns -1 for an absent name.
        final int COLUMN_INDEX_ID = cursor.getColumnIndex("id");
        final int COLUMN_INDEX_USER_ID = cursor.getColumnIndex("user_id");
        final int COLUMN_INDEX_ROLE = cursor.getColumnIndex("role");
        final int COLUMN_INDEX_RETAILER_CODE = cursor.getColumnIndex("retailer_code");
        final int COLUMN_INDEX_REFERANCE_NO = cursor.getColumnIndex("reference_no");
        final int COLUMN_INDEX_RETAILER_NAME = cursor.getColumnIndex("retailer_name");
        final int COLUMN_INDEX_OUTLET_NAME = cursor.getColumnIndex("outlet_name");
        final int COLUMN_INDEX_MOBILE_1 = cursor.getColumnIndex("retailer_mobile1");
        final int COLUMN_INDEX_MOBILE_2 = cursor.getColumnIndex("retailer_mobile2");
        final int COLUMN_INDEX_OUTLET_CATEGRY = cursor.getColumnIndex("outlet_category");
        final int COLUMN_INDEX_EMAIL = cursor.getColumnIndex("email_id");
        final int COLUMN_INDEX_DOB = cursor.getColumnIndex("dob");
        final int COLUMN_INDEX_ANNIVERSARY_DATE = cursor.getColumnIndex("anniversary_date");
        final int COLUMN_INDEX_AADHAR_NUM = cursor.getColumnIndex("aadhar_num");
        final int COLUMN_INDEX_PAN_NUM = cursor.getColumnIndex("pan_num");
        final int COLUMN_INDEX_LOCATION_CATEGORY = cursor.getColumnIndex("location_category");
        final int COLUMN_INDEX_LOCATION_LANGUAGE = cursor.getColumnIndex("local_language");
        final int COLUMN_INDEX_ADDRESS = cursor.getColumnIndex("address");
        final int COLUMN_INDEX_ACCOUNT_HOLDER_NAME = cursor.getColumnIndex("account_holder_name");
        final int COLUMN_INDEX_BANK_NAME = cursor.getColumnIndex("bank_name");
        final int COLUMN_INDEX_BRANCH_LOCATION = cursor.getColumnIndex("branch_location");
        final int COLUMN_INDEX_BRANCH_NAME = cursor.getColumnIndex("branch_name");
        final int COLUMN_INDEX_IFSC_CODE = cursor.getColumnIndex("ifsc_code");
        final int COLUMN_INDEX_MICR_CODE = cursor.getColumnIndex("micr_code");
        final int COLUMN_INDEX_ACCOUNT_NUMBER = cursor.getColumnIndex("account_number");
        final int COLUMN_INDEX_ACCOUNT_TYPE = cursor.getColumnIndex("account_type");
        final int COLUMN_INDEX_MONTHLY_SALE = cursor.getColumnIndex("monthly_sale");
        final int COLUMN_INDEX_MONTHLY_SALE_VOL= cursor.getColumnIndex("monthly_sale_vol");
        final int COLUMN_INDEX_PRODUCT_SOLD = cursor.getColumnIndex("products_sold");
        final int COLUMN_INDEX_PROMOTERS = cursor.getColumnIndex("promoters");
        final int COLUMN_INDEX_OUTLET_NAME_1 = cursor.getColumnIndex("outlet_name");
        final int COLUMN_INDEX_TYPES_OF_OUTLET = cursor.getColumnIndex("type_of_outlet");
        final int COLUMN_INDEX_WEEKLY_OFFDAY = cursor.getColumnIndex("weekly_offday");
        final int COLUMN_INDEX_DSE_NAME = cursor.getColumnIndex("dse_name");
        final int COLUMN_INDEX_DSE_MOBILE_NUM = cursor.getColumnIndex("dse_mobile_num");
        final int COLUMN_INDEX_DISTRIBUTOR_NAME = cursor.getColumnIndex("distributor_name");
        final int COLUMN_INDEX_DISTRIBUTOR_MOBILE_NUM = cursor.getColumnIndex("distributor_mobile_num");
        final int COLUMN_INDEX_RO_NAME = cursor.getColumnIndex("ro_name");
        final int COLUMN_INDEX_RO_MOBILE_NUM = cursor.getColumnIndex("ro_mobile_num");
        final int COLUMN_INDEX_DM_NAME = cursor.getColumnIndex("dm_name");
        final int COLUMN_INDEX_DM_MOBILE_NUM = cursor.getColumnIndex("dm_mobile_num");
        final int COLUMN_INDEX_ZM_NAME = cursor.getColumnIndex("zm_name");
        final int COLUMN_INDEX_ZM_MOBILE_NUM = cursor.getColumnIndex("zm_mobile_num");
        final int COLUMN_INDEX_LRE_CODE = cursor.getColumnIndex("lre_code");
        final int COLUMN_INDEX_LRE_NAME = cursor.getColumnIndex("lre_name");
        final int COLUMN_INDEX_LRE_MOBILE_NUM = cursor.getColumnIndex("lre_mobile_num");

        final int COLUMN_INDEX_LRE_CODE_2 = cursor.getColumnIndex("lre2_code");
        final int COLUMN_INDEX_LRE_NAME_2 = cursor.getColumnIndex("lre2_name");
        final int COLUMN_INDEX_LRE_MOBILE_NUM_2 = cursor.getColumnIndex("lre2_mobile_num");

        final int COLUMN_INDEX_SERVICE_CENTER_CODE = cursor.getColumnIndex("service_center_code");
        final int COLUMN_INDEX_DSE_LAST_DATE = cursor.getColumnIndex("dse_last_date");
        final int COLUMN_INDEX_DSE_LAST_TIME = cursor.getColumnIndex("dse_last_time");
        final int COLUMN_INDEX_DSE_NEXT_DATE = cursor.getColumnIndex("dse_next_date");
        final int COLUMN_INDEX_DSE_NEXT_TIME = cursor.getColumnIndex("dse_next_time");
        final int COLUMN_INDEX_IS_FAVOURITE = cursor.getColumnIndex("is_favourite");
        final int COLUMN_INDEX_MOP_ADHERENCE_STATUS = cursor.getColumnIndex("mop_adherence_status");
        final int COLUMN_INDEX_MOP_ADHERENCE_DATE = cursor.getColumnIndex("mop_adherence_date");
        final int COLUMN_INDEX_IS_DELETED = cursor.getColumnIndex("is_deleted");
        final int COLUMN_INDEX_REJECTED = cursor.getColumnIndex("rejected");
        final int COLUMN_INDEX_DEACTIVATED = cursor.getColumnIndex("deactivated");
        final int COLUMN_INDEX_APPROVED = cursor.getColumnIndex("approved");
        final int COLUMN_INDEX_OFFLINE = cursor.getColumnIndex("offline");
        final int COLUMN_INDEX_REASON = cursor.getColumnIndex("reason");

        // is_registered, is_inactive, outlet_class, guid, salesman, locationName, credit_days,
        // credit_values and rtgs_code are read here even though neither content-value builder
        // writes them. They only hold values placed in the table by other code.
        final int COLUMN_INDEX_IS_REGISTERED = cursor.getColumnIndex("is_registered");
        final int COLUMN_INDEX_TEHSIL = cursor.getColumnIndex("tehsil");
        final int COLUMN_INDEX_DISTRICT = cursor.getColumnIndex("district");
        final int COLUMN_INDEX_TOWN = cursor.getColumnIndex("town");
        final int COLUMN_INDEX_STATE = cursor.getColumnIndex("state");
        final int COLUMN_INDEX_PINCODE = cursor.getColumnIndex("pincode");
        final int COLUMN_INDEX_IS_INACTIVE = cursor.getColumnIndex("is_inactive");
        final int COLUMN_INDEX_OUTLERT_COVERAGE_STATUS = cursor.getColumnIndex("outlet_coverage_status");
        final int COLUMN_INDEX_OUTLET_CLASS = cursor.getColumnIndex("outlet_class");

        final int COLUMN_INDEX_GUID = cursor.getColumnIndex("guid");

        final int COLUMN_INDEX_SALESMAN = cursor.getColumnIndex("salesman");

        final int COLUMN_INDEX_LATITUDE = cursor.getColumnIndex("latitiude");
        final int COLUMN_INDEX_LONGITUDE = cursor.getColumnIndex("longitude");
        final int COLUMN_INDEX_LOCATION_NAME = cursor.getColumnIndex("locationName");
        final int COLUMN_INDEX_CREDIT_DAYS = cursor.getColumnIndex("credit_days");
        final int COLUMN_INDEX_CREDIT_VALUES = cursor.getColumnIndex("credit_values");
        final int COLUMN_INDEX_RTGS_CODE = cursor.getColumnIndex("rtgs_code");

        final int COLUMN_INDEX_MOBILE_BRANDS = cursor.getColumnIndex("mobile_brands");
        final int COLUMN_INDEX_MOBILE_HANDSETS_SOLD = cursor.getColumnIndex("mobile_handsets_sold");
        final int COLUMN_INDEX_ASP = cursor.getColumnIndex("asp");
        final int COLUMN_INDEX_MOBILE_BRANDS_TYPE = cursor.getColumnIndex("mobile_brands_type");
        final int COLUMN_INDEX_NO_OF_PROMOTERS = cursor.getColumnIndex("no_of_promoters");
        final int COLUMN_INDEX_SHOP_SIZE_FRONT = cursor.getColumnIndex("shop_size_front");
        final int COLUMN_INDEX_SHOP_SIZEDEPTH = cursor.getColumnIndex("shop_size_depth");
        final int COLUMN_INDEX_RETAILER_STATUS = cursor.getColumnIndex("status");

        final int COLUMN_INDEX_DELIVERY_TYPE = cursor.getColumnIndex("delivery_mode");
        final int COLUMN_INDEX_MARITALSTATUS = cursor.getColumnIndex("marital_status");
        final int COLUMN_INDEX_TINNO = cursor.getColumnIndex("tin_no");
        final int COLUMN_INDEX_RTR_CREATION_STATUS = cursor.getColumnIndex("rtr_creation_status");
        final int COLUMN_INDEX_RTR_CREATION_REMARK = cursor.getColumnIndex("rtr_creation_remark");

        final int COLUMN_INDEX_LRE_CODE_1 = cursor.getColumnIndex("lre1_code");
        final int COLUMN_INDEX_LRE_NAME_1 = cursor.getColumnIndex("lre1_name");
        final int COLUMN_INDEX_LRE_MOBILE_NUM_1 = cursor.getColumnIndex("lre1_mobile_num");

        final int COLUMN_INDEX_LRE3_CODE = cursor.getColumnIndex("lre3_code");
        final int COLUMN_INDEX_LRE3_NAME = cursor.getColumnIndex("lre3_name");
        final int COLUMN_INDEX_LRE3_MOBILE_NUM = cursor.getColumnIndex("lre3_mobile_num");

        final int COLUMN_INDEX_LRE4_CODE = cursor.getColumnIndex("lre4_code");
        final int COLUMN_INDEX_LRE4_NAME = cursor.getColumnIndex("lre4_name");
        final int COLUMN_INDEX_LRE4_MOBILE_NUM = cursor.getColumnIndex("lre4_mobile_num");

        final int COLUMN_INDEX_LRE5_CODE = cursor.getColumnIndex("lre5_code");
        final int COLUMN_INDEX_LRE5_NAME = cursor.getColumnIndex("lre5_name");
        final int COLUMN_INDEX_LRE5_MOBILE_NUM = cursor.getColumnIndex("lre5_mobile_num");

        final int COLUMN_INDEX_LRE6_CODE = cursor.getColumnIndex("lre6_code");
        final int COLUMN_INDEX_LRE6_NAME = cursor.getColumnIndex("lre6_name");
        final int COLUMN_INDEX_LRE6_MOBILE_NUM = cursor.getColumnIndex("lre6_mobile_num");

        final int COLUMN_INDEX_LRE7_CODE = cursor.getColumnIndex("lre7_code");
        final int COLUMN_INDEX_LRE7_NAME = cursor.getColumnIndex("lre7_name");
        final int COLUMN_INDEX_LRE7_MOBILE_NUM = cursor.getColumnIndex("lre7_mobile_num");

        final int COLUMN_INDEX_LRE8_CODE = cursor.getColumnIndex("lre8_code");
        final int COLUMN_INDEX_LRE8_NAME = cursor.getColumnIndex("lre8_name");
        final int COLUMN_INDEX_LRE8_MOBILE_NUM = cursor.getColumnIndex("lre8_mobile_num");

        final int COLUMN_INDEX_LRE9_CODE = cursor.getColumnIndex("lre9_code");
        final int COLUMN_INDEX_LRE9_NAME = cursor.getColumnIndex("lre9_name");
        final int COLUMN_INDEX_LRE9_MOBILE_NUM = cursor.getColumnIndex("lre9_mobile_num");


        final int COLUMN_INDEX_OP_STOCK_CAPTURE_STATUS = cursor.getColumnIndex("isCapturedOpeningStock");
        final int COLUMN_INDEX_BILLBOOK_STOCK_CAPTURE_STATUS = cursor.getColumnIndex("isBillBookedCaptured");
        final int COLUMN_INDEX_SHELF_STOCK_CAPTURE_STATUS = cursor.getColumnIndex("isShelfStockCaptured");
        final int COLUMN_INDEX_RETAILER_DSE_CODE = cursor.getColumnIndex("dse_code");
        final int COLUMN_INDEX_RETAILER_DBR_CODE = cursor.getColumnIndex("dbr_code");
        final int COLUMN_INDEX_FINANCE_STATUS = cursor.getColumnIndex("finance_status");
        final int COLUMN_INDEX_FINANCE_LIST = cursor.getColumnIndex("finance_list");
        final int COLUMN_INDEX_CONSULTANT = cursor.getColumnIndex("consultant");
        final int COLUMN_INDEX_SHOP_MANAGER = cursor.getColumnIndex("shop_manager");
        final int COLUMN_INDEX_STOCK_CAPTURE_DATE = cursor.getColumnIndex("stock_capture_date");

        // ro_code is loaded into the DTO here, but no write path in this class sets it, so an
        // update through getContentValues leaves it untouched.
        final int COLUMN_INDEX_RO_CODE = cursor.getColumnIndex("ro_code");
        final int COLUMN_INDEX_OWNER_ID = cursor.getColumnIndex("owner_id");
        final int COLUMN_INDEX_OUTLET_CATEGORY_RELATION = cursor.getColumnIndex("outlet_category_relation");
        final int COLUMN_INDEX_IS_LC_EXIST = cursor.getColumnIndex("lc_exist");
        final int COLUMN_INDEX_Update_address = cursor.getColumnIndex("Update_address");
        final int COLUMN_INDEX_is_retailer_blocked = cursor.getColumnIndex("is_retailer_blocked");

        final int COLUMN_INDEX_myz_flag = cursor.getColumnIndex("myz_flag");
        final int COLUMN_INDEX_myz_term = cursor.getColumnIndex("myz_term");
        final int COLUMN_INDEX_myz_register = cursor.getColumnIndex("myz_register");
        final int COLUMN_INDEX_myz_term_text = cursor.getColumnIndex("myz_term_text");
        final int COLUMN_INDEX_myz_doc_verify = cursor.getColumnIndex("myz_doc_verify");

        //DTR
        final int COLUMN_INDEX_DTR_FLAG = cursor.getColumnIndex("dtr_flag");

        //SAP CUSTOMER CODE
        final int COLUMN_INDEX_SAP_CUSTOMER_CODE_FLAG = cursor.getColumnIndex("sap_customer_code_flag");

        // An empty cursor makes moveToFirst return false, which skips the loop and returns an
        // empty list, not null. The list order follows the cursor, so three rows give three DTOs
        // in query order.
        ArrayList<RetailerDTO> retailerList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                // A fresh DTO is built for each row, and every field is read with getString.
                // Numeric column values therefore arrive as text, and SQL NULL arrives as a Java
                // null.
                RetailerDTO retailer = new RetailerDTO();
                // id is the row's own identifier. updateOfflineRetailerValidateData and
                // updateOfflineRetailerData take this value back as tempRtrId to target the row.
                retailer.setId(cursor.getString(COLUMN_INDEX_ID));
                retailer.setUserId(cursor.getString(COLUMN_INDEX_USER_ID));
                retailer.setRole(cursor.getString(COLUMN_INDEX_ROLE));
                retailer.setRetailerCode(cursor.getString(COLUMN_INDEX_RETAILER_CODE));
                retailer.setReferenceNo(cursor.getString(COLUMN_INDEX_REFERANCE_NO));
                retailer.setRetailerName(cursor.getString(COLUMN_INDEX_RETAILER_NAME));
                retailer.setOutletName(cursor.getString(COLUMN_INDEX_OUTLET_NAME));
                retailer.setRetailerMobile1(cursor.getString(COLUMN_INDEX_MOBILE_1));
                retailer.setRetailerMobile2(cursor.getString(COLUMN_INDEX_MOBILE_2));
                retailer.setOutletCategory(cursor.getString(COLUMN_INDEX_OUTLET_CATEGRY));
                retailer.setEmailId(cursor.getString(COLUMN_INDEX_EMAIL));
                retailer.setDob(cursor.getString(COLUMN_INDEX_DOB));
                retailer.setAnniversaryDate(cursor.getString(COLUMN_INDEX_ANNIVERSARY_DATE));
                retailer.setAadharNum(cursor.getString(COLUMN_INDEX_AADHAR_NUM));
                retailer.setPanNum(cursor.getString(COLUMN_INDEX_PAN_NUM));
                retailer.setLocationCategory(cursor.getString(COLUMN_INDEX_LOCATION_CATEGORY));
                retailer.setLocalLanguage(cursor.getString(COLUMN_INDEX_LOCATION_LANGUAGE));
                retailer.setAddress(cursor.getString(COLUMN_INDEX_ADDRESS));
                retailer.setAccountHolderName(cursor.getString(COLUMN_INDEX_ACCOUNT_HOLDER_NAME));
                retailer.setBankName(cursor.getString(COLUMN_INDEX_BANK_NAME));
                retailer.setBranchLocation(cursor.getString(COLUMN_INDEX_BRANCH_LOCATION));
                retailer.setBranchName(cursor.getString(COLUMN_INDEX_BRANCH_NAME));
                retailer.setIfscCode(cursor.getString(COLUMN_INDEX_IFSC_CODE));
                retailer.setMicrCode(cursor.getString(COLUMN_INDEX_MICR_CODE));
                retailer.setAccountNumber(cursor.getString(COLUMN_INDEX_ACCOUNT_NUMBER));
                retailer.setAccountType(cursor.getString(COLUMN_INDEX_ACCOUNT_TYPE));
                retailer.setMonthlySale(cursor.getString(COLUMN_INDEX_MONTHLY_SALE));
                retailer.setMonthlySaleVol(cursor.getString(COLUMN_INDEX_MONTHLY_SALE_VOL));
                retailer.setProductsSold(cursor.getString(COLUMN_INDEX_PRODUCT_SOLD));
                retailer.setPromoters(cursor.getString(COLUMN_INDEX_PROMOTERS));
                retailer.setTypeOfOutlet(cursor.getString(COLUMN_INDEX_TYPES_OF_OUTLET));
                retailer.setWeeklyOffday(cursor.getString(COLUMN_INDEX_WEEKLY_OFFDAY));
                retailer.setDseName(cursor.getString(COLUMN_INDEX_DSE_NAME));
                retailer.setDseMobileNum(cursor.getString(COLUMN_INDEX_DSE_MOBILE_NUM));
                retailer.setDistributorName(cursor.getString(COLUMN_INDEX_DISTRIBUTOR_NAME));
                retailer.setDistributorMobileNum(cursor.getString(COLUMN_INDEX_DISTRIBUTOR_MOBILE_NUM));
                retailer.setRoName(cursor.getString(COLUMN_INDEX_RO_NAME));
                retailer.setRoMobileNum(cursor.getString(COLUMN_INDEX_RO_MOBILE_NUM));
                retailer.setDmName(cursor.getString(COLUMN_INDEX_DM_NAME));
                retailer.setDmMobileNum(cursor.getString(COLUMN_INDEX_DM_MOBILE_NUM));
                retailer.setZmName(cursor.getString(COLUMN_INDEX_ZM_NAME));
                retailer.setZmMobileNum(cursor.getString(COLUMN_INDEX_ZM_MOBILE_NUM));
                retailer.setLreCode(cursor.getString(COLUMN_INDEX_LRE_CODE));
                retailer.setLreName(cursor.getString(COLUMN_INDEX_LRE_NAME));
                retailer.setLreMobileNum(cursor.getString(COLUMN_INDEX_LRE_MOBILE_NUM));

                retailer.setLre1Code(cursor.getString(COLUMN_INDEX_LRE_CODE_1));
                retailer.setLre1Name(cursor.getString(COLUMN_INDEX_LRE_NAME_1));
                retailer.setLre1MobileNum(cursor.getString(COLUMN_INDEX_LRE_MOBILE_NUM_1));


                retailer.setLre2Code(cursor.getString(COLUMN_INDEX_LRE_CODE_2));
                retailer.setLre2Name(cursor.getString(COLUMN_INDEX_LRE_NAME_2));
                retailer.setLre2MobileNum(cursor.getString(COLUMN_INDEX_LRE_MOBILE_NUM_2));
                retailer.setServiceCenterCode(cursor.getString(COLUMN_INDEX_SERVICE_CENTER_CODE));
                retailer.setDseLastDate(cursor.getString(COLUMN_INDEX_DSE_LAST_DATE));
                retailer.setDseLastTime(cursor.getString(COLUMN_INDEX_DSE_LAST_TIME));
                retailer.setDseNextDate(cursor.getString(COLUMN_INDEX_DSE_NEXT_DATE));
                retailer.setDseNextTime(cursor.getString(COLUMN_INDEX_DSE_NEXT_TIME));
                retailer.setIsFavourite(cursor.getString(COLUMN_INDEX_IS_FAVOURITE));
                retailer.setMopAdherenceStatus(cursor.getString(COLUMN_INDEX_MOP_ADHERENCE_STATUS));
                retailer.setMopAdherenceDate(cursor.getString(COLUMN_INDEX_MOP_ADHERENCE_DATE));
                retailer.setIsDeleted(cursor.getString(COLUMN_INDEX_IS_DELETED));
                retailer.setRejected(cursor.getString(COLUMN_INDEX_REJECTED));
                retailer.setDeactivated(cursor.getString(COLUMN_INDEX_DEACTIVATED));
                retailer.setApproved(cursor.getString(COLUMN_INDEX_APPROVED));
                retailer.setOffline(cursor.getString(COLUMN_INDEX_OFFLINE));
                retailer.setReason(cursor.getString(COLUMN_INDEX_REASON));

                retailer.setIsRegistered(cursor.getString(COLUMN_INDEX_IS_REGISTERED));
                retailer.setTehsil(cursor.getString(COLUMN_INDEX_TEHSIL));
                retailer.setDistrict(cursor.getString(COLUMN_INDEX_DISTRICT));
                retailer.setTown(cursor.getString(COLUMN_INDEX_TOWN));
                retailer.setState(cursor.getString(COLUMN_INDEX_STATE));
                retailer.setPincode(cursor.getString(COLUMN_INDEX_PINCODE));
                retailer.setIsInactive(cursor.getString(COLUMN_INDEX_IS_INACTIVE));
                retailer.setOutletName(cursor.getString(COLUMN_INDEX_OUTLET_NAME_1));
                retailer.setOutletClass(cursor.getString(COLUMN_INDEX_OUTLET_CLASS));

                retailer.setGuid(cursor.getString(COLUMN_INDEX_GUID));
                retailer.setSalesman(cursor.getString(COLUMN_INDEX_SALESMAN));

                retailer.setLatitude(cursor.getString(COLUMN_INDEX_LATITUDE));
                retailer.setLongitude(cursor.getString(COLUMN_INDEX_LONGITUDE));
                retailer.setLocationName(cursor.getString(COLUMN_INDEX_LOCATION_NAME));

                retailer.setCreditDays(cursor.getString(COLUMN_INDEX_CREDIT_DAYS));
                retailer.setCreditValues(cursor.getString(COLUMN_INDEX_CREDIT_VALUES));
                retailer.setRtgsCode(cursor.getString(COLUMN_INDEX_RTGS_CODE));
                retailer.setOutletCoverageStatus(cursor.getString(COLUMN_INDEX_OUTLERT_COVERAGE_STATUS));

                retailer.setMobileBrands(cursor.getString(COLUMN_INDEX_MOBILE_BRANDS));
                retailer.setMobileHandsetsSold(cursor.getString(COLUMN_INDEX_MOBILE_HANDSETS_SOLD));
                retailer.setAsp(cursor.getString(COLUMN_INDEX_ASP));
                retailer.setMobileBrandsType(cursor.getString(COLUMN_INDEX_MOBILE_BRANDS_TYPE));
                retailer.setNoOfPromoters(cursor.getString(COLUMN_INDEX_NO_OF_PROMOTERS));
                retailer.setShopSizeFront(cursor.getString(COLUMN_INDEX_SHOP_SIZE_FRONT));
                retailer.setShopSizeDepth(cursor.getString(COLUMN_INDEX_SHOP_SIZEDEPTH));
                retailer.setStatus(cursor.getString(COLUMN_INDEX_RETAILER_STATUS));
                retailer.setDeliveryMode(cursor.getString(COLUMN_INDEX_DELIVERY_TYPE));
                retailer.setMaritalStatus(cursor.getString(COLUMN_INDEX_MARITALSTATUS));
                retailer.setTinNo(cursor.getString(COLUMN_INDEX_TINNO));
                retailer.setRtrCreationStatus(cursor.getString(COLUMN_INDEX_RTR_CREATION_STATUS));
                retailer.setRtrCreationRemark(cursor.getString(COLUMN_INDEX_RTR_CREATION_REMARK));
                retailer.setLre3Code(cursor.getString(COLUMN_INDEX_LRE3_CODE));
                retailer.setLre3Name(cursor.getString(COLUMN_INDEX_LRE3_NAME));
                retailer.setLre3MobileNum(cursor.getString(COLUMN_INDEX_LRE3_MOBILE_NUM));

                retailer.setLre4Code(cursor.getString(COLUMN_INDEX_LRE4_CODE));
                retailer.setLre4Name(cursor.getString(COLUMN_INDEX_LRE4_NAME));
                retailer.setLre4MobileNum(cursor.getString(COLUMN_INDEX_LRE4_MOBILE_NUM));

                retailer.setLre5Code(cursor.getString(COLUMN_INDEX_LRE5_CODE));
                retailer.setLre5Name(cursor.getString(COLUMN_INDEX_LRE5_NAME));
                retailer.setLre5MobileNum(cursor.getString(COLUMN_INDEX_LRE5_MOBILE_NUM));

                retailer.setLre6Code(cursor.getString(COLUMN_INDEX_LRE6_CODE));
                retailer.setLre6Name(cursor.getString(COLUMN_INDEX_LRE6_NAME));
                retailer.setLre6MobileNum(cursor.getString(COLUMN_INDEX_LRE6_MOBILE_NUM));

                retailer.setLre7Code(cursor.getString(COLUMN_INDEX_LRE7_CODE));
                retailer.setLre7Name(cursor.getString(COLUMN_INDEX_LRE7_NAME));
                retailer.setLre7MobileNum(cursor.getString(COLUMN_INDEX_LRE7_MOBILE_NUM));

                retailer.setLre8Code(cursor.getString(COLUMN_INDEX_LRE8_CODE));
                retailer.setLre8Name(cursor.getString(COLUMN_INDEX_LRE8_NAME));
                retailer.setLre8MobileNum(cursor.getString(COLUMN_INDEX_LRE8_MOBILE_NUM));

                retailer.setLre9Code(cursor.getString(COLUMN_INDEX_LRE9_CODE));
                retailer.setLre9Name(cursor.getString(COLUMN_INDEX_LRE9_NAME));
                retailer.setLre9MobileNum(cursor.getString(COLUMN_INDEX_LRE9_MOBILE_NUM));

                retailer.setIsCapturedOpeningStock(cursor.getString(COLUMN_INDEX_OP_STOCK_CAPTURE_STATUS));
                retailer.setIsBillBookedCaptured(cursor.getString(COLUMN_INDEX_BILLBOOK_STOCK_CAPTURE_STATUS));
                retailer.setIsShelfStockCaptured(cursor.getString(COLUMN_INDEX_SHELF_STOCK_CAPTURE_STATUS));
                retailer.setDseCode(cursor.getString(COLUMN_INDEX_RETAILER_DSE_CODE));
                retailer.setDbrCode(cursor.getString(COLUMN_INDEX_RETAILER_DBR_CODE));
                retailer.setFinanceAvailabilityStatus(cursor.getString(COLUMN_INDEX_FINANCE_STATUS));
                retailer.setFinanceList(cursor.getString(COLUMN_INDEX_FINANCE_LIST));
                retailer.setFinanceConsultant(cursor.getString(COLUMN_INDEX_CONSULTANT));
                retailer.setShopManager(cursor.getString(COLUMN_INDEX_SHOP_MANAGER));
                retailer.setStock_capture_date(cursor.getString(COLUMN_INDEX_STOCK_CAPTURE_DATE));
                retailer.setRoCode(cursor.getString(COLUMN_INDEX_RO_CODE));
                retailer.setOwner_id(cursor.getString(COLUMN_INDEX_OWNER_ID));
                // outlet_category_relation fills setOutlet_category, the reverse of the
                // getContentValues mapping, and stays separate from outletCategory set from
                // outlet_category.
                retailer.setOutlet_category(cursor.getString(COLUMN_INDEX_OUTLET_CATEGORY_RELATION));
                retailer.setIsLcExist(cursor.getString(COLUMN_INDEX_IS_LC_EXIST));
                retailer.setUpdate_address(cursor.getString(COLUMN_INDEX_Update_address));
                retailer.setIs_retailer_blocked(cursor.getString(COLUMN_INDEX_is_retailer_blocked));

                retailer.setMyz_flag(cursor.getString(COLUMN_INDEX_myz_flag));
                retailer.setMyz_term(cursor.getString(COLUMN_INDEX_myz_term));
                retailer.setMyz_register(cursor.getString(COLUMN_INDEX_myz_register));
                retailer.setMyz_doc_verify(cursor.getString(COLUMN_INDEX_myz_doc_verify));
                retailer.setMyz_term_text(cursor.getString(COLUMN_INDEX_myz_term_text));

                //DTR
                retailer.setDtr_flag(cursor.getString(COLUMN_INDEX_DTR_FLAG));

                //SAP CUSTOMER CODE
                retailer.setSap_customer_code_flag(cursor.getString(COLUMN_INDEX_SAP_CUSTOMER_CODE_FLAG));

                retailerList.add(retailer);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here after the last row is copied. Callers get plain DTOs and never
        // handle the cursor themselves.
        cursor.close();
        return retailerList;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // A new array is built on every call; the constructor caches one copy in mColumns. Each
        // name must exist as a column of retailer_details_table for queries to run, and a name
        // added here reaches the DTO only if getListFromCursor also maps it.
        return new String[]{
                "id",
                "user_id",
                "role",
                "retailer_code",
                "reference_no",
                "retailer_name",
                "outlet_name",
                "outlet_category",
                "retailer_mobile1",
                "retailer_mobile2",
                "email_id",
                "dob",
                "anniversary_date",
                "aadhar_num",
                "pan_num",
                "address",
                "location_category",
                "local_language",
                "account_holder_name",
                "bank_name",
                "account_number",
                "account_type",
                "branch_location",
                "branch_name",
                "ifsc_code",
                "micr_code",
                "monthly_sale",
                "monthly_sale_vol",
                "products_sold",
                "promoters",
                "type_of_outlet",
                "weekly_offday",
                "dse_name",
                "dse_mobile_num",
                "distributor_name",
                "distributor_mobile_num",
                "ro_name",
                "ro_mobile_num",
                "dm_name",
                "dm_mobile_num",
                "zm_name",
                "zm_mobile_num",
                "lre_code",
                "lre_name",
                "lre_mobile_num",
                "lre2_code",
                "lre2_name",
                "lre2_mobile_num",
                "service_center_code",
                "dse_last_date",
                "dse_last_time",
                "dse_next_date",
                "dse_next_time",
                "is_favourite",
                "mop_adherence_status",
                "mop_adherence_date",
                "is_deleted",
                "offline",
                "rejected",
                "deactivated",
                "approved",
                "reason",
                "is_registered",
                "tehsil",
                "district",
                "town",
                "state",
                "pincode",
                "is_inactive",
                "outlet_coverage_status",
                "outlet_class",
                "guid",
                "salesman",
                "latitiude",
                "longitude",
                "locationName",
                "credit_days",
                "credit_values",
                "rtgs_code",
                "mobile_brands",
                "mobile_handsets_sold",
                "asp",
                "mobile_brands_type",
                "no_of_promoters",
                "shop_size_front",
                "shop_size_depth",
                "status",
                "delivery_mode",
                "marital_status",
                "tin_no",
                "rtr_creation_status",
                "rtr_creation_remark",
                "lre3_code",
                "lre3_name",
                "lre3_mobile_num",
                "lre4_code",
                "lre4_name",
                "lre4_mobile_num",
                "lre5_code",
                "lre5_name",
                "lre5_mobile_num",
                "lre6_code",
                "lre6_name",
                "lre6_mobile_num",
                "lre7_code",
                "lre7_name",
                "lre7_mobile_num",
                "lre8_code",
                "lre8_name",
                "lre8_mobile_num",
                "lre9_code",
                "lre9_name",
                "lre9_mobile_num",
                "isCapturedOpeningStock",
                "isBillBookedCaptured",
                "isShelfStockCaptured",
                "dse_code",
                "dbr_code",
                "finance_status",
                "finance_list",
                "consultant",
                "shop_manager",
                "stock_capture_date",
                "lre1_code",
                "lre1_name",
                "lre1_mobile_num",
                "ro_code",
                "owner_id",
                "outlet_category_relation",
                "lc_exist",
                "Update_address",
                "is_retailer_blocked",
                "myz_flag",
                "myz_term",
                "myz_doc_verify",
                "myz_register",
                "myz_term_text",
                "dtr_flag",
                "sap_customer_code_flag"
        };
    }

    @Override
    public long delete(String tableName, String whereClause, String[] whereArgs) {
        // The query always targets retailer_details_table. Only the where clause and its arguments
        // pass through from the caller, which is how deleteRawRetailerData narrows its delete.
        return mInstance.delete("retailer_details_table", whereClause, whereArgs);
    }

    public boolean isRetailerExists(String retailerCode) {
        // True when any row has this retailer code, with no check of status flags. A null list
        // from read counts as not existing.
        ArrayList<RetailerDTO> retailerDTOs = read("retailer_code = ?",
                new String[]{retailerCode}, null, null, null);
        if (retailerDTOs != null && !retailerDTOs.isEmpty()) {
            return true;
        } else {
            return false;
        }

    }

    public boolean isOffline(String retailerCode) {
        // Matches offline against the text "true", as written by
        // updateNewRetailerWithBlankRefCode. Rows set to "false" by updateOfflineRetailerData or
        // updateOfflineRetailerValidateData no longer match.
        ArrayList<RetailerDTO> retailerDTOs = read("retailer_code = ? AND offline = ?",
                new String[]{retailerCode, "true"}, null, null, null);
        if (retailerDTOs != null && !retailerDTOs.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isNewRetailerExists(String referenceNo) {
        // Looks a retailer up by reference number instead of retailer code. Any row carrying that
        // reference makes the result true.
        ArrayList<RetailerDTO> retailerDTOs = read("reference_no = ?",
                new String[]{referenceNo}, null, null, null);
        if (retailerDTOs != null && !retailerDTOs.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public long deleteRawRetailerData(String userId) {
        // Loads all rows, of every user, only to learn whether any row has is_deleted "1". The
        // delete itself is then narrowed to the given user.
        ArrayList<RetailerDTO> rawRetailerInfo = read();
        if (rawRetailerInfo != null && !rawRetailerInfo.isEmpty()) {
            for (RetailerDTO retailerDTO : rawRetailerInfo) {
                // The first flagged row found triggers a single delete and returns its count. For
                // example, with one flagged row for user u1 and a call for u2, the delete matches
                // nothing and returns 0.
                if ("1".equalsIgnoreCase(retailerDTO.getIsDeleted())) {
                    return delete("retailer_details_table", "user_id = ? AND is_deleted = ?", new String[]{userId, "1"});
                }
            }
        }

        // Reached when the table is empty, the read returns null, or no row at all is flagged. No
        // delete is issued in these cases.
        return 0;
    }

    @Override
    public long delete(RetailerDTO obj) {
        return 0;
    }

    public long updateOfflineRetailerValidateData(String tempRtrId) throws SQLException {
        // A null id returns 0 without a database call. Otherwise the row is matched by its id
        // column, not by retailer code.
        if (tempRtrId == null) {
            return 0;
        }
        // Clears offline to the text "false" and resets the three approval flags to "0" in one
        // update. After this call isOffline and isDeactivated both report false for the row.
        ContentValues values = new ContentValues();
        values.put("offline", "false");
        values.put("rejected", "0");
        values.put("deactivated", "0");
        values.put("approved", "0");

        return mInstance.update("retailer_details_table", values, "id = ?", new String[]{tempRtrId});
    }

    public long updateOfflineRetailerData(String tempRtrId) throws SQLException {
        // Like updateOfflineRetailerValidateData but changes only offline, so the rejected,
        // deactivated and approved flags keep their stored values.
        if (tempRtrId == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("offline", "false");

        return mInstance.update("retailer_details_table", values, "id = ?", new String[]{tempRtrId});
    }

    @Override
    public long insertAll(List<RetailerDTO> dtoList, String tableName) {
        // Holds the result of the most recent insert. A null or empty list, or one holding only
        // nulls, therefore returns 0.
        long rowId = 0;
        SQLiteDatabase database = mInstance.getSQLiteDbInstance();
        try {
            // Starts a non-exclusive (immediate) transaction on the manager's database, so the
            // inserts that follow on this database are committed or rolled back together.
            database.beginTransactionNonExclusive();

            if (dtoList != null) {
                for (RetailerDTO retailerDTO : dtoList) {
                    if (retailerDTO != null) {
                        // Each non-null DTO goes through insert, and null entries are skipped. For
                        // a list [a, null, b] the value returned is the row id reported for b.
                        rowId = insert(retailerDTO, "retailer_details_table");
                    }
                }
            }
            // This line is reached only if no insert threw. endTransaction in the finally block
            // then commits, and if an exception skips this line the same call rolls the batch
            // back.
            database.setTransactionSuccessful();
        } finally {
            // Ending the transaction
            database.endTransaction();
        }
        return rowId;
    }

    public boolean isLRE(String retailerCode) {
        boolean isLre = false;
        // A null code returns false without querying.
        if (retailerCode == null)
            return isLre;
        ArrayList<RetailerDTO> retailerList = read(" retailer_code = ?  ", new String[]{retailerCode}, null, null, null);
        if (retailerList != null && retailerList.size() > 0) {
            // Only the first matching row is inspected. It counts as LRE when lre_code or any of
            // lre2_code to lre9_code is non-null and non-blank after trimming, for example lreCode
            // "  " with lre4Code "X1" gives true.
            isLre = (retailerList.get(0).getLreCode() != null && (!retailerList.get(0).getLreCode().trim().isEmpty())) ||
                    (retailerList.get(0).getLre2Code() != null && (!retailerList.get(0).getLre2Code().trim().isEmpty())) ||
                    (retailerList.get(0).getLre3Code() != null && (!retailerList.get(0).getLre3Code().trim().isEmpty())) ||
                    (retailerList.get(0).getLre4Code() != null && (!retailerList.get(0).getLre4Code().trim().isEmpty())) ||
                    (retailerList.get(0).getLre5Code() != null && (!retailerList.get(0).getLre5Code().trim().isEmpty())) ||
                    (retailerList.get(0).getLre6Code() != null && (!retailerList.get(0).getLre6Code().trim().isEmpty())) ||
                    (retailerList.get(0).getLre7Code() != null && (!retailerList.get(0).getLre7Code().trim().isEmpty())) ||
                    (retailerList.get(0).getLre8Code() != null && (!retailerList.get(0).getLre8Code().trim().isEmpty())) ||
                    (retailerList.get(0).getLre9Code() != null && (!retailerList.get(0).getLre9Code().trim().isEmpty()));
        } else {
            isLre = false;
        }
        return isLre;
    }

    public String getDbrCode(String retailerCode) {
        // Returns the first matching row's dbr_code. null comes back both when no row matches and
        // when the stored code is NULL, so callers cannot tell those cases apart.
        ArrayList<RetailerDTO> retailerDTOs = read("retailer_code = ?",
                new String[]{retailerCode}, null, null, null);
        if (retailerDTOs != null && !retailerDTOs.isEmpty()) {
            return retailerDTOs.get(0).getDbrCode();
        } else {
            return null;
        }
    }

    public String getDseCode(String retailerCode) {
        // Same lookup pattern as getDbrCode but returns dse_code, with the same double meaning of
        // null.
        ArrayList<RetailerDTO> retailerDTOs = read("retailer_code = ?",
                new String[]{retailerCode}, null, null, null);
        if (retailerDTOs != null && !retailerDTOs.isEmpty()) {
            return retailerDTOs.get(0).getDseCode();
        } else {
            return null;
        }
    }


    public String getRetailerCodeForLRE() {
        // Reads all rows with no filter or ordering and returns the code of whichever row comes
        // first. When there are no rows, or the read yields null, it returns an empty string
        // rather than null.
        ArrayList<RetailerDTO> retailerDTOs = read(null, null, null, null, null);
        return retailerDTOs != null && retailerDTOs.size() > 0 ? retailerDTOs.get(0).getRetailerCode() : "";
    }

    public String getRetailerCodeByName(String retailerName) {
        // Retailer names are matched exactly. If several rows share the name, the code of the
        // first returned row wins.
        ArrayList<RetailerDTO> retailerDTOs = read("retailer_name = ?",
                new String[]{retailerName}, null, null, null);
        if (retailerDTOs != null && !retailerDTOs.isEmpty()) {
            return retailerDTOs.get(0).getRetailerCode();
        } else {
            return null;
        }
    }


    public String getOutletNameByCode(String retailerCode) {
        // Returns null when no row matches. getRetailerOutLetNameByCode performs the same lookup
        // but returns an empty string in that case.
        ArrayList<RetailerDTO> retailerDTOs = read("retailer_code = ?",
                new String[]{retailerCode}, null, null, null);
        if (retailerDTOs != null && !retailerDTOs.isEmpty()) {
            return retailerDTOs.get(0).getOutletName();
        } else {
            return null;
        }
    }

    public String getRetailerNameByCode(String retailerCode) {
        // Same pattern as getOutletNameByCode, returning the first matching row's retailer name or
        // null.
        ArrayList<RetailerDTO> retailerDTOs = read("retailer_code = ?",
                new String[]{retailerCode}, null, null, null);
        if (retailerDTOs != null && !retailerDTOs.isEmpty()) {
            return retailerDTOs.get(0).getRetailerName();
        } else {
            return null;
        }
    }

    public boolean isCapturedOpeningStock(String retailerCode) {
        // equalsIgnoreCase is called on the literal "1", so a NULL stored flag simply compares
        // false instead of throwing. A missing row is also false.
        ArrayList<RetailerDTO> retailerDTOs = read("retailer_code = ? ",
                new String[]{retailerCode}, null, null, null);

        return retailerDTOs != null && !retailerDTOs.isEmpty() && "1".equalsIgnoreCase(retailerDTOs.get(0).getIsCapturedOpeningStock());
    }

    public boolean isBillBookCapturedStatus(String retailerCode) {
        try {
            // StringUtils.isBlank is also true for null, so a null, empty or whitespace-only code
            // returns false without a query.
            if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                ArrayList<RetailerDTO> retailerList = read("retailer_code = ? ",
                        new String[]{retailerCode}, null, null, null);
                // equals is called on the stored flag, so a NULL flag raises an exception. The
                // catch below turns that into false, which gives the same answer as a missing row.
                if (retailerList != null && retailerList.size() > 0 && retailerList.get(0).getIsBillBookedCaptured().equals("1")) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception from the read or the comparison is printed and reported as false, so
            // database errors are indistinguishable from "not captured".
            e.printStackTrace();
            return false;
        }
        return false;
    }


    public boolean isShelfStockCapturedStatus(String retailerCode) {
        try {
            // Same guard and flow as isBillBookCapturedStatus, applied to isShelfStockCaptured. A
            // NULL flag is also absorbed by the catch as false.
            if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                ArrayList<RetailerDTO> retailerList = read("retailer_code = ? ",
                        new String[]{retailerCode}, null, null, null);
                if (retailerList != null && retailerList.size() > 0 && retailerList.get(0).getIsShelfStockCaptured().equals("1")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public long updateRetailerPersonalByDSE(RetailerDTO dto) {
        if (dto == null)
            return 0;

        // Writes the identifying columns plus personal, address and location fields. Unlike
        // updateRetailerMyPersonalDetails it does not write retailer_mobile1, pan_num or tin_no,
        // so those keep their stored values.
        ContentValues values = new ContentValues();
        values.put("user_id", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("retailer_code", dto.getRetailerCode());
        values.put("reference_no", dto.getReferenceNo());

        //Personal Detail
        values.put("retailer_name", dto.getRetailerName());
        values.put("outlet_name", dto.getOutletName());
        values.put("retailer_mobile2", dto.getRetailerMobile2());
        values.put("email_id", dto.getEmailId());
        values.put("dob", dto.getDob());
        values.put("marital_status", dto.getMaritalStatus());
        values.put("anniversary_date", dto.getAnniversaryDate());
        values.put("address", dto.getAddress());
        values.put("location_category", dto.getLocationCategory());
        values.put("local_language", dto.getLocalLanguage());
        values.put("pincode", dto.getPincode());
        values.put("tehsil", dto.getTehsil());
        values.put("district", dto.getDistrict());
        values.put("town", dto.getTown());
        values.put("state", dto.getState());
        values.put("offline", dto.getOffline());
        values.put("latitiude", dto.getLatitude());
        values.put("longitude", dto.getLongitude());
        values.put("lc_exist", dto.getIsLcExist());
        //flag for updating address
        values.put("Update_address", dto.getUpdate_address());
        values.put("is_retailer_blocked", dto.getIs_retailer_blocked());

        values.put("myz_flag", dto.getMyz_flag());
        values.put("myz_term", dto.getMyz_term());
        values.put("myz_register", dto.getMyz_register());
        values.put("myz_doc_verify", dto.getMyz_doc_verify());
        values.put("myz_term_text", dto.getMyz_term_text());
        //DTR Flag
        values.put("dtr_flag", dto.getDtr_flag());
        //SAP CUSTOMER CODE
        values.put("sap_customer_code_flag", dto.getSap_customer_code_flag());
        // Logging comes after the map is built but before the update. A null dto never reaches
        // this point because of the early return.
        Log.d("Retailer Personal", dto.getRetailerCode() + dto.toString());
        final String PK_VALUE = dto.getRetailerCode();
        return mInstance.update("retailer_details_table", values,
                "retailer_code = ?  ",
                new String[]{
                        String.valueOf(PK_VALUE)
                });
    }


    public long updateRetailerBusinessByDSE(RetailerDTO dto) {
        if (dto == null)
            return 0;

        // Writes the identifying columns plus the full set of business fields, including monthly
        // sale, asp, shop size and delivery mode. updateRetailerMyBusiness leaves all of these
        // untouched.
        ContentValues values = new ContentValues();
        values.put("user_id", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("retailer_code", dto.getRetailerCode());
        values.put("reference_no", dto.getReferenceNo());

        //Business Detail
        values.put("monthly_sale", dto.getMonthlySale());
        values.put("monthly_sale_vol", dto.getMonthlySaleVol());
        values.put("asp", dto.getAsp());
        values.put("products_sold", dto.getProductsSold());
        values.put("promoters", dto.getPromoters());
        values.put("no_of_promoters", dto.getNoOfPromoters());
        values.put("type_of_outlet", dto.getTypeOfOutlet());
        values.put("weekly_offday", dto.getWeeklyOffday());
        values.put("mobile_brands", dto.getMobileBrands());
        values.put("mobile_handsets_sold", dto.getMobileHandsetsSold());
        values.put("mobile_brands_type", dto.getMobileBrandsType());
        values.put("shop_size_front", dto.getShopSizeFront());
        values.put("shop_size_depth", dto.getShopSizeDepth());
        values.put("delivery_mode", dto.getDeliveryMode());
        values.put("tin_no", dto.getTinNo());
        values.put("offline", dto.getOffline());
        values.put("Update_address", dto.getUpdate_address());
        values.put("is_retailer_blocked", dto.getIs_retailer_blocked());
        final String PK_VALUE = dto.getRetailerCode();
        return mInstance.update("retailer_details_table", values,
                "retailer_code = ?  ",
                new String[]{
                        String.valueOf(PK_VALUE)
                });
    }

    public long updateRetailerMyPersonalDetails(RetailerDTO dto) {
        if (dto == null)
            return 0;

        // Same row matching as updateRetailerPersonalByDSE, but this map also writes
        // retailer_mobile1 and the two KYC columns pan_num and tin_no.
        ContentValues values = new ContentValues();
        values.put("user_id", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("retailer_code", dto.getRetailerCode());
        values.put("reference_no", dto.getReferenceNo());

        //Personal Detail
        values.put("retailer_name", dto.getRetailerName());
        values.put("outlet_name", dto.getOutletName());
        values.put("retailer_mobile1", dto.getRetailerMobile1());
        values.put("retailer_mobile2", dto.getRetailerMobile2());
        values.put("email_id", dto.getEmailId());
        values.put("dob", dto.getDob());
        values.put("marital_status", dto.getMaritalStatus());
        values.put("anniversary_date", dto.getAnniversaryDate());
        values.put("address", dto.getAddress());
        values.put("state", dto.getState());
        values.put("district", dto.getDistrict());
        values.put("tehsil", dto.getTehsil());
        values.put("town", dto.getTown());
        values.put("pincode", dto.getPincode());
        values.put("location_category", dto.getLocationCategory());
        values.put("local_language", dto.getLocalLanguage());
        values.put("offline", dto.getOffline());
        values.put("latitiude", dto.getLatitude());
        values.put("longitude", dto.getLongitude());
        values.put("lc_exist", dto.getIsLcExist());
        //flag for updating address
        values.put("Update_address", dto.getUpdate_address());
        values.put("is_retailer_blocked", dto.getIs_retailer_blocked());

        values.put("myz_flag", dto.getMyz_flag());
        values.put("myz_term", dto.getMyz_term());
        values.put("myz_register", dto.getMyz_register());
        values.put("myz_doc_verify", dto.getMyz_doc_verify());
        values.put("myz_term_text", dto.getMyz_term_text());

        //DTR
        values.put("dtr_flag", dto.getDtr_flag());

        //KYC
        values.put("pan_num", dto.getPanNum());
        values.put("tin_no", dto.getTinNo());

        //SAP CUSTOMER CODE
        values.put("sap_customer_code_flag", dto.getSap_customer_code_flag());

        Log.d("Retailer Personal", dto.getRetailerCode() + dto.toString());
        final String PK_VALUE = dto.getRetailerCode();
        return mInstance.update("retailer_details_table", values,
                "retailer_code = ?  ",
                new String[]{
                        String.valueOf(PK_VALUE)
                });
    }

    public long updateRetailerMyBankDetails(RetailerDTO dto) {
        if (dto == null)
            return 0;

        // Writes the bank fields plus aadhar_num and pan_num. account_type and micr_code are not
        // included, so they keep their stored values.
        ContentValues values = new ContentValues();
        values.put("user_id", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("retailer_code", dto.getRetailerCode());
        values.put("reference_no", dto.getReferenceNo());

        //Bank Detail
        values.put("account_holder_name", dto.getAccountHolderName());
        values.put("account_number", dto.getAccountNumber());
        values.put("bank_name", dto.getBankName());
        values.put("branch_name", dto.getBranchName());
        values.put("branch_location", dto.getBranchLocation());
        values.put("ifsc_code", dto.getIfscCode());
        values.put("aadhar_num", dto.getAadharNum());
        values.put("pan_num", dto.getPanNum());
        values.put("offline", dto.getOffline());
        values.put("Update_address", dto.getUpdate_address());
        values.put("is_retailer_blocked", dto.getIs_retailer_blocked());
        final String PK_VALUE = dto.getRetailerCode();
        return mInstance.update("retailer_details_table", values,
                "retailer_code = ?  ",
                new String[]{
                        String.valueOf(PK_VALUE)
                });
    }

    /**
     * Only tin_no, products sold, promoters, the mobile brands and their type, offline and the
     * two flags change besides the identifying columns.
     */
    public long updateRetailerMyBusiness(RetailerDTO dto) {
        // Like the other partial updates, it writes retailer_code and reference_no back from the
        // DTO as well, so both must be filled to avoid storing NULL there.
        if (dto == null)
            return 0;

        ContentValues values = new ContentValues();
        values.put("user_id", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("retailer_code", dto.getRetailerCode());
        values.put("reference_no", dto.getReferenceNo());

        //Business Detail
        values.put("products_sold", dto.getProductsSold());
        values.put("promoters", dto.getPromoters());
        values.put("mobile_brands", dto.getMobileBrands());
        values.put("mobile_brands_type", dto.getMobileBrandsType());
        values.put("tin_no", dto.getTinNo());
        values.put("offline", dto.getOffline());
        values.put("Update_address", dto.getUpdate_address());
        values.put("is_retailer_blocked", dto.getIs_retailer_blocked());
        final String PK_VALUE = dto.getRetailerCode();
        return mInstance.update("retailer_details_table", values,
                "retailer_code = ?  ",
                new String[]{
                        String.valueOf(PK_VALUE)
                });
    }

    public long updateRetailerAddressByDSE(RetailerDTO dto) {
        if (dto == null)
            return 0;

        // Writes only state, district, tehsil, town and pincode from the address group. The
        // free-text address column and offline are left unchanged, unlike the personal-detail
        // updates.
        ContentValues values = new ContentValues();
        values.put("user_id", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("retailer_code", dto.getRetailerCode());
        values.put("reference_no", dto.getReferenceNo());

        //Address Detail
        values.put("state", dto.getState());
        values.put("district", dto.getDistrict());
        values.put("tehsil", dto.getTehsil());
        values.put("town", dto.getTown());
        values.put("pincode", dto.getPincode());
        values.put("Update_address", dto.getUpdate_address());
        values.put("is_retailer_blocked", dto.getIs_retailer_blocked());
        final String PK_VALUE = dto.getRetailerCode();
        return mInstance.update("retailer_details_table", values,
                "retailer_code = ?  ",
                new String[]{
                        String.valueOf(PK_VALUE)
                });
    }

    public ArrayList<RetailerDTO> read(String sortOrder) {
        // Calls DatabaseManager's three-argument read with the literal "id" as its last argument.
        // A null cursor gives null, and otherwise the rows come back as DTOs through
        // getListFromCursor.
        Cursor cursor = mInstance.read("retailer_details_table", mColumns, "id");
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    public void updateBillBookCaptureStatus(String retailerCode) {
        // Delegates to a dedicated DatabaseManager method, passing the column name and the text
        // "1". isBillBookCapturedStatus later compares that same column with "1", and nothing is
        // returned to the caller.
        mInstance.updateRawRetailerInfoBillBookStatus("retailer_details_table", "isBillBookedCaptured", "1", retailerCode);
    }

    public String getRetailerOutLetNameByCode(String retCode) {
        // The same lookup as getOutletNameByCode, except that a missing retailer yields an empty
        // string. That makes it usable directly where a non-null display value is needed.
        ArrayList<RetailerDTO> retailerDTOs = read("retailer_code = ?",
                new String[]{retCode}, null, null, null);
        if (retailerDTOs != null && !retailerDTOs.isEmpty()) {
            return retailerDTOs.get(0).getOutletName();
        } else {
            return "";
        }
    }


}
