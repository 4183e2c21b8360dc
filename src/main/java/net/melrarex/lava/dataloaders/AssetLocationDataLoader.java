/*
 * Stores and loads asset location rows in asset_location_table through the DatabaseManager
 * returned by getInstance. Writes turn a DTO into ContentValues with getContentValues, and reads
 * turn a Cursor back into DTOs with getListFromCursor, so both must agree with the names that
 * getColumns lists. The column array is built once in the constructor and reused by every read.
 * insertAll groups repeated insert calls into one transaction, and deleteRawAssetLocationData
 * removes the rows flagged as deleted for one user and role.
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
import net.melrarex.lava.dto.AssetLocationDTO;

public class AssetLocationDataLoader extends AbstractDTO<AssetLocationDTO> {

    private DatabaseManager dbManager;
    /**
     * Projection passed to every read. It is filled once from getColumns in the constructor, so
     * getColumns must not rely on anything set after construction.
     */
    private String[] mColumns;

    public AssetLocationDataLoader(Context context) {
        super(context);
        this.dbManager = DatabaseManager.getInstance(context);
        this.mColumns = getColumns();
    }

    /**
     * The id argument is not used. The row comes only from the DTO, and the value returned by
     * dbManager.add is passed back unchanged.
     */
    @Override
    public long insert(AssetLocationDTO assetLocationDTO, String id) throws SQLException {
        ContentValues contentValues = getContentValues(assetLocationDTO);
        return dbManager.add(contentValues, "asset_location_table");
    }

    /**
     * The id argument is ignored, and both the where clause and its arguments are null, so the
     * call targets every row of asset_location_table.
     */
    @Override
    public long delete(String id) throws SQLException {
        return dbManager.delete("asset_location_table", null, null);
    }

    @Override
    public long delete(AssetLocationDTO assetLocationDTO) throws SQLException {
        return 0;
    }

    /**
     * Matches rows by server_id only. String.valueOf turns a null server id into the text "null",
     * so a DTO without a server id updates only rows whose server_id is that literal text. A null
     * DTO returns 0 without touching the database.
     */
    @Override
    public long update(AssetLocationDTO assetLocationDTO) throws SQLException {
        if (assetLocationDTO == null) {
            return 0;
        }

        String whereClause;
        whereClause = "server_id = ?  ";

        String serverId = assetLocationDTO.getServerId();
        return dbManager.update("asset_location_table", getContentValues(assetLocationDTO), whereClause,
                new String[]{String.valueOf(serverId)});
    }

    /**
     * A null cursor yields null rather than an empty list, so callers must check for both. A
     * non-null cursor is closed by getListFromCursor.
     */
    @Override
    public ArrayList<AssetLocationDTO> read() throws SQLException {
        /*
         * query all fields
         */
        Cursor cursor = dbManager.read("asset_location_table",
                mColumns);

        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    /**
     * Passes the selection, its ? arguments, grouping, having and ordering through unchanged. For
     * example, whereClause "user_id = ?" with whereArgs {"7"} returns only the rows of user 7.
     */
    @Override
    public ArrayList<AssetLocationDTO> read(String whereClause, String[] whereArgs,
                                     String groupBy, String having, String orderBy) throws SQLException {
        Cursor cursor = dbManager.read("asset_location_table",
                mColumns, whereClause, whereArgs, groupBy, having, orderBy);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    /**
     * endTransaction in the finally block commits only if setTransactionSuccessful was reached, so
     * an exception from any insert rolls back every row added in this call. A null list and null
     * elements are skipped, and the from argument is unused. The result is whatever the last
     * insert returned, or 0 if none ran.
     */
    @Override
    public long insertAll(List<AssetLocationDTO> list, String from) {
        SQLiteDatabase database = dbManager.getSQLiteDbInstance();
        long count = 0;
        try {
            database.beginTransactionNonExclusive();

            if (list != null) {
                for (AssetLocationDTO assetLocationDTO : list) {
                    if (assetLocationDTO != null) {
                        count = insert(assetLocationDTO, "asset_location_table");
                    }
                }
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /**
     * The id column is left out, so it is never written on insert or overwritten on update. A null
     * DTO gives null.
     */
    @Override
    public ContentValues getContentValues(AssetLocationDTO acd) {
        if (acd == null) {
            return null;
        }
        ContentValues values = new ContentValues();

        values.put("user_id", acd.getUserId());
        values.put("role", acd.getRole());
        values.put("main_category", acd.getMainCategory());
        values.put("category", acd.getCategory());
        values.put("asset_location", acd.getAssetLocation());
        values.put("is_deleted", acd.getIsDeleted());
        values.put("server_id", acd.getServerId());
        values.put("subcategory", acd.getSubCategory());

        return values;
    }

    /**
     * Column indexes are looked up once by name, and each row then becomes a new DTO in cursor
     * order.
     */
    @Override
    public ArrayList<AssetLocationDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Retrieve the column indexes from the cursor
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("user_id");
        int roleIndex = cursor.getColumnIndex("role");
        int mainCategoryIndex = cursor.getColumnIndex("main_category");
        int categoryIndex = cursor.getColumnIndex("category");
        int assetLocationIndex = cursor.getColumnIndex("asset_location");
        int isDeletedIndex = cursor.getColumnIndex("is_deleted");
        int serverIdIndex = cursor.getColumnIndex("server_id");
        int subCategoryIndex = cursor.getColumnIndex("subcategory");
        ArrayList<AssetLocationDTO> arrayList = new ArrayList<>();

        // moveToFirst returns false on an empty result, so the loop body never runs and an empty
        // list is returned.
        if (cursor.moveToFirst()) {
            do {
                AssetLocationDTO assetLocationDTO = new AssetLocationDTO();
                assetLocationDTO.setId(cursor.getString(idIndex));
                assetLocationDTO.setUserId(cursor.getString(userIdIndex));
                assetLocationDTO.setRole(cursor.getString(roleIndex));
                assetLocationDTO.setMainCategory(cursor.getString(mainCategoryIndex));
                assetLocationDTO.setCategory(cursor.getString(categoryIndex));
                assetLocationDTO.setAssetLocation(cursor.getString(assetLocationIndex));
                assetLocationDTO.setIsDeleted(cursor.getString(isDeletedIndex));
                assetLocationDTO.setServerId(cursor.getString(serverIdIndex));
                assetLocationDTO.setSubCategory(cursor.getString(subCategoryIndex));
                arrayList.add(assetLocationDTO);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so the caller must not use it after this method returns.
        cursor.close();
        return arrayList;
    }

    /**
     * Must stay in step with the names used in getContentValues and getListFromCursor. id is
     * listed here for reading only.
     */
    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "user_id",
                "role",
                "main_category",
                "category",
                "asset_location",
                "is_deleted",
                "server_id",
                "subcategory",
        };
    }

    /**
     * The serverId argument is ignored; only the where clause and its arguments choose the rows.
     */
    @Override
    public long delete(String serverId, String whereClause, String[] whereArgs) {
        return dbManager.delete("asset_location_table", whereClause, whereArgs);
    }

    /**
     * Returns true when at least one row has both the given user id and server id. A null result
     * from read counts as not found.
     */
    public boolean isAssetLocationExists(String userId, String serverId) {
        String whereClause = "user_id = ? AND server_id = ?";

        String wherArga[] = {userId, serverId};
        ArrayList<AssetLocationDTO> assetLocations = read(whereClause, wherArga, null, null, null);
        return (assetLocations != null && !assetLocations.isEmpty());
    }

    /**
     * Loads every row first. At the first row whose is_deleted is "1" (case ignored), it issues
     * one delete of all rows for this user and role that have is_deleted = 1, and returns that
     * result. The flagged row may belong to any user, but the delete is limited by userId and
     * role. With no flagged row, or an empty table, nothing is deleted and 0 is returned. The
     * table name passed to delete only fills the unused serverId slot.
     */
    public long deleteRawAssetLocationData(String userId, String role) {

        ArrayList<AssetLocationDTO> assetLocationsDTO = read();

        if (assetLocationsDTO == null || assetLocationsDTO.isEmpty()) {
            return 0;
        }

        for (AssetLocationDTO locationDTO : assetLocationsDTO) {

            if ("1".equalsIgnoreCase(locationDTO.getIsDeleted())) {

                String whereClause = "user_id = ? AND role = ? AND is_deleted = ?";

                String whereArga[] = {userId, role, "1"};

                return delete("asset_location_table", whereClause, whereArga);
            }
        }
        return 0;
    }
}
