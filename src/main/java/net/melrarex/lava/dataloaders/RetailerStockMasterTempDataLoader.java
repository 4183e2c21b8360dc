/*
 * Keeps a local SQLite table, retailer_stockmaster_temp_schema, in step with
 * RetailerStockMasterDTO objects. Writes turn a DTO into ContentValues and hand them to the shared
 * DatabaseManager. Reads query through the same manager and turn the cursor into DTOs with
 * getListFromCursor, which closes it. The lookups by IMEI, item code, stock id or user build a
 * where clause, call read, and judge the result by whether the list is null or empty, often taking
 * only its first row. A unit is marked sold by setting its deleted column to "1", and updateIMEI
 * and updateIMEITemp then leave that row untouched.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.RetailerStockMasterDTO;

/**
 * Data-access class for the retailer stock temp table; every query, insert, update and delete it
 * issues names that table directly.
 */
public class RetailerStockMasterTempDataLoader extends AbstractDTO<RetailerStockMasterDTO> {
    /**
     * Shared DatabaseManager from getInstance(ctx); reads, writes and the transaction in insertAll
     * all go through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection used by every read, built once from getColumns; it includes id, which
     * getContentValues never writes.
     */
    private String[] mColumns;

    /**
     * Resolves the manager and the projection once, so later reads reuse both.
     */
    public RetailerStockMasterTempDataLoader(Context ctx) {
        super(ctx);
        mInstance = DatabaseManager.getInstance(ctx);
        mColumns = getColumns();
    }

    /**
     * Converts the DTO with getContentValues and returns whatever DatabaseManager.add reports;
     * insertAll calls this once per non-null DTO.
     */
    @Override
    public long insert(RetailerStockMasterDTO dto, String dbName) {
        ContentValues contentValues = getContentValues(dto);
        return mInstance.add(contentValues, "retailer_stockmaster_temp_schema");
    }

    /**
     * Deletes by stock_id alone, so rows of every user that share that stock id are removed. A
     * null stock id binds the text "null", because String.valueOf(Object) is the overload chosen
     * for a String argument.
     */
    @Override
    public long delete(RetailerStockMasterDTO dto) {
        String stockId = dto.getStockId();
        long deletedRecord = mInstance.delete("retailer_stockmaster_temp_schema", " stock_id =?  ", new String[]{String.valueOf(stockId)});
        return deletedRecord;
    }

    /**
     * Passes a null where clause and null arguments to the manager's delete, the usual way to
     * clear every row of a table.
     */
    @Override
    public long delete(String dbName) {
        return mInstance.delete("retailer_stockmaster_temp_schema", null, null);
    }

    /**
     * Returns 0 without touching the database for a null DTO. Otherwise it rewrites every column
     * from getContentValues on rows that match both the DTO's user id and stock id. A null field
     * binds as the text "null" through String.valueOf, so it matches no row unless that text is
     * stored.
     */
    @Override
    public long update(RetailerStockMasterDTO dto) throws SQLException {
        if (dto == null) {
            return 0;
        }
        long updatedRecord = 0;
        String userCode = dto.getUserId();
        String stock_id = dto.getStockId();
        Log.d("Material", "userId " + userCode + "stockId " + stock_id);

        String colorWhere = " userid = ?  AND stock_id = ?  ";
        String[] strings = new String[2];
        strings[0] = String.valueOf(userCode);
        strings[1] = String.valueOf(stock_id);
        updatedRecord = mInstance.update("retailer_stockmaster_temp_schema", getContentValues(dto), colorWhere, strings);
        return updatedRecord;
    }

