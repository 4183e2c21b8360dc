/*
 * Maps attendance records between LREAttendanceDTO objects and rows of the lre_attendance table,
 * with DatabaseManager doing the actual database work. Writes turn a DTO into ContentValues
 * through getContentValues and hand them to DatabaseManager add or update. Reads take a
 * DatabaseManager cursor and turn it into a list of DTOs through getListFromCursor. Existing rows
 * are matched either by the local id column, in update, or by server_id, in isLREAttendance and
 * updateLreAttndaceData. The column list is built once in the constructor and reused for every
 * read, so getColumns and getListFromCursor must name the same columns.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.LREAttendanceDTO;

public class LREAttendanceDataLoader extends AbstractDTO<LREAttendanceDTO>{

    /**
     * Obtained from DatabaseManager.getInstance in the constructor; every query and write in this
     * loader goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Projection for both read methods, fixed at construction from getColumns; it includes id so
     * that getListFromCursor can fill each DTO's id.
     */
    private String[] mColumns;

    public LREAttendanceDataLoader(Context con) {
        super(con);
        mInstance = DatabaseManager.getInstance(con);
        mColumns = getColumns();
    }

    @Override
    public long insert(LREAttendanceDTO dto, String table_name) {

        // The row always goes to lre_attendance; the table_name argument does not choose the
        // table. getContentValues puts no id, so this insert never sets the id column itself.
        return mInstance.add(getContentValues(dto), "lre_attendance");

    }

    @Override
    public long delete(LREAttendanceDTO dto) {

        if (dto == null) {
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public long delete(String table_name) {
        // No selection is passed, so every row of lre_attendance is removed, whatever table_name
        // is given.
        return mInstance.delete("lre_attendance", null, null);
    }

    @Override
    public long update(LREAttendanceDTO dto) {
        if (dto == null)
            return 0;

        String id = dto.getId();

        // Matches on the local id column, whereas updateLreAttndaceData matches on server_id. A
        // null id is bound as the four-letter text null by String.valueOf, not as SQL NULL.
        return mInstance.update("lre_attendance", getContentValues(dto),
                " id = ?  ", new String[] { String.valueOf(id) });
    }

    @Override
    public ArrayList<LREAttendanceDTO> read() {

        String table_name = "lre_attendance";
        // Null comes back only when DatabaseManager returns no cursor; an empty table gives an
        // empty list instead.
        Cursor curs = mInstance.read(table_name, mColumns);
        if (curs != null)
            return getListFromCursor(curs);
        return null;
    }

    @Override
    public ArrayList<LREAttendanceDTO> read(String selection, String[] selectionArgs, String groupBy,
                                   String having, String orderBy){

        String table_name = "lre_attendance";
        // Each ? in selection is filled from selectionArgs in order; groupBy, having and orderBy
        // pass through unchanged and may be null, as isLREAttendance passes them.
        Cursor curs = mInstance.read(table_name, mColumns, selection, selectionArgs, groupBy,
                having, orderBy);
        if (curs != null)
            return getListFromCursor(curs);
        return null;

    }

    @Override
    public long insertAll(List<LREAttendanceDTO> listDTO, String table_name) {
        return 0;
    }

    @Override
    public ContentValues getContentValues(LREAttendanceDTO dto) {
        // A null DTO yields null ContentValues, and insert hands that straight to
        // DatabaseManager.add without a check of its own.
        if (dto == null)
            return null;

        // Every one of the 25 data columns except id is put, so an update rewrites all of them
        // from the DTO, not only the fields that changed.
        ContentValues cv = new ContentValues();
        cv.put("user_id", dto.getUserId());
        cv.put("role", dto.getRole());
        cv.put("server_id", dto.getServerId());
        cv.put("month", dto.getMonth());
        cv.put("year", dto.getYear());
        cv.put("date", dto.getDate());
        cv.put("time", dto.getTime());
        cv.put("lre_code", dto.getLreCode());
        cv.put("lre_name", dto.getLreName());
        cv.put("outlet_name", dto.getOutletName());
        cv.put("retailer_code", dto.getRetailerCode());
        cv.put("punch_in_time", dto.getPunchInTime());
        cv.put("punch_in_lat", dto.getPunchInLat());
        cv.put("punch_in_long", dto.getPunchInLong());
        cv.put("punch_in_location", dto.getPunchInLocation());
        cv.put("punch_in_pincode", dto.getPunchInPincode());
        cv.put("punch_out_time", dto.getPunchOutTime());
        cv.put("punch_out_lat", dto.getPunchOutLat());
        cv.put("punch_out_long", dto.getPunchOutLong());
        cv.put("punch_out_location", dto.getPunchOutLocation());
        cv.put("punch_out_pincode", dto.getPunchOutPincode());
        cv.put("status", dto.getStatus());
        cv.put("is_deleted", dto.getIsDeleted());
        cv.put("offline", dto.getOffline());
        cv.put("sync_time", dto.getSyncTime());

        return cv;
    }

    /**
     * Builds the same 25 column entries as getContentValues, in the same order; a column added to
     * one map has to be added to the other to keep them equal.
     */
    public ContentValues getSpecificContentValues(LREAttendanceDTO dto) {
        if (dto == null)
            return null;

        ContentValues cv = new ContentValues();
        cv.put("user_id", dto.getUserId());
        cv.put("role", dto.getRole());
        cv.put("server_id", dto.getServerId());
        cv.put("month", dto.getMonth());
        cv.put("year", dto.getYear());
        cv.put("date", dto.getDate());
        cv.put("time", dto.getTime());
        cv.put("lre_code", dto.getLreCode());
        cv.put("lre_name", dto.getLreName());
        cv.put("outlet_name", dto.getOutletName());
        cv.put("retailer_code", dto.getRetailerCode());
        cv.put("punch_in_time", dto.getPunchInTime());
        cv.put("punch_in_lat", dto.getPunchInLat());
        cv.put("punch_in_long", dto.getPunchInLong());
        cv.put("punch_in_location", dto.getPunchInLocation());
        cv.put("punch_in_pincode", dto.getPunchInPincode());
        cv.put("punch_out_time", dto.getPunchOutTime());
        cv.put("punch_out_lat", dto.getPunchOutLat());
        cv.put("punch_out_long", dto.getPunchOutLong());
        cv.put("punch_out_location", dto.getPunchOutLocation());
        cv.put("punch_out_pincode", dto.getPunchOutPincode());
        cv.put("status", dto.getStatus());
        cv.put("is_deleted", dto.getIsDeleted());
        cv.put("offline", dto.getOffline());
        cv.put("sync_time", dto.getSyncTime());

        return cv;
    }

    @Override
    public ArrayList<LREAttendanceDTO> getListFromCursor(Cursor curs) {
        if (curs == null)
            return null;

        // Indexes are looked up by name once per cursor, so the order in getColumns does not
        // matter. Each name must be in the cursor, because getColumnIndex gives -1 for a missing
        // column and getString(-1) then fails.
        int id_index = curs.getColumnIndex("id");
        int user_id_index = curs.getColumnIndex("user_id");
        int role_index = curs.getColumnIndex("role");
        int server_id_index = curs.getColumnIndex("server_id");
        int month_index = curs.getColumnIndex("month");
        int year_index = curs.getColumnIndex("year");
        int date_index = curs.getColumnIndex("date");
        int time_index = curs.getColumnIndex("time");
        int lre_code_index = curs.getColumnIndex("lre_code");
        int lre_name_index = curs.getColumnIndex("lre_name");
        int outlet_name_index = curs.getColumnIndex("outlet_name");
        int retailer_code_index = curs.getColumnIndex("retailer_code");
        int punch_in_time_index = curs.getColumnIndex("punch_in_time");
        int punch_in_lat_index = curs.getColumnIndex("punch_in_lat");
        int punch_in_lng_index = curs.getColumnIndex("punch_in_long");
        int punch_in_loc_index = curs.getColumnIndex("punch_in_location");
        int punch_in_pincode_index = curs.getColumnIndex("punch_in_pincode");
        int punch_out_time_index = curs.getColumnIndex("punch_out_time");
        int punch_out_lat_index = curs.getColumnIndex("punch_out_lat");
        int punch_out_lng_index = curs.getColumnIndex("punch_out_long");
        int punch_out_loc_index = curs.getColumnIndex("punch_out_location");
        int punch_out_pincode_index = curs.getColumnIndex("punch_out_pincode");
        int status_index = curs.getColumnIndex("status");
        int isDeleted_index = curs.getColumnIndex("is_deleted");
        // Despite its local name, this index reads this table's offline column.
        int location_capture_offline_index = curs.getColumnIndex("offline");
        int sync_time_index = curs.getColumnIndex("sync_time");

        ArrayList<LREAttendanceDTO> listDTO = new ArrayList<>();
        LREAttendanceDTO dto;
        // moveToFirst is false on an empty cursor, so no rows gives an empty list rather than
        // null.
        if (curs.moveToFirst()) {
            do {
                dto = new LREAttendanceDTO();
                // Every field is read with getString, so numeric columns arrive in their text
                // form.
                dto.setId(curs.getString(id_index));
                dto.setUserId(curs.getString(user_id_index));
                dto.setRole(curs.getString(role_index));
                dto.setServerId(curs.getString(server_id_index));
                dto.setMonth(curs.getString(month_index));
                dto.setYear(curs.getString(year_index));
                dto.setDate(curs.getString(date_index));
                dto.setTime(curs.getString(time_index));
                dto.setLreCode(curs.getString(lre_code_index));
                dto.setLreName(curs.getString(lre_name_index));
                dto.setOutletName(curs.getString(outlet_name_index));
                dto.setRetailerCode(curs.getString(retailer_code_index));
                dto.setPunchInTime(curs.getString(punch_in_time_index));
                dto.setPunchInLat(curs.getString(punch_in_lat_index));
                dto.setPunchInLong(curs.getString(punch_in_lng_index));
                dto.setPunchInLocation(curs.getString(punch_in_loc_index));
                dto.setPunchInPincode(curs.getString(punch_in_pincode_index));
                dto.setPunchOutTime(curs.getString(punch_out_time_index));
                dto.setPunchOutLat(curs.getString(punch_out_lat_index));
                dto.setPunchOutLong(curs.getString(punch_out_lng_index));
                dto.setPunchOutLocation(curs.getString(punch_out_loc_index));
                dto.setPunchOutPincode(curs.getString(punch_out_pincode_index));
                dto.setStatus(curs.getString(status_index));
                dto.setIsDeleted(curs.getString(isDeleted_index));
                dto.setOffline(curs.getString(location_capture_offline_index));
                dto.setSyncTime(curs.getString(sync_time_index));

                listDTO.add(dto);
            } while (curs.moveToNext());
        }
        // The cursor is closed here, so a caller that passes one in must not use it afterwards.
        curs.close();
        return listDTO;
    }

    @Override
    public String[] getColumns() {
        // These 26 names must match the lre_attendance schema and the keys used in
        // getContentValues and getListFromCursor; id is the only one that is read but never
        // written.
        return new String[] {"id", "user_id", "role", "server_id", "month",
                "year", "date", "time", "lre_code", "lre_name",
                "outlet_name", "retailer_code", "punch_in_time", "punch_in_lat",
                "punch_in_long", "punch_in_location", "punch_in_pincode", "punch_out_time",
                "punch_out_lat", "punch_out_long", "punch_out_location", "punch_out_pincode",
                "status", "is_deleted", "offline", "sync_time"};
    }

    @Override
    public long delete(String table_name, String selection, String[] selectionArgs) {
        // Forwards the caller's where clause to lre_attendance; a null selection deletes every
        // row, just as delete(String) does.
        return mInstance.delete("lre_attendance", selection, selectionArgs);
    }

    /**
     * Reports whether at least one row has this server_id by reading all matching rows in full.
     * For example, two stored rows with server_id 42 give a list of size 2, so the result is true.
     * A null server_id returns false without a query.
     */
    public boolean isLREAttendance(String server_id){
        if(server_id == null){
            return false;
        }

        ArrayList<LREAttendanceDTO> listDTO =  read(
                " server_id = ?  ",
                new String[] { String.valueOf(server_id)},null, null,null);
        // A null list, from a null cursor, counts as no match.
        if(listDTO!=null && listDTO.size()>0){
            return true;
        }
        return false;
    }

    public long updateLreAttndaceData(LREAttendanceDTO dto) {

        if (dto == null) {
            return 0;
        }

        String server_id = dto.getServerId();
        // Updates every row whose server_id equals the DTO's and writes all 25 data columns. The
        // DTO's local id is not used, so it may be unset.
        return mInstance.update("lre_attendance", getContentValues(dto),
                " server_id = ?  ",
                new String[]{String.valueOf(server_id)});
    }
}
