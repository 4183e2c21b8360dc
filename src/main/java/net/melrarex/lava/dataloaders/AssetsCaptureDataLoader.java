/*
 * Keeps captured asset records in asset_capture_table, turning DTOs into ContentValues for writes
 * and Cursor rows back into DTOs for reads, with the projection from getColumns cached at
 * construction. Records are first stored with an offline flag and a server id. updateOfflineStatus
 * and updateAssectCaptureOfflineData later rewrite those two columns, matching either the old
 * server id or the local id. The general update matches on the local id column.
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
import net.melrarex.lava.dto.AssetsCaptureDTO;

public class AssetsCaptureDataLoader extends AbstractDTO<AssetsCaptureDTO> {

    private DatabaseManager dbManager;
    /**
     * Projection cached from getColumns in the constructor and shared by both read overloads.
     */
    private String[] mColumns;

    public AssetsCaptureDataLoader(Context context) {
        super(context);
        this.dbManager = DatabaseManager.getInstance(context);
        this.mColumns = getColumns();
    }

    /**
     * The id argument is unused. The row is built only from the DTO, and dbManager.add's result is
     * returned directly.
     */
    @Override
    public long insert(AssetsCaptureDTO assetsCaptureDTO, String id) throws SQLException {
        ContentValues contentValues = getContentValues(assetsCaptureDTO);
        return dbManager.add(contentValues, "asset_capture_table");
    }

    /**
     * A null where clause and null arguments reach every row, so all captured assets are removed
     * whatever id is passed.
     */
    @Override
    public long delete(String id) throws SQLException {
        return dbManager.delete("asset_capture_table", null, null);
    }

    @Override
    public long delete(AssetsCaptureDTO assetsCaptureDTO) throws SQLException {
        return 0;
    }

    /**
     * Matches on the local id column, not server_id. String.valueOf turns a null id into the text
     * "null", which matches no ordinary row. A null DTO returns 0 before any write.
     */
    @Override
    public long update(AssetsCaptureDTO assetsCaptureDTO) throws SQLException {
        if (assetsCaptureDTO == null) {
            return 0;
        }

        String whereClause;
        whereClause = "id = ?  ";

        String id = assetsCaptureDTO.getId();
        return dbManager.update("asset_capture_table", getContentValues(assetsCaptureDTO), whereClause,
                new String[]{String.valueOf(id)});
    }

    /**
     * Only server_id and offline are written; every other column keeps its value. For example,
     * oldServerId "5", newServerId "88" and offline "false" give rows with server_id 5 the server
     * id 88 and an offline value of "false". A null newServerId returns 0 before any write, while
     * a null oldServerId becomes the text "null" in the where argument.
     */
    public long updateOfflineStatus(String oldServerId, String newServerId, String offline) throws SQLException {

        if (newServerId == null) {
            return 0;
        }

        ContentValues values = new ContentValues();
        String whereClause;

        values.put("server_id", newServerId);
        values.put("offline", offline);

        whereClause = "server_id = ?  ";
        return dbManager.update("asset_capture_table", values, whereClause, new String[]{String.valueOf(oldServerId)});

    }

    /**
     * Returns null only when dbManager.read gives a null cursor. Otherwise it returns a list,
     * empty when the table has no rows, and getListFromCursor closes the cursor.
     */
    @Override
    public ArrayList<AssetsCaptureDTO> read() throws SQLException {
        /*
         * query all fields
         */
        Cursor cursor = dbManager.read("asset_capture_table",
                mColumns);

        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    /**
     * Forwards the selection, arguments, grouping, having and ordering unchanged. For example,
     * whereClause "offline = ?" with whereArgs {"true"} returns only rows whose offline value is
     * the text "true".
     */
    @Override
    public ArrayList<AssetsCaptureDTO> read(String whereClause, String[] whereArgs,
                                     String groupBy, String having, String orderBy) throws SQLException {

        Cursor cursor = dbManager.read("asset_capture_table",
                mColumns, whereClause, whereArgs, groupBy, having, orderBy);
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public long insertAll(List<AssetsCaptureDTO> list, String from) {
        return 0;
    }

    /**
     * Covers every column in getColumns except id, so insert lets the database assign id and
     * update never changes it. A null DTO returns null.
     */
    @Override
    public ContentValues getContentValues(AssetsCaptureDTO acd) {
        if (acd == null) {
            return null;
        }
        ContentValues values = new ContentValues();

        values.put("user_id", acd.getUserId());
        values.put("role", acd.getRole());
        values.put("date", acd.getDate());
        values.put("asset_category", acd.getAssetCategory());
        values.put("sub_category", acd.getSubCategory());
        values.put("location", acd.getLocation());
        values.put("status", acd.getStatus());
        values.put("quantity", acd.getQuantity());
        values.put("offline", acd.getOffline());
        values.put("material_code", acd.getMaterialCode());
        values.put("date_of_installation", acd.getDateOfInstallation());
        values.put("server_id", acd.getServerId());
        values.put("retailer_code", acd.getRetailerCode());
        values.put("model_name", acd.getModelName());
        values.put("color", acd.getColor());
        values.put("IMEI_number", acd.getIMEInumber());
        values.put("other_asset", acd.getOtherAsset());
        values.put("last_updated_date", acd.getLastUpdatedDate());

        return values;
    }


    /**
     * Each index is looked up once by exact name, including the upper-case IMEI_number, before the
     * rows are walked.
     */
    @Override
    public ArrayList<AssetsCaptureDTO> getListFromCursor(Cursor cursor) {

        if (cursor == null) {
            return null;
        }
        // Retrieve the column indexes from the cursor
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("user_id");
        int roleIndex = cursor.getColumnIndex("role");
        int dateIndex = cursor.getColumnIndex("date");
        int assetCategoryIndex = cursor.getColumnIndex("asset_category");
        int subCategoryIndex = cursor.getColumnIndex("sub_category");
        int locationIndex = cursor.getColumnIndex("location");
        int statusIndex = cursor.getColumnIndex("status");
        int quantityIndex = cursor.getColumnIndex("quantity");
        int offlineIndex = cursor.getColumnIndex("offline");
        int materialCodeIndex = cursor.getColumnIndex("material_code");
        int dateOfInstallationIndex = cursor.getColumnIndex("date_of_installation");
        int serverIdIndex = cursor.getColumnIndex("server_id");
        int retailerCodeIndex = cursor.getColumnIndex("retailer_code");
        int modelNameIndex = cursor.getColumnIndex("model_name");
        int colorIndex = cursor.getColumnIndex("color");
        int imeiColIndex = cursor.getColumnIndex("IMEI_number");
        int otherAssetIndex = cursor.getColumnIndex("other_asset");
        int lastUpdatedIndex = cursor.getColumnIndex("last_updated_date");

        ArrayList<AssetsCaptureDTO> arrayList = new ArrayList<>();

        // With no rows moveToFirst is false, the loop never runs, and an empty list comes back.
        if (cursor.moveToFirst()) {
            do {
                AssetsCaptureDTO assetsCaptureDTO = new AssetsCaptureDTO();
                assetsCaptureDTO.setId(cursor.getString(idIndex));
                assetsCaptureDTO.setUserId(cursor.getString(userIdIndex));
                assetsCaptureDTO.setRole(cursor.getString(roleIndex));
                assetsCaptureDTO.setDate(cursor.getString(dateIndex));
                assetsCaptureDTO.setAssetCategory(cursor.getString(assetCategoryIndex));
                assetsCaptureDTO.setSubCategory(cursor.getString(subCategoryIndex));
                assetsCaptureDTO.setLocation(cursor.getString(locationIndex));
                assetsCaptureDTO.setStatus(cursor.getString(statusIndex));
                assetsCaptureDTO.setQuantity(cursor.getString(quantityIndex));
                assetsCaptureDTO.setOffline(cursor.getString(offlineIndex));
                assetsCaptureDTO.setMaterialCode(cursor.getString(materialCodeIndex));
                assetsCaptureDTO.setDateOfInstallation(cursor.getString(dateOfInstallationIndex));
                assetsCaptureDTO.setServerId(cursor.getString(serverIdIndex));
                assetsCaptureDTO.setRetailerCode(cursor.getString(retailerCodeIndex));
                assetsCaptureDTO.setModelName(cursor.getString(modelNameIndex));
                assetsCaptureDTO.setColor(cursor.getString(colorIndex));
                assetsCaptureDTO.setIMEInumber(cursor.getString(imeiColIndex));
                assetsCaptureDTO.setOtherAsset(cursor.getString(otherAssetIndex));
                assetsCaptureDTO.setLastUpdatedDate(cursor.getString(lastUpdatedIndex));
                arrayList.add(assetsCaptureDTO);
            } while (cursor.moveToNext());
        }

        // The cursor is closed here once every row is copied, so the caller must not read from it
        // again.
        cursor.close();
        return arrayList;
    }

    /**
     * The order and names here set what both read overloads fetch. They must match the names used
     * in getContentValues and getListFromCursor, or a read would look up a column the cursor
     * lacks.
     */
    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "user_id",
                "role",
                "date",
                "asset_category",
                "sub_category",
                "location",
                "status",
                "quantity",
                "offline",
                "material_code",
                "date_of_installation",
                "server_id",
                "retailer_code",
                "model_name",
                "color",
                "IMEI_number",
                "other_asset",
                "last_updated_date",
        };
    }

    @Override
    public long delete(String serverId, String whereClause, String[] whereArgs) {
        return 0;
    }


    /**
     * Finds one row by local id and stores the new server id, with offline set to the text
     * "false". A null id returns 0 without writing. A null newServerId is still put, which stores
     * NULL in server_id.
     */
    public long updateAssectCaptureOfflineData(String id, String newServerId) throws SQLException {

        if (id == null) {
            return 0;
        }

        ContentValues values = new ContentValues();
        String whereClause;

        values.put("server_id", newServerId);
        values.put("offline", "false");

        whereClause = "id = ?";
        return dbManager.update("asset_capture_table", values, whereClause, new String[]{id});

    }

}
