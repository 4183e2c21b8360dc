/*
 * Stores per-retailer outstanding-amount ageing rows in outstanding_ageing_schema through the
 * shared DatabaseManager. getContentValues and getListFromCursor convert between
 * OutstandingAgeingDTO and the eighteen non-id columns, and getColumns supplies the projection
 * both read paths use. insertAll wraps a batch of single-row inserts in one transaction.
 * isRetailerCode and updateOutstandingData use retailer_code as the lookup key, so each retailer's
 * summary is found or replaced through that value.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.OutstandingAgeingDTO;

public class OutstandingAgeingDataLoader extends AbstractDTO<OutstandingAgeingDTO> {

    private DatabaseManager mInstance = null;
    /**
     * Projection filled from getColumns when the object is built and reused by every read.
     */
    private String[] mColumns;

    public OutstandingAgeingDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(OutstandingAgeingDTO outstandingAgeingDTO, String tableName) {
        // Always writes to outstanding_ageing_schema. Because getContentValues here has no null
        // check, the DTO must be non-null.
        return mInstance.add(getContentValues(outstandingAgeingDTO), "outstanding_ageing_schema");
    }

    @Override
    public long delete(String tableName) {
        // Deletes all rows, since no where clause is given.
        return mInstance.delete("outstanding_ageing_schema", null, null);
    }

    @Override
    public ArrayList<OutstandingAgeingDTO> read() {
        Cursor cursor = mInstance.read("outstanding_ageing_schema", mColumns);

        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        // A null cursor gives null, not an empty list.
        return null;
    }

    @Override
    public ArrayList<OutstandingAgeingDTO> read(String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = mInstance.read("outstanding_ageing_schema", mColumns, whereClause, whereArgs, groupBy, having, orderBy);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public long delete(OutstandingAgeingDTO outstandingAgeingDTO) {
        return 0;
    }


    @Override
    public long update(OutstandingAgeingDTO outstandingAgeingDTO) throws SQLException {
        return 0;
    }

    /**
     * Unlike the other mappers, this one dereferences the DTO without checking it, so callers must
     * pass a non-null object; insertAll skips null entries before calling insert for that reason.
     */
    @Override
    public ContentValues getContentValues(OutstandingAgeingDTO outstandingAgeingDTO) {

        ContentValues values = new ContentValues();
        values.put("user_id", outstandingAgeingDTO.getUserId());
        values.put("role", outstandingAgeingDTO.getRole());
        values.put("date", outstandingAgeingDTO.getDate());
        values.put("retailer_name", outstandingAgeingDTO.getRetailerName());
        values.put("retailer_code", outstandingAgeingDTO.getRetailerCode());
        values.put("total_outstanding_ageing", outstandingAgeingDTO.getTotalOutstandingAgeing());
        values.put("total_outstanding_amount", outstandingAgeingDTO.getTotalOutstandingAmount());
        values.put("current_retailer_stock_value",
                outstandingAgeingDTO.getCurrentRetailerStockValue());
        values.put("total_credit_outstanding_percent",
                outstandingAgeingDTO.getTotal_credit_outstanding_percent());
        values.put("amount_0_7", outstandingAgeingDTO.getAmount_0_7());
        values.put("amount_8_15", outstandingAgeingDTO.getAmount_8_15());
        values.put("amount_16_21", outstandingAgeingDTO.getAmount_16_21());
        values.put("amount_22_29", outstandingAgeingDTO.getAmount_22_29());
        values.put("amount_30_45", outstandingAgeingDTO.getAmount_30_45());
        values.put("crossed_credit_period", outstandingAgeingDTO.getCrossedCreditPeriod());
        values.put("is_deleted", outstandingAgeingDTO.getIsDeleted());
        values.put("offline", outstandingAgeingDTO.getOffline());

        return values;
    }

    /**
     * Finds each column once, then turns every cursor row into a DTO with all values read as
     * strings. An empty cursor gives an empty list, and the cursor is closed before returning.
     */
    @Override
    public ArrayList<OutstandingAgeingDTO> getListFromCursor(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        // Any name not in the projection gives -1, and getString(-1) fails, so these names must
        // match getColumns exactly.
        int ID_INDEX = cursor.getColumnIndex("id");
        int USER_ID_INDEX = cursor.getColumnIndex("user_id");
        int ROLE_INDEX = cursor.getColumnIndex("role");
        int DATE_INDEX = cursor.getColumnIndex("date");
        int RETAILER_NAME_INDEX = cursor.getColumnIndex("retailer_name");
        int RETAILER_ID_INDEX = cursor.getColumnIndex("retailer_code");

        int TOTAL_OUTSTANDING_AGEING_INDEX = cursor.getColumnIndex("total_outstanding_ageing");
        int TOTAL_OUTSTANDING_AMOUNT_INDEX = cursor.getColumnIndex("total_outstanding_amount");
        int CURRENT_RETAILER_STOCK_VALUE_INDEX = cursor.getColumnIndex("current_retailer_stock_value");
        int TOTAL_CREDIT_OUTSTANDING_PERCENT_INDEX = cursor.getColumnIndex("total_credit_outstanding_percent");

        int AMOUNT_0_7_INDEX = cursor.getColumnIndex("amount_0_7");
        int AMOUNT_8_15_INDEX = cursor.getColumnIndex("amount_8_15");
        int AMOUNT_16_21_INDEX = cursor.getColumnIndex("amount_16_21");
        int AMOUNT_22_29_INDEX = cursor.getColumnIndex("amount_22_29");
        int AMOUNT_30_45_INDEX = cursor.getColumnIndex("amount_30_45");
        int CROSSED_CREDIT_PERIOD_INDEX = cursor.getColumnIndex("crossed_credit_period");
        int IS_DELETED_INDEX = cursor.getColumnIndex("is_deleted");
        int OFFLINE_INDEX = cursor.getColumnIndex("offline");

        ArrayList<OutstandingAgeingDTO> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {

                OutstandingAgeingDTO dto = new OutstandingAgeingDTO();
                dto.setId(cursor.getString(ID_INDEX));

                dto.setUserId(cursor.getString(USER_ID_INDEX));
                dto.setRole(cursor.getString(ROLE_INDEX));
                dto.setDate(cursor.getString(DATE_INDEX));
                dto.setRetailerName(cursor.getString(RETAILER_NAME_INDEX));
                dto.setRetailerCode(cursor.getString(RETAILER_ID_INDEX));

                dto.setTotalOutstandingAgeing(cursor.getString(TOTAL_OUTSTANDING_AGEING_INDEX));
                dto.setTotalOutstandingAmount(cursor.getString(TOTAL_OUTSTANDING_AMOUNT_INDEX));
                dto.setCurrentRetailerStockValue(cursor.getString(CURRENT_RETAILER_STOCK_VALUE_INDEX));
                dto.setTotal_credit_outstanding_percent(cursor.getString(TOTAL_CREDIT_OUTSTANDING_PERCENT_INDEX));

                dto.setAmount_0_7(cursor.getString(AMOUNT_0_7_INDEX));
                dto.setAmount_8_15(cursor.getString(AMOUNT_8_15_INDEX));
                dto.setAmount_16_21(cursor.getString(AMOUNT_16_21_INDEX));
                dto.setAmount_22_29(cursor.getString(AMOUNT_22_29_INDEX));
                dto.setAmount_30_45(cursor.getString(AMOUNT_30_45_INDEX));
                dto.setCrossedCreditPeriod(cursor.getString(CROSSED_CREDIT_PERIOD_INDEX));
                dto.setIsDeleted(cursor.getString(IS_DELETED_INDEX));
                dto.setOffline(cursor.getString(OFFLINE_INDEX));



                list.add(dto);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() {
        // The key names here, with id added, are the same as those written by getContentValues.
        // Adding a column means changing getContentValues, getListFromCursor and this array
        // together.
        return new String[]{
                "id",
                "user_id",
                "role",
                "date",
                "retailer_name",
                "retailer_code",

                "total_outstanding_ageing",
                "total_outstanding_amount",
                "current_retailer_stock_value",
                "total_credit_outstanding_percent",

                "amount_0_7",
                "amount_8_15",
                "amount_16_21",
                "amount_22_29",
                "amount_30_45",
                "crossed_credit_period",
                "is_deleted",
                "offline"
        };
    }

    @Override
    public long delete(String tableName, String whereClause, String[] whereArgs) {
        return mInstance.delete("outstanding_ageing_schema", whereClause, whereArgs);
    }

    /**
     * Runs the inserts inside one non-exclusive transaction and returns the id from the last
     * insert of a non-null element. A null or empty list, or one holding only nulls, returns 0 and
     * commits nothing.
     */
    @Override
    public long insertAll(List<OutstandingAgeingDTO> list, String tableName) {
        SQLiteDatabase db = mInstance.getSQLiteDbInstance();
        long id = 0;
        try {
            db.beginTransactionNonExclusive();
            if (list != null) {
                for (OutstandingAgeingDTO outstandingAgeingDTO : list) {
                    if (outstandingAgeingDTO != null) {
                        id = insert(outstandingAgeingDTO, "outstanding_ageing_schema");

                    }
                }
            }
            // Marked successful only after the loop finishes; if an insert throws, this is skipped
            // and endTransaction in the finally block rolls the whole batch back.
            db.setTransactionSuccessful();

        } finally {
            // Always runs, so the transaction opened above is closed on both the normal and the
            // exception path.
            db.endTransaction();
        }
        return id;
    }

    /**
     * A null code returns false without querying. Otherwise the result is true when at least one
     * row has this retailer_code.
     */
    public boolean isRetailerCode(String retailerCode) {
        if (retailerCode == null) {
            return false;
        }
        ArrayList<OutstandingAgeingDTO> list = read(" retailer_code = ?  "
                , new String[]{retailerCode}, null, null, null);

        return list != null && list.size() > 0;
    }

    public long updateOutstandingData(OutstandingAgeingDTO requestObject) {
        if (requestObject == null)
            return 0;

        String retailerCode = requestObject.getRetailerCode();

        // Replaces every column of each row with this retailer_code. A null code becomes the text
        // "null" through String.valueOf and is matched as that string.
        return mInstance.update("outstanding_ageing_schema", getContentValues(requestObject),
                " retailer_code = ?  ",
                new String[]{String.valueOf(retailerCode)});
    }
}
