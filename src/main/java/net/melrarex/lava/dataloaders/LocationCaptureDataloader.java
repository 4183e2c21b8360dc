/*
 * Maps LocationCaptureDTO objects to rows of the location_capture table and back, with
 * DatabaseManager running the actual SQL. Each row holds a user, role, retailer code, latitude,
 * longitude and an offline flag. Updates find rows either by the user and retailer pair or by
 * local id, and updateOfflineLocationData rewrites only the offline flag.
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
import net.melrarex.lava.dto.LocationCaptureDTO;

/**
 * Loads, stores and deletes retailer location capture data in the database.
 */

public class LocationCaptureDataloader extends AbstractDTO<LocationCaptureDTO>{

    /**
     * Database access set once in the constructor and used by every query and write.
     */
    private DatabaseManager mInstance;
    /**
     * Projection reused by both read methods; it includes id so that DTOs read back carry it.
     */
    private String[] mColumns;

    public LocationCaptureDataloader(Context con) {
        super(con);
        mInstance = DatabaseManager.getInstance(con);
        mColumns = getColumns();
    }

    /**
     * Inserts GPS values into the database.
     */
    @Override
    public long insert(LocationCaptureDTO dto, String table_name) throws SQLException {
        // Always inserts into location_capture; table_name is not used to choose the table.
        return mInstance.add(getContentValues(dto), "location_capture");
    }


    @Override
    public long delete(LocationCaptureDTO dto) {
        if (dto == null) {
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Deletes all rows of the location capture table.
     */
    @Override
    public long delete(String table_name) throws SQLException {
        return mInstance.delete("location_capture", null, null);
    }

    /**
     * Updates GPS fields based on user id and retailer code.
     */
    @Override
    public long update(LocationCaptureDTO dto) throws SQLException {
        if (dto == null)
            return 0;

        String userId = dto.getUserId();
        String retailer_code = dto.getRetailerCode();

        // Both conditions must hold, and every row for that user and retailer pair is overwritten,
        // not just one. The values array binds userId and then retailer_code, in the order of the
        // placeholders.
        String condition = " user_id = ?  AND retailer_code = ?  ";

        String[] values = new String[] {userId, retailer_code};

        // All six data columns, offline included, are replaced from the DTO; id is not in the map
        // and keeps its value.
        return mInstance.update("location_capture",
                getContentValues(dto),condition,values);
    }

    @Override
    public ArrayList<LocationCaptureDTO> read() throws SQLException {

        String table_name = "location_capture";
        // A null cursor gives null, while an empty table gives an empty list.
        Cursor curs = mInstance.read(table_name, mColumns);
        if (curs != null)
            return getListFromCursor(curs);
        return null;
    }

    /**
     * Returns the location capture rows matching the given query.
     */
    @Override
    public ArrayList<LocationCaptureDTO> read(String selection, String[] selectionArgs, String groupBy,
                                            String having, String orderBy) throws SQLException {
        Cursor curs = mInstance.read("location_capture", mColumns, selection, selectionArgs, groupBy,
                having, orderBy);
        if (curs != null)
            return getListFromCursor(curs);
        return null;

    }

    @Override
    public long insertAll(List<LocationCaptureDTO> listDTO, String table_name) {
        return 0;
    }

    @Override
    public ContentValues getContentValues(LocationCaptureDTO dto) throws SQLException {
        if (dto == null)
            return null;

        ContentValues cv = new ContentValues();
        cv.put("user_id", dto.getUserId());
        cv.put("role", dto.getRole());
        cv.put("retailer_code", dto.getRetailerCode());
        // Latitude and longitude go to the columns lat and longi, the same names that
        // getListFromCursor and getColumns use.
        cv.put("lat", dto.getLatitude());
        cv.put("longi", dto.getLongitude());
        cv.put("offline",dto.getOffline());

        return cv;
    }

    @Override
    public ArrayList<LocationCaptureDTO> getListFromCursor(Cursor curs) throws SQLException {
        if (curs == null)
            return null;

        // Indexes are found by name; a name absent from the cursor gives -1, and the matching
        // getString call then fails.
        int id_index = curs.getColumnIndex("id");
        int user_id_index = curs.getColumnIndex("user_id");
        int role_index = curs.getColumnIndex("role");
        int retailerCode_index = curs.getColumnIndex("retailer_code");
        int latitude_index = curs.getColumnIndex("lat");
        int longitude_index = curs.getColumnIndex("longi");
        int location_capture_offline_index = curs.getColumnIndex("offline");

        ArrayList<LocationCaptureDTO> listDTO = new ArrayList<>();
        LocationCaptureDTO dto;
        // When there are no rows, moveToFirst is false and the list stays empty.
        if (curs.moveToFirst()) {
            do {
                dto = new LocationCaptureDTO();
                dto.setId(curs.getString(id_index));
                dto.setUserId(curs.getString(user_id_index));
                dto.setRole(curs.getString(role_index));
                dto.setRetailerCode(curs.getString(retailerCode_index));
                dto.setLatitude(curs.getString(latitude_index));
                dto.setLongitude(curs.getString(longitude_index));
                dto.setOffline(curs.getString(location_capture_offline_index));

                listDTO.add(dto);
            } while (curs.moveToNext());
        }
        // The cursor is closed here, so callers must not reuse it.
        curs.close();
        return listDTO;
    }

    @Override
    public String[] getColumns() throws SQLException {
        return new String[] {"id", "user_id", "role", "retailer_code", "lat",
                "longi", "offline"};

    }


    @Override
    public long delete(String table_name, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Marks the location capture row with the given id as no longer offline.
     */
    public long updateOfflineLocationData(String id) {

        if (id == null) {
            return 0;
        }

        ContentValues cv = new ContentValues();
        // Only the offline column is written, as the text false, so every other field of the row
        // keeps its value.
        cv.put("offline", "false");

        // Matches the row by local id; a null id has already returned 0 before any update.
        String selection = "id = ?";
        return mInstance.update("location_capture",
                cv, selection, new String[]{id});


    }
}
