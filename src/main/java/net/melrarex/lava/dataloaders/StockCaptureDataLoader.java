/*
 * Maps StockCaptureDTO objects to and from rows of "stock_capture_table" through the shared
 * DatabaseManager, with that table name fixed in each query. getContentValues turns a DTO into six
 * column values. getListFromCursor turns a cursor into DTOs and closes it. The constructor caches
 * getColumns, so the read methods project the same seven columns. Updates find rows by local id,
 * while delete by DTO removes every row that has the DTO's retailer code.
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
import net.melrarex.lava.dto.StockCaptureDTO;

public class StockCaptureDataLoader extends AbstractDTO<StockCaptureDTO>{
    /**
     * Singleton from DatabaseManager.getInstance, shared by every query in this class.
     */
    private DatabaseManager mInstance = null;
    private String COLUMNS[];

    public StockCaptureDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        COLUMNS = getColumns();
    }

    @Override
    public long insert(StockCaptureDTO stockCaptureDTO, String tablename) {
        // tablename is not used. getContentValues omits id, so the new row's id is left to the
        // table.
        return mInstance.add(getContentValues(stockCaptureDTO), "stock_capture_table");
    }

    @Override
    public long insertAll(List<StockCaptureDTO> list, String tablename) {
        return 0;
    }

    @Override
    public long delete(String tablename) {

        return mInstance.delete("stock_capture_table", null, null);
    }

    @Override
    public long delete(StockCaptureDTO value) {
        // Holds the retailer code. Every row with that code is deleted, not only the row with this
        // DTO's id, and a null DTO throws before any delete.
        String mobileNumber = value.getRetailerCode();
        String whereArgs[] = {String.valueOf(mobileNumber)};

        return mInstance.delete("stock_capture_table", " retailer_code =?  ", whereArgs);
    }

    @Override
    public long delete(String s, String s1, String[] strings) {
        return 0;
    }

    @Override
    public long update(StockCaptureDTO dto) {
        if (dto == null) return 0;
        // The row is matched by local id, and all six mapped columns are rewritten from the DTO.
        String id = dto.getId();
        String whereArgs[] = {String.valueOf(id)};
        return mInstance.update("stock_capture_table", getContentValues(dto), " id =?  ", whereArgs);
    }

    @Override
    public ArrayList<StockCaptureDTO> read() {
        ArrayList<StockCaptureDTO> list = null;
        Cursor cursor = mInstance.read("stock_capture_table", COLUMNS);
        // list stays null only when DatabaseManager gives no cursor; no matching rows gives an
        // empty list.
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }
        return list;
    }

    @Override
    public ArrayList<StockCaptureDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList<StockCaptureDTO> list = null;
        // Clauses go to DatabaseManager unchanged, and selectionArgs fill the ? placeholders in
        // order.
        Cursor cursor = mInstance.read("stock_capture_table", COLUMNS, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }
        return list;
    }

    /**
     * USER_ID
     * ROLE
     * DATE
     * RETAILER_CODE
     * OFFLINE
     * TOTAL_QUANTITY
     */
    @Override
    public ContentValues getContentValues(StockCaptureDTO value) {
        if (value == null) return null;
        ContentValues values = new ContentValues();
        // id is not written, so update keeps each row's id and insert leaves the id column to the
        // table.
        values.put("user_id", value.getUserId());
        values.put("role", value.getRole());
        values.put("date", value.getDate());
        values.put("retailer_code", value.getRetailerCode());
        values.put("offline", value.getOffline());
        values.put("total_quantity", value.getTotalQuantity());
        return values;
    }

    @Override
    public ArrayList<StockCaptureDTO> getListFromCursor(Cursor cursor) {
        // Closes the cursor before it returns. Indexes are found by name once, so the order of
        // COLUMNS does not matter here.
        if (cursor == null) return null;
        int columnType_ID = cursor.getColumnIndex("id");
        int columnType_USER_ID = cursor.getColumnIndex("user_id");
        int columnType_ROLE = cursor.getColumnIndex("role");
        int columnType_DATE = cursor.getColumnIndex("date");
        int columnType_RETAILER_CODE = cursor.getColumnIndex("retailer_code");
        int columnType_OFFLINE = cursor.getColumnIndex("offline");
        int columnType_TOTAL_QUANTITY = cursor.getColumnIndex("total_quantity");
        ArrayList<StockCaptureDTO> list = new ArrayList<>();
        // An empty cursor skips the loop and yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                StockCaptureDTO stockDetailDTO = new StockCaptureDTO();
                stockDetailDTO.setId(cursor.getString(columnType_ID));
                stockDetailDTO.setUserId(cursor.getString(columnType_USER_ID));
                stockDetailDTO.setRole(cursor.getString(columnType_ROLE));
                stockDetailDTO.setDate(cursor.getString(columnType_DATE));
                stockDetailDTO.setRetailerCode(cursor.getString(columnType_RETAILER_CODE));
                stockDetailDTO.setOffline(cursor.getString(columnType_OFFLINE));
                stockDetailDTO.setTotalQuantity(cursor.getString(columnType_TOTAL_QUANTITY));
                list.add(stockDetailDTO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() {
        // This order sets the projection shared by read, read(selection, …) and read1.
        String cols[] = {"id", "user_id", "role", "date"
                , "retailer_code", "offline",
                "total_quantity"};
        return cols;
    }

    /**
     * The following method is to update offline status
     */
    public long updateOfflineStatus(String stockId){
        String where = "id = ?";
        String selectionArgs[] = {stockId};
        // update writes every mapped column, so the stored rows are loaded first and only offline
        // is changed before they are written back.
        ArrayList<StockCaptureDTO> stockCaptureDTO = read(where, selectionArgs,null,null,null);
        if (stockCaptureDTO != null && ! stockCaptureDTO.isEmpty()) {
            long value = 0;
            for (StockCaptureDTO stockCaptureDTO1 : stockCaptureDTO) {
                stockCaptureDTO1.setOffline("false");
                // Only the last update's result is returned, and 0 is returned when no row has
                // that id.
                value = update(stockCaptureDTO1);
            }
            return value;
        }
        return 0;
    }

    public ArrayList<StockCaptureDTO> read1(boolean isDistinct, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList<StockCaptureDTO> list = null;
        // Runs the same query as read(selection, …) on this table, with the cached COLUMNS.
        Cursor cursor = mInstance.read("stock_capture_table", COLUMNS, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }
        return list;
    }

    /**
     * The following method used to updating the offline data
     */
    public long updateOfflineData(String id) throws SQLException {
        // Writes only the offline column, unlike updateOfflineStatus, which reads and rewrites
        // whole rows. A null id returns 0 without touching the table.
        if (id == null) return 0;
        ContentValues values = new ContentValues();
        values.put("offline", "false");
        String where = "id = ?";
        return mInstance.update("stock_capture_table", values, where, new String[]{id});
    }
}
