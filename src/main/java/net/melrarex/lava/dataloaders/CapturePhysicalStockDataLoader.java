package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.CapturePhysicalStockDTO;
import net.melrarex.lava.dto.CapturePhysicalStockMaterialDTO;

/* CapturePhysicalStockDataLoader is implementing methods to perform database operations. */
public class CapturePhysicalStockDataLoader extends
        AbstractDTO<CapturePhysicalStockDTO> {

    /* variable declaration for CapturePhysicalStockDataLoader class. */
    private DatabaseManager mInstance;
    private String[] mColumns;

    /* this parameterized constructor is taking context as a parameter which
    * is used to get the reference of DateBaseManager. */
    public CapturePhysicalStockDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    /* this constructor only gets the reference of DatabaseManager; the
    * columns are not set and the second parameter is not used. */
    public CapturePhysicalStockDataLoader(Context context, String tableName) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
    }

    @Override
    public long insertAll(List<CapturePhysicalStockDTO> list, String tableName) {
        return 0;
    }

    /* this method will insert the data into the capture_physical_stock
    * table */
    @Override
    public long insert(CapturePhysicalStockDTO physicalStockDTO, String tableName) {
        ContentValues values = getContentValues(physicalStockDTO);
        // The tableName argument is ignored and rows always go to capture_physical_stock.
        // getContentValues does not put id, so the insert never supplies one.
        return mInstance.add(values, "capture_physical_stock");
    }

    /* this method will delete the data from the capture_physical_stock
    * table based on retailerCode */
    @Override
    public long delete(CapturePhysicalStockDTO physicalStockDTO) {
        // physicalStockDTO must not be null, because its retailer code is read without a check.
        String retailerCode = physicalStockDTO.getRetailerCode();
        // This removes every row with this retailer code, not just one. String.valueOf turns a
        // null code into the text "null", so a null code matches only rows holding that text and
        // never rows where the column is SQL NULL.
        return mInstance.delete(
                "capture_physical_stock",
                " retailer_code =?  ",
                new String[]{
                        String.valueOf(retailerCode)
                }
        );
    }

    /* this method will delete all the data from the capture_physical_stock
    * table */
    @Override
    public long delete(String tableName) {
        // A null where clause deletes every row of the table. The tableName argument is ignored.
        return mInstance.delete("capture_physical_stock", null, null);
    }

    /* this method will update the data from the capture_physical_stock
    * table based on id */
    @Override
    public long update(CapturePhysicalStockDTO physicalStockDTO) {
        if (physicalStockDTO == null)
            return 0;
        String id = physicalStockDTO.getId();
        // Every mapped column is rewritten from the DTO, not only the changed ones, so the DTO
        // should first be loaded from the row, as updateisCapturedStatus does. The row is matched
        // on id, which getContentValues never writes.
        return mInstance.update(
                "capture_physical_stock",
                getContentValues(physicalStockDTO),
                " id =?  ",
                new String[]{
                        String.valueOf(id)
                }
        );
    }

    /* this method will retrieve all the data from the capture_physical_stock table. */
    @Override
    public ArrayList<CapturePhysicalStockDTO> read() {
        Cursor cursor = mInstance.read("capture_physical_stock", mColumns);
        ArrayList<CapturePhysicalStockDTO> physicalStockDTOs = null;
        // This returns null when the manager gives no cursor and an empty list when no rows match,
        // so callers must handle both.
        if (cursor != null) {
            physicalStockDTOs = getListFromCursor(cursor);
        }
        return physicalStockDTOs;
    }

    /* this method will retrieve specified data from the capture_physical_stock table. */
    @Override
    public ArrayList<CapturePhysicalStockDTO> read(
            String where,
            String[] whereArgs,
            String groupBy,
            String having,
            String orderBy
    ) {
        Cursor cursor = mInstance.read(
                "capture_physical_stock",
                mColumns,
                where,
                whereArgs,
                groupBy,
                having,
                orderBy
        );
        ArrayList<CapturePhysicalStockDTO> physicalStockDTOs = null;
        if (cursor != null) {
            physicalStockDTOs = getListFromCursor(cursor);
        }
        return physicalStockDTOs;
    }

    /**
     * this method queries the capture_physical_stock_material table but does
     * not convert the result; it always returns null.
     *
     * @param where   This parameter is used to set the where condition for fetching
     *                the data from table.
     * @param orderBy This perameter is used to sort the data
     * @return always null
     */

    public ArrayList<CapturePhysicalStockMaterialDTO> readMaterial(
            String where,
            String[] whereArgs,
            String groupBy,
            String having,
            String orderBy
    ) {
        Cursor cursor = mInstance.read(
                "capture_physical_stock_material",
                mColumns,
                where,
                whereArgs,
                groupBy,
                having,
                orderBy
        );
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /* this method is implemented to put the values of a CapturePhysicalStockDTO into ContentValues. */
    @Override
    public ContentValues getContentValues(CapturePhysicalStockDTO physicalStockDTO) {
        if (physicalStockDTO == null)
            return null;
        // id is not put here, so update never changes a row's id and insert does not set it.
        ContentValues contentValues = new ContentValues();
        contentValues.put(
                "user_id",
                physicalStockDTO.getUserId()
        );
        contentValues.put(
                "role",
                physicalStockDTO.getRole()
        );
        contentValues.put(
                "date",
                physicalStockDTO.getDate()
        );
        contentValues.put(
                "retailer_code",
                physicalStockDTO.getRetailerCode()
        );
        contentValues.put(
                "offline",
                physicalStockDTO.getOffline()
        );
        contentValues.put(
                "total_quantity",
                physicalStockDTO.getTotalQuantity()
        );
        contentValues.put(
                "is_captured",
                physicalStockDTO.getIsCaptured()
        );
        return contentValues;
    }

    // this method is implemented to get list from cursor.
    @Override
    public ArrayList<CapturePhysicalStockDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // getColumnIndex gives -1 for a name missing from the cursor, so these names must match
        // the projection from getColumns. Every column is read as a string, whatever type it is
        // stored as.
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("user_id");
        int roleIndex = cursor.getColumnIndex("role");
        int dateIndex = cursor.getColumnIndex("date");
        int retailerCodeIndex = cursor.getColumnIndex("retailer_code");
        int offlineIndex = cursor.getColumnIndex("offline");
        int totalQuantityIndex = cursor.getColumnIndex("total_quantity");
        int isCapturedIndex = cursor.getColumnIndex("is_captured");
        ArrayList<CapturePhysicalStockDTO> physicalStockDTOs = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                CapturePhysicalStockDTO physicalStockDTO = new CapturePhysicalStockDTO();
                physicalStockDTO.setId(cursor.getString(idIndex));
                physicalStockDTO.setUserId(cursor.getString(userIdIndex));
                physicalStockDTO.setRole(cursor.getString(roleIndex));
                physicalStockDTO.setDate(cursor.getString(dateIndex));
                physicalStockDTO.setRetailerCode(cursor.getString(retailerCodeIndex));
                physicalStockDTO.setOffline(cursor.getString(offlineIndex));
                physicalStockDTO.setTotalQuantity(cursor.getString(totalQuantityIndex));
                physicalStockDTO.setIsCaptured(cursor.getString(isCapturedIndex));
                physicalStockDTOs.add(physicalStockDTO);
            } while (cursor.moveToNext());
        }
        // This method closes the cursor it is given, so callers must not use that cursor
        // afterwards.
        cursor.close();
        return physicalStockDTOs;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "user_id",
                "role",
                "date",
                "retailer_code",
                "offline",
                "total_quantity",
                "is_captured"
        };
    }

    /**
     * @param stockId this parameter (stockId) is used to fetch data from the table
     * @return This method is used to update the isCaptured status in the table
     */
    public long updateisCapturedStatus(String stockId) {
        long isUpdated = 0;
        // The row is read first because update rewrites every mapped column. Only is_captured
        // changes; the other columns keep their stored values.
        ArrayList<CapturePhysicalStockDTO> physicalStockDTOs = read(
                "id = ?",
                new String[]{stockId},
                null,
                null,
                null
        );
        if (physicalStockDTOs != null && !physicalStockDTOs.isEmpty()) {
            for (CapturePhysicalStockDTO physicalStockDTO : physicalStockDTOs) {
                // is_captured is stored as the text "1".
                physicalStockDTO.setIsCaptured("1");
                // Each pass overwrites isUpdated, so when several rows match, only the last
                // update's result is returned.
                isUpdated = update(physicalStockDTO);
            }
        }
        return isUpdated;
    }

    /**
     * @param stockId This parameter (stockId) is used to update data into DB
     * @return This method is used to update the offline status in table
     */
    public long updateOfflineStatus(String stockId) {
        long isUpdated = 0;
        ArrayList<CapturePhysicalStockDTO> physicalStockDTOs = read(
                "id = ?",
                new String[]{stockId},
                null,
                null,
                null
        );
        if (physicalStockDTOs != null && !physicalStockDTOs.isEmpty()) {
            for (CapturePhysicalStockDTO physicalStockDTO : physicalStockDTOs) {
                // offline is stored as the text "false", the same value updateOfflineData writes.
                physicalStockDTO.setOffline("false");
                isUpdated = update(physicalStockDTO);
            }
        }
        return isUpdated;
    }

    /**
     * this method is used to delete data from capture_physical_stock table.
     *
     * @param tableName not used; the table is always capture_physical_stock.
     * @param where     this is the condition based on which data is getting deleted.
     * @param whereArgs this value is used with where condition.
     * @return this method will delete the specified data from table.
     */
    @Override
    public long delete(String tableName, String where, String[] whereArgs) {
        return mInstance.delete("capture_physical_stock", where, whereArgs);
    }

    public ArrayList<CapturePhysicalStockDTO> read1(
            boolean distinct,
            String where,
            String[] whereArgs,
            String groupBy,
            String having,
            String orderBy
    ) {
        Cursor cursor = mInstance.read(
                "capture_physical_stock",
                mColumns,
                where,
                whereArgs,
                groupBy,
                having,
                orderBy
        );
        ArrayList<CapturePhysicalStockDTO> physicalStockDTOs = null;
        if (cursor != null) {
            physicalStockDTOs = getListFromCursor(cursor);
        }
        return physicalStockDTOs;
    }

    public long updateOfflineData(String id) throws SQLException {
        if (id == null) {
            return 0;
        }
        // Only the offline column is written and the rest of the row is left as it is, so no prior
        // read is needed. A null id returns 0 without touching the database.
        ContentValues values = new ContentValues();
        values.put("offline", "false");

        return mInstance.update(
                "capture_physical_stock",
                values,
                "id = ?",
                new String[]{id}
        );
    }
}
