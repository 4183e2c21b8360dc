/*
 * Maps SlabsDTO objects to and from rows of the "slabs" table through the shared DatabaseManager,
 * and no method uses its tableName argument. Writes pass through getContentValues, which turns a
 * DTO into column values. Reads pass through getListFromCursor, which turns a cursor into a list
 * and closes it. The constructor caches getColumns in COLUMNS, so both read methods project the
 * same eleven columns. The lookup helpers at the end build selections on top of read, and
 * updateSlabs passes its match on to update, which picks rows by serverId.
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
import net.melrarex.lava.dto.SlabsDTO;

public class SlabsDataLoader extends AbstractDTO<SlabsDTO> {
    /**
     * Singleton from DatabaseManager.getInstance; every add, read, update and delete in this class
     * goes through it.
     */
    private DatabaseManager mInstance = null;
    /**
     * Projection used by both read methods, filled once in the constructor so the array is not
     * rebuilt for each query.
     */
    private String COLUMNS[];

    public SlabsDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        COLUMNS = getColumns();
    }

    @Override
    public long insert(SlabsDTO dto, String tableName) throws SQLException {
        // tableName is not used and the row always goes to "slabs". getContentValues leaves out
        // id, so the id column's value is left to the table.
        return mInstance.add(getContentValues(dto), "slabs");
    }

    @Override
    public long insertAll(List<SlabsDTO> list, String tableName) {
        // Holds only the most recent insert's result. It stays 0 when list is null, empty or all
        // nulls; for [a, null, b] the method returns what insert(b) returned.
        long value = 0L;
        SQLiteDatabase database = mInstance.getSQLiteDbInstance();
        try {
            // Non-exclusive transaction on the database object; if add writes through this same
            // object, the inserts are committed together.
            database.beginTransactionNonExclusive();
            if (list != null) {
                for (SlabsDTO slabsDTO : list) {
                    if (slabsDTO != null) {
                        value = insert(slabsDTO, "slabs");
                    }
                }
            }
            // Success is marked only after the loop. If an insert throws first, endTransaction
            // runs without it and the transaction is rolled back.
            database.setTransactionSuccessful();
        } finally {
            // Placed in finally so the transaction is ended even when an insert throws.
            database.endTransaction();
        }
        return value;

    }

    @Override
    public long delete(String tableName) throws SQLException {
        // Passes no where clause or arguments, and tableName is ignored in favour of "slabs".
        return mInstance.delete("slabs", null, null);
    }

    @Override
    public long delete(SlabsDTO value) throws SQLException {
        return 0;
    }

    @Override
    public long delete(String tableName, String whereClause, String[] whereArgs) throws SQLException {
        // The caller's clause and arguments are passed on unchanged; only the table name is fixed.
        return mInstance.delete("slabs", whereClause, whereArgs);
    }

    @Override
    public long update(SlabsDTO value) throws SQLException {
        if (value == null) return 0;
        // Rows are matched on serverId, not on the local id. Every row that shares the DTO's
        // serverId gets the same values, the offline flag included.
        String whereArgs[] = {String.valueOf(value.getServerId())};
        return mInstance.update("slabs", getContentValues(value), " serverId = ?  ", whereArgs);
    }

    /**
     * The following is to read all slabs
     */
    @Override
    public ArrayList<SlabsDTO> read() throws SQLException {
        ArrayList<SlabsDTO> list = null;
        Cursor cursor = mInstance.read("slabs", COLUMNS);
        // list stays null only when DatabaseManager returns no cursor; an empty table gives an
        // empty list.
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }
        return list;
    }

    /**
     * The following is to read slabs matching the selection
     */
    @Override
    public ArrayList<SlabsDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
        ArrayList<SlabsDTO> list = null;
        // selectionArgs fill the ? placeholders of selection in order, and the cached COLUMNS set
        // the projection.
        Cursor cursor = mInstance.read("slabs", COLUMNS, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }
        return list;
    }

    @Override
    public ContentValues getContentValues(SlabsDTO slabsDTO) throws SQLException {
        // A null DTO gives null rather than an empty ContentValues.
        if (slabsDTO == null) return null;
        ContentValues values = new ContentValues();
        // Keys must match the names in getColumns and getListFromCursor. "id" is left out, so
        // update never rewrites a row's local id.
        values.put("userid", slabsDTO.getUserId());
        values.put("role", slabsDTO.getRole());
        values.put("retailerCode", slabsDTO.getRetailerCode());
        values.put("slabName", slabsDTO.getSlabName());
        values.put("slabValue", slabsDTO.getSlabValue());
        values.put("slabVolume", slabsDTO.getSlabVolume());
        // getDate maps to the slabDate column.
        values.put("slabDate", slabsDTO.getDate());

        values.put("serverId", slabsDTO.getServerId());
        values.put("offline", slabsDTO.getOffline());

        values.put("referenceNo", slabsDTO.getReferenceNo());

        return values;
    }

    @Override
    public ArrayList<SlabsDTO> getListFromCursor(Cursor cursor) throws SQLException {
        // Closes the cursor before it returns, so callers must not use it afterwards.
        if (cursor == null) return null;

        // Indexes are looked up by name once, before the loop, so they do not depend on the order
        // of COLUMNS.
        int columnIndex_ID = cursor.getColumnIndex("id");// 0
        int columnType_MSISDN = cursor.getColumnIndex("userid");// 1
        int columnType_Role = cursor.getColumnIndex("role");//2
        int columnType_RetailerCode = cursor.getColumnIndex("retailerCode");//3
        int columnType_slabName = cursor.getColumnIndex("slabName");//4
        int columnType_slabValue = cursor.getColumnIndex("slabValue");//5
        int columnType_slabvolume = cursor.getColumnIndex("slabVolume");
        int columnType_slabd_o = cursor.getColumnIndex("slabDate");
        int columnType_slabServer = cursor.getColumnIndex("serverId");
        int columnType_slabofline = cursor.getColumnIndex("offline");
        int columnType_referenceNo = cursor.getColumnIndex("referenceNo");

        ArrayList<SlabsDTO> list = new ArrayList<SlabsDTO>();
        // moveToFirst is false on an empty result, which skips the do-while and returns an empty
        // list.
        if (cursor.moveToFirst()) {
            do {
                SlabsDTO slabsDTO = new SlabsDTO();
                // Every field, id included, is read with getString, whatever type the column
                // stores.
                slabsDTO.setId(cursor.getString(columnIndex_ID));
                slabsDTO.setUserId(cursor.getString(columnType_MSISDN));

                slabsDTO.setRole(cursor.getString(columnType_Role));
                slabsDTO.setRetailerCode(cursor.getString(columnType_RetailerCode));

                slabsDTO.setSlabName(cursor.getString(columnType_slabName));
                slabsDTO.setSlabValue(cursor.getString(columnType_slabValue));

                slabsDTO.setSlabVolume(cursor.getString(columnType_slabvolume));

                slabsDTO.setDate(cursor.getString(columnType_slabd_o));
                slabsDTO.setServerId(cursor.getString(columnType_slabServer));

                slabsDTO.setOffline(cursor.getString(columnType_slabofline));

                slabsDTO.setReferenceNo(cursor.getString(columnType_referenceNo));
                list.add(slabsDTO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // This order sets the projection of both read methods. getListFromCursor finds columns by
        // name, so reordering does not affect it.
        String cols[] = {
                "id",
                "userid",
                "role",
                "retailerCode",
                "slabName",
                "slabValue",
                "slabVolume",
                "slabDate",
                "serverId",
                "offline",

                "referenceNo"
        };
        return cols;
    }

    /**
     * The following method used to updating the offline data
     */
    public long updateOfflineData(String id, String serverId) throws SQLException {
        // Returns 0 only when both arguments are null; if just one is null the update still runs.
        if (id == null && serverId == null) return 0;
        ContentValues values = new ContentValues();
        // Only offline and serverId change, and the row is chosen by local id, not by serverId as
        // in update.
        values.put("offline", "false");
        values.put("serverId", serverId);
        String where = "id = ?";
        return mInstance.update("slabs", values, where, new String[]{String.valueOf(id)});
    }


    /**
     * True when at least one row matches all three values; mobileNumber is compared against the
     * userid column.
     */
    public boolean isSlabExists(String mobileNumber, String retailerCode, String slabServerId) {
        String selectionArgs[] = {mobileNumber, retailerCode, slabServerId};
        String selection = "userid = ? AND retailerCode = ? AND serverId = ?";
        ArrayList<SlabsDTO> list = read(selection, selectionArgs, null, null, null);
        if (list != null && !list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the serverId of the first non-null row whose local id is primaryId, or an empty
     * string when the read finds no row.
     */
    public String isSlabAlreadyExists(String primaryId) {
        String selectionArgs[] = {primaryId};
        String selection = "id = ?";
        ArrayList<SlabsDTO> list = read(selection, selectionArgs, null, null, null);
        if (list != null && !list.isEmpty()) {
            for (SlabsDTO user : list) {
                if (user != null) {
                    return user.getServerId();
                }
            }
        }
        return "";
    }

    /**
     * The following method updates the slab when one with the same
     * retailerCode and slabName exists
     */
    public long updateSlabs(SlabsDTO slabsDTO) {
        // slabsDTO must not be null, because its getters run before any check. The existence test
        // uses retailerCode and slabName, but update then picks rows by the DTO's serverId, so
        // serverId decides which rows change.
        String selection = "retailerCode = ? AND slabName = ? ";
        String selectionArgs[] = {slabsDTO.getRetailerCode(), slabsDTO.getSlabName()};
        ArrayList<SlabsDTO> list = read(selection, selectionArgs, null, null, null);
        if (list != null && !list.isEmpty()) {
            return update(slabsDTO);
        }
        // Nothing is inserted when no slab with that retailerCode and slabName exists.
        return 0;
    }

}
