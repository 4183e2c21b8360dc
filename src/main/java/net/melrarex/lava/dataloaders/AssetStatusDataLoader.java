/*
 * Persists asset status rows in asset_status_table. getContentValues maps a DTO to columns for
 * insert and update, and getListFromCursor rebuilds DTOs from any cursor that read returns, using
 * the projection from getColumns cached in the constructor. Updates find their row by server_id.
 * insertAll runs many inserts inside one transaction, and deleteRawAssetStatusData clears the rows
 * flagged as deleted for a given user and role.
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
import net.melrarex.lava.dto.AssetStatusDTO;

public class AssetStatusDataLoader extends AbstractDTO<AssetStatusDTO> {

    private DatabaseManager dbManager;
    /**
     * Column projection used by both read overloads, cached at construction from getColumns.
     */
    private String[] mColumns;

    public AssetStatusDataLoader(Context context) {
        super(context);
        this.dbManager = DatabaseManager.getInstance(context);
        this.mColumns = getColumns();
    }

    /**
     * The id argument plays no part. The value from dbManager.add is returned as is.
     */
    @Override
    public long insert(AssetStatusDTO assetStatusDTO, String id) throws SQLException {
        ContentValues contentValues = getContentValues(assetStatusDTO);
        return dbManager.add(contentValues, "asset_status_table");
    }

    /**
     * Because the where clause and its arguments are null, this targets the whole table whatever
     * id is given.
     */
    @Override
    public long delete(String id) throws SQLException {
        return dbManager.delete("asset_status_table", null, null);
    }

    @Override
    public long delete(AssetStatusDTO assetStatusDTO) throws SQLException {
        return 0;
    }

    /**
     * The where argument comes from String.valueOf, so a null server id becomes the text "null"
     * and matches only rows holding that text. A null DTO returns 0 with no write.
     */
    @Override
    public long update(AssetStatusDTO assetStatusDTO) throws SQLException {
        if (assetStatusDTO == null) {
            return 0;
        }

        String whereClause;
        whereClause = "server_id = ?  ";

        String serverId = assetStatusDTO.getServerId();
        return dbManager.update("asset_status_table", getContentValues(assetStatusDTO), whereClause,
                new String[]{String.valueOf(serverId)});
    }

    /**
     * Gives null when the cursor is null, otherwise a list that may be empty.
     */
    @Override
    public ArrayList<AssetStatusDTO> read() throws SQLException {
        /*
         * query all fields
         */
        Cursor cursor = dbManager.read("asset_status_table",
                mColumns);

        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    /**
     * Every query part is forwarded unchanged. For example, orderBy "role" sorts the returned DTOs
     * by role.
     */
    @Override
    public ArrayList<AssetStatusDTO> read(String whereClause, String[] whereArgs,
                                     String groupBy, String having, String orderBy) throws SQLException {
        Cursor cursor = dbManager.read("asset_status_table",
                mColumns, whereClause, whereArgs, groupBy, having, orderBy);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    /**
     * The inserts share one transaction: if any of them throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the whole batch. The count variable keeps only the
     * last insert's result, and the from argument is unused.
     */
    @Override
    public long insertAll(List<AssetStatusDTO> list, String from) {
        SQLiteDatabase database = dbManager.getSQLiteDbInstance();
        long count = 0;
        try {
            database.beginTransactionNonExclusive();

            if (list != null) {
                for (AssetStatusDTO assetStatusDTO : list) {
                    if (assetStatusDTO != null) {
                        count = insert(assetStatusDTO, "asset_status_table");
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
     * id is not put into the values, so inserts and updates never set it. A null DTO gives null.
     */
    @Override
    public ContentValues getContentValues(AssetStatusDTO acd) {
        if (acd == null) {
            return null;
        }
        ContentValues values = new ContentValues();

        values.put("user_id", acd.getUserId());
        values.put("role", acd.getRole());
        values.put("main_category", acd.getMainCategory());
        values.put("category", acd.getCategory());
        values.put("asset_status", acd.getAssetStatus());
        values.put("is_deleted", acd.getIsDeleted());
        values.put("server_id", acd.getServerId());
        values.put("subcategory", acd.getSubCategory());

        return values;
    }

    /**
     * A missing column name gives index -1 from getColumnIndex, so these names must match the
     * table exactly.
     */
    @Override
    public ArrayList<AssetStatusDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Retrieve the column indexes from the cursor
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("user_id");
        int roleIndex = cursor.getColumnIndex("role");
        int mainCategoryIndex = cursor.getColumnIndex("main_category");
        int categoryIndex = cursor.getColumnIndex("category");
        int assetStatusIndex = cursor.getColumnIndex("asset_status");
        int isDeletedIndex = cursor.getColumnIndex("is_deleted");
        int serverIdIndex = cursor.getColumnIndex("server_id");
        int subCategoryIndex = cursor.getColumnIndex("subcategory");
        ArrayList<AssetStatusDTO> arrayList = new ArrayList<>();

        // On an empty result moveToFirst is false and the list stays empty.
        if (cursor.moveToFirst()) {
            do {
                AssetStatusDTO assetStatusDTO = new AssetStatusDTO();
                assetStatusDTO.setId(cursor.getString(idIndex));
                assetStatusDTO.setUserId(cursor.getString(userIdIndex));
                assetStatusDTO.setRole(cursor.getString(roleIndex));
                assetStatusDTO.setMainCategory(cursor.getString(mainCategoryIndex));
                assetStatusDTO.setCategory(cursor.getString(categoryIndex));
                assetStatusDTO.setAssetStatus(cursor.getString(assetStatusIndex));
                assetStatusDTO.setIsDeleted(cursor.getString(isDeletedIndex));
                assetStatusDTO.setServerId(cursor.getString(serverIdIndex));
                assetStatusDTO.setSubCategory(cursor.getString(subCategoryIndex));
                arrayList.add(assetStatusDTO);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here after all rows are copied, so callers must not reuse it.
        cursor.close();
        return arrayList;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "user_id",
                "role",
                "main_category",
                "category",
                "asset_status",
                "is_deleted",
                "server_id",
                "subcategory",
        };
    }

    /**
     * Only whereClause and whereArgs pick the rows; serverId is ignored.
     */
    @Override
    public long delete(String serverId, String whereClause, String[] whereArgs) {
        return dbManager.delete("asset_status_table", whereClause, whereArgs);
    }

    /**
     * Returns true if read finds any row with this user id and server id, and false for a null or
     * empty result.
     */
    public boolean isAssetStatusExists(String userId, String serverId) {
        String whereClause = "user_id = ? AND server_id = ?";

        String wherArga[] = {userId, serverId};
        ArrayList<AssetStatusDTO> assetStatus = read(whereClause, wherArga, null, null, null);
        return (assetStatus != null && !assetStatus.isEmpty());
    }

    /**
     * Scans all rows. At the first row whose is_deleted equals "1" ignoring case, it deletes every
     * row of this user and role with is_deleted = 1 and returns that count at once. The flagged
     * row need not belong to this user. With no flagged rows, 0 is returned and nothing is
     * deleted.
     */
    public long deleteRawAssetStatusData(String userId, String role) {

        ArrayList<AssetStatusDTO> assetStatusDTO = read();

        if (assetStatusDTO == null || assetStatusDTO.isEmpty()) {
            return 0;
        }

        for (AssetStatusDTO statusDTO : assetStatusDTO) {

            if ("1".equalsIgnoreCase(statusDTO.getIsDeleted())) {

                String whereClause = "user_id = ? AND role = ? AND is_deleted = ?";

                String whereArga[] = {userId, role, "1"};

                return delete("asset_status_table", whereClause, whereArga);
            }
        }
        return 0;
    }
}
