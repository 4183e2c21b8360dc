/*
 * Stores and loads scheme target rows of retailer_scheme_target as RetailerSchemeTargetDTO objects
 * through the shared DatabaseManager instance. A DTO is turned into three column/value pairs by
 * getContentValues or updateContentValues and passed to the manager's add or update; reads get a
 * Cursor over the column list cached at construction, and getListFromCursor builds one DTO per row
 * and closes the cursor. Updates and the existence check use scheme_master_id, not the local id,
 * as the key.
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
import net.melrarex.lava.dto.RetailerSchemeTargetDTO;

public class RetailerSchemeTargetLoader extends AbstractDTO<RetailerSchemeTargetDTO> {

    /**
     * Shared database manager, fetched once in the constructor and used by every read and write
     * here.
     */
    private DatabaseManager mInstance;
    /**
     * Projection for both read methods, set from getColumns in the constructor.
     */
    private String[] mColumns;

    public RetailerSchemeTargetLoader(Context context) throws SQLException {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(RetailerSchemeTargetDTO dto, String tableName) throws SQLException {
        // Only retailer_code, scheme_master_id and scheme_target are written; id is not among
        // them, so the DTO's id does not set the row key.
        return mInstance.add(getContentValues(dto), "retailer_scheme_target");
    }

    @Override
    public long delete(String tableName) throws SQLException {
        // With no where clause, every row of retailer_scheme_target is removed.
        return mInstance.delete("retailer_scheme_target", null, null);
    }

    @Override
    public long delete(String tableName, String condition, String[] values) {
        return 0;
    }

    @Override
    public long delete(RetailerSchemeTargetDTO dto) {
        return 0;
    }

    @Override
    public long update(RetailerSchemeTargetDTO dto) throws SQLException {
        if (dto == null)
            return 0;
        final String schemeMasterId = dto.getSchemeMasterId();

        // The where clause uses scheme_master_id alone, so every row with that scheme id, whatever
        // its retailer_code, gets this DTO's retailer_code and target.
        return mInstance.update("retailer_scheme_target",
                getContentValues(dto), " scheme_master_id = ?  ", new String[]{String.valueOf(schemeMasterId)});
    }

    /**
     * Same match and same columns as update, because updateContentValues builds the same three
     * pairs as getContentValues.
     */
    public long updateCallLog(RetailerSchemeTargetDTO dto) throws SQLException {
        if (dto == null)
            return 0;
        final String schemeMasterId = dto.getSchemeMasterId();
        return mInstance.update("retailer_scheme_target",
                updateContentValues(dto), " scheme_master_id = ?  ", new String[]{String.valueOf(schemeMasterId)});
    }

    @Override
    public long insertAll(List<RetailerSchemeTargetDTO> contents, String tableName) {
        return 0;
    }

    @Override
    public ArrayList<RetailerSchemeTargetDTO> read() throws SQLException {
        final Cursor cursor = mInstance.read("retailer_scheme_target", mColumns);
        // Null only when the manager returned no cursor; no rows gives an empty list.
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<RetailerSchemeTargetDTO> read(String selection, String[] selectionArgs, String groupBy, String having,
                                                          String sortOrder) throws SQLException {

        // Each "?" in selection is filled in order from selectionArgs by the manager's query;
        // groupBy, having and sortOrder pass through unchanged.
        final Cursor cursor = mInstance.read("retailer_scheme_target", mColumns, selection, selectionArgs,
                groupBy, having, sortOrder);
        return cursor != null ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(RetailerSchemeTargetDTO presentDTO) throws SQLException {
        if (presentDTO == null)
            return null;

        // scheme_master_id is written too, and it is also the update key, so an update writes back
        // the same value it matched on.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("retailer_code", presentDTO.getRetailerCode());
        contentValues.put("scheme_master_id", presentDTO.getSchemeMasterId());
        contentValues.put("scheme_target", presentDTO.getSchemeTarget());

        return contentValues;
    }

    /**
     * Must keep the same three columns as getContentValues, or updateCallLog and update would
     * write different data.
     */
    public ContentValues updateContentValues(RetailerSchemeTargetDTO presentDTO) throws SQLException {
        if (presentDTO == null)
            return null;

        final ContentValues contentValues = new ContentValues();
        contentValues.put("retailer_code", presentDTO.getRetailerCode());
        contentValues.put("scheme_master_id", presentDTO.getSchemeMasterId());
        contentValues.put("scheme_target", presentDTO.getSchemeTarget());

        return contentValues;
    }

    @Override
    public ArrayList<RetailerSchemeTargetDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) {
            return null;
        }
        // Indexes are resolved by name once; each name must be in getColumns, or the lookup
        // returns -1.
        final int idIndex = cursor.getColumnIndex("id");
        final int retailerCode = cursor.getColumnIndex("retailer_code");
        final int schemeMasterId = cursor.getColumnIndex("scheme_master_id");
        final int schemeTarget = cursor.getColumnIndex("scheme_target");

        final ArrayList<RetailerSchemeTargetDTO> dtoList = new ArrayList<RetailerSchemeTargetDTO>();
        // moveToFirst is false for an empty cursor, so an empty list is returned rather than null.
        if (cursor.moveToFirst()) {
            do {
                final RetailerSchemeTargetDTO dto = new RetailerSchemeTargetDTO();
                dto.setId(cursor.getString(idIndex));
                dto.setRetailerCode(cursor.getString(retailerCode));
                dto.setSchemeMasterId(cursor.getString(schemeMasterId));
                dto.setSchemeTarget(cursor.getString(schemeTarget));

                dtoList.add(dto);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before returning; the caller must not use it again.
        cursor.close();
        return dtoList;
    }

    @Override
    public String[] getColumns() throws SQLException {
        // Four names: the id key plus the three columns that getContentValues writes.
        String[] mColumnNames = {"id", "retailer_code",
                "scheme_master_id", "scheme_target"};
        return mColumnNames;
    }

    public boolean isRetailerSchemeExist(String schemeMasterId) {
        // A null scheme id counts as not present, without querying.
        if (schemeMasterId == null)
            return false;
        ArrayList<RetailerSchemeTargetDTO> retailerSchemeTargetList = read(" scheme_master_id = ?  ",
                new String[]{schemeMasterId}, null, null, null);

        // True when at least one row has this scheme_master_id, the same key update and
        // updateCallLog match on.
        return retailerSchemeTargetList != null && retailerSchemeTargetList.size() > 0;
    }
}
