/*
 * Reads and writes retailer stock rows in the retailer_stockmaster_schema table through
 * DatabaseManager, converting between RetailerStockMasterDTO objects and table rows.
 * getContentValues turns a DTO into column values for inserts and updates. Reads go through
 * getListFromCursor, which copies each row into a new DTO as strings and closes the cursor. Most
 * lookup helpers run a filtered read on imei1, itemCode, stock_id or user fields, then test
 * whether the list is empty or take its first element. Every method works on that one table
 * whatever table name is passed in, and sold or removed stock is tracked through the text flags
 * deleted and isDeleted compared against "1".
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
 * Implements the operations AbstractDTO declares, typed on RetailerStockMasterDTO and fixed to a
 * single table.
 */
public class RetailerStockMasterDataLoader extends AbstractDTO<RetailerStockMasterDTO> {

    /**
     * Manager from DatabaseManager.getInstance; every query and write in this class goes through
     * it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection for both read overloads and read1, built once from getColumns in the constructor.
     */
    private String[] mColumns;

    public RetailerStockMasterDataLoader(Context mContext) {
        super(mContext);
        mInstance = DatabaseManager.getInstance(mContext);
        mColumns = getColumns();
    }

    @Override
    public long insert(RetailerStockMasterDTO dto, String tableName) {
        // The tableName argument is not used; the row always goes to retailer_stockmaster_schema,
        // and the result is whatever DatabaseManager.add returns.
        ContentValues value = getContentValues(dto);
        return mInstance.add(value, "retailer_stockmaster_schema");
    }

