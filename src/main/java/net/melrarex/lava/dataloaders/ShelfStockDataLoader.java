/*
 * Maps ShelfStockDTO objects to and from rows of self_stock_table through the shared
 * DatabaseManager. getContentValues and updateContentValues turn a DTO into column values for
 * writes. getListFromCursor turns a cursor into DTOs and closes it, and getColumns gives the
 * projection that the constructor caches for both reads. Three update paths exist, differing only
 * in how the target rows are chosen: by brand name and brand id, by an explicit id, or by the id
 * held in the DTO.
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
import net.melrarex.lava.dto.ShelfStockDTO;

public class ShelfStockDataLoader extends AbstractDTO<ShelfStockDTO> {

    /**
     * Shared database helper through which every query and write here runs.
     */
    private DatabaseManager mInstance;
    /**
     * Projection for both read methods, filled once from getColumns.
     */
    private String[] mColumns;

    public ShelfStockDataLoader(Context context) throws SQLException {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(ShelfStockDTO model, String dbName) throws SQLException {
        // A null model passes null content values to add.
        return mInstance.add(getContentValues(model), "self_stock_table");
    }

    @Override
    public long delete(String dbName) throws SQLException {
        // No filter: null where clause and null arguments.
        return mInstance.delete("self_stock_table", null, null);
    }

    /**
     * Update the model
     */
    @Override
    public long update(ShelfStockDTO model) throws SQLException {
        if (model == null) {
            return 0;
        }
        // Matches rows on brand_name plus brand_id. The keys go into selectionArgs as they are,
        // without String.valueOf, so a null key reaches the query as null. Every row sharing that
        // pair is rewritten with the same values.
        String key1 = model.getBrandName();
        String key2 = model.getBrandId();
        return mInstance.update("self_stock_table", getContentValues(model),
                "brand_name = ? AND brand_id = ? ",
                new String[]{key1, key2});
    }

    /**
     * To update using ID
     */
    public long update(ShelfStockDTO model, String id) throws SQLException {
        if (model == null) {
            return 0;
        }
        // String.valueOf turns a null id into the text "null", which matches no row unless one
        // stores that text as its id.
        String key1 = String.valueOf(id);
        return mInstance.update("self_stock_table", getContentValues(model),
                "id" + " = ?  ",
                new String[]{key1});
    }

    public long updateOffline(ShelfStockDTO model) throws SQLException {
        if (model == null) {
            return 0;
        }
        // Keys on the DTO's own id, which getListFromCursor fills from the id column;
        // getContentValues never writes id, so here it acts only as a filter.
        String key1 = model.getId();
        // Builds its values with updateContentValues instead of getContentValues.
        return mInstance.update("self_stock_table", updateContentValues(model),
                " id = ?  ",
                new String[]{String.valueOf(key1)});
    }

    @Override
    public ArrayList<ShelfStockDTO> read() throws SQLException {
        // A null cursor gives null; otherwise a list, empty when the table has no rows.
        Cursor cursor = mInstance.read("self_stock_table", mColumns);
        return ((cursor != null) ? getListFromCursor(cursor) : null);
    }

    @Override
    public ArrayList<ShelfStockDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
        Cursor cursor = mInstance.read("self_stock_table", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return ((cursor != null) ? getListFromCursor(cursor) : null);
    }

    @Override
    public ContentValues getContentValues(ShelfStockDTO model) throws SQLException {
        if (model == null)
            return null;
        // id is not written; it only serves as the filter in the id-based updates.
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", model.getUserId());
        contentValues.put("retailer_code", model.getRetailerCode());
        contentValues.put("role", model.getRole());
        contentValues.put("date", model.getDate());
        contentValues.put("model_id", model.getModelId());
        contentValues.put("model_name", model.getModelName());
        contentValues.put("brand_id", model.getBrandId());
        contentValues.put("brand_name", model.getBrandName());
        contentValues.put("quantity", model.getQuantity());
        contentValues.put("offline", model.getOffline());
        contentValues.put("is_submitted", model.getIsSubmitted());
        return contentValues;
    }

    public ContentValues updateContentValues(ShelfStockDTO model) throws SQLException {
        if (model == null)
            return null;
        // Writes the same eleven columns as getContentValues, so a column change must be made in
        // both builders to keep the three update paths writing the same fields.
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", model.getUserId());
        contentValues.put("retailer_code", model.getRetailerCode());
        contentValues.put("role", model.getRole());
        contentValues.put("date", model.getDate());
        contentValues.put("model_id", model.getModelId());
        contentValues.put("model_name", model.getModelName());
        contentValues.put("brand_id", model.getBrandId());
        contentValues.put("brand_name", model.getBrandName());
        contentValues.put("quantity", model.getQuantity());
        contentValues.put("offline", model.getOffline());
        contentValues.put("is_submitted", model.getIsSubmitted());
        return contentValues;
    }

    @Override
    public ArrayList<ShelfStockDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null)
            return null;
        // Looked up by name once, so the cursor must hold these twelve columns, as the cached
        // projection does.
        final int EMP_COL_ID = cursor.getColumnIndex("id");
        final int EMP_COL_USER_ID = cursor.getColumnIndex("user_id");
        final int EMP_COL_RETAILER_CODE = cursor.getColumnIndex("retailer_code");
        final int EMP_COL_ROLE = cursor.getColumnIndex("role");
        final int EMP_COL_DATE = cursor.getColumnIndex("date");
        final int EMP_COL_MODEL_ID = cursor.getColumnIndex("model_id");
        final int EMP_COL_MODEL_NAME = cursor.getColumnIndex("model_name");
        final int EMP_COL_BRAND_ID = cursor.getColumnIndex("brand_id");
        final int EMP_COL_BRAND_NAME = cursor.getColumnIndex("brand_name");
        final int EMP_COL_QUANTITY = cursor.getColumnIndex("quantity");
        final int EMP_COL_OFFLINE = cursor.getColumnIndex("offline");
        final int EMP_COL_IS_SUBMITTED = cursor.getColumnIndex("is_submitted");
        ArrayList<ShelfStockDTO> shelfStockRecords = new ArrayList<>();
        // An empty cursor skips the loop and returns an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                ShelfStockDTO shelfStockModel = new ShelfStockDTO();
                shelfStockModel.setId(cursor.getString(EMP_COL_ID));
                shelfStockModel.setUserId(cursor.getString(EMP_COL_USER_ID));
                shelfStockModel.setRetailerCode(cursor.getString(EMP_COL_RETAILER_CODE));
                shelfStockModel.setRole(cursor.getString(EMP_COL_ROLE));
                shelfStockModel.setDate(cursor.getString(EMP_COL_DATE));
                shelfStockModel.setModelId(cursor.getString(EMP_COL_MODEL_ID));
                shelfStockModel.setModelName(cursor.getString(EMP_COL_MODEL_NAME));
                shelfStockModel.setBrandId(cursor.getString(EMP_COL_BRAND_ID));
                shelfStockModel.setBrandName(cursor.getString(EMP_COL_BRAND_NAME));
                // quantity is read as a string like every other field, so callers parse it
                // themselves if they need a number.
                shelfStockModel.setQuantity(cursor.getString(EMP_COL_QUANTITY));
                shelfStockModel.setOffline(cursor.getString(EMP_COL_OFFLINE));
                shelfStockModel.setIsSubmitted(cursor.getString(EMP_COL_IS_SUBMITTED));
                shelfStockRecords.add(shelfStockModel);
            } while (cursor.moveToNext());
        }
        // Closes the cursor that was passed in, so the caller must not reuse it.
        cursor.close();
        return shelfStockRecords;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // The columns written by the two content-value builders, plus id.
        return new String[]{
                "id", "user_id", "retailer_code", "role",
                "date", "model_id", "model_name", "brand_id",
                "brand_name", "quantity", "offline", "is_submitted"
        };
    }

    @Override
    public long delete(String packageName, String whereClause, String[] whereArgs) {
        return 0;
    }

    @Override
    public long delete(ShelfStockDTO dto) {
        return 0;
    }

    @Override
    public long insertAll(List<ShelfStockDTO> lists, String packageName) {
        return 0;
    }
}
