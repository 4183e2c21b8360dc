/*
 * Stores and reads dbr records in the SQLite table dbr_details_table through DatabaseManager,
 * mapping each MyDbrDTO to ContentValues on the way in and back from a cursor on the way out. A
 * dbr is identified by its dbr_code: update matches on it and isDbrExists checks for it. Reads use
 * the projection fixed in the constructor and go through getListFromCursor, which closes the
 * cursor. updateOfflineData writes the offline flag on a material_master row by id.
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
import net.melrarex.lava.dto.MyDbrDTO;

public class MyDbrDataLoader extends AbstractDTO<MyDbrDTO> {

    /**
     * Obtained from DatabaseManager.getInstance in the constructor and used for every database
     * call here.
     */
    private DatabaseManager mInstance;
    /**
     * Projection computed once by getColumns and passed to both read methods.
     */
    private String[] mColumns;

    public MyDbrDataLoader(Context context) {
        super(context);
        this.mInstance = DatabaseManager.getInstance(context);
        this.mColumns = getColumns();
    }

    @Override
    public long delete(MyDbrDTO myDbrDTO) {
        // Deletes nothing and returns 0.
        return 0;
    }

     public long insert(MyDbrDTO myDbrDTO) throws SQLException {
        // Same effect as the two-argument insert; both write to dbr_details_table.
        return mInstance.add(getContentValues(myDbrDTO), "dbr_details_table");
    }

    @Override
    public long insert(MyDbrDTO item, String table) throws SQLException {
        return mInstance.add(getContentValues(item), "dbr_details_table");
    }

    @Override
    public long insertAll(List<MyDbrDTO> rows, String tableName) {
        // Inserts nothing and returns 0 for any list.
        return 0;
    }

    @Override
    public long delete(String table) throws SQLException {
        // Null where clause and args remove every dbr row.
        return mInstance.delete("dbr_details_table", null, null);
    }

    @Override
    public long update(MyDbrDTO myDbrDTO) {

        if (myDbrDTO == null) return 0;


        // Every row with this dbr_code is overwritten with all values from the DTO.
        String dbrCode = myDbrDTO.getDbrCode();

        // A null dbr code becomes the text "null" through String.valueOf, so it matches only a row
        // stored with that literal code.
        String whereArgs[] = {String.valueOf(dbrCode)};
        return mInstance.update("dbr_details_table",
                getContentValues(myDbrDTO), "dbr_code = ?  ", whereArgs);
    }

    @Override
    public ArrayList<MyDbrDTO> read() throws SQLException {
        ArrayList<MyDbrDTO> list = null;

        Cursor cursor = mInstance.read("dbr_details_table", mColumns);
        // Returns null only when DatabaseManager gives no cursor; no rows gives an empty list.
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }

        return list;
    }

    @Override
    public ArrayList<MyDbrDTO> read(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws SQLException {
        ArrayList<MyDbrDTO> list = null;

        Cursor cursor = mInstance.read("dbr_details_table", mColumns, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            list = getListFromCursor(cursor);
        }

        return list;
    }

    @Override
    public ContentValues getContentValues(MyDbrDTO myDbrDTO) throws SQLException {
        // A null DTO yields null instead of empty values.
        if (myDbrDTO == null) return null;
        ContentValues values = new ContentValues();

        values.put("user_id", myDbrDTO.getUserId());
        values.put("dbr_code", myDbrDTO.getDbrCode());
        values.put("dbr_name", myDbrDTO.getDbrName());
        values.put("mobile", myDbrDTO.getMobile());
        values.put("alternate_number", myDbrDTO.getAlternateNumber());
        values.put("email_id", myDbrDTO.getEmail());
        values.put("address1", myDbrDTO.getAddressLine1());
        values.put("address2", myDbrDTO.getAddressLine2());
        values.put("state", myDbrDTO.getState());
        values.put("district", myDbrDTO.getDistrict());
        values.put("tehsil", myDbrDTO.getTehsil());
        values.put("town", myDbrDTO.getTown());
        values.put("pincode", myDbrDTO.getPincode());
        // The column name is spelled latitiude, and getColumns and getListFromCursor use the same
        // spelling, so all three must change together.
        values.put("latitiude", myDbrDTO.getLatitude());
        values.put("longitude", myDbrDTO.getLongitude());
        values.put("location", myDbrDTO.getLocation());
        values.put("offline", myDbrDTO.getOffline());

        return values;
    }

    @Override
    public ArrayList<MyDbrDTO> getListFromCursor(Cursor cursor) throws SQLException {
        // The cursor is closed before returning, so callers must not reuse it.
        if (cursor == null) return null;

        // Indexes are taken by name, which is why the differing order of longitude and latitiude
        // in getColumns has no effect.
        int idIndex = cursor.getColumnIndex("id");
        int userIdIndex = cursor.getColumnIndex("user_id");
        int dbrCodeIndex = cursor.getColumnIndex("dbr_code");
        int dbrNameIndex = cursor.getColumnIndex("dbr_name");
        int mobileIndex = cursor.getColumnIndex("mobile");
        int alternateNumberIndex = cursor.getColumnIndex("alternate_number");
        int emailIndex = cursor.getColumnIndex("email_id");
        int addressLine1Index = cursor.getColumnIndex("address1");
        int addressLine2Index = cursor.getColumnIndex("address2");
        int stateIndex = cursor.getColumnIndex("state");
        int districtIndex = cursor.getColumnIndex("district");
        int tehsilIndex = cursor.getColumnIndex("tehsil");
        int townIndex = cursor.getColumnIndex("town");
        int pincodeIndex = cursor.getColumnIndex("pincode");
        int latitudeIndex = cursor.getColumnIndex("latitiude");
        int longitudeIndex = cursor.getColumnIndex("longitude");
        int locationIndex = cursor.getColumnIndex("location");
        int offLineIndex = cursor.getColumnIndex("offline");

        ArrayList<MyDbrDTO> list = new ArrayList<>();

        // An empty cursor skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                MyDbrDTO myDbrDTO = new MyDbrDTO();
                myDbrDTO.setId(cursor.getString(idIndex));
                myDbrDTO.setUserId(cursor.getString(userIdIndex));
                myDbrDTO.setDbrCode(cursor.getString(dbrCodeIndex));
                myDbrDTO.setDbrName(cursor.getString(dbrNameIndex));
                myDbrDTO.setMobile(cursor.getString(mobileIndex));
                myDbrDTO.setAlternateNumber(cursor.getString(alternateNumberIndex));
                myDbrDTO.setEmail(cursor.getString(emailIndex));
                myDbrDTO.setAddressLine1(cursor.getString(addressLine1Index));
                myDbrDTO.setAddressLine2(cursor.getString(addressLine2Index));
                myDbrDTO.setState(cursor.getString(stateIndex));
                myDbrDTO.setDistrict(cursor.getString(districtIndex));
                myDbrDTO.setTehsil(cursor.getString(tehsilIndex));
                myDbrDTO.setTown(cursor.getString(townIndex));
                myDbrDTO.setPincode(cursor.getString(pincodeIndex));
                myDbrDTO.setLatitude(cursor.getString(latitudeIndex));
                myDbrDTO.setLongitude(cursor.getString(longitudeIndex));
                myDbrDTO.setLocation(cursor.getString(locationIndex));
                myDbrDTO.setOffline(cursor.getString(offLineIndex));


                list.add(myDbrDTO);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return list;
    }

    @Override
    public String[] getColumns() throws SQLException {
        return new String[]{
                "id",
                "user_id",
                "dbr_code",
                "dbr_name",
                "mobile",
                "alternate_number",
                "email_id",
                "address1",
                "address2",
                "state",
                "district",
                "tehsil",
                "town",
                "pincode",
                "longitude",
                "latitiude",
                "location",
                "offline"
        };
    }

    @Override
    public long delete(String table, String whereClause, String[] whereArgs) {
        // Passes the caller's where clause and args straight through; null for both removes all
        // rows.
        return mInstance.delete("dbr_details_table", whereClause, whereArgs);
    }

    public boolean isDbrExists(String userId, String dbrCode) {
        // Only dbr_code is matched; a null code returns false without a query.
        if (dbrCode != null) {
            ArrayList<MyDbrDTO> list = read("dbr_code = ? ", new
                    String[]{dbrCode}, null, null, null);
            return !(list == null || list.isEmpty());
        }

        return false;
    }

    public long updateOfflineData(String materialId) {

        // A null id returns 0 without touching the database.
        if (materialId == null) return 0;

        String whereArgs[] = {String.valueOf(materialId)};

        ContentValues contentValues = new ContentValues();
        // offline is stored as the text "false", not a boolean or integer, so readers must compare
        // against that string.
        contentValues.put("offline", "false");

        // Writes to material_master, not dbr_details_table, matching the row by its id column.
        return mInstance.update("material_master", contentValues
                , " id = ?  ", whereArgs);
    }
}