    @Override
    public long insertAll(List<RetailerStockMasterDTO> list, String tableName) {

        // Holds only the latest insert result, so the method returns the last non-null DTO's
        // result, or 0 when the list is null, empty or all nulls.
        long success = 0L;

        SQLiteDatabase db = mInstance.getSQLiteDbInstance();
        try{
            // setTransactionSuccessful is reached only if no insert throws; endTransaction in the
            // finally block then commits, while after an exception it ends the transaction
            // unmarked, so work done in it is rolled back.
            db.beginTransactionNonExclusive();

            if (list != null) {
                for (RetailerStockMasterDTO value : list) {
                    // Null entries are skipped instead of failing the batch.
                    if (value != null)
                        success = insert(value, "retailer_stockmaster_schema");
                }
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }

        return success;
    }

    @Override
    public long delete(RetailerStockMasterDTO dto) {
        // dto must not be null; a null stock id becomes the text "null" through String.valueOf and
        // so matches only rows storing that text.
        String stockId = dto.getStockId();
        return mInstance.delete("retailer_stockmaster_schema", " stock_id =?  ", new String[]{String.valueOf(stockId)});
    }

    @Override
    public long delete(String tableName) {
        // No where clause or arguments are passed, so the delete is not narrowed to any rows;
        // tableName is not used.
        return mInstance.delete("retailer_stockmaster_schema", null, null);
    }

    @Override
    public long update(RetailerStockMasterDTO dto) throws SQLException {

        if (dto == null)
            return 0L;

        String userId = dto.getUserId();
        String stockId = dto.getStockId();
        Log.d("Material", "userId " + userId+"stockId "+stockId);

        // Rows must match both userid and stock_id; a null id becomes the text "null" here as
        // well.
        String[] params = {String.valueOf(userId), String.valueOf(stockId)};
        // Every column from getContentValues is overwritten on matched rows, so the DTO must carry
        // all current values, not just the changed ones.
        ContentValues row = getContentValues(dto);
        return mInstance.update("retailer_stockmaster_schema", row, " userid = ?  AND stock_id = ?  ", params);
    }


    /**
     * Updates the stock row of the given user and stock id, unless it is marked deleted.
     * @param dto Instance of RetailerStockMasterDTO
     * @return number of rows updated
     * @throws SQLException SQLException
     */
    public long updateIMEI(RetailerStockMasterDTO dto) throws SQLException {

        if (dto == null)
            return 0L;

        String userId = dto.getUserId();
        String stockId = dto.getStockId();
        Log.d("Material", "userId " + userId+"stockId "+stockId);

        // The third argument fills deleted != ?, so rows whose deleted flag is the text "1" are
        // left untouched.
        String[] params = {String.valueOf(userId), String.valueOf(stockId),"1"};
        ContentValues row = getContentValues(dto);
        return mInstance.update("retailer_stockmaster_schema", row, " userid = ?  AND stock_id = ? AND deleted != ?", params);
    }

    /**
     * Rewrites every column of the DTO's user's rows whose imei1 equals the DTO's imei1, with no
     * check on the deleted flag; a null DTO returns 0.
     */
    public long updateIMEIStatus(RetailerStockMasterDTO dto) throws SQLException {

        if (dto == null)
            return 0L;

        String userId = dto.getUserId();
        // Despite the stockId label in the log, this holds the IMEI status and feeds only the log
        // line.
        String stockId = dto.getImei_status();
        Log.d("Material", "userId " + userId+"stockId "+stockId);

        String[] params = {String.valueOf(userId), String.valueOf(dto.getImei1())};
        ContentValues row = getContentValues(dto);
        return mInstance.update("retailer_stockmaster_schema", row, " userid = ?  AND imei1 = ?", params);
    }


    @Override
    public ArrayList<RetailerStockMasterDTO> read() {
        // Returns null only when the manager gives no cursor; an empty table gives an empty list.
        Cursor cursor = mInstance.read("retailer_stockmaster_schema", mColumns);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<RetailerStockMasterDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        // selection and selectionArgs pass through unchanged, so each ? placeholder needs one
        // matching entry in the args array.
        Cursor cursor = mInstance.read("retailer_stockmaster_schema", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(RetailerStockMasterDTO dto) {
        // Writes 29 columns; id and srNo, which getColumns reads, are never written here, so
        // inserts do not set them and updates never change them.
        ContentValues values = new ContentValues();
        values.put("userid", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("itemCode", dto.getItemCode());
        values.put("itemName", dto.getItemName());
        values.put("itemGroup", dto.getItemGroup());
        values.put("itemType", dto.getItemType());
        values.put("itemSubtype", dto.getItemSubtype());
        values.put("itemMainCategory", dto.getItemMainCategory());
        values.put("itemCategory", dto.getItemCategory());
        values.put("itemSubcategory", dto.getItemSubcategory());
        values.put("imei1", dto.getImei1());
        values.put("imei2", dto.getImei2());
        values.put("series", dto.getSeries());
        values.put("modelCode", dto.getModelCode());
        values.put("color", dto.getColor());
        values.put("warrantyPeriod", dto.getWarrantyPeriod());
        values.put("distributorPrice", dto.getDistributorPrice());
        values.put("retailerPrice", dto.getRetailerPrice());
        values.put("priceApplicationDate", dto.getPriceApplicationDate());
        values.put("isDeleted", dto.getIsDeleted());
        values.put("placementDate", dto.getPlacementDate());
        values.put("market_support", dto.getMarketSupport());
        values.put("deleted", dto.getDeleted());
        values.put("retailer_code", dto.getRetailerCode());
        values.put("stock_id", dto.getStockId());
        values.put("is_tertiary_from_in17", dto.getIs_tertiary_from_in17());
        values.put("tert_window_edate", dto.getTertiaryWindowDate());
        values.put("imei_status",dto.getImei_status());
        values.put("ownFlag",dto.getOwnFlag());
        return values;
    }

    @Override
    public ArrayList<RetailerStockMasterDTO> getListFromCursor(Cursor cursor) {

        // A null cursor gives null, unlike an empty cursor, which gives an empty list.
        if (cursor == null)
            return null;

        // Positions are looked up once, by name, before the loop, so the order of names in
        // getColumns does not affect the mapping.
        int colIdId = cursor.getColumnIndex("id");
        int colIdUserId = cursor.getColumnIndex("userid");
        int colIdRole = cursor.getColumnIndex("role");
        int colIdItemCode = cursor.getColumnIndex("itemCode");
        int colIdItemName = cursor.getColumnIndex("itemName");
        int colIdItemGroup = cursor.getColumnIndex("itemGroup");
        int colIdItemType = cursor.getColumnIndex("itemType");
        int colIdItemSubType = cursor.getColumnIndex("itemSubtype");
        int colIdItemMainCategory = cursor.getColumnIndex("itemMainCategory");
        int colIdItemCategory = cursor.getColumnIndex("itemCategory");
        int colIdItemSubcategory = cursor.getColumnIndex("itemSubcategory");
        int colIdIMEI1 = cursor.getColumnIndex("imei1");
        int colIdIMEI2 = cursor.getColumnIndex("imei2");
        int colIdSrNo = cursor.getColumnIndex("srNo");
        int colIdSeries = cursor.getColumnIndex("series");
        int colIdModelCode = cursor.getColumnIndex("modelCode");
        int colIdIModelColor = cursor.getColumnIndex("color");
        int colIdWarrantyPeriod = cursor.getColumnIndex("warrantyPeriod");
        int colIdDistributorPrice = cursor.getColumnIndex("distributorPrice");
        int colIdRetailPrice = cursor.getColumnIndex("retailerPrice");
        int colIdPriceApplicationDate = cursor.getColumnIndex("priceApplicationDate");
        int colIdIsDeleted = cursor.getColumnIndex("isDeleted");
        int colIdPlacementDate = cursor.getColumnIndex("placementDate");
        int colIdMarketSupport = cursor.getColumnIndex("market_support");
        int colIdDeleted = cursor.getColumnIndex("deleted");
        int colIdRetailerCode = cursor.getColumnIndex("retailer_code");
        int colIdStockId = cursor.getColumnIndex("stock_id");
        int colIdIsTertiaryFromIn17 = cursor.getColumnIndex("is_tertiary_from_in17");
        int colIdTertWinDate = cursor.getColumnIndex("tert_window_edate");
        int colIdimeistatus = cursor.getColumnIndex("imei_status");
        int colIdownFlag = cursor.getColumnIndex("ownFlag");

        ArrayList<RetailerStockMasterDTO> mList = new ArrayList<>();
            // moveToFirst is false on zero rows, so the do-while body never runs for an empty
            // result.
            if (cursor.moveToFirst()) {
                do {
                    RetailerStockMasterDTO dto = new RetailerStockMasterDTO();
                    // Every column, id included, is read as a string whatever its stored type.
                    dto.setId(cursor.getString(colIdId));
                    dto.setUserId(cursor.getString(colIdUserId));
                    dto.setRole(cursor.getString(colIdRole));
                    dto.setItemCode(cursor.getString(colIdItemCode));
                    dto.setItemName(cursor.getString(colIdItemName));
                    dto.setItemGroup(cursor.getString(colIdItemGroup));
                    dto.setItemType(cursor.getString(colIdItemType));
                    dto.setItemSubtype(cursor.getString(colIdItemSubType));
                    dto.setItemMainCategory(cursor.getString(colIdItemMainCategory));
                    dto.setItemCategory(cursor.getString(colIdItemCategory));
                    dto.setItemSubcategory(cursor.getString(colIdItemSubcategory));
                    dto.setImei1(cursor.getString(colIdIMEI1));
                    dto.setImei2(cursor.getString(colIdIMEI2));
                    dto.setSrNo(cursor.getString(colIdSrNo));
                    dto.setSeries(cursor.getString(colIdSeries));
                    dto.setModelCode(cursor.getString(colIdModelCode));
                    dto.setColor(cursor.getString(colIdIModelColor));
                    dto.setWarrantyPeriod(cursor.getString(colIdWarrantyPeriod));
                    dto.setDistributorPrice(cursor.getString(colIdDistributorPrice));
                    dto.setRetailerPrice(cursor.getString(colIdRetailPrice));
                    dto.setPriceApplicationDate(cursor.getString(colIdPriceApplicationDate));
                    dto.setIsDeleted(cursor.getString(colIdIsDeleted));
                    dto.setPlacementDate(cursor.getString(colIdPlacementDate));
                    dto.setMarketSupport(cursor.getString(colIdMarketSupport));
                    dto.setDeleted(cursor.getString(colIdDeleted));
                    dto.setRetailerCode(cursor.getString(colIdRetailerCode));
                    dto.setStockId(cursor.getString(colIdStockId));
                    dto.setIs_tertiary_from_in17(cursor.getString(colIdIsTertiaryFromIn17));
                    dto.setTertiaryWindowDate(cursor.getString(colIdTertWinDate));
                    dto.setImei_status(cursor.getString(colIdimeistatus));
                    dto.setOwnFlag(cursor.getString(colIdownFlag));
                    mList.add(dto);
                }
                while (cursor.moveToNext());
            }
            // The cursor is closed here, so callers hand it over and must not use it afterwards.
            cursor.close();
            return mList;
    }

    @Override
    public String[] getColumns() {
        // 31 names: the 29 written by getContentValues plus id and srNo. A new column must be
        // added here, in getContentValues and in getListFromCursor to round-trip.
        String[] columns = {"id", "userid", "role", "itemCode", "itemName", "itemGroup", "itemType", "itemSubtype",
                "itemMainCategory", "itemCategory", "itemSubcategory", "imei1", "imei2", "srNo", "series",
                "modelCode", "color", "warrantyPeriod", "distributorPrice", "retailerPrice", "priceApplicationDate",
                "isDeleted", "placementDate", "market_support", "deleted", "retailer_code", "stock_id", "is_tertiary_from_in17","tert_window_edate","imei_status","ownFlag"};
        return columns;
    }

    @Override
    public long delete(String tableName, String whereClaues, String[] whereArgs) {
        // Only the where clause and its arguments are used; tableName is not.
        return mInstance.delete("retailer_stockmaster_schema", whereClaues, whereArgs);
    }

    public long deleteRawRetailerStockData(String userId, String role) {

        // Loads the whole table, every user included, just to look for a flagged row.
        ArrayList<RetailerStockMasterDTO> dummy_list_data = read();

        if (dummy_list_data != null && !dummy_list_data.isEmpty()) {
            for (RetailerStockMasterDTO dto : dummy_list_data) {
                // Case is ignored here, but the delete below binds "1" exactly; the first flagged
                // row returns the delete's result, so it runs at most once, and 0 comes back when
                // no row is flagged.
                if ("1".equalsIgnoreCase(dto.getIsDeleted())) {

                 return  delete("retailer_stockmaster_schema", "userid = ? AND role = ? AND isDeleted = ?", new String[]{userId, role,"1"});

                }
            }

        }

        return 0;

    }

    public boolean isMaterialMasterExists(String userId, String itemCode) {

        // Loads full matching rows only to test existence; true when at least one row has this
        // userid and itemCode.
        ArrayList<RetailerStockMasterDTO> existing_material = read("userid= ? AND itemCode = ? ",
                new String[]{userId, itemCode},
                null, null, null);
        return !(existing_material == null || existing_material.isEmpty());
    }

    /**
     * distinct is not used; this behaves the same as the five-argument read.
     */
    public ArrayList<RetailerStockMasterDTO> read1(boolean distinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = mInstance.read("retailer_stockmaster_schema", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    public ArrayList<String> getSeriesStock() {
        // GROUP BY returns each non-empty series once; rows with a NULL series also drop out,
        // since comparing NULL with '' is never true. No ORDER BY is given, so the order is not
        // fixed.
        Cursor cursor = mInstance.readSingleValue(" SELECT series from retailer_stockmaster_schema where series!='' group by series", null);
        ArrayList<String> seriesValues = new ArrayList<>();
        // A null cursor gives an empty list, not null.
        if (null != cursor) {
            int index = cursor.getColumnIndex("series");
            if (cursor.moveToFirst()) {
                do {
                    seriesValues.add(cursor.getString(index));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return seriesValues;

    }

    public String getCount(String userId, String role, String itemCode, String retailerCode) {

        // The match count as a decimal string, so three matching rows give "3"; "0" when none
        // match or the read returns null.
        String data = "0";

        ArrayList<RetailerStockMasterDTO> list = read("userid= ? AND role = ? AND itemCode= ? AND retailer_code= ?", new String[]{userId, role, itemCode, retailerCode}, null, null, null);

        if (list != null && !list.isEmpty()) {

            data = Integer.toString(list.size());
        }

        return data;
    }

    public boolean isRetailerStockExists(String userid, String stock_id) {

        // True when a row exists for this user and stock id, whether or not it is flagged deleted.
        ArrayList<RetailerStockMasterDTO> existing_material = read("userid= ? AND stock_id = ? ",
                new String[]{userid, stock_id},
                null, null, null);
        return !(existing_material == null || existing_material.isEmpty());
    }

    /**
     * Marks the stock rows with the given IMEI as deleted.
     */
    public  long stockSold(String imeiNumber) {

        if(imeiNumber == null)
            return 0;
        ContentValues values = new ContentValues();
        // The rows stay in the table with only their deleted flag changed, so reads filtering
        // deleted != "1" skip them; imei2 is not matched here.
        values.put("deleted", "1");
        return mInstance.update("retailer_stockmaster_schema", values, "imei1 = ?", new String[]{imeiNumber});
    }



    /**
     * Matches imei1 only and ignores the deleted flag; null returns false without a query.
     */
    public boolean isIMEIExists(String imeiNumber) {
        if(imeiNumber == null)
            return false;
        ArrayList<RetailerStockMasterDTO> existing_material = read(" imei1 = ?  ",
                new String[]{imeiNumber},
                null, null, null);
        return !(existing_material == null || existing_material.size() <= 0);
    }



    /**
     * Matches itemCode across all users and retailers, deleted rows included.
     */
    public boolean isItemExists(String itemCode) {
        if(itemCode == null)
            return false;
        ArrayList<RetailerStockMasterDTO> existing_material =read(" itemCode = ?  ",
                new String[]{itemCode},
                null, null, null);
        return !(existing_material == null || existing_material.size() <= 0);
    }

    /**
     * "NA" only when both arguments are null; otherwise "Excess" when no row pairs this itemCode
     * with this imei1 and "Short" when one or more do.
     */
    public String getExeceptionType(String itemCode, String imei) {
        if(itemCode == null && imei == null)
            return "NA";
        ArrayList<RetailerStockMasterDTO> existing_material =read(" itemCode = ? AND imei1 = ? ",
                new String[]{itemCode,imei},
                null, null, null);
        if(existing_material == null || existing_material.size() <= 0)
            return "Excess";
        else
            return "Short";
    }




    public long deleteRtrStock(String imei1) {
        long id = 0;
        // The condition reduces to a non-null, non-empty imei1, since equalsIgnoreCase with "" is
        // true only for ""; otherwise nothing is deleted and 0 is returned.
        if (imei1 != null && (imei1 == null || !imei1.equalsIgnoreCase(""))) {

            // Rows matching in either IMEI column are removed outright, unlike stockSold, which
            // only flags imei1 matches.
            String condition = " imei1 = ? OR imei2 = ? ";
            String[] temp = {imei1 ,imei1};
            id = mInstance.delete("retailer_stockmaster_schema", condition, temp);
        }

        return id;
    }

    public long deleteRtrStockRetailer(String retailerid,String no) {
        long id = 0;
        String[] temp;
        // Only retailerid is checked for null or empty; no is bound as given.
        if (retailerid != null && (retailerid == null || !retailerid.equalsIgnoreCase(""))) {

            String condition = "retailer_code = ? AND imei1 = ?";

            temp = new String[]{retailerid,no};
            id = mInstance.delete("retailer_stockmaster_schema", condition, temp);
        }

        return id;
    }

    /**
     * Same query as isIMEIExists but without its null guard.
     */
    public boolean itemExistsInDatabaseSecond(String imei) {

        String query = " ( imei1 = ? )";

        ArrayList<RetailerStockMasterDTO> list = read(query, new String[]{imei}, null, null, null);

        return !(list == null || list.isEmpty());
    }

    /**
     * Get Difference days between two dates. Older Date and Current Date.
     *
     * @param scheduleDate Date String
     * @return difference
     */
    private  long getAgeingDay(String scheduleDate) {

        long difference = 0L;
        if (scheduleDate == null)
            return difference;

        // Formatting today and parsing it back drops the time of day, so both dates sit at local
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String currentDate = sdf.format(new Date());

        Date date1;
        Date newDate;
        try {
            date1 = sdf.parse(currentDate);
            Date newDate1 = sdf.parse(scheduleDate);
            Calendar c = Calendar.getInstance();
            c.setTime(newDate1);
            // Adding zero days leaves the date unchanged.
            c.add(Calendar.DATE, 0);
            newDate = c.getTime();
            // Positive for a past date and negative for a future one, so a placement ten days ago
            // gives 10. Across a daylight-saving change a one-day span can be 23 hours, 0.958 of a
            // day, which the rounding below brings back to 1.
            difference = date1.getTime() - (newDate.getTime());
            // The divisor is 86,400,000 ms per day, which fits in an int. The result is rounded to
            // the nearest whole day.
            difference = Math.round(difference / (double) (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
          // difference is still 0 here, so an unparseable date reads as zero days old.
          e.printStackTrace();
        }
        return difference;
    }

    public String getAgeingDays(String imeino) {

        // "" when no row has this imei1, and "0" when the first match has no placement date.
        String ageingdays="";

        String query = "imei1= ? ";
        ArrayList<RetailerStockMasterDTO> list = read(query,new String[]{imeino},null,null,null);

        if (list !=null && !list.isEmpty())
            ageingdays=String.valueOf(getAgeingDay(list.get(0).getPlacementDate()));

        return ageingdays;
    }

    public String getStockId(String imeino) {

        // "" when nothing matches, while a matched row with no stock id gives null.
        String stock_id="";

        String query = "imei1= ? ";
        ArrayList<RetailerStockMasterDTO> list = read(query,new String[]{imeino},null,null,null);

        if (list !=null && !list.isEmpty())
            stock_id=list.get(0).getStockId();

        return stock_id;
    }

    public String getMainCategory(String imeino) {

        // Same pattern as getStockId: the first row with this imei1, or "" when none.
        String itemMainCategory="";

        String query = "imei1= ? ";
        ArrayList<RetailerStockMasterDTO> list = read(query,new String[]{imeino},null,null,null);

        if (list !=null && !list.isEmpty())
            itemMainCategory=list.get(0).getItemMainCategory();

        return itemMainCategory;
    }


    public ArrayList<String> getItemCode(String retailer_code) {

        ArrayList<String> itemcode=new ArrayList<>();
        // A row whose deleted is NULL also drops out, since != is never true against NULL.
        String whereCondition=" retailer_code = ? AND deleted != ?";
        // One row per itemCode for the retailer, so the returned list holds each code once.
        String groupBy = "itemCode";
        String having = null;
        String orderBy = null;

        String [] s = {retailer_code,"1"};
        ArrayList<RetailerStockMasterDTO> list = read(whereCondition,s,groupBy,having,orderBy);
        if (list !=null && !list.isEmpty()){
            for (int i=0;i<list.size();i++)
                itemcode.add( list.get(i).getItemCode());
        }

        return itemcode;
    }

    public String getMaterialPrice(String imei1) {

        String price="";

        // A null or empty imei1 skips the query and returns "", as does a miss; otherwise the
        // first match's retailer price is returned.
        if (imei1 != null && !imei1.equalsIgnoreCase("")) {
            String whereClause = " imei1 = ?  ";
            String[] whereArgs = new String[]{imei1};

            ArrayList<RetailerStockMasterDTO> list = read(whereClause, whereArgs, null, null, null);
            if (list !=null && !list.isEmpty()) {

                price = list.get(0).getRetailerPrice();
            }

        }

        return price;

    }
}
