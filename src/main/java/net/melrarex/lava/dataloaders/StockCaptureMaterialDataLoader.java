/*
 * Maps StockCaptureMaterialDTO objects to and from rows of "material_stock_capture" through the
 * shared DatabaseManager, with that table name fixed in each query. getContentValues turns a DTO
 * into ten column values, and getListFromCursor turns a cursor into DTOs and closes it. The
 * constructor caches getColumns, so the reads project eleven columns. Single rows are updated by
 * local id. The stockId column lets updateStockMaterialOfflineStatus clear the offline flag on all
 * rows of one stock id, and delete by DTO removes all rows of a retailer code.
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
import net.melrarex.lava.dto.StockCaptureMaterialDTO;

public class StockCaptureMaterialDataLoader extends AbstractDTO<StockCaptureMaterialDTO> {
    /**
     * Singleton from DatabaseManager.getInstance, used by every query here.
     */
    private DatabaseManager mInstance = null;
    private String COLUMNS[];

    public StockCaptureMaterialDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        COLUMNS = getColumns();
    }

    @Override
    public long insert(StockCaptureMaterialDTO stockCaptureDTO, String tablename) {
        // tablename is not used. id is not among the values, so the new row's id is left to the
        // table.
        return mInstance.add(getContentValues(stockCaptureDTO), "material_stock_capture");
    }

    @Override
    public long insertAll(List<StockCaptureMaterialDTO> list, String tablename) {
        return 0;
    }

    @Override
    public long delete(String tablename) {

        return mInstance.delete("material_stock_capture", null, null);
    }

    @Override
    public long delete(StockCaptureMaterialDTO value) {
        // Holds the retailer code. All rows with that retailer_code are removed, whatever their
        // stockId, and a null DTO throws before the delete.
        String mobileNumber = value.getRetailerCode();
        String whereArgs[] = {String.valueOf(mobileNumber)};

        return mInstance.delete("material_stock_capture", " retailer_code =?  ", whereArgs);
    }

    @Override
    public long delete(String s, String s1, String[] strings) {
        return 0;
    }

    @Override
    public long update(StockCaptureMaterialDTO dto) {
        if (dto == null) return 0;
        String id = dto.getId();
        String whereArgs[] = {String.valueOf(id)};
        // The row is matched by local id, and all ten mapped columns are overwritten from the DTO.
        return mInstance.update("material_stock_capture", getContentValues(dto), " id =?  ", whereArgs);
    }

    @Override
    public ArrayList<StockCaptureMaterialDTO> read() {
        ArrayList<StockCaptureMaterialDTO> list = null;
        Cursor cursor = mInstance.read("material_stock_capture", COLUMNS);
        // list stays null only when DatabaseManager returns no cursor.
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }
        return list;
    }

    @Override
    public ArrayList<StockCaptureMaterialDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList<StockCaptureMaterialDTO> list = null;
        // The caller's clauses and arguments pass through unchanged, with the cached COLUMNS as
        // projection.
        Cursor cursor = mInstance.read("material_stock_capture", COLUMNS, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }
        return list;
    }

    @Override
    public ContentValues getContentValues(StockCaptureMaterialDTO value) {
        if (value == null) return null;
        ContentValues values = new ContentValues();
        // Keys must match getColumns and getListFromCursor. Note the camel-case stockId beside the
        // underscore names; all three places use it the same way.
        values.put("user_id", value.getUserId());
        values.put("role", value.getRole());
        values.put("date", value.getDate());
        values.put("retailer_code", value.getRetailerCode());
        values.put("material_code", value.getMaterialCode());
        values.put("material_name", value.getMaterialName());
        values.put("series", value.getSeries());
        values.put("quantity", value.getQuantity());
        values.put("stockId", value.getStockId());
        values.put("offline", value.getOffline());

        return values;
    }

    @Override
    public ArrayList<StockCaptureMaterialDTO> getListFromCursor(Cursor cursor) {
        // A null cursor gives null. Otherwise the cursor is closed before return, so callers must
        // not read it again.
        if (cursor == null) return null;
        // Indexes are resolved by name once, so they do not depend on the order of COLUMNS.
        int columnType_ID = cursor.getColumnIndex("id");
        int columnType_USER_ID = cursor.getColumnIndex("user_id");
        int columnType_ROLE = cursor.getColumnIndex("role");
        int columnType_DATE = cursor.getColumnIndex("date");
        int columnType_RETAILER_CODE = cursor.getColumnIndex("retailer_code");
        int columnType_MATERIAL_CODE = cursor.getColumnIndex("material_code");
        int columnType_MATERIAL_NAME = cursor.getColumnIndex("material_name");
        int columnType_SERIES = cursor.getColumnIndex("series");
        int columnType_QUANTITY = cursor.getColumnIndex("quantity");
        int columnType_MAT_STOCK_ID = cursor.getColumnIndex("stockId");
        int columnType_OFFLINE = cursor.getColumnIndex("offline");
        ArrayList<StockCaptureMaterialDTO> list = new ArrayList<>();
        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                StockCaptureMaterialDTO stockDetailDTO = new StockCaptureMaterialDTO();
                stockDetailDTO.setId(cursor.getString(columnType_ID));
                stockDetailDTO.setUserId(cursor.getString(columnType_USER_ID));
                stockDetailDTO.setRole(cursor.getString(columnType_ROLE));
                stockDetailDTO.setDate(cursor.getString(columnType_DATE));
                stockDetailDTO.setRetailerCode(cursor.getString(columnType_RETAILER_CODE));
                stockDetailDTO.setMaterialCode(cursor.getString(columnType_MATERIAL_CODE));
                stockDetailDTO.setMaterialName(cursor.getString(columnType_MATERIAL_NAME));
                stockDetailDTO.setSeries(cursor.getString(columnType_SERIES));
                stockDetailDTO.setQuantity(cursor.getString(columnType_QUANTITY));
                stockDetailDTO.setStockId(cursor.getString(columnType_MAT_STOCK_ID));
                stockDetailDTO.setOffline(cursor.getString(columnType_OFFLINE));
                list.add(stockDetailDTO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() {
        // This order sets the projection of both read methods.
        String cols[] = {"id", "user_id", "role", "date"
                , "retailer_code", "material_code", "material_name",
                "series", "quantity", "stockId",
                "offline"};
        return cols;
    }

    /**
     * The following method is to update offline status
     */
    public long updateStockMaterialOfflineStatus(String stockId) {
        // Selects on stockId, not id, so one call can touch several rows. With three rows whose
        // stockId is "7", each is loaded, its offline field is set to "false", and it is written
        // back by its own id. The third update's result is returned.
        String where = "stockId = ? ";
        String selectionArgs[] = {stockId};
        ArrayList<StockCaptureMaterialDTO> stockCaptureMaterialDTO = read(where, selectionArgs, null, null, null);
        if (stockCaptureMaterialDTO != null && !stockCaptureMaterialDTO.isEmpty()) {
            long value = 0;
            for (StockCaptureMaterialDTO mnewstock : stockCaptureMaterialDTO) {
                mnewstock.setOffline("false");
                // update rewrites every mapped column, which is why the full stored row is read
                // before offline is changed.
                value = update(mnewstock);
            }
            return value;
        }
        // 0 when no row carries that stockId.
        return 0;
    }

    /**
     * The following method used to updating the offline data
     */
    public long updateOfflineData(String id) throws SQLException {
        // Writes the offline column alone, for one row chosen by local id. A null id returns 0
        // with no query.
        if (id == null) return 0;
        ContentValues values = new ContentValues();
        values.put("offline", "false");
        String where = "id = ?";
        return mInstance.update("material_stock_capture", values, where, new String[]{id});
    }

}
