/*
 * Stores MyTertiaryDTO records in the my_tertiary table through DatabaseManager. getContentValues
 * converts a DTO into a row on the way in, and getListFromCursor converts rows back on the way
 * out. Writes select rows by three different keys: update matches userId, imeiNo and placementDate
 * together; updateRegTer matches imeiNo alone; updateOfflineData matches the id column.
 * isRegisterTertiaryExists tests for a userId and imeiNo pair through the filtered read. The
 * getColumns projection is fixed once in the constructor and shared by both reads.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.MyTertiaryDTO;

public class MyTertiaryDataLoader extends AbstractDTO<MyTertiaryDTO> {
    private DatabaseManager mInstance;
    /**
     * Projection taken from getColumns at construction. Any column added to getListFromCursor must
     * also be listed there, or its index lookup finds nothing.
     */
    private String[] mColumns;

    public MyTertiaryDataLoader(Context mContext) {
        super(mContext);
        mInstance = DatabaseManager.getInstance(mContext);
        mColumns = getColumns();
    }

    @Override
    public long insert(MyTertiaryDTO cryptoDTO, String dbName) throws SQLException {
        // Always writes to my_tertiary; dbName does not choose the table.
        return mInstance.add(getContentValues(cryptoDTO), "my_tertiary");
    }

    @Override
    public long insertAll(List<MyTertiaryDTO> myTertiaryDTOs, String dbName) {
        return 0;
    }

    @Override
    public long delete(MyTertiaryDTO myTertiaryDTO) {
        return 0;
    }

    @Override
    public long delete(String s) throws SQLException {

        // Null where clause and null args, so the parameter has no effect and no row filter is
        // applied.
        return mInstance.delete("my_tertiary", null, null);
    }

    @Override
    public long update(MyTertiaryDTO myTertiaryDTO) throws SQLException {
        long mnId = 0;
        // A null DTO returns 0 without a database call.
        if (myTertiaryDTO == null) {
            return mnId;
        } else {
            String userId = myTertiaryDTO.getUserId();
            String imeiNo = myTertiaryDTO.getImeiNo();
            String placementDate = myTertiaryDTO.getPlacementDate();
            // A row changes only when userId, imeiNo and placementDate all equal the DTO's. Each
            // key goes through String.valueOf, so a null key becomes the text "null". All 24
            // non-id columns are rewritten from the DTO, including offline and isDeleted.
            return mInstance.update("my_tertiary", getContentValues(myTertiaryDTO),
                    " userId = ? " +
                            " AND " + "imeiNo" + " = ?" +
                            " AND " + "placementDate" + " = ?",
                    new String[]{String.valueOf(userId), String.valueOf(imeiNo), String.valueOf(placementDate)});

        }
    }

    @Override
    public ArrayList<MyTertiaryDTO> read() throws SQLException {
        // Null when DatabaseManager.read returns no cursor. Otherwise it is the list from
        // getListFromCursor, which may be empty.
        ArrayList<MyTertiaryDTO> myTertiaryDTOArrayList = null;
        Cursor cursor = mInstance.read("my_tertiary", mColumns);
        if (cursor != null) {
            myTertiaryDTOArrayList = getListFromCursor(cursor);
        }
        return myTertiaryDTOArrayList;
    }

    @Override
    public ArrayList<MyTertiaryDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
        ArrayList<MyTertiaryDTO> myTertiaryDTOArrayList = null;
        // Selection, args, grouping and ordering are passed through unchanged. The table and the
        // projection come from this class.
        Cursor cursor = mInstance.read("my_tertiary", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            myTertiaryDTOArrayList = getListFromCursor(cursor);
        }
        return myTertiaryDTOArrayList;
    }

    @Override
    public ContentValues getContentValues(MyTertiaryDTO myTertiaryDTO) throws SQLException {
        // A null DTO gives null ContentValues rather than an empty set.
        if (myTertiaryDTO == null) {
            return null;
        }
        // id is not included, so neither insert nor the update methods write it from the DTO.
        ContentValues values = new ContentValues();
        values.put("userId", myTertiaryDTO.getUserId());
        values.put("role", myTertiaryDTO.getRole());
        values.put("imeiNo", myTertiaryDTO.getImeiNo());
        values.put("placementDate", myTertiaryDTO.getPlacementDate());
        values.put("model", myTertiaryDTO.getModel());
        values.put("color", myTertiaryDTO.getColor());
        values.put("value", myTertiaryDTO.getValue());
        values.put("status", myTertiaryDTO.getStatus());
        // isDeleted and offline are stored as the strings the DTO carries. updateOfflineData
        // writes the text "false" into offline, so these flags are compared as text.
        values.put("isDeleted", myTertiaryDTO.getIsDeleted());
        values.put("tertiarySyncTime", myTertiaryDTO.getTertiarySyncTime());
        values.put("offline", myTertiaryDTO.getOffline());
        values.put("series", myTertiaryDTO.getSeries());
        values.put("category", myTertiaryDTO.getCategory());
        values.put("lreCode", myTertiaryDTO.getLreCode());
        values.put("lreName", myTertiaryDTO.getLreName());
        values.put("retailerCode", myTertiaryDTO.getRetailerCode());
        values.put("retailerName", myTertiaryDTO.getRetailerName());
        values.put("date", myTertiaryDTO.getDate());
        values.put("totalVolume", myTertiaryDTO.getTotalVolume());
        values.put("totalValue", myTertiaryDTO.getTotalValue());
        values.put("stockId", myTertiaryDTO.getStockId());
        values.put("age", myTertiaryDTO.getAge());
        // These two column names use underscores, unlike the camelCase names above, and
        // getListFromCursor reads them back with the same spelling.
        values.put("system_activation_status",myTertiaryDTO.getSystem_activation_status());
        values.put("system_activation",myTertiaryDTO.getSystem_activation());
        return values;
    }

    @Override
    public ArrayList<MyTertiaryDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }
        ArrayList<MyTertiaryDTO> arrayList;

        // Each index is resolved by name once, before the loop, so column order in the projection
        // does not affect the mapping.
        int indexId = cursor.getColumnIndex("id");
        int indexUserId = cursor.getColumnIndex("userId");
        int indexRole = cursor.getColumnIndex("role");
        int indexImeiNo = cursor.getColumnIndex("imeiNo");
        int indexPlacementDate = cursor.getColumnIndex("placementDate");
        int indexModel = cursor.getColumnIndex("model");
        int indexColor = cursor.getColumnIndex("color");
        int indexValue = cursor.getColumnIndex("value");
        int indexStatus = cursor.getColumnIndex("status");
        int indexIsDeleted = cursor.getColumnIndex("isDeleted");
        int indexTertiarySyncTime = cursor.getColumnIndex("tertiarySyncTime");
        int indexOffline = cursor.getColumnIndex("offline");
        int indexSeries = cursor.getColumnIndex("series");
        int indexCategory = cursor.getColumnIndex("category");
        int indexLreCode = cursor.getColumnIndex("lreCode");
        int indexLreName = cursor.getColumnIndex("lreName");
        int indexRetailerCode = cursor.getColumnIndex("retailerCode");
        int indexRetailerName = cursor.getColumnIndex("retailerName");
        int indexDate = cursor.getColumnIndex("date");
        int indexTotalVolume = cursor.getColumnIndex("totalVolume");
        int indexTotalValue = cursor.getColumnIndex("totalValue");
        int indexStockId = cursor.getColumnIndex("stockId");
        int indexAge = cursor.getColumnIndex("age");

        int indexSystemActivationStatus = cursor.getColumnIndex("system_activation_status");
        int indexSystemActivation = cursor.getColumnIndex("system_activation");

        arrayList = new ArrayList<MyTertiaryDTO>();
        // An empty cursor skips the loop, and the method returns an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                MyTertiaryDTO myTertiaryDTO = new MyTertiaryDTO();
                // Every field, including id, totalVolume and totalValue, is read with getString
                // and kept as text.
                myTertiaryDTO.setId(cursor.getString(indexId));
                myTertiaryDTO.setUserId(cursor.getString(indexUserId));
                myTertiaryDTO.setRole(cursor.getString(indexRole));
                myTertiaryDTO.setImeiNo(cursor.getString(indexImeiNo));
                myTertiaryDTO.setPlacementDate(cursor.getString(indexPlacementDate));
                myTertiaryDTO.setModel(cursor.getString(indexModel));
                myTertiaryDTO.setColor(cursor.getString(indexColor));
                myTertiaryDTO.setValue(cursor.getString(indexValue));
                myTertiaryDTO.setStatus(cursor.getString(indexStatus));
                myTertiaryDTO.setIsDeleted(cursor.getString(indexIsDeleted));
                myTertiaryDTO.setTertiarySyncTime(cursor.getString(indexTertiarySyncTime));
                myTertiaryDTO.setOffline(cursor.getString(indexOffline));
                myTertiaryDTO.setSeries(cursor.getString(indexSeries));
                myTertiaryDTO.setCategory(cursor.getString(indexCategory));
                myTertiaryDTO.setLreCode(cursor.getString(indexLreCode));
                myTertiaryDTO.setLreName(cursor.getString(indexLreName));
                myTertiaryDTO.setRetailerCode(cursor.getString(indexRetailerCode));
                myTertiaryDTO.setRetailerName(cursor.getString(indexRetailerName));
                myTertiaryDTO.setDate(cursor.getString(indexDate));
                myTertiaryDTO.setTotalVolume(cursor.getString(indexTotalVolume));
                myTertiaryDTO.setTotalValue(cursor.getString(indexTotalValue));
                myTertiaryDTO.setStockId(cursor.getString(indexStockId));
                myTertiaryDTO.setAge(cursor.getString(indexAge));
                myTertiaryDTO.setSystem_activation_status(cursor.getString(indexSystemActivationStatus));
                myTertiaryDTO.setSystem_activation(cursor.getString(indexSystemActivation));
                arrayList.add(myTertiaryDTO);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so callers hand over ownership and must not reuse it.
        cursor.close();

        return arrayList;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // Twenty-five names: id plus the 24 columns written by getContentValues.
        return new String[]{
                "id",
                "userId",
                "role",
                "imeiNo",
                "placementDate",
                "model",
                "color",
                "value",
                "status",
                "isDeleted",
                "tertiarySyncTime",
                "offline",
                "series",
                "category",
                "lreCode",
                "lreName",
                "retailerCode",
                "retailerName",
                "date",
                "totalVolume",
                "totalValue",
                "stockId",
                "age",
                "system_activation_status",
                "system_activation"
        };
    }

    @Override
    public long delete(String dbName, String whereClause, String[] selectionArgs) throws SQLException {
        // Unlike delete(String), this overload applies the caller's where clause and args. dbName
        // is ignored and the table is fixed.
        return mInstance.delete("my_tertiary", whereClause, selectionArgs);
    }

    /**
     * Matches userId and imeiNo but not placementDate. It is true when any row with that pair
     * exists, whatever its placement date.
     */
    public boolean isRegisterTertiaryExists(String userId, String imeiNo) {
        ArrayList<MyTertiaryDTO> myTertiaryList = read("userId" + " = ?" + " AND "
                        + "imeiNo" + " = ?",
                new String[]{String.valueOf(userId), String.valueOf(imeiNo)}, null, null, null);
        // A null list (no cursor) and an empty list both yield false.
        if (myTertiaryList != null && !myTertiaryList.isEmpty())
            return true;
        else
            return false;

    }

    /**
     * Keys on imeiNo alone. Every my_tertiary row with that imeiNo is overwritten with this DTO's
     * values, including userId and placementDate. A null DTO returns 0.
     */
    public long updateRegTer(MyTertiaryDTO myTertiaryDTO) {
        long mnId = 0;
        if (myTertiaryDTO == null) {
            return mnId;
        } else {
            String imeiNo = myTertiaryDTO.getImeiNo();
            return mInstance.update("my_tertiary", getContentValues(myTertiaryDTO),
                    " imeiNo = ?  ",
                    new String[]{String.valueOf(imeiNo)});

        }
    }

    /**
     * Changes only the offline column, setting it to the text "false" on the row whose id equals
     * uid. All other columns keep their values.
     */
    public long updateOfflineData(String uid) throws SQLException {
        long mnId = 0;

        // A null uid returns 0 and issues no update.
        if (uid == null) {
            return mnId;
        } else {
            ContentValues values = new ContentValues();
            values.put("offline", "false");

            String whereClause = "id = ?";
            mnId = mInstance.update("my_tertiary", values, whereClause, new String[]{uid});
        }

        // The result from DatabaseManager.update, or 0 when uid was null.
        return mnId;
    }
}
