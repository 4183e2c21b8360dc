/*
 * Maps punch-in records between PunchInDTO objects and the punch_in table through DatabaseManager.
 * Writes turn a DTO into ContentValues with getContentValues and pass them to the manager's add or
 * update. Reads ask the manager for a cursor over the columns cached from getColumns, and
 * getListFromCursor turns each row into a DTO and closes the cursor. getContentValues, getColumns
 * and getListFromCursor look up every column by name, so the three must use the same names. The
 * update methods differ in which rows they match: update matches on id, updateNew on userId, and
 * updateOfflineData on id, changing only the offline flag.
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
import net.melrarex.lava.dto.PunchInDTO;

public class PunchInDataLoader extends AbstractDTO<PunchInDTO> {

    /**
     * Projection for both read methods, filled once in the constructor from getColumns.
     */
    private String[] mColumns;
    /**
     * Obtained from DatabaseManager.getInstance; every read and write in this class goes through
     * it.
     */
    private DatabaseManager mInstance;

    public PunchInDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(PunchInDTO punchInDTO, String id) throws SQLException {
        // The row is built from the DTO alone, and getContentValues carries no id column, so the
        // stored id is not taken from the DTO.
        return mInstance.add(getContentValues(punchInDTO), "punch_in");
    }

    @Override
    public long insertAll(List<PunchInDTO> list, String id) {
        return 0;
    }

    @Override
    public long delete(String userId) throws SQLException {
        return mInstance.delete("punch_in", null, null);
    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs) throws SQLException {
        return mInstance.delete("punch_in", whereClause, whereArgs);
    }

    @Override
    public long update(PunchInDTO punchInDTO) throws SQLException {

        if (punchInDTO == null) {
            return 0;
        }
        // Rows are matched on id; String.valueOf turns a null id into the text "null", which is
        // then bound as the argument.
        final String id = punchInDTO.getId();
        return mInstance.update("punch_in", getContentValues(punchInDTO), " id = ?  ", new String[]{String.valueOf(id)});
    }
    public long updateNew(PunchInDTO punchInDTO) throws SQLException {

        if (punchInDTO == null) {
            return 0;
        }
        // Matches on userId rather than id, so every punch_in row with that userId gets the same
        // values; for example, three rows for user "u1" all take this DTO's time and location.
        final String id = punchInDTO.getUserId();
        return mInstance.update("punch_in", getContentValues(punchInDTO), " userId = ?  ", new String[]{String.valueOf(id)});
    }

    /**
     * Only the offline column of the row with this DTO's id changes; all other columns stay as
     * they were.
     */
    public long updateOfflineData(PunchInDTO punchInDTO) throws SQLException {
        if (punchInDTO == null) {
            return 0;
        }

        ContentValues values = new ContentValues();
        values.put("offline", "false");
        final String id = punchInDTO.getId();
        return mInstance.update("punch_in", values , "id = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public ArrayList<PunchInDTO> read() throws SQLException {
        Cursor cursor = mInstance.read("punch_in", mColumns);
        // A null cursor from the manager gives null, while a cursor with no rows gives an empty
        // list, so callers must handle both.
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<PunchInDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
        Cursor cursor = mInstance.read("punch_in", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(PunchInDTO punchInDTO) throws SQLException {
        if (punchInDTO == null) {
            return null;
        }

        // The id column is never put, so update leaves id as it is; punchInLocation is filled from
        // getPunchinLocation.
        ContentValues values = new ContentValues();
        values.put("userId", punchInDTO.getUserId());
        values.put("role", punchInDTO.getRole());
        values.put("reason", punchInDTO.getReason());
        values.put("remark", punchInDTO.getRemark());
        values.put("offline", punchInDTO.getOffline());
        values.put("punchInTime", punchInDTO.getPunchInTime());
        values.put("punchInLocation", punchInDTO.getPunchinLocation());
        values.put("retailerCode", punchInDTO.getRetailerCode());
        values.put("retailerName", punchInDTO.getRetailerName());
        values.put("latitude", punchInDTO.getLatitude());
        values.put("longitude", punchInDTO.getLongitude());
        values.put("date", punchInDTO.getDate());
        values.put("pincode", punchInDTO.getPincode());


        return values;
    }
    /**
     * The query text is passed through unchanged, and the manager's cursor is returned without
     * being read or closed here.
     */
    public Cursor deleteRaw(String query) {
        return mInstance.deleteRawQuery(query);
    }

    @Override
    public ArrayList<PunchInDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }
        // Indices are looked up by name once, before the loop, so the cursor's column order does
        // not matter.
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("userId");
        int roleIndex = cursor.getColumnIndex("role");
        int reasonIndex = cursor.getColumnIndex("reason");
        int remarkIndex = cursor.getColumnIndex("remark");
        int offlineIndex = cursor.getColumnIndex("offline");
        int punchInTimeIndex = cursor.getColumnIndex("punchInTime");
        int punchinLocationIndex = cursor.getColumnIndex("punchInLocation");
        int retailerCodeIndex = cursor.getColumnIndex("retailerCode");
        int retailerNameIndex = cursor.getColumnIndex("retailerName");
        int latitudeIndex = cursor.getColumnIndex("latitude");
        int longitudeIndex = cursor.getColumnIndex("longitude");
        int dateIndex = cursor.getColumnIndex("date");
        int pincodeIndex = cursor.getColumnIndex("pincode");


        ArrayList<PunchInDTO> list = new ArrayList<PunchInDTO>();
        // moveToFirst is false for a cursor with no rows, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {
                PunchInDTO punchInDTO = new PunchInDTO();
                punchInDTO.setId(cursor.getString(idIndex));
                punchInDTO.setUserId(cursor.getString(userIdIndex));
                punchInDTO.setRole(cursor.getString(roleIndex));
                punchInDTO.setReason(cursor.getString(reasonIndex));
                punchInDTO.setRemark(cursor.getString(remarkIndex));
                punchInDTO.setOffline(cursor.getString(offlineIndex));
                punchInDTO.setPunchInTime(cursor.getString(punchInTimeIndex));
                punchInDTO.setPunchinLocation(cursor.getString(punchinLocationIndex));
                punchInDTO.setRetailerCode(cursor.getString(retailerCodeIndex));
                punchInDTO.setRetailerName(cursor.getString(retailerNameIndex));
                punchInDTO.setLatitude(cursor.getString(latitudeIndex));
                punchInDTO.setLongitude(cursor.getString(longitudeIndex));
                punchInDTO.setDate(cursor.getString(dateIndex));
                punchInDTO.setPincode(cursor.getString(pincodeIndex));

                list.add(punchInDTO);
            } while (cursor.moveToNext());
        }

        // The cursor is closed whether or not it had rows, so a caller must not use it after
        // passing it in.
        cursor.close();

        return list;
    }

    @Override
    public long delete(PunchInDTO punchInDTO) throws SQLException {
        return 0;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // Must include every column that getListFromCursor reads, id among them, because read
        // projects only these names.
        return new String[]{
                "id",
                "userId",
                "role",
                "reason",
                "remark",
                "offline",
                "punchInTime",
                "punchInLocation",
                "retailerCode",
                "retailerName",
                "latitude",
                "longitude",
                "date",
                "pincode"
        };
    }
}