    /**
     * Same as update, but with an extra deleted != "1" term, so rows that stockSold has marked are
     * not rewritten. Rows whose deleted column is SQL NULL also fail that comparison in SQLite and
     * are skipped.
     */
    public long updateIMEI(RetailerStockMasterDTO dto) throws SQLException {
        if (dto == null) {
            return 0;
        }
        long updatedRecord = 0;
        String userCode = dto.getUserId();
        String stock_id = dto.getStockId();
        Log.d("Material", "userId " + userCode + "stockId " + stock_id);

        String colorWhere = " userid = ?  AND stock_id = ? AND deleted != ?";
        String[] strings = new String[3];
        strings[0] = String.valueOf(userCode);
        strings[1] = String.valueOf(stock_id);
        strings[2] = "1";
        updatedRecord = mInstance.update("retailer_stockmaster_temp_schema", getContentValues(dto), colorWhere, strings);
        return updatedRecord;
    }

    /**
     * Returns null only when the manager gives back no cursor; an empty table yields an empty
     * list.
     */
    @Override
    public ArrayList<RetailerStockMasterDTO> read() {

        Cursor cursor = mInstance.read("retailer_stockmaster_temp_schema", mColumns);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    /**
     * Every filtering helper below goes through this method, passing its where clause and bind
     * values and null for the last three arguments, which are handed to the manager's read
     * unchanged.
     */
    @Override
    public ArrayList<RetailerStockMasterDTO> read(String where, String[] whereArgs, String columns, String rows, String ordering) {
        Cursor cursor = mInstance.read("retailer_stockmaster_temp_schema", mColumns, where, whereArgs, columns, rows, ordering);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    /**
     * Runs the same query as the five-argument read and returns its result in the same form.
     */
    public ArrayList<RetailerStockMasterDTO> read1(boolean isMSP, String where, String[] whereArgs, String columns, String rows, String ordering) {
        Cursor cursor = mInstance.read("retailer_stockmaster_temp_schema", mColumns, where, whereArgs, columns, rows, ordering);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    /**
     * Maps each DTO field to its column name, leaving out id, so neither insert nor update ever
     * writes the id column. The names must match getColumns and getListFromCursor, or values land
     * in the wrong column or are not read back.
     */
    @Override
    public ContentValues getContentValues(RetailerStockMasterDTO data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userid", data.getUserId());
        contentValues.put("role", data.getRole());
        contentValues.put("itemCode", data.getItemCode());
        contentValues.put("itemName", data.getItemName());
        contentValues.put("itemGroup", data.getItemGroup());
        contentValues.put("itemType", data.getItemType());
        contentValues.put("itemSubtype", data.getItemSubtype());
        contentValues.put("itemMainCategory", data.getItemMainCategory());
        contentValues.put("itemCategory", data.getItemCategory());
        contentValues.put("itemSubcategory", data.getItemSubcategory());
        contentValues.put("imei1", data.getImei1());
        contentValues.put("imei2", data.getImei2());
        contentValues.put("srNo", data.getSrNo());
        contentValues.put("series", data.getSeries());
        contentValues.put("modelCode", data.getModelCode());
        contentValues.put("color", data.getColor());
        contentValues.put("warrantyPeriod", data.getWarrantyPeriod());
        contentValues.put("distributorPrice", data.getDistributorPrice());
        contentValues.put("retailerPrice", data.getRetailerPrice());
        contentValues.put("priceApplicationDate", data.getPriceApplicationDate());
        contentValues.put("isDeleted", data.getIsDeleted());
        contentValues.put("placementDate", data.getPlacementDate());
        contentValues.put("market_support", data.getMarketSupport());
        contentValues.put("deleted", data.getDeleted());
        contentValues.put("retailer_code", data.getRetailerCode());
        contentValues.put("stock_id", data.getStockId());
        contentValues.put("is_tertiary_from_in17", data.getIs_tertiary_from_in17());
        contentValues.put("tert_window_edate", data.getTertiaryWindowDate());
        contentValues.put("ownFlag", data.getOwnFlag());
        return contentValues;
    }


    /**
     * Column positions are looked up by name once, before the loop, so the order of mColumns does
     * not matter. Every column is read as a string. The cursor is closed before returning, so
     * callers must not use it afterwards.
     */
    @Override
    public ArrayList<RetailerStockMasterDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        int intIdIndex = cursor
                .getColumnIndex("id");
        int intUserCodeIndex = cursor
                .getColumnIndex("userid");
        int intRoleIndex = cursor
                .getColumnIndex("role");
        int intItemCodeIndex = cursor
                .getColumnIndex("itemCode");
        int intItemNameIndex = cursor
                .getColumnIndex("itemName");
        int intItemGroupIndex = cursor
                .getColumnIndex("itemGroup");
        int intItemTypeIndex = cursor
                .getColumnIndex("itemType");
        int intItemSubTypeIndex = cursor
                .getColumnIndex("itemSubtype");
        int intItemMainCatgeoryIndex = cursor
                .getColumnIndex("itemMainCategory");
        int intItemCatgeoryIndex = cursor
                .getColumnIndex("itemCategory");
        int intItemSubCategoryIndex = cursor
                .getColumnIndex("itemSubcategory");
        int intImei1Index = cursor
                .getColumnIndex("imei1");
        int intImei2Index = cursor
                .getColumnIndex("imei2");
        int intSrNoIndex = cursor
                .getColumnIndex("srNo");
        int intSeriesIndex = cursor
                .getColumnIndex("series");
        int intModelCodeIndex = cursor
                .getColumnIndex("modelCode");
        int intColorIndex = cursor
                .getColumnIndex("color");
        int intWarrantyPeriodIndex = cursor
                .getColumnIndex("warrantyPeriod");
        int intDistributoePriceIndex = cursor
                .getColumnIndex("distributorPrice");
        int intSalePriceIndex = cursor
                .getColumnIndex("retailerPrice");
        int intPriceApplicationDateIndex = cursor
                .getColumnIndex("priceApplicationDate");
        int intIsDeletedIndex = cursor
                .getColumnIndex("isDeleted");
        int intPlacementDateIndex = cursor
                .getColumnIndex("placementDate");
        int intMarketSupportIndex = cursor
                .getColumnIndex("market_support");
        int intDeletedIndex = cursor
                .getColumnIndex("deleted");
        int retailerCodeIndex = cursor
                .getColumnIndex("retailer_code");
        int stockIdIndex = cursor
                .getColumnIndex("stock_id");
        int stock_is_tertiaryIndex = cursor
                .getColumnIndex("is_tertiary_from_in17");
        int stock_tertiary_window_dateIndex = cursor
                .getColumnIndex("tert_window_edate");
        int retailer_stock_master_owm_flagIndex = cursor
                .getColumnIndex("ownFlag");


        ArrayList<RetailerStockMasterDTO> list = new ArrayList<>();
        // moveToFirst is false for a cursor with no rows, so the loop is skipped and an empty list
        // is returned.
        if (cursor.moveToFirst()) {
            do {
                RetailerStockMasterDTO dto = new RetailerStockMasterDTO();
                dto.setId(cursor.getString(intIdIndex));
                dto.setUserId(cursor.getString(intUserCodeIndex));
                dto.setRole(cursor.getString(intRoleIndex));
                dto.setItemCode(cursor.getString(intItemCodeIndex));
                dto.setItemName(cursor.getString(intItemNameIndex));
                dto.setItemGroup(cursor.getString(intItemGroupIndex));
                dto.setItemType(cursor.getString(intItemTypeIndex));
                dto.setItemSubtype(cursor.getString(intItemSubTypeIndex));
                dto.setItemMainCategory(cursor.getString(intItemMainCatgeoryIndex));
                dto.setItemCategory(cursor.getString(intItemCatgeoryIndex));
                dto.setItemSubcategory(cursor.getString(intItemSubCategoryIndex));
                dto.setImei1(cursor.getString(intImei1Index));
                dto.setImei2(cursor.getString(intImei2Index));
                dto.setSrNo(cursor.getString(intSrNoIndex));
                dto.setSeries(cursor.getString(intSeriesIndex));
                dto.setModelCode(cursor.getString(intModelCodeIndex));
                dto.setColor(cursor.getString(intColorIndex));
                dto.setWarrantyPeriod(cursor.getString(intWarrantyPeriodIndex));
                dto.setDistributorPrice(cursor.getString(intDistributoePriceIndex));
                dto.setRetailerPrice(cursor.getString(intSalePriceIndex));
                dto.setPriceApplicationDate(cursor.getString(intPriceApplicationDateIndex));
                dto.setIsDeleted(cursor.getString(intIsDeletedIndex));
                dto.setPlacementDate(cursor.getString(intPlacementDateIndex));
                dto.setMarketSupport(cursor.getString(intMarketSupportIndex));
                dto.setDeleted(cursor.getString(intDeletedIndex));
                dto.setRetailerCode(cursor.getString(retailerCodeIndex));
                dto.setStockId(cursor.getString(stockIdIndex));
                dto.setIs_tertiary_from_in17(cursor.getString(stock_is_tertiaryIndex));
                dto.setTertiaryWindowDate(cursor.getString(stock_tertiary_window_dateIndex));
                dto.setOwnFlag(cursor.getString(retailer_stock_master_owm_flagIndex));
                list.add(dto);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;

    }

    /**
     * Only sets the projection for read; because getListFromCursor finds columns by name,
     * reordering this array changes nothing downstream.
     */
    @Override
    public String[] getColumns() {
        String[] columns = {"id", "userid", "role", "itemCode", "itemName", "itemGroup", "itemType", "itemSubtype", "itemMainCategory", "itemCategory", "itemSubcategory", "imei1", "imei2", "srNo", "series", "modelCode", "color", "warrantyPeriod", "distributorPrice", "retailerPrice", "priceApplicationDate", "isDeleted", "placementDate", "market_support", "deleted", "retailer_code", "stock_id", "is_tertiary_from_in17", "tert_window_edate", "ownFlag"};
        return columns;
    }

    /**
     * Uses the caller's where clause and arguments against the temp table;
     * deleteRawRetailerStockData deletes through it.
     */
    @Override
    public long delete(String table, String whereClause, String[] whereArgs) {
        return mInstance.delete("retailer_stockmaster_temp_schema", whereClause, whereArgs);
    }

    /**
     * First scans every row, of any user, for isDeleted equal to "1"; only if it finds one does it
     * delete this user's and role's rows whose isDeleted is "1" and return that count. If the only
     * flagged row belongs to another user, the delete still runs and returns 0. If no row anywhere
     * is flagged, it returns 0L without deleting.
     */
    public long deleteRawRetailerStockData(String userId, String role) {
        List<RetailerStockMasterDTO> allList = this.read();
        if (allList != null && !allList.isEmpty()) {
            for (RetailerStockMasterDTO model : allList) {
                if ("1".equalsIgnoreCase(model.getIsDeleted())) {
                    return this.delete("retailer_stockmaster_temp_schema", "userid = ? AND role = ? AND isDeleted = ?", new String[]{userId, role, "1"});
                }
            }
        }

        return 0L;
    }

    /**
     * True when at least one row has this user id and item code; a null read result counts as
     * absent.
     */
    public boolean isMaterialMasterExists(String userId, String itemCode) {
        List<RetailerStockMasterDTO> allList = this.read("userid= ? AND itemCode = ? ", new String[]{userId, itemCode}, null, null, null);
        return allList != null && !allList.isEmpty();
    }

    /**
     * Returns each non-empty series once, because group by collapses repeats: stored values "A",
     * "A", "" and "B" give "A" and "B". Rows whose series is SQL NULL are also left out, since
     * NULL != '' is never true in SQLite.
     */
    public ArrayList<String> getSeriesStock() {
        Cursor cursor = mInstance.readSingleValue(" SELECT series from retailer_stockmaster_temp_schema where series!='' group by series", null);
        ArrayList<String> list = new ArrayList<>();
        if (cursor != null) {
            int intSeriesIndex = cursor.getColumnIndex("series");
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(intSeriesIndex));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Runs all inserts inside one non-exclusive transaction and skips a null list or null
     * elements. The return value is what add reported for the last non-null DTO, not a total: for
     * three DTOs it is the third insert's result, and for an empty list it is 0.
     */
    @Override
    public long insertAll(List<RetailerStockMasterDTO> list, String dbName) {
        long records = 0;
        SQLiteDatabase sqLiteDb = mInstance.getSQLiteDbInstance();
        try {
            sqLiteDb.beginTransactionNonExclusive();
            if (list != null) {
                for (RetailerStockMasterDTO dto : list) {
                    if (dto != null) {
                        records = insert(dto, "retailer_stockmaster_temp_schema");
                    }
                }
            }
            // Reached only if no insert threw; endTransaction in the finally block then commits,
            // and without this call it rolls the work back.
            sqLiteDb.setTransactionSuccessful();
        } finally {
            sqLiteDb.endTransaction();
        }
        return records;
    }

    /**
     * Counts matching rows and returns the count as a decimal string: four matching rows give "4",
     * and no rows or a null read give "0". Rows marked sold are still counted, because deleted is
     * not part of the filter.
     */
    public String getCount(String userId, String roleId, String itemCode, String retailer_code) {
        List<RetailerStockMasterDTO> allList = this.read("userid= ? AND role = ? AND itemCode= ? AND retailer_code= ?", new String[]{userId, roleId, itemCode, retailer_code}, null, null, null);

        String totalAvailability = "0";
        if (allList != null && !allList.isEmpty()) {
            totalAvailability = Integer.toString(allList.size());
        }

        return totalAvailability;

    }


    /**
     * True when a row has this user id and stock id.
     */
    public boolean isRetailerStockExists(String userId, String stockId) {
        List<RetailerStockMasterDTO> allList = this.read("userid= ? AND stock_id = ? ", new String[]{userId, stockId}, null, null, null);
        return allList != null && !allList.isEmpty();
    }

    /**
     * Marks rows rather than deleting them: every row whose imei1 equals the argument gets deleted
     * = "1", and the number of updated rows is returned. imei2 is not checked. A null IMEI returns
     * 0 without an update.
     */
    public long stockSold(String imei1) {
        if (imei1 == null) {
            return 0;
        }

        long updatedRecord = 0;

        ContentValues contentValues = new ContentValues();
        contentValues.put("deleted", "1");

        String whereCondition = "imei1 = ?";

        updatedRecord = mInstance.update("retailer_stockmaster_temp_schema", contentValues, whereCondition, new String[]{imei1});
        return updatedRecord;

    }

    /**
     * Checks imei1 only and ignores the user, so a row of any user counts.
     */
    public boolean isIMEIExists(String imei1) {
        if (imei1 == null) {
            return false;
        }
        List<RetailerStockMasterDTO> list = read(" imei1 = ?  ", new String[]{imei1}, null, null, null);
        if ((list != null) && (list.size() > 0)) return true;
        else return false;

    }

    /**
     * Matches the item code across all users and roles.
     */
    public boolean isItemExists(String itemCode) {
        if (itemCode == null) {
            return false;
        }
        List<RetailerStockMasterDTO> list = read(" itemCode = ?  ", new String[]{itemCode}, null, null, null);
        if ((list != null) && (list.size() > 0)) return true;
        else return false;

    }

    /**
     * Decides the label from the inputs first, then from the table. Both null give "NA", exactly
     * one null gives "Excess", and otherwise a row with that item code and imei1 gives "Short" and
     * no such row gives "Excess". For example, ("X1", "123") with a stored X1/123 row gives
     * "Short", and ("X1", null) gives "Excess" without a query.
     */
    public String getExeceptionType(String itemCode, String imeiFrom) {
        if (itemCode == null && imeiFrom == null) {
            return "NA";
        }
        if (itemCode == null || imeiFrom == null) {
            return "Excess";
        }
        List<RetailerStockMasterDTO> list = read(" itemCode = ? AND imei1 = ? ", new String[]{itemCode, imeiFrom}, null, null, null);
        if ((list != null) && (list.size() > 0))
            return "Short";
        else
            return "Excess";

    }


    /**
     * Deletes rows where either IMEI column equals the argument, so a unit found by its second
     * IMEI is removed too. A null or empty argument returns 0 without a delete.
     */
    public long deleteRtrStock(String imei_1) {
        if (imei_1 != null && (!(imei_1 == null) && !imei_1.equalsIgnoreCase(""))) {
            long count = mInstance.delete("retailer_stockmaster_temp_schema", " imei1 = ? OR imei2 = ? ", new String[]{imei_1, imei_1});
            return count;
        }
        return 0;
    }

    // Whole days between the given yyyy-MM-dd date and today; 0 if the date can't be parsed.
    private long getAgeingDay(String dateToStr) {
        if (dateToStr == null) {
            return 0;
        }

        String newDate = "";

        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Formatting today and parsing it back drops the time of day, so both dates sit at
        // midnight and the difference rounds to whole days. A placement date three days back gives
        // 259,200,000 ms / 86,400,000 = 3. A date in the future gives a negative count.
        newDate = sdf.format(new Date());
        long diffDays = 0;
        Date dateNew, dateTo;

        try {

            dateNew = sdf.parse(newDate);
            dateTo = sdf.parse(dateToStr);

            Calendar cal = Calendar.getInstance();
            cal.setTime(dateTo);
            cal.add(Calendar.DAY_OF_MONTH, 0);
            dateTo = cal.getTime();

            long diff = dateNew.getTime() - dateTo.getTime();
            diffDays = Math.round(diff / (24 * 60 * 60 * 1000.0));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diffDays;

    }


    /**
     * Takes the first row whose imei1 matches and returns its ageing as text, for example "3" for
     * a placement three days back. No match gives "". A null or unparsable placement date gives
     * "0" through getAgeingDay.
     */
    public String getAgeingDays(String imei1) {
        List<RetailerStockMasterDTO> list = read("imei1= ? ", new String[]{imei1}, null, null, null);
        if ((list != null) && (!list.isEmpty())) {
            RetailerStockMasterDTO dto = list.get(0);
            return String.valueOf(getAgeingDay(dto.getPlacementDate()));
        } else {
            return "";
        }
    }

    /**
     * Returns the stock id of the first row whose imei1 matches, or "" when none matches; the
     * stored stock id itself can still be null.
     */
    public String getStockId(String imei1) {

        List<RetailerStockMasterDTO> list = read("imei1= ? ", new String[]{imei1}, null, null, null);
        if ((list != null) && (!list.isEmpty())) {
            RetailerStockMasterDTO dto = list.get(0);
            return dto.getStockId();
        } else {
            return "";
        }

    }

    /**
     * Returns the main category of the first row whose imei1 matches, or "" when none matches.
     */
    public String getMainCategory(String imei1) {

        List<RetailerStockMasterDTO> list = read("imei1= ? ", new String[]{imei1}, null, null, null);
        if ((list != null) && (!list.isEmpty())) {
            RetailerStockMasterDTO dto = list.get(0);
            return dto.getItemMainCategory();
        } else {
            return "";
        }

    }

    /**
     * Null or empty input returns "" before any query; otherwise it returns the retailer price of
     * the first row whose imei1 matches.
     */
    public String getMaterialPrice(String imei1) {
        if (imei1 == null || (imei1 != null && imei1.equalsIgnoreCase(""))) {
            return "";
        }

        List<RetailerStockMasterDTO> list = read(" imei1 = ?  ", new String[]{imei1}, null, null, null);
        if ((list != null) && (!list.isEmpty())) {
            RetailerStockMasterDTO dto = list.get(0);
            return dto.getRetailerPrice();
        } else {
            return "";
        }

    }

    /**
     * Same path as insert, but the values come from getContentValuesTemp.
     */
    public long insertTemp(RetailerStockMasterDTO dto, String tableName) {
        ContentValues contentValues = getContentValuesTemp(dto);
        return mInstance.add(contentValues, "retailer_stockmaster_temp_schema");
    }

    /**
     * Puts the same columns as getContentValues, also without id, so rows written through either
     * path read back identically.
     */
    public ContentValues getContentValuesTemp(RetailerStockMasterDTO data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userid", data.getUserId());
        contentValues.put("role", data.getRole());
        contentValues.put("itemCode", data.getItemCode());
        contentValues.put("itemName", data.getItemName());
        contentValues.put("itemGroup", data.getItemGroup());
        contentValues.put("itemType", data.getItemType());
        contentValues.put("itemSubtype", data.getItemSubtype());
        contentValues.put("itemMainCategory", data.getItemMainCategory());
        contentValues.put("itemCategory", data.getItemCategory());
        contentValues.put("itemSubcategory", data.getItemSubcategory());
        contentValues.put("imei1", data.getImei1());
        contentValues.put("imei2", data.getImei2());
        contentValues.put("srNo", data.getSrNo());
        contentValues.put("series", data.getSeries());
        contentValues.put("modelCode", data.getModelCode());
        contentValues.put("color", data.getColor());
        contentValues.put("warrantyPeriod", data.getWarrantyPeriod());
        contentValues.put("distributorPrice", data.getDistributorPrice());
        contentValues.put("retailerPrice", data.getRetailerPrice());
        contentValues.put("priceApplicationDate", data.getPriceApplicationDate());
        contentValues.put("isDeleted", data.getIsDeleted());
        contentValues.put("placementDate", data.getPlacementDate());
        contentValues.put("market_support", data.getMarketSupport());
        contentValues.put("deleted", data.getDeleted());
        contentValues.put("retailer_code", data.getRetailerCode());
        contentValues.put("stock_id", data.getStockId());
        contentValues.put("is_tertiary_from_in17", data.getIs_tertiary_from_in17());
        contentValues.put("tert_window_edate", data.getTertiaryWindowDate());
        contentValues.put("ownFlag", data.getOwnFlag());
        return contentValues;

    }

    /**
     * Deletes by stock_id alone, like delete(dto), so matching rows of every user are removed.
     */
    public long deleteTemp(RetailerStockMasterDTO dto) {
        String stockId = dto.getStockId();
        long deletedRecord = mInstance.delete("retailer_stockmaster_temp_schema", " stock_id =?  ", new String[]{String.valueOf(stockId)});
        return deletedRecord;
    }

    /**
     * Same null check and same user, stock and deleted != "1" filter as updateIMEI, but the values
     * come from getContentValuesTemp.
     */
    public long updateIMEITemp(RetailerStockMasterDTO dto) throws SQLException {
        if (dto == null) {
            return 0;
        }
        long updatedRecord = 0;
        String userCode = dto.getUserId();
        String stock_id = dto.getStockId();
        Log.d("Material", "userId " + userCode + "stockId " + stock_id);

        String colorWhere = " userid = ?  AND stock_id = ? AND deleted != ?";
        String[] strings = new String[3];
        strings[0] = String.valueOf(userCode);
        strings[1] = String.valueOf(stock_id);
        strings[2] = "1";
        updatedRecord = mInstance.update("retailer_stockmaster_temp_schema", getContentValuesTemp(dto), colorWhere, strings);
        return updatedRecord;
    }
}
