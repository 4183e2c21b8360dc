/*
 * Persists ApplyLeaveDTO leave requests in apply_leave_table through the shared DatabaseManager,
 * using camelCase column names. Reads map all eight columns into DTOs. update rewrites the row
 * found by id, and updateOfflineData sets only the offline column of one row to the text "false".
 * insertAll, delete(dto) and the filtered delete return 0 without touching the database. Every
 * method ignores the tableName argument.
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
import net.melrarex.lava.dto.ApplyLeaveDTO;

public class ApplyLeaveDataLoader extends AbstractDTO<ApplyLeaveDTO> {

    private DatabaseManager dbManager;
    private String[] mColumns;

    public ApplyLeaveDataLoader(Context mContext) {
        super(mContext);
        dbManager = DatabaseManager.getInstance(mContext);
        mColumns = getColumns();
    }

    @Override
    public long insert(ApplyLeaveDTO model, String tableName) throws SQLException {
        // The tableName argument is ignored. A null DTO produces null ContentValues, which is
        // passed straight to add.
        return dbManager.add(getContentValues(model), "apply_leave_table");
    }

    @Override
    public long insertAll(List<ApplyLeaveDTO> modelList, String tableName) {
        return 0;
    }

    @Override
    public long delete(ApplyLeaveDTO dto) throws SQLException {
        return 0;
    }

    @Override
    public long delete(String table) throws SQLException {
        // Null selection clears every leave row.
        return dbManager.delete("apply_leave_table", null, null);
    }

    /**
     * Rewrites every mapped field of the row matching the DTO's id; the id itself is never
     * changed, because getContentValues omits it. A null DTO returns 0. A null id becomes the text
     * "null" through String.valueOf and matches no numeric id.
     */
    @Override
    public long update(ApplyLeaveDTO dto) throws SQLException {

        if (dto == null) {
            return 0;
        }
        String id = dto.getId();
        String whereClause = "id = ?  ";
        String[] whereArgs = new String[]{String.valueOf(id)};
        return dbManager.update("apply_leave_table", getContentValues(dto), whereClause, whereArgs);
    }

    @Override
    public ArrayList<ApplyLeaveDTO> read() throws SQLException {
        // Returns null only when the manager gives no cursor; an empty table yields an empty list.
        Cursor c = dbManager.read("apply_leave_table", mColumns);
        if (c != null) {
            return getListFromCursor(c);
        }
        return null;

    }

    @Override
    public ArrayList<ApplyLeaveDTO> read(String mSelection, String[] mSelectionArgs, String mGroupBy, String mHaving, String mOrderBy) throws SQLException {
        Cursor c = dbManager.read("apply_leave_table", mColumns, mSelection, mSelectionArgs, mGroupBy, mHaving, mOrderBy);
        if (c != null) {
            return getListFromCursor(c);
        }
        return null;
    }

    @Override
    public long delete(String table, String mSelection, String[] mSelectionArgs) {
        return 0;
    }

    @Override
    public ContentValues getContentValues(ApplyLeaveDTO model) {
        if (model == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        // id is left out, so inserts and updates never set it.
        values.put("userId", model.getUserId());
        values.put("role", model.getRole());
        values.put("dateFrom", model.getDateFrom());
        values.put("dateTo", model.getDateTo());
        values.put("reason", model.getReason());
        values.put("remark", model.getRemark());
        // offline is stored as text; updateOfflineData later writes the string "false" into it.
        values.put("offline", model.getOffline());
        return values;
    }

    @Override
    public ArrayList<ApplyLeaveDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // A missing column gives index -1, and reading it fails. Both read methods pass all eight
        // columns, so their cursors are complete.
        int idColumnIndex = cursor.getColumnIndex("id");
        int userIdColumnIndex = cursor.getColumnIndex("userId");
        int roleColumnIndex = cursor.getColumnIndex("role");
        int dateFromColumnIndex = cursor.getColumnIndex("dateFrom");
        int dateToColumnIndex = cursor.getColumnIndex("dateTo");
        int reasonColumnIndex = cursor.getColumnIndex("reason");
        int remarkColumnIndex = cursor.getColumnIndex("remark");
        int offlineColumnIndex = cursor.getColumnIndex("offline");

        ArrayList<ApplyLeaveDTO> applyLeaveDTOList = new ArrayList<>();

        // An empty cursor fails moveToFirst and yields an empty list. The cursor is closed in
        // every case.
        if (cursor.moveToFirst()) {
            do {
                ApplyLeaveDTO applyLeaveDTO = new ApplyLeaveDTO();
                applyLeaveDTO.setId(cursor.getString(idColumnIndex));
                applyLeaveDTO.setUserId(cursor.getString(userIdColumnIndex));
                applyLeaveDTO.setRole(cursor.getString(roleColumnIndex));
                applyLeaveDTO.setDateFrom(cursor.getString(dateFromColumnIndex));
                applyLeaveDTO.setDateTo(cursor.getString(dateToColumnIndex));
                applyLeaveDTO.setReason(cursor.getString(reasonColumnIndex));
                applyLeaveDTO.setRemark(cursor.getString(remarkColumnIndex));
                applyLeaveDTO.setOffline(cursor.getString(offlineColumnIndex));

                applyLeaveDTOList.add(applyLeaveDTO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return applyLeaveDTOList;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "id",
                "userId",
                "role",
                "dateFrom",
                "dateTo",
                "reason",
                "remark",
                "offline"
        };
    }

    /**
     * A null id returns 0 without querying. Otherwise the result is whatever dbManager.update
     * returns for rows matching this id.
     */
    public long updateOfflineData(String id) throws SQLException {
        if (id == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        // Only this column is in the values, so the other fields of the row are left unchanged.
        values.put("offline", "false");

        String mSelection = "id = ?";

        return dbManager.update("apply_leave_table", values, mSelection, new String[]{id});
    }
}
