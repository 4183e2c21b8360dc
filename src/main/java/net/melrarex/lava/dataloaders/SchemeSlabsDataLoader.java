/*
 * Maps SchemeSlabsDTO objects to and from rows of the scheme_slabs table through the shared
 * DatabaseManager. Slabs are inserted singly or as a batch in one SQLite transaction, updated by
 * schemeSlabId, and read back by getListFromCursor, which builds DTOs from a Cursor over the
 * getColumns list and closes it. updateOfflineSlabData instead matches the row's own id and only
 * sets the offline flag to the text "false". The existence check looks rows up by schemeMasterId
 * and serverId.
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
import net.melrarex.lava.dto.SchemeSlabsDTO;

public class SchemeSlabsDataLoader extends AbstractDTO<SchemeSlabsDTO> {
    /**
     * Database manager from DatabaseManager.getInstance; all reads, writes and the transaction in
     * insertAll use it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection built in the constructor and used by both read overloads.
     */
    private String[] mColumns;

    public SchemeSlabsDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    /**
     * This method used to insert data to database
     */
    @Override
    public long insert(SchemeSlabsDTO schemeSlabsDTO,String tableName) {
        // Always writes to scheme_slabs, whatever tableName holds; id is not among the values
        // written.
        return mInstance.add(getContentValues(schemeSlabsDTO), "scheme_slabs");
    }

    @Override
    public long delete(SchemeSlabsDTO dto) {
        // Returns 0 without touching the database.
        return 0;
    }

    /**
     * This method used for delete
     */
    @Override
    public long delete(String table, String whereCondition, String[] whereValues) {
        // Targets scheme_slabs with the given condition and arguments; table does not pick the
        // table.
        return mInstance.delete("scheme_slabs", whereCondition, whereValues);

    }

    /**
     * This method used for delete
     */
    @Override
    public long delete(String tableName) {
        // Null condition and arguments are passed, so the delete is not limited to any rows of
        // scheme_slabs.
        return mInstance.delete("scheme_slabs", null, null);

    }

    /**
     * This method used to insert list of data into database
     */
    @Override
    public long insertAll(List<SchemeSlabsDTO> schemeSlabsDTOList, String tableName) {
        long result = 0;
        // The transaction is opened on the database instance the manager hands out, so the inserts
        // in the loop fall between begin and end.
        SQLiteDatabase sqLiteDatabase = mInstance.getSQLiteDbInstance();
        try {
            sqLiteDatabase.beginTransactionNonExclusive();
            // Only null is checked; an empty list runs no inserts and returns 0 after committing
            // the empty transaction.
            if(schemeSlabsDTOList != null) {
                for (SchemeSlabsDTO schemeSlabsDTO : schemeSlabsDTOList) {
                    if (schemeSlabsDTO != null) {
                        // result keeps only the last non-null slab's insert value; with entries
                        // [a, null, b] it is b's value.
                        result = insert(schemeSlabsDTO, "scheme_slabs");
                    }
                }
            }
            // Reached only when no insert threw; otherwise the finally block ends the transaction
            // without marking it successful, so it rolls back.
            sqLiteDatabase.setTransactionSuccessful();
        }
        finally {
            sqLiteDatabase.endTransaction();

        }
        return result;
    }

    /**
     * This method used to update details to database
     */
    public long updateSchemeSlab(SchemeSlabsDTO schemeSlabsDTO) throws SQLException {
        long result = 0;
        if(schemeSlabsDTO == null ) {
            return result;
        }
        // Rows are matched on schemeSlabId, not on the table's id column.
        String[] whereArgs = {String.valueOf(schemeSlabsDTO.getSchemeSlabId())};
        // updateContentValues writes the same eleven columns as getContentValues, so this gives
        // the same row contents as update.
        return  mInstance.update("scheme_slabs", updateContentValues(schemeSlabsDTO),
                " schemeSlabId = ?  ", whereArgs);
    }

    /**
     * This method used to update details to database
     */
    @Override
    public long update(SchemeSlabsDTO schemeSlabsDTO) {
        long result = 0;
        // A null DTO returns 0 before getSchemeSlabId is called.
        if(schemeSlabsDTO == null ) {
            return result;
        }
        // Same schemeSlabId match as updateSchemeSlab.
        String[] whereArgs = {String.valueOf(schemeSlabsDTO.getSchemeSlabId())};
        return  mInstance.update("scheme_slabs", getContentValues(schemeSlabsDTO),
                " schemeSlabId = ?  ", whereArgs);
    }

    public long updateOfflineSlabData(String slabID)  throws SQLException {
        long result = 0;
        // A null id returns 0 and no update is issued.
        if(slabID == null ) {
            return result;
        }
        ContentValues values = new ContentValues();
        // The flag is stored as the text "false", and getListFromCursor reads it back as that same
        // string.
        values.put("offline", "false");

        // Matches the local id column, unlike the updates above, which match schemeSlabId.
        return  mInstance.update("scheme_slabs", values,
                "id = ?", new String[]{slabID});
    }


    /**
     * This method used to read the database
     */
    @Override
    public ArrayList<SchemeSlabsDTO> read() {
        // A null cursor gives null; otherwise a possibly empty list, with the cursor closed by
        // getListFromCursor.
        Cursor schemeSlabsCursor = mInstance.read("scheme_slabs", mColumns);
        if (schemeSlabsCursor != null) {
            return getListFromCursor(schemeSlabsCursor);
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<SchemeSlabsDTO> read(String whereCondition, String[] values, String groupBy, String having, String orderBy) {
        // Filtering arguments pass straight through with the fixed column list.
        Cursor schemeSlabsCursor = mInstance.read("scheme_slabs", mColumns, whereCondition, values, groupBy, having, orderBy);
        if (schemeSlabsCursor != null) {
            return getListFromCursor(schemeSlabsCursor);
        } else {
            return null;
        }
    }

    @Override
    public ContentValues getContentValues(SchemeSlabsDTO schemeSlabsDTO) {
        // A null DTO gives null.
        if(schemeSlabsDTO == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        // id is not put, so inserts and updates never set the row's id from the DTO.
        values.put("schemeMasterId", schemeSlabsDTO.getSchemeMasterId());
        values.put("slab", schemeSlabsDTO.getSlab());
        values.put("incentive", schemeSlabsDTO.getIncentive());
        values.put("selected", schemeSlabsDTO.getSelected());
        values.put("serverId", schemeSlabsDTO.getServerId());
        values.put("minTarget", schemeSlabsDTO.getMinTarget());
        values.put("maxTarget", schemeSlabsDTO.getMaxTarget());
        // schemeSlabId is written too, so an update can change the very value it was matched on.
        values.put("schemeSlabId", schemeSlabsDTO.getSchemeSlabId());
        values.put("kpiType", schemeSlabsDTO.getKpiType());
        values.put("offline", schemeSlabsDTO.getOffline());
        values.put("scheme_list_order", schemeSlabsDTO.getSchemeListOrder());
        return values;
    }


    public ContentValues updateContentValues(SchemeSlabsDTO slabsDTO) throws SQLException {
        if(slabsDTO == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("schemeMasterId", slabsDTO.getSchemeMasterId());
        values.put("slab", slabsDTO.getSlab());
        values.put("incentive", slabsDTO.getIncentive());
        values.put("selected", slabsDTO.getSelected());
        values.put("serverId", slabsDTO.getServerId());
        values.put("minTarget", slabsDTO.getMinTarget());
        values.put("maxTarget", slabsDTO.getMaxTarget());
        values.put("schemeSlabId", slabsDTO.getSchemeSlabId());
        values.put("kpiType", slabsDTO.getKpiType());
        values.put("offline", slabsDTO.getOffline());
        values.put("scheme_list_order", slabsDTO.getSchemeListOrder());
        return values;
    }
    /**
     * This method used to get values from cursor and add to arraylist
     */
    @Override
    public ArrayList<SchemeSlabsDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Column indexes are looked up by name once, before iterating rows.
        final int _id = cursor.getColumnIndex("id");
        final int schemeMasterId = cursor.getColumnIndex("schemeMasterId");
        final int slab = cursor.getColumnIndex("slab");
        final int incentive = cursor.getColumnIndex("incentive");
        final int selectedType = cursor.getColumnIndex("selected");
        final int serviceID = cursor.getColumnIndex("serverId");
        final int minTarget = cursor.getColumnIndex("minTarget");
        final int maxTarget = cursor.getColumnIndex("maxTarget");
        final int schemeSlabId = cursor.getColumnIndex("schemeSlabId");
        final int kpiType = cursor.getColumnIndex("kpiType");
        final int offline = cursor.getColumnIndex("offline");
        final int listOrder = cursor.getColumnIndex("scheme_list_order");
        ArrayList<SchemeSlabsDTO> schemeSlabsList = new ArrayList<>();
        // An empty cursor gives an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                SchemeSlabsDTO schemeSlabs = new SchemeSlabsDTO();
                schemeSlabs.setId(cursor.getString(_id));
                schemeSlabs.setSchemeMasterId(cursor.getString(schemeMasterId));
                schemeSlabs.setSlab(cursor.getString(slab));
                schemeSlabs.setIncentive(cursor.getString(incentive));
                schemeSlabs.setSelected(cursor.getString(selectedType));
                schemeSlabs.setServerId(cursor.getString(serviceID));
                schemeSlabs.setMinTarget(cursor.getString(minTarget));
                schemeSlabs.setMaxTarget(cursor.getString(maxTarget));
                schemeSlabs.setSchemeSlabId(cursor.getString(schemeSlabId));
                schemeSlabs.setKpiType(cursor.getString(kpiType));
                schemeSlabs.setOffline(cursor.getString(offline));
                // scheme_list_order is read as a String like every other column.
                schemeSlabs.setSchemeListOrder(cursor.getString(listOrder));
                schemeSlabsList.add(schemeSlabs);
            } while (cursor.moveToNext());
        }
        // Closed here, so the caller never has to close the cursor.
        cursor.close();
        return schemeSlabsList;
    }

    /**
     * This method used to get columns
     */
    @Override
    public String[] getColumns() {

        // Must list every name read in getListFromCursor, or getColumnIndex returns -1 for the
        // missing one.
        String[] columns = {"id", "schemeMasterId"
                , "slab", "incentive", "selected", "serverId"
                ,"minTarget","maxTarget","schemeSlabId","kpiType"
                ,"offline","scheme_list_order"};
        return columns;
    }

    public boolean isSchemeSlabAlreadyExists(String schemeUserId ,String slabID,String slabName) {
            // The first argument is matched against schemeMasterId and the second against
            // serverId; the query uses no other argument.
            ArrayList<SchemeSlabsDTO> schemeList =
                    read("schemeMasterId = ? AND serverId = ?",
                            new String[]{schemeUserId, slabID}, null,
                            null, null);
            // Any matching row gives true; a null or empty result gives false.
            if (schemeList != null && !schemeList.isEmpty()) {
                return true;
            } else {
                return false;
            }
    }


}
