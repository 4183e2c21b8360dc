/*
 * Maps MyTertiaryDTO records to and from rows of the MyTertiaryPunchSchema.TABLE table, and sends
 * every query and write to the DatabaseManager obtained in the constructor. Writes go through
 * getContentValues, which turns a DTO into column values. Reads return a Cursor, which
 * getListFromCursor turns into a list of DTOs and then closes. getColumns supplies the projection
 * once, and it names the columns that getListFromCursor looks up, so getColumns, getListFromCursor
 * and getContentValues must change together when a column is added. Updates match rows by userId,
 * imeiNo and placementDate together, by imeiNo alone, or by the id column.
 */
package net.melrarex.lava.tertiarypunch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.MyTertiaryDTO;

public class MyTertiaryPunchListDataLoader extends AbstractDTO<MyTertiaryDTO> {
    /**
     * Obtained from DatabaseManager.getInstance with the loader's Context; every read and write in
     * this class goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection built once by getColumns and reused by both read methods.
     */
    private String[] mColumns;

    public MyTertiaryPunchListDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        // getColumns runs inside the constructor, so it must not depend on any state set after
        // construction.
        mColumns = getColumns();
    }

    /**
     * The whereClause argument is not used; all mapped columns of the DTO are written as one new
     * row, and the result of DatabaseManager.add is returned.
     */
    @Override
    public long insert(MyTertiaryDTO myTertiaryDTO, String whereClause) throws SQLException {
        return mInstance.add(getContentValues(myTertiaryDTO), MyTertiaryPunchSchema.TABLE);
    }

    @Override
    public long delete(String whereClause) throws SQLException {
        // The clause is passed with no arguments, so any values must already be written into the
        // clause text.
        return mInstance.delete(MyTertiaryPunchSchema.TABLE, whereClause, null);
    }

    @Override
    public long update(MyTertiaryDTO myTertiaryDTO) throws SQLException {
        if (myTertiaryDTO == null) {
            return 0;
        }

        // The three key values come from the DTO itself, so this rewrites every mapped column of
        // the rows whose userId, imeiNo and placementDate equal the DTO's own.
        String userId = myTertiaryDTO.getUserId();
        String imeiNo = myTertiaryDTO.getImeiNo();
        String placementDate = myTertiaryDTO.getPlacementDate();
        // String.valueOf turns a null key into the text "null", so a DTO with a null imeiNo
        // matches only rows whose imeiNo holds that four-letter string.
        return mInstance.update(MyTertiaryPunchSchema.TABLE,
                getContentValues(myTertiaryDTO),
                " " + MyTertiaryPunchSchema.USER_ID + " = ?  AND " + MyTertiaryPunchSchema.IMEI_NO + " = ? AND " + MyTertiaryPunchSchema.PLACEMENT_DATE + " = ?",
                new String[]{String.valueOf(userId), (String.valueOf(imeiNo)), String.valueOf(placementDate)});
    }

    @Override
    public ArrayList<MyTertiaryDTO> read() throws SQLException {
        // A null cursor yields null rather than an empty list, and a cursor with no rows yields an
        // empty list, so callers must handle both.
        Cursor cursor = mInstance.read(MyTertiaryPunchSchema.TABLE, mColumns);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<MyTertiaryDTO> read(String selection, String[] selectionArgs, String
            groupBy, String having, String orderBy) throws SQLException {
        // All five clause parts are handed to DatabaseManager unchanged; isRegisterTertiaryExists
        // passes null for groupBy, having and orderBy.
        Cursor cursor = mInstance.read(MyTertiaryPunchSchema.TABLE, mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    /**
     * Copies every DTO field except id into a new ContentValues keyed by the schema column names.
     * Because id is left out, inserts and both update methods never set or overwrite it. A null
     * DTO gives null.
     */
    @Override
    public ContentValues getContentValues(MyTertiaryDTO myTertiaryDTO) throws SQLException {
        if (myTertiaryDTO == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(MyTertiaryPunchSchema.USER_ID, myTertiaryDTO.getUserId());
        contentValues.put(MyTertiaryPunchSchema.ROLE, myTertiaryDTO.getRole());
        contentValues.put(MyTertiaryPunchSchema.IMEI_NO, myTertiaryDTO.getImeiNo());
        contentValues.put(MyTertiaryPunchSchema.PLACEMENT_DATE, myTertiaryDTO.getPlacementDate());
        contentValues.put(MyTertiaryPunchSchema.MODEL, myTertiaryDTO.getModel());
        contentValues.put(MyTertiaryPunchSchema.COLOR, myTertiaryDTO.getColor());
        contentValues.put(MyTertiaryPunchSchema.VALUE, myTertiaryDTO.getValue());
        contentValues.put(MyTertiaryPunchSchema.STATUS, myTertiaryDTO.getStatus());
        contentValues.put(MyTertiaryPunchSchema.IS_DELETED, myTertiaryDTO.getIsDeleted());
        contentValues.put(MyTertiaryPunchSchema.TERTIARY_SYNC_TIME, myTertiaryDTO.getTertiarySyncTime());
        contentValues.put(MyTertiaryPunchSchema.OFFLINE, myTertiaryDTO.getOffline());
        contentValues.put(MyTertiaryPunchSchema.SERIES, myTertiaryDTO.getSeries());
        contentValues.put(MyTertiaryPunchSchema.CATEGORY, myTertiaryDTO.getCategory());
        contentValues.put(MyTertiaryPunchSchema.LRECODE, myTertiaryDTO.getLreCode());
        contentValues.put(MyTertiaryPunchSchema.LRENAME, myTertiaryDTO.getLreName());
        contentValues.put(MyTertiaryPunchSchema.RETAILER_CODE, myTertiaryDTO.getRetailerCode());
        contentValues.put(MyTertiaryPunchSchema.RETAILER_NAME, myTertiaryDTO.getRetailerName());
        contentValues.put(MyTertiaryPunchSchema.DATE, myTertiaryDTO.getDate());
        contentValues.put(MyTertiaryPunchSchema.TOTAL_VOLUME, myTertiaryDTO.getTotalVolume());
        contentValues.put(MyTertiaryPunchSchema.TOTAL_VALUE, myTertiaryDTO.getTotalValue());
        contentValues.put(MyTertiaryPunchSchema.STOCK_ID, myTertiaryDTO.getStockId());
        contentValues.put(MyTertiaryPunchSchema.AGE, myTertiaryDTO.getAge());
        contentValues.put(MyTertiaryPunchSchema.Reason, myTertiaryDTO.getReason());
        contentValues.put(MyTertiaryPunchSchema.SYSTEM_ACTIVATION_STATUS,myTertiaryDTO.getSystem_activation_status());
        contentValues.put(MyTertiaryPunchSchema.SYSTEM_ACTIVATION,myTertiaryDTO.getSystem_activation());

        return contentValues;
    }

    @Override
    public ArrayList<MyTertiaryDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }
        // Indexes are resolved once before the loop rather than once per row, and they rely on the
        // cursor carrying the columns named here, which the getColumns projection provides.
        int tableIdIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.ID);
        int userIdIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.USER_ID);
        int roleIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.ROLE);
        int IMEINoIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.IMEI_NO);
        int placementDateIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.PLACEMENT_DATE);
        int modelIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.MODEL);
        int colorIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.COLOR);
        int valueIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.VALUE);
        int statusIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.STATUS);
        int isDeleteIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.IS_DELETED);
        int tertiarySyncTimeIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.TERTIARY_SYNC_TIME);
        int offlineIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.OFFLINE);
        int seriesIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.SERIES);
        int categoryIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.CATEGORY);
        int lreCodeIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.LRECODE);
        int lreNameIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.LRENAME);
        int retailerCodeIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.RETAILER_CODE);
        int retailerNameIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.RETAILER_NAME);
        int dateIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.DATE);
        int totalVolumeIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.TOTAL_VOLUME);
        int totalValueIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.TOTAL_VALUE);
        int stockIdIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.STOCK_ID);
        int ageIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.AGE);
        int reasonIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.Reason);
        int systemActivationStatusIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.SYSTEM_ACTIVATION_STATUS);
        int systemActivationIndex = cursor.getColumnIndex(MyTertiaryPunchSchema.SYSTEM_ACTIVATION);
        // Starts empty, so a cursor with no rows returns an empty list rather than null.
        ArrayList<MyTertiaryDTO> arrayList = new ArrayList<>();
        // moveToFirst is false when there are no rows, so the do-while body runs only once a first
        // row exists and then once per remaining row; a three-row cursor builds three DTOs in
        // cursor order.
        if (cursor.moveToFirst()) {
            do {
                MyTertiaryDTO myTertiaryDTO = new MyTertiaryDTO();
                // Every column, including id, is read with getString and stored on the DTO as a
                // String.
                myTertiaryDTO.setId(cursor.getString(tableIdIndex));
                myTertiaryDTO.setUserId(cursor.getString(userIdIndex));
                myTertiaryDTO.setRole(cursor.getString(roleIndex));
                myTertiaryDTO.setImeiNo(cursor.getString(IMEINoIndex));
                myTertiaryDTO.setPlacementDate(cursor.getString(placementDateIndex));
                myTertiaryDTO.setModel(cursor.getString(modelIndex));
                myTertiaryDTO.setColor(cursor.getString(colorIndex));
                myTertiaryDTO.setValue(cursor.getString(valueIndex));
                myTertiaryDTO.setStatus(cursor.getString(statusIndex));
                myTertiaryDTO.setIsDeleted(cursor.getString(isDeleteIndex));
                myTertiaryDTO.setTertiarySyncTime(cursor.getString(tertiarySyncTimeIndex));
                myTertiaryDTO.setOffline(cursor.getString(offlineIndex));
                myTertiaryDTO.setSeries(cursor.getString(seriesIndex));
                myTertiaryDTO.setCategory(cursor.getString(categoryIndex));
                myTertiaryDTO.setLreCode(cursor.getString(lreCodeIndex));
                myTertiaryDTO.setLreName(cursor.getString(lreNameIndex));
                myTertiaryDTO.setRetailerCode(cursor.getString(retailerCodeIndex));
                myTertiaryDTO.setRetailerName(cursor.getString(retailerNameIndex));
                myTertiaryDTO.setDate(cursor.getString(dateIndex));
                myTertiaryDTO.setTotalVolume(cursor.getString(totalVolumeIndex));
                myTertiaryDTO.setTotalValue(cursor.getString(totalValueIndex));
                myTertiaryDTO.setStockId(cursor.getString(stockIdIndex));
                myTertiaryDTO.setAge(cursor.getString(ageIndex));
                myTertiaryDTO.setReason(cursor.getString(reasonIndex));
                myTertiaryDTO.setSystem_activation_status(cursor.getString(systemActivationStatusIndex));
                myTertiaryDTO.setSystem_activation(cursor.getString(systemActivationIndex));
                arrayList.add(myTertiaryDTO);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so a caller that passes its own cursor must not use it
        // afterwards.
        cursor.close();
        return arrayList;
    }

    /**
     * Order sets only the projection order; getListFromCursor looks columns up by name, so every
     * column read there must appear in this list.
     */
    @Override
    public String[] getColumns() throws SQLException {
        return new String[]
                {
                        MyTertiaryPunchSchema.ID,
                        MyTertiaryPunchSchema.USER_ID,
                        MyTertiaryPunchSchema.ROLE,
                        MyTertiaryPunchSchema.IMEI_NO,
                        MyTertiaryPunchSchema.PLACEMENT_DATE,
                        MyTertiaryPunchSchema.MODEL,
                        MyTertiaryPunchSchema.COLOR,
                        MyTertiaryPunchSchema.VALUE,
                        MyTertiaryPunchSchema.STATUS,
                        MyTertiaryPunchSchema.IS_DELETED,
                        MyTertiaryPunchSchema.TERTIARY_SYNC_TIME,
                        MyTertiaryPunchSchema.OFFLINE,
                        MyTertiaryPunchSchema.SERIES,
                        MyTertiaryPunchSchema.CATEGORY,
                        MyTertiaryPunchSchema.LRECODE,
                        MyTertiaryPunchSchema.LRENAME,
                        MyTertiaryPunchSchema.RETAILER_CODE,
                        MyTertiaryPunchSchema.RETAILER_NAME,
                        MyTertiaryPunchSchema.DATE,
                        MyTertiaryPunchSchema.TOTAL_VOLUME,
                        MyTertiaryPunchSchema.TOTAL_VALUE,
                        MyTertiaryPunchSchema.STOCK_ID,
                        MyTertiaryPunchSchema.AGE,
                        MyTertiaryPunchSchema.Reason,
                        MyTertiaryPunchSchema.SYSTEM_ACTIVATION_STATUS,
                        MyTertiaryPunchSchema.SYSTEM_ACTIVATION
                };
    }

    @Override
    public long insertAll(List<MyTertiaryDTO> list, String whereClause) {
        return 0;
    }

    @Override
    public long delete(MyTertiaryDTO myTertiaryDTO) {
        return 0;
    }

    @Override
    public long delete(String whereCaluse, String arg1, String[] arg2) throws SQLException {
        return mInstance.delete(MyTertiaryPunchSchema.TABLE, arg1, arg2);
    }
    /**
     * Fetches all matching rows only to test for at least one. The result is true when some row
     * has both the given userId and imeiNo, and false when none does or the read returned null.
     */
    public boolean isRegisterTertiaryExists(String user_id, String imeiNo) {
        ArrayList<MyTertiaryDTO> list = read(MyTertiaryPunchSchema.USER_ID + " = ? AND " + MyTertiaryPunchSchema.IMEI_NO + " = ?",
                new String[]{String.valueOf(user_id), String.valueOf(imeiNo)}, null, null, null);

        return list != null && !list.isEmpty();
    }
    /**
     * Matches on imeiNo alone, so every row with that imeiNo is overwritten with this DTO's
     * values, including its userId and placementDate, whatever those rows held before. A null DTO
     * returns 0 without a database call.
     */
    public long updateRegTer(MyTertiaryDTO myTertiaryDTO) {
        if (myTertiaryDTO == null) {
            return 0;
        }

        String imeiNo = myTertiaryDTO.getImeiNo();
        return mInstance.update(MyTertiaryPunchSchema.TABLE,
                getContentValues(myTertiaryDTO),
                " " + MyTertiaryPunchSchema.IMEI_NO + " = ?  "  ,
                new String[]{String.valueOf(imeiNo)});
    }
    /**
     * Marks the row chosen by its id column as no longer offline; a null id returns 0 before any
     * database call.
     */
    public long updateOfflineData(String id ) throws SQLException {
        if (id == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        // Stored as the text "false", which getListFromCursor later reads back as a String.
        values.put(MyTertiaryPunchSchema.OFFLINE, "false");
        return mInstance.update(MyTertiaryPunchSchema.TABLE, values, MyTertiaryPunchSchema.ID + " = ?", new String[]{id});
    }

}
