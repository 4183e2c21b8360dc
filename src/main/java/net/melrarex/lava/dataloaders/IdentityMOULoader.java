/*
 * Maps IdentityMOUDTO objects to and from rows of the SQLite table "MOU" through the
 * DatabaseManager singleton. Writes convert a DTO with getContentValues. Reads hand the cursor
 * from DatabaseManager.read to getListFromCursor, which builds one DTO per row and closes the
 * cursor. The projection from getColumns is cached at construction and used by both reads.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.IdentityMOUDTO;

public class IdentityMOULoader extends AbstractDTO<IdentityMOUDTO> {

    private DatabaseManager mInstance;
    private String[]        mColumns;

    public IdentityMOULoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(IdentityMOUDTO mouDTO, String tableName) {
        // Always targets "MOU" whatever tableName is; a null DTO passes null values on to add.
        return mInstance.add(getContentValues(mouDTO), "MOU");
    }

    @Override
    public long delete(String tableName) {
        // No where clause, so every row of "MOU" is deleted.
        return mInstance.delete("MOU", null, null);
    }

    @Override
    public long delete(IdentityMOUDTO mouDTO) {
        // Deletes nothing and returns 0, like the three-argument delete below.
        return 0;
    }

    @Override
    public long delete(String tableName, String where, String[] whereArgs) {
        return 0;
    }

    @Override
    public long update(IdentityMOUDTO mouDTO) {
        if (mouDTO == null)
            return 0;

        long id = -1;

        String mouId = mouDTO.getIdentity_id();

        // Rows are matched on identity_id, and a null id binds the text "null" through
        // String.valueOf. getContentValues supplies only mou_id and status, so those two columns
        // are the ones that change.
        id = mInstance.update("MOU", getContentValues(mouDTO), " identity_id = ?  ",
                new String[]{String.valueOf(mouId)});
        return id;
    }

    @Override
    public ArrayList<IdentityMOUDTO> read() {
        // Null only when no cursor comes back; an empty table gives an empty list.
        Cursor cursor = mInstance.read("MOU", mColumns);

        ArrayList<IdentityMOUDTO> list = null;
        if (cursor != null)
            list = getListFromCursor(cursor);
        return list;
    }

    @Override
    public ArrayList<IdentityMOUDTO> read(String where, String[] whereArgs, String groupBy, String having, String sortOrder) {
        Cursor cursor = mInstance.read("MOU", mColumns, where, whereArgs, groupBy, having, sortOrder);

        ArrayList<IdentityMOUDTO> list = null;
        if (cursor != null)
            list = getListFromCursor(cursor);
        return list;

    }

    @Override
    public ContentValues getContentValues(IdentityMOUDTO mouDTO) {
        if (mouDTO == null)
            return null;

        ContentValues values = new ContentValues();
        // Only mou_id and status are written; id and identity_id are left out of the values.
        values.put("mou_id", mouDTO.getMou_id());
        values.put("status", mouDTO.getStatus());
        return values;
    }

    @Override
    public ArrayList<IdentityMOUDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null)
            return null;

        // Each of these names must be in getColumns, since a missing one gives index -1.
        int columnId = cursor.getColumnIndex("id");
        int columnMouId = cursor.getColumnIndex("mou_id");
        int columnIdentityId = cursor.getColumnIndex("identity_id");
        int columnStatus = cursor.getColumnIndex("status");

        IdentityMOUDTO dto;
        ArrayList<IdentityMOUDTO> list = new ArrayList<IdentityMOUDTO>();
        // All four columns are read as Strings. An empty cursor leaves the list empty, and the
        // cursor is still closed below.
        if (cursor.moveToFirst()) {
            do {
                dto = new IdentityMOUDTO();
                dto.setId(cursor.getString(columnId));
                dto.setMou_id(cursor.getString(columnMouId));
                dto.setIdentity_id(cursor.getString(columnIdentityId));
                dto.setStatus(cursor.getString(columnStatus));
                list.add(dto);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "mou_id",
                "identity_id",
                "status"
        };
    }

    @Override
    public long insertAll(List<IdentityMOUDTO> dtoList, String tableName) {
        long id = 0;

        SQLiteDatabase database = mInstance.getSQLiteDbInstance();

        try {
            // Inserts share one non-exclusive transaction, and an exception skips
            // setTransactionSuccessful so that endTransaction rolls back. The result is that of
            // the last non-null insert, or 0 for a null or empty list.
            database.beginTransactionNonExclusive();

            if (dtoList != null) {
                for (IdentityMOUDTO mouDTO : dtoList) {
                    if (mouDTO != null)
                        id = insert(mouDTO, "MOU");
                }
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return id;
    }
}
