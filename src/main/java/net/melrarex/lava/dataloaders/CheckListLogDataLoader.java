/*
 * Maps CheckListLogDTO objects to and from rows of Checklist_log_table through a DatabaseManager
 * obtained from the context. Writes go through getContentValues, which turns a DTO into column
 * values for add or update. Reads fetch a cursor over the columns cached at construction and pass
 * it to getListFromCursor, which builds one DTO per row and closes the cursor. Beyond the
 * inherited operations, it can clear the offline flag by id, delete by feature tag and run raw
 * queries. Each method here that names a table names Checklist_log_table, whatever table argument
 * a caller passes.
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
import net.melrarex.lava.dto.CheckListLogDTO;

public class CheckListLogDataLoader extends AbstractDTO<CheckListLogDTO> {

    //Shared database manager instance
    private DatabaseManager mInstance;
    //Defining the array of column names
    private String[] mColumns;

    /**
     * Caches the column list once, so both read overloads project the same thirteen columns that
     * getListFromCursor looks up by name.
     */
    public CheckListLogDataLoader(final Context context) throws SQLException {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(CheckListLogDTO dto, String table) throws SQLException {
        // The table argument is not used, and id is not among the values put, so the call never
        // supplies a value for id.
        return mInstance.add(getContentValues(dto), "Checklist_log_table");
    }

    @Override
    public long delete(CheckListLogDTO dto) throws SQLException {
        // A null DTO returns 0 without any call to the database.
        if (dto == null) {
            return 0;
        }
        String id = dto.getId();
        return mInstance.delete("Checklist_log_table", " id = ?  ", new String[]{String.valueOf(id)});
    }

    @Override
    public long delete(String table) throws SQLException {
        // Passes a null where clause and null arguments, and ignores the table argument.
        return mInstance.delete("Checklist_log_table", null, null);
    }


    @Override
    public long update(CheckListLogDTO dto) throws SQLException {
        if (dto == null) {
            return 0;
        }
        String id = dto.getId();
        // The row is matched by id, and getContentValues never puts id, so the update rewrites
        // every other column but leaves id unchanged.
        return mInstance.update("Checklist_log_table", getContentValues(dto), " id = ?  ", new String[]{String.valueOf(id)});
    }

    @Override
    public ArrayList<CheckListLogDTO> read() throws SQLException {
        Cursor cursor = mInstance.read("Checklist_log_table", mColumns);
        // A null cursor gives null rather than an empty list, so callers must tell "no cursor"
        // apart from "no rows".
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<CheckListLogDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
        Cursor cursor = mInstance.read("Checklist_log_table", mColumns, selection, selectionArgs, groupBy,
                having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(CheckListLogDTO dto) throws SQLException {
        // A null DTO yields null, which insert and update pass straight on to the database
        // manager.
        if (dto == null) {
            return null;
        }
        // Values go under the same names that getColumns lists, except id, so a row written here
        // can be read back by getListFromCursor.
        ContentValues values = new ContentValues();
        values.put("userId", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("date", dto.getDate());
        values.put("retailerCode", dto.getRetailerCode());
        values.put("featureId", dto.getFeatureId());
        values.put("featureName", dto.getFeatureName());
        values.put("featureTag", dto.getFeatureTag());
        values.put("timeStamp", dto.getTimeStamp());
        values.put("latitude", dto.getLatitude());
        values.put("longitude", dto.getLongitude());
        values.put("offline", dto.getOffline());
        values.put("status", dto.getStatus());
        return values;
    }

    @Override
    public ArrayList<CheckListLogDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }
        // Checking table column index
        final int ID_INDEX = cursor.getColumnIndex("id");
        final int USERID_INDEX = cursor.getColumnIndex("userId");
        final int ROLE_INDEX = cursor.getColumnIndex("role");
        final int DATE_INDEX = cursor.getColumnIndex("date");
        final int RETAILER_CODE_INDEX = cursor.getColumnIndex("retailerCode");
        final int FEATURE_ID_INDEX = cursor.getColumnIndex("featureId");
        final int FEATURE_NAME_INDEX = cursor.getColumnIndex("featureName");
        final int FEATURE_TAG_INDEX = cursor.getColumnIndex("featureTag");
        final int TIME_STAMP_INDEX = cursor.getColumnIndex("timeStamp");
        final int LATITUDE_INDEX = cursor.getColumnIndex("latitude");
        final int LONGITUDE_INDEX = cursor.getColumnIndex("longitude");
        final int OFFLINE_INDEX = cursor.getColumnIndex("offline");
        final int STATUS_INDEX = cursor.getColumnIndex("status");

        ArrayList<CheckListLogDTO> listTables = new ArrayList<CheckListLogDTO>();
        // An empty cursor skips the loop and yields an empty list; a cursor with three rows yields
        // three DTOs in cursor order.
        if (cursor.moveToFirst()) {
            do {
                CheckListLogDTO temp = new CheckListLogDTO();
                temp.setId(cursor.getString(ID_INDEX));
                temp.setUserId(cursor.getString(USERID_INDEX));
                temp.setRole(cursor.getString(ROLE_INDEX));
                temp.setDate(cursor.getString(DATE_INDEX));
                temp.setRetailerCode(cursor.getString(RETAILER_CODE_INDEX));
                temp.setFeatureId(cursor.getString(FEATURE_ID_INDEX));
                temp.setFeatureName(cursor.getString(FEATURE_NAME_INDEX));
                temp.setFeatureTag(cursor.getString(FEATURE_TAG_INDEX));
                temp.setTimeStamp(cursor.getString(TIME_STAMP_INDEX));
                temp.setLatitude(cursor.getString(LATITUDE_INDEX));
                temp.setLongitude(cursor.getString(LONGITUDE_INDEX));
                temp.setOffline(cursor.getString(OFFLINE_INDEX));
                temp.setStatus(cursor.getString(STATUS_INDEX));
                listTables.add(temp);
            } while (cursor.moveToNext());
        }
        // The cursor is closed on both the empty and the non-empty path, so callers must not use
        // it after this returns.
        cursor.close();
        return listTables;
    }

    @Override
    public String[] getColumns() throws SQLException {

        return new String[]{"id", "userId", "role",
                "date", "retailerCode", "featureId",
                "featureName", "featureTag", "timeStamp",
                "latitude", "longitude", "offline", "status"};
    }

    /**
     * Update the offline flag value to false for one row of the checklist log table.
     *
     * @param id -->Id of the row to update.
     * @return Number of rows updated.
     * @throws SQLException In the case of SQL Failure.
     */
    public long updateOfflineData(String id) throws SQLException {
        // A null id returns 0 without any call to the database.
        if (id == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        // The flag is written as the text "false", in the same string form that getListFromCursor
        // reads back through setOffline.
        values.put("offline", "false");
        return mInstance.update("Checklist_log_table", values, "id = ?", new String[]{id});
    }


    /**
     * To update raw in Checklist_Log table
     *
     * @param storeId-->to query the columns values for a table.
     * @param tag---->is used to store the values in string format   .
     * @return contexts of specified columns .
     */

    public Cursor updateRawInQuery(String storeId, String tag) {
        // Returns the cursor from updaateRaw as it is; unlike readRaw, it is neither turned into
        // DTOs nor closed here.
        Cursor cursor = mInstance.updaateRaw(storeId, tag);
        return cursor;
    }
    /**
     * Delete all rows of the Checklist_Log table with the given feature tag.
     *
     * @param tag---->feature tag of the rows to delete.
     * @return number of rows deleted.
     */

    public long deleteModuleTag(String tag) throws SQLException {
        // Every row whose featureTag equals the tag matches, so one call can remove many rows.
        return mInstance.delete("Checklist_log_table", " featureTag = ?  ", new String[]{String.valueOf(tag)});
    }
      /**
     * Read rows of the Checklist_Log table with a raw query.
     *
     * @return rows returned by the query.
     */


    public ArrayList<CheckListLogDTO> readRaw(String selection) {
        // The selection is handed whole to readRawQuery; the cursor must carry the thirteen column
        // names for getListFromCursor to find each value.
        Cursor cursor=mInstance.readRawQuery(selection);
        return cursor != null ? getListFromCursor(cursor) : null;
    }


    @Override
    public long delete(String table, String whereClause, String[] whereArgs) {
        return 0;
    }

    @Override
    public long insertAll(List<CheckListLogDTO> list, String table) {
        return 0;
    }
}
