/*
 * Maps price drop protection records between PriceDropProtectionDTO objects and the
 * pricedrop_protection table, using the shared DatabaseManager. On the way in, getContentValues
 * turns a DTO into column/value pairs. On the way out, the read methods project the column list
 * from getColumns, cached in mColumns when the loader is built, and hand the cursor to
 * getListFromCursor, which rebuilds the DTOs. Every method that touches the database targets this
 * one fixed table and ignores any tableName argument. Updates find a row by its id column, and
 * getContentValues never writes that column, so an update never changes a row's key.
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
import net.melrarex.lava.dto.PriceDropProtectionDTO;

/**
 * Every column is read back through getString, so each DTO field is filled as text whatever type
 * the column stores.
 */
public class PriceDropProtectionDataLoader extends AbstractDTO<PriceDropProtectionDTO> {

    /**
     * Shared handle from DatabaseManager.getInstance; every insert, read, update and delete in
     * this loader goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection used by both read methods, built once in the constructor; the names here, in
     * getContentValues and in getListFromCursor must stay in step.
     */
    private String[] mColumns;

    public PriceDropProtectionDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    /**
     * Insert Price Drop Protection master record
     *
     * @param priceDropProtectionDTO is added
     * @param tableName              unused; the record always goes to the price drop protection table
     * @return long
     * @throws SQLException
     */
    @Override
    public long insert(PriceDropProtectionDTO priceDropProtectionDTO, String tableName) throws SQLException {
        // The DTO is converted first; a null DTO gives null ContentValues, which is passed to
        // DatabaseManager.add as it is.
        return mInstance.add(getContentValues(priceDropProtectionDTO), "pricedrop_protection");
    }

    /**
     * Deletes whole Master Table Records
     *
     * @param tableName unused
     * @return long
     * @throws SQLException
     */
    @Override
    public long delete(String tableName) throws SQLException {
        // A null where clause with null arguments matches every row, so this empties the whole
        // table.
        return mInstance.delete("pricedrop_protection", null, null);
    }

    /**
     * Update Master record
     *
     * @param priceDropProtectionDTO which has to be updated
     * @return long
     * @throws SQLException
     */
    @Override
    public long update(PriceDropProtectionDTO priceDropProtectionDTO) throws SQLException {
        // A null DTO is reported as 0 without touching the database.
        if (priceDropProtectionDTO == null)
            return 0;

        String id = priceDropProtectionDTO.getId();

        String where = " id = ?  ";
        // getId returns a String, so String.valueOf resolves to its Object overload; a null id
        // becomes the text "null" and matches only a row whose id is that text.
        String[] whereArgs = new String[]{String.valueOf(id)};
        // Every column listed in getContentValues is written, so a field left null in the DTO sets
        // that column to null instead of keeping the stored value.
        return mInstance.update("pricedrop_protection", getContentValues(priceDropProtectionDTO),
                where, whereArgs);
    }

