package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.CapturePhysicalStockMaterialDTO;

/**
 * This is a data loader class used for DB operations on the
 * capture_physical_stock_material table.
 */
public class CapturePhysicalStockMaterialDataLoader extends
        AbstractDTO<CapturePhysicalStockMaterialDTO> {

    //  Instance of database
    private DatabaseManager mInstance;
    //  consists of columns which needs to be fetched while DB operation.
    private String[] mColumns;

    //  Constructor
    public CapturePhysicalStockMaterialDataLoader(Context context) {
        super(context);
        //  instance initiated
        mInstance = DatabaseManager.getInstance(context);
        //  Fetches all the columns here which needs to be DB operation.
        mColumns = getColumns();
    }

    @Override
    public long insertAll(List<CapturePhysicalStockMaterialDTO> list, String tableName) {
        return 0;
    }

    /**
     * It adds data to particular table.
     *
     * @param materialDTO It consist of all data which required to be added.
     * @param tableName   not used; the table is always capture_physical_stock_material.
     * @return the result of the insert.
     */
    @Override
    public long insert(CapturePhysicalStockMaterialDTO materialDTO, String tableName) {
        ContentValues values = getContentValues(materialDTO);
        // The tableName argument is ignored. getContentValues does not put id, so the insert never
        // supplies one.
        return mInstance.add(values, "capture_physical_stock_material");
    }

    /**
     * It removes the data from particular table in DB.
     *
     * @param materialDTO have all the required parameters which is used to delete the data from DB.
     * @return returns the success status after deleting some part of DB.
     */
    @Override
    public long delete(CapturePhysicalStockMaterialDTO materialDTO) {
        // materialDTO must not be null, because its retailer code is read without a check.
        String retailerCode = materialDTO.getRetailerCode();
        // The retailer column of this table is named ratailer_code. That spelling is also used in
        // getContentValues, getListFromCursor, getColumns and isValidate, and all must stay in
        // step. A null code becomes the text "null" and never matches SQL NULL.
        return mInstance.delete(
                "capture_physical_stock_material",
                " ratailer_code =?  ",
                new String[]{
                        String.valueOf(retailerCode)
                }
        );
    }

    /**
     * It is used deleting all the data from particular table.
     *
     * @param tableName not used; the table is always capture_physical_stock_material.
     * @return if it returns more then 0 then it can be said that the data has been deleted.
     */
    @Override
    public long delete(String tableName) {
        // A null where clause deletes every row of the table.
        return mInstance.delete("capture_physical_stock_material", null, null);
    }

    /**
     * This is used for updating data in DB
     *
     * @param materialDTO contains all the data which needs to be updated.
     * @return 0 if materialDTO is null, otherwise the result of the update.
     */
    @Override
    public long update(CapturePhysicalStockMaterialDTO materialDTO) {
        if (materialDTO == null)
            return 0;
        String id = materialDTO.getId();
        // Every mapped column, including validated and offline, is rewritten from the DTO, so the
        // DTO should first be loaded from the row. The row is matched on id, which
        // getContentValues never writes.
        return mInstance.update(
                "capture_physical_stock_material",
                getContentValues(materialDTO),
                " id =?  ",
                new String[]{
                        String.valueOf(id)
                }
        );
    }

    /**
     * This is used for fetching all the data which is stored in DB.
     *
     * @return returns the Array list containing all the values which is stored in DB.
     */
    @Override

    public ArrayList<CapturePhysicalStockMaterialDTO> read() {
        Cursor cursor = mInstance.read("capture_physical_stock_material", mColumns);
        ArrayList<CapturePhysicalStockMaterialDTO> physicalStockMaterialDTOs = null;
        if (cursor != null) {
            // This returns null when the manager gives no cursor and an empty list when no rows
            // match, so callers must handle both.
            physicalStockMaterialDTOs = getListFromCursor(cursor);
        }
        return physicalStockMaterialDTOs;

    }

    /**
     * This is used for fetching particular data from the DB
     *
     * @param where   This is used for getting details from Db on basic this condition.
     * @param whereId It is used for getting the values of mentioned columns.
     * @param orderBy based on this condition it sorts the DB content in defined order.
     * @return in case of positive results then it returns the array list.
     */
    @Override
    public ArrayList<CapturePhysicalStockMaterialDTO> read(
            String where,
            String[] whereId,
            String groupBy,
            String having,
            String orderBy
    ) {
        Cursor cursor = mInstance.read(
                "capture_physical_stock_material",
                mColumns,
                where,
                whereId,
                groupBy,
                having,
                orderBy
        );
        ArrayList<CapturePhysicalStockMaterialDTO> physicalStockMaterialDTOs = null;
        if (cursor != null) {
            physicalStockMaterialDTOs = getListFromCursor(cursor);
        }
        return physicalStockMaterialDTOs;
    }

    /**
     * It is used for adding values to respective columns.
     *
     * @param materialDTO contains all the values which needs to be added.
     * @return returns the added value in contentValue.
     */
    @Override
    public ContentValues getContentValues(CapturePhysicalStockMaterialDTO materialDTO) {
        if (materialDTO == null)
            return null;
        // id is not put here, so updates never change a row's id.
        ContentValues contentValues = new ContentValues();
        contentValues.put(
                "user_id",
                materialDTO.getUserId()
        );
        contentValues.put(
                "role",
                materialDTO.getRole()
        );
        contentValues.put(
                "date",
                materialDTO.getDate()
        );
        contentValues.put(
                "ratailer_code",
                materialDTO.getRetailerCode()
        );
        // The DTO's material code and name are stored in model_code and model_name, and
        // getListFromCursor maps them back the same way.
        contentValues.put(
                "model_code",
                materialDTO.getMaterialCode()
        );
        contentValues.put(
                "model_name",
                materialDTO.getMaterialName()
        );
        contentValues.put(
                "series",
                materialDTO.getSeries()
        );

        contentValues.put(
                "physical_stock",
                materialDTO.getPhysicalstock()
        );
        contentValues.put(
                "system_stock",
                materialDTO.getSystemstock()
        );
        contentValues.put(
                "difference",
                materialDTO.getDifference()
        );
        // validated is stored as the text "1" or "0". updateDifference and updateDifferenceReset
        // write it, and isValidate compares it as text.
        contentValues.put(
                "validated",
                materialDTO.getValidate()
        );
        contentValues.put(
                "stock_id",
                materialDTO.getStockId()
        );
        contentValues.put(
                "offline",
                materialDTO.getOffline()
        );


        return contentValues;
    }

    /**
     * Fetches the data in the cursor from database and add it into the Array
     *
     * @param cursor This have fetches data in the crusore.
     * @return in success case it returns the Array.
     */
    @Override
    public ArrayList<CapturePhysicalStockMaterialDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // getColumnIndex gives -1 for a name missing from the cursor, so these names must match
        // the projection from getColumns.
        int idIndex = cursor.getColumnIndex("id");
        int dateIndex = cursor.getColumnIndex("date");
        int userIdIndex = cursor.getColumnIndex("user_id");
        int roleIndex = cursor.getColumnIndex("role");
        int ratailerCodeIndex = cursor.getColumnIndex("ratailer_code");
        int modelCodeIndex = cursor.getColumnIndex("model_code");
        int modelNameIndex = cursor.getColumnIndex("model_name");
        int seriesIndex = cursor.getColumnIndex("series");
        int physicalStockIndex = cursor.getColumnIndex("physical_stock");
        int SystemStockIndex = cursor.getColumnIndex("system_stock");
        int DiffrenceIndex = cursor.getColumnIndex("difference");
        int validateIndex = cursor.getColumnIndex("validated");
        int stockIdIndex = cursor.getColumnIndex("stock_id");
        int offlineIndex = cursor.getColumnIndex("offline");
        ArrayList<CapturePhysicalStockMaterialDTO> physicalStockMaterialDTOS = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                CapturePhysicalStockMaterialDTO materialDTO = new CapturePhysicalStockMaterialDTO();
                materialDTO.setId(cursor.getString(idIndex));
                materialDTO.setUserId(cursor.getString(userIdIndex));
                materialDTO.setRole(cursor.getString(roleIndex));
                materialDTO.setDate(cursor.getString(dateIndex));
                materialDTO.setRetailerCode(cursor.getString(ratailerCodeIndex));
                materialDTO.setMaterialCode(cursor.getString(modelCodeIndex));
                materialDTO.setMaterialName(cursor.getString(modelNameIndex));
                materialDTO.setSeries(cursor.getString(seriesIndex));
                materialDTO.setPhysicalstock(cursor.getString(physicalStockIndex));
                materialDTO.setSystemstock(cursor.getString(SystemStockIndex));
                materialDTO.setDifference(cursor.getString(DiffrenceIndex));
                materialDTO.setValidate(cursor.getString(validateIndex));
                materialDTO.setStockId(cursor.getString(stockIdIndex));
                materialDTO.setOffline(cursor.getString(offlineIndex));
                physicalStockMaterialDTOS.add(materialDTO);
            } while (cursor.moveToNext());
        }
        // This method closes the cursor it is given, so callers must not use that cursor
        // afterwards.
        cursor.close();
        return physicalStockMaterialDTOS;
    }

    /**
     * Returns the names of all columns of the capture_physical_stock_material table.
     *
     * @return It has array of column names which needs to be fetched at the time of adding and fetching data.
     */
    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "user_id",
                "role",
                "date",
                "ratailer_code",
                "model_code",
                "model_name",
                "series",
                "physical_stock",
                "system_stock",
                "difference",
                "validated",
                "stock_id",
                "offline"
        };
    }

    /**
     * @param stockId used to find particular data where stock id is stored.
     * @return This method is used to update the offline status in table
     */

    public long updateStockMaterialOfflineStatus(String stockId) {
        long isUpdated = 0;
        // This matches on stock_id, so every material row of that stock is changed. Each row is
        // read first because update rewrites every mapped column.
        ArrayList<CapturePhysicalStockMaterialDTO> materialDTOS = read(
                "stock_id = ? ",
                new String[]{stockId},
                null,
                null,
                null
        );
        if (materialDTOS != null && !materialDTOS.isEmpty()) {
            if (materialDTOS.size() > 0) {
                for (CapturePhysicalStockMaterialDTO physicalStockDTO : materialDTOS) {
                    physicalStockDTO.setOffline("false");
                    // Each pass overwrites isUpdated, so only the last row's update result is
                    // returned.
                    isUpdated = update(physicalStockDTO);
                }
            }
        }
        return isUpdated;
    }

    @Override
    public long delete(String tableName, String where, String[] whereArgs) {
        return mInstance.delete("capture_physical_stock_material", where, whereArgs);
    }

    /**
     * Used for setting the validated column to one. As 1 means it is validated and 0 means not validated.
     *
     * @param physicalStockMaterialDTO contains the value on the basic of which updation needs to be done.
     * @return In positive scenario it updates the value and returns the status
     */
    public long updateDifference(CapturePhysicalStockMaterialDTO physicalStockMaterialDTO) throws SQLException {
        if (physicalStockMaterialDTO == null)
            return 0;

        String id = physicalStockMaterialDTO.getId();
        String whereClause = "id = ? ";

        String[] whereArgs = {id};
        // Only validated is written, so the rest of the row is left as it is without a prior read.
        ContentValues values = new ContentValues();
        values.put("validated", "1");
        return mInstance.update("capture_physical_stock_material", values, whereClause, whereArgs);

    }

    /**
     * Used for resetting the validated column to zero. As 1 means it is validated and 0 means not validated.
     *
     * @param physicalStockMaterialDTO contains the value on the basic of which updation needs to be done.
     * @return In positive scenario it updates the value and returns the status
     */
    public long updateDifferenceReset(CapturePhysicalStockMaterialDTO physicalStockMaterialDTO) throws SQLException {
        if (physicalStockMaterialDTO == null)
            return 0;

        String id = physicalStockMaterialDTO.getId();
        String whereClause = "id = ? ";

        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        // Only validated is written, so the rest of the row is left as it is.
        values.put("validated", "0");
        return mInstance.update("capture_physical_stock_material", values, whereClause, whereArgs);

    }

    /**
     * @param materialCode it is used to identify the material code of particular material.
     * @param date         It is used for finding particular date on which it is fetched.
     * @param retailerCode It contains the retailer code of select material.
     * @param stockId      it is used for finding the particular stock id.
     * @return it returns true if validaated colunm is have value 1 otherwise
     * false will be returned from here.
     */
    public boolean isValidate(String materialCode, String date, String retailerCode, String stockId) {
        // Only materialCode is checked for null; the other three arguments go into the query as
        // given.
        if (materialCode == null)
            return false;
        String whereClause = "model_code = ?  AND date = ? AND ratailer_code = ? AND stock_id = ? ";
        ArrayList<CapturePhysicalStockMaterialDTO> materialDTOS = read(
                whereClause,
                new String[]{
                        materialCode,
                        date,
                        retailerCode,
                        stockId
                },
                null,
                null,
                null
        );
        // Only the first matching row is checked, and with no orderBy that is whichever row the
        // database returns first. A null validated value counts as not validated.
        // For example, rows returned as "1" then "0" give true, while "0" then "1" give
        // false.
        return materialDTOS != null && materialDTOS.size() > 0 &&
                "1".equalsIgnoreCase(materialDTOS.get(0).getValidate());
    }

    public long updateOfflineData(String id) throws SQLException {
        if (id == null) {
            return 0;
        }
        // Only the offline column is written, so no prior read is needed. A null id returns 0
        // without touching the database.
        ContentValues values = new ContentValues();
        values.put("offline", "false");

        return mInstance.update(
                "capture_physical_stock_material",
                values,
                "id = ?",
                new String[]{id}
        );
    }
}
