/*
 * Maps ServiceCenterDTO objects to and from rows of sc_details_table through the shared
 * DatabaseManager. getContentValues builds column values for insert and update, and
 * getListFromCursor builds DTOs from a cursor that it then closes. getColumns supplies the
 * projection, which the constructor caches. Updates and the existence check key on the server_id
 * column. deleteRawServiceCenterData removes every row whose is_deleted column holds "1", in a
 * single delete call.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.ServiceCenterDTO;

import org.apache.commons.lang3.StringUtils;

public class ServiceCenterDataLoader extends AbstractDTO<ServiceCenterDTO> {

    /**
     * Shared database helper; all reads and writes here go through it.
     */
    private DatabaseManager mInstance;
    private String[] mColumns;

    public ServiceCenterDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(ServiceCenterDTO model, String packageName) {
        return mInstance.add(getContentValues(model), "sc_details_table");
    }

    @Override
    public long delete(String packageName) {
        // Null where clause and arguments, so no filter narrows the rows deleted.
        return mInstance.delete("sc_details_table", null, null);
    }

    @Override
    public long update(ServiceCenterDTO model) {
        if (model == null) {
            return 0;
        }
        // Rows are matched on server_id only; a null server id becomes the text "null" through
        // String.valueOf.
        String key1 = model.getServerId();
        return mInstance.update("sc_details_table", getContentValues(model),
                "server_id = ?  ", new String[]{String.valueOf(key1)});
    }

    @Override
    public ArrayList<ServiceCenterDTO> read() {
        // A null cursor yields null; otherwise a list, empty when there are no rows.
        Cursor cursor = mInstance.read("sc_details_table", mColumns);
        return ((cursor != null) ? getListFromCursor(cursor) : null);
    }

    @Override
    public ArrayList<ServiceCenterDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = mInstance.read("sc_details_table", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return ((cursor != null) ? getListFromCursor(cursor) : null);
    }

    @Override
    public ContentValues getContentValues(ServiceCenterDTO model) {
        if (model == null) {
            return null;
        }
        // id is never written; getListFromCursor reads it back, but update does not filter on it.
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", model.getUserId());
        contentValues.put("role", model.getRole());
        contentValues.put("server_id", model.getServerId());
        contentValues.put("pin_code", model.getPinCode());
        contentValues.put("sc_name", model.getScName());
        contentValues.put("sc_mobile_num", model.getScMobileNum());
        contentValues.put("sc_address", model.getScAddress());
        contentValues.put("is_deleted", model.getIsDeleted());
        return contentValues;
    }

    @Override
    public ArrayList<ServiceCenterDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Looked up by name once, so the cursor must contain these nine columns, as the cached
        // projection does.
        final int EMP_COL_ID = cursor.getColumnIndex("id");
        final int EMP_COL_USER_ID = cursor.getColumnIndex("userId");
        final int EMP_COL_ROLE = cursor.getColumnIndex("role");
        final int EMP_COL_SERVER_ID = cursor.getColumnIndex("server_id");
        final int EMP_COL_PIN_CODE = cursor.getColumnIndex("pin_code");
        final int EMP_COL_SC_NAME = cursor.getColumnIndex("sc_name");
        final int EMP_COL_SC_MOBILE_NUM = cursor.getColumnIndex("sc_mobile_num");
        final int EMP_COL_SC_ADDRESS = cursor.getColumnIndex("sc_address");
        final int EMP_COL_IS_DELETED = cursor.getColumnIndex("is_deleted");
        ArrayList<ServiceCenterDTO> serviceCenterList = new ArrayList<>();
        // An empty cursor skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                ServiceCenterDTO serviceCenterDTO = new ServiceCenterDTO();
                serviceCenterDTO.setId(cursor.getString(EMP_COL_ID));
                serviceCenterDTO.setUserId(cursor.getString(EMP_COL_USER_ID));
                serviceCenterDTO.setRole(cursor.getString(EMP_COL_ROLE));
                serviceCenterDTO.setServerId(cursor.getString(EMP_COL_SERVER_ID));
                serviceCenterDTO.setPinCode(cursor.getString(EMP_COL_PIN_CODE));
                serviceCenterDTO.setScName(cursor.getString(EMP_COL_SC_NAME));
                serviceCenterDTO.setScMobileNum(cursor.getString(EMP_COL_SC_MOBILE_NUM));
                serviceCenterDTO.setScAddress(cursor.getString(EMP_COL_SC_ADDRESS));
                serviceCenterDTO.setIsDeleted(cursor.getString(EMP_COL_IS_DELETED));
                serviceCenterList.add(serviceCenterDTO);
            } while (cursor.moveToNext());
        }
        // Closes the caller's cursor, which must not be used afterward.
        cursor.close();
        return serviceCenterList;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "id", "userId", "role", "server_id", "pin_code",
                "sc_name", "sc_mobile_num", "sc_address", "is_deleted"
        };
    }

    @Override
    public long delete(String packageName, String whereClause, String[] whereArgs) {
        // Forwards the caller's clause and arguments; deleteRawServiceCenterData relies on this
        // overload.
        return mInstance.delete("sc_details_table", whereClause, whereArgs);
    }

    @Override
    public long delete(ServiceCenterDTO dto) {
        return 0;
    }

    @Override
    public long insertAll(List<ServiceCenterDTO> lists, String packageName) {
        return 0;
    }

    /**
     * checks whether service center is already there or not
     */
    public boolean isServiceCenterExists(String serverId) {
        // Narrows rows by server_id in SQL before the loop checks each one again.
        ArrayList<ServiceCenterDTO> serviceCenterDTOList = read("server_id = ? ",
                new String[]{serverId}, null, null, null);
        if (serviceCenterDTOList != null && !serviceCenterDTOList.isEmpty()) {
            for (ServiceCenterDTO serviceCenterDTO : serviceCenterDTOList) {
                // A null or empty serverId yields false even when the query returned rows. The
                // check sits inside the loop, so it repeats for each row.
                if (serviceCenterDTO != null && !StringUtils.isEmpty(serverId)) {
                    // Case-insensitive comparison: for serverId "SC12", a row whose server_id is
                    // "SC12" returns true at once.
                    if (serviceCenterDTO.getServerId().equalsIgnoreCase(serverId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * delete rows with isDeleted flag set as 1
     */
    public long deleteRawServiceCenterData() {
        // Loads every row only to learn whether any of them is flagged.
        ArrayList<ServiceCenterDTO> serviceCenterDTOList = read();
        if (serviceCenterDTOList != null && !serviceCenterDTOList.isEmpty()) {
            for (ServiceCenterDTO serviceCenterDTO : serviceCenterDTOList) {
                // String.valueOf(1) is "1", so a flag of "1" triggers the delete, while "0" or
                // null does not.
                if (String.valueOf(1).equalsIgnoreCase(serviceCenterDTO.getIsDeleted())) {
                    // Returns right after the first flagged row. The where clause removes every
                    // row with is_deleted "1" in this one call, so with flags "0", "1", "1" both
                    // flagged rows go. The table name fills the packageName slot.
                    return delete("sc_details_table", "is_deleted = ?", new String[]{String.valueOf(1)});
                }
            }
        }
        // With no rows, or no flagged rows, nothing is deleted and 0 is returned.
        return 0;
    }
}