    /**
     * Reads all master table content
     *
     * @return ArrayList<PriceDropProtectionDTO>
     * @throws SQLException
     */
    @Override
    public ArrayList<PriceDropProtectionDTO> read() throws SQLException {
        // Reads every row with the cached projection; a null cursor gives null, while an empty
        // table gives an empty list.
        Cursor cursor = mInstance.read("pricedrop_protection", mColumns);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    /**
     * Reads master table content matching the selection
     *
     * @param selection     ; Selection fields
     * @param selectionArgs ; Selection arguments
     * @param groupBy       ; Group by
     * @param having        ; Having
     * @param orderBy       ; Order by clause
     * @return ArrayList<PriceDropProtectionDTO>
     * @throws SQLException
     */
    @Override
    public ArrayList<PriceDropProtectionDTO> read(String selection, String[] selectionArgs,
                                                  String groupBy, String having, String orderBy) throws SQLException {
        // Selection and arguments go straight to DatabaseManager.read; for example "imeiNumber =
        // ?" with {"123"} returns only rows with that IMEI, and a null selection returns all rows.
        Cursor cursor = mInstance.read("pricedrop_protection", mColumns, selection,
                selectionArgs, groupBy, having, orderBy);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    /**
     * @param dto ; The Dto has to be added
     * @return ContentValues
     * @throws SQLException
     */
    @Override
    public ContentValues getContentValues(PriceDropProtectionDTO dto) throws SQLException {
        // Returns null for a null DTO; insert and update pass that null on to DatabaseManager
        // unchanged.
        if (dto == null)
            return null;

        // The id column is never put, so values built here never set or change a row's id.
        ContentValues contentValues = new ContentValues();

        contentValues.put("userId", dto.getUserId());
        contentValues.put("role", dto.getRole());
        contentValues.put("date", dto.getDate());
        contentValues.put("time", dto.getTime());
        contentValues.put("modelName", dto.getModelName());
        contentValues.put("quantity", dto.getQuantity());
        contentValues.put("totalAmount", dto.getTotalAmount());
        contentValues.put("priceDropstatus", dto.getPriceDropstatus());
        contentValues.put("fromDate", dto.getFromDate());
        contentValues.put("toDate", dto.getToDate());
        contentValues.put("priceDropAmount", dto.getPriceDropAmount());
        contentValues.put("imeiNumber", dto.getImeiNumber());
        contentValues.put("totalClaimAmount", dto.getTotalClaimAmount());
        contentValues.put("priceDropId", dto.getPriceDropId());

        contentValues.put("picture1", dto.getPicture1());
        contentValues.put("picture2", dto.getPicture2());
        contentValues.put("picture3", dto.getPicture3());
        contentValues.put("picture4", dto.getPicture4());

        contentValues.put("title", dto.getTitle());
        contentValues.put("shortDescription", dto.getShortDescription());
        contentValues.put("longDescription", dto.getLongDescription());
        contentValues.put("launchDate", dto.getLaunchDate());
        contentValues.put("expiryDate", dto.getExpiryDate());
        contentValues.put("mandatory", dto.getMandatory());
        contentValues.put("status", dto.getStatus());

        contentValues.put("offline", dto.getOffline());

        return contentValues;
    }

    /**
     * @param cursor ; The cursor has to be added
     * @return ArrayList<PriceDropProtectionDTO>
     * @throws SQLException
     */
    @Override
    public ArrayList<PriceDropProtectionDTO> getListFromCursor(Cursor cursor) throws SQLException {
        // Null in, null out; any other cursor is fully consumed and closed in this method, so the
        // caller must not use it afterwards.
        if (cursor == null)
            return null;

        // Column positions are looked up once before the loop, not per row; a name missing from
        // the cursor gives -1, and the read methods avoid that by projecting mColumns.
        int indexId = cursor.getColumnIndex("id");
        int indexUserId = cursor.getColumnIndex("userId");
        int indexRole = cursor.getColumnIndex("role");
        int indexDate = cursor.getColumnIndex("date");
        int indexTime = cursor.getColumnIndex("time");
        int indexModelName = cursor.getColumnIndex("modelName");
        int indexQuantity = cursor.getColumnIndex("quantity");
        int indexTotalAmount = cursor.getColumnIndex("totalAmount");
        int indexStatus = cursor.getColumnIndex("priceDropstatus");
        int indexFromDate = cursor.getColumnIndex("fromDate");
        int indexToDate = cursor.getColumnIndex("toDate");
        int indexPriceDropAmount = cursor.getColumnIndex("priceDropAmount");
        int indexImeiNumber = cursor.getColumnIndex("imeiNumber");
        int indexClaimAmount = cursor.getColumnIndex("totalClaimAmount");
        int indexId2 = cursor.getColumnIndex("priceDropId");

        int indexPicture1 = cursor.getColumnIndex("picture1");
        int indexPicture2 = cursor.getColumnIndex("picture2");
        int indexPicture3 = cursor.getColumnIndex("picture3");
        int indexPicture4 = cursor.getColumnIndex("picture4");

        int indexTitle = cursor.getColumnIndex("title");
        int indexShortDescription = cursor.getColumnIndex("shortDescription");
        int indexLongDescription = cursor.getColumnIndex("longDescription");
        int indexLaunchDate = cursor.getColumnIndex("launchDate");
        int indexExpiryDate = cursor.getColumnIndex("expiryDate");
        int indexMandatory = cursor.getColumnIndex("mandatory");
        int indexStatusSync = cursor.getColumnIndex("status");
        int indexOffline = cursor.getColumnIndex("offline");


        ArrayList<PriceDropProtectionDTO> list = new ArrayList<>();

        // moveToFirst returns false for an empty result, so the loop is skipped and an empty list
        // is returned; the do-while reads the first row before moveToNext advances.
        if (cursor.moveToFirst()) {
            do {
                PriceDropProtectionDTO dto = new PriceDropProtectionDTO();

                dto.setId(cursor.getString(indexId));
                dto.setUserId(cursor.getString(indexUserId));
                dto.setRole(cursor.getString(indexRole));
                dto.setDate(cursor.getString(indexDate));
                dto.setTime(cursor.getString(indexTime));
                dto.setModelName(cursor.getString(indexModelName));
                dto.setQuantity(cursor.getString(indexQuantity));
                dto.setTotalAmount(cursor.getString(indexTotalAmount));
                dto.setPriceDropstatus(cursor.getString(indexStatus));
                dto.setFromDate(cursor.getString(indexFromDate));
                dto.setToDate(cursor.getString(indexToDate));
                dto.setPriceDropAmount(cursor.getString(indexPriceDropAmount));
                dto.setImeiNumber(cursor.getString(indexImeiNumber));
                dto.setTotalClaimAmount(cursor.getString(indexClaimAmount));
                dto.setPriceDropId(cursor.getString(indexId2));

                dto.setPicture1(cursor.getString(indexPicture1));
                dto.setPicture2(cursor.getString(indexPicture2));
                dto.setPicture3(cursor.getString(indexPicture3));
                dto.setPicture4(cursor.getString(indexPicture4));

                dto.setTitle(cursor.getString(indexTitle));
                dto.setShortDescription(cursor.getString(indexShortDescription));
                dto.setLongDescription(cursor.getString(indexLongDescription));
                dto.setLaunchDate(cursor.getString(indexLaunchDate));
                dto.setExpiryDate(cursor.getString(indexExpiryDate));
                dto.setMandatory(cursor.getString(indexMandatory));
                dto.setStatus(cursor.getString(indexStatusSync));
                dto.setOffline(cursor.getString(indexOffline));
                list.add(dto);

            } while (cursor.moveToNext());
        }

        // Closing here releases the cursor on both the empty and the non-empty path.
        cursor.close();


        return list;
    }

    /* Columns of the price drop protection table */
    @Override
    public String[] getColumns() throws SQLException {
        // getListFromCursor looks columns up by name, so their order here does not matter; id is
        // listed so reads return it, though getContentValues never writes it.
        return new String[]{
                "id",
                "userId",
                "role",
                "date",
                "time",
                "modelName",
                "quantity",
                "totalAmount",
                "priceDropstatus",
                "fromDate",
                "toDate",
                "priceDropAmount",
                "imeiNumber",
                "totalClaimAmount",
                "priceDropId",

                "picture1",
                "picture2",
                "picture3",
                "picture4",

                "title",
                "shortDescription",
                "longDescription",
                "launchDate",
                "expiryDate",
                "mandatory",
                "status",
                "offline"

        };
    }

    @Override
    public long insertAll(List<PriceDropProtectionDTO> table, String tableName) {
        return 0;
    }

    @Override
    public long delete(String tableName, String selection, String[] selectionArgs) throws SQLException {
        // Passes the caller's where clause through; a null selection removes every row, just as
        // delete(String) does.
        return mInstance.delete("pricedrop_protection", selection, selectionArgs);
    }

    @Override
    public long delete(PriceDropProtectionDTO dto) throws SQLException {
        return 0;
    }


    /**
     * Clears the offline flag of one row, found by the DTO's id: only the offline column is set,
     * to the text "false", and every other column keeps its stored value. A null DTO returns 0
     * without a query.
     */
    public long updatePriceDropProtectionOfflineData(PriceDropProtectionDTO dto) throws SQLException {
        if (dto == null)
            return 0;

        ContentValues cv = new ContentValues();
        String offline = "false";
        cv.put("offline", offline);

        String id = dto.getId();
        String where = "id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        return mInstance.update("pricedrop_protection", cv,
                where, whereArgs);
    }

}
