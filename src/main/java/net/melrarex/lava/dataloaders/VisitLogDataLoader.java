/*
 * Saves visit log DTO records in the visit_log table and reads them back, through the shared
 * DatabaseManager. Writes map each DTO to fifteen camelCase columns with getContentValues. Updates
 * match on id, which getContentValues never writes. Reads pass a cursor to getListFromCursor,
 * which builds one VisitLogDTO per row and closes the cursor. updateOfflineData changes only the
 * offline flag of one row, and updateRawInQuery passes a raw statement on to DatabaseManager.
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
import net.melrarex.lava.dto.VisitLogDTO;

public class VisitLogDataLoader extends AbstractDTO<VisitLogDTO>
{
    /**
     * Shared DatabaseManager from getInstance, used by every method.
     */
    private DatabaseManager mInstance;
    /**
     * Projection set once in the constructor and given to both reads.
     */
    private String[] mColumns;

    public VisitLogDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(VisitLogDTO obj_VisitLogDTO, String table_name)
    {
        // table_name is not used, so rows go to visit_log. A null DTO makes getContentValues
        // return null, which is handed to add as is.
        return mInstance.add(getContentValues(obj_VisitLogDTO), "visit_log");
    }

    @Override
    public long insertAll(List<VisitLogDTO> obj_VisitLogDTO, String table_name)
    {
        return 0;
    }

    @Override
    public long delete(String table_name)
    {
        // Null where clause and args on visit_log, regardless of table_name.
        return mInstance.delete("visit_log", null, null);
    }

    @Override
    public long delete(String table_name, String order_id, String[] whereArgs)
    {
        // order_id acts as the where clause, with whereArgs filling its placeholders. The table is
        // always visit_log.
        return mInstance.delete("visit_log", order_id, whereArgs);
    }

    @Override
    public long delete(VisitLogDTO obj_VisitLogDTO)
    {
        return 0;
    }


    @Override
   public long update(VisitLogDTO obj_VisitLogDTO)
    {
        // A null DTO returns 0 without a query. Otherwise the row whose id equals the DTO's is
        // overwritten with all fifteen mapped columns, and String.valueOf makes a null id the text
        // "null".
        if (obj_VisitLogDTO == null)
            return 0;

        String orderId = obj_VisitLogDTO.getId();
        return mInstance.update("visit_log", getContentValues(obj_VisitLogDTO), " id = ?  ", new String[]{String.valueOf(orderId)});
    }

    @Override
    public ArrayList<VisitLogDTO> read()
    {
        Cursor cursor = mInstance.read("visit_log", mColumns);
        // A null cursor yields null rather than an empty list.
        return (cursor != null) ? getListFromCursor(cursor) : null;
    }

    @Override
    public ArrayList<VisitLogDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
    {
        Cursor cursor = mInstance.read("visit_log", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        return (cursor != null) ? getListFromCursor(cursor) : null;
    }

    @Override
    public ContentValues getContentValues(VisitLogDTO obj_VisitLogDTO)
    {
        if (obj_VisitLogDTO == null)
            return null;
        ContentValues values = new ContentValues();
        // id is left out, so insert and update never write it. getPunchinLocation feeds the
        // punchInLocation column, and the column names must match the camelCase names used in
        // getColumns.
        values.put("userId", obj_VisitLogDTO.getUserId());
        values.put("role", obj_VisitLogDTO.getRole());
        values.put("reason", obj_VisitLogDTO.getReason());
        values.put("remark", obj_VisitLogDTO.getRemark());
        values.put("offline", obj_VisitLogDTO.getOffline());
        values.put("punchInTime", obj_VisitLogDTO.getPunchInTime());
        values.put("punchInLocation", obj_VisitLogDTO.getPunchinLocation());
        values.put("retailerCode", obj_VisitLogDTO.getRetailerCode());
        values.put("retailerName", obj_VisitLogDTO.getRetailerName());
        values.put("latitude", obj_VisitLogDTO.getLatitude());
        values.put("longitude", obj_VisitLogDTO.getLongitude());
        values.put("date", obj_VisitLogDTO.getDate());
        values.put("pincode", obj_VisitLogDTO.getPincode());
        values.put("time", obj_VisitLogDTO.getTime());
        values.put("status", obj_VisitLogDTO.getStatus());

        return values;
    }

    @Override
    public ArrayList<VisitLogDTO> getListFromCursor(Cursor cursor)
    {
        if (cursor == null)
            return null;
        // Indexes are found by name, so each one stays valid as long as its name appears in the
        // projection.
        int COL_ID_INDEX = cursor.getColumnIndex("id");
        int COL_USER_ID_INDEX = cursor.getColumnIndex("userId");
        int COL_ROLE_INDEX = cursor.getColumnIndex("role");
        int COL_REASON_INDEX = cursor.getColumnIndex("reason");
        int COL_REMARK_INDEX = cursor.getColumnIndex("remark");
        int COL_OFFLINE_INDEX = cursor.getColumnIndex("offline");
        int COL_PUNCH_IN_TIME_INDEX = cursor.getColumnIndex("punchInTime");
        int COL_PUNCH_IN_LOCATION_INDEX = cursor.getColumnIndex("punchInLocation");
        int COL_TAG_RETAILER_CODE_INDEX = cursor.getColumnIndex("retailerCode");
        int COL_TAG_RETAILER_NAME_INDEX = cursor.getColumnIndex("retailerName");
        int COL_TAG_LATITUDE_INDEX = cursor.getColumnIndex("latitude");
        int COL_TAG_LONGITUDE_INDEX = cursor.getColumnIndex("longitude");
        int COL_TAG_DATE_INDEX = cursor.getColumnIndex("date");

        int COL_PinCode = cursor.getColumnIndex("pincode");
        int COL_TAG_TIME = cursor.getColumnIndex("time");
        int COL_STATUS = cursor.getColumnIndex("status");

        ArrayList<VisitLogDTO> list = new ArrayList<VisitLogDTO>();

        // An empty result skips the loop and returns an empty list; each pass turns the current
        // row into one DTO.
        if (cursor.moveToFirst())
        {
            do
            {
                VisitLogDTO obj = new VisitLogDTO();
                obj.setId(cursor.getString(COL_ID_INDEX));
                obj.setUserId(cursor.getString(COL_USER_ID_INDEX));
                obj.setRole(cursor.getString(COL_ROLE_INDEX));
                obj.setReason(cursor.getString(COL_REASON_INDEX));
                obj.setRemark(cursor.getString(COL_REMARK_INDEX));
                obj.setOffline(cursor.getString(COL_OFFLINE_INDEX));
                obj.setPunchInTime(cursor.getString(COL_PUNCH_IN_TIME_INDEX));
                obj.setPunchinLocation(cursor.getString(COL_PUNCH_IN_LOCATION_INDEX));
                obj.setRetailerCode(cursor.getString(COL_TAG_RETAILER_CODE_INDEX));
                obj.setRetailerName(cursor.getString(COL_TAG_RETAILER_NAME_INDEX));
                obj.setLatitude(cursor.getString(COL_TAG_LATITUDE_INDEX));
                obj.setLongitude(cursor.getString(COL_TAG_LONGITUDE_INDEX));
                obj.setDate(cursor.getString(COL_TAG_DATE_INDEX));
                obj.setPincode(cursor.getString(COL_PinCode));
                obj.setTime(cursor.getString(COL_TAG_TIME));
                obj.setStatus(cursor.getString(COL_STATUS));

                list.add(obj);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before returning, so the caller must not use it again.
        cursor.close();

        return list;
    }

    @Override
    public String[] getColumns()
    {
        // Sixteen names: id plus the fifteen columns written by getContentValues.
        return new String[]{"id", "userId", "role", "reason", "remark",
                "offline", "punchInTime", "punchInLocation", "retailerCode",
                "retailerName", "latitude", "longitude", "date",
        "pincode","time","status"};
    }

    public long updateOfflineData(String id) throws SQLException
    {
        long offline_id = 0;
        // Only a null id is rejected with 0; an empty id is still passed to the update. The
        // offline column alone is set to the text "false".
        if(id == null)
        {
            return 0;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("offline", "false");
        offline_id = mInstance.update("visit_log", contentValues, "id = ?", new String[]{id});
        return offline_id;
    }

    public Cursor updateRawInQuery(String table, String updateStatements){
        // table and updateStatements are passed straight to updaateRaw, and its cursor is returned
        // as is; nothing here closes it.
        Cursor cursor = mInstance.updaateRaw(table, updateStatements);
        return cursor;
    }

}
