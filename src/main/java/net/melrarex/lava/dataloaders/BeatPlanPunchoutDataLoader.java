/*
 * Stores punch-out records in beatplan_punchout_reason through the shared DatabaseManager, turning
 * BeatPlanPunchoutDTO objects into ContentValues on write and back from cursors on read. The read
 * methods pass their cursors to getListFromCursor, which also closes them. Unlike the beat plan
 * loader, the offline flag is written from the DTO as given, and updateOfflineData later sets it
 * to "false" for one row by id.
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
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;

public class BeatPlanPunchoutDataLoader extends AbstractDTO<BeatPlanPunchoutDTO>{

    /**
     * Shared database helper; all table access in this class goes through it.
     */
    private DatabaseManager mInstance;
    /**
     * Columns requested on every read; getListFromCursor finds each one by name.
     */
    private String[] mColumns;

    public BeatPlanPunchoutDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    @Override
    public long insert(BeatPlanPunchoutDTO objDTO, String dateTime) throws SQLException {
        // The row is built by getContentValues, so its offline value comes from the DTO.
        return mInstance.add(getContentValues(objDTO), "beatplan_punchout_reason");
    }

    @Override
    public long insertAll(List<BeatPlanPunchoutDTO> objectList, String userId) {
        return 0;
    }

    @Override
    public long delete(BeatPlanPunchoutDTO objDTO) throws SQLException {
        return 0;
    }

    @Override
    public long delete(String msisdn) throws SQLException {
        return mInstance.delete("beatplan_punchout_reason", null, null);
    }

    @Override
    public long update(BeatPlanPunchoutDTO objDTO) throws SQLException {
        if (objDTO == null) return 0;
        String id = objDTO.getId();
        // Keyed by id alone; every column from getContentValues is rewritten, and id itself is not
        // among them.
        return mInstance.update("beatplan_punchout_reason", getContentValues(objDTO), " id = ?  ",
                new String[]{String.valueOf(id)});
    }

    public long updateNew(BeatPlanPunchoutDTO objDTO) throws SQLException {
        if (objDTO == null) return 0;
        String userId = objDTO.getUserId();
        // Keyed by userId only, so every punch-out row of that user receives the same values,
        // including date, reason and retailer.
        return mInstance.update("beatplan_punchout_reason", getContentValues(objDTO), " userId = ?  ",
                new String[]{String.valueOf(userId)});
    }

    @Override
    public ArrayList<BeatPlanPunchoutDTO> read() throws SQLException {
        Cursor cursor = mInstance.read("beatplan_punchout_reason", mColumns);
        // Returns null only when the helper gives no cursor; no rows give an empty list.
        if(cursor!=null)
        return getListFromCursor(cursor);
        else
            return null;
    }

    @Override
    public ArrayList<BeatPlanPunchoutDTO> read(String whereClause, String[] conditionValues, String sortField, String ascending, String descending) throws SQLException {
        Cursor cursor = mInstance.read("beatplan_punchout_reason", mColumns,
                whereClause, conditionValues, sortField, ascending, descending);
        if(cursor!=null)
        return getListFromCursor(cursor);
        else
            return null;
    }

    @Override
    public long delete(String msisdn, String whereClause, String[] conditionValues) throws SQLException {
        return mInstance.delete("beatplan_punchout_reason", whereClause, conditionValues);
    }

    public Cursor deleteRaw(String query){
        // Runs the given SQL through the helper and hands back its cursor; unlike the read
        // methods, nothing here closes it, so that is left to the caller.
        return mInstance.deleteRawQuery(query);
    }

    @Override
    public ContentValues getContentValues(BeatPlanPunchoutDTO objDTO) throws SQLException {
        if (objDTO == null) return null;
        ContentValues values = new ContentValues();
        values.put("userId", objDTO.getUserId());
        values.put("role", objDTO.getRole());
        values.put("reason", objDTO.getReason());
        values.put("remark", objDTO.getRemark());
        // Written as the DTO holds it, null included; no default is set here.
        values.put("offline", objDTO.getOffline());
        values.put("punchTime", objDTO.getPunchTime());
        values.put("punchLocation", objDTO.getPunchLocation());
        values.put("retailerCode", objDTO.getRetailerCode());
        values.put("retailerName", objDTO.getRetailerName());
        values.put("latitude", objDTO.getLatitude());
        values.put("longitude", objDTO.getLongitude());
        values.put("date", objDTO.getDate());
        values.put("pincode", objDTO.getPincode());
        return values;
    }

    @Override
    public ArrayList<BeatPlanPunchoutDTO> getListFromCursor(Cursor cursor) throws SQLException {
        if (cursor == null) return null;
        // getColumnIndex gives -1 for a column the cursor lacks; getColumns includes all fourteen
        // names looked up here.
        int idColumnIndex =cursor.getColumnIndex("id");
        int userIdColumnIndex =cursor.getColumnIndex("userId");
        int roleColumnIndex =cursor.getColumnIndex("role");
        int reasonColumnIndex =cursor.getColumnIndex("reason");
        int remarkColumnIndex =cursor.getColumnIndex("remark");
        int offlineColumnIndex =cursor.getColumnIndex("offline");
        int punchTimeColumnIndex =cursor.getColumnIndex("punchTime");
        int punchLocationColumnIndex =cursor.getColumnIndex("punchLocation");
        int retailerCodeColumnIndex =cursor.getColumnIndex("retailerCode");
        int retailerNameColumnIndex =cursor.getColumnIndex("retailerName");
        int latitudeColumnIndex =cursor.getColumnIndex("latitude");
        int longitudeColumnIndex =cursor.getColumnIndex("longitude");
        int dateColumnIndex =cursor.getColumnIndex("date");
        int pincodeColumnIndex =cursor.getColumnIndex("pincode");


        ArrayList<BeatPlanPunchoutDTO> beatPlanPunchoutDTOs = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                BeatPlanPunchoutDTO beatPlanPunchoutDTO = new BeatPlanPunchoutDTO();
                beatPlanPunchoutDTO.setId(cursor.getString(idColumnIndex));
                beatPlanPunchoutDTO.setUserId(cursor.getString(userIdColumnIndex));
                beatPlanPunchoutDTO.setRole(cursor.getString(roleColumnIndex));
                beatPlanPunchoutDTO.setReason(cursor.getString(reasonColumnIndex));
                beatPlanPunchoutDTO.setRemark(cursor.getString(remarkColumnIndex));
                beatPlanPunchoutDTO.setOffline(cursor.getString(offlineColumnIndex));
                beatPlanPunchoutDTO.setPunchTime(cursor.getString(punchTimeColumnIndex));
                beatPlanPunchoutDTO.setPunchLocation(cursor.getString(punchLocationColumnIndex));
                beatPlanPunchoutDTO.setRetailerCode(cursor.getString(retailerCodeColumnIndex));
                beatPlanPunchoutDTO.setRetailerName(cursor.getString(retailerNameColumnIndex));
                // Latitude and longitude are kept as strings, just as they come from the cursor.
                beatPlanPunchoutDTO.setLatitude(cursor.getString(latitudeColumnIndex));
                beatPlanPunchoutDTO.setLongitude(cursor.getString(longitudeColumnIndex));
                beatPlanPunchoutDTO.setDate(cursor.getString(dateColumnIndex));
                beatPlanPunchoutDTO.setPincode(cursor.getString(pincodeColumnIndex));

                beatPlanPunchoutDTOs.add(beatPlanPunchoutDTO);
            } while (cursor.moveToNext());
        }
        // Closed after the last row, so the returned list is the only result callers get.
        cursor.close();
        return beatPlanPunchoutDTOs;
    }

    @Override
    public String[] getColumns() throws SQLException {
        String[] columns = new String[]{
                "id",
                "userId",
                "role",
                "reason",
                "remark",
                "offline",
                "punchTime",
                "punchLocation",
                "retailerCode",
                "retailerName",
                "latitude",
                "longitude",
                "date",
                "pincode"
        };
        return columns;
    }

    public long updateOfflineData(BeatPlanPunchoutDTO beatPlanPunchoutDTO) throws SQLException {

        if (beatPlanPunchoutDTO == null) return 0;

        ContentValues values = new ContentValues();
        values.put("offline", "false");

       String beatpunchId=beatPlanPunchoutDTO.getId();
        // A null id becomes the text "null" through String.valueOf.
        return mInstance.update("beatplan_punchout_reason", values, "id = ?", new String[]{String.valueOf(beatpunchId)});

    }

}
