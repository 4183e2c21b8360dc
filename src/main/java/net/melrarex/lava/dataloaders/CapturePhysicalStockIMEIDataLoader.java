package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.CapturePhysicalStockIMEIDTO;

/**
 * Data loader class is used for all type DB operations related to a particular feature.
 */
public class CapturePhysicalStockIMEIDataLoader extends
        AbstractDTO<CapturePhysicalStockIMEIDTO> {

    //  Database instance
    private DatabaseManager mInstance;
    //  Array of columns used when reading from the table.
    private String[] mColumns;

    //  Constructor
    public CapturePhysicalStockIMEIDataLoader(Context context) {
        super(context);
        //  Instantiate the value in this parameter.
        mInstance = DatabaseManager.getInstance(context);
        //  Assign all the columns used for data store and fetching to this variable.
        mColumns = getColumns();
    }

    @Override
    public long insertAll(List<CapturePhysicalStockIMEIDTO> list, String tableName) {
        return 0;
    }


    /**
     * used for adding data in capture_physical_stock_imei table
     *
     * @param imeidto   contains all type of required data which needs to
     *                  be added.
     * @param tableName not used; the table is always capture_physical_stock_imei.
     * @return the result of the insert.
     */
    @Override
    public long insert(CapturePhysicalStockIMEIDTO imeidto, String tableName) {
        ContentValues contentValues = getContentValues(imeidto);
        // The tableName argument is ignored. getContentValues does not put id, so the insert never
        // supplies one.
        return mInstance.add(contentValues, "capture_physical_stock_imei");
    }

    /**
     * used for deleting particular data form database for particular table.
     *
     * @param imeidto used for getting the retailer code whose details are
     *                deleted from database.
     * @return the result of the delete.
     */
    @Override
    public long delete(CapturePhysicalStockIMEIDTO imeidto) {
        // imeidto must not be null. The value read is the retailer code, and every IMEI row with
        // that code is deleted. A null code becomes the text "null" and never matches SQL NULL.
        String stockId = imeidto.getRetailerCode();
        return mInstance.delete("capture_physical_stock_imei",
                " retailer_code =?  ",
                new String[]
                        {
                                String.valueOf(stockId)
                        }
        );
    }

    /**
     * This will delete all the value from particular table.
     *
     * @param tableName not used; the table is always capture_physical_stock_imei.
     * @return the result of the delete.
     */
    @Override
    public long delete(String tableName) {
        // A null where clause deletes every row of the table.
        return mInstance.delete("capture_physical_stock_imei", null, null);
    }

    /**
     * It is used to update data from particular table in database.
     *
     * @param imeidto contains all other data which needs to be updated.
     * @return 0 if imeidto is null, otherwise the result of the update.
     */
    @Override
    public long update(CapturePhysicalStockIMEIDTO imeidto) {
        if (imeidto == null)
            return 0;
        String stockId = imeidto.getId();
        // Every mapped column is rewritten from the DTO, so fields not loaded from the row are
        // written over the stored values. The row is matched on id, which getContentValues never
        // writes.
        return mInstance.update(
                "capture_physical_stock_imei",
                getContentValues(imeidto),
                " id =?  ",
                new String[]
                        {
                                String.valueOf(stockId)
                        }
        );
    }

    /**
     * It fetches the value from the database.
     *
     * @return It returns the Array list of value.
     */
    @Override
    public ArrayList<CapturePhysicalStockIMEIDTO> read() {
        Cursor cursor = mInstance.read("capture_physical_stock_imei", mColumns);
        ArrayList<CapturePhysicalStockIMEIDTO> physicalstockimeidtos = null;
        if (cursor != null) {
            // This returns null when the manager gives no cursor and an empty list when no rows
            // match, so callers must handle both.
            physicalstockimeidtos = getListFromCursor(cursor);
        }
        return physicalstockimeidtos;
    }

    /**
     * It fetches the value from the database on the basic of where condition.
     *
     * @param where   used for adding column name according to which data needs to be fetched.
     * @param whereId contains the values of particular parameter based on which
     *                data needs to be fetched.
     * @param orderBy used for giving order to data which is going to fetch.
     * @return In positive scenario it returns the Array list of value.
     */
    @Override
    public ArrayList<CapturePhysicalStockIMEIDTO> read(
            String where,
            String[] whereId,
            String groupBy,
            String having,
            String orderBy
    ) {
        Cursor cursor = mInstance.read(
                "capture_physical_stock_imei",
                mColumns,
                where,
                whereId,
                groupBy,
                having,
                orderBy
        );
        ArrayList<CapturePhysicalStockIMEIDTO> physicalstockimeidtos = null;
        if (cursor != null) {
            physicalstockimeidtos = getListFromCursor(cursor);
        }
        return physicalstockimeidtos;
    }

    /**
     * This is used for adding respective columns with values in contentValues
     *
     * @param imeidto contains all the required data which needs to be added/updated
     * @return It returns the contentValues containing all the required columns and its value.
     */
    @Override
    public ContentValues getContentValues(CapturePhysicalStockIMEIDTO imeidto) {
        if (imeidto == null)
            return null;
        // id is not put here, so updates never change a row's id.
        ContentValues contentValues = new ContentValues();
        contentValues.put(
                "user_id",
                imeidto.getUserId()
        );
        contentValues.put(
                "role",
                imeidto.getRole()
        );
        contentValues.put(
                "retailer_code",
                imeidto.getRetailerCode()
        );
        contentValues.put(
                "material_code",
                imeidto.getMaterialCode()
        );
        contentValues.put(
                "material_name",
                imeidto.getMaterialName()
        );
        // The column is spelled execption_type. The same spelling is used in getListFromCursor,
        // getColumns, updateIMEIExceptiontype and updateDifferenceReset, and all of them must stay
        // in step.
        contentValues.put(
                "execption_type",
                imeidto.getExectionType()
        );
        contentValues.put(
                "imei",
                imeidto.getImei()
        );
        contentValues.put(
                "date",
                imeidto.getDate()
        );

        contentValues.put(
                "stock_id",
                imeidto.getStockId()
        );
        contentValues.put(
                "offline",
                imeidto.getOffline()
        );
        contentValues.put(
                "is_checked",
                imeidto.getIsChecked()
        );
        return contentValues;
    }

    /**
     * It is used to create list from the cursor containing value.
     *
     * @param cursor contains the value fetched from database using the column names.
     * @return In positive scenario cursor is converted into Array List and returned here.
     */
    @Override
    public ArrayList<CapturePhysicalStockIMEIDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // getColumnIndex gives -1 for a name missing from the cursor, so these names must match
        // the projection from getColumns.
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("user_id");
        int roleIndex = cursor.getColumnIndex("role");
        int retailerCodeIndex = cursor.getColumnIndex("retailer_code");
        // noteIndex holds the index of the material_code column.
        int noteIndex = cursor.getColumnIndex("material_code");
        int materialNameIndex = cursor.getColumnIndex("material_name");
        int exceptionTypeIndex = cursor.getColumnIndex("execption_type");
        int imeiNumberIndex = cursor.getColumnIndex("imei");
        int dateIndex = cursor.getColumnIndex("date");
        int stockId = cursor.getColumnIndex("stock_id");
        int offlineIndex = cursor.getColumnIndex("offline");
        int isCheckedIndex = cursor.getColumnIndex("is_checked");
        ArrayList<CapturePhysicalStockIMEIDTO> physicalStockIMEIDTOS = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                CapturePhysicalStockIMEIDTO imeidto = new CapturePhysicalStockIMEIDTO();
                imeidto.setId(cursor.getString(idIndex));
                imeidto.setUserId(cursor.getString(userIdIndex));
                imeidto.setRole(cursor.getString(roleIndex));
                imeidto.setRetailerCode(cursor.getString(retailerCodeIndex));
                imeidto.setMaterialCode(cursor.getString(noteIndex));
                imeidto.setMaterialName(cursor.getString(materialNameIndex));
                imeidto.setExectionType(cursor.getString(exceptionTypeIndex));
                imeidto.setImei(cursor.getString(imeiNumberIndex));
                imeidto.setDate(cursor.getString(dateIndex));
                imeidto.setStockId(cursor.getString(stockId));
                imeidto.setOffline(cursor.getString(offlineIndex));
                imeidto.setIsChecked(cursor.getString(isCheckedIndex));
                physicalStockIMEIDTOS.add(imeidto);
            } while (cursor.moveToNext());
        }
        // This method closes the cursor it is given, so callers must not use that cursor
        // afterwards.
        cursor.close();
        return physicalStockIMEIDTOS;
    }

    /**
     * It is used in the case of we want some existing column and number in array
     * Just initiate all the columns names in this.
     *
     * @return It returns here the array of column which needs to be fetched.
     */
    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "user_id",
                "role",
                "retailer_code",
                "material_code",
                "material_name",
                "execption_type",
                "imei",
                "date",
                "stock_id",
                "offline",
                "is_checked"
        };
    }

    /**
     * This is used for deleting some value from the particular
     * table depending upon some required condition.
     *
     * @param tablename not used; the table is always capture_physical_stock_imei.
     * @param where     Name of the column.
     * @param whereArgs values which is used for where condition.
     * @return the result of the delete.
     */
    @Override
    public long delete(String tablename, String where, String[] whereArgs) {
        return mInstance.delete("capture_physical_stock_imei", where, whereArgs);
    }

    /**
     * This method is used for updating data in databse in particular table.
     *
     * @param imeidto Its contains all the required data which needs to be
     *                updated in this case.
     * @return 0 if imeidto is null, otherwise the result of the update.
     */
    public long updateIMEIDetails(CapturePhysicalStockIMEIDTO imeidto) {
        if (imeidto == null)
            return 0;
        String id = imeidto.getId();
        // This behaves like update. Every mapped column is rewritten from the DTO, and the row is
        // matched on id.
        return mInstance.update(
                "capture_physical_stock_imei",
                getContentValues(imeidto),
                " id = ?  ",
                new String[]
                        {
                                String.valueOf(id)
                        }
        );
    }

    /**
     * This is used for checking weather particular contained present in table or not.
     * If required details are present in database it return true otherwise
     * it returns false.
     *
     * @param stockId used to find particular data where stock id is stored.
     * @param imei    contains the value of imei number.
     * @return returns true if the value is present with this stock id.
     */
    public boolean isIMEIExists(String retailerCode, String materialCode, String date, String stockId, String imei) {

        // This returns false early only when all five arguments are null. If just some of them are
        // null, the query still runs with those null arguments.
        if (retailerCode == null && materialCode == null && date == null && stockId == null && imei == null)
            return false;

        // A match needs all five columns to be equal, so the same IMEI under another stock id or
        // date counts as absent.
        String whereClause = "retailer_code = ? AND material_code = ? AND date = ? AND stock_id = ? AND imei = ? ";
        ArrayList<CapturePhysicalStockIMEIDTO> imeiDTOs = read(
                whereClause,
                new String[]{
                        retailerCode,
                        materialCode,
                        date,
                        stockId,
                        imei
                },
                null,
                null,
                null
        );
        // Any number of matching rows, including duplicates, gives true.
        return imeiDTOs != null && imeiDTOs.size() > 0;
    }

    /**
     * This sets execption_type to "NA" and is_checked to "false".
     *
     * @param stockIMEIDTO contains the id of the row which needs to be updated.
     * @return 0 if stockIMEIDTO is null, otherwise the result of the update.
     */
    public long updateIMEIExceptiontype(CapturePhysicalStockIMEIDTO stockIMEIDTO) throws SQLException {

        if (stockIMEIDTO == null)
            return 0;

        String id = stockIMEIDTO.getId();
        String whereClause = "id = ? ";
        String execption_type = "NA";

        String[] whereArgs = {id};
        // Only these two columns are written and the rest of the row is left as it is.
        // updateDifferenceReset writes exactly the same two values.
        ContentValues values = new ContentValues();
        values.put("execption_type", execption_type);
        values.put("is_checked", "false");
        return mInstance.update("capture_physical_stock_imei", values, whereClause, whereArgs);

    }

    /**
     * @param stockId used to find particular data where stock id is stored.
     * @return This method is used to update the offline status in table
     */

    public long updateStockIMEIOfflineStatus(String stockId) {
        long isUpdated = 0;
        // This matches on stock_id, so every IMEI row of that stock is changed. Each row is read
        // first because update rewrites every mapped column.
        ArrayList<CapturePhysicalStockIMEIDTO> physicalStockDTOs = read(
                "stock_id = ? ",
                new String[]{stockId},
                null,
                null,
                null
        );
        if (physicalStockDTOs != null && !physicalStockDTOs.isEmpty()) {
            if (physicalStockDTOs.size() > 0) {
                for (CapturePhysicalStockIMEIDTO physicalStockDTO : physicalStockDTOs) {
                    physicalStockDTO.setOffline("false");
                    // Each pass overwrites isUpdated, so only the last row's update result is
                    // returned.
                    isUpdated = update(physicalStockDTO);
                }
            }
        }
        return isUpdated;
    }

    /**
     * This method is used to update offline status
     *
     * @param id id of the row to update
     * @return 0 if id is null, otherwise the result of the update
     * @throws SQLException if the update fails
     */
    public long updateOfflineData(String id) throws SQLException {
        if (id == null) {
            return 0;
        }
        // Only the offline column is written, so no prior read is needed. A null id returns 0
        // without touching the database.
        ContentValues values = new ContentValues();
        values.put("offline", "false");

        return mInstance.update(
                "capture_physical_stock_imei", values, "id = ?", new String[]{id});

    }

    /**
     * This sets execption_type to "NA" and is_checked to "false".
     *
     * @param stockIMEIDTO contains the id of the row which needs to be updated.
     * @return 0 if stockIMEIDTO is null, otherwise the result of the update.
     */
    public long updateDifferenceReset(CapturePhysicalStockIMEIDTO stockIMEIDTO) throws SQLException {

        if (stockIMEIDTO == null)
            return 0;

        String id = stockIMEIDTO.getId();
        String whereClause = "id = ? ";
        String execption_type = "NA";

        String[] whereArgs = {id};
        // These are the same two values updateIMEIExceptiontype writes. Only execption_type and
        // is_checked change.
        ContentValues values = new ContentValues();
        values.put("execption_type", execption_type);
        values.put("is_checked", "false");
        return mInstance.update("capture_physical_stock_imei", values, whereClause, whereArgs);

    }
}
