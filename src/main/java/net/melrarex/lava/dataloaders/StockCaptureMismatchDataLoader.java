/*
 * Maps StockCaptureMismatchDTO objects to and from rows of "stock_capture_mismatch_table" through
 * the shared DatabaseManager, with that table name fixed in each query. getContentValues turns a
 * DTO into fourteen column values, the local id among them. getListFromCursor reads the same
 * fourteen columns back and closes the cursor, and the constructor caches getColumns for the read
 * methods. Whole rows are updated by id, while updateDifference and updateDifferenceReset write
 * only the validated flag, as "1" and "0".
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
import net.melrarex.lava.dto.StockCaptureMismatchDTO;

public class StockCaptureMismatchDataLoader extends AbstractDTO<StockCaptureMismatchDTO> {
    /**
     * Singleton from DatabaseManager.getInstance, shared by every query in this class.
     */
    private DatabaseManager mInstance = null;
    private String COLUMNS[];

    public StockCaptureMismatchDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        COLUMNS = getColumns();
    }

    @Override
    public long insert(StockCaptureMismatchDTO stockCaptureDTO, String tablename) {
        // tablename is not used. getContentValues includes id, so the DTO's id goes into the row
        // as given.
        return mInstance.add(getContentValues(stockCaptureDTO), "stock_capture_mismatch_table");
    }

    @Override
    public long insertAll(List<StockCaptureMismatchDTO> list, String tablename) {
        return 0;
    }

    @Override
    public long delete(String tablename) {

        return mInstance.delete("stock_capture_mismatch_table", null, null);
    }

    @Override
    public long delete(StockCaptureMismatchDTO value) {
        // Every row whose ratailer_code equals the DTO's retailer code is deleted, and a null DTO
        // throws first. The same column name ratailer_code appears in getContentValues,
        // getListFromCursor and getColumns, so all four must change together.
        String mobileNumber = value.getRetailerCode();
        String whereArgs[] = {String.valueOf(mobileNumber)};

        return mInstance.delete("stock_capture_mismatch_table", " ratailer_code =?  ", whereArgs);
    }

    @Override
    public long update(StockCaptureMismatchDTO dto) {
        if (dto == null) return 0;
        // The row is matched by id. Since id is also among the values, the row keeps that id while
        // every other mapped column is rewritten.
        String id = dto.getId();
        String whereArgs[] = {String.valueOf(id)};
        return mInstance.update("stock_capture_mismatch_table", getContentValues(dto), " id =?  ", whereArgs);
    }

    @Override
    public ArrayList<StockCaptureMismatchDTO> read() {
        ArrayList<StockCaptureMismatchDTO> list = null;
        Cursor cursor = mInstance.read("stock_capture_mismatch_table", COLUMNS);
        // list stays null only when DatabaseManager returns no cursor; no rows gives an empty
        // list.
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }
        return list;
    }

    @Override
    public ArrayList<StockCaptureMismatchDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList<StockCaptureMismatchDTO> list = null;
        // selectionArgs fill the ? placeholders of selection in order, and the cached COLUMNS set
        // the projection.
        Cursor cursor = mInstance.read("stock_capture_mismatch_table", COLUMNS, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }
        return list;
    }

    @Override
    public ContentValues getContentValues(StockCaptureMismatchDTO value) {
        if (value == null) return null;
        ContentValues values = new ContentValues();
        // id is included here, so inserts store the DTO's id and updates write it back unchanged.
        values.put("id", value.getId());
        values.put("user_id", value.getUserId());
        values.put("role", value.getRole());
        values.put("date", value.getDate());
        values.put("ratailer_code", value.getRetailerCode());
        // The DTO's material code and name are stored in model_code and model_name, and
        // getListFromCursor maps them back to the same setters.
        values.put("model_code", value.getMaterialCode());
        values.put("model_name", value.getMaterialName());
        values.put("series", value.getSeries());
        values.put("physical_stock", value.getPhysicalstock());
        values.put("system_stock", value.getSystemstock());
        values.put("difference", value.getDifference());
        // validated comes from getValidate. updateDifference and updateDifferenceReset change this
        // column alone.
        values.put("validated", value.getValidate());
        values.put("stock_id", value.getStockId());
        values.put("offline", value.getOffline());

        return values;
    }

    @Override
    public ArrayList<StockCaptureMismatchDTO> getListFromCursor(Cursor cursor) {
        // A null cursor gives null. Otherwise the cursor is closed before return, and an empty
        // result gives an empty list.
        if (cursor == null) return null;
        // Indexes are looked up by name once, before the loop, so they do not rely on the order of
        // COLUMNS.
        int columnType_ID = cursor.getColumnIndex("id");
        int columnType_USER_ID = cursor.getColumnIndex("user_id");
        int columnType_ROLE = cursor.getColumnIndex("role");
        int columnType_DATE = cursor.getColumnIndex("date");
        int columnType_RATAIL_CODE = cursor.getColumnIndex("ratailer_code");
        int columnType_MODEL_CODE = cursor.getColumnIndex("model_code");
        int columnType_MODEL_NAME = cursor.getColumnIndex("model_name");
        int columnType_SERIES = cursor.getColumnIndex("series");
        int columnType_PHYSICAL_STOCK = cursor.getColumnIndex("physical_stock");
        int columnType_SYSTEM_STOCK = cursor.getColumnIndex("system_stock");
        int columnType_DIF = cursor.getColumnIndex("difference");
        int columnType_VALIDATION = cursor.getColumnIndex("validated");
        int columnType_STOCK_ID = cursor.getColumnIndex("stock_id");
        int columnType_OFFLINE = cursor.getColumnIndex("offline");
        ArrayList<StockCaptureMismatchDTO> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                StockCaptureMismatchDTO stockDetailDTO = new StockCaptureMismatchDTO();
                stockDetailDTO.setId(cursor.getString(columnType_ID));
                stockDetailDTO.setUserId(cursor.getString(columnType_USER_ID));
                stockDetailDTO.setRole(cursor.getString(columnType_ROLE));
                stockDetailDTO.setDate(cursor.getString(columnType_DATE));
                stockDetailDTO.setRetailerCode(cursor.getString(columnType_RATAIL_CODE));
                stockDetailDTO.setMaterialCode(cursor.getString(columnType_MODEL_CODE));
                stockDetailDTO.setMaterialName(cursor.getString(columnType_MODEL_NAME));
                stockDetailDTO.setSeries(cursor.getString(columnType_SERIES));
                // Physical stock, system stock and difference are copied as stored strings;
                // nothing here computes or checks the difference.
                stockDetailDTO.setPhysicalstock(cursor.getString(columnType_PHYSICAL_STOCK));
                stockDetailDTO.setSystemstock(cursor.getString(columnType_SYSTEM_STOCK));
                stockDetailDTO.setDifference(cursor.getString(columnType_DIF));
                stockDetailDTO.setValidate(cursor.getString(columnType_VALIDATION));
                stockDetailDTO.setStockId(cursor.getString(columnType_STOCK_ID));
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
                , "ratailer_code", "model_code", "model_name",
                "series", "physical_stock", "system_stock",
                "difference", "validated", "stock_id",
                "offline"};
        return cols;
    }

    @Override
    public long delete(String tableName, String whereClause, String[] whereArgs) {
        // The caller's clause and arguments are passed on unchanged; tableName is not used.
        return mInstance.delete("stock_capture_mismatch_table", whereClause, whereArgs);
    }

    public long updateDifference(StockCaptureMismatchDTO value) throws SQLException {
        // A null DTO returns 0 without a query. Otherwise only validated is set to "1" on the row
        // with the DTO's id, and physical_stock, system_stock and difference stay as stored.
        if (value == null) return 0;
        String whereArgs[] = {value.getId()};
        ContentValues values = new ContentValues();
        values.put("validated", "1");
        String where = "id = ? ";
        return mInstance.update("stock_capture_mismatch_table", values, where, whereArgs);
    }

    public long updateDifferenceReset(StockCaptureMismatchDTO value) throws SQLException {
        if (value == null) return 0;
        String whereArgs[] = {value.getId()};
        ContentValues values = new ContentValues();
        // Reverses updateDifference by writing "0" to validated on the same row, matched by id,
        // and leaves every other column untouched.
        values.put("validated", "0");
        String where = "id = ? ";
        return mInstance.update("stock_capture_mismatch_table", values, where, whereArgs);
    }
}
